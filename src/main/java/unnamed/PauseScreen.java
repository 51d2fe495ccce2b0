/*
 * Shows the in-game pause menu with six options: resume, status, controls, quit to mission, quit
 * to title and end game. keyReleased moves the cursor, and FIRE calls doNext. doNext either
 * toggles the status or controls subview or fills the shared popup with a yes/no question. A YES
 * answer, handled on a later key while the popup is active, sets exit. The next Render then starts
 * the loader for the chosen game state and reloads the saved settings. The status and controls
 * subviews replace the menu until FIRE or '*' toggles them off.
 */
package unnamed;

import com.prilatix.jengine.CustomFont;
import com.prilatix.jengine.GameBase;
import com.prilatix.jengine.MyScreen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 The Pause Screen
 */
public class PauseScreen extends MyScreen {

    private Game game;

    /**
     * Controls picture for drawControls; if createImage throws, the exception is swallowed and the
     * field stays null.
     */
    Image imgControls;
    
    static final byte PS_Y_SPACING = 2;
    
    // menu options
    static final byte PO_RESUME = 0;
    static final byte PO_STATUS = 1;
    static final byte PO_CONTROLS = 2;
    static final byte PO_MISSION = 3;
    static final byte PO_TITLE = 4;
    static final byte PO_END = 5;

    /**
     * Number of menu rows; the DOWN key wraps the cursor to 0 once it reaches this value.
     */
    static final byte PO_TOTAL = 6;
    public boolean isActive;
    /**
     * When either flag is set, Render draws that subview instead of the menu, and keys only toggle
     * it back.
     */
    public boolean showStatus;
    public boolean showControls;

    /**
     * Index into the PO_ constants, which follow the order of the drawn rows.
     */
    public short cursor; // spot we are currently at

    private int nameY;

    // exiting states
    private byte exit;
    /**
     * Targets chosen by a YES answer in the popup; Render acts on them in the next frame.
     */
    public static final byte EXIT_TITLE = 1;
    public static final byte EXIT_MISSION = 2;
    public static final byte EXIT_DEMO = 3;

    public PauseScreen(Game midlet) {

        game = midlet;
        isActive = false;
        cursor = 0;
        // menu position depends on the build type
        switch (game.buildType) {
            case GameBase.BUILDTYPE_240x240:
            case GameBase.BUILDTYPE_240x160:
                nameY = game.y + (game.cfont.getHeight() * 5);
                break;
            case GameBase.BUILDTYPE_176x220:
                nameY = game.y + (game.cfont.getHeight() * 3);
                break;
        }

        // The controls image is loaded once here; Free drops it.
        Load();

        exit = 0;

    }

    public void Load() {

        // load the controls image
        try {
            imgControls = Image.createImage(Game.DATA_PATH + "controls.png");
        } catch (Exception e) {
        }
    }

    public void Free() {

        imgControls = null;

        isActive = false;
    }

    /**
     * Each time the menu opens, the cursor and subview flags are reset, the popup gets nearly full
     * width (resw - FONTW), and the shared command bar row is recomputed.
     */
    public void Show() {

        game.popup.setMinWidth(game.resw - game.FONTW);
        cursor = 0;
        isActive = true;
        showStatus = false;
        showControls = false;

        game.cmdY = (short) (game.y + game.render.getOriginalResHeight() - game.COMMANDH);
    }

    public void Hide() {

        isActive = false;
        showStatus = false;
        showControls = false;
    }

