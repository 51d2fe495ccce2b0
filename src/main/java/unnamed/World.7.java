package unnamed;

import com.prilatix.jengine.GameBase;
import com.prilatix.jengine.MyColor;
import com.prilatix.jengine.MyPoint;
import com.prilatix.jengine.MySprite;
import com.prilatix.jengine.Utils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds the level state, the object and effect pools, HUD drawing, and line-of-sight tests.
 * Coordinates with nx and ny added are screen offsets into the level.
 */
public class World {
	private Game game; 
	public byte currplayer;
	
	public int nx = 0;		//screen offset into the level
	public int ny = 0;
	
	public int currColumn;	//column and row on the level grid
	public int currRow;	
		
	public int numObjects;
	public int gamebarY;
	
	public int numGuards;
	
	public int numGenerators;
	public int numGas;
	public int numPcs;
	public int numGeneratorsDestroyed;
	public int numGasDestroyed;
	public int numPcsDestroyed;
	public short alarmCounter;
	public short completeCounter;
	public short currTalker;
	public boolean passMission;
	public boolean bossmode;
	public boolean destroyAllGenerators;
	public boolean destroyAllGas;
	public boolean destroyAllPcs;
	
	//assets
	private Image imgProgressRed;			//health bar
	private Image imgProgressBlack;			//progress bar background
	private Image imgProgressBlue;			//progress bar
	private Image imgProgressPowerUp;		//power-up progress bar
	private Image imgTaser;
	private Image imgComplete;
	private Image imgFailed;
	public Image imgGameBar;
	
	private Explode[] explode;
	private Rocket[] rocket;
	public Player[] player;
	
	private MySprite sprTaserArrow;
	private MySprite sprDigits;
	
	public MySprite sprItem;
	
	//objects
	public Object[] object = null;
	public Guard[] guard = null;
	public Boss boss = null;
			
	//HACKING
	public short hackingCounter;
	public short taserX;
	public short taserY;
	public byte hackingState = 0;	//0: idle, 1: init, 2: taser slides in, 3: count down, 4: taser slides out
	public byte numHacks;
	public byte numHacksToSolve;
	public byte hackDirection;	
	
	
///////////////////////////////////////////////////////////////////////////////////////	    

