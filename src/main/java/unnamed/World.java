/*
 * Runs one level of the game: the constructor loads the shared images and sprites once, and
 * loadLevel builds the current level from a ground map and an object map chosen by
 * game.currmission and the save slot's currlevel, turning object-map cells into Object, Guard,
 * Boss and player start positions. Each frame, paint checks the level's pass and fail rules in
 * processLevel, moves the current player, scrolls the view with translate, updates everything into
 * a depth-sorted render list, resolves explosion and rocket hits, and draws the game bar in
 * drawUI. Movers call collide and collideSolid to test a step against solid tiles and objects;
 * these calls also pick up items and reach checkpoints. completeCounter, alarmCounter,
 * powerUpCounter, bossCaptureTimer and hackingState are small state machines ticked once per
 * paint. When a screen wipe ends, paint either calls loadNextLevel to advance, reload or exit, or
 * calls processMultiPopups to show the next page of level text.
 */
package unnamed;
import com.prilatix.jengine.GameBase;
import com.prilatix.jengine.MyColor;
import com.prilatix.jengine.MyPoint;
import com.prilatix.jengine.MySprite;
import com.prilatix.jengine.MyTile;
import com.prilatix.jengine.Utils;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One World serves a whole play session; loadLevel rebuilds the per-level parts in place, and the
 * Game passed in supplies screen metrics, fonts, the wipe effect, the popup and the save data in
 * sinfo[infoSlot].
 */
public class World {
	/**
	 * Back-reference used for tile and sprite sizes, screen origin (game.x, game.y), the current
	 * save slot and the screen wipe.
	 */
	private Game game;

	/**
	 * Toggles 0,1,0,1 once per paint, so pickup items and the checkpoint flag advance one
	 * animation frame on every second paint.
	 */
	public byte itemAnimate;
	/**
	 * Index into player[] of the player under control, 0 to 2. setPlayer stores a Player PID byte
	 * here, so the PID values serve as array indices.
	 */
	public byte currplayer;
	/**
	 * Scroll offset in pixels computed by translate; zero or negative when the map is larger than
	 * the screen. Adding it to a world coordinate gives a screen coordinate, as drawBlood and the
	 * line-of-sight code do.
	 */
	public int nx=0,ny=0;
	/**
	 * currColumn and currRow are the tile under the current player after the last translate.
	 * popupIndex is the next popup page, 0 meaning none. numObjects is the count of valid entries
	 * in object[]. gamebarY is the top edge of the game bar image.
	 */
	public int currColumn, currRow, popupIndex, numObjects, gamebarY;
	/**
	 * bossCaptureTimer is nonzero only after a passed boss level; while it is, paint shows the
	 * capture screen instead of the level.
	 */
	public int numGuards, bossCaptureTimer;
	/**
	 * Totals counted while loadLevel scans the object map; processLevel and the UI compare them
	 * with the destroyed counts below.
	 */
	public int numGenerators, numGas, numPcs;
	/**
	 * Raised by burnObject when a generator, barrel or computer is burned.
	 */
	public int numGeneratorsDestroyed, numGasDestroyed, numPcsDestroyed;

	/**
	 * Number of filled renderList slots this frame; renderListClear sets it back to 0 after
	 * drawing.
	 */
	private int numRenderList;
	/**
	 * Added to the vertical screen centre in translate, shifting where the player is held while
	 * the map scrolls.
	 */
	public short translateYOffset=0;
	/**
	 * powerUpCounter counts frames of the power-up splash, alarmCounter frames left on the alarm,
	 * handCounter cycles 200 down to 1 for bobbing icons, completeCounter counts a 50-frame
	 * end-of-level pause, and currTalker is the sprCharacters frame drawn with a popup, -1 for
	 * none.
	 */
	public short powerUpCounter, alarmCounter, handCounter, completeCounter, currTalker;
	/**
	 * Two tile layers read from separate files of the same size: groundMap is drawn and tested for
	 * solid tiles, objectMap is only scanned once at load to place objects, guards and players.
	 */
	public MyTile groundMap, objectMap;
	/**
	 * Per-level flags reset by loadLevel: poweredUp gates the splash and kitty burning,
	 * passMission holds the result shown during the end pause, bossmode enables the boss,
	 * soloMission blocks player switching, and the destroyAll flags choose the objective counter
	 * drawn in drawUI.
	 */
	public boolean poweredUp,checkpointDoorOpen,passMission,bossmode,soloMission,
	destroyAllGenerators, destroyAllGas, destroyAllPcs;
	/**
	 * Tile cell of the computer being hacked; hackComputer maps it to the door it opens. It is
	 * reset to null only by free.
	 */
	public MyPoint ptHackedComputerCell;
	
	
	/**
	 * Game bar, meter fills, power-up backdrop, taser and the complete and failed banners; these
	 * are loaded from the resolution-dependent folder game.dpath.
	 */
	private Image imgProgressRed, imgProgressBlack, imgProgressBlue, imgProgressPowerUp, imgPowerUpBg,
	imgTaser, imgComplete, imgFailed;
	/**
	 * Public so other classes can draw them; imgCaptured is shown on the boss capture screen.
	 */
	public Image imgGameBar, imgCaptured, imgBones;
	/**
	 * imgArrayGuard holds the current level's guard frames, rebuilt by loadLevel; imgArrayExplode
	 * holds the explosion frames shared by every Explode.
	 */
	private Image[] imgArrayGuard, imgArrayExplode;
	/**
	 * Blood drops drawn at the end of paint, each shown for a few paints and then deactivated.
	 */
	public Blood splat;
	/**
	 * Fixed pool of MAX_EXPLODES explosions; startExplode reuses the first one that is not alive.
	 */
	private Explode[] explode;
	/**
	 * Fixed pool of MAX_ROCKETS rockets, filled by startRocket the same way.
	 */
	private Rocket[] rocket;
	/**
	 * Always three players, at indices 0, 1 and 2; loadLevel decides which are active for the
	 * level.
	 */
	public Player[] player;
	/**
	 * Sheets cut into frames in the constructor. Each multi-tile sheet has a "b" twin with burned
	 * versions at the same frame indices, which burnObject swaps in.
	 */
	private MySprite sprFlag, sprPowerUpBall, sprHealth, sprAmmo, sprGround, 
	sprHostage, sprObject, sprObject2x2, sprObject2x2b, sprObject2x4, sprObject2x4b, 
	sprObject4x4, sprObject4x4b, sprObject8x4, sprObject8x8, sprTaserArrow, sprDigits;

	/**
	 * Public sheets shared with other classes: item icons, the selection ring, reaction icons,
	 * shock effects and the training portraits.
	 */
	public MySprite sprItem, sprRing, sprReaction, 
	sprShock, sprTraining;

	/**
	 * Fixed 60-slot list of the objects to draw this frame, filled by renderListAdd and sorted by
	 * depth before drawing.
	 */
	private Object[] renderList = null;
	/**
	 * Level objects, sized exactly to numObjects by loadLevel and indexed in object-map scan
	 * order.
	 */
	public Object[] object = null;
	public Guard[] guard = null;
	/**
	 * Extra standing guard that appears while the alarm runs; paint respawns it if it is killed
	 * and never lets it be captured.
	 */
	public Guard alarmguard = null;
	/**
	 * Created only when the object map holds a boss cell on one of the seven boss levels.
	 */
	public Boss boss = null;
	
	// LEVEL CONSTANTS
	public static final byte LEVEL_TRAINING_CHECKPOINT=0,
	LEVEL_TRAINING_HOSTAGES=1, LEVEL_TRAINING_AVOID_SIGHT=2, LEVEL_TRAINING_HIDING=3, LEVEL_TRAINING_SOUND=4, //5
	LEVEL_TRAINING_FIRE=5, LEVEL_TRAINING_PUPPY_POWERUP=6, LEVEL_TRAINING_STEALTH=7, LEVEL_TRAINING_STEALTHATTACK=8, LEVEL_TRAINING_KITTY_POWERUP=9,
	LEVEL_TRAINING_HACKING=10, LEVEL_TRAINING_TASER=11, LEVEL_TRAINING_CHICKEN_POWERUP=12, LEVEL_TRAINING_FOLLOW=13,//4
	LEVEL_CHINA1=14, LEVEL_CHINA2=15, LEVEL_CHINA3=16, LEVEL_CHINA4=17, LEVEL_CHINA5=18,//5
	LEVEL_ANARTICA1=19, LEVEL_ANARTICA2=20, LEVEL_ANARTICA3=21, LEVEL_ANARTICA4=22, LEVEL_ANARTICA5=23,//5
	LEVEL_AUSTRALIA1=24, LEVEL_AUSTRALIA2=25, LEVEL_AUSTRALIA3=26, LEVEL_AUSTRALIA4=27, LEVEL_AUSTRALIA5=28,//5
	LEVEL_INDIA1=29, LEVEL_INDIA2=30, LEVEL_INDIA3=31, LEVEL_INDIA4=32, LEVEL_INDIA5=33,//5
	LEVEL_RUSSIA1=34, LEVEL_RUSSIA2=35, LEVEL_RUSSIA3=36, LEVEL_RUSSIA4=37, LEVEL_RUSSIA5=38,//5
	LEVEL_AFRICA1=39, LEVEL_AFRICA2=40, LEVEL_AFRICA3=41, LEVEL_AFRICA4=42, LEVEL_AFRICA5=43,//5
	LEVEL_IRAQ1=44, LEVEL_IRAQ2=45, LEVEL_IRAQ3=46, LEVEL_IRAQ4=47, LEVEL_IRAQ5=48,//5
	LEVEL_ENDING=49;
	
	// POPUP CONSTANTS
	public static final byte POPUP_NONE=0,
	POPUP_TRAINING_CHECKPOINT1=1, POPUP_TRAINING_CHECKPOINT2=2,
	POPUP_TRAINING_HOSTAGES1=3, POPUP_TRAINING_HOSTAGES2=4, POPUP_TRAINING_HOSTAGES3=5, POPUP_TRAINING_HOSTAGES4=6,
	POPUP_TRAINING_AVOID_SIGHT1=7, POPUP_TRAINING_AVOID_SIGHT2=8, POPUP_TRAINING_AVOID_SIGHT3=9,
	POPUP_TRAINING_HIDING1=10, POPUP_TRAINING_HIDING2=11, POPUP_TRAINING_HIDING3=12,
	POPUP_TRAINING_SOUND1=13, POPUP_TRAINING_SOUND2=14,
	POPUP_TRAINING_FIRE1=15, POPUP_TRAINING_FIRE2=16,
	POPUP_TRAINING_PUPPY_POWERUP1=17, POPUP_TRAINING_PUPPY_POWERUP2=18, POPUP_TRAINING_PUPPY_POWERUP3=19,
	POPUP_TRAINING_STEALTH1=20, POPUP_TRAINING_STEALTH2=21, POPUP_TRAINING_STEALTH3=22,
	POPUP_TRAINING_STEALTHATTACK1=23, POPUP_TRAINING_STEALTHATTACK2=24, POPUP_TRAINING_STEALTHATTACK3=25,
	POPUP_TRAINING_KITTY_POWERUP1=26, POPUP_TRAINING_KITTY_POWERUP2=27, POPUP_TRAINING_KITTY_POWERUP3=28,
	POPUP_TRAINING_HACKING1=29, POPUP_TRAINING_HACKING2=30, POPUP_TRAINING_HACKING3=31,
	POPUP_TRAINING_TASER1=32, POPUP_TRAINING_TASER2=33, POPUP_TRAINING_TASER3=34,
	POPUP_TRAINING_CHICKEN_POWERUP1=35, POPUP_TRAINING_CHICKEN_POWERUP2=36, POPUP_TRAINING_CHICKEN_POWERUP3=37,
	POPUP_TRAINING_FOLLOW1=38, POPUP_TRAINING_FOLLOW2=39, POPUP_TRAINING_FOLLOW3=40,
	POPUP_CHINA1=41, POPUP_CHINA2=42, POPUP_CHINA3=43, POPUP_CHINA4=44, POPUP_CHINA5=45, POPUP_CHINA5_2=46, POPUP_CHINA5_3=47,
	POPUP_ANARTICA1=48, POPUP_ANARTICA2=49, POPUP_ANARTICA3=50, POPUP_ANARTICA4=51, POPUP_ANARTICA5=52, POPUP_ANARTICA5_2=53, POPUP_ANARTICA5_3=54,
	POPUP_AUSTRALIA1=55, POPUP_AUSTRALIA2=56, POPUP_AUSTRALIA3=57, POPUP_AUSTRALIA4=58, POPUP_AUSTRALIA5=59, POPUP_AUSTRALIA5_2=60, POPUP_AUSTRALIA5_3=61,
	POPUP_INDIA1=62, POPUP_INDIA2=63, POPUP_INDIA3=64, POPUP_INDIA4=65, POPUP_INDIA5=66, POPUP_INDIA5_2=67, POPUP_INDIA5_3=68,
	POPUP_RUSSIA1=69, POPUP_RUSSIA2=70, POPUP_RUSSIA3=71, POPUP_RUSSIA4=72, POPUP_RUSSIA5=73, POPUP_RUSSIA5_2=74, POPUP_RUSSIA5_3=75,
	POPUP_AFRICA1=76, POPUP_AFRICA2=77, POPUP_AFRICA3=78, POPUP_AFRICA4=79, POPUP_AFRICA5=80, POPUP_AFRICA5_2=81, POPUP_AFRICA5_3=82,
	POPUP_IRAQ1=83, POPUP_IRAQ2=84, POPUP_IRAQ3=85, POPUP_IRAQ4=86, POPUP_IRAQ5=87, POPUP_IRAQ5_2=88, POPUP_IRAQ5_3=89;
	
	/**
	 * Hacking runs through NONE, START, LIFTTASER, TYPING and END and back to NONE, one step per
	 * drawUI call; HACKING_TIME matches the 120 frames drawUI gives for typing.
	 */
	public static final byte HACKING_TIME = 120, HACKING_STATE_NONE = 0, HACKING_STATE_START = 1, HACKING_STATE_LIFTTASER = 2, HACKING_STATE_TYPING = 3,
	HACKING_STATE_END = 4;

	/**
	 * hackingCounter is the frames of typing left; taserX and taserY place the taser image while
	 * it slides in and out.
	 */
	public short hackingCounter,taserX,taserY;
	/**
	 * Set to START by code outside this file; drawUI moves it on from there.
	 */
	public byte hackingState = HACKING_STATE_NONE;
	/**
	 * numHacks is set per mission in loadLevel; numHacksToSolve counts correct presses still
	 * needed; hackDirection is a random value from 0 to 3, compared with the Game direction
	 * constants and also used as the arrow sprite frame.
	 */
	public byte numHacks,numHacksToSolve,hackDirection;
	/**
	 * Suffix appended to every map file name passed to MyTile.
	 */
	public String ext = ".csv";
	
	// SPRITE FRAME INDEXES
	public static final byte
	SPRITE_ALERT=0,
	SPRITE_QUESTION=1,
	SPRITE_EAR=2,
	SPRITE_PAW=3,
	SPRITE_HAND=4,
	SPRITE_FOLLOW=5;

	/**
	 * The render list and free use the literal 60, the same number as here.
	 */
	public static final short MAX_ONSCREEN_OBJECTS=60;
	/**
	 * paint and the level rules use the literal 50 for this pause.
	 */
	public static final byte
	COMPLETE_TIME=50;
	
	/**
	 * paint sets bossCaptureTimer with the literal 100, the same value.
	 */
	public static final short
	BOSS_CAPTURE_TIME = 100;

	/**
	 * Pool sizes; when every slot is busy, a new explosion or rocket request is dropped.
	 */
	public static final byte
	MAX_EXPLODES = 8,
	MAX_ROCKETS = 4;
	/**
	 * Frame numbers within the item.png sheet held by sprItem, used for icons, shadows, blood and
	 * counters.
	 */
	public static final byte
	ITEM_SHADOW=0, ITEM_HEART=1, ITEM_PUPPYICON=2, ITEM_KITTYICON=3, ITEM_CHICKENICON=4, ITEM_BLOOD=5, ITEM_SPLAT=6,
	ITEM_COMPASS=7, ITEM_SHELLS=8, ITEM_ROCKETUP=9, ITEM_ROCKETDOWN=10, ITEM_ROCKETRIGHT=11, ITEM_ROCKETLEFT=12, ITEM_ROCKETS=13,
	ITEM_POWERUPBALL=14, ITEM_GENERATOR=15, ITEM_GAS=16, ITEM_PC=17;

	/**
	 * Values stored in object-map cells. loadLevel switches on them, and each built Object keeps
	 * its value in id, which burnObject, collideSolid and paint test as raw numbers matching these
	 * names.
	 */
	public static final byte
	OBJECT_FENCE=0,
	OBJECT_GENERATOR=1,
	OBJECT_WOODFENCE=2,
	OBJECT_TREE=3,
	OBJECT_TRASH=4,
	OBJECT_GUARDHOUSE=5,
	OBJECT_GATEARM=6,
	OBJECT_GRAYHOUSE=7,
	OBJECT_GATEARMUP=8,

	OBJECT_GUARD_STAND_UP=9, // TILES FOR GUARD STANDING POSITIONS
	OBJECT_GUARD_STAND_DOWN=10,
	OBJECT_GUARD_STAND_LEFT=11,
	OBJECT_GUARD_STAND_RIGHT=12,
	OBJECT_GUARD_AREA_2=13,
	OBJECT_GUARD_AREA_4=14,
	OBJECT_GUARD_AREA_8=15,
	
	OBJECT_FENCELEFT=16,
	OBJECT_FENCERIGHT=17,
	OBJECT_WOODFENCELEFT=18,
	OBJECT_WOODFENCERIGHT=19,
	OBJECT_POWERUPBALL=20,
	OBJECT_HEALTH=21,
	OBJECT_AMMO=22,
	OBJECT_GLASS=23,
	OBJECT_ALARM=24,
	OBJECT_COMPUTER=25,
	OBJECT_CONCRETEWALL=26,
	OBJECT_CONCRETEWALL_SIDE=27,
	OBJECT_STEELDOOR=28,
	OBJECT_GUARD_PACE_VERTICAL=29,
	OBJECT_GUARD_PACE_HORIZONTAL=30,
	OBJECT_CHECKPOINT=31,
	OBJECT_GIRL=32,
	OBJECT_BABY=33,
	OBJECT_BOY=34,
	OBJECT_LADY=35,
	OBJECT_NUN=36,
	OBJECT_STARTPUPPY=37,
	OBJECT_STARTKITTY=38,
	OBJECT_STARTCHICKEN=39,
	OBJECT_RED_BRICKWALL=40,
	OBJECT_RED_BRICKWALL_SIDE=41,
	OBJECT_SAND_BRICKWALL=42,
	OBJECT_SAND_BRICKWALL_SIDE=43,
	OBJECT_CHINAHOUSE=44,
	OBJECT_HELIPAD=45,
	OBJECT_TRUCK=46,
	OBJECT_INDIAHOUSE=47,
	OBJECT_ICEHOUSE=48,
	OBJECT_PRESSURE=49,
	OBJECT_BARRELL=50,
	OBJECT_BOSS=51,
	OBJECT_ICETREE=52,
	OBJECT_CATUS=53;


