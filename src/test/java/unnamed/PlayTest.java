package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Emu.*;

import java.util.function.BooleanSupplier;

import com.prilatix.jengine.Wipe;

import org.junit.After;
import org.junit.Test;

public class PlayTest {
  static final int TILE = 26;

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

  /** A new game at the given training level, played by agent 0, 1 or 2. */
  static World level(int level, int agent) {
    ExtendTorpedoMidlet g = newGame();
    g.sinfo[0].currlevel = (short) level;
    g.SaveSettings();
    for (int i = 0; i < agent; i++)
      key(RIGHT);
    return play(g, FIRE);
  }

  static Game game(World w) {
    return (Game) org.microemu.MIDletBridge.getCurrentMIDlet();
  }

  static Object objectAt(World w, int c, int r) {
    for (int i = 0; i < w.numObjects; i++)
      if (w.object[i].ptCell.x == c && w.object[i].ptCell.y == r)
        return w.object[i];
    return null;
  }

  /** Holds one arrow key until the condition holds or the level ends, closing popups on the way. */
  static void go(World w, int code, BooleanSupplier there) {
    Game g = game(w);
    while (!there.getAsBoolean() && w.completeCounter == 0) {
      closePopups(g);
      hold(code, () -> there.getAsBoolean() || w.completeCounter > 0 || g.popup.isActive);
    }
  }

  /** Walks the controlled player with the arrow keys into the cell: first along, then up or down. */
  static void walk(World w, int col, int row) {
    Player p = w.player[w.currplayer];
    if (p.ptWorld.x < col * TILE + 8)
      go(w, RIGHT, () -> p.ptWorld.x >= col * TILE + 8);
    else if (p.ptWorld.x > col * TILE + 18)
      go(w, LEFT, () -> p.ptWorld.x <= col * TILE + 18);
    if (p.ptWorld.y < row * TILE + 18)
      go(w, DOWN, () -> p.ptWorld.y >= row * TILE + 18);
    else if (p.ptWorld.y > row * TILE + 22)
      go(w, UP, () -> p.ptWorld.y <= row * TILE + 22);
  }

  /** Waits for the level to be passed and for what follows it: the next level or mission select. */
  static void passed(World w) {
    Game g = game(w);
    int level = g.sinfo[g.infoSlot].currlevel;
    waitFor(() -> w.completeCounter > 0);
    assertTrue(w.passMission);
    waitFor(() -> g.sinfo[g.infoSlot].currlevel != level || g.gameState != Game.GS_PLAY);
    // The level changes before it loads; a loaded level opens its blinds.
    waitFor(() -> g.gameState != Game.GS_PLAY || g.wipe.getWipeType() == Wipe.WIPE_BLINDS_IN);
    if (g.gameState == Game.GS_PLAY) {
      waitFor(() -> !g.wipe.IsActive());
      closePopups(g);
    }
  }

  static void allTrained(Game g) {
    g.sinfo[0].training[0] = g.sinfo[0].training[1] = g.sinfo[0].training[2] = true;
  }

  /** Picks up the level's power-up ball on the way right and powers up. */
  static void powerUp(World w) {
    Game g = game(w);
    go(w, RIGHT, () -> g.sinfo[0].numPowerUps == 1);
    key('0');
    assertTrue(w.player[w.currplayer].poweredUp);
    assertEquals(0, g.sinfo[0].numPowerUps);
  }

  @Test
  public void puppyTrainingPassesEachLevelByItsLesson() {
    ExtendTorpedoMidlet g = newGame();
    World w = play(g, FIRE);
    Player puppy = w.player[0];
    // 0: walk to the checkpoint.
    walk(w, 5, 1);
    passed(w);

    // 1: the hostage opens the door in the wall; the checkpoint lies behind it.
    Object hostageDoor = objectAt(w, 8, 5);
    walk(w, 8, 1);
    assertEquals(1, g.newHostages);
    assertEquals(1, g.sinfo[0].vecHostage.size());
    assertFalse(hostageDoor.active);
    walk(w, 8, 8);
    passed(w);
    assertEquals(1, g.sinfo[0].totalHostages);

    // 2: past the guard, out of its sight.
    walk(w, 9, 1);
    passed(w);

    // 3: seen by the guard, then hidden behind the wall until he gives up; that opens the door.
    Guard guard = w.guard[0];
    Object door = objectAt(w, 13, 8);
    walk(w, 9, 1);
    waitFor(() -> guard.state == Guard.STATE_ATTACK || guard.state == Guard.STATE_INVESTIGATE);
    walk(w, 6, 4);
    assertTrue(door.active);
    waitFor(() -> guard.state == Guard.STATE_RETURNTOPOST);
    walk(w, 6, 7);
    walk(w, 13, 10);
    passed(w);

    // 4: past the guard, too far away to be heard.
    walk(w, 14, 1);
    passed(w);

    // 5: the ammo, then the shotgun on the guard opens the door to the checkpoint.
    short bullets = g.sinfo[0].numBullets;
    Guard patrol = w.guard[0];
    walk(w, 3, 1);
    assertEquals(bullets + 15, g.sinfo[0].numBullets);
    walk(w, 3, 3);
    key(FIRE);
    assertEquals(bullets + 14, g.sinfo[0].numBullets);
    assertTrue(patrol.health < patrol.maxhealth);
    for (int i = 0; i < 30 && !patrol.dead; i++)
      key(FIRE);
    assertTrue(patrol.dead);
    assertEquals(1, g.sinfo[0].numGuardsKilled);
    walk(w, 5, 11);
    walk(w, 9, 11);
    passed(w);

    // 6: powered up, one rocket blows up the gas tank and its blast burns the fence; the level
    // passes when the power runs out.
    Object gas = objectAt(w, 6, 1), fence = objectAt(w, 8, 1);
    powerUp(w);
    key(FIRE);
    waitFor(() -> gas.burned && fence.burned);
    assertEquals(1, w.numGasDestroyed);
    passed(w);
    missionSelect(g);
    assertTrue(g.sinfo[0].training[0]);
  }

