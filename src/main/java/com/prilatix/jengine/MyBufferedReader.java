package com.prilatix.jengine;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads a text stream a line at a time; CLDC has no BufferedReader.
 */
public class MyBufferedReader {
  private Reader in;

  public MyBufferedReader(Reader r) {
    in = r;
  }

  /**
   * The next line without its \n or \r\n, or null at the end of the stream.
   */
  public String readLine() throws IOException {
    StringBuffer sb = new StringBuffer();
    int c = in.read();
    if (c == -1)
      return null;
    while (c != -1 && c != '\n') {
      sb.append((char) c);
      c = in.read();
    }
    int len = sb.length();
    if (len > 0 && sb.charAt(len - 1) == '\r')
      sb.setLength(len - 1);
    return sb.toString();
  }

  public void close() throws IOException {
    in.close();
  }
}
