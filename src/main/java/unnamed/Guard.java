/*
 * Runs one enemy guard. The constructor picks stats from the guard's id and lays out patrol points
 * around its start. Each tick, update steps a state machine through move, records a death, then
 * looks for or listens for the current player. move hands off to OnPatrol, Alert, Attack,
 * Investigate, Hear, SetAlarm, FoundNothing or Stunned, which share counter, chaseCounter,
 * targetID and ptTarget and change state when a counter passes a threshold. seePlayer runs after
 * move and sets inSight, so Attack reads the sighting from the previous tick. draw paints the
 * sprite, reaction icons and health bar, and also applies damage from a powered-up player or a
 * taser explosion.
 */
package unnamed;

import com.prilatix.jengine.MyColor;
import com.prilatix.jengine.MyPoint;
import com.prilatix.jengine.Utils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//////////////////////////////////////////////////////////////////////
//  AI NPC obj
public class Guard extends Object
{
	Game game;									//  the game

	/**
	 * Last animation applied by setAnimation; the value -1 forces the next call to reapply, even
	 * for ANIM_STAND.
	 */
	private byte mAnimation;					//  the current animation fram set

	/**
	 * Health taken from the target per shot; Attack divides it by 3 with integer division when the
	 * target is powered up, so 5 becomes 1 and 20 becomes 6.
	 */
	private byte damage;						//  how much damage his shots do
	/**
	 * Flips between 0 and 1 on each update that gets past the popup and shock check.
	 */
	public short animate;	
	
	public short health;						//  health of the guard
	public short maxhealth;						//  max health for guard

	/**
	 * Ticks since the current shot began; damage lands only when it is 0, and firing ends once it
	 * passes shotDelay.
	 */
	public short shotDelayCounter;				//  int to keep track of the shot delay cycle
	public short shotDelay;						//  delay between shots

	/**
	 * Set to 200 on some deaths. While it is above zero, draw shows a bobbing reaction icon and
	 * hides the health bar; when it reaches zero, update switches to the death frame.
	 */
	public short captureTimer;					//  countdown while the guard is knocked down

	/**
	 * Runs from 0 to 44 in Attack, and helpCall runs each time it is 0, so once every 45 attack
	 * ticks.
	 */
	public short helpCounter;					//  helpcall counter

	public boolean dead;						//  is the guard dead
	public boolean inSight;						//  can the guard see a target
	public boolean firing;						//  is the guard firing off a shot
	/**
	 * While set, update stops before move and draw paints the shock sprite instead of the guard.
	 */
	public boolean shocked;						//  is the guard being shocked
	/**
	 * While shocked, makes each draw take 4 health, ending in an explosion at zero.
	 */
	public boolean explode;
	/**
	 * Set when health is used up by a powered-up player or a taser explosion; it earns a 100-point
	 * bonus, skips the capture chance and swaps in the bones image when blood is shown.
	 */
	public boolean showBones;

	public Blood blood;

	public MyPoint ptStart;						//  where the guard starts from
	/**
	 * Point the current state walks toward: the next patrol point, an alarm, the player's last
	 * seen or heard position, or the live target position while attacking.
	 */
	public MyPoint ptTarget;					//  where the guard targets

	public byte id;								//  type of the guard
	public byte state;							//  current state of the guard

	/**
	 * Written only by setAnimation; read by seePlayer to decide which half of the map the guard
	 * can see.
	 */
	public byte direction;						//  direction the guard is facing
	/**
	 * Used both as a player id and as the index into world.player, so the two must match.
	 */
	public byte targetID;						//  id of the character the guard is tracking or attacking

	public Patrol patrol;						//  the patrol parameters for the guard

	/**
	 * Ticks spent in the current state; move increments it after each handler and caps it at 1000,
	 * and state changes reset it.
	 */
	public short counter;						//  how long to linger
	/**
	 * Reused per state: chase ticks in Attack, walking ticks in Investigate and Hear, and return
	 * ticks in track and seePlayer.
	 */
	public short chaseCounter;					//  how long to chase the player before going to normal mode
	/**
	 * Ticks left to draw the health bar; damage taken in draw sets it to 100.
	 */
	public short healthBarCounter;				//  how long the health bar stays visible after damage

	public short points;						//  points for killing a guard

	/**
	 * Ticks a guard returning to post may spend before track stops testing walls and seePlayer
	 * stops looking.
	 */
	public static final short MAX_WAIT_TIME		= 270;	
	/**
	 * Pause in Alert, Investigate, Hear and FoundNothing before acting; its multiples bound
	 * SetAlarm and Stunned (44), chasing in Attack (66) and walking while investigating (88).
	 */
	public static final byte PAUSE_TIME			= 22;									//  delay for a player reation	
	public static final byte SHOW_HEALTH_TIME 	= 50;	
	/**
	 * Copied into world.alarmCounter when a guard reaches an alarm; Attack keeps chasing while
	 * that counter is above zero.
	 */
	public static final short ALARM_TIME		= 100;
	/**
	 * Ticks a pacing or area guard stands at each patrol point before heading to the next.
	 */
	private static final byte PAUSE_AT_POINT_TIME= 50;

	/**
	 * Pixels per tick when patrolling, investigating or listening; chasing and alarm runs use the
	 * player's run speed instead.
	 */
	private int WALK_SPEED;											//  walking speed of the guard

	/**
	 * move dispatches on these values and draw picks reaction icons from them.
	 */
	public static final byte STATE_PATROL		 = 0;	
	public static final byte STATE_ALERT		 = 1;
	public static final byte STATE_ATTACK		 = 2;
	public static final byte STATE_INVESTIGATE	 = 3;
	public static final byte STATE_RETURNTOPOST  = 4;
	public static final byte STATE_FOUNDNOTHING  = 5;
	public static final byte STATE_DEAD			 = 6;
	public static final byte STATE_STUNNED		 = 7;
	public static final byte STATE_HEAR			 = 8;
	public static final byte STATE_SETALARM		 = 9;

	//////////////////////////////////////////////////////////////////////
	// Constants to identify animation states
	public static final byte		ANIM_STAND = 0;
	public static final byte		ANIM_RUNLEFT = 1;
	public static final byte		ANIM_RUNRIGHT = 2;
	public static final byte		ANIM_RUNUP = 3;
	public static final byte		ANIM_RUNDOWN = 4;
	public static final byte		ANIM_FIRE_DOWN = 5;
	public static final byte		ANIM_FIRE_UP = 6;
	public static final byte		ANIM_FIRE_LEFT = 7;
	public static final byte		ANIM_FIRE_RIGHT = 8;
	public static final byte		ANIM_DEATH = 9;