	private void drawUI(Graphics g){
		int faceX = game.x;
		int faceY = gamebarY - sprItem.getHeight()/4;
		
		//animate taser
		switch (hackingState){
		case 0:
			break;
		case 1:	//init
			hackingState = 2;
			taserX = (short)(game.wcenter - imgTaser.getWidth()/2);
			taserY = game.resh;
			break;
		case 2:
			// Each frame moves the taser by resh divided by half the frame rate, so the slide
			// takes about half a second; e.g. resh 320 at 30 fps gives 320/15 = 21 pixels per
			// frame. The frame rate must be at least 2, or the divisor is zero.
			taserY -= game.resh / (game.render.getMaxFramesPerSecond()/2);
			if (taserY <= game.y){
				taserY = game.y;
				hackingState = 3;
				// The 120-frame countdown matches the maximum passed to the "Time" meter drawn for
				// character 2.
				hackingCounter = 120;
				numHacksToSolve = numHacks;
				hackDirection = (byte)Utils.RandNum(0,3);
			}
			g.drawImage(imgTaser, taserX, taserY, (Graphics.TOP | Graphics.LEFT));
			break;
		case 3:
			hackingCounter--;
			if (hackingCounter <= 0){
				hackingCounter = 0;
				hackingState = 4;
			}
			// Solving the last hack ends the countdown at once, even with time left.
			if (numHacksToSolve <= 0){
				numHacksToSolve = 0;
				hackingCounter = 0;
				hackingState = 4;
			}
			
			g.drawImage(imgTaser, taserX, taserY, (Graphics.TOP | Graphics.LEFT));
			
			if (numHacksToSolve > 0){
				sprTaserArrow.setPosition(game.wcenter - sprTaserArrow.getWidth()/2, game.y);
				sprTaserArrow.setFrame(hackDirection);
				sprTaserArrow.paint(g);
				
				drawNum(g,game.wcenter - sprDigits.getWidth()/2,game.y+sprTaserArrow.getHeight()-sprDigits.getHeight()*2,numHacksToSolve,sprDigits,false);
			}
			
			break;        
		case 4:
			taserY += game.resh / (game.render.getMaxFramesPerSecond()/2);
			if (taserY >= game.y+game.resh){
				taserY = (short)(game.y+game.resh);
				hackingState = 0;
				// The computer is hacked only when every hack was solved; a slide-out after the
				// timer ran out ends with no effect.
				if (numHacksToSolve == 0){
					hackComputer();
				}
			}
			else
			g.drawImage(imgTaser, taserX, taserY, (Graphics.TOP | Graphics.LEFT));
			
			break;
		}
		
	  	
		int textlength = 0;
		int spacer = 2;
		int gamebarX = game.wcenter - imgGameBar.getWidth()/2;
		g.drawImage(imgGameBar,gamebarX,gamebarY,(Graphics.TOP | Graphics.LEFT));
		
		//timed meter position
		int tempMeterX = game.wcenter - imgProgressBlack.getWidth()/2;
		int tempMeterY = (int)gamebarY - imgProgressBlack.getHeight()*1;
		
		int heartX = 0;
		int heartY = 0;
		// In build type 2 the heart sits next to the face; otherwise it goes after the command
		// sprite, moved back by one command width in boss mode.
		if (game.buildType == 2){
			heartX = faceX + sprItem.getHeight();
			heartY = faceY;
		}
		else{
			heartX = game.x + game.sprCommand.getWidth();
			if (bossmode) heartX -= game.sprCommand.getWidth();
			heartY = gamebarY - spacer;
		}
		
		//============== DRAW PLAYER HEALTH BAR =====================
		sprItem.setFrame(1);
		// The position must be set before progressX and progressY, which read it back from the
		// sprite.
		sprItem.setPosition(heartX,heartY);
		// The width is divided before multiplying, so it truncates first; e.g. width 25 gives
		// 25/10*7 = 14.
		int progressX = sprItem.getX() + (sprItem.getWidth()/10*7);		
		int progressY = sprItem.getY() + sprItem.getHeight()/2 - imgProgressRed.getHeight()/2;				
		Utils.drawProgress(g, imgProgressBlack, imgProgressRed, progressX, progressY, game.sinfo[game.infoSlot].maxHealth, player[currplayer].health);
		sprItem.paint(g);	
		
		int scoreX = 0;
		int scoreY = 0;
		
		if (game.buildType == 2){
			scoreX = game.x + game.sprCommand.getWidth() + 1;
			scoreY = game.cmdY;
			
			if (!bossmode){
				game.temp = Integer.toString(game.sinfo[game.infoSlot].score);
				game.cfont2.drawString(g,game.temp, scoreX, scoreY);		
			}			
		}
		else{
			scoreX = heartX;	
			scoreY = game.y + game.render.getOriginalResHeight() - game.cfont2.getHeight() - 2;
			game.temp = " SCORE "+game.sinfo[game.infoSlot].score;
			game.cfont2.drawString(g,game.temp, scoreX, scoreY);
		}
		
		if (bossmode){
			// The boss bar and shield meter are hidden once the boss's health reaches zero.
			if (boss.health > 0){				
				if (game.buildType == 2){
					int bossX = progressX+imgProgressBlack.getWidth()+2;
					Utils.drawProgress(g,bossX,progressY,imgProgressBlack.getWidth()-1,imgProgressBlack.getHeight()-1,boss.health,boss.maxhealth,MyColor.BLACK,MyColor.GREEN,MyColor.WHITE);
					game.cfont2.drawString(g,new StringBuffer().append(" ").append(Text.txtBOSS).toString(),heartX,scoreY);
				}
				else{
					int bossX = progressX+imgProgressBlack.getWidth()+(game.cfont2.getWidth()*4);
					Utils.drawProgress(g,bossX,progressY,imgProgressBlack.getWidth(),imgProgressBlack.getHeight(),boss.health,boss.maxhealth,MyColor.BLACK,MyColor.GREEN,MyColor.WHITE);
					game.cfont2.drawString(g,Text.txtBOSS,bossX,scoreY);
				}
				
				if (boss.shieldTimer > 0){
					Utils.drawProgress(g,imgProgressBlack,imgProgressBlue,tempMeterX,tempMeterY,boss.shieldDownTime,boss.shieldTimer);	
					//"shields" text
					game.temp = "Shields";
					textlength = game.smallfont.stringWidth(game.temp);
					game.smallfont.drawString(g,game.temp,tempMeterX + imgProgressBlack.getWidth()/2 - textlength/2, tempMeterY + imgProgressBlack.getHeight()/2 - game.smallfont.getHeight()/2);		
				}
			}			
		}
		
		//character face
		switch(player[currplayer].id){
		case 0:
			sprItem.setFrame(2);
			break;
		case 1:
			sprItem.setFrame(3);
			if (player[currplayer].stealthTimer > 0){
				if (!player[currplayer].poweredUp){
					Utils.drawProgress(g,imgProgressBlack,imgProgressBlue,tempMeterX,tempMeterY,game.sinfo[game.infoSlot].stealthMaxTime,player[currplayer].stealthTimer);	
					//"stealth" text
					game.temp = "Stealth";
					textlength = game.smallfont.stringWidth(game.temp);
					game.smallfont.drawString(g,game.temp,tempMeterX + imgProgressBlack.getWidth()/2 - textlength/2, tempMeterY + imgProgressBlack.getHeight()/2 - game.smallfont.getHeight()/2);
				}
			}
			break;
		case 2:
			sprItem.setFrame(4);	
			if (hackingState == 3){
				Utils.drawProgress(g,imgProgressBlack,imgProgressBlue,tempMeterX,tempMeterY,120,hackingCounter);	
				//"time" text
				game.temp = "Time";
				textlength = game.smallfont.stringWidth(game.temp);
				game.smallfont.drawString(g,game.temp,tempMeterX + imgProgressBlack.getWidth()/2 - textlength/2, tempMeterY + imgProgressBlack.getHeight()/2 - game.smallfont.getHeight()/2);
			}
			break;
		default:
			break;
		}				
		  	
      //character face
      sprItem.setPosition(faceX,faceY);
      sprItem.paint(g);
      	
      // Power-up and ammo counters are hidden in boss mode.
      if (!bossmode){
    	  
      //power-ups and ammo
      int powerX = 0;
      int powerY = 0;
      int shellX = 0;
      
      // For a build type outside 0 to 2, both icons stay at x 0.
      switch(game.buildType){
      case 0:
      case 1:
      case 2:
    	  powerX = game.x + game.resw - sprItem.getWidth()*2 - game.smallfont.getWidth()*2;
    	  powerY = faceY;
    	  shellX = powerX + sprItem.getWidth() + game.smallfont.getWidth();  
    	  break;
      default:
    	  break;
      }
      
      //power-ups
      sprItem.setFrame(14);
      sprItem.setPosition(powerX,powerY);
      sprItem.paint(g);
      game.temp = (Integer.toString(game.sinfo[game.infoSlot].numPowerUps));
      textlength = game.cfont2.stringWidth(game.temp);
      game.cfont2.drawString(g,game.temp,powerX + sprItem.getWidth() - textlength - 1,powerY + sprItem.getHeight()/2 - game.cfont2.getHeight()/2);
      
      //bullets
      if (player[currplayer].id == 0 && player[currplayer].destructionTimer > 0)
      	sprItem.setFrame(13);
      else
    	sprItem.setFrame(8);	//shell
      	
      sprItem.setPosition(shellX,powerY);
      sprItem.paint(g);
      game.temp = (Integer.toString(game.sinfo[game.infoSlot].numBullets));
      textlength = game.cfont2.stringWidth(game.temp);
      game.cfont2.drawString(g,game.temp,shellX + sprItem.getWidth() - textlength - 1,powerY + sprItem.getHeight()/2 - game.cfont2.getHeight()/2);
      
          
		if (player[currplayer].destructionTimer > 0){
			Utils.drawProgress(g,imgProgressBlack,imgProgressPowerUp,tempMeterX,tempMeterY,game.sinfo[game.infoSlot].destructionMaxTime,player[currplayer].destructionTimer);		
		}
      }
      
      if (completeCounter > 0){
    	  if (passMission) 
    		  g.drawImage(imgComplete, game.wcenter - imgComplete.getWidth()/2, game.hcenter - imgComplete.getHeight()/2, (Graphics.TOP | Graphics.LEFT) );
    	  else
    		  g.drawImage(imgFailed, game.wcenter - imgFailed.getWidth()/2, game.hcenter - imgFailed.getHeight()/2, (Graphics.TOP | Graphics.LEFT) );
      }
      
      //special objective indicators
	  if (destroyAllGenerators){
		  int genIconX = game.x + game.resw - spacer*4 - sprItem.getWidth();
		  int genIconY = game.y + spacer*4;
		  sprItem.setFrame(15);
		  sprItem.setPosition(genIconX, genIconY);
		  sprItem.paint(g);
		  // Builds text such as "2 of 5 ", drawn right-aligned to the screen's right edge.
		  game.temp = new StringBuffer().append("").append(numGeneratorsDestroyed).append(" of ").append(numGenerators).append(" ").toString();
		  game.blackfont.drawString(g,game.temp, game.x + game.resw - game.blackfont.stringWidth(game.temp), genIconY+sprItem.getHeight()+spacer);
	  }
	  else if (destroyAllGas){
		  int genIconX = game.x + game.resw - spacer*4 - sprItem.getWidth();
		  int genIconY = game.y + spacer*4;
		  sprItem.setFrame(16);
		  sprItem.setPosition(genIconX, genIconY);
		  sprItem.paint(g);
		  game.temp = new StringBuffer().append("").append(numGasDestroyed).append(" of ").append(numGas).append(" ").toString();
		  game.blackfont.drawString(g,game.temp, game.x + game.resw - game.blackfont.stringWidth(game.temp), genIconY+sprItem.getHeight()+spacer);
	  }
	  else if (destroyAllPcs){
		  int genIconX = game.x + game.resw - spacer*4 - sprItem.getWidth();
		  int genIconY = game.y + spacer*4;
		  sprItem.setFrame(17);
		  sprItem.setPosition(genIconX, genIconY);
		  sprItem.paint(g);
		  game.temp = new StringBuffer().append("").append(numPcsDestroyed).append(" of ").append(numPcs).append(" ").toString();
		  game.blackfont.drawString(g,game.temp, game.x + game.resw - game.blackfont.stringWidth(game.temp), genIconY+sprItem.getHeight()+spacer);
	  }
   
	  //popup characters
	  if (game.popup.isActive){
		  game.sprCharacters.setPosition(game.reswc - game.sprCharacters.getWidth()/2, game.y);
		  // A negative talker keeps whatever frame the character sprite already has.
		  if (currTalker >= 0)
			  game.sprCharacters.setFrame(currTalker);
		  
		  game.sprCharacters.paint(g);
	  }
	  
	}
	
