/*
 * Runs one of three playable characters, told apart by id as puppy, kitty and chicken. The
 * constructor loads the sprite sheets for the id. control reads held keys to move the player
 * through world.collide and to add to a trail in path. update advances power-up and stealth
 * timers, handles death once and steps the slower animations. keyPressed routes input to powerUp
 * or doAction, which chooses following, digging, hacking, stealth or startAttack from the follow
 * flags and from specialAction. startAttack resolves shotgun shots at once through shootGuard,
 * shootWorldObject and shootBoss, while stealth kills and taser shocks keep their state until
 * update or stopAttack ends them. All of this reads and writes shared state in
 * game.playscreen.world and in the current save slot game.sinfo[game.infoSlot].
 */
package unnamed;

import com.prilatix.jengine.MyColor;
import com.prilatix.jengine.MyPoint;
import com.prilatix.jengine.MySprite;
import com.prilatix.jengine.Utils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Extends the game's own Object base class, not java.lang.Object. That class supplies the sprite,
 * ptWorld, ptScreen, onscreen, active and burned members, and the update, draw, free and moveto
 * steps reached through super.
 */
public class Player extends Object {
	private Game game;
	/**
	 * Trail of recent world positions. While moving, control shifts every entry down one slot and
	 * writes the current position into the last slot, so path[0] is the oldest and path[PATH_STEPS
	 * - 1] the newest. resetPath collapses all entries onto the current position.
	 */
	public PATH[] path;
	
	/**
	 * Starting at -1 matters because setAnimation returns early when asked for the animation
	 * already set. Since ANIM_STAND is 0, a default of 0 would make the constructor's
	 * setAnimation(ANIM_STAND) do nothing.
	 */
	public byte mAnimation = -1;
	/**
	 * imgNormal is loaded for every id. The constructor loads imgStealth only for kitty and
	 * imgPowerUp only for puppy and chicken, so the arrays it does not load stay null.
	 */
	public Image imgNormal[] = null;
	public Image imgStealth[] = null;
	public Image imgPowerUp[] = null;
	public short healthBarCounter;//Frames to show the health bar above his head.
	public short animate; //for setting the animations to run at half the framerate of the rendering
	public short health; //Current health
	public short stealthCounter; //Counter for the kitty's stealth mode.
	public short stealthTimer; //Time kitty has left in stealth mode.
	public short destructionTimer; //Time left in powerup mode.
	/**
	 * -1 means no guard is held. Chicken's startAttack stores the guard it shocks and skips the
	 * search while one is held; stopAttack releases that guard and writes -1 back.
	 */
	public short shockedGuard; //index of the guard being shocked. Used by the taser.
	public boolean dead; //Player is dead
	public boolean stealth; //Enabling stealth mode for kitty.
	public boolean attacking; //Player is attacking.
	public boolean moving; //set by control() when the player is moving.
	public boolean poweredUp;
	public boolean following; //Following another player.
	public boolean inFollowRange; //in range to follow another player.
	public MyPoint ptRing; //Adjustment for the ring (and the player frames) to make it looks LEFT/RIGHT good.
	/**
	 * Pixels moved per control call. control takes one off for a stealthed kitty (5) and two off
	 * for a powered-up kitty (4); the other ids use the value as it stands.
	 */
	public int RUN_SPEED;
	public byte id; //Player ID (0 = Puppy ....)
	/**
	 * shotDelayCounter is zeroed when an attack starts and is incremented once per control call
	 * while attacking. The attack stops on the call where it exceeds shotDelay, so with shotDelay
	 * 5 it lasts six calls.
	 */
	public byte shotDelay;
	public byte shotDelayCounter;
	/**
	 * Set by setAnimation from the chosen run, fire or stun animation, and left unchanged for dig,
	 * death and cat fight. The shoot methods and the chicken's taser search read it to keep only
	 * targets on the side the player faces.
	 */
	public byte direction;
	/**
	 * Cleared at the start of every control call. control sets SPECIAL_STEALTH_ATTACK for kitty,
	 * another player's update sets SPECIAL_FOLLOW on the current player, and doAction sets
	 * SPECIAL_HACK. doAction and draw read the result.
	 */
	public byte specialAction;
	public Blood blood;
	
	/**
	 * Index into world.guard, picked by kitty's stealth search in control and used by kitty's
	 * branch of startAttack.
	 */
	public short targetIndex; //for attacking guards.
	
	public static final byte PATH_STEPS = 7; //Also the number of PATH objects in the array
	
	public static final byte PID_PUPPY = 0;
	public static final byte PID_KITTY = 1;
	public static final byte PID_CHICKEN = 2;
	
	public static final byte SPECIAL_NONE = 0;
	public static final byte SPECIAL_DIG = 1;
	public static final byte SPECIAL_STEALTH_ATTACK = 2;
	public static final byte SPECIAL_HACK = 3;
	public static final byte SPECIAL_FOLLOW = 4;
	
	//Animations
	public static final byte ANIM_STAND = 0;
	public static final byte ANIM_RUNLEFT = 1;
	public static final byte ANIM_RUNRIGHT = 2;
	public static final byte ANIM_RUNUP = 3;
	public static final byte ANIM_RUNDOWN = 4;
	public static final byte ANIM_DIG = 5;
	public static final byte ANIM_FIRE_DOWN = 6;
	public static final byte ANIM_FIRE_UP = 7;
	public static final byte ANIM_FIRE_LEFT = 8;
	public static final byte ANIM_FIRE_RIGHT = 9;
	public static final byte ANIM_DEATH = 10;
	public static final byte ANIM_CATFIGHT = 11;
	public static final byte ANIM_STUN_DOWN = 12;
	public static final byte ANIM_STUN_UP = 13;
	public static final byte ANIM_STUN_LEFT = 14;
	public static final byte ANIM_STUN_RIGHT = 15;
	
	/**
	 * Entries index the frame images cut from the sheet. Each fire sequence holds one firing frame
	 * four times, then ends on a run or stand frame for the same facing. The puppy stops advancing
	 * on the last entry, so it shows that pose until the shot delay ends.
	 */
	public static final short FRAMES_STAND[] = {0};
	public static final short FRAMES_RUNRIGHT[] = {6, 7, 6, 8};
	public static final short FRAMES_RUNLEFT[] = {11, 10, 11, 9};
	public static final short FRAMES_RUNUP[] = {3, 4, 3, 5};
	public static final short FRAMES_RUNDOWN[] = {0, 1, 0, 2};
	/**
	 * 28 entries: nine rounds of 12, 13, 14 and a final 0. update advances the sequence only on
	 * every second update and returns to ANIM_STAND when getFrame() reads 0 after a step. Cat
	 * fight has the same loop without the trailing 0.
	 */
	public static final short FRAMES_DIG[] = {12, 13, 14, 12, 13, 14, 12, 13, 14, 12, 13, 14, 12, 13, 14, 12, 13, 14, 12, 13, 14, 12, 13, 14, 12, 13, 14, 0};
	public static final short FRAMES_CATFIGHT[] = {12, 13, 14, 12, 13, 14, 12, 13, 14, 12, 13, 14, 12, 13, 14, 12, 13, 14, 12, 13, 14, 12, 13, 14, 12, 13, 14};
	public static final short FRAMES_FIRE_DOWN[] = {15, 15, 15, 15, 0};
	public static final short FRAMES_FIRE_UP[] = {16, 16, 16, 16, 3};
	public static final short FRAMES_FIRE_LEFT[] = {18, 18, 18, 18, 11};
	public static final short FRAMES_FIRE_RIGHT[] = {17, 17, 17, 17, 6};
	public static final short FRAMES_STUN_DOWN[] = {15};
	public static final short FRAMES_STUN_UP[] = {16};
	public static final short FRAMES_STUN_LEFT[] = {18};
	public static final short FRAMES_STUN_RIGHT[] = {17};
	public static final short FRAMES_DEATH[] = {19};
	
