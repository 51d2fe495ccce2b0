package unnamed;

import com.prilatix.jengine.MyPoint;
import com.prilatix.jengine.MySprite;
import com.prilatix.jengine.Utils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One boss fight. id picks the frames, stats and attack pattern (1 to 7). A state machine runs
 * rest, then targeting, then attack, then rest, driven by move once per update. Damage only gets
 * through while the shield is dropped by pressure pads.
 */
public class Boss extends Object
{
    /**
     * Tick counts between shots; SHOTGUN_DELAY comes to 18.
     */
    static final public byte PISTOL_DELAY = 15;
    static final public byte SHOTGUN_DELAY = PISTOL_DELAY+3;
    static final public byte MGUN_DELAY = 2;
    
    static final public short SHOW_HEALTH_TIME = 60;//time level it will display helth bar before fading
    static final public byte WALK_SPEED = 4;    //speed player walks in pixels
    /**
     * Pads that must be pressed together before dropShields lowers the shield.
     */
    static final public byte MAX_PRESSURE = 2;
    /**
     * Ticks spent resting before targeting starts, counted by counter in move.
     */
    static final public short RESTTIME = 40;
    static final public short MIN_ATTACK_TIME = 100;
    
    //states the boss can be in
    static final public byte STATE_DEAD = 0; 
    static final public byte STATE_RESTING = 1;
    static final public byte STATE_TARGETING = 2;
    static final public byte STATE_ATTACK = 3;
    
    //animations of the boss
    static final public byte ANIM_STAND = 0;        //standing
    static final public byte ANIM_RUNLEFT = 1;      //running left
    static final public byte ANIM_RUNRIGHT = 2;     //running right
    static final public byte ANIM_RUNUP = 3;        //running up
    static final public byte ANIM_RUNDOWN = 4;      //running down
    static final public byte ANIM_TARGETING = 5;      //targeting
    
    //frame sequences used from spritesheet to display current animation
    static final public short[] FRAMES_STAND = { 0 };
    /**
     * Filled per boss id in the constructor. FRAMES_TARGETING stays null for every id but 7.
     */
    private short[] FRAMES_RUNRIGHT = null;
    private short[] FRAMES_RUNLEFT = null;
    private short[] FRAMES_RUNUP = null;
    private short[] FRAMES_RUNDOWN = null;
    private short[] FRAMES_TARGETING = null;
    
    Game game;
    /**
     * Last animation applied; setAnimation skips repeats of it.
     */
    private byte mAnimation;
    
    //members
    public short animate;
    public short health;
    public short maxhealth;
    public short shotDelayCounter;
    public short shotDelay;
    /**
     * Ticks left with the shield down; 0 means the shield is up.
     */
    public short shieldTimer;
    /**
     * Reset to 0 each time the shield comes back up.
     */
    public short numPressurePressed;
    public short shieldDownTime;
    public boolean dead;
    public Blood blood;
    public MyPoint ptStart;
    public MyPoint ptTarget;
    
    //types of bosses as follows
    //1 = chinchan - chainsword..destroyer of floors
    //2 = pengowin - big slam..crushes ground..temporarily displays bridge
    //3 = kangaroh - shoots down flying kicks where he lands
    //4 = madcow - repeatedly charges eating people
    //5 = borisbear - shoots towards
    //6 = zulumonkey - throws rocks downwards
    //7 = bincamel - sucks bars, military warehouse, barrels etc from outside and shoots
    private byte damage;
    public byte id;
    public byte state;
    public byte direction;  
    /**
     * Index into the player array of the player being hunted.
     */
    public byte targetID;
    
    //private members
    private short counter;   //timer during a state
    private short points;  //score awarded for killing the boss
    
    private short handTimer;
    private short speed;
    public Image imgCrosshair;
    /**
     * Ticks of attack left for ids 1, 4, 5, 6 and 7, and passes or slams left for ids 2 and 3.
     */
    private short attackCounter;
    private short targetTime;
    private short startAttackX1;
    private short startAttackX2;
    
