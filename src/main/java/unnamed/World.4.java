package unnamed;

import com.prilatix.jengine.GameBase;
import com.prilatix.jengine.MySprite;
import com.prilatix.jengine.MyTile;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class World
{
	private Game game;

	public byte		currplayer;

	public int nx = 0;
	public int ny = 0;
	public int	currColumn;
	public int	currRow;
	public int	popupIndex;
	public int	bossCaptureTimer;

	public int numGeneratorsDestroyed;
	public int numGasDestroyed;
	public int numPcsDestroyed;

	private int	numRenderList;
	public short translateYOffset = 0;
	public short	alarmCounter;

	public MyTile groundMap;
	public MyTile objectMap;
	public boolean bossmode;
	public Image imgCaptured;

	public Player[] player;

	private MySprite sprGround;

	private MySprite sprObject2x2b;
	private MySprite sprObject2x4b;
	private MySprite sprObject4x4b;
	public MySprite sprItem;

	private Object[]	renderList = null;

	public Boss	boss = null;

  public boolean checkPreTraining(String ext)
  {
   	boolean ok = true;

    // Training maps are loaded only for levels up to 3 and only while none of the three training
    // flags is set. A level at or below 3 outside 0 to 3 still returns false but loads nothing.
    if((game.sinfo[game.infoSlot].currlevel <= 3) &&
       (!game.sinfo[game.infoSlot].training[0]) &&
       (!game.sinfo[game.infoSlot].training[1]) &&
       (!game.sinfo[game.infoSlot].training[2]))
    {
      ok = false;

      switch (game.sinfo[game.infoSlot].currlevel)
      {
        case 0:

          groundMap = 	new MyTile(	16,12,sprGround,
          								Game.DATA_PATH+"training_checkpoint" + ext);
          objectMap = 	new MyTile(	16,12,sprGround,
          								Game.DATA_PATH+"training_checkpoint2" + ext);
          popupIndex = 1;
         	break;
        case 1:

          groundMap = 	new MyTile(	16,12,sprGround,
          								Game.DATA_PATH+"training_hostages" + ext);
          objectMap = 	new MyTile(	16,12,sprGround,
     	            					 	Game.DATA_PATH+"training_hostages2" + ext);

          popupIndex = 3;
          break;
        case 2:
          // This map is 12 columns wide, unlike the 16-column maps of the other steps.
          groundMap = 	new MyTile(	12,12,sprGround,
          								Game.DATA_PATH+"training_avoid_sight" + ext);
          objectMap = 	new MyTile(	12,12,sprGround,
          								Game.DATA_PATH+"training_avoid_sight2" + ext);
          popupIndex = 7;
          break;
        case 3:
          groundMap = 	new MyTile(  16,12,sprGround,
          			                Game.DATA_PATH+"training_hide" + ext);
          objectMap = 	new MyTile(  16,12,sprGround,
          			                Game.DATA_PATH+"training_hide2" + ext);
          popupIndex = 10;
          break;
      }

    }
    return ok;
  }

	public void completeLevel()
	{
		// Any following is ended before the end-of-level pose is set.
		breakFollow();

		// A dead player keeps its current animation.
		if (player[currplayer].health > 0)
		{
			player[currplayer].setAnimation((byte)4);
			player[currplayer].sprite.setFrame(0);

			player[currplayer].stealthTimer = 0;
		}

		alarmCounter = 0;
	}

	private MySprite swapSprite(MySprite s1,MySprite s2)
	{
		// Copies s1 before it is freed so its collision box and offset can be moved onto the
		// sprite built from s2. The caller's s1 is freed, so it must be replaced by the returned
		// sprite.
		MySprite	s = new MySprite(s1); // backup

		s1.free();
		s1 = null;

		s1 = new MySprite(s2);

		s1.colh = s.colh;
		s1.colw = s.colw;

		s1.colx = s.colx;
		s1.coly = s.coly;

		s1.setOffset(s.getXOffset(),s.getYOffset());

		return s1;
	}

	public void burnObject(Object o)
	{
		// Guards against scoring and counting the same object twice.
		if (o.burned) return;

		switch (o.id)
		{
		case 0:

			o.sprite = swapSprite(o.sprite, sprObject2x2b);
			o.sprite.setFrame(0);
			o.burned = true;
			game.sinfo[game.infoSlot].score += 100;
			break;
		case 1:

			numGeneratorsDestroyed++;
			o.sprite = swapSprite(o.sprite, sprObject2x2b);
			o.sprite.setFrame(1);
			o.burned = true;
			game.sinfo[game.infoSlot].score += 500;

			// Uses the burned sprite's size, since the swap has already happened. The y offset is
			// subtracted because ptWorld.y is taken as the sprite's bottom.
			startExplode(o.ptWorld.x + o.sprite.getWidth()/2, o.ptWorld.y - o.sprite.getHeight()/2);
			break;
		case 2:

			o.sprite = swapSprite(o.sprite, sprObject2x2b);
			o.sprite.setFrame(2);
			o.burned = true;
			game.sinfo[game.infoSlot].score += 100;
			break;
		case 3:
		case 52:

			o.sprite = swapSprite(o.sprite, sprObject4x4b);
			o.sprite.setFrame(0);
			o.burned = true;
			game.sinfo[game.infoSlot].score += 100;
			break;
		case 4:

			o.sprite = swapSprite(o.sprite, sprObject4x4b);
			o.sprite.setFrame(1);
			o.burned = true;
			game.sinfo[game.infoSlot].score += 100;
			break;
		case 5:
			o.sprite = swapSprite(o.sprite, sprObject2x4b);
			o.sprite.setFrame(0);
			o.burned = true;
			game.sinfo[game.infoSlot].score += 100;
		break;
		case 6:
		case 8:
			// These ids get no burned sprite; they are hidden instead and give no score.
			o.active = false;
			o.burned = true;

			startExplode(o.ptWorld);
		break;
		case 23:

			o.sprite = swapSprite(o.sprite, sprObject2x2b);
			o.sprite.setFrame(3);
			o.burned = true;
			game.sinfo[game.infoSlot].score += 100;

		break;
		case 25:
			o.sprite = swapSprite(o.sprite, sprObject2x2b);
			o.sprite.setFrame(4);
			o.burned = true;

			numPcsDestroyed++;

			game.sinfo[game.infoSlot].score += 500;
		break;
		case 26:
			o.sprite = swapSprite(o.sprite, sprObject2x2b);
			o.sprite.setFrame(5);
			o.burned = true;

			game.sinfo[game.infoSlot].score += 100;
		break;

		case 31:
			o.sprite = swapSprite(o.sprite, sprObject2x2b);
			o.sprite.setFrame(7);
			o.burned = true;

			game.sinfo[game.infoSlot].score += 1000;
		break;

		case 40:

			o.sprite = swapSprite(o.sprite, sprObject2x2b);
			o.sprite.setFrame(8);
			o.burned = true;

			game.sinfo[game.infoSlot].score += 100;
		break;
		case 42:

			o.sprite = swapSprite(o.sprite, sprObject2x2b);
			o.sprite.setFrame(9);
			o.burned = true;

			game.sinfo[game.infoSlot].score += 100;
		break;
		case 41:
		case 43:
			o.active = false;
			o.burned = true;
			game.sinfo[game.infoSlot].score += 100;
		break;

		case 50:
			numGasDestroyed++;

			o.sprite = swapSprite(o.sprite, sprObject2x2b);
			o.sprite.setFrame(10);
			o.burned = true;
			game.sinfo[game.infoSlot].score += 100;

			startExplode(o.ptWorld.x + o.sprite.getWidth()/2, o.ptWorld.y - o.sprite.getHeight()/2);

		break;
		case 53:

			o.sprite = swapSprite(o.sprite, sprObject2x4b);
			o.sprite.setFrame(1);
			o.burned = true;
			game.sinfo[game.infoSlot].score += 100;

		break;
		}

		// PCs and boss holograms are not counted as destroyed objects
		if ((o.burned) && (o.id != 25) && (o.id != 31))
		{
			game.sinfo[game.infoSlot].numObjectsDestroyed++;
		}
	}

	public void renderListAdd(Object o)
	{
		if ((!o.onscreen) || (!o.active))
		{
			return;
		}

		numRenderList++;

		// The count is raised before the bounds test, so at most 59 entries, indexes 0 to 58, are
		// ever stored; further calls leave the count at 59 and drop the object. renderList must
		// already hold at least 59 slots.
		if (numRenderList < 60) renderList[numRenderList-1] = o;
		else numRenderList = 59;	// list is full, drop the object
	}

	private void renderListClear()
	{
		for (int i=0;i<numRenderList;i++) renderList[i] = null;
		numRenderList = 0;
	}

	public void translate()
	{
		Object p = player[currplayer];

		int tw = groundMap.getWidth();
		int th = groundMap.getHeight();

		int	halfx = ((GameBase)game).resw/2;
		// translateYOffset moves the vertical anchor the player is kept at, so the view scrolls
		// earlier or later than the true screen centre.
		int halfy = ((GameBase)game).resh/2 + translateYOffset;

		// A map no wider than the screen is centred and never scrolls; the player is drawn at its
		// world x plus that margin.
		if (tw <= ((GameBase)game).resw)
		{
			nx = ((GameBase)game).resw / 2 - tw / 2;

			p.sprite.setPosition(nx + p.ptWorld.x, p.sprite.getY());
		}
		else
		{
			if (p.ptWorld.x > halfx)
			{
				nx = -(p.ptWorld.x - halfx);
				p.sprite.setPosition(halfx, p.sprite.getY());
			}
			else if (p.ptWorld.x <= halfx)
			{
				nx = 0;
				p.sprite.setPosition(p.ptWorld.x, p.sprite.getY());
			}

			// This runs after the follow case, so near the right edge it overrides it and pins the
			// map edge to the screen edge. With resw 240, tw 400 and player x 350 (above 400 -
			// 120), nx is -160 and the sprite sits at 350 - 400 + 240 = 190.
			if (p.ptWorld.x > (tw - halfx))
			{
				nx = -tw + ((GameBase)game).resw;
				p.sprite.setPosition(p.ptWorld.x -tw+((GameBase)game).resw, p.sprite.getY());
			}

		}

		if (th <= ((GameBase)game).resh)
		{
			ny = ((GameBase)game).resh / 2 - th / 2;

			p.sprite.setPosition(p.sprite.getX(), ny + p.ptWorld.y);
		}
		else
		{
			if (p.ptWorld.y > halfy)
			{
				ny = -(p.ptWorld.y - halfy);
				p.sprite.setPosition(p.sprite.getX(), halfy);
			}
			else if (p.ptWorld.y <= halfy)
			{
				ny = 0;
				p.sprite.setPosition(p.sprite.getX(), p.ptWorld.y);
			}

			if (p.ptWorld.y > (th - halfy))
			{
				ny = -th + ((GameBase)game).resh;
				p.sprite.setPosition(p.sprite.getX(), p.ptWorld.y - th+((GameBase)game).resh);
			}

		}


		groundMap.setPosition(nx,ny);

		currColumn = groundMap.getColumn(p.ptWorld.x);
		currRow    = groundMap.getRow(p.ptWorld.y);
	}

	public void processPressurePoint(Object pressure)
	{
		int i;

		if (!pressure.active) return;

		boolean onpoint = false;
		boolean changeDoor = false;

		for (i=0;i<3;i++)
		{
			if ((pressure.ptCell.x == groundMap.getColumn(player[i].ptWorld.x + player[i].ptRing.x)) &&
				(pressure.ptCell.y == groundMap.getRow(player[i].ptWorld.y + player[i].ptRing.y - sprItem.getHeight()/10*4)))
			{
				onpoint = true;
				// Setting i to 3 ends the loop at the first player standing on the pad. Only
				// players 0 to 2 are tested, so player must hold at least three entries.
				i = 3;
			}

		}

		if (onpoint)
		{
			// On a pressure point, burned means pressed. changeDoor is set only when the state
			// flips, so the boss counter moves once per press or release, not once per frame.
			if (!pressure.burned)
			{
				pressure.burned = true;
				changeDoor = true;

				if (bossmode)
				{
					boss.numPressurePressed++;

					boss.dropShields(this);
				}
			}
		}
		else
		{
			if (pressure.burned)
			{
				pressure.burned = false;
				changeDoor = true;

				if (bossmode) boss.numPressurePressed--;
			}
		}

		if (changeDoor)
		{
			int	doorx = 0;
			int doory = 0;
			boolean matchFound = false;

			// Maps pad cells to the door cells they open, by level. A pad with no entry still
			// toggles burned and the boss counter but moves no door.
			switch (game.sinfo[game.infoSlot].currlevel)
			{
			case 19:
				if ((pressure.ptCell.x == 12) && (pressure.ptCell.y == 23))
				{
					doorx = 14;
					doory = 26;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 7) && (pressure.ptCell.y == 32))
				{
					doorx = 10;
					doory = 34;
					matchFound = true;
				}
			break;
			case 20:
				if ((pressure.ptCell.x == 4) && (pressure.ptCell.y == 22))
				{
					doorx = 4;
					doory = 20;

					// Stepping on this pad also ends any following, as completeLevel does.
					breakFollow();

					matchFound = true;
				}
				else if ((pressure.ptCell.x == 4) && (pressure.ptCell.y == 24))
				{
					doorx = 6;
					doory = 30;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 8) && (pressure.ptCell.y == 29))
				{
					doorx = 2;
					doory = 20;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 1) && (pressure.ptCell.y == 1))
				{
					doorx = 15;
					doory = 24;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 12) && (pressure.ptCell.y == 28))
				{
					doorx = 11;
					doory = 24;
					matchFound = true;
				}
			break;
			case 21:
				if ((pressure.ptCell.x == 17) && (pressure.ptCell.y == 31))
				{
					doorx = 2;
					doory = 46;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 17) && (pressure.ptCell.y == 28))
				{
					doorx = 2;
					doory = 27;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 26) && (pressure.ptCell.y == 18))
				{
					doorx = 20;
					doory = 17;
					matchFound = true;
				}
			break;
			case 25:
				if ((pressure.ptCell.x == 1) && (pressure.ptCell.y == 98))
				{
					doorx = 10;
					doory = 87;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 18) && (pressure.ptCell.y == 98))
				{
					doorx = 10;
					doory = 86;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 1) && (pressure.ptCell.y == 85))
				{
					doorx = 8;
					doory = 75;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 18) && (pressure.ptCell.y == 85))
				{
					doorx = 8;
					doory = 74;
					matchFound = true;
				}

			break;
			case 26:
				if ((pressure.ptCell.x == 1) && (pressure.ptCell.y == 34))
				{
					doorx = 6;
					doory = 33;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 28) && (pressure.ptCell.y == 24))
				{
					doorx = 28;
					doory = 33;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 28) && (pressure.ptCell.y == 34))
				{
					doorx = 8;
					doory = 29;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 13) && (pressure.ptCell.y == 6))
				{
					doorx = 14;
					doory = 4;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 16) && (pressure.ptCell.y == 6))
				{
					doorx = 14;
					doory = 3;
					matchFound = true;
				}
			break;
			case 29:
				if ((pressure.ptCell.x == 27) && (pressure.ptCell.y == 12))
				{
					doorx = 12;
					doory = 14;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 1) && (pressure.ptCell.y == 23))
				{
					doorx = 14;
					doory = 32;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 9) && (pressure.ptCell.y == 46))
				{
					doorx = 24;
					doory = 14;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 10) && (pressure.ptCell.y == 34))
				{
					doorx = 14;
					doory = 33;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 11) && (pressure.ptCell.y == 41))
				{
					doorx = 14;
					doory = 43;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 17) && (pressure.ptCell.y == 41))
				{
					doorx = 14;
					doory = 44;
					matchFound = true;
				}
			break;
			case 31:
				if ((pressure.ptCell.x == 12) && (pressure.ptCell.y == 24))
				{
					doorx = 14;
					doory = 22;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 16) && (pressure.ptCell.y == 24))
				{
					doorx = 14;
					doory = 21;
					matchFound = true;
				}
			break;
			case 35:
				if ((pressure.ptCell.x == 25) && (pressure.ptCell.y == 43))
				{
					doorx = 26;
					doory = 46;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 28) && (pressure.ptCell.y == 43))
				{
					doorx = 26;
					doory = 47;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 28) && (pressure.ptCell.y == 2))
				{
					doorx = 20;
					doory = 48;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 4) && (pressure.ptCell.y == 36))
				{
					doorx = 15;
					doory = 48;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 15) && (pressure.ptCell.y == 23))
				{
					doorx = 10;
					doory = 48;
					matchFound = true;
				}

			break;
			case 39:
				if ((pressure.ptCell.x == 1) && (pressure.ptCell.y == 41))
				{
					doorx = 2;
					doory = 44;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 25) && (pressure.ptCell.y == 47))
				{
					doorx = 2;
					doory = 45;
					matchFound = true;
				}
			break;
			case 40:
				if ((pressure.ptCell.x == 7) && (pressure.ptCell.y == 35))
				{
					doorx = 28;
					doory = 17;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 11) && (pressure.ptCell.y == 35))
				{
					doorx = 23;
					doory = 46;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 15) && (pressure.ptCell.y == 35))
				{
					doorx = 23;
					doory = 47;
					matchFound = true;
				}
			break;
			case 44:
				if ((pressure.ptCell.x == 2) && (pressure.ptCell.y == 28))
				{
					doorx = 14;
					doory = 33;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 2) && (pressure.ptCell.y == 26))
				{
					doorx = 25;
					doory = 33;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 2) && (pressure.ptCell.y == 30))
				{
					doorx = 1;
					doory = 3;
					matchFound = true;
				}
			break;
			case 46:
				if ((pressure.ptCell.x == 16) && (pressure.ptCell.y == 46))
				{
					doorx = 16;
					doory = 43;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 7) && (pressure.ptCell.y == 25))
				{
					doorx = 2;
					doory = 30;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 16) && (pressure.ptCell.y == 41))
				{
					doorx = 10;
					doory = 43;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 10) && (pressure.ptCell.y == 41))
				{
					doorx = 22;
					doory = 43;
					matchFound = true;
				}
				else if ((pressure.ptCell.x == 8) && (pressure.ptCell.y == 13))
				{
					doorx = 2;
					doory = 22;
					matchFound = true;
				}
			break;
			}

			if (matchFound)
			{
				if (onpoint)
					unlockDoor(doorx,doory);
				else
					lockDoor(doorx,doory);
			}
		}

	}


	public void drawBossCapture(Graphics g)
	{
		if (game.playscreen.exit == 1) return;

		// Counts down to 1 and stays there. The blinds wipe starts once, when it is not already
		// running.
		if (bossCaptureTimer > 1) bossCaptureTimer--;
		else
		{
			bossCaptureTimer = 1;

			if (!game.wipe.IsActive()) game.wipe.BlindsOut((short)6);
		}

		g.drawImage(game.imgBg,((GameBase)game).wcenter - game.imgBg.getWidth()/2,
					((GameBase)game).hcenter - game.imgBg.getHeight()/2,Graphics.TOP|Graphics.LEFT);

		int bossY = ((GameBase)game).reshc - game.sprCharacters.getHeight()/2;

		game.sprCharacters.setPosition(((GameBase)game).reswc - game.sprCharacters.getWidth()/2,bossY);
		game.sprCharacters.setFrame(boss.id);

		game.sprCharacters.paint(g);

		if ((bossCaptureTimer == 60))	;
		// The captured image appears once the countdown reaches 60 and stays until the wipe ends.
		if (bossCaptureTimer <= 60)
			g.drawImage(imgCaptured,((GameBase)game).wcenter - imgCaptured.getWidth()/2,
					   ((GameBase)game).hcenter - imgCaptured.getHeight()/2,Graphics.TOP|Graphics.LEFT);

		if ((game.wipe.isComplete()) && (game.wipe.getWipeType() == 4))
		{
			// The wipe is reset before the next level loads so this block cannot run again on the
			// following frame.
			game.wipe.reset();

			game.sinfo[game.infoSlot].missionComplete[game.missionIndex] = true;

			// Each boss capture gives two power-ups, held at no more than 20.
			game.sinfo[game.infoSlot].numPowerUps +=2;
			if (game.sinfo[game.infoSlot].numPowerUps > 20) game.sinfo[game.infoSlot].numPowerUps = 20;

      loadNextLevel();

      ((GameBase)game).render.ClearScreen(g,0,0,0);
		}
	}
}
