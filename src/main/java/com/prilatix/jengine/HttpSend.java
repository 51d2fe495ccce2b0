package com.prilatix.jengine;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Sends one POST per run(). Parameters go into the query string and headers are set on the
 * connection. Poll isActive(), then read getReply() and getStatusCode().
 */
public final class HttpSend implements Runnable {

  private class NameValue {
    public String name;
    public String value;
    public NameValue(String n, String v) {
      name = n;
      value = v;
    }
  }
  
  private String url;
  
  private Vector vecRequestHeader = null;

  private Vector vecParam = null;

  private int timeout;

  private Timer tmr = new Timer();

  private String reply = "";

  private int status = 0;

  private boolean active = false;
  private HttpConnection connection = null;
  
  private String fullRequest = "";

  public HttpSend(String URL) {
    timeout = 30000;

    url = URL;
    
    vecRequestHeader = new Vector();
    vecParam = new Vector();

  }

  public void setTimeOut(int TIMEOUT) {
    timeout = TIMEOUT;
  }

  public void free() {
    if (vecRequestHeader != null) {
      vecRequestHeader.removeAllElements();
      vecRequestHeader = null;
    }
    if (vecParam != null) {
      vecParam.removeAllElements();
      vecParam = null;
    }
    if (tmr != null) {
      tmr.cancel();
      tmr = null;
    }    
  }
  
  public void addRequestHeader(String name, String value) {
    NameValue nv = new NameValue(name, value);
    vecRequestHeader.addElement(nv);
  }

  public void addParameter(String name, String value) {
    // Names and values are encoded here, so run() joins them without further escaping.
    NameValue nv = new NameValue(URLEncode(name), URLEncode(value));
    vecParam.addElement(nv);
  }

  public boolean isActive() {
    return active;
  }

  public String getReply() {
    return reply;
  }

  public int getStatusCode() {
    return status;
  }
  
  public String getFullRequestString() {
    return fullRequest;
  }
  
  public void run() {
    active = true;
    reply = "";
    status = 0;
    fullRequest = "";
    DataInputStream in = null;
    StringBuffer b = new StringBuffer();
    String requeststring = "";
    requeststring += url;
    // The first parameter gets "?" and later ones "&". For example, url "u" with a=1 and b=2 gives
    // "u?a=1&b=2".
    int len = vecParam.size();
    for (int i = 0;i < len;i++) {
      if (i == 0) {
        requeststring += "?";
      }
      else {
        requeststring += "&";
      }
      NameValue nv = (NameValue) vecParam.elementAt(i);
      requeststring += nv.name + "=" + nv.value;
    }
    OutputStream out = null;
    // After timeout ms the timer closes the connection if no reply text was read yet, which ends a
    // blocked open or read with an exception. A finished request drops its timer, so a later run
    // makes a new one.
    if (tmr == null) {
      tmr = new Timer();
    }
    tmr.schedule(new ConnectionTimer(this), timeout);
    try {
      fullRequest = requeststring;
      connection = (HttpConnection) Connector
          .open(requeststring);
      connection.setRequestMethod(HttpConnection.POST);
      len = vecRequestHeader.size();
      for (int i = 0;i < len;i++) {
        NameValue nv = (NameValue) vecRequestHeader.elementAt(i);
        connection.setRequestProperty(nv.name, nv.value);
      }
      // The request body stays empty; the stream is only opened and flushed before the reply is
      // read.
      out = connection.openDataOutputStream();
      out.flush();
      in = connection.openDataInputStream();
      int ch;
      while ((ch = in.read()) != -1) {
        b.append((char) ch);
      }
      reply = b.toString();
      if (in != null) {
        in.close();
      }
      if (out != null) {
        out.close();
      }
      if (connection != null) {
        tmr.cancel();
        tmr = null;
        // The status is read before close() and before active is cleared, so a caller that sees
        // isActive() turn false reads it.
        status = connection.getResponseCode();
        connection.close();
      }
      active = false;
    } catch (Exception e) {
      // A failed open or read ends the request with the error as its reply, and the HTTP status
      // where the server sent one, unless a reply or the timer's timeout text is already there.
      // Whatever was opened is closed.
      if (reply.length() == 0) {
        reply = e.toString();
        try {
          status = connection.getResponseCode();
        } catch (Exception x) {
        }
      }
      active = false;
      try {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }
        if (connection != null) {
          connection.close();
        }
      } catch (Exception x) {
      }
    }
    requeststring = null;
    b = null;
  }

  private static class ConnectionTimer extends TimerTask {
    final HttpSend sender;

    ConnectionTimer(HttpSend send) {
      sender = send;
    }

    public void run() {
      // A reply that arrived in time is kept; only an empty reply is replaced by the timeout text.
      if (sender.reply.length() == 0) {
        sender.active = false;
        sender.status = 0;
        sender.reply = "connection timeout";
        try {
          if (sender.connection != null) {
            sender.connection.close();
          }
        } catch (Exception e) {
        }
      }
      sender.tmr.cancel();
      sender.tmr = null;
    }
  }

  /**
   * Only the listed characters are escaped and all others pass unchanged. "%" goes first, and no
   * later replacement text contains a listed character, so no step re-escapes earlier output.
   */
  public static String URLEncode(String text) {
    String t = Utils.replace(text, "%", "%25");
    t = Utils.replace(t, " ", "%20");
    t = Utils.replace(t, "!", "%21");
    t = Utils.replace(t, "+", "%2b");
    t = Utils.replace(t, "/", "%2f");
    t = Utils.replace(t, "=", "%3d");
    t = Utils.replace(t, "-", "%2d");
    t = Utils.replace(t, "&", "%26");
    t = Utils.replace(t, "'", "%27");
    t = Utils.replace(t, "#", "%23");
    t = Utils.replace(t, "@", "%40");
    t = Utils.replace(t, ".", "%2e");
    t = Utils.replace(t, "`", "%60");
    t = Utils.replace(t, "$", "%24");
    t = Utils.replace(t, "?", "%3f");
    return t;
  }

}