	/**
	 * One trail slot; control and resetPath write only x and y.
	 */
	class PATH {
		short x;
		short y;
		short frame;
		byte animation;
	}
	
	/**
	 * Builds a player for id ID. It allocates the trail, takes health and the shot delay from the
	 * game and the current save slot, and loads the sheets for the id. It then sets up collision,
	 * the standing animation and the sprite offset, in that order, because those three steps need
	 * the sprite.
	 */
	public Player(Game newGame, byte ID) {
		int i;
		game = newGame;
		path = new PATH[PATH_STEPS];
		// new PATH[...] holds only nulls, so each slot must be created before resetPath or control
		// writes into it.
		for (i = 0; i < PATH_STEPS; i++) path[i] = new PATH();
		
		burned = true;
		following = false;
		poweredUp = false;
		
		shockedGuard = -1;
		stealth = false;
		stealthTimer = 0;
		
		healthBarCounter = 0;
		int collisionW = 0;
		int collisionH = 0;
		health = game.sinfo[game.infoSlot].maxHealth;
		dead = false;
		id = ID;
		ptRing = new MyPoint();
		blood = new Blood(35);
		shotDelay = game.SHOTGUN_DELAY;
		RUN_SPEED = 6;
		
		try {
			// Ids outside 0 to 2 match no case and load no images. Any exception from loading is
			// caught and nothing more is done.
			switch (id) {
				case PID_PUPPY:
					imgNormal = MySprite.createImageArray(Image.createImage(game.DATA_PATH + "puppy.png"), game.PLAYER_SIZE, game.PLAYER_SIZE);
					imgPowerUp = MySprite.createImageArray(Image.createImage(game.DATA_PATH + "puppypow.png"), game.PLAYER_SIZE, game.PLAYER_SIZE);
					sprite = new MySprite(imgNormal);
					break;
				case PID_KITTY:
					imgNormal = MySprite.createImageArray(Image.createImage(game.DATA_PATH + "kitty.png"), game.PLAYER_SIZE, game.PLAYER_SIZE);
					imgStealth = MySprite.createImageArray(Image.createImage(game.DATA_PATH + "kitty2.png"), game.PLAYER_SIZE, game.PLAYER_SIZE);
					sprite = new MySprite(imgNormal);
					break;
				case PID_CHICKEN:
					imgNormal = MySprite.createImageArray(Image.createImage(game.DATA_PATH + "chicken.png"), game.PLAYER_SIZE, game.PLAYER_SIZE);
					imgPowerUp = MySprite.createImageArray(Image.createImage(game.DATA_PATH + "chickenpow.png"), game.PLAYER_SIZE, game.PLAYER_SIZE);
					sprite = new MySprite(imgNormal);
					break;
			}
		} catch (Exception e) {
			//Critical error
		}
			
		//Set the player's collision rectangle and anchor (Position of feet).
		collisionW = sprite.getWidth() / 10 * 3;
		// Integer fractions of the frame size. A 40-pixel frame gives collisionW 12 and collisionH
		// 4, so the call passes 12, 29, -12 and -4.
		collisionH = sprite.getHeight() / 10;
		sprite.defineCollisionRectangle(collisionW, collisionH * 6 + 5, -collisionW, -collisionH);

		setAnimation(ANIM_STAND);
		
		animate = 0;
		// Shifts the drawn sprite left by half its width and up by its full height relative to
		// game.x and game.y, which places the anchor at the feet.
		sprite.setOffset(game.x - sprite.getWidth() / 2, game.y - sprite.getHeight());
	}
	
	//Must call this to free the sprites in the MySprite class.
	public void free() {
		super.free();
		MySprite.freeImageArray(imgNormal);
		MySprite.freeImageArray(imgStealth);
		MySprite.freeImageArray(imgPowerUp);
		ptRing = null;
		
		if (blood != null) {
			blood.free();
			blood = null;
		}
	}
	
	/**
	 * Clearing the trail after a jump keeps followers from walking back through positions recorded
	 * before the move.
	 */
	public void moveto(int ix, int iy) {
		super.moveto(ix, iy);
		resetPath();
	}
	
	public void resetPath() {
		int i;
		for (i = 0; i < PATH_STEPS; i++) {
			path[i].x = (short)ptWorld.x;
			path[i].y = (short)ptWorld.y;
		}
	}
	