	/////////
	public void startExplode(MyPoint p){
		startExplode(p.x,p.y);
	}
	
	public void startExplode(int ix,int iy){
		// Pool of 8 explosions; when all are alive, the request is dropped.
		for (int i = 0 ; i < 8; i++){
			if (!explode[i].alive){
				explode[i].Start(ix, iy);
				break;
			}	
		}
	}
	
	public void startRocket(MyPoint p, byte direction){
		// Pool of 4 rockets; when all are alive, the request is dropped.
		for (int i = 0 ; i < 4; i++){
			if (!rocket[i].alive){
				rocket[i].Start(p, direction);
				break;
			}	
		}
	}
	
	/////////
	public void drawBlood(Graphics g){
		// Centers each drop on its point; e.g. a TILE_SIZE of 16 shifts it 8 pixels left and up.
		int offset = game.TILE_SIZE/2;
		
		// Expects exactly three players in the player array.
		for (int p = 0 ; p < 3; p ++){
			// Drops are assumed to be packed from index 0: drawing stops at the first inactive
			// drop, so an active drop after it is not shown.
			for (int i = 0 ; i < player[p].blood.numDrops; i++){
				if (player[p].blood.drop[i].active){					
					sprItem.setFrame(5);
					sprItem.setPosition(player[p].blood.drop[i].x-offset+nx, player[p].blood.drop[i].y-offset+ny);
					sprItem.paint(g);					
				}
				else break;
					
			}
		}
		
		for (int p = 0 ; p < numGuards; p ++){
			for (int i = 0 ; i < guard[p].blood.numDrops; i++){
				if (guard[p].blood.drop[i].active){					
					sprItem.setFrame(5);
					sprItem.setPosition(guard[p].blood.drop[i].x-offset+nx, guard[p].blood.drop[i].y-offset+ny);
					sprItem.paint(g);					
				}
				else break;
					
			}
		}
		
		if (bossmode){
			for (int i = 0 ; i < boss.blood.numDrops; i++){
				if (boss.blood.drop[i].active){					
					sprItem.setFrame(5);
					sprItem.setPosition(boss.blood.drop[i].x-offset+nx, boss.blood.drop[i].y-offset+ny);
					sprItem.paint(g);					
				}
				else break;
					
			}
		}
		
	}
		
