/*
 * Emulator tests of the ending's score upload through HttpSend, served by a local ScoreServer.
 * toUploadOffer loads slot 0 and steps the ending screen's private state to 1 and then 2. upload
 * goes on to state 3, waits for the reply and then returns to the title.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Emu.*;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;

import com.prilatix.jengine.HttpSend;
import com.sun.net.httpserver.HttpServer;

import scores.ScoreServer;

public class EndingTest {
  private HttpServer server;

  @After
  public void stop() {
    Emu.stop();
    if (server != null)
      server.stop(0);
  }

  /** Presses the key until the screen moves on (each step ignores keys for 25 frames). */
  static void until(int key, BooleanSupplier cond) {
    // With key's pauses each press takes about 250 ms, and 40 presses bound the wait before the
    // assert fails.
    for (int i = 0; i < 40 && !cond.getAsBoolean(); i++)
      key(key);
    assertTrue(cond.getAsBoolean());
  }

  static int state(Game g) {
    return (Byte) field(g.endingscreen, "state");
  }

  /** LOAD GAME on slot 0, which stands at level 49, and through the ending to the upload offer. */
  static void toUploadOffer(Game g) {
    keys(DOWN, FIRE);
    waitFor(() -> g.titlescreen.managegamesscreen.isActive && !g.wipe.IsActive());
    key(FIRE);
    waitFor(() -> g.gameState == Game.GS_ENDING && !g.wipe.IsActive());
    until(FIRE, () -> state(g) == 1);
    until(RIGHT_SOFT, () -> state(g) == 2);
  }

  static String upload(Game g) {
    toUploadOffer(g);
    until(RIGHT_SOFT, () -> state(g) == 3);
    waitFor(() -> (Boolean) field(g.endingscreen, "gotreply"));
    String reply = ((HttpSend) field(g.endingscreen, "httpsend")).getReply();
    until(RIGHT_SOFT, () -> g.gameState == Game.GS_TITLE);
    waitFor(() -> g.render.currScreen == g.titlescreen && !g.wipe.IsActive());
    return reply;
  }

  @Test
  public void theEndingUploadsTheScoreOnceAndSkipsTheUploadOnStar() throws Exception {
    server = ScoreServer.start(0);
    // With the JVM's HTTP proxy set to the local server, requests for the score host reach it.
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    ExtendTorpedoMidlet g = title();
    g.sinfo[0].name = "A B";
    g.sinfo[0].currlevel = 49;
    g.sinfo[0].score = 1234;
    assertEquals("++", upload(g));
    HttpSend sent = (HttpSend) field(g.endingscreen, "httpsend");
    // The name "A B" set above is sent with its space as %20.
    assertTrue(sent.getFullRequestString().startsWith(
        "http://www.scores.example/action/aomdsubmit.php?name=A%20B&score=1234&health=100&"));
    assertTrue(sent.getFullRequestString().endsWith("&platform=Cell%20Phone"));
    // The same score sent a second time draws a different reply.
    assertEquals("dd", upload(g));

    toUploadOffer(g);
    // LEFT_SOFT at the offer goes back to the title with no upload.
    until(LEFT_SOFT, () -> g.gameState == Game.GS_TITLE);
  }

  @Test
  public void urlEncodeEscapesTheListedCharactersOnly() {
    // Letters, digits and '_' stay as they are here, and '%' and each other character listed
    // become % and two lowercase hex digits, as a space becomes %20.
    assertEquals("a%20b%21%2b%2f%3d%2d%26%27%23%40%2e%60%24%3fZ9_%25", HttpSend.URLEncode("a b!+/=-&'#@.`$?Z9_%"));
  }

  @Test
  public void aSenderRunsAgainAndEndsAFailedRequestWithItsError() throws Exception {
    server = ScoreServer.start(0);
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    start();
    HttpSend send = new HttpSend("http://www.scores.example/action/aomdsubmit.php");
    send.addParameter("name", "B");
    // run is called on the test thread, so the reply is read as soon as it returns.
    send.run();
    assertEquals("++", send.getReply());
    assertEquals(200, send.getStatusCode());
    send.run();
    assertEquals("dd", send.getReply());

    HttpSend lost = new HttpSend("http://www.scores.example/action/none.php");
    // A failed request still ends: the sender is inactive and keeps the status and the error text.
    lost.run();
    assertFalse(lost.isActive());
    assertEquals(404, lost.getStatusCode());
    assertTrue(lost.getReply().length() > 0);
  }
}
