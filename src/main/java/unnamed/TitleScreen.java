/*
 * Runs the title menu. The constructor loads the title images and three sub-screens (keyboard,
 * manage-games and options), and `reset` places the popup and picks the starting cursor.
 * `keyReleased` sends keys to the first active sub-screen, or else moves the cursor; FIRE only
 * starts a blinds wipe. `Render` draws the active sub-screen or the menu, and calls `doNext` once
 * the wipe completes, so a choice takes effect only after the wipe ends. A nonzero `exit` takes
 * over both rendering and input.
 */
package unnamed;

import com.prilatix.jengine.GameBase;
import com.prilatix.jengine.MyColor;
import com.prilatix.jengine.MyScreen;
import com.prilatix.jengine.MySprite;
import com.prilatix.jengine.Utils;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TitleScreen extends MyScreen
{
    private Game game;

    private Image imgTitle;
    private MySprite sprFlag;

    private boolean playedExplode;

    // cursor stuff
    private final static byte CURSOR_NEWGAME = 0;
    private final static byte CURSOR_LOADGAME = 1;
    private final static byte CURSOR_OPTIONS = 2;
    private final static byte CURSOR_EXIT = 3;
    /**
     * Holds one of the four CURSOR values, which also serves as the frame index of `sprOptions`.
     */
    short cursor;
    /**
     * Equals 4 and is the upper bound that `keyReleased` wraps the cursor against.
     */
    final static byte NUM_OPTIONS = CURSOR_EXIT + 1;
    int optionsYp, arrowYp;

    public KeyboardScreen keyboardscreen;
    public ManageGamesScreen managegamesscreen;

    public OptionsScreen optionsscreen;


    /**
     * When nonzero, `Render` hands control to the loader and `keyReleased` ignores every key.
     */
    public byte exit;
    public final static byte EXIT_DEMO = 1;

    public TitleScreen(Game mygame)
    {
        game = mygame;
        exit = 0;
        playedExplode = false;
        Load();
        reset();
    }

    public void Load()
    {
        try {
            // The flag sits 13/20 of the way down the screen, for example at y=143 when the height
            // is 220.
            sprFlag = new MySprite(Image.createImage(Game.DATA_PATH + game.dpath + "usflag.png"), game.FLAGW, game.FLAGH);
            sprFlag.setPosition(game.wcenter - sprFlag.getWidth()/2, (game.height/20) * 13);

            imgTitle = Image.createImage(Game.DATA_PATH + game.dpath + "title.png");
        }catch (Exception e) {}

        keyboardscreen = new KeyboardScreen(game);
        keyboardscreen.Load();

        managegamesscreen = new ManageGamesScreen(game);
        managegamesscreen.Load();

        optionsscreen = new OptionsScreen(game);
        optionsscreen.Load();
    }

    /**
     * Releases the images and frees each sub-screen; `Load` must run again before this screen is
     * drawn or given input.
     */
    public void Free()
    {
        imgTitle = null;

        sprFlag.free();
        sprFlag = null;

        keyboardscreen.Free();
        keyboardscreen = null;

        managegamesscreen.Free();
        managegamesscreen = null;

        optionsscreen.Free();
        optionsscreen = null;
    }

    public void reset()
    {
        game.resh = game.render.getOriginalResHeight();
        game.popup.setMinWidth(game.width - game.FONTW);
        game.popup.setPosition (game.popup.getMinWidth()/(game.FONTW/2), game.y + game.FONTW/2);
        game.popup.center = true;
        
        game.wipe.reset();

        game.cmdY = (short) ((game.y + game.render.getOriginalResHeight()) - game.COMMANDH);

        // For a height of 220, the options sit at y=165, and the arrow sits below them by the
        // sprite height plus 4.
        optionsYp = (short) ((game.height/20) * 15);
        arrowYp = optionsYp + game.sprOptions.getHeight() + game.height/50;
        // New game is the default unless `haveSavedData` is set and some slot has a non-empty
        // name.
        cursor = CURSOR_NEWGAME;
        // Only a slot with a non-empty name counts as a save. Every slot is checked.
        if (game.haveSavedData)
        {
            // start on "load game" when any save slot is in use
            for (int r = 0; r < Game.MAX_NUM_GAMES; r++)
            {
                if (game.sinfo[r] != null && game.sinfo[r].name != null && game.sinfo[r].name.length() > 0)
                {
                    cursor = CURSOR_LOADGAME;

                    break;
                }
            }
        }
    }


    public void Render(Graphics g)
    {
        // Clears the screen to black.
        game.render.ClearScreen(g, 0, 0, 0);

        // EXIT SUB-SCREEN
        if (exit > 0)
        {
            switch (exit)
            {
                // Returns right after starting the demo state, so no menu is drawn on this frame.
                case EXIT_DEMO: game.loader.Start(Game.GS_DEMO); break;
            }
            return;
        }

        // SUB-SCREENS
        if (keyboardscreen.isActive)
        {
            // A sub-screen replaces the whole menu; if several are active, the keyboard,
            // manage-games and options screens take priority in that order.
            keyboardscreen.Render(g);
            return;
        }
        else if (managegamesscreen.isActive)
        {
            managegamesscreen.Render(g);
            return;
        }
        else if (optionsscreen.isActive)
        {
            optionsscreen.Render(g);
            return;
        }

        // draw title screen & flag
        if (!playedExplode) playedExplode = true;
        // The title image is centred on the screen.
        g.drawImage(imgTitle, game.wcenter - imgTitle.getWidth()/2, game.hcenter - imgTitle.getHeight()/2, Graphics.LEFT | Graphics.TOP);
        sprFlag.nextFrame();
        sprFlag.paint(g);

        // draw options
        game.sprOptions.setPosition(game.wcenter - game.sprOptions.getWidth() / 2, optionsYp);
        // The frame number shown is the same as the cursor value.
        switch (cursor)
        {
        case CURSOR_NEWGAME:
            game.sprOptions.setFrame(0); break;
        case CURSOR_LOADGAME:
            game.sprOptions.setFrame(1); break;
        case CURSOR_OPTIONS:
            game.sprOptions.setFrame(2); break;
        case CURSOR_EXIT:
            game.sprOptions.setFrame(3); break;
        }

        // draw arrows
        if ( (game.currframe / 2) % game.render.getMaxFramesPerSecond() != 0)
        {
            // Hidden when `currframe/2` is a multiple of the maximum fps. With 15 fps this is
            // `currframe` 0, 1, 30, 31 and so on, so the arrow blinks off for two frames in every
            // thirty.
            game.sprArrow.setFrame(0);
            game.sprArrow.setPosition(game.wcenter - game.sprArrow.getWidth() / 2, arrowYp);
            game.sprArrow.paint(g);
        }


        // The 176x220 build skips the "to select" text box.
        if (game.buildType != GameBase.BUILDTYPE_176x220)
            Utils.drawTextbox(g, game.strToSelect, game.smallfont, Utils.JUSTIFY_CENTER, Utils.VALIGN_BOTTOM, game.reswc, game.y + game.resh, MyColor.BLACK, MyColor.WHITE, 4);

        // Painted after the text box, so the options sprite lies on top of it.
        game.sprOptions.paint(g);

        // draw effects
        game.wipe.paint(g);
        // go to next screen
        if (game.wipe.isComplete())
        {
            // Resetting before `doNext` stops the finished wipe from firing again on the next
            // frame.
            game.wipe.reset();
            doNext();
        }

        game.showFPS(g);
    }

    public void keyPressed(int keyCode)
    {
    }

    public void keyReleased(int gameAction)
    {
        // Keys are ignored while a wipe runs, so the choice cannot change between FIRE and
        // `doNext`.
        if (game.wipe.IsActive()) {}
        else if (exit > 0)
        {
        }
        else if (keyboardscreen.isActive)
        {
            keyboardscreen.keyReleased(gameAction);
            return;
        }
        else if (managegamesscreen.isActive)
        {
            managegamesscreen.keyReleased(gameAction);
            return;
        }
        else if (optionsscreen.isActive)
        {
            optionsscreen.keyReleased(gameAction);
            return;
        }
        else
        {
            switch (gameAction)
            {
                case Canvas.UP:
                    cursor--;
                    // Wraps around: UP from 0 goes to 3, and DOWN from 3 goes back to 0.
                    if (cursor < 0) cursor = CURSOR_EXIT;
                    break;
                    
                case Canvas.DOWN:
                    cursor++;
                    if (cursor >= NUM_OPTIONS) cursor = CURSOR_NEWGAME;
                    break;

                case Canvas.FIRE:
                    // Does not act on the choice here; `Render` calls `doNext` when the wipe
                    // completes.
                    game.wipe.BlindsOut(Game.NUM_BLINDS);
                    break;
            }

            game.render.getInput();
        }
    }

    public void doNext()
    {
        switch (cursor)
        {
            case CURSOR_NEWGAME:
                // Counts the slots whose trimmed name is non-empty, so a whitespace-only name is
                // not counted here.
                byte numSaved = 0;
                for (byte s = 0; s < Game.MAX_NUM_GAMES; s++)
                    if (game.sinfo[s].name.trim().length() > 0) numSaved++;

                // all save slots taken: let the player delete one first
                if (numSaved >= Game.MAX_NUM_GAMES)
                {
                    // With every slot filled, the manage-games screen opens in overwrite mode
                    // instead of starting a new name.
                    managegamesscreen.mode = ManageGamesScreen.MODE_OVERWRITE;
                    managegamesscreen.Show();
                }
                else
                {
                    // At least one slot is free, so the keyboard screen is shown.
                    keyboardscreen.Show();
                }
                break;

            case CURSOR_LOADGAME:
                managegamesscreen.mode = ManageGamesScreen.MODE_LOAD;
                managegamesscreen.Show();
                break;

            case CURSOR_OPTIONS:
                optionsscreen.Show();
                break;

            case CURSOR_EXIT:
                // In a demo build, `exit` is set so that the next `Render` starts the demo state
                // through the loader; otherwise the game closes.
                if (game.isDemo)
                    exit = EXIT_DEMO;
                else
                    game.close();
                break;
        }
    }

    public void commandAction(Command c, Displayable d)
    {
    }

    public void Process(int currframe)
    {
    }
}