	/////////////////////////////////////////////////////////////////////////////////////
	//MATH/PHYSICS METHODS
	public MyPoint getLineOfSightOrigin(Object source){
		//find the origin of the line
		int midCollisionBoxY = 0;
			
		// Returns screen coordinates at the vertical middle of the collision box; e.g. ptWorld.y
		// 100, height 32, coly 8, colh -4 gives 100 - (32-4-8)/2 - 4 = 86. Without a sprite,
		// ptWorld.y is used as is.
		if (source.sprite != null){
			midCollisionBoxY = source.ptWorld.y - (source.sprite.getHeight()+source.sprite.colh-source.sprite.coly)/2+source.sprite.colh;			
		}
		else midCollisionBoxY = source.ptWorld.y;
				
		//finish defining the line
		MyPoint p = new MyPoint();
		p.set(game.x+source.ptWorld.x+nx, game.y+midCollisionBoxY+ny);		
		return p;
	}
	
	/**
	 * Sight is blocked when the line between both origins crosses any edge of an active,
	 * non-seethrough object's collision box. The ignored object is skipped, and with no objects
	 * the result is true.
	 */
	public boolean isInLineOfSight(Object source, Object target, Object ingoredObject){
		MyPoint start = getLineOfSightOrigin(source);
		MyPoint end = getLineOfSightOrigin(target);			
		
		MyPoint sideStart = new MyPoint();
		MyPoint sideEnd = new MyPoint();
		
		for (int w = 0; w < numObjects; w++){
			if (object[w].seethrough || !object[w].active || ingoredObject == object[w]) continue;
	
			//check each of the four sides of the collision box
			for (int i = 0; i < 4; i++){
				if (i == 0){
					//upper left <=> upper right 
					sideStart.x = nx + object[w].ptWorld.x + object[w].sprite.getXOffset() + object[w].sprite.colx;
					sideEnd.x = nx + object[w].ptWorld.x + object[w].sprite.getXOffset() + object[w].sprite.colw + object[w].sprite.getWidth();
					sideStart.y = ny + object[w].ptWorld.y + object[w].sprite.getYOffset() + object[w].sprite.coly;
					sideEnd.y = sideStart.y;
				}
				else if (i == 1){
					//lower left <=> lower right
					sideStart.x = nx + object[w].ptWorld.x + object[w].sprite.getXOffset() + object[w].sprite.colx;
					sideEnd.x = nx + object[w].ptWorld.x + object[w].sprite.getXOffset() + object[w].sprite.colw + object[w].sprite.getWidth();
					sideStart.y = ny + object[w].ptWorld.y + object[w].sprite.getYOffset() + object[w].sprite.colh + object[w].sprite.getHeight();
					sideEnd.y = sideStart.y;
				}
				else if (i == 2){				
					// upper left <=> lower left
					sideStart.x = nx + object[w].ptWorld.x + object[w].sprite.getXOffset() + object[w].sprite.colx;
					sideEnd.x = sideStart.x;
					sideStart.y = ny + object[w].ptWorld.y + object[w].sprite.getYOffset() + object[w].sprite.coly;
					sideEnd.y = ny + object[w].ptWorld.y + object[w].sprite.getYOffset() + object[w].sprite.colh + object[w].sprite.getHeight();
				}
				else if (i == 3){
					// upper right <=> lower right
					sideStart.x = nx + object[w].ptWorld.x + object[w].sprite.getXOffset()+object[w].sprite.colx + object[w].sprite.getWidth();
					sideEnd.x = sideStart.x;
					sideStart.y = ny + object[w].ptWorld.y + object[w].sprite.getYOffset() + object[w].sprite.coly;
					sideEnd.y = ny + object[w].ptWorld.y + object[w].sprite.getYOffset() + object[w].sprite.colh + object[w].sprite.getHeight();
				}
				
				//check if the line of sight intersects that side
				if (Utils.linesIntersect(start.x,start.y, end.x,end.y, sideStart.x,sideStart.y, sideEnd.x,sideEnd.y)){
					start = null;
					end = null;
					return false;
				}
			}
		}
		start = null;
		end = null;
		return true;
	}
	