    /** Creates a new instance of Boss */
    public Boss(Game g, byte ID, int x, int y) 
    {
        //set the game
        game = g;
                
        //get the boss id
        id = ID;
                
        //reset the boss to start in center screen
        targetID = 0;
        // Defaults for bosses whose case below doesn't override them.
        targetTime = 80;
        shieldDownTime = 200;
        // reset() runs here before any sprite exists. It gets through only because mAnimation
        // still holds its default 0, which equals ANIM_STAND, so setAnimation returns before
        // touching the sprite. It also copies maxhealth while that is still 0; the real health is
        // set once the switch has run.
        reset();
        
        ptStart = new MyPoint();
        ptStart.set(x,y);
        ptTarget = new MyPoint();    //targeting point

        numPressurePressed = 0;
        
        //set the blood
        blood = new Blood(30);
        
        //init shield offset..before we init the sprite itself as we may
        //use this to check the collisions
        game.sprShield.setOffset(0, 0);
        
        // Any failure while loading an image skips the rest of this block, including the sort
        // offset and collision setup.
        try
        {
            //load the crosshair image
            imgCrosshair = Image.createImage(Game.DATA_PATH + "crosshair.png");            
            
            //depending on id get obstacle type
            switch (id)
            {
                case 1: //chinchan - chainsword boss..destroyer of floors
                    FRAMES_RUNRIGHT = new short[4];
                    FRAMES_RUNRIGHT[0] = 1;
                    FRAMES_RUNRIGHT[1] = 2;
                    FRAMES_RUNRIGHT[2] = 1;
                    FRAMES_RUNRIGHT[3] = 3;
                    // All four directions share one array object. Changing an element here changes
                    // every direction, and setAnimation still resets to frame 0 on a direction
                    // change since it compares ids, not arrays.
                    FRAMES_RUNLEFT = FRAMES_RUNRIGHT;
                    FRAMES_RUNDOWN = FRAMES_RUNRIGHT;
                    FRAMES_RUNUP = FRAMES_RUNRIGHT;
                    
                    //set attributes of this boss
                    speed = (short)(game.TILE_SIZE / 8);      //how fast chinchan move
                    damage = 4;
                    points = 5000;
                    shotDelay = PISTOL_DELAY;   //how fast chinchan attacks
                    maxhealth = 600;         //how much damage he can take
                    
                    //creates its sprite
                    sprite = new MySprite(Image.createImage(Game.DATA_PATH + "chinchan.png"), game.CHINCHANW, game.CHINCHANH);
                    
                    break;                    
                case 2: //pengowin - big slam..crushes ground..temporarily displays bridge
                    FRAMES_RUNDOWN = new short[1];
                    FRAMES_RUNDOWN[0] = 1;
                    FRAMES_RUNLEFT = FRAMES_STAND;
                    FRAMES_RUNRIGHT = FRAMES_STAND;
                    FRAMES_RUNUP = FRAMES_STAND;
                    
                    //set attributes of this boss
                    speed = (short)(game.TILE_SIZE / 5);      //how fast pengowin move
                    damage = 1;
                    points = 6000;
                    shotDelay = PISTOL_DELAY;   //how fast pengowin attacks
                    maxhealth = 750;         //how much damage he can take
                    targetTime = 100;
                    shieldDownTime = 250;
                    
                    //reates its sprite
                    sprite = new MySprite(Image.createImage(Game.DATA_PATH + "pengowin.png"), game.PENGOWINW, game.PENGOWINH);
                    
                    break;                    
                case 3: //kangaroh - shoots down flying kicks where he lands
                    FRAMES_RUNLEFT = new short[1];
                    FRAMES_RUNLEFT[0] = 2;
                    FRAMES_RUNRIGHT = new short[1];
                    FRAMES_RUNRIGHT[0] = 3;
                    FRAMES_RUNDOWN = new short[2];
                    FRAMES_RUNDOWN[0] = 0;
                    FRAMES_RUNDOWN[1] = 1;
                    FRAMES_RUNUP = FRAMES_STAND;
                    
                    //set attributes of this boss
                    speed = (short)(game.TILE_SIZE / 4);      //how fast kangaroh move
                    damage = 2;
                    points = 6000;
                    shotDelay = PISTOL_DELAY;   //how fast kangaroh attacks
                    maxhealth = 900;         //how much damage he can take
                    targetTime = 100;
                    shieldDownTime = 200;
                    
                    //create its sprite
                    sprite = new MySprite(Image.createImage(Game.DATA_PATH + "kangarooboss.png"), game.KANGAROOW, game.KANGAROOH);                
                    
                    break;                    
                case 4: //madcow - repeatedly charges eating people
                    FRAMES_RUNRIGHT = new short[4];
                    FRAMES_RUNRIGHT[0] = 1;
                    FRAMES_RUNRIGHT[1] = 2;
                    FRAMES_RUNRIGHT[2] = 3;
                    FRAMES_RUNRIGHT[3] = 4;
                    FRAMES_RUNLEFT = FRAMES_RUNRIGHT;
                    FRAMES_RUNDOWN = FRAMES_RUNRIGHT;
                    FRAMES_RUNUP = FRAMES_RUNRIGHT;
                                        
                    //set attributes of this boss
                    speed = (short)(game.TILE_SIZE / 10);      //how fast madcow move
                    damage = 3;
                    points = 7000;
                    shotDelay = PISTOL_DELAY;   //how fast madcow attacks
                    maxhealth = 1100;         //how much damage he can take
                    
                    //create its sprite
                    sprite = new MySprite(Image.createImage(Game.DATA_PATH + "madcow.png"), game.MADCOWW, game.MADCOWH);
                    
                    break;
                case 5: //borisbear - shoots towards
                    FRAMES_RUNRIGHT = new short[2];
                    FRAMES_RUNRIGHT[0] = 2;
                    FRAMES_RUNRIGHT[1] = 3;
                    FRAMES_RUNLEFT = new short[1];
                    FRAMES_RUNLEFT[0] = 1;
                    FRAMES_RUNDOWN = FRAMES_STAND;                        
                    FRAMES_RUNUP = FRAMES_STAND;
                    
                    //set attributes of this boss
                    speed = (short)(game.TILE_SIZE / 10);     //how fast borisbear move
                    damage = 2;
                    points = 8000;
                    shotDelay = PISTOL_DELAY;  //how fast borisbear attacks
                    shieldDownTime = 270;
                    maxhealth = 1200;        //how much damage he can take
                    
                    //create its sprite
                    sprite = new MySprite(Image.createImage(Game.DATA_PATH + "borisbear.png"), game.BORISBEARW, game.BORISBEARH);
                    
                    break;
                case 6: //zulumonkey - throws rocks downwards
                    FRAMES_RUNRIGHT = new short[1];
                    FRAMES_RUNRIGHT[0] = 2;
                    FRAMES_RUNDOWN = new short[2];
                    FRAMES_RUNDOWN[0] = 1;
                    FRAMES_RUNDOWN[1] = 2;
                    FRAMES_RUNLEFT = FRAMES_STAND;                        
                    FRAMES_RUNUP = FRAMES_STAND;
                    
                    //set attributes of this boss
                    speed = (short)(game.TILE_SIZE / 5);      //how fast zulumonkey move
                    damage = 4;
                    points = 9000;
                    shotDelay = PISTOL_DELAY;   //how fast zulumonkey attacks
                    maxhealth = 1300;         //how much damage he can take
                    targetTime = 100;
                    shieldDownTime = 200;
                    
                    //setup shield to be positioned above boss
                    game.sprShield.setOffset(0, -game.TILE_SIZE);
                    
                    //create its sprite
                    sprite = new MySprite(Image.createImage(Game.DATA_PATH + "zulumonkey.png"), game.ZULUMONKEYW, game.ZULUMONKEYH);
                    
                    //begin with offset manipulations
                    
                    //reposition boss sprite to be at the top middle of the map
                    int iw = (sprite.getWidth() / 10) * 4;
                    // The collision box is inset 40% of the width from each side and 40% of the
                    // height from top and bottom. A 100 by 50 sprite gives iw 40 and ih 5; the
                    // integer division rounds 95 wide down to 36.
                    int ih = (sprite.getHeight() / 10);
                    sprite.defineCollisionRectangle(iw, ih * 4, -iw, -ih * 4);                    
                    // Centered horizontally on the game origin, with 80% of its height above it. A
                    // 50-pixel sprite sits 40 pixels up.
                    sprite.setOffset(game.x - (sprite.getWidth() / 2), game.y - ((sprite.getHeight() / 10) * 8));
                    
                    break;
                case 7: //bincamel - sucks bars, military warehouse, barrels etc from outside and shoots
                    FRAMES_RUNRIGHT = new short[4];
                    FRAMES_RUNRIGHT[0] = 2;
                    FRAMES_RUNRIGHT[1] = 3;
                    FRAMES_RUNRIGHT[2] = 4;
                    FRAMES_RUNRIGHT[3] = 5;
                    FRAMES_TARGETING = new short[1];
                    FRAMES_TARGETING[0] = 1;
                    FRAMES_RUNLEFT = FRAMES_RUNRIGHT;
                    FRAMES_RUNDOWN = FRAMES_RUNRIGHT;
                    FRAMES_RUNUP = FRAMES_RUNRIGHT;
                    
                    //set attributes of this boss
                    speed = (short)(game.TILE_SIZE / 7);      //how fast bincamel move
                    damage = 8;
                    points = 10000;
                    shotDelay = PISTOL_DELAY;   //how fast bincamel attacks
                    maxhealth = 2000;         //how much damage he can take
                    shieldDownTime = 170;
                    
                    sprite = new MySprite(Image.createImage(Game.DATA_PATH + "bincamel.png"), game.BINCAMELW, game.BINCAMELH);
                    
                    break;
            }
            
            //sort to be from base of sprite
            sortOffset = (short)(sprite.getHeight() / 3);
            
            // Zulumonkey placed and boxed its own sprite in its case. Every other boss is anchored
            // bottom-center on the game origin, with collision kept to the middle 80% of the width
            // and the bottom 20% of the height.
            if (id != 6)
            {
                //define the collision as only around the middle
                int iw = (sprite.getWidth() / 10) * 4;
                int ih = (sprite.getHeight() / 10);
                sprite.setOffset(game.x - (sprite.getWidth() / 2), game.y - (sprite.getHeight()));
                sprite.defineCollisionRectangle(iw, ih * 8, -iw, -ih);
            }
        }
        catch (Exception e)
        {
        }
        
        //set animation
        setAnimation(ANIM_STAND);        
        
        //moves the boss to a position
        moveto(ptStart);

        //setup boss attributes
        health = maxhealth;
        
        //switch to restiung state to start
        startRest();
    }
    
