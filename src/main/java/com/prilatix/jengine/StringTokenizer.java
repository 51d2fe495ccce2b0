package com.prilatix.jengine;

/**
 * Splits a string at any of the given delimiter characters; CLDC has no java.util version.
 * Empty tokens between two delimiters are skipped.
 */
public class StringTokenizer {
  private String str, delims;
  private int pos;

  public StringTokenizer(String s, String delimiters) {
    str = s;
    delims = delimiters;
    pos = 0;
    skipDelims();
  }

  private void skipDelims() {
    while (pos < str.length() && delims.indexOf(str.charAt(pos)) >= 0)
      pos++;
  }

  public boolean hasMoreTokens() {
    return pos < str.length();
  }

  public String nextToken() {
    int start = pos;
    while (pos < str.length() && delims.indexOf(str.charAt(pos)) < 0)
      pos++;
    String t = str.substring(start, pos);
    skipDelims();
    return t;
  }
}