	//////////////////////////////////////////////////////////////////////
	// The frames for each of the animation states.
	public static final short[]	FRAMES_STAND = { 0 };
	/**
	 * Walk cycles put the standing frame between two stride frames, so four steps show three
	 * distinct images.
	 */
	public static final short[]	FRAMES_RUNRIGHT = { 6, 7, 6, 8 };
	public static final short[]	FRAMES_RUNLEFT = { 11,10,11,9 };
	public static final short[]	FRAMES_RUNUP = { 3, 4, 3, 5 };
	public static final short[]	FRAMES_RUNDOWN = { 0, 1, 0, 2 };
	public static final short[]	FRAMES_FIRE_DOWN = { 12 };
	public static final short[]	FRAMES_FIRE_UP = { 13 };
	public static final short[]	FRAMES_FIRE_RIGHT = { 14 };
	public static final short[]	FRAMES_FIRE_LEFT = { 15 };
	public static final short[]	FRAMES_DEATH = { 16 };



	/**
	 * Passed to talk at each point where the guard reacts.
	 */
	public static final byte TALKTYPE_GIVEUP		= 0;
	public static final byte TALKTYPE_SEEPLAYER		= 1;
	public static final byte TALKTYPE_FOUNDNOTHING	= 2;
	public static final byte TALKTYPE_QUESTION		= 3;
	public static final byte TALKTYPE_HELP			= 4;
	public static final byte TALKTYPE_STEALTH		= 5;
	public static final byte TALKTYPE_HEAR			= 6;

	public static final byte WEAPON_PISTOL			= 0;
	public static final byte WEAPON_SHOTGUN			= 1;
	public static final byte WEAPON_MGUN			= 2;
	public static final byte WEAPON_ROCKET			= 3;


	//////////////////////////////////////////////////////////////////////
	public Guard(Game g, byte ID, Image[] img, int x, int y, Patrol paramPatrol)
	{
		super(img);

		game = g;

		id = ID;
		targetID = 0;

		// reset runs before maxhealth is chosen below, so health is assigned again once the id
		// switch has set maxhealth.
		reset();

		patrol = new Patrol();
		// Fills this guard's own Patrol with copy, so the layout code below writes to this
		// instance.
		patrol.copy(paramPatrol);

		ptStart	= new MyPoint();
		ptStart.set(x, y);

		ptTarget = new MyPoint();

		blood = new Blood(6);

		sortOffset = (short)(sprite.getHeight() / 3);

		WALK_SPEED		= 2;					//  the speed of a guard normal
		// Stats by guard type; any id not listed keeps damage, points, shotDelay and maxhealth at
		// zero.
		switch (id)
		{
			case 3:
				damage		= 5;
				points		= 200;
				shotDelay	= (short)game.PISTOL_DELAY; 
				maxhealth	= 100;
				break;

			// Type 4 has a fixed shot delay of 7 ticks instead of one based on PISTOL_DELAY.
			case 4:
				damage		= 5;
				points		= 700;
				shotDelay	= 7;
				maxhealth	= 170; 
				break;

			case 5:
				damage		= 6;
				points		= 600;
				shotDelay	= (short)(game.PISTOL_DELAY - 6);
				maxhealth	= 155;
				break;

			case 6:
				damage		= 5;
				points		= 500;
				shotDelay	= (short)(game.PISTOL_DELAY - 5);
				maxhealth	= 140;
				break;

			case 7:
				damage		= 5;
				points		= 300;
				shotDelay	= (short)(game.PISTOL_DELAY - 1);	
				maxhealth	= 110; 
				break;

			case 8:
				damage		= 5;
				points		= 400;
				shotDelay	= (short)(game.PISTOL_DELAY - 3);
				maxhealth	= 130; 
				break;

			// Type 13 does four times the usual damage and, in update, never gets the capture
			// chance on death.
			case 13:
				damage		= 20;
				points		= 800;
				shotDelay	= (short)(game.PISTOL_DELAY + 6);
				maxhealth	= 190;
				break;

			default:
				break;
		}

		// Collision box built from tenths of the sprite: a 32 by 40 sprite gives iw 12 and ih 4,
		// so the call receives (12, 32, -12, -2).
		int iw = (sprite.getWidth() / 10) * 4;
		int ih = sprite.getHeight() / 10;
		sprite.defineCollisionRectangle(iw, (ih * 8), (-iw), -(ih / 2));
		
		sprite.setOffset(game.x - sprite.getWidth() / 2, game.y - sprite.getHeight());

		//  set the guards animation
		setAnimation(ANIM_STAND);
		// Placed at the start first; pacing and area patrols then move the guard to a randomly
		// chosen patrol point.
		moveto(ptStart);

		health	= maxhealth;										//  set max health

		// Patrol type 0 stores only the start, type 1 stores two points two tiles either side, and
		// type 2 stores four corners of a box areaSize tiles wide.
		int dist = 0;
		switch (patrol.type)
		{
			//  stands still and turns in direction of orginial direxction
			case 0:
				patrol.point[0].set(ptStart.x, ptStart.y);
				break;
		
			//  patrol back and forth
			case 1:
				// With 16-pixel tiles, dist is 32: orgDirection 0 or 1 puts the points 32 above
				// and below the start, and 2 or 3 puts them 32 left and right.
				dist = game.TILE_SIZE * 2;	
				switch (patrol.orgDirection)
				{
					case 0:
					case 1:
						//x			//y
						patrol.point[0].x	= ptStart.x;
						patrol.point[0].y	= ptStart.y - dist;
		
						patrol.point[1].x	= ptStart.x;
						patrol.point[1].y	= ptStart.y + dist;
						break;

					case 2:
					case 3:
						//  x						//y
						patrol.point[0].x	= ptStart.x - dist;
						patrol.point[0].y	= ptStart.y;
		
						patrol.point[1].x	= ptStart.x + dist;
						patrol.point[1].y	= ptStart.y;
						break;
				}
				// Random starting end, index 0 or 1.
				patrol.currpoint	= (short)Utils.RandNum(0, 1);
				moveto(patrol.point[patrol.currpoint]);
				break;
		
			case 2:
				//  patrol 4 corners
				dist = game.TILE_SIZE * patrol.areaSize;
				patrol.point[0].x	= ptStart.x + dist - game.TILE_SIZE;								//  upper right corner
				patrol.point[0].y	= ptStart.y - dist + game.TILE_SIZE;
		
				patrol.point[1].x	= ptStart.x - game.TILE_SIZE;										//  upper left corner
				patrol.point[1].y	= ptStart.y - dist + game.TILE_SIZE;
		
				patrol.point[2].x	= ptStart.x - game.TILE_SIZE;										//  bottom left corner
				patrol.point[2].y	= ptStart.y;
		
				patrol.point[3].x	= ptStart.x + dist - game.TILE_SIZE;								//  bottom right corner
				patrol.point[3].y	= ptStart.y;

				// The training level for avoiding sight always starts at corner 0; other levels
				// start at a random corner.
				if (game.sinfo[game.infoSlot].currlevel == World.LEVEL_TRAINING_AVOID_SIGHT)
				{
					patrol.currpoint = 0;
				}
				else
				{
					patrol.currpoint = (short)Utils.RandNum(0, 3);
				}

				moveto(patrol.point[patrol.currpoint]);
				break;
				
			default:
				break;
		}

		//  now update the patrol
		OnPatrol();
	}