	/**
	 * Per-frame logic. While a popup is open only the base update runs, so timers, animations and
	 * death handling pause. Otherwise it checks follow range, flips animate, runs the power-up and
	 * stealth timers, handles death once, steps dig and cat-fight frames, and calls the base
	 * update last.
	 */
	public void update(Game game, World world) {
		inFollowRange = false;
		if (game.popup.isActive) {
			super.update(game, world);
		} else {
			// A player other than the current one becomes followable when all of these hold: the
			// current player is not stealthed; this player is active, on screen and alive; nothing
			// is powered up; this player is not already following; and it lies within one tile of
			// the current player. It then flags itself and sets SPECIAL_FOLLOW on the current
			// player.
			if (!game.playscreen.world.player[game.playscreen.world.currplayer].stealth && active && onscreen && health > 0 && !game.playscreen.world.poweredUp && !following && id != game.playscreen.world.player[game.playscreen.world.currplayer].id && ptWorld.getDistance(game.playscreen.world.player[game.playscreen.world.currplayer].ptWorld.x, game.playscreen.world.player[game.playscreen.world.currplayer].ptWorld.y, true) <= game.TILE_SIZE) {
				game.playscreen.world.player[game.playscreen.world.currplayer].specialAction = SPECIAL_FOLLOW;
				inFollowRange = true;
			}
			
			
			//calculate the frames for animations that happen at half speed
			animate++;
			if (animate > 1) {
				animate = 0;
			}
			
			// While powered up, puppy and chicken switch between power-up and normal images on
			// even and odd game frames, so they flash; kitty keeps its images.
			if (poweredUp) {
				if (game.currframe % 2 == 0) {
					switch (id) {
						case PID_PUPPY:
							sprite.swapImage(imgPowerUp);
							break;
						case PID_CHICKEN:
							sprite.swapImage(imgPowerUp);
							break;
					}
				} else {
					switch (id) {
						case PID_PUPPY:
							sprite.swapImage(imgNormal);
							break;
						case PID_CHICKEN:
							sprite.swapImage(imgNormal);
							break;
					}
				}
				// The timer drops only on even frames, so a power-up lasts about twice
				// destructionMaxTime frames. With 10 it reaches -1 on the eleventh even frame, and
				// powerDown ends the power-up.
				if (game.currframe % 2 == 0) {
					if (--destructionTimer < 0) {
						powerDown();
					}
				}
			}
			switch (id) {
				case PID_KITTY:
					if (stealth) {
						// While kitty is stealthed, stealthCounter goes back to 0 once it passes
						// getMaxFramesPerSecond.
						if (++stealthCounter > game.render.getMaxFramesPerSecond()) {
							stealthCounter = 0;
						}
					}
					// stealthTimer is a cooldown that counts down on even frames and is clamped at
					// 0. doAction lets kitty enter stealth only when it is 0.
					if (game.currframe % 2 == 0) {
						if (--stealthTimer < 0) {
							stealthTimer = 0;
						}
					}
					break;
			}
			
			if (health <= 0) {
				health = 0;
				// dead makes this block run once per death; reset clears it.
				if (!dead) {
					moving = false;
					healthBarCounter = 0;
					// Deaths are counted only from mission 3 onward.
					if (game.currmission >= 3) {
						game.tempNumDeaths++;
					}
					following = false;
					//Turn everything off
					stealthTimer = 0;
					// Dying clears the world's hacking state; control and doAction act only while
					// it equals HACKING_STATE_NONE.
					game.playscreen.world.hackingState = 0;
					attacking = false;
					if (poweredUp) {
						powerDown();
					}
					setAnimation(ANIM_DEATH);
					dead = true;
					if (game.playscreen.world.alarmCounter > 1) {
						game.playscreen.world.alarmCounter = 1;
					}
				}
			}
			
			// Dig and cat fight advance only on every second update. A cat fight ends when its
			// sequence returns to frame 0, unless the player is powered up, so a powered kitty
			// keeps fighting until powerDown. When the fight ends, attacking is cleared and the
			// stealth cooldown starts if none is running.
			if (animate == 0) {
				switch (mAnimation) {
					case ANIM_DIG:
						moving = false;
						sprite.nextFrame();
						if (sprite.getFrame() == 0) setAnimation(ANIM_STAND);
						break;
					case ANIM_CATFIGHT:
						moving = false;
						sprite.nextFrame();
						if (!poweredUp && sprite.getFrame() == 0) {
							setAnimation(ANIM_STAND);
							attacking = false;
							if (stealthTimer == 0) stealthTimer = game.sinfo[game.infoSlot].stealthMaxTime;
						}
						break;
				}
			}

			super.update(game, world);
		}
	}
	
	/**
	 * Marks every other player currently flagged inFollowRange as following. The fixed count of
	 * three matches the three player ids, and players are told apart by id, not by index.
	 */
	private void startFollow() {
		int i;
		//start following with every other player in range.
		for (i = 0; i < 3; i++) {
			if (id != game.playscreen.world.player[i].id && game.playscreen.world.player[i].inFollowRange) {
				game.playscreen.world.player[i].following = true;
			}
		}
		
	}
	
	/**
	 * Context action for the player. Nothing happens below level 5, when dead, while attacking, or
	 * while a hack is under way. Following comes before everything else. A powered-up puppy or
	 * chicken attacks; otherwise each id has its own action.
	 */
	public void doAction() {
		if (game.sinfo[game.infoSlot].currlevel > 4 && health > 0 && !attacking && game.playscreen.world.hackingState == World.HACKING_STATE_NONE) {
			for (int i = 0; i < 3; i++) {
				if (game.playscreen.world.player[i].inFollowRange) {
					startFollow();
					return;
				}
			}
			
			// A powered-up kitty gets no action here; its power-up attack is the cat fight started
			// by powerUp.
			if (poweredUp) {
				if (id != PID_KITTY) startAttack();
				return;
			} else {
				switch (id) {
					case PID_PUPPY:
						// Puppy digs when specialAction is SPECIAL_DIG and shoots otherwise.
						if (specialAction == SPECIAL_DIG) {
							if (mAnimation != ANIM_DIG) {
								//Start digging animation
								setAnimation(ANIM_DIG);
							}
						} else {
							startAttack();
						}
						break;
					case PID_CHICKEN:
						// In boss mode the chicken neither hacks nor stuns.
						if (game.playscreen.world.bossmode) break;
						// Looks for an on-screen, unburned computer whose strip at the bottom of
						// its sprite, half a tile high, overlaps this sprite. Setting i to
						// numObjects - 1 lets the loop's i++ end the loop after the first match,
						// and that computer's cell is recorded as the hacked one.
						for (int i = 0; i < game.playscreen.world.numObjects; i++) {
							if (game.playscreen.world.object[i].onscreen && !game.playscreen.world.object[i].burned && game.playscreen.world.object[i].id == World.OBJECT_COMPUTER && sprite.collidesWith(game.playscreen.world.object[i].ptScreen.x + game.playscreen.world.object[i].sprite.colx, game.playscreen.world.object[i].ptScreen.y + game.playscreen.world.object[i].sprite.getHeight(), game.playscreen.world.object[i].sprite.getWidth() + game.playscreen.world.object[i].sprite.colw - game.playscreen.world.object[i].sprite.colx, game.TILE_SIZE / 2)) {
								specialAction = SPECIAL_HACK;
								game.playscreen.world.ptHackedComputerCell.set(game.playscreen.world.object[i].ptCell.x, game.playscreen.world.object[i].ptCell.y);
								i = game.playscreen.world.numObjects - 1;
							}
						}
						if (specialAction == SPECIAL_HACK) {
							// Starts the hack when a computer was found; with none found the
							// chicken fires its taser instead.
							game.playscreen.world.hackingState = 1;
						} else {
							startAttack();
						}
						break;
					case PID_KITTY:
						if (game.playscreen.world.bossmode) break;
						// For kitty, a target found by control means a stealth kill; otherwise the
						// action toggles stealth. Kitty can always leave stealth, but can enter it
						// only when the cooldown is 0. Entering stealth cancels following for all
						// three players.
						if (specialAction == SPECIAL_STEALTH_ATTACK) {
							startAttack();
						} else if (stealth) {
							stealth = false;
							sprite.swapImage(imgNormal);
						} else {
							if (stealthTimer == 0) {
								stealth = true;
								sprite.swapImage(imgStealth);
								stealthCounter = 0;
								//Stop all following
								for (int i = 0; i < 3; i++) {
									game.playscreen.world.player[i].following = false;
								}
							}
						}
						break;
				}
			}
		}
	}
	
	/**
	 * The input character '0' from the renderer triggers powerUp whatever gameAction is. For any
	 * other input, gameAction 8 runs doAction.
	 */
	public void keyPressed(int gameAction) {
		switch (game.render.getInput()) {
			case '0':
				powerUp();
				break;
			default:
				switch (gameAction) {
					case 8:
						doAction();
						break;
				}
				break;
		}

	}
	
