package unnamed;

import com.prilatix.jengine.GameBase;
import com.prilatix.jengine.MySprite;
import com.prilatix.jengine.MyTile;

import java.util.Vector;
import javax.microedition.lcdui.Image;

/**
 * Holds the live level: tile maps, objects, guards, players, boss and the objective counters.
 * loadLevel rebuilds all of it from the current mission and level.
 */
public class World {

	private Game game;

	// objects
	public MyTile groundMap;
	public MyTile objectMap;
	/**
	 * Sized exactly to numObjects by loadLevel, so object.length == numObjects after a load.
	 */
	public Object[] object = null;
	/**
	 * Sized exactly to numGuards by loadLevel. It holds only guards that came from patrol cells in
	 * the object map.
	 */
	public Guard[] guard = null;
	/**
	 * Built only when a guard image was loaded. It starts at 0,0 with a rightward patrol and is
	 * not part of the guard array.
	 */
	public Guard alarmguard = null;

	public Boss boss = null;
	public boolean bossmode;

	// players

	public Player[] player;
	public byte currplayer;


	// tutorials
	public boolean passMission;
	public int popupIndex;

	public int numObjects, numGuards;

	public short alarmCounter;
	public short handCounter;


	/**
	 * Appended to every map file name in loadLevel and passed to checkPreTraining.
	 */
	public String ext  = ".csv";

	// boss
	public int bossCaptureTimer;

	// level objectives
	public int numGenerators, numGas, numPcs; // number of generators, gas tanks and pcs in current level
	/**
	 * Counted up while the object map is parsed, so the totals above match the placed objects even
	 * when a level sets no destroyAll flag.
	 */
	public int numGeneratorsDestroyed, numGasDestroyed, numPcsDestroyed;
	public boolean destroyAllGenerators, destroyAllGas, destroyAllPcs;
	public boolean poweredUp;

	public boolean soloMission;
	public short completeCounter;

	public short currTalker;

	public byte hackingState = 0; // 1 in progress 2 success 3 fail
	public byte numHacks;

	// doors
	public boolean checkpointDoorOpen;


	// level graphics
	private MySprite sprGround;
	private MySprite sprObject;

	private MySprite sprObject2x4;
	private MySprite sprObject8x8;
	private MySprite sprObject4x4;
	private MySprite sprObject8x4;

	private MySprite sprObject2x2;
	private MySprite sprHealth;
	private MySprite sprAmmo;
	private MySprite sprHostage;
	private MySprite sprPowerUpBall;


	private Image[] imgArrayGuard;

