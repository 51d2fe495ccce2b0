package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Emu.*;

import org.junit.After;
import org.junit.Test;

public class PlayTest {
  @After
  public void stop() {
    Emu.stop();
  }

  /** FIRE (or #) on the selected agent or region; waits for its level. */
  static World play(Game g, int key) {
    key(key);
    waitFor(() -> g.gameState == Game.GS_PLAY && !g.wipe.IsActive());
    closePopups(g);
    return g.playscreen.world;
  }

  /** Walks the controlled player right, along row 0, to the checkpoint. */
  static void passLevel(Game g) {
    World w = g.playscreen.world;
    int level = g.sinfo[g.infoSlot].currlevel;
    while (w.completeCounter == 0) {
      closePopups(g);
      hold(RIGHT, () -> w.completeCounter > 0 || g.popup.isActive);
    }
    assertTrue(w.passMission);
    waitFor(() -> g.sinfo[g.infoSlot].currlevel != level || g.gameState != Game.GS_PLAY);
    if (g.gameState == Game.GS_PLAY) {
      waitFor(() -> !g.wipe.IsActive());
      closePopups(g);
    }
  }

  static void allTrained(Game g) {
    g.sinfo[0].training[0] = g.sinfo[0].training[1] = g.sinfo[0].training[2] = true;
  }

  @Test
  public void trainingPassesEachLevelSetsTheFlagAndEndsWithLevel13() {
    ExtendTorpedoMidlet g = newGame();
    // Puppy: the four levels every agent starts with, then its own three.
    play(g, FIRE);
    for (int level = 0; level <= 6; level++) {
      assertEquals(level, g.sinfo[0].currlevel);
      passLevel(g);
    }
    missionSelect(g);
    assertTrue(g.sinfo[0].training[0]);
    // Kitty was trained too; the chicken goes through 10 to 12 and then level 13 follows.
    g.sinfo[0].training[1] = true;
    keys(RIGHT);
    play(g, RIGHT_SOFT);
    for (int level = 10; level <= 13; level++) {
      assertEquals(level, g.sinfo[0].currlevel);
      passLevel(g);
    }
    missionSelect(g);
    assertEquals(14, g.sinfo[0].currlevel);
    assertEquals((byte) 1, field(g.missionscreen, "mode"));
    g.LoadSettings();
    assertTrue(g.sinfo[0].training[2]);
    assertEquals(14, g.sinfo[0].currlevel);
  }

  @Test
  public void aRegionLevelReturnsToMissionSelectAndItsBossCompletesIt() {
    ExtendTorpedoMidlet g = newGame();
    allTrained(g);
    g.sinfo[0].currlevel = 14;
    reload(g);
    key(DOWN);
    play(g, FIRE);
    assertEquals(3, g.currmission);
    passLevel(g);
    missionSelect(g);
    assertEquals(15, g.sinfo[0].currlevel);

    // The boss: kitty and chicken hold the two pads, the shield drops, the puppy shoots.
    g.sinfo[0].currlevel = 18;
    key(DOWN);
    World w = play(g, FIRE);
    assertTrue(w.bossmode);
    key('1');
    hold(DOWN, () -> w.boss.numPressurePressed == 1);
    // Off the pad and back: the count follows.
    hold(UP, () -> w.boss.numPressurePressed == 0);
    hold(DOWN, () -> w.boss.numPressurePressed == 1);
    key('1');
    hold(DOWN, () -> w.boss.numPressurePressed == 2);
    key('1');
    assertEquals(0, w.currplayer);
    assertTrue(w.boss.shieldTimer > 0);
    // One shot left to take, so the test does not wait for further shield cycles.
    w.boss.health = g.sinfo[0].shotgunDamage;
    hold(RIGHT, () -> w.player[0].ptWorld.x >= w.boss.ptWorld.x - 6);
    key(DOWN);
    for (int i = 0; i < 20 && !w.boss.dead; i++)
      key(FIRE);
    assertTrue(w.boss.dead);
    missionSelect(g);
    assertTrue(g.sinfo[0].missionComplete[0]);
    assertEquals(19, g.sinfo[0].currlevel);
    assertEquals((byte) 2, field(g.missionscreen, "nextMission"));
  }

  @Test
  public void beingSeenOnTheAvoidSightLevelFailsItAndReplaysFromTheSave() {
    ExtendTorpedoMidlet g = newGame();
    g.sinfo[0].currlevel = 2;
    g.SaveSettings();
    World w = play(g, FIRE);
    assertEquals(1, w.numGuards);
    hold(DOWN, () -> w.completeCounter > 0);
    assertFalse(w.passMission);
    waitFor(() -> w.completeCounter == 0 && w.player[0].ptWorld.y == 26);
    assertEquals(2, g.sinfo[0].currlevel);
    assertEquals(Game.GS_PLAY, g.gameState);
  }

  @Test
  public void pauseMenuResumesShowsStatusAndQuits() {
    ExtendTorpedoMidlet g = newGame();
    play(g, FIRE);
    PauseScreen p = g.playscreen.pausescreen;
    key(RIGHT_SOFT);
    assertTrue(p.isActive);
    keys(DOWN, FIRE);
    assertTrue(p.showStatus);
    key(LEFT_SOFT);
    keys(DOWN, FIRE);
    assertTrue(p.showControls);
    keys(FIRE, UP, UP, UP, FIRE, FIRE); // END GAME, No
    assertFalse(g.popup.isActive);
    assertTrue(p.isActive);
    keys(DOWN, FIRE);
    assertFalse(p.isActive);

    keys(RIGHT_SOFT, DOWN, DOWN, DOWN, FIRE, UP, FIRE); // QUIT TO MISSION SELECT, Yes
    missionSelect(g);
    play(g, FIRE);
    keys(RIGHT_SOFT, UP, UP, FIRE, UP, FIRE); // QUIT TO TITLE, Yes
    waitFor(() -> g.gameState == Game.GS_TITLE);
  }

  @Test
  public void theHostageLevelOpensItsDoorOnceAHostageIsRescued() {
    ExtendTorpedoMidlet g = newGame();
    g.sinfo[0].currlevel = 1;
    World w = play(g, FIRE);
    Object door = null;
    for (int i = 0; i < w.numObjects; i++)
      if (w.object[i].ptCell.x == 8 && w.object[i].ptCell.y == 5)
        door = w.object[i];
    assertTrue(door.active);
    hold(RIGHT, () -> g.newHostages == 1);
    sleep(300);
    assertFalse(door.active);
  }
}