    public void Render(Graphics g) {

        // should we exit?
        if (exit > 0) {
            // EXIT_MISSION goes back to the title instead of the mission screen when the current
            // level is the training follow level.
            switch (exit) {
                case EXIT_TITLE:
                    game.loader.Start(Game.GS_TITLE);
                    break;
                case EXIT_MISSION:
                    if (game.sinfo[game.infoSlot].currlevel == World.LEVEL_TRAINING_FOLLOW) {
                        game.loader.Start(Game.GS_TITLE); // go to title
                    } else {
                        game.loader.Start(Game.GS_MISSION);
                    }
                    break;
                case EXIT_DEMO:
                    game.loader.Start(Game.GS_DEMO);
                    break;
            }

            // The saved settings are reloaded after the loader starts for any exit target.
            game.LoadSettings(); // reload the saved settings
            return;
        }

        game.popup.drawBackground = true;
        game.popup.drawBorder = true;
        game.popup.center = true;
        // The background image is centred on the screen centre (wcenter, hcenter).
        g.drawImage(game.imgBg, game.wcenter - (game.imgBg.getWidth() / 2), game.hcenter - (game.imgBg.getHeight() / 2), Graphics.LEFT | Graphics.TOP);

        // top and bottom bars
        game.sprTextbar.setPosition(game.x, game.y);
        game.sprTextbar.paint(g);

        game.sprTextbar.setPosition(game.x, game.y + game.render.getOriginalResHeight() - game.sprTextbar.getHeight());
        game.sprTextbar.paint(g);

        // The subviews are drawn after both bars and return early, so the menu and its sprite
        // header are never painted beneath them.
        if (showStatus) {
            drawStatus(g);
            return;
        }

        if (showControls) {
            drawControls(g);
            return;
        }

        game.sprOptions.setFrame(4);
        game.sprOptions.setPosition(game.wcenter - (game.sprOptions.getWidth() / 2), game.y + (game.sprTextbar.getHeight() / 2));
        game.sprOptions.paint(g);

        // The rows sit at odd multiples of the font height (1, 3, ..., 11), leaving a blank line
        // between them, e.g. a 10 pixel font gives offsets 10, 30, ..., 110 below nameY.
        game.cfont.drawStringCentered(g, Text.txtRESUME, nameY + (game.cfont.getHeight() * 1), game.wcenter);
        game.cfont.drawStringCentered(g, Text.txtSTATUS, nameY + (game.cfont.getHeight() * 3), game.wcenter);
        game.cfont.drawStringCentered(g, Text.txtCONTROLS, nameY + (game.cfont.getHeight() * 5), game.wcenter);
        game.cfont.drawStringCentered(g, Text.txtQUITTOMISSION, nameY + (game.cfont.getHeight() * 7), game.wcenter);
        game.cfont.drawStringCentered(g, Text.txtQUITTOTITLE, nameY + (game.cfont.getHeight() * 9), game.wcenter);
        game.cfont.drawStringCentered(g, Text.txtENDGAME, nameY + (game.cfont.getHeight() * 11), game.wcenter);

        // highlight selected option 
        if (!game.popup.isActive && (game.currframe % 10 != 0)) {
            // Same blink as the normal rows: the highlight is redrawn in cfont2 unless a popup is
            // open or currframe is a multiple of 10.
            switch (cursor) {
                case PO_RESUME:
                    game.cfont2.drawStringCentered(g, Text.txtRESUME, nameY + (game.cfont2.getHeight() * 1), game.wcenter);
                    break;
                case PO_STATUS:
                    game.cfont2.drawStringCentered(g, Text.txtSTATUS, nameY + (game.cfont2.getHeight() * 3), game.wcenter);
                    break;
                case PO_CONTROLS:
                    game.cfont2.drawStringCentered(g, Text.txtCONTROLS, nameY + (game.cfont2.getHeight() * 5), game.wcenter);
                    break;
                case PO_MISSION:
                    game.cfont2.drawStringCentered(g, Text.txtQUITTOMISSION, nameY + (game.cfont2.getHeight() * 7), game.wcenter);
                    break;
                case PO_TITLE:
                    game.cfont2.drawStringCentered(g, Text.txtQUITTOTITLE, nameY + (game.cfont2.getHeight() * 9), game.wcenter);
                    break;
                case PO_END:
                    game.cfont2.drawStringCentered(g, Text.txtENDGAME, nameY + (game.cfont2.getHeight() * 11), game.wcenter);
                    break;
            }
        }

        game.showFPS(g);
    }