	/**
	 * Spends one stored power-up if the player is alive, not attacking, not already powered up and
	 * not in boss mode. With none left, the count is clamped to 0 and nothing else changes.
	 */
	public void powerUp() {
		if (health > 0 && !attacking && !poweredUp && !game.playscreen.world.bossmode) {
			if (game.sinfo[game.infoSlot].numPowerUps <= 0) {
				game.sinfo[game.infoSlot].numPowerUps = 0;
			} else {
				game.sinfo[game.infoSlot].numPowerUps--;
				poweredUp = true;
				destructionTimer = game.sinfo[game.infoSlot].destructionMaxTime;
				// The world flag blocks follow-range detection in update for all players.
				// powerUpCounter is set to one second's worth of frames.
				game.playscreen.world.poweredUp = true;
				game.playscreen.world.powerUpCounter = (short)game.render.getMaxFramesPerSecond(); //start flashing
				//stop the other players following and reset all paths
				int i;
				// Every other player stops following and goes back to frame 0. All three trails,
				// this player's included, collapse onto the current positions.
				for (i = 0; i < 3; i++) {
					if (id != game.playscreen.world.player[i].id) {
						game.playscreen.world.player[i].following = false;
						game.playscreen.world.player[i].sprite.setFrame(0);
					}
					game.playscreen.world.player[i].resetPath();
				}
				switch (id) {
					case PID_PUPPY:
						break;
					case PID_KITTY:
						if (stealth) {
							stealth = false;
							sprite.swapImage(imgNormal);
						}
						// Kitty's power-up is the cat fight, which update keeps looping while
						// poweredUp is set. Stealth is dropped first so the normal images show.
						setAnimation(ANIM_CATFIGHT);
						break;
					case PID_CHICKEN:
						break;
				}
			}
		}
	}
	
	/**
	 * Ends a power-up; update calls it when destructionTimer runs out and when the player dies.
	 * Puppy and chicken get their normal images back, because update stops flashing once poweredUp
	 * is cleared. Kitty returns to standing and, when completeCounter is 0, starts the full
	 * stealth cooldown.
	 */
	public void powerDown() {
		game.playscreen.world.poweredUp = false;
		if (game.playscreen.world.completeCounter == 0) {
			
		}
		poweredUp = false;
		destructionTimer = 0;
		switch (id) {
			case PID_PUPPY:
				sprite.swapImage(imgNormal);
				break;
			case PID_KITTY:
				setAnimation(ANIM_STAND);
				if (game.playscreen.world.completeCounter == 0) stealthTimer = game.sinfo[game.infoSlot].stealthMaxTime;
				break;
			case PID_CHICKEN:
				sprite.swapImage(imgNormal);
				break;
		}
	}
	
	/**
	 * Reads held keys once per call. It first clears specialAction and moving, then does nothing
	 * more if a popup is open, the player is dead or digging, a hack is active, or an unpowered
	 * cat fight is playing. Otherwise it runs each id's attack upkeep, moves the player when not
	 * attacking, and records the trail.
	 */
	public void control(World world) {
		specialAction = SPECIAL_NONE;
		moving = false;
		if (!game.popup.isActive && health > 0 && mAnimation != ANIM_DIG && game.playscreen.world.hackingState == World.HACKING_STATE_NONE && (mAnimation != ANIM_CATFIGHT || poweredUp)) {
			int speed;
			switch (id) {
				case PID_PUPPY:
					if (attacking) {
						// The puppy's fire animation advances until its last entry and holds
						// there. Once shotDelayCounter passes shotDelay the shot ends, and if
						// keySpace is still held a new shot starts at once; this works because
						// stopAttack clears attacking first.
						if (sprite.getFrame() < sprite.getFrameSequenceLength() - 1) sprite.nextFrame();
						shotDelayCounter++;
						if (shotDelayCounter > shotDelay) {
							stopAttack();
							if (game.render.keySpace) startAttack();
						}
					}
					break;
				case PID_CHICKEN:
					if (attacking) {
						shotDelayCounter++;
						// The chicken's taser runs for the shot delay; stopAttack then releases
						// the shocked guard.
						if (shotDelayCounter > shotDelay) {
							stopAttack();
						}
					}
					break;
				case PID_KITTY:
					//Look for attacking targets when kitty is stealthed.
					if (stealth && game.sinfo[game.infoSlot].currlevel >= 8) {
						// The first on-screen patrolling guard within one and a half tiles wins,
						// and setting i to numGuards ends the loop. For example, TILE_SIZE 32
						// gives a reach of 48.
						for (int i = 0; i < game.playscreen.world.numGuards; i++) {
							if (game.playscreen.world.guard[i].onscreen && game.playscreen.world.guard[i].state == Guard.STATE_PATROL) {
								int dist = ptWorld.getDistance(game.playscreen.world.guard[i].ptWorld.x, game.playscreen.world.guard[i].ptWorld.y, true);
								if (dist < (game.TILE_SIZE / 2) * 3) {
									targetIndex = (short)i;
									specialAction = SPECIAL_STEALTH_ATTACK;
									i = game.playscreen.world.numGuards;
								}
							}
						}
					}
					break;
			}
			// Horizontal keys are handled before vertical ones and set moving, so a vertical key
			// picks the up or down animation only when no horizontal key is held. A diagonal
			// therefore shows the left or right run. Each axis is moved and collided separately
			// through world.collide.
			if (!attacking) {
				speed = RUN_SPEED;
				if (id == PID_KITTY) {
					if (stealth) speed--;
					else if (poweredUp) speed -= 2;
				}
				if (game.render.keyLeft) {
					moving = true;
					if (mAnimation != ANIM_CATFIGHT) {
						setAnimation(ANIM_RUNLEFT);
						// setAnimation keeps the current frame when the animation is unchanged, so
						// this nextFrame steps through the run cycle whenever animate is 0.
						if (animate == 0) sprite.nextFrame();
					}
					world.collide(this, -speed, 0);
				}
				else if (game.render.keyRight) {
					moving = true;
					if (mAnimation != ANIM_CATFIGHT) {
						setAnimation(ANIM_RUNRIGHT);
						if (animate == 0) sprite.nextFrame();
					}
					world.collide(this, speed, 0);
				}

				if (game.render.keyUp) {
					world.collide(this, 0, -speed);
					if (!moving && mAnimation != ANIM_CATFIGHT) {
						setAnimation(ANIM_RUNUP);
						if (animate == 0) sprite.nextFrame();
					}
					moving = true;
				}
				else if (game.render.keyDown) {
					world.collide(this, 0, speed);
					if (!moving && mAnimation != ANIM_CATFIGHT) {
						setAnimation(ANIM_RUNDOWN);
						if (animate == 0) sprite.nextFrame();
					}
					moving = true;
				}
			}
			
			// The position written is the one after collision. The trail advances only on calls
			// where a movement key was held, so standing still does not push old entries out.
			if (moving) {
				int i;
				//Update the path for the non-controlled guys
				for (i = 0; i < PATH_STEPS - 1; i++) {
					path[i].x = path[i + 1].x;
					path[i].y = path[i + 1].y;
				}
				path[PATH_STEPS - 1].x = (short)ptWorld.x;
				path[PATH_STEPS - 1].y = (short)ptWorld.y;
			} else {
				// Standing still resets the run cycle to frame 0 unless a shot or a cat fight is
				// playing.
				if (!attacking && mAnimation != ANIM_CATFIGHT) {
					sprite.setFrame(0);
				}
			}
			
		}
	}
	