	//////////////////////////////////////////////////////////////////////
	public void reset() 
	{
		setAnimation(ANIM_STAND);
		health				= maxhealth; 
		explode				= false;
		animate				= 0;
		counter				= 0;
		dead				= false;
		inSight				= false;
		firing				= false;
		// Forces the next setAnimation call to reapply frames and direction, including the
		// ANIM_STAND set later in the constructor.
		mAnimation			= -1;
		shotDelayCounter	= 0;
		state				= STATE_PATROL;
		shocked				= false;
		active				= true;
		showBones			= false;
		burned				= true;
		
		helpCounter			= 0;
	}

	//////////////////////////////////////////////////////////////////////
	public void free()
	{
		super.free();

		ptTarget	= null;
		ptStart		= null;

		// The null checks mean patrol and blood are freed only once, even if free is called again.
		if (patrol != null)
		{
			patrol.free();
			patrol			= null;
		}

		if (blood != null)
		{
			blood.free();
			blood = null;
		}
	}

	//////////////////////////////////////////////////////////////////////
	public boolean track(MyPoint p, int speed, boolean nextFrame)
	{
		boolean moving					= false;
		boolean testForCollsion			= false;

		// States not listed here, such as patrol, move without wall checks.
		if (state == STATE_ATTACK || state == STATE_INVESTIGATE || state == STATE_FOUNDNOTHING || state == STATE_SETALARM || state == STATE_HEAR || state == STATE_RETURNTOPOST)
		{
			testForCollsion = true;
		}

		if (state == STATE_RETURNTOPOST)
		{
			// A guard returning to post for 270 ticks counts as stuck and stops testing walls so
			// it can reach its post. chaseCounter is held at 270, which also keeps seePlayer from
			// seeing anyone.
			if (++chaseCounter >= MAX_WAIT_TIME)
			{
				//  could indicate a stuck on a solid
				chaseCounter		= (short)(MAX_WAIT_TIME);
				testForCollsion		= false;
			}
		}

		// Old position, restored on whichever axis hits a solid.
		int tx = ptWorld.x;
		int ty = ptWorld.y;

		// x is stepped before y. Each axis moves at most speed pixels and snaps to the target when
		// closer, so it never overshoots.
		if (p.x < ptWorld.x)
		{
			moving = true;
			if (ptWorld.x - p.x < speed)
			{
				ptWorld.x			= (short)(p.x);
			}
			else
			{
				ptWorld.x			-= speed;
			}

			// A firing guard keeps its fire pose while moving.
			if (!firing) setAnimation(ANIM_RUNLEFT);

			if (testForCollsion == true)
			{
				// Runs the base update at the new position before reading the ground cell under
				// the bottom of the collision box (y plus colh).
				super.update(game, game.playscreen.world);
				boolean withGuard = false;
				short cellid = game.playscreen.world.groundMap.getCell(game.playscreen.world.groundMap.getColumn(ptWorld.x), game.playscreen.world.groundMap.getRow((ptWorld.y + sprite.colh)));
				if (game.playscreen.world.collideSolid(cellid, this, true) || withGuard) 
				{
					//  undo the move, this way we can't fall through walls
					ptWorld.x			= tx;
					// After the undo, the world is retranslated and the base update runs again, so
					// both follow the restored position.
					game.playscreen.world.translate();
					super.update(game, game.playscreen.world);
				}
			}
		}
		else if (p.x > ptWorld.x)
		{
			moving = true;
			if (p.x - ptWorld.x < speed)
			{
				ptWorld.x			= (short)(p.x);
			}
			else
			{
				ptWorld.x			+= speed;
			}

			if (!firing) setAnimation(ANIM_RUNRIGHT);

			if (testForCollsion == true)
			{
				super.update(game, game.playscreen.world);
				boolean withGuard = false;
				short cellid = game.playscreen.world.groundMap.getCell(game.playscreen.world.groundMap.getColumn(ptWorld.x), game.playscreen.world.groundMap.getRow((ptWorld.y + sprite.colh)));
				if (game.playscreen.world.collideSolid(cellid, this, true) || withGuard) 
				{
					//  undo the move, this way we can't fall through walls
					ptWorld.x			= tx;
					game.playscreen.world.translate();
					super.update(game, game.playscreen.world);
				}
			}
		}

		if (p.y < ptWorld.y)
		{
			if (ptWorld.y - p.y < speed)
			{
				ptWorld.y			= (short)(p.y);
			}
			else
			{
				ptWorld.y			-= speed;
			}

			// Vertical movement sets the animation only when there was no horizontal move, so a
			// diagonal step shows the side-facing run.
			if (!moving && !firing) setAnimation(ANIM_RUNUP);

			if (testForCollsion == true)
			{
				super.update(game, game.playscreen.world);
				boolean withGuard = false;
				short cellid = game.playscreen.world.groundMap.getCell(game.playscreen.world.groundMap.getColumn(ptWorld.x), game.playscreen.world.groundMap.getRow((ptWorld.y + sprite.colh)));
				if (game.playscreen.world.collideSolid(cellid, this, true) || withGuard) 
				{
					//  undo the move, this way we can't fall through walls
					ptWorld.y			= ty;
					game.playscreen.world.translate();
					super.update(game, game.playscreen.world);	
				}
			}
		}
		else if (p.y > ptWorld.y)
		{
			if (p.y - ptWorld.y < speed)
			{
				ptWorld.y			= (short)(p.y);
			}
			else
			{
				ptWorld.y			+= speed;
			}

			if (!moving && !firing) setAnimation(ANIM_RUNDOWN);

			if (testForCollsion == true)
			{
				super.update(game, game.playscreen.world);
				boolean withGuard = false;
				short cellid = game.playscreen.world.groundMap.getCell(game.playscreen.world.groundMap.getColumn(ptWorld.x), game.playscreen.world.groundMap.getRow((ptWorld.y + sprite.colh)));
				if (game.playscreen.world.collideSolid(cellid, this, true) || withGuard) 
				{
					//  undo the move, this way we can't fall through walls
					ptWorld.y			= ty;
					game.playscreen.world.translate();
					super.update(game, game.playscreen.world);	
				}
			}
		}	

		// Callers pass true every second or third game frame, which sets the pace of the walk
		// cycle.
		if (nextFrame) sprite.nextFrame();

		//  check if a player can move anymore
		if (ptWorld.getDistance(p.x, p.y, true) <= speed)
		{
			ptWorld.set(p.x, p.y);
			return true;
		}

		//  by default if it returns false should keep moving
		return false;
	}