    /**
     * Stacks the controls image under the top bar, then two text lines under the image; the gap
     * grows by 3 pixels before each item.
     */
    public void drawControls(Graphics g) {

        CustomFont c = game.cfont;
        int yp = game.y + game.sprTextbar.getHeight();
        int spacer = 0;
        int amount = 3;

        spacer += amount;
        g.drawImage(imgControls, game.wcenter - (imgControls.getWidth() / 2), yp + spacer, Graphics.TOP | Graphics.LEFT);

        spacer += amount;
        // y = top + image height + 6 + one font height; the next line adds 9 and two font heights.
        c.drawStringCentered(g, " Change Players:    1", yp + imgControls.getHeight() + spacer + (c.getHeight() * 1), game.wcenter);
        spacer += amount;
        c.drawStringCentered(g, " Power Up:          0", yp + imgControls.getHeight() + spacer + (c.getHeight() * 2), game.wcenter);


        if (!game.popup.isActive) { // draw command bar
            // command bar
            game.drawCommand(g, Game.GC_BACK, Game.BT_LEFT);
        }
        game.showFPS(g);
    }

    /**
     * Lists the current save slot's stats in smallfont below the top bar, with the character
     * sprite at the bottom right on builds other than 176x220.
     */
    public void drawStatus(Graphics g) {

        int xp = game.x + game.smallfont.getWidth();
        // This first yp places the sprite's bottom edge on the bottom bar; yp is then reused for
        // the text rows.
        int yp = game.y + game.render.getOriginalResHeight() - game.sprTextbar.getHeight() - game.sprCharacters.getHeight();

        if (game.buildType != GameBase.BUILDTYPE_176x220) {
            game.sprCharacters.setPosition(game.x + game.resw - game.sprCharacters.getWidth(), yp);
            game.sprCharacters.setFrame(0);
            game.sprCharacters.paint(g);
        }

        CustomFont c = game.smallfont;
        int spacer = 3;
        yp = game.y + game.sprTextbar.getHeight() + c.getHeight();

        // Each row advances by the font height plus 3 pixels.
        c.drawString(g, " Score:             " + game.sinfo[game.infoSlot].score, xp, yp);
        yp += spacer + c.getHeight();
        // The numbers in parentheses are fixed limits shown next to the current value.
        c.drawString(g, " Max Health:        " + game.sinfo[game.infoSlot].maxHealth + " (" + 170 + " Max)", xp, yp);
        yp += spacer + c.getHeight();
        c.drawString(g, " Destruction Time:  " + (game.sinfo[game.infoSlot].destructionMaxTime) + " (" + 160 + " Max)", xp, yp);
        yp += spacer + c.getHeight();
        c.drawString(g, " Shotgun Power:     " + game.sinfo[game.infoSlot].shotgunDamage + " (" + 70 + " Max)", xp, yp);
        yp += spacer + c.getHeight();
        c.drawString(g, " Tech-Taser Damage: " + game.sinfo[game.infoSlot].taserDamage + " (" + 60 + " Max)", xp, yp);
        yp += spacer + c.getHeight();
        c.drawString(g, " Stealth Wait:      " + (game.sinfo[game.infoSlot].stealthMaxTime) + " (" + 40 + " Min)", xp, yp);
        yp += spacer + c.getHeight();
        // The deaths and hostages rows add the session counters (tempNumDeaths, newHostages) to
        // the saved slot totals.
        c.drawString(g, " Deaths:            " + (game.sinfo[game.infoSlot].numDeaths + game.tempNumDeaths), xp, yp);
        yp += spacer + c.getHeight();
        c.drawString(g, " Hostages Captued:  " + (game.sinfo[game.infoSlot].totalHostages + game.newHostages), xp, yp);
        yp += spacer + c.getHeight();
        c.drawString(g, " Hostages Broken:   " + (game.sinfo[game.infoSlot].hostagesBroken), xp, yp);
        yp += spacer + c.getHeight();
        c.drawString(g, " Hostages Killed:   " + (game.sinfo[game.infoSlot].hostagesKilled), xp, yp);
        yp += spacer + c.getHeight();
        c.drawString(g, " Objects Destroyed: " + (game.sinfo[game.infoSlot].numObjectsDestroyed), xp, yp);
        yp += spacer + c.getHeight();
        c.drawString(g, " Guards Killed:     " + (game.sinfo[game.infoSlot].numGuardsKilled), xp, yp);
        yp += spacer + c.getHeight();
        c.drawString(g, " Stealth Kills:     " + (game.sinfo[game.infoSlot].stealthKills), xp, yp);
        yp += spacer + c.getHeight();
        c.drawString(g, " Explosion Kills:   " + (game.sinfo[game.infoSlot].explosionKills), xp, yp);
        yp += spacer + c.getHeight();
        c.drawString(g, " Taser Kills:       " + (game.sinfo[game.infoSlot].taserKills), xp, yp);
        yp += spacer + c.getHeight();
        // The 176x220 build puts the play time on its own indented line below the label.
        if (game.buildType == GameBase.BUILDTYPE_176x220) {
            c.drawString(g, " Time Played:", xp, yp);
            yp += spacer + c.getHeight();
            c.drawString(g, "  " + game.getTimePlayed(), xp, yp);
        } else {
            c.drawString(g, " Time Played:       " + game.getTimePlayed(), xp, yp);
        }
        if (!game.popup.isActive) { // draw command bar
            // command bar
            game.drawCommand(g, Game.GC_BACK, Game.BT_LEFT);
        }
        game.showFPS(g);
    }