	/**
	 * Draws reaction icons and the health bar, then the base draw paints the player's sprite.
	 * Frame 3 is drawn when a stealth attack is ready and frame 5 when this player is in follow
	 * range. Both are centred over the sprite and raised by nine tenths of the icon's height, so a
	 * 20-pixel icon goes up 18.
	 */
	public void draw(Graphics g) {
		if (onscreen && active) {
			int x, y;
				switch (specialAction) {
					case SPECIAL_STEALTH_ATTACK:
						x = ptScreen.x + sprite.getWidth() / 2 - game.playscreen.world.sprReaction.getWidth() / 2;
						y = ptScreen.y - game.playscreen.world.sprReaction.getHeight() / 10 * 9;
						game.playscreen.world.sprReaction.setFrame(3);
						game.playscreen.world.sprReaction.setPosition(x, y);
						game.playscreen.world.sprReaction.paint(g);
						break;
				}
			if (inFollowRange) {
				x = ptScreen.x + sprite.getWidth() / 2 - game.playscreen.world.sprReaction.getWidth() / 2;
				y = ptScreen.y - game.playscreen.world.sprReaction.getHeight() / 10 * 9;
				game.playscreen.world.sprReaction.setFrame(5);
				game.playscreen.world.sprReaction.setPosition(x, y);
				game.playscreen.world.sprReaction.paint(g);
			}
			
				// healthBarCounter counts down once per draw, so it is a number of drawn frames.
				// The bar is a sixth of the sprite height, sits just above the sprite, and is
				// scaled from health to the slot's maxHealth.
				if (healthBarCounter > 0) {
					healthBarCounter--;
					int barH = sprite.getHeight() / 6;
					Utils.drawProgress(g, sprite.getX() + sprite.getXOffset(), sprite.getY() - sprite.getHeight() - barH, sprite.getWidth(), barH, health, game.sinfo[game.infoSlot].maxHealth, MyColor.BLACK, MyColor.RED, MyColor.WHITE);
				}
				super.draw(g);
		}
	}
	
	/**
	 * Returns the player to a fresh living state with full health, normal images and the standing
	 * pose. It leaves the player inactive and does not touch the trail or the position.
	 */
	public void reset() {
		healthBarCounter = 0;
		poweredUp = false;
		destructionTimer = 0;
		destructionTimer = 0;
		inFollowRange = false;
		following = false;
		poweredUp = false;
		shockedGuard = -1;
		attacking = false;
		stealth = false;
		sprite.swapImage(imgNormal);
		dead = false;
		active = false;
		stealthTimer = 0;
		setAnimation(ANIM_STAND);
		health = game.sinfo[game.infoSlot].maxHealth;
		blood.reset();
	}
	
	/**
	 * Switches the frame sequence, facing and ptRing offset. Asking for the current animation does
	 * nothing, so control and follow can call it every frame without restarting the cycle; an
	 * actual change restarts at frame 0.
	 */
	public void setAnimation(byte newAnimation) {
		if (newAnimation == mAnimation) return;
			sprite.setFrame(0);
			ptRing.x = 0;
			ptRing.y = 0;
			// Dig, death and cat fight keep the previous direction. ptRing shifts by a fifth of
			// the width sideways or an eighth of the height upwards; a 40-pixel sprite gives 8
			// and 5.
			switch (newAnimation) {
				// The ptRing offsets for stand and run apply only to the puppy; the dig, fire,
				// death and cat-fight offsets apply to every id.
				case ANIM_STAND:
					direction = Game.DIRECTION_DOWN;
					sprite.setFrameSequence(FRAMES_STAND);
					switch (id) {
						case PID_PUPPY:
							ptRing.y = -(sprite.getHeight() / 8);
							break;
					}
					break;
				case ANIM_RUNLEFT:
					direction = Game.DIRECTION_LEFT;
					sprite.setFrameSequence(FRAMES_RUNLEFT);
					switch (id) {
						case PID_PUPPY:
							ptRing.x = sprite.getWidth() / 5;
							break;
					}
					break;
				case ANIM_RUNRIGHT:
					direction = Game.DIRECTION_RIGHT;
					sprite.setFrameSequence(FRAMES_RUNRIGHT);
					switch (id) {
						case PID_PUPPY:
							ptRing.x = -(sprite.getWidth() / 5);
							break;
					}
					break;
				case ANIM_RUNUP:
					direction = Game.DIRECTION_UP;
					sprite.setFrameSequence(FRAMES_RUNUP);
					break;
				case ANIM_RUNDOWN:
					direction = Game.DIRECTION_DOWN;
					sprite.setFrameSequence(FRAMES_RUNDOWN);
					switch (id) {
						case PID_PUPPY:
							ptRing.y = -(sprite.getHeight() / 8);
							break;
					}
					break;
				case ANIM_DIG:
					sprite.setFrameSequence(FRAMES_DIG);
					ptRing.y = -(sprite.getHeight() / 8);
					break;
				case ANIM_FIRE_DOWN:
					direction = Game.DIRECTION_DOWN;
					sprite.setFrameSequence(FRAMES_FIRE_DOWN);
					ptRing.y = -(sprite.getHeight() / 8);
					break;
				case ANIM_FIRE_UP:
					direction = Game.DIRECTION_UP;
					sprite.setFrameSequence(FRAMES_FIRE_UP);
					break;
				case ANIM_FIRE_LEFT:
					direction = Game.DIRECTION_LEFT;
					sprite.setFrameSequence(FRAMES_FIRE_LEFT);
					ptRing.x = sprite.getWidth() / 5;
					break;
				case ANIM_FIRE_RIGHT:
					direction = Game.DIRECTION_RIGHT;
					sprite.setFrameSequence(FRAMES_FIRE_RIGHT);
					ptRing.x = -(sprite.getWidth() / 5);
					break;
				case ANIM_DEATH:
					sprite.setFrameSequence(FRAMES_DEATH);
					ptRing.y = -(sprite.getHeight() / 8);
					break;
				case ANIM_CATFIGHT:
					sprite.setFrameSequence(FRAMES_CATFIGHT);
					ptRing.y = -(sprite.getHeight() / 8);
					break;
				case ANIM_STUN_DOWN:
					direction = Game.DIRECTION_DOWN;
					sprite.setFrameSequence(FRAMES_STUN_DOWN);
					break;
				case ANIM_STUN_UP:
					direction = Game.DIRECTION_UP;
					sprite.setFrameSequence(FRAMES_STUN_UP);
					break;
				case ANIM_STUN_LEFT:
					direction = Game.DIRECTION_LEFT;
					sprite.setFrameSequence(FRAMES_STUN_LEFT);
					break;
				case ANIM_STUN_RIGHT:
					direction = Game.DIRECTION_RIGHT;
					sprite.setFrameSequence(FRAMES_STUN_RIGHT);
					break;
			}

			mAnimation = newAnimation;
	}
	