	//////////////////////////////////////////////////////////////////////
	public void update(Game game, World world)  
	{
		super.update(game, world);

		// Counts down the time knocked down; at zero the guard shows the death frame.
		if (captureTimer > 0)
		{
			captureTimer--;
			if (captureTimer <= 0)
			{
				//  can't capture
				captureTimer = 0;

				//  now capute him and kill them
				setAnimation(ANIM_DEATH);
			}
		}

		//  do not update if a popup is in effect
		if (game.popup.isActive || shocked) return;

		//  move the guard based on things, including updating it's state
		move(world);

		// Alternates 0, 1, 0, 1 across ticks.
		animate++;
		if (animate > 1)
		{
			animate = 0;
		}

		// move returns at once when health is gone, so this block only records the kill; dead
		// stops it from scoring twice.
		if (health <= 0)
		{
			//  fix damage amount
			health	= 0;

			//  kill guard
			if (!dead)	
			{
				healthBarCounter	= 0;
				state				= STATE_DEAD;
				setAnimation(ANIM_DEATH);
				dead				= true;

				int rand;

				//  map kill
				game.sinfo[game.infoSlot].numGuardsKilled++;

				//  add score to your players total
				game.sinfo[game.infoSlot].score += points;
				// Bone kills earn points plus 100. Other kills by guards whose id is not 13 leave
				// the guard down for 200 ticks when RandNum returns 0.
				if (showBones)
				{
					//  add 100 bonus for a kill that leaves bones
					game.sinfo[game.infoSlot].score	+= 100;		
				}
				else
				{
					if (id != 13)
					{
						rand = Utils.RandNum(0, 3);
						if (rand == 0)
						{
							//  cause the guard to go down for 200 cycles
							captureTimer = 200;
							setAnimation(ANIM_STAND);
						}
					}
				}
			}

			// Dead guards never reach the sight and hearing checks.
			return;
		}

		//  do not update anything if your setting an alarm
		if (state == STATE_SETALARM) 
		{
			return;
		}

		//  only update when they can see if your close enough and provided your hostile
		if ((state == STATE_ATTACK) || (state == STATE_ALERT))
		{
			//  while engaged
			seePlayer(game.playscreen.world.player[targetID]);		//  used to track the player while engaged
		}		
		else
		{
			// seePlayer runs first and is always evaluated; if it switches the guard to alert or
			// investigate, it returns true and hearing is skipped. Otherwise a guard on screen
			// that is patrolling or has found nothing hears a living, non-stealth, moving current
			// player within 2.5 tiles, which is 40 pixels with 16-pixel tiles.
			if (!seePlayer(game.playscreen.world.player[game.playscreen.world.currplayer]) && onscreen && (state == STATE_PATROL || state == STATE_FOUNDNOTHING) && game.playscreen.world.player[game.playscreen.world.currplayer].health > 0 && !game.playscreen.world.player[game.playscreen.world.currplayer].stealth && game.playscreen.world.player[game.playscreen.world.currplayer].moving && ptWorld.getDistance(game.playscreen.world.player[game.playscreen.world.currplayer].ptWorld.x, game.playscreen.world.player[game.playscreen.world.currplayer].ptWorld.y, true) <= (game.TILE_SIZE / 2) * 5)
			{
				// counter 0 lets Hear's one-time setup run when counter reaches 1 on the next
				// tick.
				targetID				= game.playscreen.world.player[game.playscreen.world.currplayer].id;
				state					= STATE_HEAR;
				counter					= 0;
			}
		}
	}

	//////////////////////////////////////////////////////////////////////
	private void OnPatrol()
	{
		// Called each tick for STATE_PATROL and STATE_RETURNTOPOST, and once from the constructor.
		switch (patrol.type)
		{
			//  stands still and turns in direction of orginial direxction
			case Patrol.PATROLTYPE_STAND:
				switch (patrol.state)
				{
					// Faces orgDirection on frame 0; the turn goes through setAnimation, which
					// also sets direction for seePlayer.
					case Patrol.PATROLSTATE_STANDING:
						switch(patrol.orgDirection)
						{
							case Game.DIRECTION_UP:
								setAnimation(ANIM_RUNUP);
								break;

							case Game.DIRECTION_DOWN:
								setAnimation(ANIM_RUNDOWN);
								break;

							case Game.DIRECTION_LEFT:
								setAnimation(ANIM_RUNLEFT);
								break;

							case Game.DIRECTION_RIGHT:
								setAnimation(ANIM_RUNRIGHT);
								break;
						}

						sprite.setFrame(0);
						break;

					case Patrol.PATROLSTATE_WALKING:
						// A standing guard walks back to point[0], its start, then stands facing
						// orgDirection again.
						if(track(patrol.point[0], WALK_SPEED, game.currframe % 3 == 0 ? true : false))
						{
							patrol.state		= Patrol.PATROLSTATE_STANDING;
							counter				= 0;
							state				= STATE_PATROL;
						}
						break;
				}
				break;
		
			case Patrol.PATROLTYPE_PACE:
			case Patrol.PATROLTYPE_AREA:
				switch (patrol.state)									
				{
					case Patrol.PATROLSTATE_STANDING:									// patrol at this point
						sprite.setFrame(0);					//  set animation for stand still
		
						// move increments counter, so the guard waits 50 ticks here. Arrival
						// resets counter to 0 first.
						if (counter >= PAUSE_AT_POINT_TIME)
						{
							counter				= 0;
							patrol.state		= Patrol.PATROLSTATE_WALKING;
							patrol.currpoint++;

							// && binds tighter than ||, so four points wrap for an area patrol and
							// two for a pace.
							if (patrol.type == Patrol.PATROLTYPE_AREA && patrol.currpoint >= Patrol.NUM_POINTS || patrol.type == Patrol.PATROLTYPE_PACE && patrol.currpoint >= 2)
							{
								patrol.currpoint	= 0;			//  reset current point to the first one
							}

							//  wander towards new point
							ptTarget.set(patrol.point[patrol.currpoint].x, patrol.point[patrol.currpoint].y);
						}
						break;
		
					case Patrol.PATROLSTATE_WALKING:
						// The walk cycle advances every third game frame. Arrival also ends
						// STATE_RETURNTOPOST by setting STATE_PATROL.
						if(track(ptTarget, WALK_SPEED, game.currframe % 3 == 0 ? true : false))
						{
							patrol.state		= Patrol.PATROLSTATE_STANDING;
							counter				= 0;
							state				= STATE_PATROL;
						}
						break;
				}
				break;

			default:
				break;
		}
	}