    /**
     * Puts the boss back into the resting state with full health and the stand animation, ready to
     * run again.
     */
    public void reset()
    {
        //reset regular boss attributes
        setAnimation(ANIM_STAND);
        health = maxhealth;
        
        animate = 0;    //momzero out cycle
        counter = 0;    //no time accumulated in a state
        dead = false;
        // -1 matches no ANIM_ value, so the next setAnimation call always loads its sequence, even
        // for ANIM_STAND. The constructor relies on this to apply FRAMES_STAND once the sprite is
        // built.
        mAnimation = -1;
        shotDelayCounter = 0;

        //begin with resting state
        state = STATE_RESTING;
        
        active = true;
        
        shieldTimer = 0;
    }
    
    //frees up boss
    public void free()
    {
        //free the object first
        super.free();
        
        //set images to null
        imgCrosshair = null;

        //free up all the rest
        ptTarget = null;
        ptStart = null;
        
        //free up blood
        if (blood != null)
        {
            blood.free();
            blood = null;
        }
        
        //set frame sequences to null
        if (FRAMES_RUNRIGHT != null)
            FRAMES_RUNRIGHT = null;
        if (FRAMES_RUNLEFT != null)
            FRAMES_RUNLEFT = null;
        if (FRAMES_RUNUP != null)
            FRAMES_RUNUP = null;
        if (FRAMES_RUNDOWN != null)
            FRAMES_RUNDOWN = null;
        if (FRAMES_TARGETING != null)
            FRAMES_TARGETING = null;        
    }
    
