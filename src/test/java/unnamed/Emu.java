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

  /** From the title: NEW GAME, name "A", skip the story; waits for mission select. */
  public static ExtendTorpedoMidlet newGame() {
    ExtendTorpedoMidlet g = title();
    key(FIRE);
    waitFor(() -> g.titlescreen.keyboardscreen.isActive && !g.wipe.IsActive());
    keys(FIRE, RIGHT_SOFT);
    waitFor(() -> g.gameState == Game.GS_STORY);
    key(RIGHT_SOFT);
    missionSelect(g);
    return g;
  }

  /** From mission select back to the title, then LOAD GAME on slot 0: mission select again. */
  public static void reload(Game g) {
    key(LEFT_SOFT);
    waitFor(() -> g.gameState == Game.GS_TITLE);
    key(FIRE);
    waitFor(() -> g.titlescreen.managegamesscreen.isActive && !g.wipe.IsActive());
    key(FIRE);
    missionSelect(g);
  }

  /** Waits until mission select takes keys. */
  public static void missionSelect(Game g) {
    waitFor(() -> g.gameState == Game.GS_MISSION && !g.wipe.IsActive()
        && (Boolean) field(g.missionscreen, "transitionDone"));
  }

  /** A private field of the game's own classes, read as the screen holds it. */
  public static java.lang.Object field(java.lang.Object o, String name) {
    try {
      Field f = o.getClass().getDeclaredField(name);
      f.setAccessible(true);
      return f.get(o);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /** Closes the popups a level shows, with FIRE. */
  public static void closePopups(Game g) {
    sleep(300);
    while (g.popup.isActive) {
      key(FIRE);
      sleep(300);
    }
  }

  /** Holds a key until the condition holds. */
  public static void hold(int code, BooleanSupplier cond) {
    press(code);
    try {
      waitFor(cond);
    } finally {
      release(code);
    }
  }

  public static void press(int code) {
    MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
  }

  public static void release(int code) {
    MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
  }

  /** A key press and release, held over a few frames as a player does. */
  public static void key(int code) {
    press(code);
    sleep(100);
    release(code);
    sleep(150);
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