	//////////////////////////////////////////////////////////////////////
	public void helpCall()
	{
		// Recruits only other guards that are on screen, patrolling and not shocked, and only
		// within 4 tiles; the caller speaks once per recruit.
		for (int i = 0; i < game.playscreen.world.numGuards; i++)
		{
			if (this == game.playscreen.world.guard[i] || !game.playscreen.world.guard[i].onscreen || game.playscreen.world.guard[i].state != STATE_PATROL || game.playscreen.world.guard[i].shocked) continue;

			if (ptWorld.getDistance(game.playscreen.world.guard[i].ptWorld.x, game.playscreen.world.guard[i].ptWorld.y, true) < (game.TILE_SIZE * 4))
			{
				talk(Guard.TALKTYPE_HELP);
				game.playscreen.world.guard[i].state		= STATE_ALERT;
				game.playscreen.world.guard[i].targetID	= targetID;
				game.playscreen.world.guard[i].chaseCounter		= 0;
				// counter 2 skips Alert's first-tick sighting line, and the recruit still waits
				// until counter passes PAUSE_TIME.
				game.playscreen.world.guard[i].counter	= 2;
			}
		}
	}

	//////////////////////////////////////////////////////////////////////
	public void draw(Graphics g)
	{
		//  a powered-up player 1 hurts guards close by
		if (onscreen && health > 0 && game.playscreen.world.poweredUp && game.playscreen.world.player[game.playscreen.world.currplayer].id == Player.PID_KITTY && this != game.playscreen.world.alarmguard)
		{
			// Runs on every draw call, so a guard within 2 tiles loses 15 health each time it is
			// drawn; the condition above excludes alarmguard.
			if (game.playscreen.world.player[game.playscreen.world.currplayer].ptWorld.getDistance(ptWorld.x, ptWorld.y, true) < game.TILE_SIZE * 2)
			{
				//  do damage
				health -= 15;
				healthBarCounter	= SHOW_HEALTH_TIME * 2;

				if (health <= 0)
				{
					// Marks a bone kill; update does the scoring when it next finds health at or
					// below zero.
					showBones = true;
				}

				//  make sure guard is always aware of you
				if (state != Guard.STATE_SETALARM && state != Guard.STATE_ATTACK && state != Guard.STATE_ALERT)
				{
					// Alerts toward player id 1 unless the guard is already engaged.
					startAlert((byte) 1);
				}
			}
		}

		if (healthBarCounter > 0)
		{
			healthBarCounter--;
			// The bar stays hidden while the guard is down for capture.
			if (captureTimer <= 0)
			{

				Utils.drawProgress(g, ptScreen.x, ptScreen.y, sprite.getWidth(), sprite.getHeight() / 6, health, maxhealth, MyColor.BLACK, MyColor.RED, MyColor.WHITE);
			}
		}

		//  if charachter was tasered
		if (shocked && !dead)
		{
			firing					= false;
			game.playscreen.world.sprShock.setPosition(ptScreen.x + sprite.getWidth() / 2 - game.playscreen.world.sprShock.getWidth() / 2, ptScreen.y);
			game.playscreen.world.sprShock.paint(g);
			// The shock animation steps every second game frame.
			if (game.currframe % 2 == 0)
			{
				game.playscreen.world.sprShock.nextFrame();
			}

			// Each draw takes 4 health. At zero the guard explodes once, because shocked is
			// cleared, and calls for help.
			if (explode)
			{
				health -= 4;
				healthBarCounter	= SHOW_HEALTH_TIME * 2;

				if (health <= 0)
				{
					showBones			= true;
					shocked				= false;
					MyPoint p		= new MyPoint();
					p.set(ptWorld.x, ptWorld.y - sprite.getHeight() / 2);
					game.playscreen.world.startExplode(p);
					helpCall();
					game.sinfo[game.infoSlot].taserKills++;
				}
			}
		}
		else
		{
			if (!onscreen) return;

			// Reaction icons are centred over the sprite and raised by 7/10 of the icon's height.
			int x = ptScreen.x + sprite.getWidth() / 2 - game.playscreen.world.sprReaction.getWidth() / 2;
			int y = ptScreen.y - ((game.playscreen.world.sprReaction.getHeight() / 10) * 7);

			//  if dead then draw the bones image instead of the sprite
			if (showBones && dead && game.showBlood)
			{
				// Anchor 20 is Graphics.TOP | Graphics.LEFT, so the bones image starts at the
				// sprite's top-left, offset included.
				g.drawImage(game.playscreen.world.imgBones, sprite.getX() + sprite.getXOffset(), sprite.getY() + sprite.getYOffset(), 20);
			}
			else
			{
				super.draw(g);
			}

			if (captureTimer > 0 )
			{
				game.playscreen.world.sprReaction.setFrame(4);
				// Raised 0 to 9 pixels by captureTimer % 10, so the icon moves as the timer counts
				// down.
				game.playscreen.world.sprReaction.setPosition(x, y - (captureTimer % 10));
				game.playscreen.world.sprReaction.paint(g);
			}

			// Icon frame 0 marks alert, attack and alarm, frame 1 investigating, returning or
			// found nothing, and frame 2 hearing; patrol, stunned and dead show no icon.
			switch (state)
			{
				case STATE_ALERT:
				case STATE_ATTACK:
				case STATE_SETALARM:
					game.playscreen.world.sprReaction.setFrame(0);
					game.playscreen.world.sprReaction.setPosition(x, y);
					game.playscreen.world.sprReaction.paint(g);
					break;

				case STATE_INVESTIGATE:
				case STATE_RETURNTOPOST:
				case STATE_FOUNDNOTHING:
					game.playscreen.world.sprReaction.setFrame(1);
					game.playscreen.world.sprReaction.setPosition(x, y);
					game.playscreen.world.sprReaction.paint(g);
					break;

				case STATE_HEAR:
					game.playscreen.world.sprReaction.setFrame(2);
					game.playscreen.world.sprReaction.setPosition(x, y);
					game.playscreen.world.sprReaction.paint(g);
					break;
			}
		}
	}

