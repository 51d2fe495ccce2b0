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

  @Test
  public void aPowerUpRunsTheDestructionTimerAndTheLevelJudgesTheBurning() {
    World w = PlayTest.level(6, 0);
    PlayTest.powerUp(w);
    // Nothing burned when the timer runs out: the level fails.
    waitFor(() -> w.completeCounter > 0);
    assertFalse(w.passMission);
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
  public void sightIsBlockedBySolidObjectsAndSolidGroundStopsMovers() {
    World w = PlayTest.level(3, 0);
    Guard guard = w.guard[0];
    Player p = w.player[0];
    // On the guard's row behind the brick wall, then in front of it.
    p.ptWorld.set(6 * PlayTest.TILE, guard.ptWorld.y);
    assertFalse(w.isInLineOfSight(guard, p, null));
    p.ptWorld.set(10 * PlayTest.TILE, guard.ptWorld.y);
    assertTrue(w.isInLineOfSight(guard, p, null));

    assertTrue(w.collideSolid((short) 19, p, true));
    assertTrue(w.collideSolid((short) 31, p, true));
    assertFalse(w.collideSolid((short) 18, p, true));
    assertFalse(w.collideSolid((short) 32, p, true));
  }

  @Test
  public void aRocketKillsTheGuardItReachesInALevelWithNoObjects() {
    World w = PlayTest.level(8, 1);
    Game g = PlayTest.game(w);
    Guard guard = w.guard[0];
    assertEquals(0, w.numObjects);
    // In stealth, along the top row until the guard is on screen.
    key(FIRE);
    PlayTest.go(w, RIGHT, () -> guard.onscreen);
    // A rocket, as the puppy fires one, launched from beside the guard.
    w.startRocket(guard.ptWorld, (byte) 1);
    waitFor(() -> guard.health == 0);
    // His blood: a pool of any size takes its drops in ring order.
    Blood blood = new Blood(200);
    for (int i = 0; i < 400; i++)
      blood.startDrop(guard.ptWorld, 1, g);
    assertEquals(0, blood.currdrop);
  }
}
