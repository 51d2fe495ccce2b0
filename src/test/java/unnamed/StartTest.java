/*
 * Checks start-up through the advert screen into the title, counting game loops with
 * Emu.gameLoops() after each path. A pause and resume, on the title or on the advert, must still
 * leave exactly one loop running, and '*' on the advert must end the MIDlet with none started.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {
  @After
  public void stop() {
    Emu.stop();
  }

  @Test
  public void fireOnTheAdvertReachesTheTitleWithOneGameLoop() throws Exception {
    ExtendTorpedoMidlet g = Emu.title();
    assertEquals(Game.GS_TITLE, g.gameState);
    assertEquals(1, Emu.gameLoops());
    // Minimise and restore, as MicroEmulator's window does.
    MIDletBridge.getMIDletAccess().pauseApp();
    MIDletBridge.getMIDletAccess().startApp();
    // The pause gives a second loop, if resuming started one, time to show up before the count is
    // checked again.
    Emu.sleep(300);
    assertEquals(1, Emu.gameLoops());
  }

  @Test
  public void starOnTheAdvertEndsTheMidlet() {
    ExtendTorpedoMidlet g = Emu.start();
    Emu.waitFor(() -> g.advSlip.isShown());
    Emu.key('*');
    Emu.waitFor(() -> MIDletBridge.getCurrentMIDlet() != g);
    // Quitting from the advert happens before the game starts, so no loop was ever started.
    assertEquals(0, Emu.gameLoops());
  }

  @Test
  public void aResumeOnTheAdvertGoesOnToTheGameWithoutTakingTheAdvertForItsScreen() throws Exception {
    ExtendTorpedoMidlet g = Emu.start();
    Emu.waitFor(() -> g.advSlip.isShown());
    MIDletBridge.getMIDletAccess().pauseApp();
    MIDletBridge.getMIDletAccess().startApp();
    Emu.waitFor(() -> g.render.currScreen == g.titlescreen && g.titlescreen != null);
    // After the resume the game's own canvas must be the title screen, not the advert it was
    // paused on.
    assertNotSame(g.advSlip, g.originCanvas);
    assertEquals(1, Emu.gameLoops());
  }
}