    /**
     * Steps ptWorld toward p by at most speed per axis, x first, then y. Each axis move is undone
     * if the cell under the new position is solid. Returns true and snaps exactly onto p once
     * within speed of it.
     */
    public boolean track(MyPoint p, int speed, boolean nextFrame)
    {
        boolean moving = false;
        int tx = ptWorld.x;
        int ty = ptWorld.y;

        //check x
        if ( p.x < ptWorld.x )
        {
            //moving flag
            moving = true;
            
            // Clamp to the target so a last step smaller than speed doesn't overshoot. With speed
            // 4 and a gap of 3, x lands on p.x.
            if ( (ptWorld.x - p.x) < speed )
            {
                ptWorld.x = (short)p.x;
            }
            else
                ptWorld.x -= speed;

            //set animation
            setAnimation(ANIM_RUNLEFT);

            //update sprite offset
            super.update(game,game.playscreen.world);
            
            //check left side middle which represents base of the body
            short cellid = (short)game.playscreen.world.groundMap.getCell(game.playscreen.world.groundMap.getColumn(ptWorld.x), game.playscreen.world.groundMap.getRow(ptWorld.y));                
            // The sprite offset is refreshed before this check because collideSolid is given this
            // boss. On a hit only the x step is undone, using the position saved at entry.
            if (game.playscreen.world.collideSolid(cellid, this,true))
            {
                ptWorld.x = tx;
                
                //translate the trees
                game.playscreen.world.translate();

                //update sprite offset
                super.update(game,game.playscreen.world);
            }
        }
        else if ( p.x > ptWorld.x )
        {
            //moving flag
            moving = true;
            
            if ( (p.x - ptWorld.x) < speed )
                ptWorld.x = (short)p.x;
            else
                ptWorld.x += speed;

            //set animation
            setAnimation(ANIM_RUNRIGHT);

            //update sprite offset
            super.update(game,game.playscreen.world);
            
            //check left side middle which represents base of the body
            short cellid = (short)game.playscreen.world.groundMap.getCell(game.playscreen.world.groundMap.getColumn(ptWorld.x), game.playscreen.world.groundMap.getRow(ptWorld.y));                
            if (game.playscreen.world.collideSolid(cellid, this,true))
            {
                ptWorld.x = tx;
                
                //translate the trees
                game.playscreen.world.translate();

                //update sprite offset
                super.update(game,game.playscreen.world);
            }
        }

        //check y
        if ( p.y < ptWorld.y )
        {
            if ( (ptWorld.y - p.y) < speed )
                ptWorld.y = (short)p.y;
            else
                ptWorld.y -= speed;

            //check if needs to change animation
            if (!moving)
            {
                //moving flag
                moving = true;
                
                // A horizontal move already chose left or right, so a vertical step changes the
                // animation only when x did not move.
                setAnimation(ANIM_RUNUP);
            }

            //update sprite offset
            super.update(game,game.playscreen.world);
            
            //check left side middle which represents base of the body
            short cellid = (short)game.playscreen.world.groundMap.getCell(game.playscreen.world.groundMap.getColumn(ptWorld.x), game.playscreen.world.groundMap.getRow(ptWorld.y));                
            if (game.playscreen.world.collideSolid(cellid, this,true))
            {
                ptWorld.y = ty;
                
                //translate the trees
                game.playscreen.world.translate();

                //update sprite offset
                super.update(game,game.playscreen.world);
            }
        }
        else if ( p.y > ptWorld.y )
        {
            if ( (p.y - ptWorld.y) < speed )
                ptWorld.y = (short)p.y;
            else
                ptWorld.y += speed;

            //check if needs to change animation
            if (!moving)
            {
                //moving flag
                moving = true;
                
                setAnimation(ANIM_RUNDOWN);
            }

            //update sprite offset
            super.update(game,game.playscreen.world);
            
            //check left side middle which represents base of the body
            short cellid = (short)game.playscreen.world.groundMap.getCell(game.playscreen.world.groundMap.getColumn(ptWorld.x), game.playscreen.world.groundMap.getRow(ptWorld.y));                
            if (game.playscreen.world.collideSolid(cellid, this,true))
            {
                ptWorld.y = ty;
                
                //translate the trees
                game.playscreen.world.translate();

                //update sprite offset
                super.update(game,game.playscreen.world);
            }
        }

        // The frame only advances on ticks the caller marks. For chinchan a boss that didn't move
        // on such a tick switches to the run-down sequence; the other ids keep their current one.
        if (nextFrame)
        {
            if (!moving)
            {
                switch (id)
                {
                    //fallthrough intentional
                    case 1: //chinchan - chainsword boss..destroyer of floors
                        // Falling through to default is harmless, as default only breaks.
                        setAnimation(ANIM_RUNDOWN);
                    default:
                        break;
                }
            }
            
            //change frame
            sprite.nextFrame();
        }
                        
        //check if within speed, then no movement required
        if (ptWorld.getDistance(p.x, p.y, true) <= speed)
        {
            ptWorld.set(p.x, p.y);
            return true;
        }
        
        return false;
    }
    
    /**
     * shieldTimer is nonzero only while the shield is down; draw paints the shield only when it is
     * 0. A pending countdown is never restarted. Once at least MAX_PRESSURE pads are pressed,
     * every object with id 49 is deactivated until update's countdown runs out.
     */
    public void dropShields(World world)
    {
        //exit if shields are active
        if (shieldTimer > 0)
            return;
        
        //see if enough pressurepads are pressed on the ground
        if (numPressurePressed >= Boss.MAX_PRESSURE)
        {                
            //set shield timer
            shieldTimer = shieldDownTime;
            
            //find the pressurepads
            for (int o=0;o < world.numObjects; o++)
            {
                //find a pressurepad
                if (world.object[o].id == World.OBJECT_PRESSURE)
                    world.object[o].active = false;  //set to false
            }
        }
    }
    