    /**
     * Loads every shared asset, builds the players and the explosion and rocket pools, then loads
     * the current level, so a new World is ready to paint.
     */
    public World(Game g)
    {
		game=g;	
		groundMap=null;
		objectMap=null;
		ptHackedComputerCell = new MyPoint();
		// Sized for up to 60 references, matching the literal used in free and renderListAdd.
		renderList = new Object[60];
		// One shared Blood, created with 3 as its constructor argument.
		splat = new Blood(3);
		// Player ids 0, 1 and 2 match their array slots.
		player = new Player[3];
		player[0] = new Player(game, (byte)0);
		player[1] = new Player(game, (byte)1);
		player[2] = new Player(game, (byte)2);
		// A failure prints a message and leaves the images after the failing one null; imgGameBar
		// is read a few lines below to place the game bar.
		try
		{

			// Images built with game.dpath come from a resolution-specific folder; captured, bones
			// and explosion art below are shared by all builds.
			imgComplete = Image.createImage(Game.DATA_PATH + game.dpath + "complete.png");
			imgFailed = Image.createImage(Game.DATA_PATH + game.dpath + "failed.png");
			imgGameBar = Image.createImage(Game.DATA_PATH + game.dpath + "gamebar.png");
			imgPowerUpBg = Image.createImage(Game.DATA_PATH + game.dpath + "powerupbg.png");
			imgProgressRed = Image.createImage(Game.DATA_PATH + game.dpath + "progressred.png");
			imgProgressBlue = Image.createImage(Game.DATA_PATH + game.dpath + "progressblue.png");
			imgProgressPowerUp = Image.createImage(Game.DATA_PATH + game.dpath + "progresspowerup.png");
			imgProgressBlack = Image.createImage(Game.DATA_PATH + game.dpath + "progressblack.png");
			imgTaser = Image.createImage(Game.DATA_PATH + game.dpath + "tazer.png");
			// The capture and bones images are public and drawn by other classes too.
			imgCaptured = Image.createImage(Game.DATA_PATH + "captured.png");
			imgBones = Image.createImage(Game.DATA_PATH + "bones.png");
			
			// Explosion frames are cut into EXPLODE_SIZE squares once and handed to every Explode
			// in the pool.
			imgArrayExplode = MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "explode.png"),
				game.EXPLODE_SIZE,game.EXPLODE_SIZE);
		}
		catch (Exception e)
		{
			System.out.println("World init 1: could not load image");
		}
		
		// Sprite sheets; each is cut into frames whose size is a multiple of TILE_SIZE or a size
		// given by Game.
		try
		{

			// Ground tiles; the same sheet is passed to both MyTile layers in loadLevel.
			sprGround		= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "ground.png"),
				game.TILE_SIZE,game.TILE_SIZE));

			sprObject		= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "objects.png"),
				game.TILE_SIZE,game.TILE_SIZE));

			// 2x2-tile objects such as fences, walls, computers and barrels; the frame index
			// chosen in loadLevel selects which one.
			sprObject2x2 		= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "objects2x2.png"),
				game.TILE_SIZE*2,game.TILE_SIZE*2));

			// Burned versions of the 2x2 objects, at the same frame indices as sprObject2x2.
			sprObject2x2b 		= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "objects2x2b.png"),
				game.TILE_SIZE*2,game.TILE_SIZE*2));

			sprObject2x4  		= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "objects2x4.png"),
				game.TILE_SIZE*2,game.TILE_SIZE*4));

			sprObject2x4b  		= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "objects2x4b.png"),
				game.TILE_SIZE*2,game.TILE_SIZE*4));

			sprObject4x4  		= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "objects4x4.png"),
				game.TILE_SIZE*4,game.TILE_SIZE*4));

			sprObject4x4b  		= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "objects4x4b.png"),
				game.TILE_SIZE*4,game.TILE_SIZE*4));

			sprObject8x4  		= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "objects8x4.png"),
				game.TILE_SIZE*8,game.TILE_SIZE*4));

			sprObject8x8  		= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "objects8x8.png"),
				game.TILE_SIZE*8,game.TILE_SIZE*8));

			sprPowerUpBall	= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "powerupball.png"),
				game.TILE_SIZE,game.TILE_SIZE));

			sprFlag			= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "flag.png"),
				game.TILE_SIZE,game.TILE_SIZE));

			sprAmmo			= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "ammo.png"),
				game.TILE_SIZE,game.TILE_SIZE));

			sprHealth		= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "health.png"),
				game.TILE_SIZE,game.TILE_SIZE));

			// Hostage figures; loadLevel uses frames 0 to 4 for the five hostage kinds.
			sprHostage		= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "hostage.png"),
				game.HOSTAGEW,game.HOSTAGEH));

			// Character portraits, also drawn on the power-up splash with the current player index
			// as the frame.
			sprTraining		= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH
				+ game.dpath + "training.png"),
				game.TRAININGW,game.TRAININGH));

			sprItem			= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "item.png"),
				game.TILE_SIZE,game.TILE_SIZE));

			sprRing			= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "ring.png"),
				game.TILE_SIZE,game.TILE_SIZE));

			// Reaction icons over characters; paint uses frame 4 to mark hostages that can be
			// taken.
			sprReaction		= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "reaction.png"),
				game.REACTIONW,game.REACTIONH));

			sprShock		= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "shock.png"),
				game.SHOCKW,game.SHOCKH));

			sprTaserArrow	= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH
				+ game.dpath + "tazerarrow.png"),
				game.TASERARROWW,game.TASERARROWH));

			// Digit frames 0 to 9 used by drawNum for the remaining-hacks count.
			sprDigits		= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "digits.png"),
				game.DIGITW,game.DIGITH));

		}
		catch (Exception e)
		{
			System.out.println("World init 2: could not load sprites");
		}

		// Built after the images and sprites because each Explode takes imgArrayExplode and each
		// Rocket takes sprItem.
		explode = new Explode[MAX_EXPLODES];
		for (int i=0; i<MAX_EXPLODES; i++) explode[i] = new Explode(imgArrayExplode, game);
		rocket = new Rocket[MAX_ROCKETS];
		// Every rocket shares sprItem, which holds the rocket frames among the item icons.
		for (int i=0; i<MAX_ROCKETS; i++) rocket[i] = new Rocket(game, sprItem);
		// Bottom-aligns the game bar to the unscaled screen height; for example, with game.y 0, a
		// 220-pixel height and a 28-pixel bar, gamebarY is 192.
		gamebarY=game.y+game.render.getOriginalResHeight()-imgGameBar.getHeight();

		// Loads the level named by the save slot and current mission.
		loadLevel();
		// Asks for a collection after the large image loads.
		System.gc();
		
	}
    
    /**
     * Releases every shared asset and per-level object; the World is unusable afterwards.
     */
    public void free()
    {    
        int i;
        
        // Releases any object still held from the last frame before dropping the list.
        if (renderList != null)
        {
            // Walks all 60 slots because numRenderList may not cover stale entries.
            for (i=0; i<60; i++)
            {
                if (renderList[i] != null)
                {
                    renderList[i].free();
                    renderList[i] = null;
                }
            }
        }
        renderList = null;
        // Players are freed and nulled here; freeLevel, called last, does not use them.
        for (i=0; i<3; i++)
        {
        	player[i].free();
        	player[i] = null;
        }
        player = null;
		// Frame arrays for guards and explosions are released through MySprite.
		MySprite.freeImageArray(imgArrayGuard);
		MySprite.freeImageArray(imgArrayExplode);
        // Each sprite sheet is freed and its field nulled so nothing keeps it.
        sprGround.free();
        sprGround = null;
        sprObject.free();
        sprObject = null;
        sprObject2x2.free();
        sprObject2x2 = null;
        sprObject2x2b.free();
        sprObject2x2b = null;
        sprObject2x4.free();
        sprObject2x4 = null;
        sprObject2x4b.free();
        sprObject2x4b = null;
        sprObject4x4.free();
        sprObject4x4 = null;
        sprObject4x4b.free();
        sprObject4x4b = null;
        sprObject8x4.free();
        sprObject8x4 = null;
        sprObject8x8.free();
        sprObject8x8 = null;
        sprPowerUpBall.free();
        sprPowerUpBall = null;
        sprFlag.free();
        sprFlag = null;
        sprAmmo.free();
        sprAmmo = null;
        sprHealth.free();
        sprHealth = null;
        sprHostage.free();
        sprHostage = null;
        sprTraining.free();
        sprTraining = null;
        sprItem.free();
        sprItem = null;
        sprRing.free();
        sprRing = null;
        sprReaction.free();
        sprReaction = null;
        sprShock.free();
        sprShock = null;
        sprTaserArrow.free();
        sprTaserArrow = null;
        sprDigits.free();
        sprDigits = null;
        // Plain images have no free method; dropping the reference is all that is done.
        imgProgressRed = null;
        imgProgressBlue = null;
        imgProgressPowerUp = null;
        imgProgressBlack = null;
        imgPowerUpBg = null;
        imgTaser = null;
        imgComplete = null;
        imgFailed = null;
        imgGameBar = null;
        imgCaptured = null;
        imgBones = null;
        // Releases the shared blood drops.
        splat.free();
        splat = null;
        ptHackedComputerCell = null;
        // Pool members are freed one by one before the pool arrays are dropped.
        for (i=0; i<MAX_EXPLODES; i++)
        {
        	explode[i].free();
        	explode[i] = null;
        }
        explode = null;
        for (i=0; i<MAX_ROCKETS; i++)
        {
        	rocket[i].free();
        	rocket[i] = null;
        }
        rocket = null;
        // Releases the maps, boss, objects, guards and alarm guard.
        freeLevel();
    }

	/**
	 * Drops everything built by loadLevel; it relies on numObjects and numGuards still holding the
	 * counts of the level being released.
	 */
	private void freeLevel()
	{
		// Both maps are created together, so groundMap being set is taken to mean objectMap is set
		// too.
		if (groundMap != null)
		{
			groundMap.free();
			groundMap = null;
	        // objectMap is freed in the same step as groundMap.
	        objectMap.free();
	        objectMap = null;
		}
        // The boss exists only on boss levels.
        if (boss != null)
        {
        	boss.free();
        	boss = null;
        }
        // Bounded by the counts of the old level, which loadLevel resets only after calling this
        // method.
        for (int i=0; i<numObjects; i++)
        {
        	object[i].free();
        	object[i] = null;
        }
        object = null;
        for (int i=0; i<numGuards; i++)
        {
        	guard[i].free();
        	guard[i] = null;
        }
        guard = null;
        // The alarm guard is rebuilt for every level that has guard frames.
        if (alarmguard!=null)
        {
        	alarmguard.free();
        	alarmguard=null;
        }
		// Collects once all per-level references are gone.
		System.gc();
	}

	/**
	 * Rebuilds the level from the save slot's currlevel and game.currmission: frees the old level,
	 * resets per-level state, picks maps, guard art and rules, then scans the object map to place
	 * objects, guards, the boss and the players. Any exception ends the build early with a
	 * message; the opening wipe still starts.
	 */
	private void loadLevel()
	{

		// Clears any offset the boss shield sprite was given on the previous level.
		game.sprShield.setOffset(0,0);

		// Image and map loading can throw; the catch below prints and lets the level start anyway.
		try
		{
			// Must come before numObjects and numGuards are reset, because freeLevel loops over
			// the old counts.
			freeLevel();



			// Guard art for this level; if no branch sets it, no guards or alarm guard are built.
			Image imgGuard = null;
			// Guard type passed to each Guard; each mission branch may override it.
			byte guardtype = 3;

			// Counts are unknown until the scan ends, so objects and guards are collected in
			// vectors and copied into arrays afterwards.
			Vector vecObjects = new Vector();
			Vector vecGuards = new Vector();

			// Reset so paint does not jump straight to the capture screen.
			bossCaptureTimer = 0;

			// Puppy slot by default; setPlayer below sets it again.
			currplayer = 0;

			// Objective counters start at zero and are filled during the scan; the destroyAll
			// flags are set by the level branches.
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
			// -1 means no portrait is drawn with the popup.
			currTalker = -1;
			bossmode=false;

			soloMission=false;
			// The level branches below set the first popup page; 0 leaves the level with no text.
			popupIndex = 0;

			// Cleared so each level's door rules in processLevel can fire again.
			checkpointDoorOpen = false;


			completeCounter = 0;

			passMission=false;


			// Hostages taken this level; the hostage training rule opens its door once this
			// reaches 1.
			game.newHostages=0;



			// Ends any alarm and resets the icon bob cycle.
			alarmCounter = 0;
			handCounter = 0;
			

			// Power-up state does not carry over between levels.
			poweredUp=false;

			// Back to HACKING_STATE_NONE so no taser animation survives a reload.
			hackingState = 0;
			// Default number of correct presses per hack; campaign branches change it.
			numHacks  =4;

			guardtype=3;


			// Zeroed only after freeLevel has used the old values.
			numObjects = 0;
			numGuards = 0;

			// Drops render-list references that may point at freed objects.
			renderListClear();

			// Each player is reset before start cells place them again.
			for (int i =0; i < 3; i++)
			{
				player[i].reset();
			}

			// Puppy is the default; most branches below set the player they need.
			setPlayer(Player.PID_PUPPY);


			// TRAINING
			if(game.sinfo[game.infoSlot].currlevel == LEVEL_TRAINING_FOLLOW)
			{

				// The follow training level is chosen first, whatever game.currmission is, and
				// uses 16 by 12 tile maps.
				groundMap = new MyTile(16,12,sprGround,Game.DATA_PATH  +"training_follow" + ext);
				objectMap = new MyTile(16,12,sprGround,Game.DATA_PATH +"training_follow2" + ext);




				guardtype=3;
				// First page of the three-page follow tutorial.
				popupIndex = 38;

				// The follow level uses the panda guard art.
				imgGuard = Image.createImage(Game.DATA_PATH +"panada.png");

			}
			else
				switch(game.currmission)
			{
			// Missions 0, 1 and 2 are the puppy, kitty and chicken training tracks; 3 to 9 are the
			// campaign regions.
			case 0:

				// The puppy track plays as puppy.
				setPlayer(Player.PID_PUPPY);


				imgGuard = Image.createImage(Game.DATA_PATH +"panada.png");



				// True means no shared early training map was loaded, so the track's own level is
				// picked here.
				if(checkPreTraining(ext))
				{
					switch(game.sinfo[game.infoSlot].currlevel)
					{
					// Puppy track levels by currlevel; any other value is forced to the track's
					// first level.
					case LEVEL_TRAINING_FIRE:

						groundMap = new MyTile(18,12,sprGround,Game.DATA_PATH +"training_fire" + ext);
						objectMap = new MyTile(18,12,sprGround,Game.DATA_PATH +"training_fire2" + ext);
						popupIndex = 15;



						break;

					case LEVEL_TRAINING_PUPPY_POWERUP:

						// This level starts with no power-ups and no bullets in the save slot.
						game.sinfo[game.infoSlot].numPowerUps=0;
						game.sinfo[game.infoSlot].numBullets=0;

						groundMap = new MyTile(16,12,sprGround,Game.DATA_PATH+"training_puppy_powerup" + ext);
						objectMap = new MyTile(16,12,sprGround,Game.DATA_PATH +"training_puppy_powerup2" + ext);
						popupIndex = 17;


						break;

					// Any other value, such as a shared level already passed, is replaced by 4,
					// the sound level, and stored back in the save slot.
					default:
						// Writing currlevel here changes which level later saves record.
						game.sinfo[game.infoSlot].currlevel = 4;


						groundMap = new MyTile(16,12,sprGround,Game.DATA_PATH + "training_sound" + ext);
						objectMap = new MyTile(16,12,sprGround,Game.DATA_PATH + "training_sound2" + ext);
						popupIndex = 13;

						break;

					}	
				}

				break;

			// Kitty track: stealth, stealth attack and kitty power-up levels.
			case 1:

				setPlayer(Player.PID_KITTY);

				// ** KITTY


				imgGuard = Image.createImage(Game.DATA_PATH +"panada.png");



				if(checkPreTraining(ext))
				{
					switch(game.sinfo[game.infoSlot].currlevel)
					{

					case LEVEL_TRAINING_STEALTHATTACK:


						groundMap = new MyTile(16,12,sprGround,Game.DATA_PATH + "training_stealth_attack" + ext);
						objectMap = new MyTile(16,12,sprGround,Game.DATA_PATH + "training_stealth_attack2" + ext);
						popupIndex = 23;
						break;


					case LEVEL_TRAINING_KITTY_POWERUP:

						groundMap = new MyTile(16,12,sprGround,Game.DATA_PATH + "training_kitty_powerup" + ext);
						objectMap = new MyTile(16,12,sprGround,Game.DATA_PATH +"training_kitty_powerup2" + ext);
						popupIndex = 26;

						break;


					// Falls back to 7, the stealth level, which starts the kitty track.
					default:
						game.sinfo[game.infoSlot].currlevel = 7;

						groundMap = new MyTile(16,14,sprGround,Game.DATA_PATH + "training_stealth" + ext);
						objectMap = new MyTile(16,14,sprGround,Game.DATA_PATH + "training_stealth2" + ext);
						popupIndex = 20;

						break;

					}
				}
				break;

			// Chicken track: hacking, taser and chicken power-up levels.
			case 2:

				setPlayer(Player.PID_CHICKEN);

				// ** CHICK


				imgGuard = Image.createImage(Game.DATA_PATH +"panada.png");



				if(checkPreTraining(ext))
				{
					switch(game.sinfo[game.infoSlot].currlevel)
					{

					case LEVEL_TRAINING_TASER:

						groundMap = new MyTile(30,12,sprGround,Game.DATA_PATH + "training_tazer" + ext);
						objectMap = new MyTile(30,12,sprGround,Game.DATA_PATH + "training_tazer2" + ext);
						popupIndex = 32;
						break;

					case LEVEL_TRAINING_CHICKEN_POWERUP:

						groundMap = new MyTile(16,12,sprGround,Game.DATA_PATH + "training_chick_powerup" + ext);
						objectMap = new MyTile(16,12,sprGround,Game.DATA_PATH + "training_chick_powerup2" + ext);
						popupIndex = 35;

						break;

					// Falls back to 10, the hacking level, which starts the chicken track.
					default:


						game.sinfo[game.infoSlot].currlevel = 10;

						groundMap = new MyTile(16,12,sprGround,Game.DATA_PATH + "training_hacking" + ext);
						objectMap = new MyTile(16,12,sprGround,Game.DATA_PATH + "training_hacking2" + ext);
						popupIndex = 29;


						break;

					}
				}
				break;




			// Each campaign branch sets the hack length, guard type and guard art, then picks maps
			// by level number; an unknown level is reset to the region's first level.
			case 3:

				// **** PANADA MISSIONS


				// **** HACKING PREF
				numHacks  =4;
				// Guard type given to every guard built from this level's art.
				guardtype=3;

				imgGuard = Image.createImage(Game.DATA_PATH +"panada.png");

				// Region levels 1 to 3 use large scrolling maps, level 4 is a 16 by 100 solo map
				// and level 5 is a small boss arena.
				switch(game.sinfo[game.infoSlot].currlevel)
				{
				case LEVEL_CHINA2:
					popupIndex = 42;
					groundMap = new MyTile(20,100,sprGround,Game.DATA_PATH + "china2" + ext);
					objectMap = new MyTile(20,100,sprGround,Game.DATA_PATH + "china2x" + ext);
					break;

				case LEVEL_CHINA3:
					popupIndex = 43;
					groundMap = new MyTile(40,50,sprGround,Game.DATA_PATH + "china3" + ext);
					objectMap = new MyTile(40,50,sprGround,Game.DATA_PATH + "china3x" + ext);

					break;

				// Solo level: only the chosen player is used and nextPlayer refuses to switch.
				case LEVEL_CHINA4:


					setPlayer(Player.PID_PUPPY);
					// soloMission stops nextPlayer from cycling players.
					soloMission=true;

					popupIndex = 44;
					groundMap = new MyTile(16,100,sprGround,Game.DATA_PATH + "china4" + ext);
					objectMap = new MyTile(16,100,sprGround,Game.DATA_PATH + "china4x" + ext);

					break;

				// Boss level; the boss itself is placed by an OBJECT_BOSS cell in the object map.
				case LEVEL_CHINA5:

					popupIndex = 45;
					groundMap = new MyTile(12,12,sprGround,Game.DATA_PATH + "china5" + ext);
					objectMap = new MyTile(12,12,sprGround,Game.DATA_PATH + "china5x" + ext);

					break;


				// Level 14 is the first campaign level; any unmatched value restarts here.
				default:
					// Stored back into the save slot so later progress counts from 14.
					game.sinfo[game.infoSlot].currlevel = 14;

					popupIndex = 41;
					groundMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "china1" + ext);
					objectMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "china1x" + ext);

					break;

				}

				break;

			// Levels 1 to 3 here set destroyAllGenerators, which shows the generator counter in
			// drawUI.
			case 4:

				// **** PENGUIN MISSIONS


				// **** HACKING PREF
				numHacks  =4;
				guardtype=7;

				imgGuard = Image.createImage(Game.DATA_PATH +"penguin.png");

				switch(game.sinfo[game.infoSlot].currlevel)
				{
				case LEVEL_ANARTICA2:
					popupIndex = 49;
					// The door rule for this level in processLevel waits until every generator is
					// destroyed.
					destroyAllGenerators = true;

					groundMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "anartica2" + ext);
					objectMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "anartica2x" + ext);

					break;

				case LEVEL_ANARTICA3:

					popupIndex = 50;
					destroyAllGenerators = true;

					groundMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "anartica3" + ext);
					objectMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "anartica3x" + ext);

					break;

				// Solo level played as kitty.
				case LEVEL_ANARTICA4:

					setPlayer(Player.PID_KITTY);

					soloMission=true;

					popupIndex = 51;
					groundMap = new MyTile(16,100,sprGround,Game.DATA_PATH + "anartica4" + ext);
					objectMap = new MyTile(16,100,sprGround,Game.DATA_PATH + "anartica4x" + ext);

					break;

				case LEVEL_ANARTICA5:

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

			// Hacks in this region need 5 correct presses.
			case 5:

				// **** KANGAROO MISSIONS


				// **** HACKING PREF
				numHacks  =5;
				guardtype=8;

				imgGuard = Image.createImage(Game.DATA_PATH +"kangaroo.png");



				switch(game.sinfo[game.infoSlot].currlevel)
				{
				case LEVEL_AUSTRALIA2:
					popupIndex = 56;
					groundMap = new MyTile(20,100,sprGround,Game.DATA_PATH + "australia2" + ext);
					objectMap = new MyTile(20,100,sprGround,Game.DATA_PATH + "australia2x" + ext);

					break;

				case LEVEL_AUSTRALIA3:

					popupIndex = 57;
					groundMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "australia3" + ext);
					objectMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "australia3x" + ext);

					break;

				case LEVEL_AUSTRALIA4:


					setPlayer(Player.PID_CHICKEN);

					soloMission=true;

					popupIndex = 58;
					groundMap = new MyTile(16,100,sprGround,Game.DATA_PATH + "australia4" + ext);
					objectMap = new MyTile(16,100,sprGround,Game.DATA_PATH + "australia4x" + ext);

					break;

				case LEVEL_AUSTRALIA5:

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


			// Hacks here need 6 correct presses.
			case 6:

				// **** COW MISSIONS


				// **** HACKING PREF
				numHacks  =6;
				guardtype=6;

				imgGuard = Image.createImage(Game.DATA_PATH +"cow.png");

				switch(game.sinfo[game.infoSlot].currlevel)
				{
				case LEVEL_INDIA2:
					// Shows the computer counter; processLevel opens this level's door once every
					// computer is burned.
					destroyAllPcs = true;
					popupIndex = 63;

					groundMap = new MyTile(20,100,sprGround,Game.DATA_PATH + "india2" + ext);
					objectMap = new MyTile(20,100,sprGround,Game.DATA_PATH + "india2x" + ext);

					break;

				case LEVEL_INDIA3:

					popupIndex = 64;
					groundMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "india3" + ext);
					objectMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "india3x" + ext);

					break;

				case LEVEL_INDIA4:


					setPlayer(Player.PID_PUPPY);

					soloMission=true;
					popupIndex = 65;
					groundMap = new MyTile(16,100,sprGround,Game.DATA_PATH + "india4" + ext);
					objectMap = new MyTile(16,100,sprGround,Game.DATA_PATH + "india4x" + ext);

					break;

				case LEVEL_INDIA5:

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

			// Hacks here need 7 correct presses.
			case 7:

				// **** BEAR MISSIONS


				// **** HACKING PREF
				numHacks  =7;
				guardtype=5;

				imgGuard = Image.createImage(Game.DATA_PATH +"bear.png");

				switch(game.sinfo[game.infoSlot].currlevel)
				{
				case LEVEL_RUSSIA2:
					setPlayer(Player.PID_KITTY);

					popupIndex = 70;
					groundMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "russia2" + ext);
					objectMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "russia2x" + ext);

					break;

				case LEVEL_RUSSIA3:

					popupIndex = 71;
					groundMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "russia3" + ext);
					objectMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "russia3x" + ext);

					break;

				case LEVEL_RUSSIA4:


					setPlayer(Player.PID_KITTY);

					soloMission=true;
					popupIndex = 72;
					groundMap = new MyTile(16,100,sprGround,Game.DATA_PATH + "russia4" + ext);
					objectMap = new MyTile(16,100,sprGround,Game.DATA_PATH + "russia4x" + ext);

					break;

				case LEVEL_RUSSIA5:

					popupIndex = 73;
					groundMap = new MyTile(12,12,sprGround,Game.DATA_PATH + "russia5" + ext);
					objectMap = new MyTile(12,12,sprGround,Game.DATA_PATH + "russia5x" + ext);

					break;


				// The region's first level is a solo kitty level, and processLevel fails it if the
				// alarm sounds.
				default:
					game.sinfo[game.infoSlot].currlevel = 34;

					popupIndex = 69;

					// Solo as well as kitty, so the player cannot be switched.
					soloMission = true;

					setPlayer(Player.PID_KITTY);
					groundMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "russia1" + ext);
					objectMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "russia1x" + ext);

					break;

				}

				break;


			// Hacks here need 7 correct presses, as in the previous region.
			case 8:

				// **** MONKEY MISSIONS


				// **** HACKING PREF
				numHacks  =7;
				guardtype=4;

				imgGuard = Image.createImage(Game.DATA_PATH +"monkey.png");

				switch(game.sinfo[game.infoSlot].currlevel)
				{
				case LEVEL_AFRICA2:
					popupIndex = 77;
					setPlayer(Player.PID_KITTY);

					groundMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "africa2" + ext);
					objectMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "africa2x" + ext);

					break;

				case LEVEL_AFRICA3:

					setPlayer(Player.PID_PUPPY);
					soloMission=true;
					popupIndex = 78;
					groundMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "africa3" + ext);
					objectMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "africa3x" + ext);

					break;

				case LEVEL_AFRICA4:


					setPlayer(Player.PID_CHICKEN);
					soloMission=true;
					popupIndex = 79;
					groundMap = new MyTile(16,100,sprGround,Game.DATA_PATH + "africa4" + ext);
					objectMap = new MyTile(16,100,sprGround,Game.DATA_PATH + "africa4x" + ext);

					break;

				case LEVEL_AFRICA5:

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

			// Hacks here need 8 correct presses, the most of any mission.
			case 9:

				// **** CAMEL MISSIONS


				// **** HACKING PREF
				numHacks  =8;
				guardtype=13;

				imgGuard = Image.createImage(Game.DATA_PATH +"camel.png");

				switch(game.sinfo[game.infoSlot].currlevel)
				{
				// Solo puppy level that also shows the barrel counter; its door opens once all
				// barrels burn.
				case LEVEL_IRAQ2:
					setPlayer(Player.PID_PUPPY);
					soloMission=true;


					destroyAllGas = true;

					popupIndex = 84;
					groundMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "iraq2" + ext);
					objectMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "iraq2x" + ext);

					break;

				case LEVEL_IRAQ3:

					popupIndex = 85;
					groundMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "iraq3" + ext);
					objectMap = new MyTile(30,50,sprGround,Game.DATA_PATH + "iraq3x" + ext);

					break;

				case LEVEL_IRAQ4:


					setPlayer(Player.PID_PUPPY);

					soloMission=true;
					popupIndex = 86;
					groundMap = new MyTile(16,100,sprGround,Game.DATA_PATH + "iraq4" + ext);
					objectMap = new MyTile(16,100,sprGround,Game.DATA_PATH + "iraq4x" + ext);

					break;

				case LEVEL_IRAQ5:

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

			// Guard frames are cut only if a guard image was chosen; without them no guards or
			// alarm guard are built.
			if (imgGuard != null)
			{

				// Cuts the guard image into GUARDW by GUARDH frames shared by every guard of the
				// level.
				imgArrayGuard = MySprite.createImageArray(imgGuard,game.GUARDW,game.GUARDH);
				imgGuard = null;
			}


			// Extra leftward sprite shift for the current cell, set by a few object kinds and
			// applied in the generic step below.
			int x = 0 ;

			// The object layer's cells as one flat array in row order; icount walks it in step
			// with the row and column loops.
			short []cell = objectMap.getCellOrder();
			int icount = 0;

			Object obj;
			Guard guardObj;
			Patrol patrol;

			// Visits every cell of the object map, row by row.
			for (int r = 0 ; r < objectMap.getRows() ; r ++)
			{
				for (int c = 0 ; c < objectMap.getColumns() ; c ++)
				{
					// Negative cells are empty and only advance icount.
					if (cell[icount] >= 0)
					{

						obj  = null;
						guardObj = null;
						patrol = null;


						// Left edge of the cell in world pixels.
						int startx = (c * game.TILE_SIZE);
						// Objects stand on the bottom edge of their cell: with a tile size of 16,
						// row 2 gives starty 48.
						int starty = ((r * game.TILE_SIZE)+ game.TILE_SIZE);


						// Reset for every cell so a shift from an earlier cell is not reused.
						x= 0;

						// Each case builds an Object, a guard Patrol, a player start or the boss.
						switch( cell[icount])
						{




						// The second collision argument is (height/10)*7 with integer division, so
						// a 32-pixel frame gives 3*7 = 21 rather than 22.
						case OBJECT_FENCE:

							obj= new Object(sprObject2x2);

							obj.sprite.setFrame(0);
							// Only the part of the fence below that inset takes part in
							// collisions.
							obj.sprite.defineCollisionRectangle(0,(obj.sprite.getHeight()/10) * 7,0,0);
							// Seethrough objects are skipped by isInLineOfSight, so guards can see
							// past fences.
							obj.seethrough = true;
							break;


						case OBJECT_GENERATOR:


							obj= new Object(sprObject2x2);

							obj.sprite.setFrame(1);
							obj.sprite.defineCollisionRectangle(0,(obj.sprite.getHeight()/10) * 4,0,0);
							// Counted for the generator objective and the door rules in
							// processLevel.
							numGenerators++;

							break;

						case OBJECT_WOODFENCE:


							obj= new Object(sprObject2x2);

							obj.sprite.setFrame(2);
							obj.sprite.defineCollisionRectangle(0,(obj.sprite.getHeight()/10) * 7,0,0);


							break;

						case OBJECT_TREE:
							obj= new Object(sprObject4x4);

							// One and a half tiles: 24 pixels with a tile size of 16. The same
							// value insets the collision box and shifts the sprite left in the
							// generic step.
							x = (game.TILE_SIZE/2)*3;

							obj.sprite.setFrame(0);
							// Added to the sort key in bubbleSort, so the tree sorts two tiles
							// lower than its sprite position.
							obj.sortOffset =(short) (game.TILE_SIZE*2);
							// The third collision argument is -x, the same inset in the opposite
							// direction, and the top three tiles are excluded.
							obj.sprite.defineCollisionRectangle(x,game.TILE_SIZE*3,-x,0);


							break;

						case OBJECT_TRASH:


							obj= new Object(sprObject4x4);

							obj.sprite.setFrame(1);
							obj.sprite.defineCollisionRectangle(0,(obj.sprite.getHeight()/10) * 3,0,0);


							break;



						// Guard house from the 2x4 sheet; its collision inset is (height/20)*7.
						case OBJECT_GUARDHOUSE:
							obj= new Object(sprObject2x4);


							obj.sprite.setFrame(0);
							obj.sortOffset =(short) (game.TILE_SIZE*2);
							obj.sprite.defineCollisionRectangle(0,(obj.sprite.getHeight()/20) * 7,0,0);


							break;



						// Gate arm that blocks until burned; collideSolid lets a powered-up kitty
						// burn it.
						case OBJECT_GATEARM:

							obj= new Object(sprObject);


							obj.sprite.setFrame(0);

							// The fourth argument, a quarter of the frame height, adjusts the box
							// at the bottom.
							obj.sprite.defineCollisionRectangle(0,(obj.sprite.getHeight()/10) * 8,0,obj.sprite.getHeight()/4);
							obj.seethrough = true;

							break;

						// 8x8-tile building; its large sortOffset lets characters standing below
						// it draw over it.
						case OBJECT_GRAYHOUSE:
							obj= new Object(sprObject8x8);


							obj.sprite.setFrame(0);
							// The building blocks from one tile down, with a bottom adjustment of
							// minus one twentieth of its height.
							obj.sortOffset =(short) (game.TILE_SIZE*6);
							obj.sprite.defineCollisionRectangle(0,game.TILE_SIZE,0,-obj.sprite.getHeight()/20);


							break;

						// Raised gate arm: no collision box is defined and guards can see through
						// it.
						case OBJECT_GATEARMUP:


							obj= new Object(sprObject);


							obj.sprite.setFrame(1);
							obj.seethrough = true;

							break;

						case OBJECT_GUARD_STAND_UP:

							// The four standing guards differ only by starting direction. The
							// area guards have area 3, 5 or 9.
							patrol = new Patrol();
							patrol.type = Patrol.PATROLTYPE_STAND;
							patrol.orgDirection = Game.DIRECTION_UP;
							break;

						case OBJECT_GUARD_STAND_DOWN:

							patrol = new Patrol();
							patrol.type = Patrol.PATROLTYPE_STAND;
							patrol.orgDirection = Game.DIRECTION_DOWN;
							break;

						case OBJECT_GUARD_STAND_LEFT:

							patrol = new Patrol();
							patrol.type = Patrol.PATROLTYPE_STAND;
							patrol.orgDirection = Game.DIRECTION_LEFT;
							break;

						case OBJECT_GUARD_STAND_RIGHT:

							patrol = new Patrol();
							patrol.type = Patrol.PATROLTYPE_STAND;
							patrol.orgDirection = Game.DIRECTION_RIGHT;
							break;


						case OBJECT_GUARD_AREA_2:

							patrol = new Patrol();
							patrol.type = Patrol.PATROLTYPE_AREA;
							patrol.areaSize = 3;
							break;

						case OBJECT_GUARD_AREA_4:

							patrol = new Patrol();
							patrol.type = Patrol.PATROLTYPE_AREA;
							patrol.areaSize = 5;
							break;

						case OBJECT_GUARD_AREA_8:

							patrol = new Patrol();
							patrol.type = Patrol.PATROLTYPE_AREA;
							patrol.areaSize = 9;
							break;





						// Half-width edge pieces: the collision box drops the right half of the
						// frame.
						case OBJECT_FENCELEFT:
							// wall edge L

							obj= new Object(sprObject);


							obj.sprite.setFrame(2);
							// The negative third argument removes half the frame width from the
							// box.
							obj.sprite.defineCollisionRectangle(0,0,-obj.sprite.getWidth()/2,0);
							obj.seethrough = true;
							// A negative sortOffset of half a tile makes the piece sort as if
							// higher, so it draws behind things level with it.
							obj.sortOffset = (short)-(game.TILE_SIZE/2);


							break;

						case OBJECT_FENCERIGHT:
							// wall edge R

							obj= new Object(sprObject);


							obj.sprite.setFrame(3);
							obj.sprite.defineCollisionRectangle(obj.sprite.getWidth()/2,0,0,0);
							obj.seethrough = true;
							obj.sortOffset = (short)-(game.TILE_SIZE/2);


							break;

						case OBJECT_WOODFENCELEFT:
							// wall L

							obj= new Object(sprObject);


							obj.sprite.setFrame(4);
							obj.sprite.defineCollisionRectangle(0,0,-obj.sprite.getWidth()/2,0);
							obj.sortOffset = (short)-(game.TILE_SIZE/2);

							break;

						case OBJECT_WOODFENCERIGHT:
							// wall R

							obj= new Object(sprObject);


							obj.sprite.setFrame(5);

							obj.sprite.defineCollisionRectangle(obj.sprite.getWidth()/2,0,0,0);
							obj.sortOffset = (short)-(game.TILE_SIZE/2);


							break;


						// Pickups block nothing and are taken by collideSolid when the current
						// player touches them.
						case OBJECT_POWERUPBALL:
							// power-up ball

							obj= new Object(sprPowerUpBall);


							obj.sprite.setFrame(0);
							obj.seethrough = true;

							break;

						case OBJECT_HEALTH:
							// health

							obj= new Object(sprHealth);


							obj.sprite.setFrame(0);
							obj.seethrough = true;


							break;

						case OBJECT_AMMO:
							// ammo

							obj= new Object(sprAmmo);


							obj.sprite.setFrame(0);
							obj.seethrough = true;


							break;


						case OBJECT_GLASS:
							obj= new Object(sprObject2x2);


							obj.sprite.setFrame(3);
							obj.sprite.defineCollisionRectangle(0,(obj.sprite.getHeight()/10) * 7,0,0);
							obj.seethrough = true;

							break;



						// Alarm box found by checkAlarm; paint shakes it while the alarm runs.
						case OBJECT_ALARM:


							obj= new Object(sprObject);


							obj.sprite.setFrame(6);
							obj.seethrough = true;
							// Sorts one tile lower than its sprite position.
							obj.sortOffset = (short)(game.TILE_SIZE*1);



							break;



						// Counted for the computer objective; hacking a computer burns it.
						case OBJECT_COMPUTER:
							numPcs++;

							obj= new Object(sprObject2x2);


							obj.sprite.setFrame(4);
							// Box narrowed by one eighth of the width on each side and limited to
							// the lower part of the frame.
							obj.sprite.defineCollisionRectangle(obj.sprite.getWidth()/8,(obj.sprite.getHeight()/10) * 7,-obj.sprite.getWidth()/8,0);



							break;


						case OBJECT_CONCRETEWALL:


							obj= new Object(sprObject2x2);


							obj.sprite.setFrame(5);
							obj.sprite.defineCollisionRectangle(0,(obj.sprite.getHeight()/10) * 7,0,0);


							break;


						case OBJECT_CONCRETEWALL_SIDE:
							//door

							obj= new Object(sprObject);


							obj.sprite.setFrame(7);
							obj.sortOffset = (short)-(game.TILE_SIZE/2);

							break;


						// Steel doors are opened and closed by unlockDoor and lockDoor through
						// their cell.
						case OBJECT_STEELDOOR:


							obj= new Object(sprObject2x2);


							obj.sprite.setFrame(6);
							obj.sprite.defineCollisionRectangle(0,(obj.sprite.getHeight()/10) * 7,0,0);



							break;

						// Pacing guards: a vertical pacer starts facing up, a horizontal one
						// facing right.
						case OBJECT_GUARD_PACE_VERTICAL:

							patrol = new Patrol();
							patrol.type = Patrol.PATROLTYPE_PACE;
							patrol.orgDirection = Game.DIRECTION_UP;
							break;

						case OBJECT_GUARD_PACE_HORIZONTAL:

							patrol = new Patrol();
							patrol.type = Patrol.PATROLTYPE_PACE;
							patrol.orgDirection = Game.DIRECTION_RIGHT;
							break;

						// Reaching this object ends the level with a pass, through collideSolid.
						case OBJECT_CHECKPOINT:

							obj= new Object(sprObject2x2);


							obj.seethrough = true;
							obj.sprite.setFrame(7);
							obj.sprite.defineCollisionRectangle(obj.sprite.getWidth()/6,(obj.sprite.getHeight()/10) * 7,-obj.sprite.getWidth()/6,0);


							break;




						// Hostages draw centred on the cell start, shifted left by half their
						// width.
						case OBJECT_GIRL:

							obj= new Object(sprHostage);


							obj.sprite.setFrame(0);
							obj.sprite.defineCollisionRectangle(obj.sprite.getWidth()/8,(obj.sprite.getHeight()/10) * 7,-obj.sprite.getWidth()/8,0);
							// Half the sprite width, applied as the sprite shift in the generic
							// step.
							x = obj.sprite.getWidth()/2;
							
							// Sorts a third of its height lower than its sprite position.
							obj.sortOffset = (short) (obj.sprite.getHeight()/3);
							obj.seethrough = true;


							break;

						case OBJECT_BABY:
							obj= new Object(sprHostage);


							obj.sprite.setFrame(1);
							obj.sprite.defineCollisionRectangle(obj.sprite.getWidth()/8,(obj.sprite.getHeight()/10) * 7,-obj.sprite.getWidth()/8,0);
							x = obj.sprite.getWidth()/2;
							obj.sortOffset = (short) (obj.sprite.getHeight()/3);
							obj.seethrough = true;


							break;

						case OBJECT_BOY:
							obj= new Object(sprHostage);


							obj.sprite.setFrame(2);
							obj.sprite.defineCollisionRectangle(obj.sprite.getWidth()/8,(obj.sprite.getHeight()/10) * 7,-obj.sprite.getWidth()/8,0);
							x = obj.sprite.getWidth()/2;
							obj.sortOffset = (short) (obj.sprite.getHeight()/3);
							obj.seethrough = true;


							break;

						case OBJECT_LADY:
							obj= new Object(sprHostage);


							obj.sprite.setFrame(3);
							obj.sprite.defineCollisionRectangle(obj.sprite.getWidth()/8,(obj.sprite.getHeight()/10) * 7,-obj.sprite.getWidth()/8,0);
							x = obj.sprite.getWidth()/2;
							obj.sortOffset = (short) (obj.sprite.getHeight()/3);
							obj.seethrough = true;


							break;

						case OBJECT_NUN:
							obj= new Object(sprHostage);


							obj.sprite.setFrame(4);
							obj.sprite.defineCollisionRectangle(obj.sprite.getWidth()/8,(obj.sprite.getHeight()/10) * 7,-obj.sprite.getWidth()/8,0);
							x = obj.sprite.getWidth()/2;
							obj.sortOffset = (short) (obj.sprite.getHeight()/3);
							obj.seethrough = true;


							break;

						// Start cells only place a player. Off the follow level, each of missions
						// 0, 1 and 2 activates only its own player; on the follow level and on
						// missions 3 and above, each placed player is active.
						case OBJECT_STARTPUPPY:
							//player 1
							player[0].moveto(startx,starty);

							// Puppy is inactive only on the kitty and chicken training tracks.
							if(game.sinfo[game.infoSlot].currlevel != LEVEL_TRAINING_FOLLOW &&
									(game.currmission == 1 || game.currmission == 2))
								player[0].active = false;
							else
								player[0].active = true;
							break;

						case OBJECT_STARTKITTY:
							//player 2
							player[1].moveto(startx,starty);


							if(game.sinfo[game.infoSlot].currlevel != LEVEL_TRAINING_FOLLOW &&
									(game.currmission == 0 || game.currmission == 2))
								player[1].active = false;
							else
								player[1].active = true;
							break;

						// Chicken is inactive only on the puppy and kitty training tracks.
						case OBJECT_STARTCHICKEN:
							//player 3
							player[2].moveto(startx,starty);

							if(game.sinfo[game.infoSlot].currlevel != LEVEL_TRAINING_FOLLOW &&
									(game.currmission == 0 || game.currmission == 1))
								player[2].active = false;
							else
								player[2].active = true;
							break;

						// Red brick wall; burned versions come from the 2x2 burned sheet, frame 8.
						case OBJECT_RED_BRICKWALL:

							obj= new Object(sprObject2x2);


							obj.sprite.setFrame(8);
							obj.sprite.defineCollisionRectangle(0,(obj.sprite.getHeight()/10) * 7,0,0);

							break;
						// One-tile wall side with no collision box; it is sorted half a tile
						// higher.
						case OBJECT_RED_BRICKWALL_SIDE:

							obj= new Object(sprObject);


							obj.sprite.setFrame(8);
							obj.sortOffset = (short)-(game.TILE_SIZE/2);

							break;

						case OBJECT_SAND_BRICKWALL:

							obj= new Object(sprObject2x2);


							obj.sprite.setFrame(9);
							obj.sprite.defineCollisionRectangle(0,(obj.sprite.getHeight()/10) * 7,0,0);

							break;
						case OBJECT_SAND_BRICKWALL_SIDE:

							obj= new Object(sprObject);


							obj.sprite.setFrame(9);

							obj.sortOffset = (short)-(game.TILE_SIZE/2);

							break;

						// 8x8 building with the same geometry as OBJECT_GRAYHOUSE.
						case OBJECT_CHINAHOUSE:
							// plane

							obj= new Object(sprObject8x8);


							obj.sprite.setFrame(1);
							obj.sortOffset =(short) (game.TILE_SIZE*6);
							obj.sprite.defineCollisionRectangle(0,game.TILE_SIZE,0,-obj.sprite.getHeight()/20);


							break;

						// Drawn directly in paint before the sorted list, so it stays under
						// everything; collideSolid ignores it.
						case OBJECT_HELIPAD:

							obj= new Object(sprObject8x8);


							obj.sprite.setFrame(2);
							obj.seethrough = true;


							break;

						// 8x4 object that blocks from one tile down and sorts two tiles lower.
						case OBJECT_TRUCK:
							// helo launch pad

							obj= new Object(sprObject8x4);


							obj.sprite.setFrame(0);
							obj.sortOffset =(short) (game.TILE_SIZE*2);
							obj.sprite.defineCollisionRectangle(0,game.TILE_SIZE,0,0);


							break;


						case OBJECT_INDIAHOUSE:
							// sub

							obj= new Object(sprObject8x8);


							obj.sprite.setFrame(3);
							obj.sortOffset =(short) (game.TILE_SIZE*6);
							obj.sprite.defineCollisionRectangle(0,game.TILE_SIZE,0,-obj.sprite.getHeight()/20);


							break;


						case OBJECT_ICEHOUSE:
							// submarine

							obj= new Object(sprObject8x8);


							obj.sprite.setFrame(4);
							obj.sortOffset =(short) (game.TILE_SIZE*6);
							obj.sprite.defineCollisionRectangle(0,game.TILE_SIZE,0,-obj.sprite.getHeight()/20);

							break;

						// Pressure plate: paint runs processPressurePoint on it each frame and
						// collideSolid lets movers over it.
						case OBJECT_PRESSURE:

							obj = new Object(sprObject);
							obj.sprite.setFrame(10);
							obj.seethrough = true;

							break;


						// Barrels count toward the gas objective and explode when burned.
						case OBJECT_BARRELL:

							numGas++;

							obj= new Object(sprObject2x2);


							obj.sprite.setFrame(10);
							obj.sprite.defineCollisionRectangle(0,(obj.sprite.getHeight()/10) * 4,0,0);



							break;


						// No Object is made; the boss is built at the cell position with a type
						// number from 1 to 7 that follows the region order.
						case OBJECT_BOSS:

							// Set for any boss cell; processLevel then passes the level when the
							// boss is dead.
							bossmode=true;

							// boss type follows the boss level
							switch(game.sinfo[game.infoSlot].currlevel)
							{

							case LEVEL_CHINA5:
								boss = new Boss(game,(byte)1,startx ,starty);
								break;

							case LEVEL_ANARTICA5:
								boss = new Boss(game,(byte)2,startx ,starty);
								break;

							case LEVEL_AUSTRALIA5:
								boss = new Boss(game,(byte)3,startx ,starty);
								break;

							case LEVEL_INDIA5:
								boss = new Boss(game,(byte)4,startx ,starty);
								break;

							case LEVEL_RUSSIA5:
								boss = new Boss(game,(byte)5,startx ,starty);
								break;


							case LEVEL_AFRICA5:
								boss = new Boss(game,(byte)6,startx ,starty);
								break;

							case LEVEL_IRAQ5:
								boss = new Boss(game,(byte)7,startx ,starty);
								break;


							default:
								break;

							}



							break;



						// Same size and collision as OBJECT_TREE, using frame 2 of the 4x4 sheet.
						case OBJECT_ICETREE:

							obj = new Object(sprObject4x4);
							obj.sprite.setFrame(2);

							x = (game.TILE_SIZE/2)*3;

							obj.sortOffset =(short) (game.TILE_SIZE*2);
							obj.sprite.defineCollisionRectangle(x,game.TILE_SIZE*3,-x,0);

							break;

						// 2x4 object shifted half a tile left; burnObject swaps it to the burned
						// 2x4 sheet.
						case OBJECT_CATUS:


							obj = new Object(sprObject2x4);
							obj.sprite.setFrame(1);

							// Half a tile, used both as the collision inset and as the sprite
							// shift.
							x = (game.TILE_SIZE/2) * 1;

							obj.sortOffset =(short) (game.TILE_SIZE*2);
							obj.sprite.defineCollisionRectangle(x,game.TILE_SIZE*3,-x,0);

							break;

						}

						// GENERIC

						if (obj != null)
						{
							// The raw cell value becomes the object's id, which the other methods
							// switch on.
							obj.id = cell[icount];
							// The offset hangs the sprite above its anchor, since ptWorld.y is the
							// bottom edge, and shifts it left by x.
							obj.sprite.setOffset(game.x - x,game.y -obj.sprite.getHeight());

							// World position is the cell's left edge and bottom edge.
							obj.moveto(startx,starty);
							// The cell lets unlockDoor, lockDoor, hackComputer and
							// processPressurePoint find this object by tile.
							obj.ptCell.set(c,r);

							vecObjects.addElement(obj);
							numObjects ++;


						}

						// Guard cells produce a Guard only when guard frames exist for the level.
						if (patrol != null && imgArrayGuard != null)
						{
							// Guards start at the horizontal centre of their cell, on its bottom
							// edge.
							guardObj = new Guard(game,guardtype,imgArrayGuard,startx + (game.TILE_SIZE/2), starty,patrol);

							vecGuards.addElement(guardObj);


							// The Patrol is released once the Guard constructor has returned.
							patrol.free();
							patrol = null;
							numGuards++;
						}




					}

					// Advances for empty cells too, so icount stays equal to row times columns
					// plus column.
					icount++;

				}

			}


			// Copies the collected objects into an array of exactly numObjects entries.
			object = new Object[numObjects];

			for (int i =0; i <numObjects ; i++)
				object[i] = (Object)vecObjects.elementAt(i);

			vecObjects.removeAllElements();
			vecObjects= null;


			// Guards are copied the same way, in scan order.
			guard = new Guard[numGuards];

			for (int i =0; i <numGuards ; i++)
				guard[i] = (Guard)vecGuards.elementAt(i);

			vecGuards.removeAllElements();
			vecGuards= null;
			cell = null;


			// The alarm guard is a standing guard facing down at 0,0; paint moves it to its start
			// point if it has to respawn.
			if(imgArrayGuard != null)
			{
				Patrol alarmPatrol = new Patrol();
				alarmPatrol.type = Patrol.PATROLTYPE_STAND;
				alarmPatrol.orgDirection = Game.DIRECTION_DOWN;

				// Built from the same frames and guard type as the level's guards.
				alarmguard = new Guard(game,guardtype,imgArrayGuard,0, 0,alarmPatrol);
				alarmPatrol.free();
				alarmPatrol = null;

			}


		}
		catch (Exception e)
		{

			// Any failure above lands here; the fields set before it stay as they were.
			System.out.println("LoadLevel: could not load image:"+e);
		}


		// The level opens with a wipe. When that wipe completes, paint calls processMultiPopups
		// unless the wipe type is 4, the type paint treats as the end of a level.
		game.wipe.BlindsIn(Game.NUM_BLINDS);

		System.gc();
	}

  /**
   * Returns false when it loads one of the four shared early training maps, and true otherwise so
   * the caller picks the track level. Shared maps are used only while currlevel is 3 or lower and
   * none of the three tracks is finished.
   */
  public boolean checkPreTraining(String ext)
  {
   	boolean ok = true;

    // Once any training flag is set, these shared levels are skipped and the caller's default
    // sends the player to the track's first level.
    if((game.sinfo[game.infoSlot].currlevel <= 3) &&
       (!game.sinfo[game.infoSlot].training[0]) &&
       (!game.sinfo[game.infoSlot].training[1]) &&
       (!game.sinfo[game.infoSlot].training[2]))
    {
      // false tells the caller the maps are already chosen.
      ok = false;

      // Levels 0 to 3: checkpoint, hostages, avoid sight and hiding, each with its first popup
      // page.
      switch (game.sinfo[game.infoSlot].currlevel)
      {
        case LEVEL_TRAINING_CHECKPOINT:

          groundMap = 	new MyTile(	16,12,sprGround,
          								Game.DATA_PATH+"training_checkpoint" + ext);
          objectMap = 	new MyTile(	16,12,sprGround,
          								Game.DATA_PATH+"training_checkpoint2" + ext);
          popupIndex = 1;
         	break;
        case LEVEL_TRAINING_HOSTAGES:

          groundMap = 	new MyTile(	16,12,sprGround,
          								Game.DATA_PATH+"training_hostages" + ext);
          objectMap = 	new MyTile(	16,12,sprGround,
     	            					 	Game.DATA_PATH+"training_hostages2" + ext);

          popupIndex = 3;
          break;
        case LEVEL_TRAINING_AVOID_SIGHT:
          groundMap = 	new MyTile(	12,12,sprGround,
          								Game.DATA_PATH+"training_avoid_sight" + ext);
          objectMap = 	new MyTile(	12,12,sprGround,
          								Game.DATA_PATH+"training_avoid_sight2" + ext);
          popupIndex = 7;
          break;
        case LEVEL_TRAINING_HIDING:
          groundMap = 	new MyTile(  16,12,sprGround,
          			                Game.DATA_PATH+"training_hide" + ext);
          objectMap = 	new MyTile(  16,12,sprGround,
          			                Game.DATA_PATH+"training_hide2" + ext);
          popupIndex = 10;
          break;
      }

    }
    // true when no shared training map was loaded here.
    return ok;
  }

	/**
	 * Called by paint on the first frame of the 50-frame end pause, whether the level passed or
	 * failed.
	 */
	public void completeLevel()
	{
		// Followers stop so they do not keep walking during the pause.
		breakFollow();

		// A living player is set to animation 4 and frame 0, and its stealth timer is cleared.
		if (player[currplayer].health > 0)
		{
			player[currplayer].setAnimation((byte)4);
			player[currplayer].sprite.setFrame(0);

			player[currplayer].stealthTimer = 0;
		}

		// Stops the alarm at once.
		alarmCounter = 0;
	}

	/**
	 * Returns a new sprite built from s2 that keeps s1's collision box and offsets, so a burned
	 * object keeps its position and footprint. The caller must store the returned sprite, because
	 * s1 is freed here.
	 */
	private MySprite swapSprite(MySprite s1,MySprite s2)
	{
		// The copy is taken before s1 is freed, so its collision fields and offsets are still
		// readable.
		MySprite	s = new MySprite(s1); // backup

		s1.free();
		s1 = null;

		// New sprite built from the burned sheet; the caller sets the frame afterwards.
		s1 = new MySprite(s2);

		// Collision box copied from the old sprite.
		s1.colh = s.colh;
		s1.colw = s.colw;

		s1.colx = s.colx;
		s1.coly = s.coly;

		// Draw offset copied so the burned image sits where the old one did.
		s1.setOffset(s.getXOffset(),s.getYOffset());

		// The local s1 now refers to the new sprite.
		return s1;
	}

	/**
	 * Burns an object once: swaps in its burned art or removes it, adds score, updates objective
	 * counts and may start an explosion. An id with no case is left unburned.
	 */
	public void burnObject(Object o)
	{
		// Already burned objects are ignored, so repeated hits have no further effect.
		if (o.burned) return;

		// Cases use the raw OBJECT_ values: 0 fence, 1 generator, 2 wood fence, 3 and 52 trees, 4
		// trash, 5 guard house, 6 and 8 gate arms, 23 glass, 25 computer, 26 concrete wall, 31
		// checkpoint, 40 to 43 brick walls, 50 barrel, 53 cactus.
		switch (o.id)
		{
		case 0:

			o.sprite = swapSprite(o.sprite, sprObject2x2b);
			o.sprite.setFrame(0);
			o.burned = true;
			game.sinfo[game.infoSlot].score += 100;
			break;
		case 1:

			// Counted for the generator objective and the door rules in processLevel.
			numGeneratorsDestroyed++;
			o.sprite = swapSprite(o.sprite, sprObject2x2b);
			o.sprite.setFrame(1);
			o.burned = true;
			game.sinfo[game.infoSlot].score += 500;

			// Explosion at the centre of the sprite: its left edge plus half the width, and its
			// bottom edge minus half the height.
			startExplode(o.ptWorld.x + o.sprite.getWidth()/2, o.ptWorld.y - o.sprite.getHeight()/2);
			break;
		case 2:

			o.sprite = swapSprite(o.sprite, sprObject2x2b);
			o.sprite.setFrame(2);
			o.burned = true;
			game.sinfo[game.infoSlot].score += 100;
			break;
		// Tree and ice tree share frame 0 of the burned 4x4 sheet.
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
			// Gate arms disappear: they become inactive, stop colliding, and explode at their
			// anchor point without adding score.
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
		// Computers give 500 points and count toward the computer objective.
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

		// Burning the checkpoint is how collideSolid marks it reached; the burned flag also makes
		// paint draw the flag over it.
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
		// Brick wall sides disappear instead of changing art.
		case 41:
		case 43:
			o.active = false;
			o.burned = true;
			game.sinfo[game.infoSlot].score += 100;
		break;

		// Barrels count toward the gas objective and explode at their centre.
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
		if ((o.burned) && (o.id != OBJECT_COMPUTER) && (o.id != OBJECT_CHECKPOINT))
		{
			// Counts only burns made by this call, since an already burned object returns at the
			// top.
			game.sinfo[game.infoSlot].numObjectsDestroyed++;
		}
	}

	/**
	 * Queues an object for sorted drawing this frame; off-screen or inactive objects are skipped.
	 */
	public void renderListAdd(Object o)
	{
		// onscreen is set by each object's update, so this follows the latest update.
		if ((!o.onscreen) || (!o.active))
		{
			return;
		}

		// Count raised first, then the slot is filled.
		numRenderList++;

		// When the list is full the object is dropped and the count stays at 59, so at most 59 of
		// the 60 slots are filled.
		if (numRenderList < 60) renderList[numRenderList-1] = o;
		else numRenderList = 59;	// list is full, drop the object
	}

	/**
	 * Nulls only the filled slots and resets the count.
	 */
	private void renderListClear()
	{
		for (int i=0;i<numRenderList;i++) renderList[i] = null;
		numRenderList = 0;
	}

	/**
	 * Computes the scroll offset nx, ny that keeps the current player in view, places that
	 * player's sprite on screen, moves the ground map and records the player's tile. collide also
	 * calls it after every trial move.
	 */
	public void translate()
	{
		// Players are Objects, so the generic position fields are used.
		Object p = player[currplayer];

		int tw = groundMap.getWidth();
		int th = groundMap.getHeight();

		// Screen centre in play-area pixels, used as the scroll threshold.
		int	halfx = game.resw/2;
		// translateYOffset moves the vertical threshold up or down.
		int halfy = game.resh/2 + translateYOffset;

		// A map narrower than the screen is centred: with resw 176 and a 160-pixel map, nx is 88 -
		// 80 = 8.
		if (tw <= game.resw)
		{
			nx = game.resw / 2 - tw / 2;

			p.sprite.setPosition(nx + p.ptWorld.x, p.sprite.getY());
		}
		else
		{
			// Once past the centre the map scrolls so the player stays at halfx: with halfx 88 and
			// a player at x 300, nx is -212.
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

			// Near the right edge the scroll stops at -(tw - resw): with a 480-pixel map and resw
			// 176, a player at x 450 gives nx -304 and a sprite x of 146.
			if (p.ptWorld.x > (tw - halfx))
			{
				nx = -tw + game.resw;
				p.sprite.setPosition(p.ptWorld.x -tw+game.resw, p.sprite.getY());
			}

		}

		// The vertical axis uses the same three cases, with halfy in place of halfx.
		if (th <= game.resh)
		{
			ny = game.resh / 2 - th / 2;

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

			// Clamps at the bottom edge so no space below the map is shown.
			if (p.ptWorld.y > (th - halfy))
			{
				ny = -th + game.resh;
				p.sprite.setPosition(p.sprite.getX(), p.ptWorld.y - th+game.resh);
			}

		}


		// The ground map is drawn with this offset in paint.
		groundMap.setPosition(nx,ny);

		// Tile under the player's anchor point, read by checkDig.
		currColumn = groundMap.getColumn(p.ptWorld.x);
		currRow    = groundMap.getRow(p.ptWorld.y);
	}

	/**
	 * Presses or releases a pressure plate from where the players stand, using the burned flag as
	 * the pressed state. Only a change of state acts: on boss levels it moves the boss's pressed
	 * count, and on levels with a mapping it unlocks a door on press and locks it again on
	 * release.
	 */
	public void processPressurePoint(Object pressure)
	{
		int i;

		// Removed plates do nothing.
		if (!pressure.active) return;

		boolean onpoint = false;
		boolean changeDoor = false;

		// All three players are tested, active or not; the first one on the plate ends the loop.
		for (i=0;i<3;i++)
		{
			// The probe point is the player's ring position, raised by four tenths of the item
			// sprite height, converted to a tile.
			if ((pressure.ptCell.x == groundMap.getColumn(player[i].ptWorld.x + player[i].ptRing.x)) &&
				(pressure.ptCell.y == groundMap.getRow(player[i].ptWorld.y + player[i].ptRing.y - sprItem.getHeight()/10*4)))
			{
				onpoint = true;
				// Setting i to 3 ends the loop after the first match.
				i = 3;
			}

		}

		// Pressing a plate that was not pressed marks it and flags a door change.
		if (onpoint)
		{
			if (!pressure.burned)
			{
				pressure.burned = true;
				changeDoor = true;

				// On boss levels each new press adds to the boss's count and calls dropShields.
				if (bossmode)
				{
					boss.numPressurePressed++;

					boss.dropShields(this);
				}
			}
		}
		else
		{
			// Leaving a pressed plate clears it, flags a door change and lowers the boss count.
			if (pressure.burned)
			{
				pressure.burned = false;
				changeDoor = true;

				if (bossmode) boss.numPressurePressed--;
			}
		}

		// Door lookup happens only on a change of state.
		if (changeDoor)
		{
			int	doorx = 0;
			int doory = 0;
			boolean matchFound = false;

			// Maps the plate's tile to a door tile, per level; plates with no entry change no
			// door.
			switch (game.sinfo[game.infoSlot].currlevel)
			{
			case LEVEL_ANARTICA1:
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
			case LEVEL_ANARTICA2:
				if ((pressure.ptCell.x == 4) && (pressure.ptCell.y == 22))
				{
					doorx = 4;
					doory = 20;

					// This plate also stops all followers, on both press and release.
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
			case LEVEL_ANARTICA3:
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
			case LEVEL_AUSTRALIA2:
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
			case LEVEL_AUSTRALIA3:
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
			case LEVEL_INDIA1:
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
			case LEVEL_INDIA3:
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
			case LEVEL_RUSSIA2:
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
			case LEVEL_AFRICA1:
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
			case LEVEL_AFRICA2:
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
			case LEVEL_IRAQ1:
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
			case LEVEL_IRAQ3:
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

			// The same door is unlocked while the plate is held and locked again when it is left.
			if (matchFound)
			{
				if (onpoint)
					unlockDoor(doorx,doory);
				else
					lockDoor(doorx,doory);
			}
		}

	}


	/**
	 * Draws the boss capture screen in place of the level: counts the timer down to 1, starts the
	 * closing wipe, shows the boss portrait and, once the timer is 60 or less, the captured
	 * banner. When the wipe ends, it records the mission, grants power-ups and loads the next
	 * level.
	 */
	public void drawBossCapture(Graphics g)
	{
		// Nothing is drawn once the play screen has been told to exit with code 1.
		if (game.playscreen.exit == 1) return;

		// From the 100 set by paint, the timer reaches 1 after 99 paints and stays there until
		// loadLevel clears it.
		if (bossCaptureTimer > 1) bossCaptureTimer--;
		else
		{
			bossCaptureTimer = 1;

			// The closing wipe starts only if no wipe is already running.
			if (!game.wipe.IsActive()) game.wipe.BlindsOut(Game.NUM_BLINDS);
		}

		g.drawImage(game.imgBg,game.wcenter - game.imgBg.getWidth()/2,
					game.hcenter - game.imgBg.getHeight()/2,Graphics.TOP|Graphics.LEFT);

		// Portrait centred on the screen using the boss id as the frame.
		int bossY = game.reshc - game.sprCharacters.getHeight()/2;

		game.sprCharacters.setPosition(game.reswc - game.sprCharacters.getWidth()/2,bossY);
		// boss.id doubles as the portrait frame number.
		game.sprCharacters.setFrame(boss.id);

		game.sprCharacters.paint(g);

		if ((bossCaptureTimer == 60))	;
		// Counting down from 100, the banner appears after 40 paints.
		if (bossCaptureTimer <= 60)
			g.drawImage(imgCaptured,game.wcenter - imgCaptured.getWidth()/2,
					   game.hcenter - imgCaptured.getHeight()/2,Graphics.TOP|Graphics.LEFT);

		// Wipe type 4 is the one paint treats as the end of a level.
		if ((game.wipe.isComplete()) && (game.wipe.getWipeType() == 4))
		{
			game.wipe.reset();

			// Marks this mission complete in the save slot.
			game.sinfo[game.infoSlot].missionComplete[game.missionIndex] = true;

			// Two power-ups are awarded, capped at 20: 19 becomes 20, not 21.
			game.sinfo[game.infoSlot].numPowerUps +=2;
			if (game.sinfo[game.infoSlot].numPowerUps > 20) game.sinfo[game.infoSlot].numPowerUps = 20;

      // passMission is true on this path, so loadNextLevel advances the level.
      loadNextLevel();

      game.render.ClearScreen(g,0,0,0);
		}
	}

	
	//-----------------------------------------------------------------------
	// Overview             : paint the game
	// Class                : World
	// Function             : paint
	// Parameters           : Graphics g
	// Returns              : void
	//-----------------------------------------------------------------------	
	public void paint(Graphics g)
	{
		// The capture screen replaces the whole frame while its timer runs.
		if (bossCaptureTimer>0)
		{
			drawBossCapture(g);
			return;
		}
		// Rules are checked first; a pass or fail here starts the 50-frame pause for this same
		// frame.
		processLevel();

		// During the end pause the world keeps drawing but control and updates are gated below.
		if (completeCounter>0)
		{
			// completeLevel runs once, on the first frame of the pause.
			if (completeCounter==50) completeLevel();
			else if (completeCounter==49)
			{
			}

			// The pause lasts 50 paints, from 50 down to 0.
			completeCounter--;
			if (completeCounter<=0)
			{
				completeCounter=0;
				
				// A passed boss level goes to the capture screen; any other result starts the
				// closing wipe, which loadNextLevel follows when it completes.
				if (bossmode && passMission) bossCaptureTimer=100;
				else game.wipe.BlindsOut(Game.NUM_BLINDS);
			}
		}

		// The alarm counts down once per paint.
		if (alarmCounter>0)
		{
			alarmCounter--;
			if (alarmCounter<=0)
			{
				alarmCounter=0;
				// When the alarm ends, the alarm guard is removed.
				alarmguard.active=false;
			}
		}

		// handCounter cycles from 200 down to 1, and paint uses handCounter % 10 to bob hostage
		// icons by 0 to 9 pixels.
		handCounter--; if (handCounter<=0) handCounter=200;

		// Play-area height excludes the game bar; translate and drawUI read this value.
		game.resh=(short)(game.render.getOriginalResHeight()-imgGameBar.getHeight());
		// While the power-up splash runs, it replaces the frame and the world is not updated.
		if (poweredUp && powerUpCounter>0)
		{
			powerUpCounter--;

			g.drawImage(imgPowerUpBg,(game.wcenter-(imgPowerUpBg.getWidth()/2)),(game.hcenter-(imgPowerUpBg .getHeight()/2)),Graphics.TOP | Graphics.LEFT);

			sprTraining.setFrame(currplayer);

			sprTraining.setPosition((game.wcenter-(sprTraining.getWidth()/2)),(game.hcenter-((sprTraining.getHeight()/10)*7))); 
			// On the last frames of the splash (counter below 5 after the decrement) the screen
			// flashes white on even counts, and the portrait is drawn only then.
			if (powerUpCounter<5)
			{
				//Flash at the end of the powerup
				if ((powerUpCounter%2)==0)
				{
					game.render.ClearScreen(g,255,255,255);
					sprTraining.paint(g);
				}
			} else sprTraining.paint(g);

			// The splash stops once the counter reaches 0, on the next paint.
			if (powerUpCounter<=0) powerUpCounter=0;
			return;

		}

		// Input is taken only when no wipe runs and no end pause is active.
		if (!game.wipe.IsActive() && completeCounter==0) player[currplayer].control(this);

		// The view is placed before the map and objects are drawn so their screen positions agree.
		translate();

		// The ground is clipped to the play area above the game bar.
		groundMap.paint(g,game.x,game.y,game.resw,game.resh);

		// Update all non-guard objects.
		int i=0;
		// Every object is updated each frame, whether it is on screen or not.
		for(i=0;i<numObjects;i++)
		{
			object[i].update(game,this);

			//Does the current player stand at the foot of this object?
			if (object[i].onscreen && !object[i].burned && player[currplayer].id==Player.PID_CHICKEN && object[i].id==OBJECT_COMPUTER)
			{
				// The test box starts at the computer's lower edge and is half a tile tall, so
				// chicken must stand at the computer's base; specialAction 3 is then set on the
				// player.
				if (player[currplayer].sprite.collidesWith((object[i].ptScreen.x+object[i].sprite.colx),(object[i].ptScreen.y+object[i].sprite.getHeight()),(object[i].sprite.getWidth()+object[i].sprite.colw)-object[i].sprite.colx,game.TILE_SIZE/2))
				{
					player[currplayer].specialAction=3;
				}
			}

			// These objects are drawn directly instead of going through the renderList.
			if (object[i].id==OBJECT_HELIPAD) object[i].draw(g);
			else if (object[i].id==OBJECT_PRESSURE)
			{
				// Pressure plates are checked here each frame and drawn directly, under the sorted
				// list.
				processPressurePoint(object[i]);
				object[i].draw(g);
			}
			else renderListAdd(object[i]);
		}
		
		//Blood - draw it over the objects
		if (game.showBlood) drawBlood(g);

		// The boss is updated only while play runs, but is queued for drawing every frame.
		if (bossmode)
		{
			if (!game.wipe.IsActive() && completeCounter==0) boss.update(game,this);
			renderListAdd(boss);
		}

		//Update the guards.
		for(i=0;i<numGuards;i++)
		{
			// Guards update only while play runs.
			if (!game.wipe.IsActive() && completeCounter==0) guard[i].update(game,this);
			//Add guard to the render list if he is alive, not stunned and not exploded.
			if (guard[i].health>0 && guard[i].state!=Guard.STATE_STUNNED && !guard[i].explode)
			{
				renderListAdd(guard[i]);
			}
			//Otherwise only guards that are still active are handled.
			else if (guard[i].active)
			{
				// A downed but active guard with a capture timer can be taken hostage by the
				// current player.
				if (guard[i].captureTimer>0)
				{
					// Touching it makes a Hostage from the guard's id, removes the guard and
					// counts a new hostage.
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
					// A capturable guard is still drawn through the sorted list; other downed
					// guards are drawn directly, under the list.
					renderListAdd(guard[i]);
				} else guard[i].draw(g);
			}
		}
		// The alarm guard is handled only while the alarm runs and it is active.
		if (alarmCounter>0 && alarmguard.active)
		{
			// If killed, it is reset at its start point and made to alert on the current player.
			if (alarmguard.health<=0)
			{
				alarmguard.reset();
				alarmguard.moveto(alarmguard.ptStart);
				alarmguard.startAlert(player[currplayer].id);
			}

			alarmguard.update(game,this);
			// Cleared every frame, so the alarm guard is never captured.
			alarmguard.captureTimer=0; //No capturing of this one
			if (alarmguard.health>0 && alarmguard.state!=Guard.STATE_STUNNED && !alarmguard.explode)
			{
				renderListAdd(alarmguard);
			} else alarmguard.draw(g);
		}

		// The rocket objects should be updated.
		for(i=0;i<MAX_ROCKETS;i++)
		{
			// Only live rockets and explosions are updated and queued.
			if (rocket[i].alive){
				rocket[i].update(game,this);
				renderListAdd(rocket[i].object);
			}
		}

		// The explosion objects should be updated.
		for(i=0;i<MAX_EXPLODES;i++)
		{
			if (explode[i].alive){
				explode[i].update(game,this);
				renderListAdd(explode[i].object);
			}
		}

		// Update all players.
		for(i=0;i<3;i++)
		{

			// All three players update each frame, including inactive ones.
			player[i].update(game,this);

			// x centres the item sprite under the player, shifted by the player's ring offset.
			int x=player[i].ptScreen.x+(player[i].sprite.getWidth()/2)+player[i].ptRing.x-(sprItem.getWidth()/2);
			// y places the item sprite at the player's feet, raised by eight tenths of its height.
			int y=player[i].ptScreen.y+player[i].sprite.getHeight()+player[i].ptRing.y-((sprItem.getHeight()/10)*8);

			//Draw the crosshair if theres a possibility the boss will hit this player
			if (bossmode && (i==boss.targetID || boss.id==Game.CHARACTER_BORISBEAR))
			{
				// The crosshair shows while boss types 1, 4, 5, 6 and 7 are targeting, and while
				// types 2 and 3 are targeting or attacking.
				boolean showTarget=false;

				switch(boss.id)
				{
				case 1:
				case 4:
				case 5:
				case 6:
				case 7:
					if (boss.state == Boss.STATE_TARGETING) showTarget=true;
					break;
				case 2:
				case 3:
					if (boss.state==Boss.STATE_TARGETING || boss.state==Boss.STATE_ATTACK) showTarget=true;
					break;
				}

				if (showTarget)
				{
					// The crosshair is skipped on every tenth frame, which makes it blink.
					if ((game.currframe%10)!=0) g.drawImage(boss.imgCrosshair,x+(sprItem.getWidth()/2)-(boss.imgCrosshair.getWidth()/2),y+(sprItem.getHeight()/2)-(boss.imgCrosshair.getHeight()/2),Graphics.TOP | Graphics.LEFT);
				}
			}

			//Item marker for the player if he is not in stealth mode and
			//is on-screen/active.
			if (!player[i].stealth && player[i].active)
			{
				if (player[i].onscreen)
				{
					sprItem.setFrame(ITEM_SHADOW);
					sprItem.setPosition(x,y);
					sprItem.paint(g);
				}
			}

			//The ring shadow for the currently selected player.
			if (currplayer==i)
			{
				// The selection ring animates one frame per paint under the current player.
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

			// Each follower walks toward the first point of the current player's path, one step
			// faster than its run speed.
			if (player[i].following)
			{
				MyPoint p=new MyPoint();
				p.set(player[currplayer].path[0].x,player[currplayer].path[0].y);
				// The current player's moving flag is passed on so followers stop when the leader
				// stops.
				player[i].follow(p,player[i].RUN_SPEED+1,player[currplayer].moving);
				p=null;
			}
		}

		// Render all the objects that are in the render list.
		if (renderList!=null)
		{
			// Sorting by screen y makes lower objects draw later, on top of higher ones.
			bubbleSort(renderList,numRenderList);
			for(i=0;i<numRenderList;i++)
			{

				// Special post-processing of some objects.
				switch(renderList[i].id)
				{
				// Pickups get a shadow and animate on every second paint.
				case 20:
				case 21:
				case 22:
					sprItem.setFrame(ITEM_SHADOW);
					sprItem.setPosition(renderList[i].ptScreen.x,renderList[i].ptScreen.y+(renderList[i].sprite.getHeight()/2));
					sprItem.paint(g);
					// itemAnimate is 0 on every second paint.
					if (itemAnimate==0) renderList[i].sprite.nextFrame();
					break;
				// While the alarm runs, the alarm box is moved 2 pixels right on even counts and 2
				// left on odd ones.
				case 24:
					if (alarmCounter>0)
					{
						//Alarm shake
						if ((alarmCounter%2)==0) renderList[i].ptScreen.x+=2;
						else renderList[i].ptScreen.x-=2;

						renderList[i].sprite.setPosition(renderList[i].ptScreen.x,renderList[i].ptScreen.y);
					}
					break;
				// A burned checkpoint, one that has been reached, gets the flag drawn at its top
				// centre.
				case 31:
					if (renderList[i].burned)
					{
						int x=renderList[i].ptScreen.x+(renderList[i].sprite.getWidth()/2);
						int y=renderList[i].ptScreen.y;

						sprFlag.setPosition(x,y);
						sprFlag.paint(g);
					}
					break;
				// Hostages get a shadow, the figure and the bobbing reaction icon; continue skips
				// the generic draw so the figure is drawn only once.
				case 32:
				case 33:
				case 34:
				case 35:
				case 36: //Item marker, the object and a bobbing reaction sprite above it
				{
					sprItem.setFrame(ITEM_SHADOW);

					int x=renderList[i].ptScreen.x+(renderList[i].sprite.getWidth()/2);
					int y=renderList[i].ptScreen.y+renderList[i].sprite.getHeight();

					sprItem.setPosition(x-(sprItem.getWidth()/2),y-((sprItem.getHeight()/4)*3));
					sprItem.paint(g);
					renderList[i].draw(g);

					sprReaction.setFrame(4);
					// The icon is raised by handCounter % 10 pixels, giving the bob.
					sprReaction.setPosition(x-(sprReaction.getWidth()/2),y-((renderList[i].sprite.getHeight()/10)*8)-sprReaction.getHeight()-(handCounter%10));
					sprReaction.paint(g);
				}
					// Continue skips the generic draw below.
					continue;
				}
				renderList[i].draw(g);

				//The shield is drawn over the alarm guard.
				if (renderList[i]==alarmguard)
				{
					// The shield is drawn in two layers, frames 0 and 1, centred on the alarm
					// guard.
					game.sprShield.setPosition((alarmguard.ptScreen.x+(alarmguard.sprite.getWidth()/2))-(game.sprShield.getWidth()/2),(alarmguard.ptScreen.y+(alarmguard.sprite.getHeight()/2))-(game.sprShield.getHeight()/2));
					game.sprShield.setFrame(0);
					game.sprShield.paint(g);
					game.sprShield.setFrame(1);
					game.sprShield.paint(g);
				}
			}
		}

		// The flag animates on every second paint, with the pickups.
		if (itemAnimate==0) sprFlag.nextFrame();

		// itemAnimate goes 0, 1, 0, 1.
		itemAnimate++;
		if (itemAnimate>1) itemAnimate=0;

		// Empties the list for the next frame.
		renderListClear();

		//Check if any alive object collides with an explosion
		for(int e=0;e<MAX_EXPLODES;e++)
		{
			// Explosions deal damage only on the frames where their sprite shows frame 5. Checkpoints
			// and computers are never burned by them.
			if (explode[e].alive && explode[e].object.sprite.getFrame()==5)
			{
				// Objects hit by the explosion are burned.
				for(int o=0;o<numObjects;o++)
				{
					if (object[o].active && !object[o].burned && object[o].id!=OBJECT_CHECKPOINT && object[o].id!=OBJECT_COMPUTER)
					{
						if (explode[e].object.collideWith(object[o])) burnObject(object[o]);
					}
				}

				// Guards with health are killed outright, call for help, count as explosion kills
				// and bleed.
				for(i=0;i<numGuards;i++)
				{
					if (guard[i].health>0)
					{
						if (explode[e].object.collideWith(guard[i]))
						{
							// Guards are tested whether on screen or not.
							guard[i].health=0;
							guard[i].helpCall();
							game.sinfo[game.infoSlot].explosionKills++;
							guard[i].showBones=true;
							guard[i].blood.startDrop(guard[i].ptWorld,(game.TILE_SIZE/6),game);
						}
					}
				}
				// Active, living players in the blast are hurt.
				for(i=0;i<3;i++)
				{
					if (player[i].active && player[i].health>0)
					{
						if (explode[e].object.collideWith(player[i]))
						{
							// A powered-up player loses 2 health; otherwise 20.
							if (player[i].poweredUp) player[i].health-=2;
							else player[i].health-=20;

							// A player that is not selected shows its health bar for 100 frames.
							if (i!=currplayer) player[i].healthBarCounter=100;
							player[i].blood.startDrop(player[i].ptWorld,(game.TILE_SIZE/6),game);
						}
					}
				}
			}
		}

		// Check if any alive object collides with a rocket or if
		// the rocket is near enough to a guard to kill him.
		for(i=0;i<MAX_ROCKETS;i++)
		{
			// A live rocket explodes on the first solid object it touches.
			if (rocket[i].alive){

				for(int o=0;o<numObjects;o++)
				{
					if (object[o].active && object[o].onscreen &&
							object[o].id!=OBJECT_PRESSURE &&
							object[o].id!=OBJECT_GIRL &&
							object[o].id!=OBJECT_BABY &&
							object[o].id!=OBJECT_BOY &&
							object[o].id!=OBJECT_LADY &&
							object[o].id!=OBJECT_NUN &&
							object[o].id!=OBJECT_POWERUPBALL &&
							object[o].id!=OBJECT_CHECKPOINT &&
							object[o].id!=OBJECT_HEALTH &&
							object[o].id!=OBJECT_AMMO &&
							object[o].id!=OBJECT_HELIPAD &&
							(!object[o].burned || (object[o].id!=OBJECT_GLASS && object[o].id!=OBJECT_RED_BRICKWALL && object[o].id!=OBJECT_SAND_BRICKWALL)))
					{
						// The rocket explodes on the object.
						if (rocket[i].object.collideWith(object[o]))
						{
							// The rocket dies and an explosion starts at its position; the
							// explosion does the damage later.
							rocket[i].alive=false;
							startExplode(rocket[i].object.ptWorld);
						}
					}
				}

				// Check rocket proximity to the guards. If close enough,
				// the guard is killed. A rocket that already exploded kills no one.
				for(int j=0;j<numGuards;j++)
				{
					// A guard within one tile of the rocket is killed and the rocket explodes
					// there.
					if (rocket[i].alive && guard[j].onscreen && guard[j].health>0)
					{
						// Distance to the guard's anchor point in pixels, with the flag argument
						// true.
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
					// The alarm guard stops rockets only while the alarm runs.
					if (rocket[i].alive && alarmguard.active && (alarmguard.health>0))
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

		//Lastly draw the blood
		if (game.showBlood)
		{
			// Shared splat drops are drawn last, over the world.
			for(i=0; i<splat.numDrops; i++)
			{
				if (splat.drop[i].active)
				{
					int offset=(game.TILE_SIZE/2);
					sprItem.setFrame(ITEM_SPLAT);
					sprItem.setPosition((splat.drop[i].x-offset)+nx,(splat.drop[i].y-offset)+ny);
					sprItem.paint(g);

					//Blood is only displayed for a few cycles, then removed
					splat.drop[i].showcounter++;
					// A drop that starts at showcounter 0 is drawn on four paints and deactivated
					// on the fourth.
					if (splat.drop[i].showcounter>3) splat.drop[i].active=false;
				}
			}
		}

		// The bar and overlays go on top of the world.
		drawUI(g);

		// When a wipe ends, wipe type 4 loads the next level and any other type shows the next
		// popup page.
		if (game.wipe.isComplete())
		{
			if (game.wipe.getWipeType()==4)
			{
				game.wipe.reset();
				loadNextLevel();
				game.render.ClearScreen(g,0,0,0);
			} else processMultiPopups();
		}
	}

	/**
	 * Decides what follows a finished level. From level 13 on, a pass advances, saves and exits to
	 * the mission or ending screen. On the training tracks, the hiding level and the three
	 * power-up levels have their own progress rules. Any other pass advances and reloads; a
	 * failure restores the saved settings and reloads the same level.
	 */
	public void loadNextLevel()
	{
		//See if we can progress onto the next level, otherwise
		//a failure.
		if (game.sinfo[game.infoSlot].currlevel>=LEVEL_TRAINING_FOLLOW)
		{
			// From the follow level on, a pass leaves the play screen instead of loading the next
			// level in place.
			if (passMission)
			{
				game.sinfo[game.infoSlot].currlevel++;
				game.SaveSettings(); //Save current level
				
				// Passing the last campaign level brings currlevel to 49 and exits to the ending.
				if (game.sinfo[game.infoSlot].currlevel>=LEVEL_ENDING) game.playscreen.exit=PlayScreen.EXIT_ENDING;
				else game.playscreen.exit=PlayScreen.EXIT_MISSION;
				
				return;
			}
		} else
		{
			//If a particular checkpoint has been reached for the missions,
			//save the user's progress.
			switch(game.currmission)
			{
			// On the training tracks, some levels move the player forward by more than one level.
			case 0:
			case 1:
			case 2:
				switch(game.sinfo[game.infoSlot].currlevel)
				{
				// Passing hiding, the last shared level, jumps to the track's first level: 4, 7 or
				// 10.
				case LEVEL_TRAINING_HIDING:
					if (passMission)
					{
						// The track is chosen by game.currmission.
						if (game.currmission==0) game.sinfo[game.infoSlot].currlevel=4;
						else if (game.currmission==1) game.sinfo[game.infoSlot].currlevel=7;
						else if (game.currmission==2) game.sinfo[game.infoSlot].currlevel=10;
						
						game.SaveSettings();
						loadLevel();
						return;
					}
					break;
				// A track's last level is its power-up level.
				case LEVEL_TRAINING_PUPPY_POWERUP:
				case LEVEL_TRAINING_KITTY_POWERUP:
				case LEVEL_TRAINING_CHICKEN_POWERUP:
					if (passMission)
					{
						// Marks this track's training as done in the save slot.
						game.sinfo[game.infoSlot].training[game.missionIndex]=true;
						
						//Are all 3 training missions done?
						boolean allTrainingDone=true;
						for(int i=0;i<3;i++)
						{
							if (!game.sinfo[game.infoSlot].training[i]) allTrainingDone=false;
						}
						// When all three tracks are done, level 13, the follow level, loads at
						// once; otherwise the player returns to the mission screen.
						if (allTrainingDone)
						{
							game.sinfo[game.infoSlot].currlevel=13;
							game.SaveSettings();
							loadLevel();
						} else
						{
							// Saved before leaving so the finished track is kept.
							game.SaveSettings();
							game.playscreen.exit=PlayScreen.EXIT_MISSION;
						}
						return;
					}
					break;
				}
			}
		}
		
		// Ordinary pass: next level in sequence, for example 5 after 4 and 6 after 5 on the puppy
		// track.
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
		// Loads the level now in currlevel: the next one on a pass, the same one after a failure.
		loadLevel();
	}

	/**
	 * Checks the current level's win and fail rules once per frame and starts the 50-frame end
	 * pause with passMission set; door rules call unlockDoor instead. Nothing is checked during
	 * the pause or a wipe.
	 */
	public void processLevel()
	{
		// Once a result is set, it cannot change before the level ends.
		if (completeCounter>0 || game.wipe.IsActive()) return;

		//From level 14 on, the mission fails as soon as any player is dead
		if (game.sinfo[game.infoSlot].currlevel>=LEVEL_CHINA1)
		{
			// From level 14 on, any of the three players dying fails the level, active or not.
			for(int i=0;i<3;i++)
			{
				if (player[i].health<=0)
				{
					passMission=false;
					completeCounter=50;
					return;
				}
			}
			
			// Boss levels pass when the boss is dead.
			if (bossmode && boss.dead)
			{
				passMission=true;
				completeCounter=50;
				return;
			}
		}

		// Rules for particular levels.
		switch(game.sinfo[game.infoSlot].currlevel)
		{
		// The door at cell 8,5 opens once, when at least one hostage has been taken.
		case LEVEL_TRAINING_HOSTAGES: //Open the door, if we have 1 hostage
			if (!checkpointDoorOpen)
			{
				if (game.newHostages>=1)
				{
					checkpointDoorOpen=true;
					unlockDoor(8,5);
				}
			}
			break;
		// Any guard that sees a player fails the level.
		case LEVEL_TRAINING_AVOID_SIGHT: //FAIL if any of the guards see us...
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
		// The current player's death fails the level; a guard returning to its post opens the door
		// at 13,8.
		case LEVEL_TRAINING_HIDING: //FAIL if player dies
			if (player[currplayer].health<=0)
			{
				passMission=false;
				completeCounter=50;
				return;
			}

			//Open the door, if a guard is returning to his post.
			for(int i=0;i<numGuards;i++)
			{
				// unlockDoor may run on many frames; once the door is inactive it changes nothing.
				if (guard[i].state==Guard.STATE_RETURNTOPOST)
				{
					checkpointDoorOpen=true;
					unlockDoor(13,8);
				}
			}
			break;
		case LEVEL_TRAINING_SOUND: //FAIL if a guard hears a player
			for(int i=0;i<numGuards;i++)
			{
				if (guard[i].state==Guard.STATE_HEAR)
				{
					passMission=false;
					completeCounter=50;
					return;
				}
			}
			break;
		// The door at 6,11 opens once any guard is dead.
		case LEVEL_TRAINING_FIRE:
			//Open the door, if a guard is dead
			for(int i=0;i<numGuards;i++)
			{
				if (guard[i].state==Guard.STATE_DEAD)
				{
					checkpointDoorOpen=true;
					unlockDoor(6,11);
				}
				// Only the first inactive ammo object is examined. The level fails if that
				// guard is alive and no bullets are left.
				for(int b=0;b<numObjects;b++)
				{
					if (object[b].id==OBJECT_AMMO)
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
							// Leaves the ammo search after the first inactive ammo object.
							break;
						}
					}
				}
			}
			break;
		// The result is decided on the frame when the destruction timer reaches 1 (see the
		// existing note).
		case LEVEL_TRAINING_PUPPY_POWERUP:
		case LEVEL_TRAINING_KITTY_POWERUP:
		case LEVEL_TRAINING_CHICKEN_POWERUP:
			//If player is dead
			if (player[currplayer].health<=0)
			{
				passMission=false;
				completeCounter=50;
				return;
			}
			
			// The result is decided on the single frame where destructionTimer is 1. The level
			// passes only if every active object is burned and every guard is dead.
			if (player[currplayer].destructionTimer==1)
			{
				// Only active objects count, so doors and items already removed do not block a
				// pass.
				boolean allDestroyed=true;
				
				//Are all objects destroyed
				for(int a=0; a<numObjects; a++)
				{
					if (object[a].active && !object[a].burned) allDestroyed=false;
				}
				
				for(int i=0;i<numGuards;i++)
				{
					if (guard[i].state!=Guard.STATE_DEAD) allDestroyed=false;
				}
				
				if (allDestroyed) passMission=true;
				else passMission=false;
				
				completeCounter=50;
				return;
			}
			break;
		case LEVEL_TRAINING_STEALTH: //FAIL if a guard is alerted
			for(int i=0;i<numGuards;i++)
			{
				if (guard[i].state==Guard.STATE_ALERT)
				{
					passMission=false;
					completeCounter=50;
					return;
				}
			}
			break;
		// Passes when every guard is dead and kitty is no longer in the catfight animation, so the
		// fight finishes first; with no guards it passes at once.
		case LEVEL_TRAINING_STEALTHATTACK:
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
				if (guard[i].state!=Guard.STATE_DEAD) allDestroyed=false;
			}
			// Waits for the catfight animation to end before passing.
			if (allDestroyed && player[currplayer].mAnimation!=Player.ANIM_CATFIGHT)
			{
				passMission=true;
				completeCounter=50;
				return;
			}
			break;
		}
		case LEVEL_TRAINING_TASER: //FAIL if player dies
			if (player[currplayer].health<=0)
			{
				passMission=false;
				completeCounter=50;
				return;
			}
			break;
		// The door opens when two players follow the current one.
		case LEVEL_TRAINING_FOLLOW: //Open the door, if two players are following behind
		{
			int numFollowing=0;
			for(int i=0;i<3;i++)
			{
				if (player[i].following) numFollowing++;
			}

			if (!checkpointDoorOpen)
			{
				if (numFollowing==2)
				{
					checkpointDoorOpen=true;
					unlockDoor(8,5);
				}
			}

			break;
		}
		// The door at 9,96 opens once the destroyed count equals the total; a level with no
		// generators opens it at once.
		case LEVEL_ANARTICA1: //Open the door, if all generators are destroyed
			if (!checkpointDoorOpen)
			{
				if (numGeneratorsDestroyed==numGenerators)
				{
					checkpointDoorOpen=true;
					unlockDoor(9,96);
				}
			}
			break;
		case LEVEL_ANARTICA2:
			if (!checkpointDoorOpen)
			{
				if (numGeneratorsDestroyed==numGenerators)
				{
					checkpointDoorOpen=true;
					unlockDoor(27,43);
				}
			}
			break;
		case LEVEL_ANARTICA3:
			if (!checkpointDoorOpen)
			{
				if (numGeneratorsDestroyed==numGenerators)
				{
					checkpointDoorOpen=true;
					unlockDoor(26,46);
				}
			}
			break;
		// Opens the door when every computer has been burned.
		case LEVEL_INDIA2: //Open the door, if all pcs are destroyed
			if (!checkpointDoorOpen)
			{
				if (numPcsDestroyed==numPcs)
				{
					checkpointDoorOpen=true;
					unlockDoor(8,2);
				}
			}
			break;
		// Any alarm on these two levels fails the mission.
		case LEVEL_RUSSIA1:
		case LEVEL_RUSSIA2: //FAIL if the alarm is active
			if (alarmCounter>0)
			{
				passMission=false;
				completeCounter=50;
				return;
			}
			break;
		// Opens the door once every barrel has burned.
		case LEVEL_IRAQ2: //Gas destroyed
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
	 * Opens a door by making the first object at the given cell inactive, which removes it from
	 * collision, drawing and line of sight. If no object is at that cell, nothing happens.
	 */
	public void unlockDoor(int iCol, int iRow)
	{
		for(int i=0; i<numObjects; i++)
		{
			// Only the first match in array order is changed.
			if (object[i].ptCell.x==iCol && object[i].ptCell.y==iRow)
			{
				if (object[i].active) object[i].active=false;
				return;
			}
		}
	}

	/**
	 * Closes a door by making the first object at the given cell active again; it is the inverse
	 * of unlockDoor.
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


	/**
	 * Acts on a finished hack: finds the door that the hacked computer's cell opens on this level,
	 * unlocks it, then burns the object at the computer's cell. drawUI calls it only after every
	 * required key press was correct.
	 */
	public void hackComputer() {
		// Nothing happens once free has run.
		if (ptHackedComputerCell == null) return;

		boolean pcHacked = false;

		// Each level maps computer cells to door cells; a cell with no entry does nothing.
		switch (game.sinfo[game.infoSlot].currlevel) {
		// Training hack: the computer at 10,6 opens the door at 6,5.
		case LEVEL_TRAINING_HACKING:
			if (ptHackedComputerCell.x == 10 && ptHackedComputerCell.y == 6) {
				unlockDoor(6, 5);
				pcHacked = true;
			}
			break;
		case LEVEL_CHINA2:
			if (ptHackedComputerCell.x == 10 && ptHackedComputerCell.y == 77) {
				unlockDoor(14, 76);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 2 && ptHackedComputerCell.y == 64) {
				unlockDoor(17, 63);
				pcHacked = true;
				break;
			}
			break;
		case LEVEL_CHINA1:
			if (ptHackedComputerCell.x == 5 && ptHackedComputerCell.y == 36) {
				unlockDoor(2, 35);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 2 && ptHackedComputerCell.y == 11) {
				unlockDoor(4, 13);
				pcHacked = true;
				break;
			}
			break;
		case LEVEL_AUSTRALIA1:
			if (ptHackedComputerCell.x == 26 && ptHackedComputerCell.y == 8) {
				unlockDoor(4, 21);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 28 && ptHackedComputerCell.y == 19) {
				unlockDoor(28, 16);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 3 && ptHackedComputerCell.y == 8) {
				unlockDoor(2, 10);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 27 && ptHackedComputerCell.y == 22) {
				unlockDoor(26, 24);
				pcHacked = true;
				break;
			}
			break;
		case LEVEL_AUSTRALIA2:
			if (ptHackedComputerCell.x == 17 && ptHackedComputerCell.y == 76) {
				unlockDoor(16, 87);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 1 && ptHackedComputerCell.y == 76) {
				unlockDoor(2, 87);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 9 && ptHackedComputerCell.y == 63) {
				unlockDoor(4, 75);
				pcHacked = true;
				break;
			}
			break;
		case LEVEL_CHINA3:
			if (ptHackedComputerCell.x == 37 && ptHackedComputerCell.y == 11) {
				unlockDoor(36, 18);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 2 && ptHackedComputerCell.y == 23) {
				unlockDoor(2, 26);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 4 && ptHackedComputerCell.y == 23) {
				unlockDoor(21, 6);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 6 && ptHackedComputerCell.y == 23) {
				unlockDoor(4, 18);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 36 && ptHackedComputerCell.y == 47) {
				unlockDoor(11, 39);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 8 && ptHackedComputerCell.y == 33) {
				unlockDoor(2, 32);
				pcHacked = true;
				break;
			}			
			break;
		// On this level any computer counts; burning it raises numPcsDestroyed, which the level's
		// door rule waits for.
		case LEVEL_INDIA2:
			pcHacked = true;
			break;
		case LEVEL_AFRICA1:
			if (ptHackedComputerCell.x == 26 && ptHackedComputerCell.y == 1) {
				unlockDoor(12, 4);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 10 && ptHackedComputerCell.y == 47) {
				unlockDoor(12, 48);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 13 && ptHackedComputerCell.y == 26) {
				unlockDoor(23, 22);
				pcHacked = true;
				break;
			}			
			break;
		case LEVEL_IRAQ3:
			if (ptHackedComputerCell.x == 0 && ptHackedComputerCell.y == 27) {
				unlockDoor(2, 26);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 0 && ptHackedComputerCell.y == 19) {
				unlockDoor(2, 18);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 14 && ptHackedComputerCell.y == 9) {
				unlockDoor(26, 16);
				pcHacked = true;
				break;
			}		
			break;
		case LEVEL_IRAQ1:
			if (ptHackedComputerCell.x == 4 && ptHackedComputerCell.y == 34) {
				unlockDoor(1, 33);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 1 && ptHackedComputerCell.y == 12) {
				unlockDoor(28, 33);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 28 && ptHackedComputerCell.y == 26) {
				unlockDoor(26, 14);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 12 && ptHackedComputerCell.y == 3) {
				unlockDoor(1, 27);
				pcHacked = true;
				break;
			}
			break;
		case LEVEL_INDIA3:
			if (ptHackedComputerCell.x == 2 && ptHackedComputerCell.y == 33) {
				unlockDoor(14, 30);
				pcHacked = true;
				break;
			}			
			break;
		case LEVEL_ANARTICA2:
			if (ptHackedComputerCell.x == 16 && ptHackedComputerCell.y == 28) {
				unlockDoor(14, 30);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 28 && ptHackedComputerCell.y == 41) {
				unlockDoor(2, 44);
				pcHacked = true;
				break;
			}			
			break;
		case LEVEL_RUSSIA3:
			if (ptHackedComputerCell.x == 1 && ptHackedComputerCell.y == 48) {
				unlockDoor(14, 45);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 11 && ptHackedComputerCell.y == 24) {
				unlockDoor(14, 23);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 18 && ptHackedComputerCell.y == 24) {
				unlockDoor(14, 22);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 1 && ptHackedComputerCell.y == 8) {
				unlockDoor(14, 7);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 27 && ptHackedComputerCell.y == 8) {
				unlockDoor(14, 6);
				pcHacked = true;
				break;
			}			
			break;
		// These two solo levels share one computer and door layout.
		case LEVEL_AUSTRALIA4:
		case LEVEL_AFRICA4:
			if (ptHackedComputerCell.x == 8 && ptHackedComputerCell.y == 4) {
				unlockDoor(6, 3);
				pcHacked = true;
				break;
			}			
			break;
		case LEVEL_AFRICA2:
			if (ptHackedComputerCell.x == 22 && ptHackedComputerCell.y == 2) {
				unlockDoor(18, 2);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 20 && ptHackedComputerCell.y == 30) {
				unlockDoor(23, 26);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 28 && ptHackedComputerCell.y == 13) {
				unlockDoor(23, 27);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 9 && ptHackedComputerCell.y == 42) {
				unlockDoor(23, 28);
				pcHacked = true;
				break;
			}			
			break;
		case LEVEL_INDIA1:
			if (ptHackedComputerCell.x == 15 && ptHackedComputerCell.y == 1) {
				unlockDoor(12, 3);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 26 && ptHackedComputerCell.y == 29) {
				unlockDoor(2, 32);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 2 && ptHackedComputerCell.y == 29) {
				unlockDoor(26, 32);
				pcHacked = true;
				break;
			}			
			break;
		case LEVEL_ANARTICA1:
			if (ptHackedComputerCell.x == 2 && ptHackedComputerCell.y == 39) {
				unlockDoor(0, 38);
				pcHacked = true;
				break;
			}			
			break;
		case LEVEL_ANARTICA3:
			if (ptHackedComputerCell.x == 21 && ptHackedComputerCell.y == 37) {
				unlockDoor(24, 36);
				pcHacked = true;
				break;
			}			
			break;
		case LEVEL_AUSTRALIA3:
			if (ptHackedComputerCell.x == 26 && ptHackedComputerCell.y == 48) {
				unlockDoor(28, 47);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 28 && ptHackedComputerCell.y == 2) {
				unlockDoor(28, 23);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 26 && ptHackedComputerCell.y == 2) {
				unlockDoor(28, 12);
				pcHacked = true;
				break;
			}
			break;
		}

		// The first object at the computer's cell, normally the computer itself, is burned for 500
		// points and the computer objective.
		if (pcHacked) {
			// burn the object standing on the hacked computer's cell
			for (int i = 0; i < numObjects; i++)
				if (this.object[i].ptCell.x == ptHackedComputerCell.x && this.object[i].ptCell.y == ptHackedComputerCell.y) {
					// Only one object is burned.
					burnObject(this.object[i]);
					return;
				}
		}
	}

	/**
	 * Tries to move an object by dx, dy. The move is kept and false returned if it stays inside
	 * the map and hits nothing solid; otherwise it is undone and true returned. collideSolid may
	 * pick up items during the test.
	 */
	public boolean collide(Object mover, int dx, int dy) {
		boolean retval = false;
		// Applied first so the tests below see the new position.
		mover.ptWorld.x += dx;
		mover.ptWorld.y += dy;

		// Recomputes the view so screen positions used by the collision tests match the trial
		// position.
		translate();

		// Only the ground tile under the anchor point is tested against the solid tile range.
		int col = this.groundMap.getColumn(mover.ptWorld.x);
		int row = this.groundMap.getRow(mover.ptWorld.y);
		short cellid = this.groundMap.getCell(col, row);

		// Half the sprite width, so the sprite may not overhang the left or right edge.
		int offsetx = mover.sprite.getWidth() / 2;

		// left/right bounds only for X axis
		// top/down bounds only for Y axis

		if (dx < 0) {
			// beyond left bounds
			if (mover.ptWorld.x < offsetx)
				retval = true;
		} else if (dx > 0) {
			// beyond right bounds
			if (mover.ptWorld.x + offsetx > this.groundMap.getWidth())
				retval = true;
		} else if (dy < 0) {
			// beyond top bounds
			if (mover.ptWorld.y < mover.sprite.getHeight())
				retval = true;
		} else if (dy > 0) {
			// beyond bottom bounds
			if (mover.ptWorld.y + mover.sprite.colh > this.groundMap
					.getHeight())
				retval = true;
		}

		// check current collision, undo the move if blocked
		if (retval || collideSolid(cellid, mover, false)) {
			// Restores the old position and view.
			mover.ptWorld.x -= dx;
			mover.ptWorld.y -= dy;
			translate();
			retval = true;
		}

		// true means the move was blocked.
		return retval;
	}

	/**
	 * Returns true if the given ground tile is solid or the object touches a blocking level
	 * object. It also carries out item pickups, hostage captures and checkpoint completion for the
	 * current player, and lets a powered-up kitty burn some obstacles. ingoreOnscreen true also
	 * tests objects off screen.
	 */
	public boolean collideSolid(short cellid, Object other, boolean ingoreOnscreen) {
		// solid ground tiles
		if (cellid >= 19 && cellid <= 31)
			return true;

		// object tiles (obstacles)
		for (int i = 0; i < this.numObjects; i++) {
			// skip inactive objects and helipads
			if (!this.object[i].active || this.object[i].id == OBJECT_HELIPAD) continue;
			
			// Each object is updated first so its screen position and onscreen flag are current.
			this.object[i].update(this.game, this);

			// Only on-screen objects are tested unless ingoreOnscreen is true.
			if (ingoreOnscreen || this.object[i].onscreen)
			if (other.collideWith(this.object[i])) {
				// Raw ids as in the OBJECT_ constants.
				switch (this.object[i].id) {
				// solid
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 26:
				case 50:
				case 52:
				case 53:
					// A powered-up kitty burns the obstacle, but it still blocks on
					// this call.
					if (!this.object[i].burned && this.object[i].onscreen
							&& this.player[this.currplayer].id == Player.PID_KITTY
							&& this.poweredUp) {
						// Fences, generators, trees, trash, the guard house, concrete walls,
						// barrels and cactus block; a powered-up kitty burns them on contact but
						// is still blocked.
						burnObject(this.object[i]);
					}
					// Solid objects always block.
					return true;
				// powerup item
				case 20:
					// player only
					if (other != this.player[this.currplayer])
						return false;
					// Power-up pickup: removed, one power-up added with a cap of 20, and 100
					// points.
					this.object[i].active = false;
					game.sinfo[game.infoSlot].numPowerUps++;
					game.sinfo[game.infoSlot].score += 100;
					if (game.sinfo[game.infoSlot].numPowerUps > 20)
						game.sinfo[game.infoSlot].numPowerUps = 20;
					break;

				// bullet item
				case 22:
					// player only
					if (other != this.player[this.currplayer])
						return false;
					this.object[i].active = false;
					// Ammo gives 15 bullets, capped at 99: 90 becomes 99, not 105.
					game.sinfo[game.infoSlot].numBullets += 15;
					if (game.sinfo[game.infoSlot].numBullets > 99)
						game.sinfo[game.infoSlot].numBullets = 99;
					break;

				// health item
				case 21:
					// player only
					if (other != this.player[this.currplayer])
						return false;
					this.object[i].active = false;
					// Health gives eight tenths of the maximum: a maximum of 100 gives 80, capped
					// at the maximum.
					this.player[this.currplayer].health += game.sinfo[game.infoSlot].maxHealth / 10 * 8;
					if (this.player[this.currplayer].health > game.sinfo[game.infoSlot].maxHealth)
						this.player[this.currplayer].health = game.sinfo[game.infoSlot].maxHealth;
					break;

				// hostage items
				case 33: {
					// player only
					if (other != this.player[this.currplayer])
						return false;

					// Each hostage kind makes a Hostage with its own type byte and score, is
					// removed and counts as a new hostage.
					Hostage h = null;
					h = new Hostage((byte) 1);
					this.object[i].active = false;
					if (h != null) {
						game.sinfo[game.infoSlot].vecHostage.addElement(h);
						game.newHostages++;
						game.sinfo[game.infoSlot].score += 500;
					}
				}
					break;
				case 32: {
					// player only
					if (other != this.player[this.currplayer])
						return false;

					Hostage h = null;
					h = new Hostage((byte) 2);
					this.object[i].active = false;
					if (h != null) {
						game.sinfo[game.infoSlot].vecHostage.addElement(h);
						game.newHostages++;
						game.sinfo[game.infoSlot].score += 200;
					}
				}
					break;
				case 34: {
					// player only
					if (other != this.player[this.currplayer])
						return false;

					Hostage h = null;
					h = new Hostage((byte) 9);
					this.object[i].active = false;
					if (h != null) {
						game.sinfo[game.infoSlot].vecHostage.addElement(h);
						game.newHostages++;
						game.sinfo[game.infoSlot].score += 200;
					}
				}
					break;
				case 35: {
					// player only
					if (other != this.player[this.currplayer])
						return false;

					Hostage h = null;
					h = new Hostage((byte) 10);
					this.object[i].active = false;
					if (h != null) {
						game.sinfo[game.infoSlot].vecHostage.addElement(h);
						game.newHostages++;
						game.sinfo[game.infoSlot].score += 300;
					}
				}
					break;
				case 36: {
					// player only
					if (other != this.player[this.currplayer])
						return false;

					Hostage h = null;
					h = new Hostage((byte) 11);
					this.object[i].active = false;
					if (h != null) {
						game.sinfo[game.infoSlot].vecHostage.addElement(h);
						game.newHostages++;
						game.sinfo[game.infoSlot].score += 400;
					}
				}
					break;

				// mission target: burning it completes the mission
				case 31:
					// player only
					if (other != this.player[this.currplayer])
						return false;

					// The checkpoint works once: it is burned, the level passes and the end pause
					// starts.
					if (!this.object[i].burned) {
						burnObject(this.object[i]);
						this.completeCounter = 50;
						this.passMission = true;
					}
					break;

				// burnable obstacles
				case 6:
				case 8:
				case 43:
					// Gate arms and one wall side block until burned or off screen; a powered-up
					// kitty burns them and passes.
					if (this.object[i].burned
							|| !this.object[i].onscreen)
						break;

					// Burning lets this move through.
					if (this.player[this.currplayer].id == Player.PID_KITTY
							&& this.poweredUp) {
						burnObject(this.object[i]);
						break;
					}

					// Unburned and on screen, these block.
					return true;

				case 40:
				case 41:
				case 42:
				case 23:
					// Brick walls, a wall side and glass follow the same rule as the gate arms.
					if (this.object[i].burned
							|| !this.object[i].onscreen)
						break;

					if (this.player[this.currplayer].id == Player.PID_KITTY
							&& this.poweredUp) {
						burnObject(this.object[i]);
						break;
					}

					return true;
					
				// not blocking
				case 24:
				// Alarms and pressure plates never block.
				case 49:
					break;

				// Any other id blocks, including buildings, doors, wall sides and walls.
				default:
					return true;
				}
			}
		}

		// No blocking tile or object was found.
		return false;
	}

	/**
	 * Sorts the first n entries by sprite y plus its offset plus sortOffset, in ascending order,
	 * so objects lower on screen are drawn later. Equal keys are not swapped.
	 */
	private void bubbleSort(Object[] in, int n) {
		// bubble sort using object reference
		Object temp;
		// Each pass moves the largest remaining key to the end.
		for (int out = n - 1; out > 0; out--) // outer loop (backward)
		{
			for (int w = 0; w < out; w++) // inner loop (forward)
			{
				// The sort key is the sprite's y, its y offset and the object's sortOffset; a tree
				// with sortOffset 32 sorts 32 pixels lower than its sprite.
				int y1 = in[w].sprite.getY() + in[w].sprite.getYOffset()
						+ in[w].sortOffset;
				int y2 = in[w + 1].sprite.getY() + in[w + 1].sprite.getYOffset()
						+ in[w + 1].sortOffset;
				// Swaps only if strictly out of order.
				if (y1 > y2) // if out of order...
				{
					temp = in[w];
					in[w] = in[w + 1];
					in[w + 1] = temp;
				}
			}
		}
		temp = null;
	}

	/**
	 * Makes the given player current: every player's sprite frame, follow flag and path are reset
	 * first, then the new player is shown on screen with no health bar.
	 */
	private void setPlayer(byte player) {
		// Clearing following here means switching players ends any follow.
		for (int i = 0; i < 3; i++) {
			this.player[i].sprite.setFrame(0);
			this.player[i].following = false;
			this.player[i].resetPath();
		}
		// The PID byte is stored directly as the array index.
		this.currplayer = player;
		// Forces the new player on screen and hides its health bar.
		this.player[this.currplayer].onscreen = true;
		this.player[this.currplayer].healthBarCounter = 0;
	}

	/**
	 * Clears following for all three players.
	 */
	public void breakFollow() {
		for (int i = 0; i < 3; i++)
			this.player[i].following = false;
	}

	/**
	 * Switches to the next active player. Switching works only on the follow level or in missions
	 * 3 and above that are not solo, and not while the current player attacks, is powered up or is
	 * hacking.
	 */
	public void nextPlayer() {
		// limit cycling player
		if (game.sinfo[game.infoSlot].currlevel != LEVEL_TRAINING_FOLLOW)
		if (this.soloMission || game.currmission == 0 || game.currmission == 1 || game.currmission == 2)
			return;

		// Switching is blocked while the current player attacks, is powered up or a hack runs.
		if (this.player[this.currplayer].attacking
				|| this.player[this.currplayer].poweredUp
				|| (this.hackingState != HACKING_STATE_NONE))
			return;

		// Cycles 0, 1, 2, 0.
		currplayer++;
		if (this.currplayer >= 3)
			this.currplayer = 0;
		
		// skip inactive players
		if (!this.player[this.currplayer].active) {
			// An inactive player is skipped by trying the next one.
			nextPlayer();
			return;
		}
		
		// setPlayer resets paths and following and shows the new player.
		setPlayer(this.currplayer);
	}

	// hack if arrows
	public void hackingKeyPressed(int gameAction) {
		// correct arrow
		boolean correct = false;

		// These are MIDP Canvas game actions; hackDirection is one of the Game directions.
		switch (gameAction) {
		// Each arrow is correct only if it matches hackDirection.
		case Canvas.UP:
			if (this.hackDirection == Game.DIRECTION_UP)
				correct = true;
			break;
		case Canvas.LEFT:
			if (this.hackDirection == Game.DIRECTION_LEFT)
				correct = true;
			break;
		case Canvas.RIGHT:
			if (this.hackDirection == Game.DIRECTION_RIGHT)
				correct = true;
			break;
		case Canvas.DOWN:
			if (this.hackDirection == Game.DIRECTION_DOWN)
				correct = true;
			break;
		}

			// A correct press lowers the count and draws a new random direction, which may be the
			// same one again; a wrong press ends the typing time at once.
			if (correct) {
				// remove solved hack count
				this.numHacksToSolve--;
				// New target from 0 to 3, also used as the arrow frame.
				this.hackDirection = (byte) Utils.RandNum(0, 3);
			} else {
				// end hacking (fail)
				this.hackingCounter = 0;
			}
	}

	/**
	 * Draws a number from 0 to 99 with digit sprites, clamping values outside that range. A single
	 * digit takes one place unless twoPlaces is set: 7 with twoPlaces draws "07", and 42 draws
	 * frames 4 and 2 side by side.
	 */
	public void drawNum(Graphics g, int x, int y, int n, MySprite spr,
			boolean twoPlaces) {
		// Clamped: -3 draws 0 and 150 draws 99.
		if (n < 0)
			n = 0;
		else if (n > 99)
			n = 99;

		// single digits take one place unless two places are requested
		if (!twoPlaces && n <= 9) {
			// One-digit case: the units digit is drawn at x.
			spr.setPosition(x, y);
		} else {
			// Tens at x, units one digit width to the right.
			spr.setPosition(x, y);
			spr.setFrame(n / 10);
			spr.paint(g);
			spr.setPosition(x + spr.getWidth(), y);
		}
		// The units digit goes at whichever position was set last.
		spr.setFrame(n % 10);
		spr.paint(g);
	}

///////////////////////////////////////////////////////////////////////////////////////	    

	private void drawUI(Graphics g){
		// Draws the game bar and overlays: the taser hacking animation, the health and boss bars,
		// score, power-up and ammo counts, timed meters, the complete or failed banner, objective
		// counters and the popup portrait. It also advances the hacking state machine by one step
		// per call.
		int faceX = game.x;
		// The character icon sits a quarter of an item height above the bar.
		int faceY = gamebarY - sprItem.getHeight()/4;
		
		//animate taser
		switch (hackingState){
		// State 0: no hacking.
		case 0:
			break;
		// State 1: the taser is centred and placed at the bottom of the play area.
		case 1:	//init
			hackingState = 2;
			taserX = (short)(game.wcenter - imgTaser.getWidth()/2);
			taserY = game.resh;
			break;
		// State 2: the taser rises.
		case 2:
			// It rises resh / (fps/2) pixels per frame, so it takes about half a second: resh 192
			// at 20 fps moves 19 pixels a frame.
			taserY -= game.resh / (game.render.getMaxFramesPerSecond()/2);
			// At the top, typing starts with 120 frames, numHacks presses and a random first
			// direction.
			if (taserY <= game.y){
				taserY = game.y;
				hackingState = 3;
				hackingCounter = 120;
				numHacksToSolve = numHacks;
				hackDirection = (byte)Utils.RandNum(0,3);
			}
			g.drawImage(imgTaser, taserX, taserY, (Graphics.TOP | Graphics.LEFT));
			break;
		// State 3: typing counts down; it ends when time runs out or every press is done.
		case 3:
			hackingCounter--;
			if (hackingCounter <= 0){
				hackingCounter = 0;
				hackingState = 4;
			}
			// All presses done ends typing at once.
			if (numHacksToSolve <= 0){
				numHacksToSolve = 0;
				hackingCounter = 0;
				hackingState = 4;
			}
			
			g.drawImage(imgTaser, taserX, taserY, (Graphics.TOP | Graphics.LEFT));
			
			// The arrow frame shows the direction to press and the digits show how many presses
			// remain.
			if (numHacksToSolve > 0){
				sprTaserArrow.setPosition(game.wcenter - sprTaserArrow.getWidth()/2, game.y);
				sprTaserArrow.setFrame(hackDirection);
				sprTaserArrow.paint(g);
				
				// drawNum is called with twoPlaces false, so a count of 5 draws one digit.
				drawNum(g,game.wcenter - sprDigits.getWidth()/2,game.y+sprTaserArrow.getHeight()-sprDigits.getHeight()*2,numHacksToSolve,sprDigits,false);
			}
			
			break;        
		// State 4: the taser slides back down at the same speed.
		case 4:
			taserY += game.resh / (game.render.getMaxFramesPerSecond()/2);
			// Once off the bottom, hacking ends; the door opens only if every press was done.
			if (taserY >= game.y+game.resh){
				taserY = (short)(game.y+game.resh);
				hackingState = 0;
				if (numHacksToSolve == 0){
					// hackComputer opens the door for the hacked computer and burns the computer.
					hackComputer();
				}
			}
			else
			g.drawImage(imgTaser, taserX, taserY, (Graphics.TOP | Graphics.LEFT));
			
			break;
		}
		
	  	
		// Width of the last string measured, used to centre it.
		int textlength = 0;
		int spacer = 2;
		// The bar is centred horizontally.
		int gamebarX = game.wcenter - imgGameBar.getWidth()/2;
		g.drawImage(imgGameBar,gamebarX,gamebarY,(Graphics.TOP | Graphics.LEFT));
		
		//timed meter position
		int tempMeterX = game.wcenter - imgProgressBlack.getWidth()/2;
		// Timed meters sit just above the bar.
		int tempMeterY = gamebarY - imgProgressBlack.getHeight();
		
		int heartX = 0;
		int heartY = 0;
		// The heart position depends on the build's screen layout.
		if (game.buildType == GameBase.BUILDTYPE_176x220){
			heartX = faceX + sprItem.getHeight();
			heartY = faceY;
		}
		else{
			// On other builds the heart sits after the command sprite, or at game.x on boss
			// levels.
			heartX = game.x + game.sprCommand.getWidth();
			if (bossmode) heartX -= game.sprCommand.getWidth();
			heartY = gamebarY - spacer;
		}
		
		//============== DRAW PLAYER HEALTH BAR =====================
		sprItem.setFrame(ITEM_HEART);
		sprItem.setPosition(heartX,heartY);
		// The health bar starts seven tenths of the way across the heart icon.
		int progressX = sprItem.getX() + (sprItem.getWidth()/10*7);		
		int progressY = sprItem.getY() + sprItem.getHeight()/2 - imgProgressRed.getHeight()/2;				
		// Black background filled with red in proportion to health out of the maximum.
		Utils.drawProgress(g, imgProgressBlack, imgProgressRed, progressX, progressY, game.sinfo[game.infoSlot].maxHealth, player[currplayer].health);
		sprItem.paint(g);	
		
		int scoreX = 0;
		int scoreY = 0;
		
		// On the 176x220 build, the score sits beside the command label and is hidden on boss
		// levels.
		if (game.buildType == GameBase.BUILDTYPE_176x220){
			scoreX = game.x + game.sprCommand.getWidth() + 1;
			scoreY = game.cmdY;
			
			if (!bossmode){
				game.temp = Long.toString(game.sinfo[game.infoSlot].score);
				game.cfont2.drawString(g,game.temp, scoreX, scoreY);		
			}			
		}
		else{
			// Other builds print " SCORE " and the number at the bottom.
			scoreX = heartX;	
			scoreY = game.y + game.render.getOriginalResHeight() - game.cfont2.getHeight() - 2;
			game.temp = " SCORE "+game.sinfo[game.infoSlot].score;
			game.cfont2.drawString(g,game.temp, scoreX, scoreY);
		}
		
		// While the boss is alive, its health bar and the word from Text.txtBOSS are drawn, and a
		// shield meter while its shields are down.
		if (bossmode){
			if (boss.health > 0){				
				// On the 176x220 build, the boss bar sits right after the health bar, one pixel
				// smaller.
				if (game.buildType == GameBase.BUILDTYPE_176x220){
					int bossX = progressX+imgProgressBlack.getWidth()+2;
					Utils.drawProgress(g,bossX,progressY,imgProgressBlack.getWidth()-1,imgProgressBlack.getHeight()-1,boss.health,boss.maxhealth,MyColor.BLACK,MyColor.GREEN,MyColor.WHITE);
					game.cfont2.drawString(g,new StringBuffer().append(" ").append(Text.txtBOSS).toString(),heartX,scoreY);
				}
				else{
					int bossX = progressX+imgProgressBlack.getWidth()+(game.cfont2.getWidth()*4);
					Utils.drawProgress(g,bossX,progressY,imgProgressBlack.getWidth(),imgProgressBlack.getHeight(),boss.health,boss.maxhealth,MyColor.BLACK,MyColor.GREEN,MyColor.WHITE);
					game.cfont2.drawString(g,Text.txtBOSS,bossX,scoreY);
				}
				
				// The shield meter shows shieldTimer out of shieldDownTime.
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
		// The current player's icon, with a meter only kitty and chicken use.
		case Player.PID_PUPPY:
			sprItem.setFrame(ITEM_PUPPYICON);
			break;
		case Player.PID_KITTY:
			sprItem.setFrame(ITEM_KITTYICON);
			// Kitty's stealth meter shows while stealth time remains and she is not powered up.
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
		case Player.PID_CHICKEN:
			sprItem.setFrame(ITEM_CHICKENICON);	
			// Chicken's time meter shows only while typing, out of 120 frames.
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
      // The face icon is drawn after the meters.
      sprItem.paint(g);
      	
      // Power-ups, ammo and the destruction meter are hidden on boss levels.
      if (!bossmode){
    	  
      //power-ups and ammo
      int powerX = 0;
      int powerY = 0;
      int shellX = 0;
      
      // Positions are set for three build layouts; on any other build they stay 0.
      switch(game.buildType){
      case GameBase.BUILDTYPE_240x240:
      case GameBase.BUILDTYPE_240x160:
      case GameBase.BUILDTYPE_176x220:
    	  powerX = game.x + game.resw - sprItem.getWidth()*2 - game.smallfont.getWidth()*2;
    	  powerY = faceY;
    	  shellX = powerX + sprItem.getWidth() + game.smallfont.getWidth();  
    	  break;
      default:
    	  break;
      }
      
      //power-ups
      sprItem.setFrame(ITEM_POWERUPBALL);
      // Power-up icon with its count right-aligned inside it.
      sprItem.setPosition(powerX,powerY);
      sprItem.paint(g);
      game.temp = (Integer.toString(game.sinfo[game.infoSlot].numPowerUps));
      textlength = game.cfont2.stringWidth(game.temp);
      game.cfont2.drawString(g,game.temp,powerX + sprItem.getWidth() - textlength - 1,powerY + sprItem.getHeight()/2 - game.cfont2.getHeight()/2);
      
      //bullets
      if (player[currplayer].id == Player.PID_PUPPY && player[currplayer].destructionTimer > 0)
      	sprItem.setFrame(ITEM_ROCKETS);
      else
    	sprItem.setFrame(ITEM_SHELLS);
      	
      // Bullet or rocket icon with its count right-aligned inside it; it shows rockets while the
      // puppy is in destruction mode.
      sprItem.setPosition(shellX,powerY);
      sprItem.paint(g);
      game.temp = (Integer.toString(game.sinfo[game.infoSlot].numBullets));
      textlength = game.cfont2.stringWidth(game.temp);
      game.cfont2.drawString(g,game.temp,shellX + sprItem.getWidth() - textlength - 1,powerY + sprItem.getHeight()/2 - game.cfont2.getHeight()/2);
      
          
		// Destruction meter while the timer runs.
		if (player[currplayer].destructionTimer > 0){
			Utils.drawProgress(g,imgProgressBlack,imgProgressPowerUp,tempMeterX,tempMeterY,game.sinfo[game.infoSlot].destructionMaxTime,player[currplayer].destructionTimer);		
		}
      }
      
      // During the end pause, the banner shows the result.
      if (completeCounter > 0){
    	  if (passMission) 
    		  g.drawImage(imgComplete, game.wcenter - imgComplete.getWidth()/2, game.hcenter - imgComplete.getHeight()/2, (Graphics.TOP | Graphics.LEFT) );
    	  else
    		  g.drawImage(imgFailed, game.wcenter - imgFailed.getWidth()/2, game.hcenter - imgFailed.getHeight()/2, (Graphics.TOP | Graphics.LEFT) );
      }
      
      //special objective indicators
	  if (destroyAllGenerators){
		  // Only one objective counter shows, checked in the order generators, gas, computers.
		  int genIconX = game.x + game.resw - spacer*4 - sprItem.getWidth();
		  int genIconY = game.y + spacer*4;
		  sprItem.setFrame(ITEM_GENERATOR);
		  sprItem.setPosition(genIconX, genIconY);
		  sprItem.paint(g);
		  // Text such as "3 of 5 " right-aligned to the play area.
		  game.temp = new StringBuffer().append("").append(numGeneratorsDestroyed).append(" of ").append(numGenerators).append(" ").toString();
		  game.blackfont.drawString(g,game.temp, game.x + game.resw - game.blackfont.stringWidth(game.temp), genIconY+sprItem.getHeight()+spacer);
	  }
	  else if (destroyAllGas){
		  int genIconX = game.x + game.resw - spacer*4 - sprItem.getWidth();
		  int genIconY = game.y + spacer*4;
		  sprItem.setFrame(ITEM_GAS);
		  sprItem.setPosition(genIconX, genIconY);
		  sprItem.paint(g);
		  game.temp = new StringBuffer().append("").append(numGasDestroyed).append(" of ").append(numGas).append(" ").toString();
		  game.blackfont.drawString(g,game.temp, game.x + game.resw - game.blackfont.stringWidth(game.temp), genIconY+sprItem.getHeight()+spacer);
	  }
	  else if (destroyAllPcs){
		  int genIconX = game.x + game.resw - spacer*4 - sprItem.getWidth();
		  int genIconY = game.y + spacer*4;
		  sprItem.setFrame(ITEM_PC);
		  sprItem.setPosition(genIconX, genIconY);
		  sprItem.paint(g);
		  game.temp = new StringBuffer().append("").append(numPcsDestroyed).append(" of ").append(numPcs).append(" ").toString();
		  game.blackfont.drawString(g,game.temp, game.x + game.resw - game.blackfont.stringWidth(game.temp), genIconY+sprItem.getHeight()+spacer);
	  }
   
	  //popup characters
	  if (game.popup.isActive){
		  // Portrait at the top centre while a popup is open; without a talker, the last frame set
		  // on the sprite is drawn.
		  game.sprCharacters.setPosition(game.reswc - game.sprCharacters.getWidth()/2, game.y);
		  // -1 keeps the previous frame.
		  if (currTalker >= 0)
			  game.sprCharacters.setFrame(currTalker);
		  
		  game.sprCharacters.paint(g);
	  }
	  
	}
	
	/////////
	public void startExplode(MyPoint p){
		// Explosion at a point's coordinates.
		startExplode(p.x,p.y);
	}
	
	/**
	 * Starts the first idle explosion at ix, iy; if all eight are busy, nothing starts.
	 */
	public void startExplode(int ix,int iy){
		for (int i = 0 ; i < MAX_EXPLODES; i++){
			// Only one slot is used per call.
			if (!explode[i].alive){
				explode[i].Start(ix, iy);
				break;
			}	
		}
	}
	
	/**
	 * Launches the first idle rocket from p in the given direction; if all four are busy, nothing
	 * launches.
	 */
	public void startRocket(MyPoint p, byte direction){
		for (int i = 0 ; i < MAX_ROCKETS; i++){
			if (!rocket[i].alive){
				rocket[i].Start(p, direction);
				break;
			}	
		}
	}
	
	/////////
	public void drawBlood(Graphics g){
		// Drops are centred on their point by subtracting half a tile.
		int offset = game.TILE_SIZE/2;
		
		// Each player's drops are drawn until the first inactive one, so only the leading run of
		// active drops shows.
		for (int p = 0 ; p < 3; p ++){
			for (int i = 0 ; i < player[p].blood.numDrops; i++){
				// The scroll offset turns world drop positions into screen positions.
				if (player[p].blood.drop[i].active){					
					sprItem.setFrame(ITEM_BLOOD);
					sprItem.setPosition(player[p].blood.drop[i].x-offset+nx, player[p].blood.drop[i].y-offset+ny);
					sprItem.paint(g);					
				}
				else break;
					
			}
		}
		
		// Guards' drops, with the same rule.
		for (int p = 0 ; p < numGuards; p ++){
			for (int i = 0 ; i < guard[p].blood.numDrops; i++){
				if (guard[p].blood.drop[i].active){					
					sprItem.setFrame(ITEM_BLOOD);
					sprItem.setPosition(guard[p].blood.drop[i].x-offset+nx, guard[p].blood.drop[i].y-offset+ny);
					sprItem.paint(g);					
				}
				else break;
					
			}
		}
		
		// Boss drops exist only on boss levels.
		if (bossmode){
			for (int i = 0 ; i < boss.blood.numDrops; i++){
				if (boss.blood.drop[i].active){					
					sprItem.setFrame(ITEM_BLOOD);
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
			
		// Returns the screen point at the horizontal anchor and the middle of the object's
		// collision box, used as the end of sight and shot lines.
		if (source.sprite != null){
			// Middle of the box: with height 32, colh 0 and coly 20, (32 + 0 - 20) / 2 = 6, so the
			// point is 6 pixels above the anchor.
			midCollisionBoxY = source.ptWorld.y - (source.sprite.getHeight()+source.sprite.colh-source.sprite.coly)/2+source.sprite.colh;			
		}
		else midCollisionBoxY = source.ptWorld.y;
				
		//finish defining the line
		MyPoint p = new MyPoint();
		// Converted to screen space with the play-area origin and scroll offset.
		p.set(game.x+source.ptWorld.x+nx, game.y+midCollisionBoxY+ny);		
		return p;
	}
	
	public boolean isInLineOfSight(Object source, Object target, Object ingoredObject){
		// Returns true if the line between the two objects' centres crosses no edge of any active,
		// non-seethrough object except ingoredObject. It builds each object's box edges and tests
		// each against the line.
		MyPoint start = getLineOfSightOrigin(source);
		MyPoint end = getLineOfSightOrigin(target);			
		
		// Reused for each edge to save allocations.
		MyPoint sideStart = new MyPoint();
		MyPoint sideEnd = new MyPoint();
		
		// Every object is tested, on screen or not.
		for (int w = 0; w < numObjects; w++){
			if (object[w].seethrough || !object[w].active || ingoredObject == object[w]) continue;
	
			//check each of the four sides of the collision box
			for (int i = 0; i < 4; i++){
				// Top, bottom, left and right edges of the collision box, in screen space.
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
					// The first blocked edge ends the search.
					return false;
				}
			}
		}
		start = null;
		end = null;
		// No edge was crossed, so the view is clear.
		return true;
	}
	
	/**
	 * True only when the player's tile from the last translate is column 5, row 5.
	 */
	public boolean checkDig(){
		boolean val = false;
		
		// Fixed tile.
		if (currColumn == 5 && currRow == 5){
			val = true;
		}
		
		
		return val;
	}
	
	/**
	 * Burns every unburned, on-screen glass, generator and barrel that the line from source to
	 * target crosses. Other objects do not stop the shot.
	 */
	public void shootObject(Object source, Object target){				
		MyPoint start = getLineOfSightOrigin(source);
		MyPoint end = getLineOfSightOrigin(target);	
		
		MyPoint sideStart = new MyPoint();
		MyPoint sideEnd = new MyPoint();
		
		for (int w = 0; w < numObjects; w++){						
			// Only glass, generators and barrels that are not yet burned and are on screen can be
			// hit.
			if (object[w].id != OBJECT_GLASS && object[w].id != OBJECT_GENERATOR && object[w].id != OBJECT_BARRELL) continue;
			// Burned or off-screen targets are skipped.
			if (object[w].burned || !object[w].onscreen) continue;
						
			// Edges are built as in isInLineOfSight; several may cross, but burnObject acts only
			// the first time.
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
					// A generator or barrel burned here also explodes.
					burnObject(object[w]);			
				}
			}
		}
		start = null;
		end = null;		
	}
	
	/**
	 * Returns the world position of the first on-screen alarm box, or null while an alarm is
	 * already running or none is on screen. A new MyPoint is made for each call.
	 */
	public MyPoint checkAlarm(Object o){
		// null while the alarm runs, so callers cannot start it again.
		if (alarmCounter > 0) return null;
		// Returns the world position, not the screen position, of the first on-screen alarm.
		for (int w = 0; w < numObjects; w++){
			// The first match in array order wins.
			if (object[w].id == OBJECT_ALARM && object[w].onscreen){
				MyPoint p = new MyPoint();
				p.set(object[w].ptWorld.x,object[w].ptWorld.y);
				return p;
			}
		}
		return null;
	}
	

    /**
     * Fills the popup with the page for the current popupIndex. Pages that
     * belong to a longer sequence move popupIndex to the next page, the last
     * page resets it to 0. currTalker selects who is speaking.
     */
    public void processMultiPopups()
    {
        // No page left: the talker is cleared and nothing is shown.
        if (popupIndex == 0)
        {
            currTalker = -1;
            return;
        }

        // Popup settings are set again for every page.
        game.popup.setMinWidth(game.TILE_SIZE);
        game.popup.center = true;
        game.popup.drawBackground = true;
        game.popup.drawBorder = true;

        // Clears the previous page's lines.
        game.popup.clearText();

        // Each case writes one page: a page followed by another raises popupIndex, and the last
        // page of a group sets it to 0. A level sets the first page of its group in loadLevel.
        switch (popupIndex)
        {
            // The checkpoint pages: 1 leads to 2, which ends the group.
            case 1:
                game.popup.addLineText("First learn movement.");
                game.popup.addLineText("Press direction keys to walk");
                currTalker = 0;
                popupIndex++;
                break;
            // Last page of the checkpoint group.
            case 2:
                game.popup.addLineText("Walk to the check point.");
                game.popup.addLineText("Touch check points to");
                game.popup.addLineText("advance to the next level.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 3:
                game.popup.addLineText("Anyone with a hand icon");
                game.popup.addLineText("above them can be taken");
                game.popup.addLineText("hostage.");
                currTalker = 0;
                popupIndex++;
                break;
            case 4:
                game.popup.addLineText("Hostages can later be");
                game.popup.addLineText("tortured to earn team bonus");
                game.popup.addLineText("points in the torture room.");
                currTalker = 0;
                popupIndex++;
                break;
            case 5:
                game.popup.addLineText("Some enemy guards can also");
                game.popup.addLineText("be taken hostage if they");
                game.popup.addLineText("are close to death. You");
                game.popup.addLineText("must capture them before");
                game.popup.addLineText("they die.");
                currTalker = 0;
                popupIndex++;
                break;
            case 6:
                game.popup.addLineText("Touch hostages to capture");
                game.popup.addLineText("them. Collect all hostages");
                game.popup.addLineText("to open the door to the");
                game.popup.addLineText("next training level.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 7:
                game.popup.addLineText("All enemy guards have line");
                game.popup.addLineText("of sight. You can hide");
                game.popup.addLineText("behind solid objects to");
                game.popup.addLineText("avoid being seen.");
                currTalker = 0;
                popupIndex++;
                break;
            case 8:
                game.popup.addLineText("Reach the check point");
                game.popup.addLineText("without being seen by the");
                game.popup.addLineText("patrol guard to advance to");
                game.popup.addLineText("the next level.");
                currTalker = 0;
                popupIndex++;
                break;
            case 9:
                game.popup.addLineText("Guards can also hear foot");
                game.popup.addLineText("steps. Getting too close");
                game.popup.addLineText("may give away your position.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 10:
                game.popup.addLineText("If you are seen by a guard");
                game.popup.addLineText("you need to learn to hide.");
                game.popup.addLineText("If you stay out of a guard's");
                game.popup.addLineText("line of sight long enough,");
                game.popup.addLineText("he will give up.");
                currTalker = 0;
                popupIndex++;
                break;
            case 11:
                game.popup.addLineText("If a guard triggers an");
                game.popup.addLineText("alarm, they will not give up");
                game.popup.addLineText("until the alarm stops.");
                game.popup.addLineText("Also, a master guard will");
                game.popup.addLineText("appear which can not be");
                game.popup.addLineText("killed.");
                currTalker = 0;
                popupIndex++;
                break;
            case 12:
                game.popup.addLineText("Let the guard see you,");
                game.popup.addLineText("then hide until he");
                game.popup.addLineText("gives up. This will open");
                game.popup.addLineText("the door to the next");
                game.popup.addLineText("check point.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 13:
                game.popup.addLineText("Sounds like gun fire and");
                game.popup.addLineText("footsteps will cause a guard");
                game.popup.addLineText("to go on alert. You must");
                game.popup.addLineText("learn to sneak by guards to");
                game.popup.addLineText("advance to the next level.");
                currTalker = 0;
                popupIndex++;
                break;
            case 14:
                game.popup.addLineText("The closer you are, the eas-");
                game.popup.addLineText("ier your footsteps are heard.");
                game.popup.addLineText("Stand still to be quiet.");
                game.popup.addLineText("You must sneak pass the guard");
                game.popup.addLineText("without being heard to reach");
                game.popup.addLineText("the next check point.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 15:
                game.popup.addLineText("To use your shotgun you must");
                game.popup.addLineText("collect ammo. The bullet icon");
                game.popup.addLineText("shows how much ammo you have.");
                game.popup.addLineText("Ammo is rare so use it wisely");
                currTalker = 0;
                popupIndex++;
                break;
            case 16:
                game.popup.addLineText("Kill the patrol guard to open");
                game.popup.addLineText("the door to the check point.");
                game.popup.addLineText("Your shotgun does more damage");
                game.popup.addLineText("at close range.");
                game.popup.addLineText("Press action button to fire");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 17:
                game.popup.addLineText("Power ups allow you to");
                game.popup.addLineText("enter destruction mode. In");
                game.popup.addLineText("this mode your shotgun is");
                game.popup.addLineText("able to launch unlimited");
                game.popup.addLineText("missles for a short time.");
                currTalker = 0;
                popupIndex++;
                break;
            case 18:
            // Shared second page of the three power-up groups, 17 to 19, 26 to 28 and 35 to 37;
            // the increment works for all three.
            case 27:
            case 36:
                game.popup.addLineText("You also take less damage");
                game.popup.addLineText("while powered up. The");
                game.popup.addLineText("lightning icon shows how");
                game.popup.addLineText("many power ups you have.");
                game.popup.addLineText("Prove your destruction");
                game.popup.addLineText("skills to complete training.");
                currTalker = 0;
                popupIndex++;
                break;
            case 19:
                game.popup.addLineText("Power up and destroy every");
                game.popup.addLineText("thing before your power");
                game.popup.addLineText("runs out. Earn extra points");
                game.popup.addLineText("when you destroy objects.");
                // The power-up key wording comes from the game.
                game.popup.addLineText(game.strUsePowerUp);
                game.popup.addLineText("Press action to fire.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 20:
                game.popup.addLineText("Using stealth allows Kitty");
                game.popup.addLineText("Kung Fu to avoid being");
                game.popup.addLineText("seen at far distances.");
                game.popup.addLineText("If you get too close within");
                game.popup.addLineText("a guard's line of sight,");
                game.popup.addLineText("they can detect you and you");
                game.popup.addLineText("will pop out of stealth mode.");
                currTalker = 0;
                popupIndex++;
                break;
            case 21:
                game.popup.addLineText("If you are detected while");
                game.popup.addLineText("in stealth mode, you can");
                game.popup.addLineText("not re-stealth until your");
                game.popup.addLineText("stealth timer runs out.");
                game.popup.addLineText("Footsteps can not be heard");
                game.popup.addLineText("while stealth, allowing");
                game.popup.addLineText("you to get very close.");
                currTalker = 0;
                popupIndex++;
                break;
            case 22:
                game.popup.addLineText("Stealth pass all guards");
                game.popup.addLineText("without being detected and");
                game.popup.addLineText("reach the check point.");
                game.popup.addLineText("Press the action button to");
                game.popup.addLineText("enter and exit stealth mode.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 23:
                game.popup.addLineText("To use Kitty's stealth attack");
                game.popup.addLineText("you must sneak up behind a");
                game.popup.addLineText("guard while in stealth mode.");
                currTalker = 0;
                popupIndex++;
                break;
            case 24:
                game.popup.addLineText("After attacking you must");
                game.popup.addLineText("wait for the stealth timer");
                game.popup.addLineText("to run down to re-stealth.");
                game.popup.addLineText("Guards will call for help");
                game.popup.addLineText("if other guards are close by");
                currTalker = 0;
                popupIndex++;
                break;
            case 25:
                game.popup.addLineText("Press the action button when");
                game.popup.addLineText("the cat paw icon appears to");
                game.popup.addLineText("assassinate the guard. This");
                game.popup.addLineText("attack only works when guard");
                game.popup.addLineText("has no alert icons above his");
                game.popup.addLineText("head. Kill guard to advance");
                game.popup.addLineText("to the next level.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 26:
                game.popup.addLineText("Power ups allow you to");
                game.popup.addLineText("enter destruction mode. In");
                game.popup.addLineText("this mode Kitty goes into");
                game.popup.addLineText("a feline frenzy and destroys");
                game.popup.addLineText("everything close to her.");
                currTalker = 0;
                popupIndex++;
                break;
            case 28:
                game.popup.addLineText("Power up and destroy every");
                game.popup.addLineText("thing before your power");
                game.popup.addLineText("runs out. Earn extra points");
                game.popup.addLineText("when you destroy objects.");
                game.popup.addLineText(game.strUsePowerUp);
                game.popup.addLineText("Use direction keys to");
                game.popup.addLineText("move while powered up.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 29:
                game.popup.addLineText("Chicken uses his technical");
                game.popup.addLineText("skills to hack any computer.");
                game.popup.addLineText("Some doors can only be opened");
                game.popup.addLineText("by computer.");
                currTalker = 0;
                popupIndex++;
                break;
            case 30:
                game.popup.addLineText("Stand near the computer");
                game.popup.addLineText("and press the action button.");
                game.popup.addLineText("Chicken will link his Tech-");
                game.popup.addLineText("Taser with the computer.");
                game.popup.addLineText("Correctly press directions");
                game.popup.addLineText("before the link disconnects.");
                currTalker = 0;
                popupIndex++;
                break;
            case 31:
                game.popup.addLineText("Hack the computer to open the");
                game.popup.addLineText("steel door and advance to the");
                game.popup.addLineText("next level.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 32:
                game.popup.addLineText("Chicken can shock guards");
                game.popup.addLineText("using his Tech-Taser. The");
                game.popup.addLineText("Tech-Taser releases a small");
                game.popup.addLineText("electric charge which can");
                game.popup.addLineText("stun guards for a short time");
                currTalker = 0;
                popupIndex++;
                break;
            case 33:
                game.popup.addLineText("The Tech-Taser does little");
                game.popup.addLineText("damage. With enough stuns");
                game.popup.addLineText("it can also kill. You can");
                game.popup.addLineText("stun guards long enough");
                game.popup.addLineText("to hide or escape.");
                currTalker = 0;
                popupIndex++;
                break;
            case 34:
                game.popup.addLineText("Use the Tech-Taser to");
                game.popup.addLineText("reach the check point.");
                game.popup.addLineText("Press the action button");
                game.popup.addLineText("to use the Taser");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 35:
                game.popup.addLineText("Power ups allow you to");
                game.popup.addLineText("enter destruction mode. In");
                game.popup.addLineText("this mode Chicken's Tech-");
                game.popup.addLineText("Taser releases a massive");
                game.popup.addLineText("energy surge on guards,");
                game.popup.addLineText("causing them to explode.");
                currTalker = 0;
                popupIndex++;
                break;
            case 37:
                game.popup.addLineText("Power up and destroy all");
                game.popup.addLineText("guards before your power");
                game.popup.addLineText("runs out.");
                game.popup.addLineText(game.strUsePowerUp);
                game.popup.addLineText("Press action to use Taser.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 38:
                game.popup.addLineText("Finally, you must learn");
                game.popup.addLineText("how to move as a team.");
                game.popup.addLineText("When you stand near a team");
                game.popup.addLineText("member a footstep icon will");
                game.popup.addLineText("appear. This is the follow");
                game.popup.addLineText("icon");
                currTalker = 0;
                popupIndex++;
                break;
            case 39:
                game.popup.addLineText("Press the action button");
                game.popup.addLineText("when you see the follow");
                game.popup.addLineText("icon to move together.");
                game.popup.addLineText(game.strChangePlayers);
                game.popup.addLineText("Changing players or going");
                game.popup.addLineText("stealth will cancel the");
                game.popup.addLineText("follow command.");
                currTalker = 0;
                popupIndex++;
                break;
            case 40:
                game.popup.addLineText("Get the other team members");
                game.popup.addLineText("to follow you in order to");
                game.popup.addLineText("advance to the next level");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 41:
                game.popup.addLineText("This is your first official");
                game.popup.addLineText("mission. Remember your");
                game.popup.addLineText("training and Work together");
                game.popup.addLineText("to reach each check point.");
                game.popup.addLineText("Good Luck Soldiers.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 42:
                game.popup.addLineText("Move to the next check");
                game.popup.addLineText("point. Watch out for");
                game.popup.addLineText("explosives, they can");
                game.popup.addLineText("cause massive damage.");
                game.popup.addLineText("Good Luck Soldiers.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 43:
                game.popup.addLineText("You are getting closer");
                game.popup.addLineText("to Chin Chan Panda's");
                game.popup.addLineText("headquarters. Head to");
                game.popup.addLineText("the next check point.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 44:
                game.popup.addLineText("This is a solo mission.");
                game.popup.addLineText("Blast your way to the");
                game.popup.addLineText("next checkpoint to reach");
                game.popup.addLineText("Chin Chan Panda's");
                game.popup.addLineText("headquarters.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 45:
                game.popup.addLineText("Ha Haaaa, You dare face");
                game.popup.addLineText("Chin Chan Panda. Your blood");
                game.popup.addLineText("will stain the ground.");
                // A nonzero talker selects the boss portrait frame; pages with 0 show frame 0.
                currTalker = 1;
                popupIndex++;
                break;
            case 46:
                game.popup.addLineText("Your power up abilities are");
                game.popup.addLineText("being blocked inside the");
                game.popup.addLineText("headquarters. Find a way");
                game.popup.addLineText("to disable his shields.");
                currTalker = 0;
                popupIndex++;
                break;
            case 47:
                game.popup.addLineText("Prepare to feel my");
                game.popup.addLineText("dragon claw!!!");
                currTalker = 1;
                popupIndex = 0;
                break;
            case 48:
                game.popup.addLineText("Peng O. Win's weather device");
                game.popup.addLineText("must be destroyed. Shut down");
                game.popup.addLineText("all power generators on the");
                game.popup.addLineText("the way to his headquarters.");
                game.popup.addLineText("Look behind trees for hidden");
                game.popup.addLineText("objects. Good Luck Soldiers.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 49:
                game.popup.addLineText("There are only a few");
                game.popup.addLineText("generators left that");
                game.popup.addLineText("power the weather device.");
                game.popup.addLineText("Destroy them all before");
                game.popup.addLineText("moving to the next check");
                game.popup.addLineText("point.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 50:
                game.popup.addLineText("You are getting closer");
                game.popup.addLineText("to Peng O. Win's");
                game.popup.addLineText("headquarters. Shut down");
                game.popup.addLineText("the last few generators");
                game.popup.addLineText("and then head to the");
                game.popup.addLineText("next check point.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 51:
                game.popup.addLineText("This is a solo mission.");
                game.popup.addLineText("Make your way to the");
                game.popup.addLineText("next checkpoint to reach");
                game.popup.addLineText("Peng O. Win's");
                game.popup.addLineText("headquarters.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 52:
                game.popup.addLineText("So, you have come to try");
                game.popup.addLineText("and stop me. Your blood");
                game.popup.addLineText("will freeze as you bleed.");
                currTalker = 2;
                popupIndex++;
                break;
            case 53:
                game.popup.addLineText("Your power up abilities are");
                game.popup.addLineText("being blocked inside the");
                game.popup.addLineText("headquarters. Disable his");
                game.popup.addLineText("shields and take him down.");
                currTalker = 0;
                popupIndex++;
                break;
            case 54:
                game.popup.addLineText("Feel the icy chill");
                game.popup.addLineText("of my dagger!!!");
                currTalker = 2;
                popupIndex = 0;
                break;
            case 55:
                game.popup.addLineText("Team A.O.M.D, Work your");
                game.popup.addLineText("way into Kang A. Roo's");
                game.popup.addLineText("base. Try to take the");
                game.popup.addLineText("enemy by suprise. Watch");
                game.popup.addLineText("out for alarms.");
                game.popup.addLineText("Good Luck Soldiers.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 56:
                game.popup.addLineText("The kangaroo clones are");
                game.popup.addLineText("blocking the way to the");
                game.popup.addLineText("next check point. You must");
                game.popup.addLineText("break through their defences");
                game.popup.addLineText("and reach the headquarters.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 57:
                game.popup.addLineText("You are getting closer");
                game.popup.addLineText("to Kang A. Roo's");
                game.popup.addLineText("headquarters. Head to");
                game.popup.addLineText("the next check point.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 58:
                game.popup.addLineText("This is a solo mission.");
                game.popup.addLineText("Taser your way to the");
                game.popup.addLineText("next checkpoint to reach");
                game.popup.addLineText("Kang A. Roo's");
                game.popup.addLineText("headquarters.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 59:
                game.popup.addLineText("You looking for a fight mate?");
                game.popup.addLineText("I will knock the blood from");
                game.popup.addLineText("your body!!!");
                currTalker = 3;
                popupIndex++;
                break;
            case 60:
                game.popup.addLineText("Your power up abilities are");
                game.popup.addLineText("being blocked inside the");
                game.popup.addLineText("headquarters. Watch out for");
                game.popup.addLineText("his punch. It's lethal.");
                currTalker = 0;
                popupIndex++;
                break;
            case 61:
                game.popup.addLineText("Feel the burn of my");
                game.popup.addLineText("rocket punch!!!!!!!!");
                currTalker = 3;
                popupIndex = 0;
                break;
            case 62:
                game.popup.addLineText("Mad Cow has already begun");
                game.popup.addLineText("converting some cows into");
                game.popup.addLineText("super soldiers. Be careful");
                game.popup.addLineText("not to trigger too many");
                game.popup.addLineText("alarms or they will come.");
                game.popup.addLineText("Good Luck Soldiers.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 63:
                game.popup.addLineText("Mad Cow's data complex");
                game.popup.addLineText("stores all the info on how");
                game.popup.addLineText("to enhance cows. Break into");
                game.popup.addLineText("the complex and erase all");
                game.popup.addLineText("data from the computers.");
                game.popup.addLineText("Hide from guards if needed.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 64:
                game.popup.addLineText("You are getting closer");
                game.popup.addLineText("to Mad Cow's");
                game.popup.addLineText("headquarters. Head to");
                game.popup.addLineText("the next check point.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 65:
                game.popup.addLineText("This is a solo mission.");
                game.popup.addLineText("Blast your way to the");
                game.popup.addLineText("next checkpoint to reach");
                game.popup.addLineText("Mad Cow's");
                game.popup.addLineText("headquarters.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 66:
                game.popup.addLineText("You dare challenge the Great");
                game.popup.addLineText("Mother Cow! I will milk the");
                game.popup.addLineText("blood from your veins!!!!!!");
                currTalker = 4;
                popupIndex++;
                break;
            case 67:
                game.popup.addLineText("Your power up abilities are");
                game.popup.addLineText("being blocked inside the");
                game.popup.addLineText("headquarters. Lower her");
                game.popup.addLineText("shields and finish her.");
                currTalker = 0;
                popupIndex++;
                break;
            case 68:
                game.popup.addLineText("DIE!!!!!!!!!!!!!!");
                currTalker = 4;
                popupIndex = 0;
                break;
            case 69:
                game.popup.addLineText("This is a solo mission. We");
                game.popup.addLineText("need you to enter the base");
                game.popup.addLineText("Undetected. Reach the check");
                game.popup.addLineText("point without setting off");
                game.popup.addLineText("any alarms.");
                game.popup.addLineText("Good Luck Soldier.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 70:
                game.popup.addLineText("Your team members are waiting");
                game.popup.addLineText("near the check point. Go there");
                game.popup.addLineText("and let them inside the base.");
                game.popup.addLineText("Do not set off any alarms or");
                game.popup.addLineText("they will be detected.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 71:
                game.popup.addLineText("Good job sneaking into the");
                game.popup.addLineText("base. Now that you are");
                game.popup.addLineText("inside, setting off alarms");
                game.popup.addLineText("will not matter. Move to");
                game.popup.addLineText("the check point.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 72:
                game.popup.addLineText("This is a solo mission.");
                game.popup.addLineText("Scratch your way to the");
                game.popup.addLineText("next checkpoint to reach");
                game.popup.addLineText("Boris Bear's");
                game.popup.addLineText("headquarters.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 73:
                game.popup.addLineText("So comrades, you have come");
                game.popup.addLineText("to fight. Your blood will");
                game.popup.addLineText("color the Russian snow!");
                currTalker = 5;
                popupIndex++;
                break;
            case 74:
                game.popup.addLineText("Your power up abilities are");
                game.popup.addLineText("being blocked inside the");
                game.popup.addLineText("headquarters. Disable his");
                game.popup.addLineText("shields and take cover.");
                currTalker = 0;
                popupIndex++;
                break;
            case 75:
                game.popup.addLineText("Witness the speed of my");
                game.popup.addLineText("Soviet Pistols!!!");
                currTalker = 5;
                popupIndex = 0;
                break;
            case 76:
                game.popup.addLineText("Zulu Monkey has given all");
                game.popup.addLineText("the monkeys automatic weapons");
                game.popup.addLineText("and trained them to kill.");
                game.popup.addLineText("Look behind trees for hidden");
                game.popup.addLineText("objects. Good Luck Soldiers.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 77:
                game.popup.addLineText("Puppy has been captured");
                game.popup.addLineText("by the monkeys. Free him");
                game.popup.addLineText("and reach the check point.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 78:
                game.popup.addLineText("This is a solo mission.");
                game.popup.addLineText("Chicken is entering the");
                game.popup.addLineText("headquarters from the rear.");
                game.popup.addLineText("We need you to blast a way");
                game.popup.addLineText("through. Kitty will join");
                game.popup.addLineText("you when the path is clear.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 79:
                game.popup.addLineText("This is a solo mission.");
                game.popup.addLineText("Taser your way to the");
                game.popup.addLineText("next checkpoint to reach");
                game.popup.addLineText("Zulu Monkey's");
                game.popup.addLineText("headquarters.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 80:
                game.popup.addLineText("You will bother monkey no");
                game.popup.addLineText("more. Your blood will cover");
                game.popup.addLineText("monkey floor.");
                currTalker = 6;
                popupIndex++;
                break;
            case 81:
                game.popup.addLineText("Your power up abilities are");
                game.popup.addLineText("being blocked inside the");
                game.popup.addLineText("headquarters. Disable his");
                game.popup.addLineText("shields and take cover.");
                currTalker = 0;
                popupIndex++;
                break;
            case 82:
                game.popup.addLineText("Monkey see, monkey do,");
                game.popup.addLineText("monkey is going to");
                game.popup.addLineText("kill you!!!!!!!!");
                currTalker = 6;
                popupIndex = 0;
                break;
            case 83:
                game.popup.addLineText("Bin Camel's headquaters");
                game.popup.addLineText("is heavily guarded. Find");
                game.popup.addLineText("a way past his soldiers");
                game.popup.addLineText("and reach the check point.");
                game.popup.addLineText("Good Luck Soldiers.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 84:
                game.popup.addLineText("Bin Camel is fueling his");
                game.popup.addLineText("army from this gasoline");
                game.popup.addLineText("base. Destroy all of his");
                game.popup.addLineText("fuel tanks and head to");
                game.popup.addLineText("the next check point.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 85:
                game.popup.addLineText("You are getting closer");
                game.popup.addLineText("to Bin Camels's");
                game.popup.addLineText("headquarters. Head to");
                game.popup.addLineText("the next check point.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 86:
                game.popup.addLineText("This is a solo mission.");
                game.popup.addLineText("Blast your way to the");
                game.popup.addLineText("next checkpoint to reach");
                game.popup.addLineText("Bin Camel's");
                game.popup.addLineText("headquarters.");
                currTalker = 0;
                popupIndex = 0;
                break;
            case 87:
                game.popup.addLineText("You Americans are foolish");
                game.popup.addLineText("to challenge me. Your");
                game.popup.addLineText("blood will flow like oil.");
                currTalker = 7;
                popupIndex++;
                break;
            case 88:
                game.popup.addLineText("Your power up abilities are");
                game.popup.addLineText("being blocked inside the");
                game.popup.addLineText("headquarters. Take him down");
                game.popup.addLineText("Team A.O.M.D. the fate of");
                game.popup.addLineText("the world is in your hands.");
                currTalker = 0;
                popupIndex++;
                break;
            case 89:
                game.popup.addLineText("Taste my Twin Blades of");
                game.popup.addLineText("Terror!!!!!!!!!!!");
                currTalker = 7;
                popupIndex = 0;
                break;
        }

        // Each page ends with a blank line and the continue prompt.
        game.popup.addLineText("");
        game.popup.addLineText(game.strPopupContinue);
        // The popup then waits for a key.
        game.popup.waitForKeypress();
    }
}
