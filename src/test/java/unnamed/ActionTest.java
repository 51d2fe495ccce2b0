package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Emu.*;

import org.junit.After;
import org.junit.Test;

public class ActionTest {
  @After
  public void stop() {
    Emu.stop();
  }

  /** A new game at the given training level, played by agent 0, 1 or 2. */
  static World level(int level, int agent) {
    ExtendTorpedoMidlet g = newGame();
    g.sinfo[0].currlevel = (short) level;
    g.SaveSettings();
    for (int i = 0; i < agent; i++)
      key(RIGHT);
    return PlayTest.play(g, FIRE);
  }

  static Game game(World w) {
    return (Game) org.microemu.MIDletBridge.getCurrentMIDlet();
  }

  /** Stands the player on the given world point, as if walked there. */
  static void standAt(World w, int p, int x, int y) {
    w.player[p].ptWorld.set(x, y);
    sleep(200);
  }

  static Object objectAt(World w, int c, int r) {
    for (int i = 0; i < w.numObjects; i++)
      if (w.object[i].ptCell.x == c && w.object[i].ptCell.y == r)
        return w.object[i];
    return null;
  }

  @Test
  public void puppyShotgunSpendsAmmoPicksUpMoreAndDownsAGuard() {
    World w = level(5, 0);
    Game g = game(w);
    short bullets = g.sinfo[0].numBullets;
    hold(RIGHT, () -> g.sinfo[0].numBullets == bullets + 15);
    Guard guard = w.guard[0];
    // Above the guard, facing down.
    standAt(w, 0, guard.ptWorld.x, guard.ptWorld.y - 70);
    key(DOWN);
    key(FIRE);
    assertEquals(bullets + 14, g.sinfo[0].numBullets);
    assertTrue(guard.health < guard.maxhealth);
    for (int i = 0; i < 30 && !guard.dead; i++)
      key(FIRE);
    assertTrue(guard.dead);
    assertEquals(Guard.STATE_DEAD, guard.state);
    assertEquals(1, g.sinfo[0].numGuardsKilled);
  }

  @Test
  public void kittyStealthTogglesAndKillsAGuardFromBehind() {
    World w = level(8, 1);
    Game g = game(w);
    Player kitty = w.player[1];
    key(FIRE);
    assertTrue(kitty.stealth);
    key(FIRE);
    assertFalse(kitty.stealth);
    waitFor(() -> kitty.stealthTimer == 0);
    key(FIRE);
    assertTrue(kitty.stealth);
    // Behind the guard, which faces up.
    Guard guard = w.guard[0];
    standAt(w, 1, guard.ptWorld.x, guard.ptWorld.y + 20);
    waitFor(() -> kitty.specialAction == Player.SPECIAL_STEALTH_ATTACK);
    key(FIRE);
    waitFor(() -> guard.dead);
    assertEquals(1, g.sinfo[0].stealthKills);
  }

  @Test
  public void chickenHacksTheComputerToOpenItsDoor() {
    World w = level(10, 2);
    Object door = objectAt(w, 6, 5), pc = objectAt(w, 10, 6);
    // Round to below the computer, then up against it.
    hold(DOWN, () -> w.player[2].ptWorld.y >= pc.ptWorld.y + 60);
    hold(RIGHT, () -> w.player[2].ptWorld.x >= pc.ptWorld.x + 26);
    press(UP);
    sleep(1500);
    release(UP);
    key(FIRE);
    waitFor(() -> w.hackingState == 3);
    // A wrong arrow ends the hack.
    int wrong = new int[] { DOWN, UP, RIGHT, LEFT }[w.hackDirection];
    key(wrong);
    waitFor(() -> w.hackingState == 0);
    assertTrue(door.active);

    key(FIRE);
    waitFor(() -> w.hackingState == 3);
    while (w.hackingState == 3)
      key(new int[] { UP, DOWN, LEFT, RIGHT }[w.hackDirection]);
    waitFor(() -> w.hackingState == 0);
    assertFalse(door.active);
    assertTrue(pc.burned);

    // Away from a computer FIRE fires the taser.
    hold(DOWN, () -> w.player[2].ptWorld.y >= pc.ptWorld.y + 60);
    press(FIRE);
    waitFor(() -> w.player[2].attacking);
    release(FIRE);
    assertEquals(0, w.hackingState);
  }

  @Test
  public void aPowerUpRunsTheDestructionTimerAndTheLevelJudgesTheBurning() {
    World w = level(6, 0);
    Game g = game(w);
    hold(RIGHT, () -> g.sinfo[0].numPowerUps == 1);
    key('0');
    assertTrue(w.player[0].poweredUp);
    assertEquals(0, g.sinfo[0].numPowerUps);
    // Nothing burned when the timer runs out: the level fails.
    waitFor(() -> w.completeCounter > 0);
    assertFalse(w.passMission);
  }