    /**
     * Updates the sprite, runs the state machine, counts down the shield and, when it expires,
     * re-arms and scatters the pressure pads. It also registers the kill once.
     */
    public void update(Game game, World world)
    {
        //update the sprite
        super.update(game,world);
        
        // While a popup is active the sprite still updates, but the boss doesn't move, animate,
        // count shield time or register death.
        if (game.popup.isActive)
            return;
        
        //boss move animate
        move(world);
        
        //advance the animations
        animate++;
        // animate toggles between 0 and 1 each tick.
        if (animate > 1)
            animate = 0;
        
        //check if the shields are down and to reset
        if (shieldTimer > 0)
        {
            shieldTimer--;
            if (shieldTimer <= 0)
            {
                //reset the shield timer to zero
                shieldTimer = 0;
                
                //borisbear is 3 rows higher than other bosses as he shoots 3 times
                //to move the bullet array 3 rows
                int tileBorder = 2;
                // Boris's pads are kept 3 rows further from the bottom edge. With 20 rows and a
                // border of 2 the row range is RandNum(2, 15) instead of RandNum(2, 18).
                int bulletShield = 0;
                if (id == 5)
                    bulletShield = 3;
                
                //iterate through all objects
                for (int o=0;o < world.numObjects; o++)
                {
                    //find a pressurepad
                    if (world.object[o].id == World.OBJECT_PRESSURE)
                    {
                        //reset
                        world.object[o].active = true;
                        world.object[o].burned = false;
                        
                        numPressurePressed = 0; //reset counter
                        
                        //randomize the cell origin
                        int r = Utils.RandNum(tileBorder,world.groundMap.getRows() - tileBorder - bulletShield);
                        int c = Utils.RandNum(tileBorder,world.groundMap.getColumns() - tileBorder );

                        //calculate x,y
                        int startx = (c * game.TILE_SIZE);
                        // The pad is placed one tile below the top of its chosen row, so y = (r +
                        // 1) * TILE_SIZE. Row 4 with 16-pixel tiles gives 80.
                        int starty = ((r * game.TILE_SIZE) + game.TILE_SIZE);
                        
                        //move the pressurepad to a position
                        world.object[o].moveto(startx, starty);
                        
                        //set the world.object cell point
                        world.object[o].ptCell.set(c,r);
                    }
                }
            }
        }
        
        // Health is clamped so draw and the health bar never see a negative value. The shield is
        // put back so no countdown runs after death.
        if (health <= 0)
        {
            health = 0;     //keep at zero
            shieldTimer = 0;
            
            //we are dead, check if this was a death this frame
            if (!dead)
            {
                //not dead, so this must be the first death this frame
                //+points with kill
                state = Boss.STATE_DEAD;
                // dead makes the kill score count once, even though health stays at 0 on every
                // later tick.
                dead = true;
                
                //increase player points with a kill
                game.sinfo[game.infoSlot].score += points;
                
                //set standing animation
                setAnimation(ANIM_STAND);
            }
            
            return;
        }
    }
    
    /**
     * Paints the boss, then the shield frames while the shield is up, then the bobbing reaction
     * sprite once health reaches 0.
     */
    public void draw(Graphics g)
    {
        //only paint image if onscreen
        if (!onscreen)
            return;
        
        //draw the sprite first
        super.draw(g);
        
        //draw the shield over if present
        if (shieldTimer == 0)
        {
            //set the shield position the same as the x,y of the sprite
            int sx = ptScreen.x + (sprite.getWidth() / 2) - (game.sprShield.getWidth() / 2);
            int sy = ptScreen.y + (sprite.getHeight() / 2) - (game.sprShield.getHeight() / 2);

            // With 0 pads pressed both frames are painted, with 1 only frame 1, and with 2 or more
            // neither. This lines up with MAX_PRESSURE being 2.
            if (numPressurePressed < 1)
            {                
                //set the frame to the pressurepad
                game.sprShield.setFrame(0);
                game.sprShield.setPosition(sx, sy);
                
                //draw
                game.sprShield.paint(g);
            }
            
            if (numPressurePressed < 2)
            {                
                //set the frame to the shield
                game.sprShield.setFrame(1);
                game.sprShield.setPosition(sx, sy);
                
                //draw
                game.sprShield.paint(g);
            }
        }
        
        if (health <= 0)
        {
             //draw hands up
            int x = ptScreen.x + (sprite.getWidth() / 2) - (game.playscreen.world.sprReaction.getWidth() / 2);
            int y = ptScreen.y - ((game.playscreen.world.sprReaction.getHeight() / 10) * 6);

            //set pistolshot image
            game.playscreen.world.sprReaction.setFrame(4); //oof
            // handTimer cycles 10 down to 1 on each onscreen draw, lifting the reaction sprite by
            // that many pixels. Offscreen draws return before it changes.
            game.playscreen.world.sprReaction.setPosition(x, y - handTimer);
            game.playscreen.world.sprReaction.paint(g);            
        }
        
        // This runs on every onscreen draw, alive or dead, so the bob is already in phase when the
        // boss dies.
        handTimer--;
        if (handTimer <= 0)
            handTimer = 10;
    }
    
    public void startRest()
    {
        //switch state
        state = STATE_RESTING;

        //reset time
        counter = 0;

        setAnimation(ANIM_STAND);
    }
    
