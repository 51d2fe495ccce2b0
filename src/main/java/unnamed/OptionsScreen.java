/*
 * Lets the player toggle the blood setting and saves the settings on the way out. Show calls
 * reset, which lays out the rows and writes layout values into the shared game object. keyReleased
 * moves the cursor, flips game.showBlood, and starts a blinds wipe when '#' is read. Render paints
 * the wipe, and when the wipe is complete it sets exit. On the next Render call, doNext saves the
 * settings and hides the screen.
 */
package unnamed;

import com.prilatix.jengine.MyScreen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 The Options Screen
 */
public class OptionsScreen extends MyScreen {

    /**
     * Shared game object that supplies the fonts, sprites, popup, wipe, layout coordinates and the
     * showBlood flag this screen edits.
     */
    private Game game;

    // options options
    static final byte OO_BLOOD = 0;
    /**
     * Number of options; cursor stays in 0..OO_TOTAL-1, and each option's row is drawn at nameY
     * plus font height times its index.
     */
    static final byte OO_TOTAL = 1;
    boolean isActive;
    byte cursor;
    int nameX, nameY;
    /**
     * Text drawn in the bottom bar; reset and the highlighted blood row both set it to
     * game.strOptionsHelp.
     */
    String help;
    /**
     * Horizontal margin of resw/40, e.g. a 240 pixel wide screen gives 6 pixels.
     */
    short border;

    // exiting states
    private byte exit;
    /**
     * While exit holds this value, Render saves and hides instead of drawing the menu.
     */
    public static final byte EXIT_SAVE = 1;

    public OptionsScreen(Game midlet) {

        game = midlet;
        isActive = false;
        Load();
        reset();
    }

    public void Load() {
    }

    public void Free() {
    }

    /**
     * Recomputes the layout from the current game dimensions and resets the wipe so a fresh
     * transition can run. It also overwrites game.cmdY and game.resh, which other screens share.
     */
    public void reset() {

        cursor = 0;
        exit = 0;
        help = game.strOptionsHelp;
        border = (short) (game.resw / 40);
        nameX = game.x + border;
        // The first row sits six font lines below the top, e.g. a 12 pixel font puts it at y+72.
        nameY = game.y + (game.cfont.getHeight() * 6);
        game.popup.setMinWidth(game.resw - game.FONTW);
        game.wipe.reset();

        // Places the command bar COMMANDH pixels above the bottom of the original-resolution
        // height.
        game.cmdY = (short) (game.y + game.render.getOriginalResHeight() - game.COMMANDH);
        game.resh = game.render.getOriginalResHeight();
    }

    public void Show() {

        isActive = true;
        reset();
    }

    public void Hide() {

        isActive = false;
        game.wipe.reset();
    }