  @Test
  public void kittyTrainingPassesEachLevelByItsLesson() {
    World w = level(7, 1);
    Game g = game(w);
    Player kitty = w.player[1];
    // 7: stealth goes on and off with FIRE; in stealth she passes the guard unseen.
    key(FIRE);
    assertTrue(kitty.stealth);
    key(FIRE);
    assertFalse(kitty.stealth);
    waitFor(() -> kitty.stealthTimer == 0);
    key(FIRE);
    assertTrue(kitty.stealth);
    walk(w, 14, 1);
    passed(w);

    // 8: round behind the guard in stealth and kill him.
    Guard guard = w.guard[0];
    key(FIRE);
    assertTrue(kitty.stealth);
    walk(w, 1, 8);
    walk(w, 8, 8);
    go(w, UP, () -> kitty.specialAction == Player.SPECIAL_STEALTH_ATTACK);
    key(FIRE);
    waitFor(() -> guard.dead);
    assertEquals(1, g.sinfo[0].stealthKills);
    passed(w);

    // 9: powered up, she burns both walls by running into them.
    Object wall1 = objectAt(w, 6, 1), wall2 = objectAt(w, 9, 1);
    powerUp(w);
    walk(w, 12, 1);
    assertTrue(wall1.burned && wall2.burned);
    passed(w);
    missionSelect(g);
    assertTrue(g.sinfo[0].training[1]);
  }

  @Test
  public void chickenTrainingPassesEachLevelByItsLessonThenTheTeamLevel13() {
    World w = level(10, 2);
    Game g = game(w);
    g.sinfo[0].training[0] = g.sinfo[0].training[1] = true;
    // 10: up against the computer from below; a wrong arrow ends the hack, a solved one opens
    // the door.
    Object door = objectAt(w, 6, 5), pc = objectAt(w, 10, 6);
    walk(w, 10, 8);
    press(UP);
    sleep(1500);
    release(UP);
    key(FIRE);
    waitFor(() -> w.hackingState == 3);
    key(new int[] { DOWN, UP, RIGHT, LEFT }[w.hackDirection]);
    waitFor(() -> w.hackingState == 0);
    assertTrue(door.active);
    key(FIRE);
    waitFor(() -> w.hackingState == 3);
    while (w.hackingState == 3)
      key(new int[] { UP, DOWN, LEFT, RIGHT }[w.hackDirection]);
    waitFor(() -> w.hackingState == 0);
    assertFalse(door.active);
    assertTrue(pc.burned);
    walk(w, 6, 7);
    walk(w, 6, 2);
    passed(w);

    // 11: the taser stuns the guard on the way to the checkpoint.
    Guard guard = w.guard[0];
    go(w, RIGHT, () -> guard.ptWorld.x - w.player[2].ptWorld.x < 40);
    press(FIRE);
    waitFor(() -> guard.shocked);
    release(FIRE);
    walk(w, 27, 1);
    passed(w);

    // 12: powered up, the taser blows the guard up; level 13 follows.
    Guard target = w.guard[0];
    powerUp(w);
    walk(w, 6, 1);
    key(DOWN);
    press(FIRE);
    waitFor(() -> target.dead);
    release(FIRE);
    passed(w);

    // 13: the other two follow the puppy, which opens the door to the checkpoint.
    assertEquals(13, g.sinfo[0].currlevel);
    Object teamDoor = objectAt(w, 8, 5);
    key(FIRE);
    waitFor(() -> w.player[1].following);
    assertTrue(teamDoor.active);
    go(w, RIGHT, () -> w.player[0].ptWorld.x >= 30);
    key(FIRE);
    waitFor(() -> w.player[1].following && w.player[2].following);
    waitFor(() -> !teamDoor.active);
    walk(w, 8, 1);
    walk(w, 8, 8);
    passed(w);
    missionSelect(g);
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
    World w = play(g, FIRE);
    assertEquals(3, g.currmission);
    // A step down and back up, then on to the checkpoint.
    walk(w, 0, 3);
    walk(w, 0, 1);
    walk(w, 5, 1);
    passed(w);
    missionSelect(g);
    assertEquals(15, g.sinfo[0].currlevel);

    // The boss: kitty and chicken hold the two pads, the shield drops, the puppy shoots.
    g.sinfo[0].currlevel = 18;
    key(DOWN);
    World b = play(g, FIRE);
    assertTrue(b.bossmode);
    key('1');
    hold(DOWN, () -> b.boss.numPressurePressed == 1);
    // Off the pad and back: the count follows.
    hold(UP, () -> b.boss.numPressurePressed == 0);
    hold(DOWN, () -> b.boss.numPressurePressed == 1);
    key('1');
    hold(DOWN, () -> b.boss.numPressurePressed == 2);
    key('1');
    assertEquals(0, b.currplayer);
    assertTrue(b.boss.shieldTimer > 0);
    // One shot left to take, so the test does not wait for further shield cycles.
    b.boss.health = g.sinfo[0].shotgunDamage;
    hold(RIGHT, () -> b.player[0].ptWorld.x >= b.boss.ptWorld.x - 6);
    key(DOWN);
    for (int i = 0; i < 20 && !b.boss.dead; i++)
      key(FIRE);
    assertTrue(b.boss.dead);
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
    waitFor(() -> w.completeCounter == 0 && w.player[0].ptWorld.y == 2 * TILE);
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
}