    /**
     * Sets the target and the start position for the id's attack pattern. It also loads
     * attackCounter as either a tick count or a pass count.
     */
    public void startAttack()
    {
        //switch state
        state = STATE_ATTACK;

        //reset time
        counter = 0;
        
        switch (id)
        {
            case 1: //chinchan - chainsword boss..destroyer of floors
                ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x, game.playscreen.world.player[targetID].ptWorld.y);
                attackCounter = 100;        //how long chinchan attacks
                break;
            case 2: //pengowin - big slam..crushes ground..temporarily displays bridge
                ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x, game.playscreen.world.player[targetID].ptWorld.y);
                attackCounter = 3;                   //how many slams
                // The slam starts one tile above the start row at the target's x. Attack then
                // drops it by speed each tick until it passes below the ground map.
                moveto(ptTarget.x, ptStart.y - game.TILE_SIZE);
                break;
            case 3: //kangaroh - shoots down flying kicks where he lands
                ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x, game.playscreen.world.player[targetID].ptWorld.y);
                attackCounter = 3;
                // Both edges are one tile outside the ground map, measured from the game origin.
                // X2 also adds the map width, so the passes sweep the whole map plus a tile either
                // side.
                startAttackX1 = (short)(game.x - game.TILE_SIZE + game.playscreen.world.groundMap.getX());
                startAttackX2 = (short)(game.x + game.TILE_SIZE + game.playscreen.world.groundMap.getX() + game.playscreen.world.groundMap.getWidth());
                // attackCounter is 3 (odd), so kangaroh always starts at startAttackX2. The first
                // pass then runs left toward startAttackX1.
                if ((attackCounter % 2) == 0)
                    moveto(startAttackX1, ptTarget.y);
                else
                    moveto(startAttackX2, ptTarget.y);
                break;
            case 4: //madcow - repeatedly charges eating people
                attackCounter = 100;        //how long madcow attacks
                // Madcow is placed on the point fixed during targeting; Attack does not move it
                // further.
                moveto(ptTarget);
                break;
            case 5: //borisbear - shoots towards
                attackCounter = 100;        //how long borisbear attacks
                break;
            case 6: //zulumonkey - throws rocks downwards
                ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x, game.playscreen.world.player[targetID].ptWorld.y);
                attackCounter = 100;        //how long zulumonkey attacks
                // For zulumonkey, startAttackX1 holds a vertical position, set in Targeting case
                // 6, not an x. Here it is passed as the y of moveto.
                moveto(ptTarget.x, startAttackX1);
                break;
            case 7: //bincamel - sucks bars, military warehouse, barrels etc from outside and shoots
                ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x, game.playscreen.world.player[targetID].ptWorld.y);
                attackCounter = 100;        //how long bincamel attacks
                break;
            default:
                break;
        }

        //reset animation
        setAnimation(ANIM_STAND);
    }

    public void startTargeting()
    {
        //switch state
        state = STATE_TARGETING;

        //reset time
        counter = 0;
        
        //pick a random player to target
        targetID = (byte)Utils.RandNum(0, 2);

        //reset animation
        setAnimation(ANIM_STAND);
    }
    
    /**
     * Runs one tick of the id's attack and calls startRest when its counter reaches 0. Ids 2, 3
     * and 6 also move back to ptStart.
     */
    private void Attack()
    {
        boolean nextFrame = false;
        switch (id)
        {
            case 1: //chinchan - chainsword boss..destroyer of floors
            case 7: //bincamel - sucks bars, military warehouse, barrels etc from outside and shoots
                //counter up to reset
                attackCounter--;
                if (attackCounter < 0)
                    attackCounter = 0;
                
                //check the targets if the boss hands are lining them up
                nextFrame = (game.currframe % 8 == 0);
                if (nextFrame)
                {
                    for (int i=0;i<3;i++)
                    {
                        // A player within two tiles is hit: 32 pixels with 16-pixel tiles. Damage
                        // lands only on every eighth frame, so chinchan with damage 4 takes 4
                        // health per 8 frames.
                        if (ptWorld.getDistance(game.playscreen.world.player[i].ptWorld.x, game.playscreen.world.player[i].ptWorld.y, true) <= (2 * game.TILE_SIZE))
                        {
                            game.playscreen.world.player[i].health -= damage;
                            game.playscreen.world.player[i].blood.startDrop(game.playscreen.world.player[i].ptWorld, game.TILE_SIZE/6,game);

                            //only set health bar counter if not the player controlling map
                            if (i != game.playscreen.world.currplayer)
                                game.playscreen.world.player[i].healthBarCounter = 100;
                        }
                    }
                }
                
                if (id == 7)
                    setAnimation(ANIM_RUNDOWN);
                
                //boss moves towards the target
                if (track(ptTarget,speed,nextFrame))
                    //went to the target and hit player
                    if (attackCounter == 0)
                        startRest();
                break;
            case 2: //pengowin - big slam..crushes ground..temporarily displays bridge
                nextFrame = (game.currframe % 8 == 0);
                if (ptWorld.y == ptStart.y - game.TILE_SIZE)
                {
                }
                
                //check player location and on impact with ground
                for (int i=0;i<3;i++)
                {
                    if (ptWorld.getDistance(game.playscreen.world.player[i].ptWorld.x, game.playscreen.world.player[i].ptWorld.y, true) <= (2 * game.TILE_SIZE))
                    {
                        //decrease damage every other frame
                        if (game.currframe % 2 == 0)
                            game.playscreen.world.player[i].health -= damage;

                        //start drop on next frame
                        if (nextFrame)
                            game.playscreen.world.player[i].blood.startDrop(game.playscreen.world.player[i].ptWorld, game.TILE_SIZE/6,game);
                        
                        //only set health bar counter if not the player controlling map
                        if (i != game.playscreen.world.currplayer)
                            game.playscreen.world.player[i].healthBarCounter = 100;
                    }
                }
                
                //check to target when off the map
                //drop downwards and then when imminent impact patch the pass
                moveto(ptWorld.x, ptWorld.y + speed);
                
                // Once below the map, the boss is put back above the current target for the next
                // slam, and one slam is counted.
                if (ptWorld.y > game.playscreen.world.groundMap.getHeight())
                {
                    //reposition to attack
                    ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x, game.playscreen.world.player[targetID].ptWorld.y);
                    moveto(ptTarget.x, ptStart.y - game.TILE_SIZE);
                    
                    //counter up to reset
                    attackCounter--;
                    if (attackCounter < 0)
                        attackCounter = 0;
                }
                
                setAnimation(ANIM_RUNDOWN);
                
                if (attackCounter == 0)
                {
                    startRest();
                    //move boss back to starting spot
                    moveto(ptStart);
                }
                break;
            case 3: //kangaroh - shoots down flying kicks where he lands
                nextFrame = (game.currframe % 8 == 0);
                if (ptWorld.x != startAttackX1)
                {
                }
                if (ptWorld.x == startAttackX2)
                {
                }
                
                for (int i=0;i<3;i++)
                {
                    if (ptWorld.getDistance(game.playscreen.world.player[i].ptWorld.x, game.playscreen.world.player[i].ptWorld.y, true) <= (2 * game.TILE_SIZE))
                    {
                        //decrease damage every third frame
                        if (game.currframe % 3 == 0)
                            game.playscreen.world.player[i].health -= damage;
                        
                        //start drop on next frame
                        if (nextFrame)
                            game.playscreen.world.player[i].blood.startDrop(game.playscreen.world.player[i].ptWorld, game.TILE_SIZE/6,game);
                        
                        //only set health bar counter if not the player controlling map
                        if (i != game.playscreen.world.currplayer)
                            game.playscreen.world.player[i].healthBarCounter = 100;
                    }
                }
                
                // attackCounter parity picks the pass direction: odd moves left, even moves right.
                // Starting at 3 gives left, right, left. Each pass ends past the far edge, where
                // the counter drops by one and the next pass starts.
                if ((attackCounter % 2) == 0)
                {                                        
                    //kangaroh moves right
                    moveto(ptWorld.x + speed, ptWorld.y);

                    if (ptWorld.x > startAttackX2)
                    {
                        //reposition to attack
                        ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x, game.playscreen.world.player[targetID].ptWorld.y);
                        moveto(startAttackX2, ptTarget.y);

                        //counter up to reset
                        attackCounter--;
                        if (attackCounter < 0)
                            attackCounter = 0;
                    }
                    
                    setAnimation(ANIM_RUNRIGHT);
                }
                else
                {
                    //kangaroh moves left
                    moveto(ptWorld.x - speed, ptWorld.y);

                    if (ptWorld.x < startAttackX1)
                    {
                        //reposition to attack
                        ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x, game.playscreen.world.player[targetID].ptWorld.y);
                        moveto(startAttackX1, ptTarget.y);

                        //counter up to reset
                        attackCounter--;
                        if (attackCounter < 0)
                            attackCounter = 0;
                    }
                    
                    setAnimation(ANIM_RUNLEFT);
                }
                
                if (attackCounter == 0)
                {
                    startRest();
                    //move boss to start pos
                    moveto(ptStart);
                }
                break;
            case 4: //madcow - repeatedly charges eating people
                setAnimation(ANIM_RUNRIGHT);
                
                //counter up to reset
                attackCounter--;
                if (attackCounter < 0)
                    attackCounter = 0;
            
                //eats players and hurts them
                if (game.currframe % 5 == 0)
                {
                    for (int i=0;i<3;i++)
                    {
                        if (ptWorld.getDistance(game.playscreen.world.player[i].ptWorld.x, game.playscreen.world.player[i].ptWorld.y, true) <= (2 * game.TILE_SIZE))
                        {
                            game.playscreen.world.player[i].health -= damage;
                            game.playscreen.world.player[i].blood.startDrop(game.playscreen.world.player[i].ptWorld, game.TILE_SIZE/6,game);

                            //only set health bar counter if not the player controlling map
                            if (i != game.playscreen.world.currplayer)
                                game.playscreen.world.player[i].healthBarCounter = 100;
                        }
                    }
                }
                
                // The sprite advances one frame every 4 attack ticks, so the run sequence plays at
                // a quarter of the tick rate.
                if ((attackCounter % 4) == 0)
                    sprite.nextFrame();
                
                if (attackCounter == 0)
                    startRest();
                
                break;
            case 5: //borisbear - shoots towards                
                setAnimation(ANIM_RUNRIGHT);
                
                //counter up to reset
                attackCounter--;
                if (attackCounter < 0)
                    attackCounter = 0;
            
                //hurts players in line of sight
                if (game.currframe % 8 == 0)
                {
                    for (int i=0;i<3;i++)
                    {
                        // Boris hits every player in line of sight every eighth frame, with no
                        // distance limit.
                        if (game.playscreen.world.isInLineOfSight(this, game.playscreen.world.player[i], null))
                        {
                            game.playscreen.world.player[i].health -= damage;
                            game.playscreen.world.player[i].blood.startDrop(game.playscreen.world.player[i].ptWorld, game.TILE_SIZE/6,game);

                            //only set health bar counter if not the player controlling map
                            if (i != game.playscreen.world.currplayer)
                                game.playscreen.world.player[i].healthBarCounter = 100;
                        }
                    }
                }
                
                if ((attackCounter % 4) == 0)
                    sprite.nextFrame();
                
                if (attackCounter == 0)
                    startRest();                
                
                break;
            case 6: //zulumonkey - throws rocks downwards                                
                // TILE_SIZE * 3 is taken before halving: 16 gives 24, and 15 gives 22.
                int range = (game.TILE_SIZE * 3 / 2);
                
                if (game.currframe % 7 == 0)
                {
                    for (int i=0;i<3;i++)
                    {                        
                        // Only x is compared, so any player in a vertical band 1.5 tiles either
                        // side of the boss is hit, whatever its y.
                        if ((ptWorld.x - range <= game.playscreen.world.player[i].ptWorld.x) && 
                            (ptWorld.x + range >= game.playscreen.world.player[i].ptWorld.x))
                        {
                            game.playscreen.world.player[i].health -= damage;
                            game.playscreen.world.player[i].blood.startDrop(game.playscreen.world.player[i].ptWorld, game.TILE_SIZE/6,game);

                            //only set health bar counter if not the player controlling map
                            if (i != game.playscreen.world.currplayer)
                                game.playscreen.world.player[i].healthBarCounter = 100;
                        }
                    }
                }
                
                //counter up to reset
                attackCounter--;
                if (attackCounter < 0)
                    attackCounter = 0;
                
                setAnimation(ANIM_RUNDOWN);
            
                if ((attackCounter % 2) == 0)
                    sprite.nextFrame();
                
                if (attackCounter == 0)
                {
                    startRest();
                    //move boss to start pos
                    moveto(ptStart);
                }
                break;
            default:
                break;
        }
        
    }
    
    private void Targeting()
    {
        // counter is reset by startTargeting and incremented by move after this runs. The boss
        // targets for targetTime ticks: 80 by default, 100 for ids 2, 3 and 6.
        if (counter < targetTime)
        {
            switch (id)
            {
                case 2: //pengowin - big slam..crushes ground..temporarily displays bridge
                    ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x, game.playscreen.world.player[targetID].ptWorld.y);
                    moveto(ptTarget.x, ptStart.y);
                    break;
                case 3: //kangaroh - shoots down flying kicks where he lands
                    ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x, game.playscreen.world.player[targetID].ptWorld.y);
                    setAnimation(ANIM_RUNDOWN);
                    if ((game.currframe % 3) == 0)
                        sprite.nextFrame();
                    break;
                // With the default targetTime of 80, madcow stops tracking at tick 70 and charges
                // at the point it had then.
                case 4: //madcow - repeatedly charges eating people
                    //stop following the player shortly before the charge
                    if (counter < (targetTime - 10))
                    {
                        //keep updating target point until gets closer
                        ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x, game.playscreen.world.player[targetID].ptWorld.y);
                    }
                    break;
                case 5: //borisbear - shoots towards                
                    setAnimation(ANIM_RUNLEFT);
                    break;
                case 6: //zulumonkey - throws rocks downwards
                    ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x, game.playscreen.world.player[targetID].ptWorld.y);
                    // startAttackX1 is reused here as the row zulumonkey hangs at during the
                    // attack, one tile above the sprite's height below the map top. startAttack
                    // reads it back as a y.
                    startAttackX1 = (short)(game.y + game.playscreen.world.groundMap.getY() + sprite.getHeight() - (1 * game.TILE_SIZE));
                    moveto(ptTarget.x, startAttackX1);
                    setAnimation(ANIM_RUNRIGHT);
                    break;
                case 7: //bincamel - sucks bars, military warehouse, barrels etc from outside and shoots
                    ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x, game.playscreen.world.player[targetID].ptWorld.y);
                    // Only bincamel fills FRAMES_TARGETING, and this is the only place
                    // ANIM_TARGETING is requested.
                    setAnimation(ANIM_TARGETING);
                    break;
                default:
                    ptTarget.set(game.playscreen.world.player[targetID].ptWorld.x, game.playscreen.world.player[targetID].ptWorld.y);
                    break;
            }      
        }
        else
            startAttack(); //begin attack
    }

    /**
     * Waits RESTTIME ticks of counter, then starts targeting.
     */
    private void Rest()
    {
        //boss waits in the state for to do something interesting
        if (counter >= RESTTIME)
        {
            //switch to targeting state
            startTargeting();
        }
    }
    
    public void move(World world)
    {
        // A dead boss stops its state machine, but update still runs the shield countdown.
        if (health <= 0)
            return;

        //run the boss state
        switch (state)
        {
            // These literals must stay equal to STATE_RESTING, STATE_TARGETING and STATE_ATTACK.
            // STATE_DEAD is never dispatched, since move returns early once health is 0.
            case 1:
                Rest();
                break;
            case 2:
                Targeting();
                break;
            case 3:
                Attack();
                break;
        }     
        
        counter++;
        // counter is capped so the short can't wrap past 32767. The highest threshold read from it
        // is targetTime (at most 100) or RESTTIME (40), so the cap never shortens a wait.
        if (counter > 1000)
            counter = 1000;
    }
    
    public void setAnimation(byte newAnimation)
    {        
        // Returning on the same animation lets callers request it every tick without restarting
        // the sequence at frame 0. Switching always restarts at frame 0, even when two ids share
        // one array.
        if (newAnimation == mAnimation)
            return;

        //set frame
        sprite.setFrame(0);

        //set animation
        switch (newAnimation)
        {
            case ANIM_STAND:
                //loop animation 1
                sprite.setFrameSequence(FRAMES_STAND);
                // direction follows the animation: stand, down and targeting face down.
                direction = Game.DIRECTION_DOWN;
                break;
            case ANIM_RUNLEFT:
                //loop animation 1
                sprite.setFrameSequence(FRAMES_RUNLEFT);
                direction = Game.DIRECTION_LEFT;
                break;
            case ANIM_RUNRIGHT:
                //loop animation 2
                sprite.setFrameSequence(FRAMES_RUNRIGHT);
                direction = Game.DIRECTION_RIGHT;
                break;
            case ANIM_RUNUP:
                //loop animation 2
                sprite.setFrameSequence(FRAMES_RUNUP);
                direction = Game.DIRECTION_UP;
                break;
            case ANIM_RUNDOWN:
                //loop animation 2
                sprite.setFrameSequence(FRAMES_RUNDOWN);
                direction = Game.DIRECTION_DOWN;
                break;
            case ANIM_TARGETING:
                //loop animation 2
                sprite.setFrameSequence(FRAMES_TARGETING);
                direction = Game.DIRECTION_DOWN;
                break;
            default:
                break;
        }

        // Recorded only after the sequence is set, so a later call with the same value is skipped.
        mAnimation = newAnimation;
    }
}