	//////////////////////////////////////////////////////////////////////
	public boolean seePlayer(Player p)
	{
		// Cleared on every call, so inSight holds only this call's result.
		inSight							= false;

		if (p.health <= 0 || !p.active) return false;

		if (state == STATE_STUNNED || state == STATE_DEAD) return false;

		// A returning guard is blind for its first 22 ticks and again from tick 270.
		if (state == STATE_RETURNTOPOST && (chaseCounter < PAUSE_TIME || chaseCounter >= MAX_WAIT_TIME)) return false;

		boolean headOnScreen = false;

		MyPoint head	= new MyPoint();
		// Head point: the horizontal centre, 4/10 down from the sprite top. It must lie inside the
		// screen rectangle unless the guard is attacking.
		head.set(ptScreen.x + sprite.getWidth() / 2, ptScreen.y + (sprite.getHeight() / 10) * 4);
		if (head.collideWith(game.x, game.y, game.resw, game.resh))
		{
			headOnScreen = true;
		}
		head			= null;

		if (state != STATE_ATTACK && !headOnScreen) return false;

		//  facing direction of player and guard
		boolean facing = false;
		// Directions follow setAnimation. World y grows downward.
		if (direction == Game.DIRECTION_RIGHT && p.ptWorld.x >= ptWorld.x 
			|| direction == Game.DIRECTION_LEFT && p.ptWorld.x <= ptWorld.x 
			|| direction == Game.DIRECTION_UP && p.ptWorld.y <= ptWorld.y 
			|| direction == Game.DIRECTION_DOWN && p.ptWorld.y >= ptWorld.y)
		{
			facing = true;
		}

		if (!facing) return false;

		boolean seen = game.playscreen.world.isInLineOfSight(this, p, null);

		if (seen)
		{
			MyPoint start		= game.playscreen.world.getLineOfSightOrigin(this);
			MyPoint end			= game.playscreen.world.getLineOfSightOrigin(p);

			// With 16-pixel tiles: sight reaches 96 pixels, an alert is raised under 64, and the
			// guard investigates from 64 to 95.
			int max_vision = game.TILE_SIZE * 6;	
 			int dist = start.getDistance(end.x, end.y, true);

			//  target is in sight
			if (!p.stealth && (dist <= (max_vision)) && headOnScreen)
			{
				inSight = true;
			}

			// Continuous sight keeps Attack's chase from timing out.
			if (inSight) chaseCounter	= 0;

			// Only unengaged guards change state here; engaged guards just refresh inSight.
			if (state != STATE_SETALARM && state != STATE_ATTACK && state != STATE_ALERT)
			{
				//  a player in stealth is only noticed from a closer distance
				if (p.stealth)
				{
					MyPoint point	= new MyPoint();	
					point.x = end.x;
					// Measured to a point a quarter tile below the player's sight origin; the
					// player is noticed under 2.5 tiles.
					point.y = end.y + game.TILE_SIZE / 4;
					int tempdist = start.getDistance(point.x, point.y, true);

					if (tempdist < (game.TILE_SIZE / 2) * 5)
					{
						startAlert(p.id);
						if (p.stealthTimer == 0)
						{
							// The stealth timer starts only if it is not already running.
							p.stealthTimer = game.sinfo[game.infoSlot].stealthMaxTime;
						}
						p.specialAction = 0;
						p.doAction();
						return true;
					}
					point = null;
				}
				else
				{
					//  the player is close, raise the alert
					if (dist < max_vision - game.TILE_SIZE * 2)
					{
						startAlert(p.id);

						//  start the stealth timer for player 1
						if (p.id == Player.PID_KITTY)
						{
							if (p.stealthTimer == 0)
							{
								p.stealthTimer = game.sinfo[game.infoSlot].stealthMaxTime;
							}
						}
						return true;
					}
					else if (dist < max_vision && state != STATE_INVESTIGATE)
					{
						//  you are within range, go investigate
						targetID						= p.id; 
						state							= STATE_INVESTIGATE;
						counter							= 0;
						return true;
					}
				}
			}

			start		= null;
			end			= null;
		}

		//  this is used for keeping track of the player
		return false;
	}

	//////////////////////////////////////////////////////////////////////
	private void Alert()
	{
		//  only the first time
		if (counter == 1) 
		{
			// startAlert and helpCall leave counter at 0 or 2, and move increments it after this
			// handler, so counter is 1 only on the tick after startAlert.
			talk(Guard.TALKTYPE_SEEPLAYER);
		}

		if (counter > PAUSE_TIME)
		{
			// A point from checkAlarm sends the guard to raise the alarm; null means it attacks
			// straight away.
			MyPoint p = game.playscreen.world.checkAlarm(this);						//  alarm to run to, if any
			if (p != null)
			{
				state			= STATE_SETALARM;
				ptTarget.set(p.x, p.y); 
			}
			else
			{
				state			= STATE_ATTACK; 
			}
			p					= null;

			chaseCounter		= 0;
			counter				= 0;
		}
	}

	//////////////////////////////////////////////////////////////////////
	private void SetAlarm()
	{
		//  secure location where player tripped alarm
		track(ptTarget, game.playscreen.world.player[game.playscreen.world.currplayer].RUN_SPEED + (game.playscreen.world.player[game.playscreen.world.currplayer].RUN_SPEED / 3), game.currframe % 2 == 0 ? true : false);

		// The guard runs at 4/3 of the current player's run speed with integer division (6 + 2 =
		// 8), and frames advance every second game frame. Within 2 tiles of the target the alarm
		// goes off.
		if (ptWorld.getDistance(ptTarget.x, ptTarget.y, true) <= game.TILE_SIZE * 2)
		{
			//  set alarm
			game.playscreen.world.alarmCounter										= ALARM_TIME;
			// alarmguard is reset to a live patrolling guard, placed two tiles below the alarm and
			// alerted on the current player. Its ANIM_STAND call takes effect because reset left
			// mAnimation at -1.
			game.playscreen.world.alarmguard.reset();
			game.playscreen.world.alarmguard.ptStart.set(ptTarget.x, ptTarget.y + (game.TILE_SIZE * 2));
			game.playscreen.world.alarmguard.moveto(game.playscreen.world.alarmguard.ptStart);
			game.playscreen.world.alarmguard.startAlert(game.playscreen.world.player[game.playscreen.world.currplayer].id);
			game.playscreen.world.alarmguard.setAnimation(ANIM_STAND);
			
			state																	= STATE_ATTACK;
			chaseCounter															= 0;
			counter																	= 0;
		}

		//  track reached point alert
		if (counter > PAUSE_TIME * 2)
		{
			// After 44 ticks the guard attacks even if it never reached the alarm.
			state		= STATE_ATTACK;
			chaseCounter			= 0;
			counter		= 0;
		}
	}