	public boolean checkDig(){
		boolean val = false;
		
		// Digging is allowed only in the level cell at column 5, row 5.
		if (currColumn == 5 && currRow == 5){
			val = true;
		}
		
		
		return val;
	}
	
	public void shootObject(Object source, Object target){				
		MyPoint start = getLineOfSightOrigin(source);
		MyPoint end = getLineOfSightOrigin(target);	
		
		MyPoint sideStart = new MyPoint();
		MyPoint sideEnd = new MyPoint();
		
		for (int w = 0; w < numObjects; w++){						
			// Only objects with id 23, 1 or 50 that are not yet burned and are on screen can be
			// hit.
			if (object[w].id != 23 && object[w].id != 1 && object[w].id != 50) continue;
			if (object[w].burned || !object[w].onscreen) continue;
						
			for (int i = 0; i < 4; i++){
				if (i == 0){
					//upper left <=> upper right 
					sideStart.x = nx + object[w].ptWorld.x + object[w].sprite.getXOffset() + object[w].sprite.colx;
					sideEnd.x = nx + object[w].ptWorld.x + object[w].sprite.getXOffset() + object[w].sprite.colw + object[w].sprite.getWidth();
					sideStart.y = ny + object[w].ptWorld.y + object[w].sprite.getYOffset() + object[w].sprite.coly;
					sideEnd.y = sideStart.y;
				}
				else if (i == 1){
					//lower left <=> lower right
					sideStart.x = nx + object[w].ptWorld.x + object[w].sprite.getXOffset() + object[w].sprite.colx;
					sideEnd.x = nx + object[w].ptWorld.x + object[w].sprite.getXOffset() + object[w].sprite.colw + object[w].sprite.getWidth();
					sideStart.y = ny + object[w].ptWorld.y + object[w].sprite.getYOffset() + object[w].sprite.colh + object[w].sprite.getHeight();
					sideEnd.y = sideStart.y;
				}
				else if (i == 2){				
					// upper left <=> lower left
					sideStart.x = nx + object[w].ptWorld.x + object[w].sprite.getXOffset() + object[w].sprite.colx;
					sideEnd.x = sideStart.x;
					sideStart.y = ny + object[w].ptWorld.y + object[w].sprite.getYOffset() + object[w].sprite.coly;
					sideEnd.y = ny + object[w].ptWorld.y + object[w].sprite.getYOffset() + object[w].sprite.colh + object[w].sprite.getHeight();
				}
				else if (i == 3){
					// upper right <=> lower right
					sideStart.x = nx + object[w].ptWorld.x + object[w].sprite.getXOffset()+object[w].sprite.colx + object[w].sprite.getWidth();
					sideEnd.x = sideStart.x;
					sideStart.y = ny + object[w].ptWorld.y + object[w].sprite.getYOffset() + object[w].sprite.coly;
					sideEnd.y = ny + object[w].ptWorld.y + object[w].sprite.getYOffset() + object[w].sprite.colh + object[w].sprite.getHeight();
				}
				
				//check if the line of sight intersects that side
				if (Utils.linesIntersect(start.x,start.y, end.x,end.y, sideStart.x,sideStart.y, sideEnd.x,sideEnd.y)){
					burnObject(object[w]);			
				}
			}
		}
		start = null;
		end = null;		
	}
	
	public MyPoint checkAlarm(Object o){
		// No alarm position is returned while alarmCounter is still above zero.
		if (alarmCounter > 0) return null;
		// Returns the world position, not the screen position, of the first on-screen object with
		// id 24.
		for (int w = 0; w < numObjects; w++){
			if (object[w].id == 24 && object[w].onscreen){
				MyPoint p = new MyPoint();
				p.set(object[w].ptWorld.x,object[w].ptWorld.y);
				return p;
			}
		}
		return null;
	}
	
}