    public void Render(Graphics g) {

        game.render.ClearScreen(g, 0, 0, 0);

        // should we exit?
        if (exit > 0) {
            // Exit is checked before any drawing, so the frame after the wipe completes only
            // clears to black, saves and hides.
            switch (exit) {
                case EXIT_SAVE:
                    doNext();
                    break;
            }
            return;
        }

        game.popup.drawBackground = true;
        game.popup.drawBorder = true;
        game.popup.center = true;
        g.drawImage(game.imgBg, game.wcenter - (game.imgBg.getWidth() / 2), game.hcenter - (game.imgBg.getHeight() / 2), Graphics.LEFT | Graphics.TOP);

        game.sprTextbar.setPosition(game.x, game.y);
        game.sprTextbar.paint(g);

        game.sprOptions.setFrame(2);
        game.sprOptions.setPosition(game.wcenter - (game.sprOptions.getWidth() / 2), game.y + (game.sprTextbar.getHeight() / 2));
        game.sprOptions.paint(g);

        // normal blood option
        game.cfont.drawString(g,
                Text.txtBLOOD,
                nameX,
                nameY + (game.cfont.getHeight() * OO_BLOOD));

        // game.temp serves as a scratch string for the ON/OFF value.
        if (game.showBlood) {
            game.temp = Text.txtON;
        } else {
            game.temp = Text.txtOFF;
        }

        // Right-aligns the value, e.g. x=0, resw=240, border=6 and a 20 pixel wide string give
        // x=214.
        game.cfont.drawString(g, game.temp,
                game.x + game.resw - border - game.cfont.stringWidth(game.temp),
                nameY + (game.cfont.getHeight() * OO_BLOOD));


        // highlight selected option 
        if (!game.popup.isActive && (game.currframe % 10 != 0)) {
            // The selected row is redrawn over the normal text in cfont2, except while a popup is
            // open or on every tenth frame (currframe % 10 == 0), which makes the highlight blink.
            switch (cursor) {
                // highlighted blood option

                case OO_BLOOD:
                    game.cfont2.drawString(g,
                            Text.txtBLOOD,
                            nameX,
                            nameY + (game.cfont2.getHeight() * OO_BLOOD));
                    if (game.showBlood) {
                        game.temp = Text.txtON;
                    } else {
                        game.temp = Text.txtOFF;
                    }
                    game.cfont2.drawString(g, game.temp,
                            game.x + game.resw - border - game.cfont2.stringWidth(game.temp),
                            nameY + (game.cfont2.getHeight() * OO_BLOOD));

                    help = game.strOptionsHelp;
                    break;

            }
        }

        game.sprTextbar.setPosition(game.x, game.y + game.render.getOriginalResHeight() - game.sprTextbar.getHeight());
        game.sprTextbar.paint(g);
        game.smallfont.drawString(g, help, game.x + border,
                game.sprTextbar.getY() + (game.sprTextbar.getHeight() / 2)
                - ((game.smallfont.getHeight() / 2)));


        if (!game.popup.isActive) {
            // command bar
            game.drawCommand(g, Game.GC_SAVE, Game.BT_RIGHT);
            g.setColor(0, 0, 0);
            int fx = game.wcenter - (game.smallfont.stringWidth(game.strToSave) / 2);
            // The save hint sits 17/20 of the way down, e.g. an original height of 320 gives
            // y+272.
            int fy = game.y + ((game.render.getOriginalResHeight() / 20) * 17);
            // The black box starts 2 pixels left of and above the text so the hint stays readable
            // over the background.
            g.fillRect(fx - 2, fy - 2,
                    game.smallfont.stringWidth(game.strToSave) + 2, game.smallfont.getHeight() + 2);
            game.smallfont.drawString(g, game.strToSave, fx, fy);
        }

        // The wipe is painted last so it covers everything; once it completes, exit is set for the
        // next frame.
        game.wipe.paint(g);
        if (game.wipe.isComplete()) {
            exit = EXIT_SAVE;
        }
        game.showFPS(g);
    }

    public void keyPressed(int keyCode) {
    }

    /**
     * Input is ignored during the wipe or once exit is pending, so the setting can't change
     * mid-transition.
     */
    public void keyReleased(int keyCode) {

        // process input
        if (game.wipe.IsActive() || exit > 0) {
            return;
        }

        switch (keyCode) {
            // UP stops at 0 while DOWN wraps to 0; with OO_TOTAL of 1 the cursor always stays 0.
            case Canvas.UP:
                cursor--;
                if (cursor < 0) {
                    cursor = 0;
                }
                break;
            case Canvas.DOWN:
                cursor++;
                if (cursor >= OO_TOTAL) {
                    cursor = 0;
                }
                break;
            // LEFT, RIGHT and FIRE all flip the same boolean, so any of them toggles blood.
            case Canvas.LEFT:
                doLeft();
                break;
            case Canvas.RIGHT:
                doRight();
                break;
            case Canvas.FIRE:
                doRight();
                break;
        }

        // '#' only starts the blinds wipe; saving happens later in Render, after the wipe
        // completes.
        switch (game.render.getInput()) {
            case '#':
                // next
                game.wipe.BlindsOut(Game.NUM_BLINDS);
                return;
        }
    }

    public void Process(int keyCode) {
    }

    public void commandAction(Command command, Displayable displayable) {
    }

    void doLeft() {

        switch (cursor) {
            case OO_BLOOD:
                game.showBlood = !game.showBlood;
                break;

        }
    }

    void doRight() {

        switch (cursor) {
            case OO_BLOOD:
                game.showBlood = !game.showBlood;
                break;

        }
    }

    /**
     * Persists the settings before Hide resets the wipe and clears isActive.
     */
    void doNext() {

        // save back to our file
        game.SaveSettings();

        Hide();
    }
}