	/**
	 * Resets per-level state, picks the map files by mission and level, then turns each object-map
	 * cell into an object, guard, player start or boss. Any exception stops the load where it is
	 * thrown. The message is printed, and the wipe and gc at the end still run.
	 */
	private void loadLevel()
	{

		game.sprShield.setOffset(0,0);

		try
		{
			// Must run before anything is filled in, because everything after this point assumes
			// an empty level.
			freeLevel();



			Image imgGuard = null;
			byte guardtype = 3;

			Vector vecObjects = new Vector();
			Vector vecGuards = new Vector();

			bossCaptureTimer = 0;

			currplayer = 0;

			numGenerators = 0;
			numGeneratorsDestroyed = 0;
			destroyAllGenerators = false;

			numGas = 0;
			numGasDestroyed = 0;
			destroyAllGas = false;

			numPcs = 0;
			numPcsDestroyed = 0;
			destroyAllPcs = false;

			bossCaptureTimer = 0;
			currTalker = -1;
			bossmode=false;

			soloMission=false;
			popupIndex = 0;

			checkpointDoorOpen = false;


			completeCounter = 0;

			passMission=false;


			game.newHostages=0;



			alarmCounter = 0;
			handCounter = 0;
			

			poweredUp=false;

			hackingState = 0;
			// Default hack count. Missions 3 to 9 set their own value below.
			numHacks  =4;

			guardtype=3;


			numObjects = 0;
			numGuards = 0;

			// Cleared before parsing, so objects from the previous level are not carried into this
			// one.
			renderListClear();

			// Assumes player holds at least three entries. Cells 37 to 39 index players 0 to 2.
			for (int i =0; i < 3; i++)
			{
				player[i].reset();
			}

			// Default selection. Missions 1 and 2 and solo levels call setPlayer again below, and
			// the last call wins.
			setPlayer((byte)0);


			// TRAINING
			if(game.sinfo[game.infoSlot].currlevel == 13)
			{

				// Level 13 is tested before the mission switch, so it overrides whatever
				// currmission holds. Ground and object maps of a level are always built with the
				// same size arguments.
				groundMap = new MyTile(16,12,sprGround,Game.DATA_PATH  +"training_follow" + ext);
				objectMap = new MyTile(16,12,sprGround,Game.DATA_PATH +"training_follow2" + ext);




				guardtype=3;
				popupIndex = 38;

				imgGuard = Image.createImage(Game.DATA_PATH +"panada.png");

			}
			else
				switch(game.currmission)
			{
			case 0:

				setPlayer((byte)0);


				imgGuard = Image.createImage(Game.DATA_PATH +"panada.png");



				// For missions 0 to 2, maps are assigned only when checkPreTraining returns true.
				if(checkPreTraining(ext))
				{
					switch(game.sinfo[game.infoSlot].currlevel)
					{
					case 5:

						groundMap = new MyTile(18,12,sprGround,Game.DATA_PATH +"training_fire" + ext);
						objectMap = new MyTile(18,12,sprGround,Game.DATA_PATH +"training_fire2" + ext);
						popupIndex = 15;



						break;

					case 6:

						game.sinfo[game.infoSlot].numPowerUps=0;
						game.sinfo[game.infoSlot].numBullets=0;

						groundMap = new MyTile(16,12,sprGround,Game.DATA_PATH+"training_puppy_powerup" + ext);
						objectMap = new MyTile(16,12,sprGround,Game.DATA_PATH +"training_puppy_powerup2" + ext);
						popupIndex = 17;


						break;

					default:
						// An unknown level in this mission is rewritten to its first level, 4,
						// which is then saved back into the slot. The other defaults below do the
						// same with 7, 10, 14, 19, 24, 29, 34, 39 and 44.
						game.sinfo[game.infoSlot].currlevel = 4;


						groundMap = new MyTile(16,12,sprGround,Game.DATA_PATH + "training_sound" + ext);
						objectMap = new MyTile(16,12,sprGround,Game.DATA_PATH + "training_sound2" + ext);
						popupIndex = 13;

						break;

					}	
				}

				break;

			case 1:

				setPlayer((byte)1);

				// ** KITTY


				imgGuard = Image.createImage(Game.DATA_PATH +"panada.png");



				if(checkPreTraining(ext))
				{
					switch(game.sinfo[game.infoSlot].currlevel)
					{

					case 8:


						groundMap = new MyTile(16,12,sprGround,Game.DATA_PATH + "training_stealth_attack" + ext);
						objectMap = new MyTile(16,12,sprGround,Game.DATA_PATH + "training_stealth_attack2" + ext);
						popupIndex = 23;
						break;


					case 9:

						groundMap = new MyTile(16,12,sprGround,Game.DATA_PATH + "training_kitty_powerup" + ext);
						objectMap = new MyTile(16,12,sprGround,Game.DATA_PATH +"training_kitty_powerup2" + ext);
						popupIndex = 26;

						break;


					default:
						game.sinfo[game.infoSlot].currlevel = 7;

						groundMap = new MyTile(16,14,sprGround,Game.DATA_PATH + "training_stealth" + ext);
						objectMap = new MyTile(16,14,sprGround,Game.DATA_PATH + "training_stealth2" + ext);
						popupIndex = 20;

						break;

					}
				}
				break;

			case 2:

				setPlayer((byte)2);

				// ** CHICK


				imgGuard = Image.createImage(Game.DATA_PATH +"panada.png");



				if(checkPreTraining(ext))
				{
					switch(game.sinfo[game.infoSlot].currlevel)
					{

					case 11:

						groundMap = new MyTile(30,12,sprGround,Game.DATA_PATH + "training_tazer" + ext);
						objectMap = new MyTile(30,12,sprGround,Game.DATA_PATH + "training_tazer2" + ext);
						popupIndex = 32;
						break;

					case 12:

						groundMap = new MyTile(16,12,sprGround,Game.DATA_PATH + "training_chick_powerup" + ext);
						objectMap = new MyTile(16,12,sprGround,Game.DATA_PATH + "training_chick_powerup2" + ext);
						popupIndex = 35;

						break;

					default:


						game.sinfo[game.infoSlot].currlevel = 10;

						groundMap = new MyTile(16,12,sprGround,Game.DATA_PATH + "training_hacking" + ext);
						objectMap = new MyTile(16,12,sprGround,Game.DATA_PATH + "training_hacking2" + ext);
						popupIndex = 29;


						break;

					}
				}
				break;




			case 3:

				// **** PANADA MISSIONS


				// **** HACKING PREF
				numHacks  =4;
				guardtype=3;

				imgGuard = Image.createImage(Game.DATA_PATH +"panada.png");

				// The fifth level of each of missions 3 to 9 (18, 23, 28, 33, 38, 43, 48) uses a
				// 12x12 or 20x20 map. Those are the same levels that cell 51 turns into a boss.
				switch(game.sinfo[game.infoSlot].currlevel)
				{
				case 15:
					popupIndex = 42;
					groundMap = new MyTile(20,100,sprGround,Game.DATA_PATH + "china2" + ext);
					objectMap = new MyTile(20,100,sprGround,Game.DATA_PATH + "china2x" + ext);
					break;

				case 16:
					popupIndex = 43;
					groundMap = new MyTile(40,50,sprGround,Game.DATA_PATH + "china3" + ext);
					objectMap = new MyTile(40,50,sprGround,Game.DATA_PATH + "china3x" + ext);

					break;

				case 17:


					setPlayer((byte)0);
					soloMission=true;

					popupIndex = 44;
					groundMap = new MyTile(16,100,sprGround,Game.DATA_PATH + "china4" + ext);
					objectMap = new MyTile(16,100,sprGround,Game.DATA_PATH + "china4x" + ext);

					break;

				case 18:

					popupIndex = 45;
					groundMap = new MyTile(12,12,sprGround,Game.DATA_PATH + "china5" + ext);
					objectMap = new MyTile(12,12,sprGround,Game.DATA_PATH + "china5x" + ext);

					break;


				default:
					game.sinfo[game.infoSlot].currlevel = 14;

					popupIndex = 41;
					groundMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "china1" + ext);
					objectMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "china1x" + ext);

					break;

				}

				break;

			case 4:

				// **** PENGUIN MISSIONS


				// **** HACKING PREF
				numHacks  =4;
				guardtype=7;

				imgGuard = Image.createImage(Game.DATA_PATH +"penguin.png");

				switch(game.sinfo[game.infoSlot].currlevel)
				{
				case 20:
					popupIndex = 49;
					destroyAllGenerators = true;

					groundMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "anartica2" + ext);
					objectMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "anartica2x" + ext);