	/**
	 * Hitscan against the boss. It acts only while shieldTimer is non-zero and the boss is on
	 * screen, alive and on the side the player faces. startAttack passes range 0, so in cases 0
	 * and 1 the player's x must lie within half the boss width of the boss's x. In cases 2 and 3,
	 * midY must lie between the boss's y minus its height and the boss's y.
	 */
	private void shootBoss(int midY, int range) {
		if (game.playscreen.world.boss.shieldTimer != 0) {
			if (game.playscreen.world.boss.onscreen && game.playscreen.world.boss.state != Boss.STATE_DEAD && ((direction == Game.DIRECTION_RIGHT && game.playscreen.world.boss.ptWorld.x >= ptWorld.x) || (direction == Game.DIRECTION_LEFT && game.playscreen.world.boss.ptWorld.x <= ptWorld.x) || (direction == Game.DIRECTION_UP && game.playscreen.world.boss.ptWorld.y <= ptWorld.y) || (direction == Game.DIRECTION_DOWN && game.playscreen.world.boss.ptWorld.y >= ptWorld.y))) {
				boolean inLineOfFire = false;
				switch (direction) {
					case 0:
					case 1:
						// With range 0, a boss at x 100 that is 40 wide is hit from any x from 80
						// to 120.
						if ((ptWorld.x - range <= game.playscreen.world.boss.ptWorld.x + game.playscreen.world.boss.sprite.getWidth() / 2 && ptWorld.x - range >= game.playscreen.world.boss.ptWorld.x - game.playscreen.world.boss.sprite.getWidth() / 2) || (ptWorld.x + range >= game.playscreen.world.boss.ptWorld.x - game.playscreen.world.boss.sprite.getWidth() / 2 && ptWorld.x + range <= game.playscreen.world.boss.ptWorld.x + game.playscreen.world.boss.sprite.getWidth() / 2)) {
							inLineOfFire = true;
						}
						break;
					case 2:
					case 3:
						if ((midY - range <= game.playscreen.world.boss.ptWorld.y && midY - range >= game.playscreen.world.boss.ptWorld.y - game.playscreen.world.boss.sprite.getHeight()) || (midY + range >= game.playscreen.world.boss.ptWorld.y - game.playscreen.world.boss.sprite.getHeight() && midY + range <= game.playscreen.world.boss.ptWorld.y)) {
							inLineOfFire = true;
						}
				}
				if (inLineOfFire) {
					// A hit also needs clear line of sight. It costs the boss shotgunDamage and
					// starts blood and a splat at the boss's mid height.
					if (game.playscreen.world.isInLineOfSight(this, game.playscreen.world.boss, null)) {
						game.playscreen.world.boss.health -= game.sinfo[game.infoSlot].shotgunDamage;
						game.playscreen.world.boss.blood.startDrop(game.playscreen.world.boss.ptWorld, (game.TILE_SIZE / 6), game);
						game.playscreen.world.splat.startDrop(game.playscreen.world.boss.ptWorld.x, game.playscreen.world.boss.ptWorld.y - (game.playscreen.world.boss.sprite.getHeight() / 2), game.TILE_SIZE / 6, game);
					}
				}
			}
		}
	}
	
	/**
	 * Burns every glass, generator or barrel object that is unburned, on screen, on the facing
	 * side, visible and in the firing line. Unlike a guard, an object's ptWorld.x is treated as
	 * its left edge, so the horizontal test spans x to x plus width.
	 */
	private void shootWorldObject(int midY, int range) {
		int w;
		for (w = 0; w < game.playscreen.world.numObjects; w++) {
			if ((game.playscreen.world.object[w].id == World.OBJECT_GLASS || game.playscreen.world.object[w].id == World.OBJECT_GENERATOR || game.playscreen.world.object[w].id == World.OBJECT_BARRELL) && !game.playscreen.world.object[w].burned && game.playscreen.world.object[w].onscreen && ((direction == Game.DIRECTION_RIGHT && game.playscreen.world.object[w].ptWorld.x + game.playscreen.world.object[w].sprite.getWidth() >= ptWorld.x) || (direction == Game.DIRECTION_LEFT && game.playscreen.world.object[w].ptWorld.x <= ptWorld.x) || (direction == Game.DIRECTION_UP && game.playscreen.world.object[w].ptWorld.y <= ptWorld.y) || (direction == Game.DIRECTION_DOWN && game.playscreen.world.object[w].ptWorld.y >= ptWorld.y))) {
				//Only burn stuff that we can see from here.
				Object o = new Object(game.playscreen.world.object[w]);
				// The temporary copy is moved to the object's horizontal centre for the
				// line-of-sight test, the real object is passed alongside, and the copy is freed
				// afterwards.
				o.ptWorld.set(o.ptWorld.x + o.sprite.getWidth() / 2, o.ptWorld.y);
				if (game.playscreen.world.isInLineOfSight(this, o, game.playscreen.world.object[w])) {
					switch (direction) {
						case 0:
						case 1:
							if ((ptWorld.x - range <= game.playscreen.world.object[w].ptWorld.x + game.playscreen.world.object[w].sprite.getWidth() && ptWorld.x - range >= game.playscreen.world.object[w].ptWorld.x) || (ptWorld.x + range >= game.playscreen.world.object[w].ptWorld.x && ptWorld.x + range <= game.playscreen.world.object[w].ptWorld.x + game.playscreen.world.object[w].sprite.getWidth())) {
								game.playscreen.world.burnObject(game.playscreen.world.object[w]);
							}
							break;
						case 2:
						case 3:
							if ((midY - range <= game.playscreen.world.object[w].ptWorld.y && midY - range >= game.playscreen.world.object[w].ptWorld.y - game.playscreen.world.object[w].sprite.getHeight()) || (midY + range >= game.playscreen.world.object[w].ptWorld.y - game.playscreen.world.object[w].sprite.getHeight() && midY + range <= game.playscreen.world.object[w].ptWorld.y)) {
								game.playscreen.world.burnObject(game.playscreen.world.object[w]);
							}
							break;
					}
				}
				o.free();
				o = null;
			}
		}
	}
	
