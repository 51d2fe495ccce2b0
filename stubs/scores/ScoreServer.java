package scores;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Set;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * STAND-IN for the game's own score server (www.scores.example), which can't be had here. It takes
 * the ending's upload, POST /action/aomdsubmit.php with the stats in the query string, and keeps
 * each submission in memory. It answers "++" for a new submission and "dd" when the same name
 * and stats were stored before. The game reaches it by running with -Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=PORT, so the request line carries the game's full URL.
 */
public class ScoreServer {
  private final Set<String> stored = new HashSet<String>();

  /** Listens on 127.0.0.1 at the given port (0 picks a free one). */
  public static HttpServer start(int port) throws IOException {
    final ScoreServer scores = new ScoreServer();
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/action/aomdsubmit.php", scores::submit);
    server.start();
    return server;
  }

  private void submit(HttpExchange ex) throws IOException {
    String query = ex.getRequestURI().getRawQuery();
    boolean isNew;
    synchronized (stored) {
      isNew = query != null && stored.add(query);
    }
    byte[] body = (isNew ? "++" : "dd").getBytes("US-ASCII");
    ex.getRequestBody().readAllBytes();
    ex.getResponseHeaders().set("Content-Type", "text/plain");
    ex.sendResponseHeaders(200, body.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(body);
    }
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
    HttpServer server = start(port);
    System.out.println("score server on 127.0.0.1:" + server.getAddress().getPort());
  }
}