  @Test
  public void agentsFollowAndTwoFollowersOpenTheFollowDoor() {
    World w = level(13, 0);
    Object door = objectAt(w, 8, 5);
    key(FIRE);
    waitFor(() -> w.player[1].following);
    assertTrue(door.active);
    // The puppy walks up to the chicken, which follows too.
    hold(RIGHT, () -> w.player[0].ptWorld.x >= 30);
    key(FIRE);
    waitFor(() -> w.player[1].following && w.player[2].following);
    key('1');
    assertEquals(1, w.currplayer);
    waitFor(() -> !door.active);
  }

  @Test
  public void aRescuedHostageJoinsTheSlotAndIsSavedWithTheLevel() {
    World w = level(1, 0);
    Game g = game(w);
    hold(RIGHT, () -> g.newHostages == 1);
    assertEquals(1, g.sinfo[0].vecHostage.size());
    PlayTest.passLevel(g);
    g.LoadSettings();
    assertEquals(1, g.sinfo[0].vecHostage.size());
    assertEquals(1, g.sinfo[0].totalHostages);
  }

  @Test
  public void theTortureRoomBreaksOrKillsAHostageAndRemovesIt() {
    ExtendTorpedoMidlet g = newGame();
    PlayTest.allTrained(g);
    Hostage h = new Hostage((byte) 2);
    h.will = 1;
    g.sinfo[0].vecHostage.addElement(h);
    // Every stat a bonus can raise is at its limit already.
    g.sinfo[0].maxHealth = 170;
    g.sinfo[0].stealthMaxTime = 40;
    g.sinfo[0].destructionMaxTime = 160;
    g.sinfo[0].taserDamage = 60;
    g.sinfo[0].shotgunDamage = 70;
    g.SaveSettings();
    reload(g);
    key(FIRE);
    waitFor(() -> g.gameState == Game.GS_TORTURE && !g.wipe.IsActive());
    sleep(500);
    hold(FIRE, () -> h.state != Hostage.STATE_NORMAL);
    assertEquals(1, g.sinfo[0].hostagesBroken);
    assertEquals(170, g.sinfo[0].maxHealth);
    assertEquals(40, g.sinfo[0].stealthMaxTime);
    assertEquals(160, g.sinfo[0].destructionMaxTime);
    assertEquals(60, g.sinfo[0].taserDamage);
    assertEquals(70, g.sinfo[0].shotgunDamage);
    waitFor(() -> !g.popup.isActive);
    key(FIRE);
    waitFor(() -> g.popup.isActive);
    keys(UP, FIRE);
    assertEquals(0, g.sinfo[0].vecHostage.size());
    key(LEFT_SOFT);
    missionSelect(g);
    g.LoadSettings();
    assertEquals(0, g.sinfo[0].vecHostage.size());
    assertEquals(1, g.sinfo[0].hostagesBroken);
  }

  @Test
  public void aPoweredShotFliesAndBlowsUpTheGasTank() {
    World w = level(6, 0);
    Game g = game(w);
    Object gas = objectAt(w, 12, 6);
    hold(RIGHT, () -> g.sinfo[0].numPowerUps == 1);
    hold(DOWN, () -> w.player[0].ptWorld.y >= gas.ptWorld.y + 60);
    hold(RIGHT, () -> w.player[0].ptWorld.x >= gas.ptWorld.x - 40);
    hold(UP, () -> w.player[0].ptWorld.y <= gas.ptWorld.y);
    key(RIGHT);
    key('0');
    assertTrue(w.player[0].poweredUp);
    key(FIRE);
    waitFor(() -> gas.burned);
    assertEquals(1, w.numGasDestroyed);
  }

  @Test
  public void sightIsBlockedBySolidObjectsAndSolidGroundStopsMovers() {
    World w = level(3, 0);
    Guard guard = w.guard[0];
    Object door = objectAt(w, 13, 8);
    Player p = w.player[0];
    standAt(w, 0, guard.ptWorld.x, 5 * 26);
    assertFalse(w.isInLineOfSight(guard, p, null));
    assertTrue(w.isInLineOfSight(guard, p, door));
    w.unlockDoor(13, 8);
    assertTrue(w.isInLineOfSight(guard, p, null));
    w.lockDoor(13, 8);
    assertTrue(door.active);

    assertTrue(w.collideSolid((short) 19, p, true));
    assertTrue(w.collideSolid((short) 31, p, true));
    assertFalse(w.collideSolid((short) 18, p, true));
    assertFalse(w.collideSolid((short) 32, p, true));
  }
}