	//////////////////////////////////////////////////////////////////////
	private void Investigate()
	{
		//  only the first time
		if (counter == 1)
		{
			// Fixes the target's position at this moment; later moves by the player are not
			// followed.
			talk(Guard.TALKTYPE_QUESTION);
			ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x, game.playscreen.world.player[targetID].ptWorld.y); 
			chaseCounter	= 0;
		}

		if (counter > PAUSE_TIME)
		{
			chaseCounter++;
			// Gives up after 88 walking ticks or on arrival, whichever comes first; the timeout is
			// tested before track runs.
			if (chaseCounter >= PAUSE_TIME * 4 || track(ptTarget, WALK_SPEED, game.currframe % 3 == 0 ? true : false))
			{
				talk(Guard.TALKTYPE_FOUNDNOTHING);
				state			= STATE_FOUNDNOTHING;
				counter			= 0;
				chaseCounter	= 0;
			}
		}
	}

	//////////////////////////////////////////////////////////////////////
	private void Hear()
	{
		//  only the first time
		if (counter == 1)
		{
			// Same flow as Investigate, with a different line spoken.
			talk(TALKTYPE_HEAR);
			ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x, game.playscreen.world.player[targetID].ptWorld.y); 
			chaseCounter	= 0;
		}

		if (counter > PAUSE_TIME)
		{
			chaseCounter++;
			if (chaseCounter >= PAUSE_TIME * 4 || track(ptTarget, WALK_SPEED, game.currframe % 3 == 0 ? true : false))
			{
				talk(Guard.TALKTYPE_FOUNDNOTHING);
				state			= STATE_FOUNDNOTHING;
				counter			= 0;
				chaseCounter	= 0;
			}
		}
	}

	//////////////////////////////////////////////////////////////////////
	private void Stunned()
	{
		// Shows the death frame for 44 ticks, then wakes straight into attack and recruits nearby
		// patrolling guards.
		if (counter < PAUSE_TIME * 2)
		{
			setAnimation(ANIM_DEATH);
		}
		else
		{
			setAnimation(ANIM_STAND);
			state			= STATE_ATTACK;
			chaseCounter	= 0;	
			counter			= 0;
			helpCall();
		}
	}

	//////////////////////////////////////////////////////////////////////
	private void FoundNothing()
	{
		//  standstill
		sprite.setFrame(0); 
		if (counter > PAUSE_TIME)
		{
			state					= STATE_RETURNTOPOST;
			// PATROLSTATE_WALKING makes OnPatrol walk to ptTarget.
			patrol.state			= Patrol.PATROLSTATE_WALKING;
			// Heads back to the patrol point the guard last had, which is not necessarily its
			// start.
			ptTarget.set(patrol.point[patrol.currpoint].x, patrol.point[patrol.currpoint].y); 
			counter					= 0;	
			chaseCounter			= 0;
		}
	}

	//////////////////////////////////////////////////////////////////////
	private void Attack()
	{
		if (helpCounter == 0)
		{
			helpCall();
		}

		helpCounter++;
		if (helpCounter > PAUSE_TIME * 2)
		{
			helpCounter = 0;
		}

		//  if an alarm was recently set, refresh your chase counter
		if (game.playscreen.world.alarmCounter > 0)
		{
			// Holding both counters at 0 means the chase cannot time out while the world's alarm
			// runs.
			chaseCounter = 0;
			counter	= 0;
		}

		//  stop chasing
		if (game.playscreen.world.player[targetID].health <= 0)
		{
			// Target is dead: head back to the current patrol point and drop the fire pose.
			chaseCounter			= 0;
			state					= STATE_RETURNTOPOST; 
			counter					= 0;
			ptTarget.set(patrol.point[patrol.currpoint].x, patrol.point[patrol.currpoint].y); 
			patrol.state			= Patrol.PATROLSTATE_WALKING;
			stopFire();
			return;
		}
		else
		{
			ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x, game.playscreen.world.player[targetID].ptWorld.y); 
		}

		int dist = 0;

		//  if your within range fire
		dist = ptWorld.getDistance(ptTarget.x, ptTarget.y, true);
		// inSight comes from the previous tick's seePlayer, because update runs move before
		// seePlayer. With 16-pixel tiles the firing range is 80 pixels.
		if (!firing && inSight && dist <= (game.TILE_SIZE * 5))
		{
			startFire();
		}

		if (firing)
		{
			// Damage lands once per startFire; the guard then holds the fire pose until the
			// counter passes shotDelay.
			if (shotDelayCounter == 0)
			{
				if (game.playscreen.world.player[targetID].poweredUp)
				{
					//  reduced damage while powered up
					game.playscreen.world.player[targetID].health	-= damage / 3;
				}
				else
				{
					//  use full damage when hit
					game.playscreen.world.player[targetID].health	-= damage; 
				}

				// Players other than the current one show their health bar for 100 ticks when hit.
				if (targetID != game.playscreen.world.currplayer)
				{
					game.playscreen.world.player[targetID].healthBarCounter	= 100;	
				}

				
				game.playscreen.world.player[targetID].blood.startDrop(game.playscreen.world.player[targetID].ptWorld, game.TILE_SIZE / 6, game);

				//  drop some blood
				game.playscreen.world.splat.startDrop(game.playscreen.world.player[targetID].ptWorld.x, game.playscreen.world.player[targetID].ptWorld.y - (game.playscreen.world.player[targetID].sprite.getHeight() / 2), game.TILE_SIZE / 6, game);
				
				game.playscreen.world.shootObject(this, game.playscreen.world.player[targetID]);	
			}

			shotDelayCounter++;
			// Example with shotDelay 7: damage at 0, firing ends when the counter reaches 8, and
			// the next tick can start a new shot, so shots come every 8 ticks at most.
			if (shotDelayCounter > shotDelay) firing = false;
		}
		else
		{
			// Chases only while not firing, at 4/3 of the current player's run speed.
			track(ptTarget, game.playscreen.world.player[game.playscreen.world.currplayer].RUN_SPEED + (game.playscreen.world.player[game.playscreen.world.currplayer].RUN_SPEED / 3), game.currframe % 2 == 0 ? true : false);
		}

		// A stealthed target is lost at once. ptTarget becomes the guard's own spot, and counter 2
		// skips Investigate's setup, so the guard pauses and then reports finding nothing.
		if (game.playscreen.world.player[targetID].stealth)
		{
			//  he lost you
			chaseCounter		= 0;
			talk(Guard.TALKTYPE_STEALTH);

			//  run to where you lost the player
			ptTarget.set(ptWorld.x, ptWorld.y); 
			chaseCounter	= 0;
			state			= STATE_INVESTIGATE;
			counter			= 2;
			stopFire();
			return;
		}

		chaseCounter++;

		// Gives up after more than 66 ticks; seePlayer zeroes chaseCounter whenever the target is
		// in sight.
		if (chaseCounter > PAUSE_TIME * 3)
		{
			//  chased too long
			chaseCounter			= 0;
			talk(Guard.TALKTYPE_GIVEUP);
			state					= STATE_RETURNTOPOST; 
			counter					= 0;
			ptTarget.set(patrol.point[patrol.currpoint].x, patrol.point[patrol.currpoint].y); 
			patrol.state			= Patrol.PATROLSTATE_WALKING;
			stopFire();
		}
	}

	public void talk(byte talk_type) {}

	//////////////////////////////////////////////////////////////////////
	public void move(World world)
	{
		// Dead guards keep their state, but no handler runs.
		if (health <= 0) return;

		switch (state)
		{
			case STATE_PATROL:
			case STATE_RETURNTOPOST:
				OnPatrol();	
				break;	

			case STATE_ALERT:			
				Alert();				//  display eyes, stand still for a few seconds and then attack
				break;			

			case STATE_ATTACK:
				Attack();
				break;				

			case STATE_INVESTIGATE:		
				Investigate();
				break;	

			case STATE_HEAR:
				Hear();
				break;

			case STATE_SETALARM:
				SetAlarm();
				break;

			case STATE_FOUNDNOTHING:	
				FoundNothing();
				break;

			case STATE_STUNNED:
				Stunned();
				break;
		}

		counter++;
		// The cap keeps the short from overflowing during long stays in one state.
		if (counter > 1000) counter = 1000;
	}

	//////////////////////////////////////////////////////////////////////
	public void setAnimation(byte newAnimation)
	{
		// Asking for the same animation returns early, so walk cycles are not restarted every
		// tick.
		if (newAnimation == mAnimation)
		{
			return;
		}

		sprite.setFrame(0);

		switch (newAnimation)
		{
			case ANIM_STAND:
				sprite.setFrameSequence(FRAMES_STAND);
				// For seePlayer, a standing guard faces down.
				direction = Game.DIRECTION_DOWN;
				break;

			case ANIM_RUNLEFT:
				sprite.setFrameSequence(FRAMES_RUNLEFT);
				direction = Game.DIRECTION_LEFT;
				break;

			case ANIM_RUNRIGHT:
				sprite.setFrameSequence(FRAMES_RUNRIGHT);
				direction = Game.DIRECTION_RIGHT;
				break;

			case ANIM_RUNUP:
				sprite.setFrameSequence(FRAMES_RUNUP);
				direction = Game.DIRECTION_UP;
				break;

			case ANIM_RUNDOWN:
				sprite.setFrameSequence(FRAMES_RUNDOWN);
				direction = Game.DIRECTION_DOWN;
				break;

			case ANIM_FIRE_UP:
				sprite.setFrameSequence(FRAMES_FIRE_UP);
				direction = Game.DIRECTION_UP;
				break;

			case ANIM_FIRE_DOWN:
				sprite.setFrameSequence(FRAMES_FIRE_DOWN);
				direction = Game.DIRECTION_DOWN;
				break;

			case ANIM_FIRE_LEFT:
				sprite.setFrameSequence(FRAMES_FIRE_LEFT);
				direction = Game.DIRECTION_LEFT;
				break;

			case ANIM_FIRE_RIGHT:
				sprite.setFrameSequence(FRAMES_FIRE_RIGHT);
				direction = Game.DIRECTION_RIGHT;
				break;

			// Death keeps the last direction.
			case ANIM_DEATH:
				sprite.setFrameSequence(FRAMES_DEATH);
				break;
			}

		mAnimation = newAnimation;
	}

	//////////////////////////////////////////////////////////////////////
	public void startFire()
	{
		// firing is cleared first so the zero-speed track call can set a run animation. That call
		// does not move the guard but turns it toward ptTarget, and the run animation is then
		// swapped for the matching fire pose.
		firing							= false;
		track(ptTarget, 0, true);
		// Animations not listed, such as death or a fire pose, are left as they are.
		switch (mAnimation)
		{
			case ANIM_RUNUP:
				setAnimation(ANIM_FIRE_UP);
				sprite.setFrame(0);
				break;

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
		}

		firing							= true;
		shotDelayCounter				= 0;
	}

	//////////////////////////////////////////////////////////////////////
	public void stopFire()
	{
		// Reverses startFire's mapping; firing down returns to standing rather than running down.
		switch (mAnimation)
		{
			case ANIM_FIRE_UP:
				setAnimation(ANIM_RUNUP);
				sprite.setFrame(0);
				break;

			case ANIM_FIRE_DOWN:
				setAnimation(ANIM_STAND);	
				sprite.setFrame(0);
				break;

			case ANIM_FIRE_LEFT:
				setAnimation(ANIM_RUNLEFT);
				sprite.setFrame(0);
				break;

			case ANIM_FIRE_RIGHT:
				setAnimation(ANIM_RUNRIGHT);	
				sprite.setFrame(0);
				break;	
		}

		firing = false;
	}

	//////////////////////////////////////////////////////////////////////
	public void startAlert(byte playerid)
	{
		// counter 0 makes Alert speak on the next tick and wait PAUSE_TIME before deciding.
		state				= STATE_ALERT;
		targetID			= playerid;
		counter				= 0;	
	}

	//////////////////////////////////////////////////////////////////////
	public void drawPatrolArea(Graphics g, World world)
	{
		// Outlines the patrol box in blue, with point[1] as its top-left corner, width point[0].x
		// - point[1].x and height point[2].y - point[1].y, shifted by the world's nx and ny.
		int x = patrol.point[1].x + world.nx;
		int y = patrol.point[1].y + world.ny;
		int w = patrol.point[0].x - patrol.point[1].x;
		int h = patrol.point[2].y - patrol.point[1].y;

		g.setColor(0, 0, 255);
		g.drawRect(x, y, w, h);
	}
}