    public void keyPressed(int keyCode) {
    }

    /**
     * Handles keys in priority order: subview toggle, then inactive screen, then the open popup,
     * then menu navigation.
     */
    public void keyReleased(int keyCode) {

        // The cursor still points at STATUS or CONTROLS here, so doNext flips that same flag back
        // and returns to the menu.
        if (showStatus || showControls) {
            switch (game.render.getInput()) {
                case '*':
                    doNext();
                    break;
            }
            switch (keyCode) {
                case Canvas.FIRE:
                    doNext();
                    break;
            }

            return;
        }

        if (!isActive) {
            return;
        }

        // While the popup is open it consumes every key; only a C_YES result acts, chosen by
        // cursor. END goes to the demo screen in demo builds and otherwise calls game.close.
        if (game.popup.isActive) {
            int result = game.popup.keyPressed(keyCode);
            
            if (result == game.popup.C_YES) {
                switch (cursor) {
                    // quit to mission
                    case PO_MISSION:
                        exit = EXIT_MISSION;
                        break;
                    case PO_TITLE:
                        exit = EXIT_TITLE;
                        break;
                    case PO_END:
                        if (game.isDemo) {
                            exit = EXIT_DEMO;
                        } else {
                            game.close();
                        }
                        break;
                }
            }
            return;
        }


        switch (keyCode) {
            case Canvas.FIRE:
                doNext();
                break;
            // UP wraps from the first row to 5, which is PO_END, the last row.
            case Canvas.UP:
                cursor--;

                if (cursor < 0) {
                    cursor = 5;
                }
                break;
            case Canvas.DOWN:
                cursor++;
                if (cursor >= PO_TOTAL) {
                    cursor = 0;
                }
                break;

        }

        // The value from getInput is read and discarded here.
        game.render.getInput();
    }

    /**
     * FIRE on a row: resume hides, status and controls toggle their subview, and the three quit
     * rows build a yes/no popup whose answer keyReleased handles later.
     */
    void doNext() {
        switch (cursor) {
            case PO_RESUME:
                Hide();
                break;
            case PO_STATUS:
                if (showStatus) {
                    showStatus = false;
                } else {
                    showStatus = true;
                }
                break;
            case PO_CONTROLS:
                if (showControls) {
                    showControls = false;
                } else {
                    showControls = true;
                }
                break;
            case PO_MISSION:
                game.popup.clearText();
                game.popup.addLineText(" ");
                game.popup.addLineText(Text.txtQUITTOMISSION);
                game.popup.confirm(Text.txtYES, Text.txtNO);
                break;
            case PO_TITLE:
                game.popup.clearText();
                game.popup.addLineText(" ");
                game.popup.addLineText(Text.txtQUIT);
                game.popup.confirm(Text.txtYES, Text.txtNO);
                break;
            case PO_END:
                game.popup.clearText();
                game.popup.addLineText(" ");
                game.popup.addLineText(Text.txtENDGAMEQUESTION);
                game.popup.confirm(Text.txtYES, Text.txtNO);
                break;
        }
    }

    /**
     * Process only reads getInput and discards the value.
     */
    public void Process(int keyCode) {

        game.render.getInput();
    }

    public void commandAction(Command command, Displayable displayable) {
    }
}