					break;

				case 21:

					popupIndex = 50;
					destroyAllGenerators = true;

					groundMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "anartica3" + ext);
					objectMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "anartica3x" + ext);

					break;

				case 22:

					setPlayer((byte)1);

					soloMission=true;

					popupIndex = 51;
					groundMap = new MyTile(16,100,sprGround,Game.DATA_PATH + "anartica4" + ext);
					objectMap = new MyTile(16,100,sprGround,Game.DATA_PATH + "anartica4x" + ext);

					break;

				case 23:

					popupIndex = 52;
					groundMap = new MyTile(12,12,sprGround,Game.DATA_PATH + "anartica5" + ext);
					objectMap = new MyTile(12,12,sprGround,Game.DATA_PATH + "anartica5x" + ext);

					break;


				default:
					game.sinfo[game.infoSlot].currlevel = 19;

					popupIndex = 48;
					destroyAllGenerators = true;


					groundMap = new MyTile(20,100,sprGround,Game.DATA_PATH + "anartica1" + ext);
					objectMap = new MyTile(20,100,sprGround,Game.DATA_PATH + "anartica1x" + ext);

					break;

				}

				break;

			case 5:

				// **** KANGAROO MISSIONS


				// **** HACKING PREF
				numHacks  =5;
				guardtype=8;

				imgGuard = Image.createImage(Game.DATA_PATH +"kangaroo.png");



				switch(game.sinfo[game.infoSlot].currlevel)
				{
				case 25:
					popupIndex = 56;
					groundMap = new MyTile(20,100,sprGround,Game.DATA_PATH + "australia2" + ext);
					objectMap = new MyTile(20,100,sprGround,Game.DATA_PATH + "australia2x" + ext);

					break;

				case 26:

					popupIndex = 57;
					groundMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "australia3" + ext);
					objectMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "australia3x" + ext);

					break;

				case 27:


					setPlayer((byte)2);

					soloMission=true;

					popupIndex = 58;
					groundMap = new MyTile(16,100,sprGround,Game.DATA_PATH + "australia4" + ext);
					objectMap = new MyTile(16,100,sprGround,Game.DATA_PATH + "australia4x" + ext);

					break;

				case 28:

					popupIndex = 59;
					groundMap = new MyTile(12,12,sprGround,Game.DATA_PATH + "australia5" + ext);
					objectMap = new MyTile(12,12,sprGround,Game.DATA_PATH + "australia5x" + ext);

					break;


				default:
					game.sinfo[game.infoSlot].currlevel = 24;

					popupIndex = 55;
					groundMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "australia1" + ext);
					objectMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "australia1x" + ext);

					break;

				}

				break;


			case 6:

				// **** COW MISSIONS


				// **** HACKING PREF
				numHacks  =6;
				guardtype=6;

				imgGuard = Image.createImage(Game.DATA_PATH +"cow.png");

				switch(game.sinfo[game.infoSlot].currlevel)
				{
				case 30:
					destroyAllPcs = true;
					popupIndex = 63;

					groundMap = new MyTile(20,100,sprGround,Game.DATA_PATH + "india2" + ext);
					objectMap = new MyTile(20,100,sprGround,Game.DATA_PATH + "india2x" + ext);

					break;

				case 31:

					popupIndex = 64;
					groundMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "india3" + ext);
					objectMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "india3x" + ext);

					break;

				case 32:


					setPlayer((byte)0);

					soloMission=true;
					popupIndex = 65;
					groundMap = new MyTile(16,100,sprGround,Game.DATA_PATH + "india4" + ext);
					objectMap = new MyTile(16,100,sprGround,Game.DATA_PATH + "india4x" + ext);

					break;

				case 33:

					popupIndex = 66;
					groundMap = new MyTile(12,12,sprGround,Game.DATA_PATH + "india5" + ext);
					objectMap = new MyTile(12,12,sprGround,Game.DATA_PATH + "india5x" + ext);

					break;


				default:
					game.sinfo[game.infoSlot].currlevel = 29;

					popupIndex = 62;
					groundMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "india1" + ext);
					objectMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "india1x" + ext);

					break;

				}

				break;

			case 7:

				// **** BEAR MISSIONS


				// **** HACKING PREF
				numHacks  =7;
				guardtype=5;

				imgGuard = Image.createImage(Game.DATA_PATH +"bear.png");

				switch(game.sinfo[game.infoSlot].currlevel)
				{
				case 35:
					setPlayer((byte)1);

					popupIndex = 70;
					groundMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "russia2" + ext);
					objectMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "russia2x" + ext);

					break;

				case 36:

					popupIndex = 71;
					groundMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "russia3" + ext);
					objectMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "russia3x" + ext);

					break;

				case 37:


					setPlayer((byte)1);

					soloMission=true;
					popupIndex = 72;
					groundMap = new MyTile(16,100,sprGround,Game.DATA_PATH + "russia4" + ext);
					objectMap = new MyTile(16,100,sprGround,Game.DATA_PATH + "russia4x" + ext);

					break;

				case 38:

					popupIndex = 73;
					groundMap = new MyTile(12,12,sprGround,Game.DATA_PATH + "russia5" + ext);
					objectMap = new MyTile(12,12,sprGround,Game.DATA_PATH + "russia5x" + ext);

					break;


				default:
					game.sinfo[game.infoSlot].currlevel = 34;

					popupIndex = 69;

					soloMission = true;

					setPlayer((byte)1);
					groundMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "russia1" + ext);
					objectMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "russia1x" + ext);

					break;

				}

				break;


			case 8:

				// **** MONKEY MISSIONS


				// **** HACKING PREF
				numHacks  =7;
				guardtype=4;

				imgGuard = Image.createImage(Game.DATA_PATH +"monkey.png");

				switch(game.sinfo[game.infoSlot].currlevel)
				{
				case 40:
					popupIndex = 77;
					setPlayer((byte)1);

					groundMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "africa2" + ext);
					objectMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "africa2x" + ext);

					break;

				case 41:

					setPlayer((byte)0);
					soloMission=true;
					popupIndex = 78;
					groundMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "africa3" + ext);
					objectMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "africa3x" + ext);

					break;

				case 42:


					setPlayer((byte)2);
					soloMission=true;
					popupIndex = 79;
					groundMap = new MyTile(16,100,sprGround,Game.DATA_PATH + "africa4" + ext);
					objectMap = new MyTile(16,100,sprGround,Game.DATA_PATH + "africa4x" + ext);

					break;

				case 43:

					popupIndex = 80;
					groundMap = new MyTile(12,12,sprGround,Game.DATA_PATH + "africa5" + ext);
					objectMap = new MyTile(12,12,sprGround,Game.DATA_PATH + "africa5x" + ext);

					break;


				default:
					game.sinfo[game.infoSlot].currlevel = 39;

					popupIndex = 76;

					groundMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "africa1" + ext);
					objectMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "africa1x" + ext);

					break;

				}

				break;

			case 9:

				// **** CAMEL MISSIONS


				// **** HACKING PREF
				numHacks  =8;
				guardtype=13;

				imgGuard = Image.createImage(Game.DATA_PATH +"camel.png");

				switch(game.sinfo[game.infoSlot].currlevel)
				{
				case 45:
					setPlayer((byte)0);
					soloMission=true;


					destroyAllGas = true;

					popupIndex = 84;
					groundMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "iraq2" + ext);
					objectMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "iraq2x" + ext);

					break;

				case 46:

					popupIndex = 85;
					groundMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "iraq3" + ext);
					objectMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "iraq3x" + ext);

					break;

				case 47:


					setPlayer((byte)0);

					soloMission=true;
					popupIndex = 86;
					groundMap = new MyTile(16,100,sprGround,Game.DATA_PATH + "iraq4" + ext);
					objectMap = new MyTile(16,100,sprGround,Game.DATA_PATH + "iraq4x" + ext);

					break;

				case 48:

					popupIndex = 87;
					groundMap = new MyTile(20,20,sprGround,Game.DATA_PATH + "iraq5" + ext);
					objectMap = new MyTile(20,20,sprGround,Game.DATA_PATH + "iraq5x" + ext);

					break;


				default:
					game.sinfo[game.infoSlot].currlevel = 44;

					popupIndex = 83;
					groundMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "iraq1" + ext);
					objectMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "iraq1x" + ext);

					break;

				}

				break;




			} // end of selected missions



			// GRAPHICS
			imgArrayGuard = null;

			// With no guard image, patrol cells are skipped and no alarm guard is made.
			if (imgGuard != null)
			{

				imgArrayGuard = MySprite.createImageArray(imgGuard,game.GUARDW,game.GUARDH);
				imgGuard = null;
			}


			int x = 0 ;

			// Cells are read row by row, one entry per map cell. A negative value means the cell
			// is empty.
			short []cell = objectMap.getCellOrder();
			int icount = 0;

			Object obj;
			Guard guardObj;
			Patrol patrol;

			for (int r = 0 ; r < objectMap.getRows() ; r ++)
			{
				for (int c = 0 ; c < objectMap.getColumns() ; c ++)
				{
					if (cell[icount] >= 0)
					{

						obj  = null;
						guardObj = null;
						patrol = null;


						// Spawn point is the bottom-left of the cell. With TILE_SIZE 16, c = 2 and
						// r = 3, this gives (32, 64).
						int startx = (c * game.TILE_SIZE);
						int starty = ((r * game.TILE_SIZE)+ game.TILE_SIZE);


						// x is the horizontal draw shift for this cell only. It is reset here so a
						// value from an earlier cell is never reused.
						x= 0;

						switch( cell[icount])
						{




						case 0:

							obj= new Object(sprObject2x2);

							obj.sprite.setFrame(0);
							// The integer division happens first. A 32-pixel-high sprite gives 3 *
							// 7 = 21, not 22.
							obj.sprite.defineCollisionRectangle(0,(obj.sprite.getHeight()/10) * 7,0,0);
							obj.seethrough = true;
							break;


						case 1:


							obj= new Object(sprObject2x2);

							obj.sprite.setFrame(1);
							obj.sprite.defineCollisionRectangle(0,(obj.sprite.getHeight()/10) * 4,0,0);
							// Generators, PCs (25) and gas tanks (50) are counted as they are
							// placed, giving the totals for the destroyAll objectives.
							numGenerators++;

							break;

						case 2:


							obj= new Object(sprObject2x2);

							obj.sprite.setFrame(2);
							obj.sprite.defineCollisionRectangle(0,(obj.sprite.getHeight()/10) * 7,0,0);


							break;

						case 3:
							obj= new Object(sprObject4x4);

							// With TILE_SIZE 16, x = 24. The collision rectangle is inset by 24 on
							// the left and by -24 on the right.
							x = (game.TILE_SIZE/2)*3;

							obj.sprite.setFrame(0);
							obj.sortOffset =(short) (game.TILE_SIZE*2);
							obj.sprite.defineCollisionRectangle(x,game.TILE_SIZE*3,-x,0);


							break;

						case 4:


							obj= new Object(sprObject4x4);

							obj.sprite.setFrame(1);
							obj.sprite.defineCollisionRectangle(0,(obj.sprite.getHeight()/10) * 3,0,0);


							break;



						case 5:
							obj= new Object(sprObject2x4);


							obj.sprite.setFrame(0);
							obj.sortOffset =(short) (game.TILE_SIZE*2);
							obj.sprite.defineCollisionRectangle(0,(obj.sprite.getHeight()/20) * 7,0,0);


							break;



						case 6:

							obj= new Object(sprObject);


							obj.sprite.setFrame(0);

							obj.sprite.defineCollisionRectangle(0,(obj.sprite.getHeight()/10) * 8,0,obj.sprite.getHeight()/4);
							obj.seethrough = true;

							break;

						case 7:
							obj= new Object(sprObject8x8);


							obj.sprite.setFrame(0);
							obj.sortOffset =(short) (game.TILE_SIZE*6);
							obj.sprite.defineCollisionRectangle(0,game.TILE_SIZE,0,-obj.sprite.getHeight()/20);


							break;

						case 8:


							obj= new Object(sprObject);


							obj.sprite.setFrame(1);
							obj.seethrough = true;

							break;

						case 9:

							// Cells 9 to 12 are type 0 patrols that differ only by starting
							// direction. Cells 13 to 15 are type 2 with area 3, 5 or 9. Cells 29
							// and 30 are type 1.
							patrol = new Patrol();
							patrol.type = 0;
							patrol.orgDirection = 0; // up 
							break;

						case 10:

							patrol = new Patrol();
							patrol.type = 0;
							patrol.orgDirection = 1; // right 
							break;

						case 11:

							patrol = new Patrol();
							patrol.type = 0;
							patrol.orgDirection = 2; // down
							break;

						case 12:

							patrol = new Patrol();
							patrol.type = 0;
							patrol.orgDirection = 3; // left
							break;


						case 13:

							patrol = new Patrol();
							patrol.type = 2;
							patrol.areaSize = 3;
							break;

						case 14:

							patrol = new Patrol();
							patrol.type = 2;
							patrol.areaSize = 5;
							break;

						case 15:

							patrol = new Patrol();
							patrol.type = 2;
							patrol.areaSize = 9;
							break;





						case 16:
							// wall edge L

							obj= new Object(sprObject);


							obj.sprite.setFrame(2);
							obj.sprite.defineCollisionRectangle(0,0,-obj.sprite.getWidth()/2,0);
							obj.seethrough = true;
							obj.sortOffset = (short)-(game.TILE_SIZE/2);


							break;

						case 17:
							// wall edge R

							obj= new Object(sprObject);


							obj.sprite.setFrame(3);
							obj.sprite.defineCollisionRectangle(obj.sprite.getWidth()/2,0,0,0);
							obj.seethrough = true;
							obj.sortOffset = (short)-(game.TILE_SIZE/2);


							break;

						case 18:
							// wall L

							obj= new Object(sprObject);


							obj.sprite.setFrame(4);
							obj.sprite.defineCollisionRectangle(0,0,-obj.sprite.getWidth()/2,0);
							obj.sortOffset = (short)-(game.TILE_SIZE/2);

							break;

						case 19:
							// wall R

							obj= new Object(sprObject);


							obj.sprite.setFrame(5);

							obj.sprite.defineCollisionRectangle(obj.sprite.getWidth()/2,0,0,0);
							obj.sortOffset = (short)-(game.TILE_SIZE/2);


							break;


						case 20:
							// power-up ball

							obj= new Object(sprPowerUpBall);


							obj.sprite.setFrame(0);
							obj.seethrough = true;

							break;

						case 21:
							// health

							obj= new Object(sprHealth);


							obj.sprite.setFrame(0);
							obj.seethrough = true;


							break;

						case 22:
							// ammo

							obj= new Object(sprAmmo);


							obj.sprite.setFrame(0);
							obj.seethrough = true;


							break;


						case 23:
							obj= new Object(sprObject2x2);


							obj.sprite.setFrame(3);
							obj.sprite.defineCollisionRectangle(0,(obj.sprite.getHeight()/10) * 7,0,0);
							obj.seethrough = true;

							break;



						case 24:


							obj= new Object(sprObject);


							obj.sprite.setFrame(6);
							obj.seethrough = true;
							obj.sortOffset = (short)(game.TILE_SIZE*1);



							break;



						case 25:
							numPcs++;

							obj= new Object(sprObject2x2);


							obj.sprite.setFrame(4);
							obj.sprite.defineCollisionRectangle(obj.sprite.getWidth()/8,(obj.sprite.getHeight()/10) * 7,-obj.sprite.getWidth()/8,0);



							break;


						case 26:


							obj= new Object(sprObject2x2);


							obj.sprite.setFrame(5);
							obj.sprite.defineCollisionRectangle(0,(obj.sprite.getHeight()/10) * 7,0,0);


							break;


						case 27:
							//door

							obj= new Object(sprObject);


							obj.sprite.setFrame(7);
							obj.sortOffset = (short)-(game.TILE_SIZE/2);

							break;


						case 28:


							obj= new Object(sprObject2x2);


							obj.sprite.setFrame(6);
							obj.sprite.defineCollisionRectangle(0,(obj.sprite.getHeight()/10) * 7,0,0);



							break;

						case 29:

							patrol = new Patrol();
							patrol.type = 1;
							patrol.orgDirection = 0; // up 
							break;

						case 30:

							patrol = new Patrol();
							patrol.type = 1;
							patrol.orgDirection = 3; // left 
							break;

						case 31:

							obj= new Object(sprObject2x2);


							obj.seethrough = true;
							obj.sprite.setFrame(7);
							obj.sprite.defineCollisionRectangle(obj.sprite.getWidth()/6,(obj.sprite.getHeight()/10) * 7,-obj.sprite.getWidth()/6,0);


							break;




						case 32:

							obj= new Object(sprHostage);


							obj.sprite.setFrame(0);
							obj.sprite.defineCollisionRectangle(obj.sprite.getWidth()/8,(obj.sprite.getHeight()/10) * 7,-obj.sprite.getWidth()/8,0);
							// Half the sprite width, so the hostage is drawn centred on startx.
							x = obj.sprite.getWidth()/2;
							
							obj.sortOffset = (short) (obj.sprite.getHeight()/3);
							obj.seethrough = true;


							break;

						case 33:
							obj= new Object(sprHostage);


							obj.sprite.setFrame(1);
							obj.sprite.defineCollisionRectangle(obj.sprite.getWidth()/8,(obj.sprite.getHeight()/10) * 7,-obj.sprite.getWidth()/8,0);
							x = obj.sprite.getWidth()/2;
							obj.sortOffset = (short) (obj.sprite.getHeight()/3);
							obj.seethrough = true;


							break;

						case 34:
							obj= new Object(sprHostage);


							obj.sprite.setFrame(2);
							obj.sprite.defineCollisionRectangle(obj.sprite.getWidth()/8,(obj.sprite.getHeight()/10) * 7,-obj.sprite.getWidth()/8,0);
							x = obj.sprite.getWidth()/2;
							obj.sortOffset = (short) (obj.sprite.getHeight()/3);
							obj.seethrough = true;


							break;

						case 35:
							obj= new Object(sprHostage);


							obj.sprite.setFrame(3);
							obj.sprite.defineCollisionRectangle(obj.sprite.getWidth()/8,(obj.sprite.getHeight()/10) * 7,-obj.sprite.getWidth()/8,0);
							x = obj.sprite.getWidth()/2;
							obj.sortOffset = (short) (obj.sprite.getHeight()/3);
							obj.seethrough = true;


							break;

						case 36:
							obj= new Object(sprHostage);


							obj.sprite.setFrame(4);
							obj.sprite.defineCollisionRectangle(obj.sprite.getWidth()/8,(obj.sprite.getHeight()/10) * 7,-obj.sprite.getWidth()/8,0);
							x = obj.sprite.getWidth()/2;
							obj.sortOffset = (short) (obj.sprite.getHeight()/3);
							obj.seethrough = true;


							break;

						// A player start is active only on training level 13, in mission 0 for
						// player 0, in mission 1 for player 1, in mission 2 for player 2, and in
						// missions 3 and up for all three.
						case 37:
							//player 1
							player[0].moveto(startx,starty);

							if(game.sinfo[game.infoSlot].currlevel != 13 &&
									(game.currmission == 1 || game.currmission == 2))
								player[0].active = false;
							else
								player[0].active = true;
							break;

						case 38:
							//player 2
							player[1].moveto(startx,starty);


							if(game.sinfo[game.infoSlot].currlevel != 13 &&
									(game.currmission == 0 || game.currmission == 2))
								player[1].active = false;
							else
								player[1].active = true;
							break;

						case 39:
							//player 3
							player[2].moveto(startx,starty);

							if(game.sinfo[game.infoSlot].currlevel != 13 &&
									(game.currmission == 0 || game.currmission == 1))
								player[2].active = false;
							else
								player[2].active = true;
							break;

						case 40:

							obj= new Object(sprObject2x2);


							obj.sprite.setFrame(8);
							obj.sprite.defineCollisionRectangle(0,(obj.sprite.getHeight()/10) * 7,0,0);

							break;
						case 41:

							obj= new Object(sprObject);


							obj.sprite.setFrame(8);
							obj.sortOffset = (short)-(game.TILE_SIZE/2);

							break;

						case 42:

							obj= new Object(sprObject2x2);


							obj.sprite.setFrame(9);
							obj.sprite.defineCollisionRectangle(0,(obj.sprite.getHeight()/10) * 7,0,0);

							break;
						case 43:

							obj= new Object(sprObject);


							obj.sprite.setFrame(9);

							obj.sortOffset = (short)-(game.TILE_SIZE/2);

							break;

						case 44:
							// plane

							obj= new Object(sprObject8x8);


							obj.sprite.setFrame(1);
							obj.sortOffset =(short) (game.TILE_SIZE*6);
							obj.sprite.defineCollisionRectangle(0,game.TILE_SIZE,0,-obj.sprite.getHeight()/20);


							break;

						case 45:

							obj= new Object(sprObject8x8);


							obj.sprite.setFrame(2);
							obj.seethrough = true;


							break;

						case 46:
							// helo launch pad

							obj= new Object(sprObject8x4);


							obj.sprite.setFrame(0);
							obj.sortOffset =(short) (game.TILE_SIZE*2);
							obj.sprite.defineCollisionRectangle(0,game.TILE_SIZE,0,0);


							break;


						case 47:
							// sub

							obj= new Object(sprObject8x8);


							obj.sprite.setFrame(3);
							obj.sortOffset =(short) (game.TILE_SIZE*6);
							obj.sprite.defineCollisionRectangle(0,game.TILE_SIZE,0,-obj.sprite.getHeight()/20);


							break;


						case 48:
							// submarine

							obj= new Object(sprObject8x8);


							obj.sprite.setFrame(4);
							obj.sortOffset =(short) (game.TILE_SIZE*6);
							obj.sprite.defineCollisionRectangle(0,game.TILE_SIZE,0,-obj.sprite.getHeight()/20);

							break;

						case 49:

							obj = new Object(sprObject);
							obj.sprite.setFrame(10);
							obj.seethrough = true;

							break;


						case 50:

							numGas++;

							obj= new Object(sprObject2x2);


							obj.sprite.setFrame(10);
							obj.sprite.defineCollisionRectangle(0,(obj.sprite.getHeight()/10) * 4,0,0);



							break;


						case 51:

							// bossmode is set whenever the cell appears. On levels other than
							// those listed, boss stays null.
							bossmode=true;

							// boss type follows the boss level
							switch(game.sinfo[game.infoSlot].currlevel)
							{

							// Boss type equals currmission - 2. For example, level 18 belongs to
							// mission 3 and gets type 1.
							case 18:
								boss = new Boss(game,(byte)1,startx ,starty);
								break;

							case 23:
								boss = new Boss(game,(byte)2,startx ,starty);
								break;

							case 28:
								boss = new Boss(game,(byte)3,startx ,starty);
								break;

							case 33:
								boss = new Boss(game,(byte)4,startx ,starty);
								break;

							case 38:
								boss = new Boss(game,(byte)5,startx ,starty);
								break;


							case 43:
								boss = new Boss(game,(byte)6,startx ,starty);
								break;

							case 48:
								boss = new Boss(game,(byte)7,startx ,starty);
								break;


							default:
								break;

							}



							break;



						case 52:

							obj = new Object(sprObject4x4);
							obj.sprite.setFrame(2);

							// Same geometry as cell 3, with a different frame.
							x = (game.TILE_SIZE/2)*3;

							obj.sortOffset =(short) (game.TILE_SIZE*2);
							obj.sprite.defineCollisionRectangle(x,game.TILE_SIZE*3,-x,0);

							break;

						case 53:


							obj = new Object(sprObject2x4);
							obj.sprite.setFrame(1);

							// With TILE_SIZE 16, x = 8, so this 2x4 sprite is shifted and inset by
							// half a tile.
							x = (game.TILE_SIZE/2) * 1;

							obj.sortOffset =(short) (game.TILE_SIZE*2);
							obj.sprite.defineCollisionRectangle(x,game.TILE_SIZE*3,-x,0);

							break;

						}

						// GENERIC

						if (obj != null)
						{
							// The raw cell code is kept as the object id.
							obj.id = cell[icount];
							// Subtracting the height puts the sprite's bottom edge at starty.
							// Subtracting x shifts it left by the per-cell amount.
							obj.sprite.setOffset(((GameBase)game).x - x,((GameBase)game).y -obj.sprite.getHeight());

							obj.moveto(startx,starty);
							obj.ptCell.set(c,r);

							vecObjects.addElement(obj);
							numObjects ++;


						}

						// The patrol is released right after its guard is built. Every patrol cell
						// creates a new patrol, so none is shared between guards.
						if (patrol != null && imgArrayGuard != null)
						{
							// Guards stand at the horizontal centre of their cell. With TILE_SIZE
							// 16, that is startx + 8.
							guardObj = new Guard(game,guardtype,imgArrayGuard,startx + (game.TILE_SIZE/2), starty,patrol);

							vecGuards.addElement(guardObj);


							patrol.free();
							patrol = null;
							numGuards++;
						}




					}

					// Must advance for every cell, including empty ones, or the index would fall
					// out of step with r and c.
					icount++;

				}

			}


			// The counts were kept alongside the vectors, so they equal the vector sizes when the
			// arrays are filled.
			object = new Object[numObjects];

			for (int i =0; i <numObjects ; i++)
				object[i] = (Object)vecObjects.elementAt(i);

			vecObjects.removeAllElements();
			vecObjects= null;


			guard = new Guard[numGuards];

			for (int i =0; i <numGuards ; i++)
				guard[i] = (Guard)vecGuards.elementAt(i);

			vecGuards.removeAllElements();
			vecGuards= null;
			cell = null;


			if(imgArrayGuard != null)
			{
				Patrol alarmPatrol = new Patrol();
				alarmPatrol.type = 0;
				alarmPatrol.orgDirection = 1; // go right 

				alarmguard = new Guard(game,guardtype,imgArrayGuard,0, 0,alarmPatrol);
				alarmPatrol.free();
				alarmPatrol = null;

			}


		}
		catch (Exception e)
		{

			System.out.println("LoadLevel: could not load image:"+e);
		}


		// Runs whether or not the load succeeded.
		game.wipe.BlindsIn((short)6);

		System.gc();
	}
}
