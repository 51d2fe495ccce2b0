package unnamed;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import com.prilatix.jengine.Popup;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Boots ExtendTorpedoMidlet in headless MicroEmulator (as the README's headless start does) and
 * drives it with key codes through the emulator's event queue.
 */
public class Emu {
  public static final int FIRE = '5', UP = '2', DOWN = '8', LEFT = '4', RIGHT = '6', LEFT_SOFT = '*',
      RIGHT_SOFT = '#';

  /** Starts the MIDlet; it shows the advert. */
  public static ExtendTorpedoMidlet start() {
    Headless.main(new String[] { "--appclassloader", "system", "unnamed.ExtendTorpedoMidlet" });
    waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof ExtendTorpedoMidlet);
    return (ExtendTorpedoMidlet) MIDletBridge.getCurrentMIDlet();
  }

  /** Starts the MIDlet, leaves the advert with FIRE and waits for the title menu. */
  public static ExtendTorpedoMidlet title() {
    ExtendTorpedoMidlet g = start();
    waitFor(() -> g.advSlip.isShown());
    key(FIRE);
    waitFor(() -> g.render.currScreen == g.titlescreen && g.titlescreen != null);
    return g;
  }

  /** Ends the running game, as EXIT does, so that the next test starts with no game loop. */
  public static void stop() {
    if (MIDletBridge.getCurrentMIDlet() instanceof Game)
      ((Game) MIDletBridge.getCurrentMIDlet()).close();
    waitFor(() -> gameLoops() == 0);
  }

  /** Starts the MIDlet again in the same emulator, on the same record store. */
  public static ExtendTorpedoMidlet restart() {
    stop();
    ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
    waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof ExtendTorpedoMidlet
        && ((ExtendTorpedoMidlet) MIDletBridge.getCurrentMIDlet()).advSlip.isShown());
    ExtendTorpedoMidlet g = (ExtendTorpedoMidlet) MIDletBridge.getCurrentMIDlet();
    key(FIRE);
    waitFor(() -> g.render.currScreen == g.titlescreen && g.titlescreen != null);
    return g;
  }

  /** The lines of the shared popup. */
  public static String popupText(Game g) throws Exception {
    Field f = Popup.class.getDeclaredField("lines");
    f.setAccessible(true);
    String s = "";
    for (java.lang.Object line : (Vector) f.get(g.popup)) {
      Field t = line.getClass().getDeclaredField("text");
      t.setAccessible(true);
      s += t.get(line) + "|";
    }
    return s;
  }

  public static void press(int code) {
    MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
  }

  public static void release(int code) {
    MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
  }

  /** A key press and release, then a few frames for the screen to act on it. */
  public static void key(int code) {
    press(code);
    release(code);
    sleep(200);
  }

  public static void keys(int... codes) {
    for (int c : codes)
      key(c);
  }

  public static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
    }
  }

  public static void waitFor(BooleanSupplier cond) {
    long end = System.currentTimeMillis() + 30000;
    while (!cond.getAsBoolean()) {
      if (System.currentTimeMillis() > end)
        fail("timed out");
      sleep(20);
    }
  }

  public static int gameLoops() {
    int n = 0;
    for (StackTraceElement[] st : Thread.getAllStackTraces().values())
      for (StackTraceElement e : st)
        if (e.getClassName().equals("com.prilatix.jengine.Render") && e.getMethodName().equals("run"))
          n++;
    return n;
  }
}