	/**
	 * Hits every guard that is on screen, alive, ahead, in the firing line and in line of sight;
	 * it does not stop after the first. The distance is computed before the facing test because
	 * the alert check at the end uses it for all such guards.
	 */
	private void shootGuard(int midY, int range) {
		int i;
		for (i = 0; i < game.playscreen.world.numGuards; i++) {
			if (game.playscreen.world.guard[i].onscreen && game.playscreen.world.guard[i].state != Guard.STATE_DEAD) {
				int dist = ptWorld.getDistance(game.playscreen.world.guard[i].ptWorld.x, game.playscreen.world.guard[i].ptWorld.y, true);
				if ((direction == Game.DIRECTION_RIGHT && game.playscreen.world.guard[i].ptWorld.x >= ptWorld.x) || (direction == Game.DIRECTION_LEFT && game.playscreen.world.guard[i].ptWorld.x <= ptWorld.x) || (direction == Game.DIRECTION_UP && game.playscreen.world.guard[i].ptWorld.y <= ptWorld.y) || (direction == Game.DIRECTION_DOWN && game.playscreen.world.guard[i].ptWorld.y >= ptWorld.y)) {
					//Don't bother checking if we're not even facing the guard
					boolean inLineOfFire = false;
					switch (direction) {
						case 0: //Up
						case 1:
							if ((ptWorld.x - range <= game.playscreen.world.guard[i].ptWorld.x + game.playscreen.world.guard[i].sprite.getWidth() / 2 && ptWorld.x - range >= game.playscreen.world.guard[i].ptWorld.x - game.playscreen.world.guard[i].sprite.getWidth() / 2) || (ptWorld.x + range >= game.playscreen.world.guard[i].ptWorld.x - game.playscreen.world.guard[i].sprite.getWidth() / 2 && ptWorld.x + range <= game.playscreen.world.guard[i].ptWorld.x + game.playscreen.world.guard[i].sprite.getWidth() / 2)) {
								inLineOfFire = true;
							}
							break;
						case 2: //Left
						case 3:
							if ((midY - range <= game.playscreen.world.guard[i].ptWorld.y && midY - range >= game.playscreen.world.guard[i].ptWorld.y - game.playscreen.world.guard[i].sprite.getHeight()) || (midY + range >= game.playscreen.world.guard[i].ptWorld.y - game.playscreen.world.guard[i].sprite.getHeight() && midY + range <= game.playscreen.world.guard[i].ptWorld.y)) {
								inLineOfFire = true;
							}
							break;
					}
					
					if (inLineOfFire) {
						//Double check line of sight.
						if (game.playscreen.world.isInLineOfSight(this, game.playscreen.world.guard[i], null)) {
							// Within two tiles the shot does 15 extra damage; with TILE_SIZE 32
							// that means under 64 pixels.
							if (dist < game.TILE_SIZE * 2) {
								game.playscreen.world.guard[i].health -= game.sinfo[game.infoSlot].shotgunDamage + 15;
							} else {
								game.playscreen.world.guard[i].health -= game.sinfo[game.infoSlot].shotgunDamage;
							}
							game.playscreen.world.guard[i].healthBarCounter = 50;
							game.playscreen.world.guard[i].blood.startDrop(game.playscreen.world.guard[i].ptWorld, (game.TILE_SIZE / 6), game);
							game.playscreen.world.splat.startDrop(game.playscreen.world.guard[i].ptWorld.x, game.playscreen.world.guard[i].ptWorld.y - game.playscreen.world.guard[i].sprite.getHeight() / 2, game.TILE_SIZE / 6, game);
							
							// A hit guard that is not already setting the alarm, attacking or
							// alert is alerted to this player. A guard that is already attacking
							// switches its target to this player.
							if (!(game.playscreen.world.guard[i].state == Guard.STATE_SETALARM) && game.playscreen.world.guard[i].state != Guard.STATE_ATTACK && game.playscreen.world.guard[i].state != Guard.STATE_ALERT) {
								game.playscreen.world.guard[i].startAlert(id);
							} else if (game.playscreen.world.guard[i].state == Guard.STATE_ATTACK) {
								game.playscreen.world.guard[i].targetID = id;
							}
						}
					}
				}
				// The shot's noise then alerts any on-screen living guard within seven tiles (224
				// with TILE_SIZE 32) that is not already in one of those states, whether or not it
				// was hit or faced.
				if (game.playscreen.world.guard[i].onscreen && game.playscreen.world.guard[i].state != Guard.STATE_SETALARM && game.playscreen.world.guard[i].state != Guard.STATE_ATTACK && game.playscreen.world.guard[i].state != Guard.STATE_ALERT && dist < game.TILE_SIZE * 7) {
					game.playscreen.world.guard[i].startAlert(id);
				}
			}
		}
	}
	
