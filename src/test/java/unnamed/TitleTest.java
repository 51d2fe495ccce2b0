/*
 * Drives the title menu through the emulator: new game with name entry, load, delete, options,
 * exit and the demo build's exit. Helpers press DOWN a number of times then FIRE to pick a menu
 * item, read a flashed popup's text, and decode slot names straight from record 1 of the
 * "aomd2007" store. Most tests wait until a screen is active and its wipe has finished before
 * sending keys. The last test saves and reloads all three slots and checks that a malformed record
 * is dropped together with its store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Emu.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class TitleTest {
  @After
  public void stop() {
    Emu.stop();
  }

  /**
   * Counts DOWN presses from the first menu item: choose(0) picks the first entry, choose(2) the
   * third.
   */
  private static void choose(int downs) {
    for (int i = 0; i < downs; i++)
      key(DOWN);
    key(FIRE);
  }

  /** The text of the popup the screen flashes, once it has gone again. */
  private static String flashed(Game g) throws Exception {
    // Waiting for the popup to close as well means the next key goes to the screen below it.
    waitFor(() -> g.popup.isActive);
    String text = popupText(g);
    waitFor(() -> !g.popup.isActive);
    return text;
  }

  /**
   * Reads the saved record as it sits in the store, not through the game, so the test checks what
   * was written.
   */
  private static String savedName(int slot) throws Exception {
    RecordStore rs = RecordStore.openRecordStore("aomd2007", false);
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
    rs.closeRecordStore();
    // A leading boolean comes before the slots.
    in.readBoolean();
    String name = "";
    for (int s = 0; s <= slot; s++) {
      name = "";
      // Each name is a byte count followed by that many chars.
      for (int n = in.readByte(); n > 0; n--)
        name += in.readChar();
      in.skipBytes(10);
      int hostages = in.readInt();
      // Skips the rest of the slot so the next name can be read: with 2 hostages this is 8 * 2 +
      // 56 = 72 bytes.
      in.skipBytes(8 * hostages + 56);
    }
    // The loop reads slots 0 through the given one, so the last name read is that slot's.
    return name;
  }

  @Test
  public void newGameTakesANameSavesItAndPlaysTheStory() throws Exception {
    ExtendTorpedoMidlet g = title();
    choose(0);
    waitFor(() -> g.titlescreen.keyboardscreen.isActive && !g.wipe.IsActive());
    keys(RIGHT_SOFT);
    // Confirming with nothing typed is refused with this popup.
    assertEquals("|Blank Name||", flashed(g));
    // A, then B, a wrong C deleted with cell 49 (one row up from B's column wraps to the
    // bottom row, then right to the last cell).
    keys(FIRE, RIGHT, FIRE, RIGHT, FIRE, UP, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, FIRE, RIGHT_SOFT);
    waitFor(() -> g.gameState == Game.GS_STORY);
    assertEquals("AB", g.sinfo[0].name);
    assertEquals(0, g.infoSlot);
    assertEquals("AB", savedName(0));
    key(RIGHT_SOFT);
    waitFor(() -> g.gameState == Game.GS_MISSION);
  }

  @Test
  public void aNameAlreadyInASlotIsRefusedAndStarGoesBack() throws Exception {
    ExtendTorpedoMidlet g = title();
    // Slot 2 already holds "A", so the single A typed below collides with it.
    g.sinfo[2].name = "A";
    choose(0);
    waitFor(() -> g.titlescreen.keyboardscreen.isActive && !g.wipe.IsActive());
    keys(FIRE, RIGHT_SOFT);
    assertEquals("|Name Already|exist||", flashed(g));
    key(LEFT_SOFT);
    assertFalse(g.titlescreen.keyboardscreen.isActive);
    assertEquals(g.titlescreen, g.render.currScreen);
  }

  @Test
  public void loadGameContinuesANamedSlotAndRefusesAnEmptyOne() throws Exception {
    ExtendTorpedoMidlet g = title();
    g.sinfo[1].name = "CAT";
    g.sinfo[1].currlevel = 13;
    choose(1);
    waitFor(() -> g.titlescreen.managegamesscreen.isActive && !g.wipe.IsActive());
    key(FIRE);
    // Slot 0 has no name and is refused; DOWN then FIRE picks the named slot 1.
    assertEquals("|No entry||", flashed(g));
    keys(DOWN, FIRE);
    waitFor(() -> g.gameState == Game.GS_PLAY);
    assertEquals(1, g.infoSlot);
  }

  @Test
  public void deleteClearsTheSlotOnceAndOpensNameEntry() throws Exception {
    ExtendTorpedoMidlet g = title();
    g.sinfo[0].name = "A";
    g.sinfo[1].name = "B";
    g.sinfo[2].name = "C";
    choose(0);
    waitFor(() -> g.titlescreen.managegamesscreen.isActive && !g.wipe.IsActive());
    keys(DOWN, FIRE);
    waitFor(() -> g.popup.isActive);
    assertEquals("Delete?|B|", popupText(g));
    // Answering the prompt clears only slot 1 and goes straight to name entry.
    keys(UP, FIRE);
    waitFor(() -> g.titlescreen.keyboardscreen.isActive && !g.wipe.IsActive());
    assertEquals("", g.sinfo[1].name);
    assertEquals("C", g.sinfo[2].name);
    // Back to the title, then LOAD GAME lists the slots and deletes nothing.
    key(LEFT_SOFT);
    // Puts the name back so the check below shows that this second visit deleted nothing.
    g.sinfo[1].name = "B";
    choose(0);
    waitFor(() -> g.titlescreen.managegamesscreen.isActive && !g.wipe.IsActive());
    // The pause leaves time for any unwanted delete or screen change before the checks.
    sleep(300);
    assertTrue(g.titlescreen.managegamesscreen.isActive);
    assertEquals("B", g.sinfo[1].name);
  }

  @Test
  public void optionsToggleBloodAndKeepItAfterARestart() {
    ExtendTorpedoMidlet g = title();
    boolean blood = g.showBlood;
    choose(2);
    waitFor(() -> g.titlescreen.optionsscreen.isActive && !g.wipe.IsActive());
    keys(FIRE, LEFT, RIGHT);
    assertEquals(!blood, g.showBlood);
    key(RIGHT_SOFT);
    waitFor(() -> !g.titlescreen.optionsscreen.isActive);
    // The restarted MIDlet must read the toggled setting back from storage.
    assertEquals(!blood, restart().showBlood);
  }

  @Test
  public void exitEndsTheMidlet() {
    ExtendTorpedoMidlet g = title();
    // UP from the first item reaches EXIT.
    key(UP);
    key(FIRE);
    waitFor(() -> gameLoops() == 0 && MIDletBridge.getCurrentMIDlet() != g);
  }

  @Test
  public void demoBuildShowsTheDemoImagesOnExitThenCloses() {
    ExtendTorpedoMidlet g = title();
    g.isDemo = true;
    keys(UP, FIRE);
    waitFor(() -> g.gameState == Game.GS_DEMO);
    // Four demo images, each left up for three seconds before FIRE moves on.
    for (int i = 0; i < 4; i++) {
      sleep(3000);
      key(FIRE);
    }
    waitFor(() -> gameLoops() == 0 && MIDletBridge.getCurrentMIDlet() != g);
  }

  @Test
  public void savesKeepThreeSlotsAndFoldPendingCountersIntoThePlayedSlot() throws Exception {
    ExtendTorpedoMidlet g = title();
    g.sinfo[0].name = "A";
    g.sinfo[1].name = "B";
    g.sinfo[1].currlevel = 7;
    g.sinfo[1].training[2] = true;
    Hostage h = new Hostage((byte) 3);
    h.state = 2;
    g.sinfo[1].vecHostage.addElement(h);
    g.infoSlot = 1;
    g.newHostages = 2;
    g.tempNumDeaths = 3;
    g.tempMinsPlayed = 4;
    // With infoSlot 1 the pending counters go into slot 1 only; slot 0's counters stay zero.
    g.SaveSettings();
    // Changing the slot in memory after saving makes sure LoadSettings really restores it.
    g.sinfo[1].name = "X";
    g.sinfo[1].vecHostage.removeAllElements();
    g.LoadSettings();
    assertEquals("B", g.sinfo[1].name);
    assertEquals(7, g.sinfo[1].currlevel);
    assertTrue(g.sinfo[1].training[2]);
    assertEquals(1, g.sinfo[1].vecHostage.size());
    assertEquals(2, ((Hostage) g.sinfo[1].vecHostage.elementAt(0)).state);
    assertEquals(2, g.sinfo[1].totalHostages);
    assertEquals(3, g.sinfo[1].numDeaths);
    assertEquals(4, g.sinfo[1].minsPlayed);
    assertEquals(0, g.sinfo[0].totalHostages + g.sinfo[0].numDeaths + g.sinfo[0].minsPlayed);

    // A record that does not match the layout is dropped with its store.
    RecordStore rs = RecordStore.openRecordStore("aomd2007", false);
    // Three bytes cannot hold the layout, so loading must reject them.
    rs.setRecord(1, new byte[] { 1, 5, 0 }, 0, 3);
    rs.closeRecordStore();
    g.LoadSettings();
    assertEquals(0, RecordStore.listRecordStores() == null ? 0 : RecordStore.listRecordStores().length);
    assertEquals("", g.sinfo[1].name);
  }
}
