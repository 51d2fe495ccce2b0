/*
 * Runs the closing sequence as four steps kept in state: story text over two images, the flag with
 * three training sprite frames, a yes/no upload prompt, then a wait on the score server's reply.
 * The constructor builds the HTTP request from the active save slot and loads images. The request
 * is sent on its own thread only if the player accepts the prompt. Render draws the current step
 * and raises counter each frame. keyReleased calls doNext, which refuses input until counter
 * reaches NONEXT_TIME and zeroes it on each advance. Setting exit makes the next Render start the
 * title screen.
 */
package unnamed;

import com.prilatix.jengine.CustomFont;
import com.prilatix.jengine.GameBase;
import com.prilatix.jengine.HttpSend;
import com.prilatix.jengine.MyScreen;
import com.prilatix.jengine.MySprite;
import com.prilatix.jengine.Popup;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class EndingScreen extends MyScreen {

    private Game game;
    private Popup text;
    /**
     * Once set, the next Render hands control to the title screen and keyReleased ignores every
     * key.
     */
    private boolean exit = false; //exit out of screen
    private boolean voicePlaying;
    private MySprite sprFlag;
    private MySprite sprTraining;
    /**
     * Steps of the sequence, which doNext moves through in this order: story text, players, upload
     * prompt, upload in progress.
     */
    private final static byte STATE_SHOWTEXT = 0,
            STATE_SHOWPLAYERS = 1,
            STATE_SUBMITSCORE = 2,
            STATE_SUBMITTING = 3;
    /**
     * Number of rendered frames that must pass after entering a step before doNext accepts input
     * and before the step draws its command labels.
     */
    private final static byte NONEXT_TIME = 25;
    private byte state;
    private Image imgTopSecret, imgEnding;
    private int counter; //timer
    private HttpSend httpsend;
    /**
     * Latched true on the first frame the request's reply is non-empty; it gates both the result
     * text and leaving the last step.
     */
    private boolean gotreply;
    /**
     * Decides in doNext whether leaving the prompt sends the request or exits; it starts true and
     * is set by the pound or star key.
     */
    private boolean uploadChoose;
    /**
     * Font for the prompt and upload messages; the 176x220 build swaps in the smaller font in the
     * constructor.
     */
    private CustomFont uploadfont;

    /**
     * Initializes the Class
     */
    public EndingScreen(Game midlet) {
        game = midlet;
        // Places the command bar COMMANDH above the bottom of the original-resolution area,
        // measured from game.y.
        game.cmdY = (short) (game.y + game.render.getOriginalResHeight() - game.COMMANDH);
        //setup http
        gotreply = false;
        // Every stat is read from the active save slot here, at construction, so the request
        // carries the values as they stand when the screen opens even though it is only sent later
        // from doNext.
        httpsend = new HttpSend("http://www.scores.example/action/aomdsubmit.php");
        httpsend.addRequestHeader("User-Agent", "aomd");
        httpsend.addParameter("name", game.sinfo[game.infoSlot].name);
        httpsend.addParameter("score", "" + game.sinfo[game.infoSlot].score);
        httpsend.addParameter("health", "" + game.sinfo[game.infoSlot].maxHealth);
        httpsend.addParameter("desttime", "" + game.sinfo[game.infoSlot].destructionMaxTime);
        httpsend.addParameter("shotpow", "" + game.sinfo[game.infoSlot].shotgunDamage);
        httpsend.addParameter("tazdam", "" + game.sinfo[game.infoSlot].taserDamage);
        httpsend.addParameter("stthwait", "" + game.sinfo[game.infoSlot].stealthMaxTime);
        httpsend.addParameter("death", "" + game.sinfo[game.infoSlot].numDeaths);
        httpsend.addParameter("tothost", "" + game.sinfo[game.infoSlot].totalHostages);
        httpsend.addParameter("hostbrk", "" + game.sinfo[game.infoSlot].hostagesBroken);
        httpsend.addParameter("hostkil", "" + game.sinfo[game.infoSlot].hostagesKilled);
        httpsend.addParameter("objdest", "" + game.sinfo[game.infoSlot].numObjectsDestroyed);
        httpsend.addParameter("gudkil", "" + game.sinfo[game.infoSlot].numGuardsKilled);
        httpsend.addParameter("stthkil", "" + game.sinfo[game.infoSlot].stealthKills);
        httpsend.addParameter("expkil", "" + game.sinfo[game.infoSlot].explosionKills);
        httpsend.addParameter("tazkil", "" + game.sinfo[game.infoSlot].taserKills);
        httpsend.addParameter("mins", "" + game.sinfo[game.infoSlot].minsPlayed);
        httpsend.addParameter("platform", game.strPlatform);
        //setup submit or not
        uploadChoose = true;
        //audio
        voicePlaying = false;
        exit = false; //no exit
        //start at zero
        counter = 0;
        //setup state
        state = STATE_SHOWTEXT;
        text = null;
        // Popup sized to the screen width and full height, centred, with no background, border or
        // cursor; its lines are filled per build type below.
        text = new Popup(game.resw, game.height);
        text.setMinWidth(game.resw / 2);
        text.setFont(game.smallfont);
        text.setAltFont(null);
        text.showCursor(false);
        text.drawBackground = false;
        text.center = true;
        text.drawBorder = false;
        text.clearText();
        uploadfont = game.cfont2;
        // Line breaks are prewritten per build type. The 176x220 branch uses shorter lines and
        // also switches the upload font. Any other build type adds no lines and keeps cfont2.
        switch (game.buildType) {
            case GameBase.BUILDTYPE_240x240:
            case GameBase.BUILDTYPE_240x160:
                text.addLineText("And so, Bin Camel and the other world terror", true);
                text.addLineText("leaders were eliminated. The balance of the", true);
                text.addLineText("world was once again restored. Due to the", true);
                text.addLineText("success of project A.O.M.D. the U.S.", true);
                text.addLineText("government has went public and begun", true);
                text.addLineText("enhancing more animals for combat. Puppy Love,", true);
                text.addLineText("Kitty Kung Fu, and Special Agent Chicken have", true);
                text.addLineText("all been awarded the highest medals of Honor", true);
                text.addLineText("and continue to server as soldiers of freedom,", true);
                text.addLineText("known to the world as, the", true);
                text.addLineText("Animals of Mass Destruction.", true);
                break;
            case GameBase.BUILDTYPE_176x220:

                text.addLineText("And so, Bin Camel and the other", true);
                text.addLineText("world terror leaders were", true);
                text.addLineText("eliminated. The balance of the", true);
                text.addLineText("world was once again restored.", true);
                text.addLineText("Due to the success of project", true);
                text.addLineText("A.O.M.D. the U.S. government has", true);
                text.addLineText("went public and begun enhancing", true);
                text.addLineText("more animals for combat. Puppy", true);
                text.addLineText("Love, Kitty Kung Fu, and Special", true);
                text.addLineText("Agent Chicken have all been", true);
                text.addLineText("awarded the highest medals of", true);
                text.addLineText("Honor and continue to server as", true);
                text.addLineText("soldiers of freedom, known to", true);
                text.addLineText("the world as the...", true);
                text.addLineText("Animals of Mass Destruction.", true);
                uploadfont = game.smallfont2;
                break;
        }

        //call load resource
        Load();
    }

    /**
     * Loads and initialize assets
     */
    public void Load() {
        try {
            //create images
            imgTopSecret = Image.createImage(game.DATA_PATH + game.dpath + "topsecret.png");
            imgEnding = Image.createImage(game.DATA_PATH + game.dpath + "ending.png");
            sprFlag = new MySprite(Image.createImage(game.DATA_PATH + game.dpath + "usflag.png"), game.FLAGW, game.FLAGH);
            sprTraining = new MySprite(Image.createImage(game.DATA_PATH + game.dpath + "training.png"), game.TRAININGW, game.TRAININGH);
        } catch (Exception e) {
        }

    }

    /**
     * Frees up assets
     */
    public void Free() {
        //free sprite
        sprFlag.free();
        sprFlag = null;
        sprTraining.free();
        sprTraining = null;
        //free images
        imgTopSecret = null;
        imgEnding = null;
        // Also lets the HTTP helper free its resources; after Free the sprites are null, so Render
        // must not run again.
        httpsend.free();
    }

    /**
     * Renders to the screen
     */
    public void Render(Graphics g) {

        //clear screen to black
        game.render.ClearScreen(g, 0, 0, 0);

        //if exit
        if (exit) {
            game.loader.Start(Game.GS_TITLE);
            return;
        }

        //set popup center and transprency
        game.popup.drawBackground = true;
        game.popup.drawBorder = true;
        game.popup.center = true;

        //draw current state
        switch (state) {
            case STATE_SHOWTEXT:
                this.showText(g);
                break;
            case STATE_SHOWPLAYERS:
                this.showPlayers(g);
                break;
            case STATE_SUBMITSCORE:
                this.submitScore(g);
                break;
            case STATE_SUBMITTING:
                this.submitting(g);
                break;
        }

        //counter
        counter++;
        // Counter is only ever compared with NONEXT_TIME, so capping it at 1000 changes no
        // decision and keeps it from growing without limit on a long stay.
        if (counter > 1000) {
            counter = 1000;
        }

        //show fps for debugging
        game.showFPS(g);

    }


    /**
     * Draws the top secret image and then the ending image, both centred on screen, so the ending
     * picture lies over the first.
     */
    private void showText(Graphics g) {

        if (!voicePlaying) {
            voicePlaying = true;
        }

        g.drawImage(imgTopSecret, game.wcenter - (imgTopSecret.getWidth() / 2),
                game.hcenter - (imgTopSecret.getHeight() / 2),
                Graphics.TOP | Graphics.LEFT);

        g.drawImage(imgEnding, game.wcenter - (imgEnding.getWidth() / 2),
                game.hcenter - (imgEnding.getHeight() / 2),
                Graphics.TOP | Graphics.LEFT);

        // The skip label shows only after the same NONEXT_TIME wait that doNext enforces, and
        // never over an active popup.
        if (counter >= NONEXT_TIME) {
            if (!game.popup.isActive) {
                game.drawCommand(g, Game.GC_SKIP, Game.BT_RIGHT);
            }
        }

    }

    /**
     * Draws the background, the txtTheEnd title, the animated flag and three training frames side
     * by side, then the next label after the wait.
     */
    private void showPlayers(Graphics g) {

        g.drawImage(game.imgBg, game.wcenter - (game.imgBg.getWidth() / 2),
                game.hcenter - (game.imgBg.getHeight() / 2),
                Graphics.TOP | Graphics.LEFT);

        // Worked example: a 40-pixel-wide sprite with reswc 120 gives squeeze 10 and xp 100. The
        // side copies land at 70 and 130, and each overlaps the centre copy by 10 pixels.
        int squeeze = (sprTraining.getWidth() / 4);
        int xp = game.reswc - (sprTraining.getWidth() / 2);
        // Rests the sprites one text bar height above the bottom of the play area (game.y + resh);
        // the title goes one more bar height above that.
        int yp = game.y + game.resh - sprTraining.getHeight() - game.sprTextbar.getHeight();

        game.cfont2.drawStringCentered(g, Text.txtTheEnd, yp - game.sprTextbar.getHeight(), game.reswc);

        //show us flag
        sprFlag.setPosition(game.reswc - (sprFlag.getWidth() / 2), yp);
        // Calling nextFrame on each render animates the flag. The flag is painted before the
        // training sprites, so they are drawn over it.
        sprFlag.nextFrame();
        sprFlag.paint(g);

        //show stuff
        sprTraining.setFrame(1);
        sprTraining.setPosition(xp - sprTraining.getWidth() + squeeze, yp);
        sprTraining.paint(g);
        sprTraining.setFrame(2);
        sprTraining.setPosition(xp + sprTraining.getWidth() - squeeze, yp);
        sprTraining.paint(g);
        // The centre copy (frame 0) is painted last so it covers the inner quarter of both side
        // copies; the sprite is left on frame 0.
        sprTraining.setFrame(0);
        sprTraining.setPosition(xp, yp);
        sprTraining.paint(g);

        if (counter >= NONEXT_TIME) {
            if (!game.popup.isActive) {
                game.drawCommand(g, Game.GC_NEXT, Game.BT_RIGHT);
            }
        }

    }

    /**
     * Shows the upload question in two lines over the background, with the yes label on the right
     * button and no on the left once the wait has passed.
     */
    private void submitScore(Graphics g) {

        g.drawImage(game.imgBg, game.wcenter - (game.imgBg.getWidth() / 2),
                game.hcenter - (game.imgBg.getHeight() / 2),
                Graphics.TOP | Graphics.LEFT);

        // Starts one font height above the vertical centre so the two lines sit as a pair around
        // it; for example, reshc 120 and height 12 put them at 108 and 120.
        int yp = game.reshc - (uploadfont.getHeight() * 1);
        uploadfont.drawStringCentered(g, Text.txtUpload, yp, game.reswc);
        uploadfont.drawStringCentered(g, Text.txtToDVide, yp + (uploadfont.getHeight() * 1), game.reswc);

        if (counter >= NONEXT_TIME) {
            if (!game.popup.isActive) {
                game.drawCommand(g, Game.GC_YES, Game.BT_RIGHT);
                game.drawCommand(g, Game.GC_NO, Game.BT_LEFT);
            }
        }

    }

    private void submitting(Graphics g) {

        // Polls the reply every frame; once it is non-empty, gotreply stays true and later frames
        // skip the check.
        if (!gotreply) {
            //check for a reply from the server
            if (httpsend.getReply().length() > 0) {
                gotreply = true;
            }
        }

        g.drawImage(game.imgBg, game.wcenter - (game.imgBg.getWidth() / 2),
                game.hcenter - (game.imgBg.getHeight() / 2),
                Graphics.TOP | Graphics.LEFT);

        // Half a font height above centre, so a single message is centred; the two extra lines for
        // success or duplicate hang below it.
        int yp = game.reshc - (uploadfont.getHeight() / 2);
        if (gotreply) {
            //show result of the upload
            if (httpsend.getReply().indexOf("++") >= 0) {
                uploadfont.drawStringCentered(g, Text.txtUploadComplete, yp, game.reswc);
                uploadfont.drawStringCentered(g, Text.txtGoToDVide, yp + (uploadfont.getHeight() * 1), game.reswc);
                uploadfont.drawStringCentered(g, Text.txtViewResults, yp + (uploadfont.getHeight() * 2), game.reswc);
            } else if (httpsend.getReply().indexOf("dd") >= 0) {
                uploadfont.drawStringCentered(g, Text.txtAlreadyExist, yp, game.reswc);
                uploadfont.drawStringCentered(g, Text.txtGoToDVide, yp + (uploadfont.getHeight() * 1), game.reswc);
                uploadfont.drawStringCentered(g, Text.txtViewResults, yp + (uploadfont.getHeight() * 2), game.reswc);
            } else {
                uploadfont.drawStringCentered(g, Text.txtUploadFailed, yp, game.reswc);
            }

            // The next label appears only after a reply, matching doNext, which leaves this step
            // only once gotreply is true.
            if (counter >= NONEXT_TIME) {
                if (!game.popup.isActive) {
                    game.drawCommand(g, Game.GC_NEXT, Game.BT_RIGHT);
                }
            }
        } else {
            uploadfont.drawStringCentered(g, Text.txtUploading, yp, game.reswc);
        }

    }

    private void doNext() {

        if (counter < NONEXT_TIME) {
            return;
        }
        // Zeroing counter restarts the NONEXT_TIME wait for the next step. It also stops a second
        // doNext in the same key release from advancing twice.
        counter = 0;

        switch (state) {
            case STATE_SHOWTEXT:
                state = STATE_SHOWPLAYERS;
                break;
            case STATE_SHOWPLAYERS:
                state = STATE_SUBMITSCORE;
                break;
            case STATE_SUBMITSCORE:
                if (uploadChoose) {
                    // The request runs on a new thread so Render keeps drawing the uploading
                    // message while submitting polls for the reply.
                    new Thread(httpsend).start(); //submit the score
                    gotreply = false;
                    state = STATE_SUBMITTING;
                } else {
                    exit = true;
                }
                break;
            // A press before the reply changes nothing, but it still zeroes counter above, which
            // hides the next label for another NONEXT_TIME frames.
            case STATE_SUBMITTING:
                if (gotreply) {
                    //end show
                    exit = true;
                }
                break;
        }

    }

    public void Process(int done) {

    }

    public void keyPressed(int key) {
    }

    public void keyReleased(int keyCode) {

        // Keys are ignored during a screen wipe and once exit is set, so a press cannot advance
        // the steps while the title screen is being started.
        if (game.wipe.IsActive() || exit) {
            return;
        }

        // FIRE advances every step except the upload prompt, where only pound or star decide, so
        // the prompt is never left without that choice being made.
        switch (keyCode) {
            case Canvas.FIRE:
                if (state != STATE_SUBMITSCORE) {
                    this.doNext();
                }
                break;
        }

        // A second switch on the renderer's last input: at the prompt pound chooses upload, and
        // elsewhere it acts like FIRE. When both switches match in one release, the counter reset
        // in doNext blocks the second call.
        switch (game.render.getInput()) {
            case Canvas.KEY_POUND:
                //goto submitting
                if (state == STATE_SUBMITSCORE) {
                    uploadChoose = true;
                }
                this.doNext();
                break;
            // Star acts only at the prompt, where it declines the upload so doNext sets exit.
            case Canvas.KEY_STAR:
                if (state == STATE_SUBMITSCORE) {
                    uploadChoose = false;
                    this.doNext();
                }
                break;
        }

    }

    public void commandAction(Command command, Displayable displayable) {
    }

}
