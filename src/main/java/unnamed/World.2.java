package unnamed;

import com.prilatix.jengine.GameBase;
import com.prilatix.jengine.MyPoint;
import com.prilatix.jengine.MySprite;
import com.prilatix.jengine.MyTile;
import javax.microedition.lcdui.Image;

/**
 * Owns every shared image, sprite sheet, player, explosion and rocket for a session, plus the
 * current level's maps, objects, guards and boss.
 */
public class World
{
	private Game game;
	public int numObjects;
	public int gamebarY;
	public int numGuards;
    public MyTile groundMap;
    public MyTile objectMap;
	public MyPoint ptHackedComputerCell;
	private Image imgProgressRed;
	private Image imgProgressBlack;
	private Image imgProgressBlue;
	private Image imgProgressPowerUp;
	private Image imgPowerUpBg;
	private Image imgTaser;
	private Image imgComplete;
	private Image imgFailed;
	public Image imgGameBar;
	public Image imgCaptured;
	public Image imgBones;
	private Image[] imgArrayGuard;
	private Image[] imgArrayExplode; // drawable in unnamed.Explode obj
	public Blood splat;
	private Explode[] explode;
	private Rocket[] rocket;
	public Player[] player;
	private MySprite sprFlag;
	private MySprite sprPowerUpBall;
	private MySprite sprHealth;
	private MySprite sprAmmo;
	private MySprite sprGround;
	private MySprite sprHostage;
    private MySprite sprObject;
    private MySprite sprObject2x2;
    private MySprite sprObject2x2b;
    private MySprite sprObject2x4;
    private MySprite sprObject2x4b;
    private MySprite sprObject4x4;
    private MySprite sprObject4x4b;
    private MySprite sprObject8x4;
    private MySprite sprObject8x8;
	private MySprite sprTaserArrow;
	private MySprite sprDigits;
	public MySprite sprItem;
	public MySprite sprRing;
	public MySprite sprReaction;
	public MySprite sprShock;
	public MySprite sprTraining;
	private Object[] renderList=null;
    public Object[] object=null;
	public Guard[] guard=null;
    public Guard alarmguard=null;
    public Boss boss=null;
        