	/**
	 * Starts the attack for this id; returns at once if an attack is already running.
	 */
	public void startAttack() {
		if (attacking) return;
		switch (id) {
			case PID_PUPPY:
				// The puppy needs ammunition except in boss mode or while powered up. Out of ammo,
				// the call only zeroes the counter and returns.
				if (game.playscreen.world.bossmode || poweredUp || game.sinfo[game.infoSlot].numBullets != 0) {
					attacking = true;
				} else {
					shotDelayCounter = 0;
					return;
				}
				
				int range, dist, midY;
				shotDelayCounter = 0;
				// Ammunition is spent only on normal shots, and the count is clamped at 0.
				if (!poweredUp && !game.playscreen.world.bossmode) {
					game.sinfo[game.infoSlot].numBullets--;
					if (game.sinfo[game.infoSlot].numBullets < 0) game.sinfo[game.infoSlot].numBullets = 0;
				}
				// A powered-up shot launches a rocket from the world instead of the hitscan, and
				// alerts guards within eight tiles.
				if (poweredUp) {
					game.playscreen.world.startRocket(ptWorld, direction);
					int i;
					for (i = 0; i < game.playscreen.world.numGuards; i++) {
						if (game.playscreen.world.guard[i].onscreen && game.playscreen.world.guard[i].state != Guard.STATE_DEAD) {
							dist = ptWorld.getDistance(game.playscreen.world.guard[i].ptWorld.x, game.playscreen.world.guard[i].ptWorld.y, true);
							if (!(game.playscreen.world.guard[i].state == Guard.STATE_SETALARM) && game.playscreen.world.guard[i].state != Guard.STATE_ATTACK && game.playscreen.world.guard[i].state != Guard.STATE_ALERT && dist < game.TILE_SIZE * 8) {
								game.playscreen.world.guard[i].startAlert(id);
							}
						}
					}
				} else {
					range = 0;
					// range is 0, so the hit tests check a single line from the player. midY is
					// half a sprite height above ptWorld.y, which is at the feet.
					midY = ptWorld.y - sprite.getHeight() / 2;
					
					//Additional checking for the boss mission.
					if (game.playscreen.world.bossmode) {
						shootBoss(midY, range);
					} else {
						shootGuard(midY, range);
						shootWorldObject(midY, range);
					}
				}
				// The fire animation follows the current running or standing pose; from dig, death
				// or cat fight no fire animation is set.
				switch (mAnimation) {
					case ANIM_RUNDOWN:
					case ANIM_STAND:
						setAnimation(ANIM_FIRE_DOWN);
						sprite.setFrame(0);
						break;
					case ANIM_RUNLEFT:
						setAnimation(ANIM_FIRE_LEFT);
						sprite.setFrame(0);
						break;
					case ANIM_RUNRIGHT:
						setAnimation(ANIM_FIRE_RIGHT);
						sprite.setFrame(0);
						break;
					case ANIM_RUNUP:
						setAnimation(ANIM_FIRE_UP);
						sprite.setFrame(0);
						break;
				}
				break;
			case PID_KITTY:
				// Needs a target chosen by control. The kill drops stealth, makes the guard target
				// this player and call for help, sets its health to 0, counts a stealth kill and
				// starts the cat fight; update clears attacking when the fight ends.
				if (specialAction == SPECIAL_STEALTH_ATTACK) {
					specialAction = SPECIAL_NONE;
					stealth = false;
					sprite.swapImage(imgNormal);
					game.playscreen.world.guard[targetIndex].targetID = id;
					game.playscreen.world.guard[targetIndex].helpCall();
					game.playscreen.world.guard[targetIndex].blood.startDrop(game.playscreen.world.guard[targetIndex].ptWorld, (game.TILE_SIZE / 6), game);
					game.playscreen.world.guard[targetIndex].health = 0;
					game.sinfo[game.infoSlot].stealthKills++;
					setAnimation(ANIM_CATFIGHT);
					attacking = true;
				}
				break;
			case PID_CHICKEN:
				// The chicken enters the taser state and stun pose even if no guard is hit;
				// control ends it after the shot delay.
				attacking = true;
				shotDelayCounter = 0;
				switch (mAnimation) {
					case ANIM_RUNDOWN:
					case ANIM_STAND:
						setAnimation(ANIM_STUN_DOWN);
						sprite.setFrame(0);
						break;
					case ANIM_RUNLEFT:
						setAnimation(ANIM_STUN_LEFT);
						sprite.setFrame(0);
						break;
					case ANIM_RUNRIGHT:
						setAnimation(ANIM_STUN_RIGHT);
						sprite.setFrame(0);
						break;
					case ANIM_RUNUP:
						setAnimation(ANIM_STUN_UP);
						sprite.setFrame(0);
						break;
				}
				// Shocks at most one guard: the first one that is on screen, alive, not stunned,
				// ahead, within two tiles and in line of sight. Setting i = numGuards - 1 ends the
				// loop after its increment. Powered up, the chicken flags the guard to explode;
				// otherwise it deals taserDamage and counts a taser kill if the guard's health
				// reaches 0.
				if (shockedGuard < 0) {
					int i;
					for (i = 0; i < game.playscreen.world.numGuards; i++) {
						if (game.playscreen.world.guard[i].onscreen && game.playscreen.world.guard[i].state != Guard.STATE_DEAD && game.playscreen.world.guard[i].state != Guard.STATE_STUNNED) {
							dist = ptWorld.getDistance(game.playscreen.world.guard[i].ptWorld.x, game.playscreen.world.guard[i].ptWorld.y, true);
							if ((direction == Game.DIRECTION_RIGHT && game.playscreen.world.guard[i].ptWorld.x >= ptWorld.x) || (direction == Game.DIRECTION_LEFT && game.playscreen.world.guard[i].ptWorld.x <= ptWorld.x) || (direction == Game.DIRECTION_UP && game.playscreen.world.guard[i].ptWorld.y <= ptWorld.y) || (direction == Game.DIRECTION_DOWN && game.playscreen.world.guard[i].ptWorld.y >= ptWorld.y)) {
								if ((dist < game.TILE_SIZE * 2) && game.playscreen.world.isInLineOfSight(this, game.playscreen.world.guard[i], null)) {
									shockedGuard = (short)i;
									game.playscreen.world.guard[i].shocked = true;
									if (poweredUp) {
										game.playscreen.world.guard[i].explode = true; //Blow 'em up!
									} else {
										game.playscreen.world.guard[i].health -= game.sinfo[game.infoSlot].taserDamage;
										if (game.playscreen.world.guard[i].health <= 0) {
											game.sinfo[game.infoSlot].taserKills++;
										}
										game.playscreen.world.guard[i].healthBarCounter = 100;
									}
									i = game.playscreen.world.numGuards - 1;
								}
							}
						}
					}
				}
				break;
		}
	}
	
	/**
	 * Ends an attack. For the chicken it first releases the held guard. Then any fire or stun pose
	 * turns into the standing or running pose for the same facing, so direction is kept.
	 */
	public void stopAttack() {
		attacking = false;
		switch (id) {
			case PID_CHICKEN:
				if (shockedGuard > -1) {
					// Unless the guard is exploding, it is released from the shock and put into
					// STATE_STUNNED. Its counter and target are reset either way.
					if (!game.playscreen.world.guard[shockedGuard].explode) {
						game.playscreen.world.guard[shockedGuard].shocked = false;
						//Reactivate the guard, if they're not dead...
						game.playscreen.world.guard[shockedGuard].state = Guard.STATE_STUNNED;
					}
					game.playscreen.world.guard[shockedGuard].counter = 0;
					game.playscreen.world.guard[shockedGuard].targetID = id;
					shockedGuard = -1;
				}
				break;
		}
		switch (mAnimation) {
			case ANIM_FIRE_DOWN:
			case ANIM_STUN_DOWN:
				setAnimation(ANIM_STAND);
				sprite.setFrame(0);
				break;
			case ANIM_FIRE_UP:
			case ANIM_STUN_UP:
				setAnimation(ANIM_RUNUP);
				sprite.setFrame(0);
				break;
			case ANIM_FIRE_LEFT:
			case ANIM_STUN_LEFT:
				setAnimation(ANIM_RUNLEFT);
				sprite.setFrame(0);
				break;
			case ANIM_FIRE_RIGHT:
			case ANIM_STUN_RIGHT:
				setAnimation(ANIM_RUNRIGHT);
				sprite.setFrame(0);
				break;
		}
	}
	
	/**
	 * Walks ptWorld straight toward p, without world.collide, by at most speed on each axis. An
	 * axis snaps to p when it is closer than speed. A horizontal move picks the left or right run,
	 * and the vertical animation is used only when x already matches. From (0, 0) toward (10, 3)
	 * at speed 6, it moves to (6, 3) facing right.
	 */
	public boolean follow(MyPoint p, int speed, boolean nextFrame) {
		moving = false;
		if (p.x < ptWorld.x) {
			moving = true;
			if (ptWorld.x - p.x < speed) ptWorld.x = (short)p.x; else ptWorld.x -= speed;
			setAnimation(ANIM_RUNLEFT);
		} else if (p.x > ptWorld.x) {
			moving = true;
			if (p.x - ptWorld.x < speed) ptWorld.x = (short)p.x; else ptWorld.x += speed;
			setAnimation(ANIM_RUNRIGHT);
		}
		if (p.y < ptWorld.y) {
			if (ptWorld.y - p.y < speed) ptWorld.y = (short)p.y; else ptWorld.y -= speed;
			if (!moving) setAnimation(ANIM_RUNUP);
		} else if (p.y > ptWorld.y) {
			if (p.y - ptWorld.y < speed) ptWorld.y = (short)p.y; else ptWorld.y += speed;
			if (!moving) setAnimation(ANIM_RUNDOWN);
		}
		if (nextFrame && animate == 0) sprite.nextFrame();
		
		//Check if we have reached our position...
		if (ptWorld.getDistance(p.x, p.y, true) <= speed) {
			// Arrival snaps exactly onto p and returns true. With nextFrame true the frame steps
			// whenever animate is 0; with it false, it steps only while the target is not yet
			// reached.
			ptWorld.set(p.x, p.y);
			return true;
		} else {
			if (!nextFrame && animate == 0) sprite.nextFrame();
		}
		return false;
	}

}
