package unnamed;

import com.prilatix.jengine.GameBase;
import com.prilatix.jengine.MyPoint;
import com.prilatix.jengine.MySprite;
import com.prilatix.jengine.MyTile;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class World
{
	private Game game;

	// Number of current objects in the renderList.
	private int numRenderList;

	// Number of current objects in the level.
	public int numObjects;

	// Number of current guards in the level.
	public int numGuards;

	// Timer for the boss capture screen
	public int bossCaptureTimer;
	
	// Current animation frame for items, alternate between 0 and 1.
	public byte itemAnimate;

	public Object[] object		= null;
	public Guard[] guard		= null;
	public Guard alarmguard		= null;
	public Boss boss			= null;

	// Offset of map from upper left corner of screen.
	public int nx = 0;
	public int ny = 0;

	// Objects that will be rendered in the current animation frame.
	// Manual add/removal of objects is involved in list management.
	private Object[] renderList = null;

	//Various in-game objects
	public short powerUpCounter;
	public short alarmCounter;
	public short handCounter;
	public short completeCounter;
	public MyTile groundMap;
	public boolean poweredUp;
	public boolean checkpointDoorOpen;
	public boolean passMission;
	public boolean bossmode;
	public int numGenerators;
	public int numGas;
	public int numPcs;
	public int numGeneratorsDestroyed;
	public int numGasDestroyed;
	public int numPcsDestroyed;

	private Image imgPowerUpBg;

	//Various hud objects
	public Image imgGameBar;

	public Blood splat;
	public byte currplayer;
	private Explode explode[];
	private Rocket rocket[];

	public Player player[];
	private MySprite sprFlag;
	public MySprite sprItem;
	public MySprite sprRing;
	public MySprite sprReaction;
	public MySprite sprTraining;
	
	//-----------------------------------------------------------------------
	// Overview             : paint the game
	// Class                : World
	// Function             : paint
	// Parameters           : Graphics g
	// Returns              : void
	//-----------------------------------------------------------------------	
	public void paint(Graphics g)
	{
		// While the boss capture screen runs it replaces the whole frame. Nothing is updated and
		// processLevel is not called until the timer is back to 0.
		if (bossCaptureTimer>0)
		{
			drawBossCapture(g);
			return;
		}
		processLevel();

		if (completeCounter>0)
		{
			// processLevel sets completeCounter to 50, so completeLevel runs once, on the first
			// frame of the countdown. The level then ends 50 frames later.
			if (completeCounter==50) completeLevel();
			else if (completeCounter==49)
			{
			}

			completeCounter--;
			if (completeCounter<=0)
			{
				completeCounter=0;
				
				// Only a passed boss level goes to the capture screen (100 frames). Every other
				// ending starts the blinds wipe.
				if (bossmode && passMission) bossCaptureTimer=100;
				else game.wipe.BlindsOut((short)6);
			}
		}

		if (alarmCounter>0)
		{
			alarmCounter--;
			if (alarmCounter<=0)
			{
				alarmCounter=0;
				alarmguard.active=false;
			}
		}

		handCounter--; if (handCounter<=0) handCounter=200;

		((GameBase)game).resh=(short)(((GameBase)game).render.getOriginalResHeight()-imgGameBar.getHeight());
		// The power-up screen returns early, so the world, the guards and the player controls are
		// all frozen while it counts down.
		if (poweredUp && powerUpCounter>0)
		{
			powerUpCounter--;

			g.drawImage(imgPowerUpBg,(((GameBase)game).wcenter-(imgPowerUpBg.getWidth()/2)),(((GameBase)game).hcenter-(imgPowerUpBg .getHeight()/2)),Graphics.TOP | Graphics.LEFT);

			sprTraining.setFrame(currplayer);

			sprTraining.setPosition((((GameBase)game).wcenter-(sprTraining.getWidth()/2)),(((GameBase)game).hcenter-((sprTraining.getHeight()/10)*7))); 
			// The counter is decremented first, so the flash covers the values 4 to 0. The values
			// 4, 2 and 0 clear to white and draw the sprite, while 3 and 1 show only the
			// background.
			if (powerUpCounter<5)
			{
				//Flash at the end of the powerup
				if ((powerUpCounter%2)==0)
				{
					((GameBase)game).render.ClearScreen(g,255,255,255);
					sprTraining.paint(g);
				}
			} else sprTraining.paint(g);

			if (powerUpCounter<=0) powerUpCounter=0;
			return;

		}

		// Player input is ignored during a wipe or while a level is ending. The guards and the
		// boss freeze under the same condition but are still drawn.
		if (!game.wipe.IsActive() && completeCounter==0) player[currplayer].control(this);

		translate();

		groundMap.paint(g,((GameBase)game).x,((GameBase)game).y,((GameBase)game).resw,((GameBase)game).resh);

		// Update all non-guard objects.
		int i=0;
		for(i=0;i<numObjects;i++)
		{
			object[i].update(game,this);

			//Does the current player stand at the foot of this object?
			if (object[i].onscreen && !object[i].burned && player[currplayer].id==2 && object[i].id==25)
			{
				if (player[currplayer].sprite.collidesWith((object[i].ptScreen.x+object[i].sprite.colx),(object[i].ptScreen.y+object[i].sprite.getHeight()),(object[i].sprite.getWidth()+object[i].sprite.colw)-object[i].sprite.colx,game.TILE_SIZE/2))
				{
					player[currplayer].specialAction=3;
				}
			}

			// These objects are drawn directly instead of going through the renderList.
			if (object[i].id==45) object[i].draw(g);
			else if (object[i].id==49)
			{
				processPressurePoint(object[i]);
				object[i].draw(g);
			}
			else renderListAdd(object[i]);
		}
		
		//Blood - draw it over the objects
		if (game.showBlood) drawBlood(g);

		if (bossmode)
		{
			if (!game.wipe.IsActive() && completeCounter==0) boss.update(game,this);
			renderListAdd(boss);
		}

		//Update the guards.
		for(i=0;i<numGuards;i++)
		{
			if (!game.wipe.IsActive() && completeCounter==0) guard[i].update(game,this);
			//Add guard to the render list if he is alive, not in state 7 and not exploded.
			if (guard[i].health>0 && guard[i].state!=7 && !guard[i].explode)
			{
				renderListAdd(guard[i]);
			}
			//Otherwise only guards that are still active are handled.
			else if (guard[i].active)
			{
				// A downed guard that is still active and has captureTimer above 0 is captured
				// when the current player touches it. It becomes a hostage and counts towards
				// newHostages, which level 1 uses to open its door.
				if (guard[i].captureTimer>0)
				{
					if (guard[i].collideWith(player[currplayer]))
					{
						Hostage h=null;
						h=(Hostage)new Hostage(guard[i].id);

						guard[i].active=false;
						guard[i].captureTimer=0;

						if (h!=null)
						{
							game.sinfo[game.infoSlot].vecHostage.addElement(h);
							game.newHostages++;
						}
					}
					renderListAdd(guard[i]);
				} else guard[i].draw(g);
			}
		}
		// alarmCounter above 0 needs alarmguard to be non-null. If it is killed while the alarm
		// runs, it respawns at its start point and is alerted again.
		if (alarmCounter>0 && alarmguard.active)
		{
			if (alarmguard.health<=0)
			{
				alarmguard.reset();
				alarmguard.moveto(alarmguard.ptStart);
				alarmguard.startAlert(player[currplayer].id);
			}

			alarmguard.update(game,this);
			// This is reset every frame, so the alarm guard can never be captured.
			alarmguard.captureTimer=0; //No capturing of this one
			if (alarmguard.health>0 && alarmguard.state!=7 && !alarmguard.explode)
			{
				renderListAdd(alarmguard);
			} else alarmguard.draw(g);
		}

		// The rocket objects should be updated.
		for(i=0;i<4;i++)
		{
			if (rocket[i].alive){
				rocket[i].update(game,this);
				renderListAdd(rocket[i].object);
			}
		}

		// The explosion objects should be updated.
		for(i=0;i<8;i++)
		{
			if (explode[i].alive){
				explode[i].update(game,this);
				renderListAdd(explode[i].object);
			}
		}

		// Update all players.
		for(i=0;i<3;i++)
		{

			player[i].update(game,this);

			int x=player[i].ptScreen.x+(player[i].sprite.getWidth()/2)+player[i].ptRing.x-(sprItem.getWidth()/2);
			// Integer division truncates first. For a marker height of 25, 25/10*8 gives 16, not
			// 20.
			int y=player[i].ptScreen.y+player[i].sprite.getHeight()+player[i].ptRing.y-((sprItem.getHeight()/10)*8);

			//Draw the crosshair if theres a possibility the boss will hit this player
			if (bossmode && (i==boss.targetID || boss.id==5))
			{
				boolean showTarget=false;

				switch(boss.id)
				{
				case 1:
				case 4:
				case 5:
				case 6:
				case 7:
					if (boss.state == 2) showTarget=true;
					break;
				case 2:
				case 3:
					if (boss.state==2 || boss.state==3) showTarget=true;
					break;
				}

				if (showTarget)
				{
					// The crosshair is hidden on every 10th frame, which makes it blink.
					if ((((GameBase)game).currframe%10)!=0) g.drawImage(boss.imgCrosshair,x+(sprItem.getWidth()/2)-(boss.imgCrosshair.getWidth()/2),y+(sprItem.getHeight()/2)-(boss.imgCrosshair.getHeight()/2),Graphics.TOP | Graphics.LEFT);
				}
			}

			//Item marker for the player if he is not in stealth mode and
			//is on-screen/active.
			if (!player[i].stealth && player[i].active)
			{
				if (player[i].onscreen)
				{
					sprItem.setFrame(0);
					sprItem.setPosition(x,y);
					sprItem.paint(g);
				}
			}

			//The ring shadow for the currently selected player.
			if (currplayer==i)
			{
				sprRing.nextFrame();
				sprRing.setPosition(x,y);
				sprRing.paint(g);
			}

			//Living players go through the render list, dead ones are drawn directly.
			if (player[i].health>0) renderListAdd(player[i]);
			else player[i].draw(g);
		}

		// Move following players towards the 0 index of the path array
		// of the current player.
		for(i=0;i<3;i++)
		{

			if (player[i].following)
			{
				MyPoint p=new MyPoint();
				p.set(player[currplayer].path[0].x,player[currplayer].path[0].y);
				// Followers head for path[0] of the current player at one step above RUN_SPEED.
				player[i].follow(p,player[i].RUN_SPEED+1,player[currplayer].moving);
				p=null;
			}
		}

		// Render all the objects that are in the render list.
		if (renderList!=null)
		{
			bubbleSort(renderList,numRenderList);
			for(i=0;i<numRenderList;i++)
			{

				// Special post-processing of some objects.
				switch(renderList[i].id)
				{
				case 20:
				case 21:
				case 22:
					sprItem.setFrame(0);
					sprItem.setPosition(renderList[i].ptScreen.x,renderList[i].ptScreen.y+(renderList[i].sprite.getHeight()/2));
					sprItem.paint(g);
					// itemAnimate alternates between 0 and 1, so items and the flag advance a
					// frame only every other paint.
					if (itemAnimate==0) renderList[i].sprite.nextFrame();
					break;
				case 24:
					if (alarmCounter>0)
					{
						//Alarm shake
						if ((alarmCounter%2)==0) renderList[i].ptScreen.x+=2;
						else renderList[i].ptScreen.x-=2;

						renderList[i].sprite.setPosition(renderList[i].ptScreen.x,renderList[i].ptScreen.y);
					}
					break;
				case 31:
					if (renderList[i].burned)
					{
						int x=renderList[i].ptScreen.x+(renderList[i].sprite.getWidth()/2);
						int y=renderList[i].ptScreen.y;

						sprFlag.setPosition(x,y);
						sprFlag.paint(g);
					}
					break;
				case 32:
				case 33:
				case 34:
				case 35:
				case 36: //Item marker, the object and a bobbing reaction sprite above it
				{
					sprItem.setFrame(0);

					int x=renderList[i].ptScreen.x+(renderList[i].sprite.getWidth()/2);
					int y=renderList[i].ptScreen.y+renderList[i].sprite.getHeight();

					sprItem.setPosition(x-(sprItem.getWidth()/2),y-((sprItem.getHeight()/4)*3));
					sprItem.paint(g);
					renderList[i].draw(g);

					sprReaction.setFrame(4);
					// handCounter%10 lifts the reaction sprite by 0 to 9 pixels as handCounter
					// counts down from 200, which makes it bob.
					sprReaction.setPosition(x-(sprReaction.getWidth()/2),y-((renderList[i].sprite.getHeight()/10)*8)-sprReaction.getHeight()-(handCounter%10));
					sprReaction.paint(g);
				}
					// This skips the generic draw because the object is already drawn in this
					// case. It also skips the shield check.
					continue;
				}
				renderList[i].draw(g);

				//The shield is drawn over the alarm guard.
				if (renderList[i]==alarmguard)
				{
					game.sprShield.setPosition((alarmguard.ptScreen.x+(alarmguard.sprite.getWidth()/2))-(game.sprShield.getWidth()/2),(alarmguard.ptScreen.y+(alarmguard.sprite.getHeight()/2))-(game.sprShield.getHeight()/2));
					game.sprShield.setFrame(0);
					game.sprShield.paint(g);
					game.sprShield.setFrame(1);
					game.sprShield.paint(g);
				}
			}
		}

		if (itemAnimate==0) sprFlag.nextFrame();

		itemAnimate++;
		if (itemAnimate>1) itemAnimate=0;

		// The list is emptied every frame. Everything must be added again on the next paint to be
		// drawn.
		renderListClear();

		//Check if any alive object collides with an explosion
		for(int e=0;e<8;e++)
		{
			// Explosions deal damage only on the frames where their sprite shows frame 5. Objects
			// with ids 31 and 25 are never burned by them.
			if (explode[e].alive && explode[e].object.sprite.getFrame()==5)
			{
				for(int o=0;o<numObjects;o++)
				{
					if (object[o].active && !object[o].burned && object[o].id!=31 && object[o].id!=25)
					{
						if (explode[e].object.collideWith(object[o])) burnObject(object[o]);
					}
				}

				for(i=0;i<numGuards;i++)
				{
					if (guard[i].health>0)
					{
						if (explode[e].object.collideWith(guard[i]))
						{
							guard[i].health=0;
							guard[i].helpCall();
							game.sinfo[game.infoSlot].explosionKills++;
							guard[i].showBones=true;
							guard[i].blood.startDrop(guard[i].ptWorld,(game.TILE_SIZE/6),game);
						}
					}
				}
				for(i=0;i<3;i++)
				{
					if (player[i].active && player[i].health>0)
					{
						if (explode[e].object.collideWith(player[i]))
						{
							// A powered-up player loses 2 health per hit instead of 20.
							if (player[i].poweredUp) player[i].health-=2;
							else player[i].health-=20;

							// For the other players the health bar is shown for 100 frames.
							if (i!=currplayer) player[i].healthBarCounter=100;
							player[i].blood.startDrop(player[i].ptWorld,(game.TILE_SIZE/6),game);
						}
					}
				}
			}
		}

		// Check if any alive object collides with a rocket or if
		// the rocket is near enough to a guard to kill him.
		for(i=0;i<4;i++)
		{
			if (rocket[i].alive){

				for(int o=0;o<numObjects;o++)
				{
					if (object[o].active && object[o].onscreen &&
							object[o].id!=49 &&
							object[o].id!=32 &&
							object[o].id!=33 &&
							object[o].id!=34 &&
							object[o].id!=35 &&
							object[o].id!=36 &&
							object[o].id!=20 &&
							object[o].id!=31 &&
							object[o].id!=21 &&
							object[o].id!=22 &&
							object[o].id!=45 &&
							(!object[o].burned || (object[o].id!=23 && object[o].id!=40 && object[o].id!=42)))
					{
						// The rocket explodes on the object.
						if (rocket[i].object.collideWith(object[o]))
						{
							rocket[i].alive=false;
							startExplode(rocket[i].object.ptWorld);
						}
					}

					// Check rocket proximity to the guards. If close enough,
					// the guard is killed.
					for(int j=0;j<numGuards;j++)
					{
						if (guard[j].onscreen && guard[j].health>0)
						{
							// A guard within one TILE_SIZE of a rocket dies, whether or not the
							// sprites touch.
							if (rocket[i].object.ptWorld.getDistance(guard[j].ptWorld.x,guard[j].ptWorld.y,true)<=game.TILE_SIZE)
							{
								guard[j].health=0;
								guard[j].showBones=true;
								guard[j].blood.startDrop(guard[j].ptWorld,(game.TILE_SIZE/6),game);
								rocket[i].alive=false;
								startExplode(rocket[i].object.ptWorld);
							}
						}
					}

					// Check if the rocket projectile hits the alarmguard.
					if (alarmCounter>0)
					{
						if (alarmguard.active && (alarmguard.health>0))
						{
							if (rocket[i].object.collideWith(alarmguard))
							{
								rocket[i].alive=false;
								startExplode(rocket[i].object.ptWorld);
							}
						}
					}
				}
			}
		}

		//Lastly draw the blood
		if (game.showBlood)
		{
			for(i=0; i<splat.numDrops; i++)
			{
				if (splat.drop[i].active)
				{
					int offset=(game.TILE_SIZE/2);
					sprItem.setFrame(6);
					// Drops are kept in map coordinates. The nx/ny offset moves them to the
					// screen, and half a tile centres the marker.
					sprItem.setPosition((splat.drop[i].x-offset)+nx,(splat.drop[i].y-offset)+ny);
					sprItem.paint(g);

					//Blood is only displayed for a few cycles, then removed
					splat.drop[i].showcounter++;
					// A drop is dropped once its showcounter passes 3.
					if (splat.drop[i].showcounter>3) splat.drop[i].active=false;
				}
			}
		}

		drawUI(g);

		if (game.wipe.isComplete())
		{
			// Only a finished wipe of type 4 loads the next level and blanks the screen. Any other
			// finished wipe goes to the popups.
			if (game.wipe.getWipeType()==4)
			{
				game.wipe.reset();
				loadNextLevel();
				((GameBase)game).render.ClearScreen(g,0,0,0);
			} else processMultiPopups();
		}
	}

	public void loadNextLevel()
	{
		//See if we can progress onto the next level, otherwise
		//a failure.
		if (game.sinfo[game.infoSlot].currlevel>=13)
		{
			if (passMission)
			{
				game.sinfo[game.infoSlot].currlevel++;
				game.SaveSettings(); //Save current level
				
				if (game.sinfo[game.infoSlot].currlevel>=49) game.playscreen.exit=2;
				else game.playscreen.exit=1;
				
				return;
			}
		} else
		{
			//If a particular checkpoint has been reached for the missions,
			//save the user's progress.
			switch(game.currmission)
			{
			case 0:
			case 1:
			case 2:
				switch(game.sinfo[game.infoSlot].currlevel)
				{
				// Level 3 is a checkpoint shared by missions 0 to 2. Passing it jumps to level 4,
				// 7 or 10 depending on the mission.
				case 3:
					if (passMission)
					{
						if (game.currmission==0) game.sinfo[game.infoSlot].currlevel=4;
						else if (game.currmission==1) game.sinfo[game.infoSlot].currlevel=7;
						else if (game.currmission==2) game.sinfo[game.infoSlot].currlevel=10;
						
						game.SaveSettings();
						loadLevel();
						return;
					}
					break;
				case 6:
				case 9:
				case 12:
					if (passMission)
					{
						// Levels 6, 9 and 12 end a training mission. Once all three are marked
						// done, play moves on to level 13.
						game.sinfo[game.infoSlot].training[game.missionIndex]=true;
						
						//Are all 3 training missions done?
						boolean allTrainingDone=true;
						for(int i=0;i<3;i++)
						{
							if (!game.sinfo[game.infoSlot].training[i]) allTrainingDone=false;
						}
						if (allTrainingDone)
						{
							game.sinfo[game.infoSlot].currlevel=13;
							game.SaveSettings();
							loadLevel();
						} else
						{
							game.SaveSettings();
							game.playscreen.exit=1;
						}
						return;
					}
					break;
				}
			}
		}
		
		if (passMission)
		{
			game.sinfo[game.infoSlot].currlevel++;
			game.SaveSettings(); //Save current level
		} else
		{
			//Mission failed: reload the saved settings

			game.LoadSettings();

			//And save the settings again
			game.SaveSettings();
		}
		loadLevel();
	}

	public void processLevel()
	{
		// Once completeCounter is set or a wipe is running, no rule is checked again, so the first
		// pass or fail decision of a level stands.
		if (completeCounter>0 || game.wipe.IsActive()) return;

		//From level 14 on, the mission fails as soon as any player is dead
		if (game.sinfo[game.infoSlot].currlevel>=14)
		{
			for(int i=0;i<3;i++)
			{
				if (player[i].health<=0)
				{
					passMission=false;
					completeCounter=50;
					return;
				}
			}
			
			if (bossmode && boss.dead)
			{
				passMission=true;
				completeCounter=50;
				return;
			}
		}

		switch(game.sinfo[game.infoSlot].currlevel)
		{
		case 1: //Open the door, if we have 1 hostage
			if (!checkpointDoorOpen)
			{
				if (game.newHostages>=1)
				{
					checkpointDoorOpen=true;
					unlockDoor(8,5);
				}
			}
			break;
		case 2: //FAIL if any of the guards see us...
			for(int i=0;i<numGuards;i++)
			{
				if (guard[i].inSight)
				{
					passMission=false;
					completeCounter=50;
					return;
				}
			}
			break;
		case 3: //FAIL if player dies
			if (player[currplayer].health<=0)
			{
				passMission=false;
				completeCounter=50;
				return;
			}

			//Open the door, if a guard is in state 4.
			for(int i=0;i<numGuards;i++)
			{
				if (guard[i].state==4)
				{
					checkpointDoorOpen=true;
					unlockDoor(13,8);
				}
			}
			break;
		case 4: //FAIL if a guard reaches state 8
			for(int i=0;i<numGuards;i++)
			{
				if (guard[i].state==8)
				{
					passMission=false;
					completeCounter=50;
					return;
				}
			}
			break;
		case 5:
			//Open the door, if a guard reaches state 6
			for(int i=0;i<numGuards;i++)
			{
				if (guard[i].state==6)
				{
					checkpointDoorOpen=true;
					unlockDoor(6,11);
				}
				// Only the first inactive object with id 22 is examined. The level fails if that
				// guard is alive and no bullets are left.
				for(int b=0;b<numObjects;b++)
				{
					if (object[b].id==22)
					{
						if (!object[b].active)
						{
							//Object is gone, guard still alive and no bullets left
							if (guard[i].health>0 && game.sinfo[game.infoSlot].numBullets==0)
							{
								passMission=false;
								completeCounter=50;
								return;
							}
							break;
						}
					}
				}
			}
			break;
		case 6:
		case 9:
		case 12:
			//If player is dead
			if (player[currplayer].health<=0)
			{
				passMission=false;
				completeCounter=50;
				return;
			}
			
			// The result is decided on the single frame where destructionTimer is 1. The level
			// passes only if every active object is burned and every guard is in state 6.
			if (player[currplayer].destructionTimer==1)
			{
				boolean allDestroyed=true;
				
				//Are all objects destroyed
				for(int a=0; a<numObjects; a++)
				{
					if (object[a].active && !object[a].burned) allDestroyed=false;
				}
				
				for(int i=0;i<numGuards;i++)
				{
					if (guard[i].state!=6) allDestroyed=false;
				}
				
				if (allDestroyed) passMission=true;
				else passMission=false;
				
				completeCounter=50;
				return;
			}
			break;
		case 7: //FAIL if a guard reaches state 1
			for(int i=0;i<numGuards;i++)
			{
				if (guard[i].state==1)
				{
					passMission=false;
					completeCounter=50;
					return;
				}
			}
			break;
		case 8:
		{
			if (player[currplayer].health<=0)
			{
				passMission=false;
				completeCounter=50;
				return;
			}

			boolean allDestroyed=true;
			for(int i=0;i<numGuards;i++)
			{
				if (guard[i].state!=6) allDestroyed=false;
			}
			// The pass waits until the player is out of animation 11.
			if (allDestroyed && player[currplayer].mAnimation!=11)
			{
				passMission=true;
				completeCounter=50;
				return;
			}
			break;
		}
		case 11: //FAIL if player dies
			if (player[currplayer].health<=0)
			{
				passMission=false;
				completeCounter=50;
				return;
			}
			break;
		case 13: //Open the door, if two players are following behind
		{
			int numFollowing=0;
			for(int i=0;i<3;i++)
			{
				if (player[i].following) numFollowing++;
			}

			if (!checkpointDoorOpen)
			{
				// Exactly two followers are needed, so all three players must be together.
				if (numFollowing==2)
				{
					checkpointDoorOpen=true;
					unlockDoor(8,5);
				}
			}

			break;
		}
		case 19: //Open the door, if all generators are destroyed
			if (!checkpointDoorOpen)
			{
				// If the level has no generators, 0 equals 0 and the door opens on the first
				// check.
				if (numGeneratorsDestroyed==numGenerators)
				{
					checkpointDoorOpen=true;
					unlockDoor(9,96);
				}
			}
			break;
		case 20:
			if (!checkpointDoorOpen)
			{
				if (numGeneratorsDestroyed==numGenerators)
				{
					checkpointDoorOpen=true;
					unlockDoor(27,43);
				}
			}
			break;
		case 21:
			if (!checkpointDoorOpen)
			{
				if (numGeneratorsDestroyed==numGenerators)
				{
					checkpointDoorOpen=true;
					unlockDoor(26,46);
				}
			}
			break;
		case 30: //Open the door, if all pcs are destroyed
			if (!checkpointDoorOpen)
			{
				if (numPcsDestroyed==numPcs)
				{
					checkpointDoorOpen=true;
					unlockDoor(8,2);
				}
			}
			break;
		case 34:
		case 35: //FAIL if the alarm is active
			if (alarmCounter>0)
			{
				passMission=false;
				completeCounter=50;
				return;
			}
			break;
		case 45: //Gas destroyed
			if (!checkpointDoorOpen)
			{
				if (numGasDestroyed==numGas)
				{
					checkpointDoorOpen=true;
					unlockDoor(6,2);
				}
			}
			break;
		}
	}

	/**
	 * Only the first object found at the cell is deactivated. No match does nothing, and calling
	 * it again has no further effect.
	 */
	public void unlockDoor(int iCol, int iRow)
	{
		for(int i=0; i<numObjects; i++)
		{
			if (object[i].ptCell.x==iCol && object[i].ptCell.y==iRow)
			{
				if (object[i].active) object[i].active=false;
				return;
			}
		}
	}

	/**
	 * This is the reverse of unlockDoor. It reactivates the first object found at the cell.
	 */
	public void lockDoor(int iCol, int iRow)
	{
		for(int i=0; i<numObjects; i++)
		{
			if (object[i].ptCell.x==iCol && object[i].ptCell.y==iRow)
			{
				if (!object[i].active) object[i].active=true;
				return;
			}
		}
	}

}