    public World(Game g)
    {
		game=g;	
		groundMap=null;
		objectMap=null;
		ptHackedComputerCell = new MyPoint();
		// The render list holds at most 60 entries, the same bound free() walks.
		renderList = new Object[60];
		splat = new Blood(3);
		player = new Player[3];
		player[0] = new Player(game, (byte)0);
		player[1] = new Player(game, (byte)1);
		player[2] = new Player(game, (byte)2);
		try
		{

			imgComplete = Image.createImage(Game.DATA_PATH + game.dpath + "complete.png");
			imgFailed = Image.createImage(Game.DATA_PATH + game.dpath + "failed.png");
			imgGameBar = Image.createImage(Game.DATA_PATH + game.dpath + "gamebar.png");
			imgPowerUpBg = Image.createImage(Game.DATA_PATH + game.dpath + "powerupbg.png");
			imgProgressRed = Image.createImage(Game.DATA_PATH + game.dpath + "progressred.png");
			imgProgressBlue = Image.createImage(Game.DATA_PATH + game.dpath + "progressblue.png");
			imgProgressPowerUp = Image.createImage(Game.DATA_PATH + game.dpath + "progresspowerup.png");
			imgProgressBlack = Image.createImage(Game.DATA_PATH + game.dpath + "progressblack.png");
			imgTaser = Image.createImage(Game.DATA_PATH + game.dpath + "tazer.png");
			// These two load from DATA_PATH alone, without game.dpath, so one copy serves every
			// dpath.
			imgCaptured = Image.createImage(Game.DATA_PATH + "captured.png");
			imgBones = Image.createImage(Game.DATA_PATH + "bones.png");
			
			imgArrayExplode = MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "explode.png"),
				game.EXPLODE_SIZE,game.EXPLODE_SIZE);
		}
		catch (Exception e)
		{
			// On failure the exception is only logged and construction goes on. Every image after
			// the one that failed in this block stays null.
			System.out.println("World init 1: could not load image");
		}
		
		try
		{

			sprGround		= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "ground.png"),
				game.TILE_SIZE,game.TILE_SIZE));

			sprObject		= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "objects.png"),
				game.TILE_SIZE,game.TILE_SIZE));

			// Frame sizes are whole multiples of TILE_SIZE, width by height in tiles as named.
			// With TILE_SIZE 16, a 2x4 frame is 32 by 64 pixels.
			sprObject2x2 		= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "objects2x2.png"),
				game.TILE_SIZE*2,game.TILE_SIZE*2));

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

			sprHostage		= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "hostage.png"),
				game.HOSTAGEW,game.HOSTAGEH));

			sprTraining		= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH
				+ game.dpath + "training.png"),
				game.TRAININGW,game.TRAININGH));

			sprItem			= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "item.png"),
				game.TILE_SIZE,game.TILE_SIZE));

			sprRing			= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "ring.png"),
				game.TILE_SIZE,game.TILE_SIZE));

			sprReaction		= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "reaction.png"),
				game.REACTIONW,game.REACTIONH));

			sprShock		= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "shock.png"),
				game.SHOCKW,game.SHOCKH));

			sprTaserArrow	= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH
				+ game.dpath + "tazerarrow.png"),
				game.TASERARROWW,game.TASERARROWH));

			sprDigits		= new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "digits.png"),
				game.DIGITW,game.DIGITH));

		}
		catch (Exception e)
		{
			// As with the first block, any sprite after the failing one stays null, and free()
			// later calls free() on each of them.
			System.out.println("World init 2: could not load sprites");
		}

		// Explosions are built after the first block because they share imgArrayExplode, and
		// rockets after the second because they take sprItem. Moving these lines above the loads
		// would hand them nulls.
		explode = new Explode[8];
		for (int i=0; i<8; i++) explode[i] = new Explode(imgArrayExplode, game);
		rocket = new Rocket[4];
		for (int i=0; i<4; i++) rocket[i] = new Rocket(game, sprItem);
		// The game bar sits flush with the bottom of the screen: with y 0, an original-res height
		// of 320 and a 40-pixel bar, gamebarY is 280. This needs imgGameBar, so a failure in the
		// first load block surfaces here.
		gamebarY=((GameBase)game).y+((GameBase)game).render.getOriginalResHeight()-imgGameBar.getHeight();

		// The level loads only once every sprite and image above exists. The gc then reclaims the
		// temporary source images.
		loadLevel();
		System.gc();
		
	}
    
    /**
     * The loop bounds 60, 3, 8 and 4 must match the sizes allocated in the constructor. Everything
     * is nulled, so this is meant to run once; a second call would dereference null arrays. The
     * level goes last, through freeLevel.
     */
    public void free()
    {    
        int i;
        
        if (renderList != null)
        {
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
        for (i=0; i<3; i++)
        {
        	player[i].free();
        	player[i] = null;
        }
        player = null;
		MySprite.freeImageArray(imgArrayGuard);
		MySprite.freeImageArray(imgArrayExplode);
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
        splat.free();
        splat = null;
        ptHackedComputerCell = null;
        for (i=0; i<8; i++)
        {
        	explode[i].free();
        	explode[i] = null;
        }
        explode = null;
        for (i=0; i<4; i++)
        {
        	rocket[i].free();
        	rocket[i] = null;
        }
        rocket = null;
        freeLevel();
    }

	/**
	 * groundMap and objectMap are treated as a pair: objectMap is freed only when groundMap is
	 * set. The loops trust numObjects and numGuards to count filled entries, so both arrays must
	 * be non-null whenever their count is above zero.
	 */
	private void freeLevel()
	{
		if (groundMap != null)
		{
			groundMap.free();
			groundMap = null;
	        objectMap.free();
	        objectMap = null;
		}
        if (boss != null)
        {
        	boss.free();
        	boss = null;
        }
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
        if (alarmguard!=null)
        {
        	alarmguard.free();
        	alarmguard=null;
        }
		// The gc runs after all level references are dropped, so the freed level can be reclaimed
		// before the next one loads.
		System.gc();
	}
}
