package unnamed;

import com.prilatix.jengine.CustomFont;
import com.prilatix.jengine.GameBase;
import com.prilatix.jengine.MySprite;
import com.prilatix.jengine.Popup;
import com.prilatix.jengine.Render;
import com.prilatix.jengine.Wipe;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Game extends GameBase{
    public boolean isDemo = false;
    public static String DATA_PATH = "/"; //store res files in root folder
    public static String PATH176x220 = "176x220/";
    public String dpath = "";

    private String savesettingsname = "aomd2007"; // rms name

    public boolean settingLoaded = false;


    private Timer fpsTimer;
    private Thread MainThread = null; // the Render loop, started once
    private cFPS cfps;   // to keep track of Frames Per Second
    public int framerate = 0;   // Frames per Second(FPS)
    public int fpscounter;

    public CustomFont cfont=null, cfont2=null;
    public CustomFont smallfont=null, smallfont2=null;
    public CustomFont greenfont=null;
    public CustomFont blackfont=null;

    public Wipe wipe=null;

    public SaveInfo sinfo[]=null;

    //non objective generic screens
    public Intro intro=null;
    public TitleScreen titlescreen=null;
    public Loader loader=null;
    //objective specific screens
    public PlayScreen playscreen=null;
    public StoryScreen storyscreen=null;
    public MissionScreen missionscreen=null;
    public TorcherScreen torcherscreen=null;
    public EndingScreen endingscreen=null;
    public DemoScreen demoscreen=null;

    public static final byte GS_INTRO=0;
    public static final byte GS_TITLE=1;
    public static final byte GS_PLAY=2;
    public static final byte GS_LOADER=3;
    public static final byte GS_STORY=4;
    public static final byte GS_MISSION=5;
    public static final byte GS_TORTURE=6;
    public static final byte GS_ENDING=7;
    public static final byte GS_DEMO=8;

    public MySprite sprCommand;
    public MySprite sprOptions;
    public MySprite sprArrow;
    public MySprite sprTextbar;
    public MySprite sprCharacters;
    public MySprite sprCmdKey;
    public MySprite sprShield;

    public static final byte CHARACTER_GENERAL=0;
    public static final byte CHARACTER_CHINCHANPANDA=1;
    public static final byte CHARACTER_PENGOWIN=2;
    public static final byte CHARACTER_KANGAROO=3;
    public static final byte CHARACTER_MADCOW=4;
    public static final byte CHARACTER_BORISBEAR=5;
    public static final byte CHARACTER_ZULUMONKEY=6;
    public static final byte CHARACTER_BINCAMEL=7;
    public static final byte CHARACTER_STRIKEOUT=8;

    public static final byte GC_MENU=0;
    public static final byte GC_SAVE=1;
    public static final byte GC_EXIT=2;
    public static final byte GC_BACK=3;
    public static final byte GC_ACCEPT=4;
    public static final byte GC_TORTURE=5;
    public static final byte GC_REMOVE=6;
    public static final byte GC_SKIP=7;
    public static final byte GC_YES=8;
    public static final byte GC_NO=9;
    public static final byte GC_HACK=10;
    public static final byte GC_CANCEL=11;
    public static final byte GC_STEALTH=12;
    public static final byte GC_NEXT=13;
    public static final byte GC_CAPTURE=14;
    public static final byte GC_KILL=15;
    public static final byte GC_ACTION=16;
    public static final byte GC_MGUN=17;
    public static final byte GC_FOLLOW=18;
    public static final byte GC_CURSOR=19;

    public static final byte BT_LEFT=0;
    public static final byte BT_MIDDLE=1;
    public static final byte BT_RIGHT=2;
    public static final byte BT_LEFT_PLAIN=3;

    public static final byte LEFTBUTTON=42; //* key is equal to left soft key
    public static final byte MIDBUTTON=48; //0
    public static final byte RIGHTBUTTON=35; //# key is equal to right soft key

    public String strPopupContinue; //popup continue help text
    public String strUsePowerUp; //help for use powerup
    public String strChangePlayers; //help for changing character or players
    public String strToSave; //help for save skill
    public String strToExit; //help for exit
    public String strUseKeyboard; //general keyboard control
    public String strPlatform; //running platform
    public String strToTorture; //press ok to torture
    public String strOptionsHelp; //press < or > to change options values
    public String strToSelect; //press space to select
    public byte FONTW; //font width
    public byte FONTH; //font height
    public byte SMALLFONTW; // smallfont width
    public byte SMALLFONTH; // smallfont height
    public short OPTIONSW; //options list width
    public short OPTIONSH; //options list height
    public short COMMANDW; //control command width
    public short COMMANDH; //control command height
    public short COMMANDKEYW; //control symbol width
    public short COMMANDKEYH; //control symbol height
    public short CHARACTERSW; //character width
    public short CHARACTERSH; //character height
    public byte ARROWW; //arrow width
    public byte ARROWH; //arrow height
    public short TRAININGW; // training screen width
    public short TRAININGH; // training screen height
    public short SHOCKW; // shock width
    public short SHOCKH; // shock height
    public short TASERARROWW; //taser item width
    public short TASERARROWH; //taser item height
    public byte DIGITW; // digit width
    public byte DIGITH; // digit height
    public short  HOSTAGEW; // hostage width
    public short HOSTAGEH; // hostage height
    public short REACTIONW; // reaction width
    public short REACTIONH; // reaction height
    public short TILE_SIZE; // tile size
    public short GUARDW; // guard width
    public short GUARDH; // guard height
    public short FLAGW;
    public short FLAGH;
    public short HOSTAGESW;
    public short HOSTAGESH;
    public short PLAYER_SIZE;
    public short SHIELD_SIZE;
    public short CHINCHANW;
    public short CHINCHANH;
    public short PENGOWINW;
    public short PENGOWINH;
    public short KANGAROOW;
    public short KANGAROOH;
    public short MADCOWW;
    public short MADCOWH;
    public short BORISBEARW;
    public short BORISBEARH;
    public short ZULUMONKEYW;
    public short ZULUMONKEYH;
    public short BINCAMELW;
    public short BINCAMELH;
    public short EXPLODE_SIZE;
    public byte SHOTGUN_DELAY;
    public byte PISTOL_DELAY;

    public static final byte SO_NEWGAME=0;
    public static final byte SO_LOADGAME=1;
    public static final byte SO_OPTIONS=2;
    public static final byte SO_EXIT=3;
    public static final byte SO_PAUSED=4;
    public static final byte SO_MISSIONSELECT=5;
    public static final byte SO_ENTERNAME=6;
    public static final byte SO_DELETE=7;
    public static final byte SO_TRAININGMISSION=8;

    public static final byte BORDER_OFFSET=2; // border around main box

    public static final byte DIFF_EASY=0;
    public static final byte DIFF_NORMAL=1;
    public static final byte DIFF_HARD=2;

    public static final byte NUM_BLINDS=6; // number of blinds

    public static final byte MAX_NUM_GAMES=3; // max num of saved games


    public static final byte DIRECTION_UP=0;
    public static final byte DIRECTION_DOWN=1;
    public static final byte DIRECTION_LEFT=2;
    public static final byte DIRECTION_RIGHT=3;

    public short difficulty=Game.DIFF_NORMAL;
    public boolean haveSavedData=false;
    public boolean showBlood=true;

    public byte infoSlot=0; // slot in array of save info
    public short newHostages=0; // new hostages added to the total
    public byte currmission=0; // current mission
    public byte missionIndex=0; // current mission index

    public boolean isLoadingSettings=false;

    public short tempNumDeaths=0; // number of deaths in one mission
    public short tempMinsPlayed=0; // minutes played in one mission

    public Image imgBg=null;

    // Timer to count how long you play
    private Timer timerGameTime; // timer to track amount of time user is in-game
    private MinTask taskGameTime;
    public final static short LIMIT_HEALTH=170, LIMIT_STEALTH=40
    , LIMIT_POWERUP=20, LIMIT_DESTRUCTIONTIME=160, LIMIT_AMMO=99;
    public final static short LIMIT_SHOTGUNDAMAGE=70, LIMIT_TASERDAMAGE=60;
    public Command cmdCancel = new Command("Cancel", Command.EXIT, 1);
    private RecordStore rs = null;
    /**
     * Settings load before render exists and before build sizes are set, because loading touches
     * only the slots and the record store.
     */
    public Game()  {
        super();
        if(isDemo) {
            savesettingsname += "demo";
        }
        LoadSettings();

        render = new Render(this, 16);

        // Sets dpath and every sprite size and font size that LoadObjects reads, so it has to run
        // before LoadObjects.
        processBuildType();
        
        intro = new Intro(this);
        setGameState(GS_INTRO);
        startFPSTimer();

    }

    // Change GameState
    public void setGameState(byte newstate)   {
        // The loader is kept across states and is freed only in free(). Every other screen is
        // freed on each change and must be recreated before its state is entered again.
        if(render.currScreen!=null && render.currScreen != loader) {
            render.currScreen.Free();
            render.currScreen = null;
            System.gc();
        }

        gameState = newstate;	// set new gamestate
        currframe=0;
        switch(gameState)    {
            case GS_INTRO:
                render.currScreen = intro;
                // The timer is scheduled only on the first call, so returning to the intro does
                // not add a second timer.
                startTimerGameTime(); // start timer everythime you come back from upper levels
                break;
            case GS_TITLE:
                render.currScreen = titlescreen;
                break;
            case GS_PLAY:
                // playscreen must already exist when this state is entered.
                playscreen.reset();
                render.currScreen = playscreen;
                break;
            case GS_LOADER:
                render.currScreen = loader;
                break;
            case GS_STORY:
                render.currScreen = storyscreen;
                break;
            case GS_MISSION:
                render.currScreen = missionscreen;
                break;
            case GS_TORTURE:
                render.currScreen = torcherscreen;
                break;
            case GS_ENDING:
                render.currScreen=endingscreen;
                break;
            case GS_DEMO:
                render.currScreen=demoscreen;
                break;
            }   // end switch
    }


    public void free()
    {
        // The loader is freed here because setGameState never frees it.
        loader.Free();
        destroyApp(true);
        notifyDestroyed();
    }

    // here we load in our images etc
    public void LoadObjects()
    {
        // Build types 240x160 and 176x220 both switch the renderer to 176x220, matching
        // processBuildType.
        switch(buildType) {
            case BUILDTYPE_240x160:
            case BUILDTYPE_176x220:
                render.setBuildType(BUILDTYPE_176x220);
                break;
            default:
                break;
        }

        try {
            // These images come from the build-specific folder in dpath. The next group comes from
            // the root for every build.
            sprArrow = new MySprite(Image.createImage(DATA_PATH + dpath + "arrow.png"), ARROWW, ARROWH);

            imgBg = Image.createImage(DATA_PATH + dpath + "bg.png");

            sprCommand=new MySprite(Image.createImage(DATA_PATH + dpath + "cmd.png"), COMMANDW, COMMANDH);
            sprCmdKey=new MySprite(Image.createImage(DATA_PATH + dpath + "cmdkey.png"), COMMANDKEYW, COMMANDKEYH);
            sprOptions=new MySprite(Image.createImage(DATA_PATH + dpath + "options.png"), OPTIONSW, OPTIONSH);

            sprTextbar = new MySprite(Image.createImage(DATA_PATH + dpath +"textbar.png"));

            }
            catch (Exception e)
            {
                // A failure leaves the rest of this group null. sprCommand must load, because the
                // command positions at the end of this method read its width.
                System.out.println("could not load dynamic sprites");
            }

        try {
            sprCharacters=new MySprite(Image.createImage(DATA_PATH + "characters.png"), CHARACTERSW, CHARACTERSH);            
            sprShield = new MySprite(Image.createImage(DATA_PATH + "shield.png"), SHIELD_SIZE, SHIELD_SIZE);

            // font must not go larger than this:  | | | | | | | | | | | | | | | | | | | | | | | |
            cfont = new CustomFont(Image.createImage(DATA_PATH + "font.png"), FONTW, FONTH);
            cfont2 = new CustomFont(Image.createImage(DATA_PATH + "font2.png"), FONTW, FONTH);

            // small font        | | | | | | | | | | | | | | | | | | | | | | | | | | | |
            smallfont = new CustomFont(Image.createImage(DATA_PATH + "smallfont.png"), SMALLFONTW, SMALLFONTH);
            smallfont2 = new CustomFont(Image.createImage(DATA_PATH + "smallfont2.png"), SMALLFONTW, SMALLFONTH);

            // green font        | | | | | | | | | | | | | | | | | | | | | | | | | | | |
            greenfont = new CustomFont(Image.createImage(DATA_PATH + "greenfont.png"), SMALLFONTW, SMALLFONTH);

            // black font        | | | | | | | | | | | | | | | | | | | | | | | | | | | |
            blackfont = new CustomFont(Image.createImage(DATA_PATH + "blackfont.png"), SMALLFONTW, SMALLFONTH);


            }
            catch (Exception e)
            {
                System.out.println("could not load universal sprites");
            }

            // The popup is built once. It is FONTW narrower than the screen and offset by FONTW/2,
            // so with FONTW=8 it leaves 4 px on each side.
            if(popup == null)     {
                popup = new Popup(resw - FONTW, resh - FONTW);
                popup.setMinWidth(resw - FONTW);
                popup.setTopMargin(FONTH / 2);
                popup.setBottomMargin(FONTH / 2);
                popup.setSideMargins(FONTW / 2);
                popup.setPosition(x+FONTW/2, y+FONTW/2);

                // set popup
                if(buildType == BUILDTYPE_176x220) {
                    popup.setFont(smallfont);
                    popup.setAltFont(smallfont2);
                }
                else {
                    popup.setFont(cfont);
                    popup.setAltFont(cfont2);
                }
                
                popup.showCursor(false);
            }

            // The wipe lasts half the maximum frame rate, in frames.
            wipe = new Wipe(render.getMaxFramesPerSecond()/2, 0, 0, width, height);

            loader = new Loader(this);
            // resh/20*16 is integer maths, about 80% down the screen. With resh=220 it gives 11*16
            // = 176 px below y.
            loader.SetPosition(reswc-loader.width/2, y+resh/20*16);

            cmdLeft=x;
            cmdMid=(short)(wcenter-sprCommand.getWidth()/2);
            cmdRight=(short)(x+resw-sprCommand.getWidth());
            cmdY=(short)(y+resh-COMMANDH);
    }

    // cmd: is meant for frame number
    // button_type: selects the command position (left, middle, right, left without icon)
    public void drawCommand(Graphics g, byte cmd, byte button_type) {
        // The left key icon sits to the right of a left command and the right key icon to the left
        // of a right command, so both icons face inward. Icon frame 0 is the left key and frame 1
        // is the right key.
        sprCommand.setFrame(cmd);

        switch(button_type) {
            case BT_LEFT:
                sprCommand.setPosition(cmdLeft, cmdY);
                //draw left icon
                sprCmdKey.setPosition(cmdLeft+sprCommand.getWidth(), cmdY);
                sprCmdKey.setFrame(0);
                sprCmdKey.paint(g);
                break;
            case BT_MIDDLE:
                sprCommand.setPosition(cmdMid, cmdY);
                break;
            case BT_RIGHT:
                sprCommand.setPosition(cmdRight, cmdY);
                //draw right icon
                sprCmdKey.setPosition(cmdRight-sprCmdKey.getWidth(), cmdY);
                sprCmdKey.setFrame(1);
                sprCmdKey.paint(g);
                break;
            case BT_LEFT_PLAIN:
                //left without the icon
                sprCommand.setPosition(cmdLeft, cmdY);
                break;
            default:
                break;
        }

        sprCommand.paint(g);
    }    // end drawCommand

    /**
     * Writes all MAX_NUM_GAMES slots as one record. The layout is showBlood, then for each slot: a
     * name-length byte, 2 bytes per name char, 3 training flags, 7 mission flags, an int hostage
     * count, 8 bytes per hostage, then 56 bytes of stats. For example, a 4-char name with 2
     * hostages takes 1+8+3+7+4+16+56 = 95 bytes. LoadSettings reads the same order, so any change
     * here must be made there too.
     */
    public void SaveSettings() {
        // With no slots there is nothing to write, and the existing store is left untouched.
        if(sinfo == null)
            return;
        // The store is deleted first, so the new store holds a single record and addRecord gives
        // it id 1, which is the id LoadSettings reads.
        CleanDatabase();
        
        try {    // save settings to rms
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            rs = RecordStore.openRecordStore(savesettingsname, true);

            // add data to rms
            dos.writeBoolean(showBlood);
            // store for all 3 games
            for(int g=0; g<MAX_NUM_GAMES; g++) {
                // variable length name support
                dos.writeByte((byte)(sinfo[g].name.trim().length()));
                for(int x=0;x<sinfo[g].name.trim().length();x++)
                    {
                    dos.writeChar(sinfo[g].name.trim().charAt(x));
                }
                for(int t=0; t<SaveInfo.NUM_PLAYERS; t++) {
                    dos.writeBoolean(sinfo[g].training[t]);
                }
                for(int m=0; m<SaveInfo.NUM_MISSIONS; m++) {
                    dos.writeBoolean(sinfo[g].missionComplete[m]);
                }
                // Only the hostage's id, state, info and maximums are stored; LoadSettings refills
                // health and will from the maximums.
                dos.writeInt(sinfo[g].vecHostage.size());
                for(int v=0;v<sinfo[g].vecHostage.size();v++) {
                    Hostage h=(Hostage)sinfo[g].vecHostage.elementAt(v);
                    dos.writeByte(h.id);
                    dos.writeByte(h.state); // state
                    dos.writeShort(h.info);
                    dos.writeShort(h.maxHealth);
                    dos.writeShort(h.maxWill);
                }
                dos.writeShort(sinfo[g].numPowerUps);
                dos.writeShort(sinfo[g].numBullets);
                dos.writeLong(sinfo[g].score);
                dos.writeShort(sinfo[g].destructionMaxTime);
                dos.writeShort(sinfo[g].stealthMaxTime);
                dos.writeShort(sinfo[g].maxHealth);
                dos.writeShort(sinfo[g].shotgunDamage);
                dos.writeShort(sinfo[g].taserDamage);
                dos.writeShort(sinfo[g].currlevel);
                // The pending mission counters are folded into the played slot's totals and zeroed,
                // so getTimePlayed and later saves do not count them twice.
                sinfo[infoSlot].totalHostages+=newHostages; // add to total hostages
                newHostages=0;
                dos.writeShort(sinfo[g].totalHostages);
                sinfo[infoSlot].numDeaths+=tempNumDeaths;
                tempNumDeaths=0;
                dos.writeShort(sinfo[g].numDeaths);
                dos.writeShort(sinfo[g].hostagesBroken);
                dos.writeShort(sinfo[g].hostagesKilled);
                dos.writeShort(sinfo[g].numGuardsKilled);
                dos.writeLong(sinfo[g].numObjectsDestroyed);
                dos.writeShort(sinfo[g].stealthKills);
                dos.writeShort(sinfo[g].explosionKills);
                dos.writeShort(sinfo[g].taserKills);
                sinfo[infoSlot].minsPlayed+=tempMinsPlayed;
                tempMinsPlayed=0;
                dos.writeLong(sinfo[g].minsPlayed);
            }    // for(int g = 0;

            // flush array to RMS
            dos.flush();
            byte[] newrecord = baos.toByteArray();
            rs.addRecord(newrecord,0, newrecord.length);

            // close store
            rs.closeRecordStore();
            dos.close(); dos = null;
            baos.close(); baos = null;

            }
            catch(Exception ex) {
                // Any failure returns here, so haveSavedData only becomes true after the record
                // was added and the store closed. The store is closed on the way out.
                try { rs.closeRecordStore(); } catch(Exception x) {}
                return;
            }

            haveSavedData=true;

            return;
    }    // end saveSettings()

    /**
     * Rebuilds every slot from record 1 of the store. A missing store leaves the slots blank. A
     * record that cannot be read deletes the whole store.
     */
    public void LoadSettings() {
        isLoadingSettings=true;
        haveSavedData=false;

        // Slots are created once and then reset, so a reload never appends to stale data.
        if(sinfo == null) {
            sinfo=new SaveInfo[MAX_NUM_GAMES];
            for(int i=0; i<MAX_NUM_GAMES; i++) {
                sinfo[i]=new SaveInfo();
            }
        }
        else {
            for(int i=0; i<MAX_NUM_GAMES; i++) {
                sinfo[i].reset();
            }
        }

        // The first load in demo mode overwrites the store with blank slots and reports no saved
        // data.
        if(settingLoaded == false) {
            settingLoaded=true;

            if(isDemo) {
                SaveSettings();
                isLoadingSettings=false;
                haveSavedData=false;
                return;
            }
        }

        try {    // open settings store
            rs = RecordStore.openRecordStore(savesettingsname, false);
            }
            catch(RecordStoreException ex) {
                isLoadingSettings=false;
                return;
            }

            try {
                // Record 1 is the only record SaveSettings ever writes after deleting the store.
                byte[] newrecord = rs.getRecord(1);

                ByteArrayInputStream bais = new ByteArrayInputStream(newrecord);
                DataInputStream dis = new DataInputStream(bais);

                // read data from rms
                showBlood=dis.readBoolean();

                // read data for all 3
                for(int g=0; g<MAX_NUM_GAMES; g++) {
                    // variable length name support
                    byte len=dis.readByte();
                    // The name is built by appending chars, so it relies on the slot being fresh
                    // or reset above. A negative length byte skips the loop and leaves the name
                    // empty.
                    for(int x=0;x<len;x++)
                        {
                        sinfo[g].name = sinfo[g].name + dis.readChar();
                    }
                    for(int t=0; t<SaveInfo.NUM_PLAYERS; t++) {
                        sinfo[g].training[t]=dis.readBoolean();
                    }
                    for(int m=0; m<SaveInfo.NUM_MISSIONS; m++) {
                        sinfo[g].missionComplete[m]=dis.readBoolean();
                    }
                    // This count must match the hostage entries that follow. A short record throws
                    // and ends up in CleanDatabase below.
                    int ss = dis.readInt();

                    for(int v=0;v<ss;v++)
                        {
                        byte bId=dis.readByte();
                        byte bState=dis.readByte(); // state
                        short info=dis.readShort();
                        Hostage h=new Hostage(bId);
                        h.info=info;
                        h.state=bState;
                        h.maxHealth=dis.readShort();
                        h.maxWill=dis.readShort();
                        // Health and will are not saved, so hostages come back at full strength.
                        h.health=h.maxHealth;
                        h.will=h.maxWill;
                        sinfo[g].vecHostage.addElement(h);
                    }
                    sinfo[g].numPowerUps = dis.readShort();
                    sinfo[g].numBullets = dis.readShort();
                    sinfo[g].score = dis.readLong();
                    sinfo[g].destructionMaxTime = dis.readShort();
                    sinfo[g].stealthMaxTime = dis.readShort();
                    sinfo[g].maxHealth = dis.readShort();
                    sinfo[g].shotgunDamage = dis.readShort();
                    sinfo[g].taserDamage = dis.readShort();
                    sinfo[g].currlevel = dis.readShort();
                    sinfo[g].totalHostages = dis.readShort();
                    sinfo[g].numDeaths = dis.readShort();
                    sinfo[g].hostagesBroken = dis.readShort();
                    sinfo[g].hostagesKilled = dis.readShort();
                    sinfo[g].numGuardsKilled = dis.readShort();
                    sinfo[g].numObjectsDestroyed = dis.readLong();
                    sinfo[g].stealthKills = dis.readShort();
                    sinfo[g].explosionKills = dis.readShort();
                    sinfo[g].taserKills = dis.readShort();
                    sinfo[g].minsPlayed = dis.readLong();
                }

                dis.close(); dis = null;
                bais.close(); bais = null;
            }    // end try
        catch(Exception e) {
            // A record that does not match the read order is thrown away with every slot in it; the
            // store is closed first, as an open store cannot be deleted.
            try { rs.closeRecordStore(); } catch(Exception x) {}
            CleanDatabase();
            System.out.println("LoadSettings: CleanDatabase Called");

            isLoadingSettings=false;
            return;
        }

        // A failed close does not undo the load; the data was already read, so haveSavedData is
        // still set below.
        try {
            rs.closeRecordStore();
            }catch(Exception e) {
                System.out.println("LoadSettings: closeRecordStore failed");
                isLoadingSettings=false;
            }

            haveSavedData = true;
            isLoadingSettings = false;
    }    // end loadSettings()

    void startFPSTimer() { // only need for platforms supported Timer
        if (fpsTimer == null) {
            cfps = new cFPS(this);
            fpsTimer = new Timer();
            // The task runs every 1000 ms, so framerate holds the count gathered during the
            // previous second.
            fpsTimer.schedule(cfps, 10, 1000);
        }

    }    // end startFPSTimer()

    static class cFPS extends TimerTask {
        private final Game game;

        cFPS(Game game) {
            this.game = game;
        }

        public final void run() {
            // The counter is copied and then zeroed, so each second starts from 0.
            game.framerate = game.fpscounter;
            game.fpscounter = 0;

        }
    }    // end cFPS class

    public void showFPS(Graphics g) {
        // Only the demo label is drawn, right-aligned. The two trailing spaces keep it off the
        // screen edge.
        if(isDemo) {    // display demo string

            String t = "Demo Version  ";
            smallfont.drawString(g, t, x+resw-smallfont.stringWidth(t), y+5);
        }
    }

    private void processBuildType() {
        // Build types 240x160 and 176x220 load images from the 176x220 folder. Only 176x220 also
        // gets the smaller sizes and texts in the switch below.
        switch(buildType) {
            case BUILDTYPE_240x160:
            case BUILDTYPE_176x220:
            {
                dpath = PATH176x220;
                render.setBuildType(BUILDTYPE_176x220);
                break;
            }

            default:
                dpath = "";
        }

        // Every build except 176x220 gets a Cancel command on the renderer.
        if(buildType != BUILDTYPE_176x220) {
            //BB handle command
            render.addCommand(cmdCancel);
        }
        
        // These are the defaults for every build. The switch below overrides only what 176x220
        // needs.
        strPlatform = "BlackBerry";
        FONTW=8;
        FONTH=11;
        SMALLFONTW=5;
        SMALLFONTH=6;
        strUsePowerUp="Press \"0\" to use power ups";
        strChangePlayers="Press \"1\" to change players.";
        strToSave="Press # to Save";
        strToExit="Press ESC or click EXIT to continue";
        strUseKeyboard="* to EXIT, 5 or OK to SELECT, # to SAVE";
        strToTorture="PRESS OK to TORTURE";
        strOptionsHelp="LEFT or RIGHT to change";
        strToSelect="5 or SPACE to select";
        TILE_SIZE=26;
        PLAYER_SIZE=44;
        SHIELD_SIZE=103;
        EXPLODE_SIZE=102;
        OPTIONSW=192;  OPTIONSH=24;
        COMMANDW=56;   COMMANDH=16;
        COMMANDKEYW=20;    COMMANDKEYH=16;
        CHARACTERSW=68;    CHARACTERSH=86;
        ARROWW=26;     ARROWH=18;
        TRAININGW=104;  TRAININGH=128;
        SHOCKW=40; SHOCKH=62;
        TASERARROWW=71; TASERARROWH=135;
        DIGITW=16;    DIGITH=21;
        HOSTAGEW=40;   HOSTAGEH=60;
        REACTIONW=26;  REACTIONH=32;
        GUARDW=52;     GUARDH=62;
        FLAGW=106; FLAGH=72;
        HOSTAGESW=104; HOSTAGESH=120;
        CHINCHANW=89;  CHINCHANH=66;
        PENGOWINW=51;      PENGOWINH=102;
        KANGAROOW=66;      KANGAROOH=66;
        MADCOWW=126;       MADCOWH=126;
        BORISBEARW=95;     BORISBEARH=67;
        ZULUMONKEYW=67;    ZULUMONKEYH=137;
        BINCAMELW=103;     BINCAMELH=103;
        SHOTGUN_DELAY=12;
        PISTOL_DELAY=10;
        
        switch(buildType)
        {
            // Build types other than the three leave strPopupContinue null.
            case BUILDTYPE_240x240:
            case BUILDTYPE_240x160:
                strPopupContinue="Press Space to Continue";
                break;

            case BUILDTYPE_176x220:
               strPlatform="Cell Phone";
                strOptionsHelp="< or > to change";
                strUseKeyboard="5 or OK to SELECT";
                ARROWW=23;
                ARROWH=16;
                COMMANDW=51;
                COMMANDH=14;
                COMMANDKEYW=17;
                COMMANDKEYH=14;
                OPTIONSW=144;
                OPTIONSH=18;
                TASERARROWW=65;
                TASERARROWH=124;
                TRAININGW=80;
                TRAININGH=98;

                //continue popup
                strPopupContinue="Press 5 or OK to Continue";
                FLAGW=80;
                FLAGH=54;
                break;

            default:
                break;
        }
    }

    //  query time game has been played
    public String getTimePlayed() {
        // Adds the saved minutes for the current slot to the minutes not yet folded in by
        // SaveSettings. For example, 1530 minutes gives 25 hours and 30 mins, shown as 1 days, 1
        // hours, 30 mins.
        long realtime=sinfo[infoSlot].minsPlayed+tempMinsPlayed;
        int hours=(int)(realtime/60);
        int mins=(int)(realtime%60);
        int days=hours/24;

        return ""+days+" days, "+(hours%24)+" hours, "+mins+" mins";
    }    // end getTimePlayed()

    // start the play time timer once
    void startTimerGameTime() {

        // The first tick comes 1 s after scheduling, then one every 60 s, so play time is counted
        // in whole minutes.
        if(timerGameTime == null) {
            taskGameTime = new MinTask(this);
            timerGameTime = new Timer();
            timerGameTime.schedule(taskGameTime, 1000, 60000); // 1 second delay
            // 1 minute duration
        }

    }    // end startTimerGameTime()

    static class MinTask extends TimerTask
    {
            private final Game game;

            MinTask(Game game)
            {
                    this.game = game;
            }

            public final void run() {
                    // A minute counts only while playing with a pause screen that exists and is
                    // inactive. Time spent on other screens is never counted.
                    if(game.gameState == Game.GS_PLAY) {
                            // only count if pause screen is not active
                            if(game.playscreen.pausescreen != null
                               && game.playscreen.pausescreen.isActive == false) {
                                    game.tempMinsPlayed++;
                            }
                    }
            }    // end run()
    }    // end MinTask class

    public void startApp()
    {
        Display.getDisplay(this).setCurrent(render);
        // The renderer is a Runnable that runs the game loop on its own thread once it is the
        // current displayable. One loop serves the whole run, so a resume starts no second one.
        if (MainThread == null) {
            MainThread = new Thread (render);
            MainThread.start();
        }
    }

    public void pauseApp()
    {
        // Held keys are cleared so they do not stay pressed after the app resumes.
        render.clearKeys();
        System.gc();
    }

    public void destroyApp(boolean unc)
    {
        //unc = is unconditional exit on applet's destroy, Here it's not used.
        System.gc();
    }


    /** delete the saved settings store **/
    public void CleanDatabase() {
        try {
            RecordStore.deleteRecordStore(savesettingsname);
        } catch (Exception ex) {
        }
    }

}    // end Game class
