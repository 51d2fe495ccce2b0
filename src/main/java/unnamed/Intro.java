/*
 * Shows two logos in turn on a white screen, counting rendered frames to time each one. The first
 * logo stays a little over one second's worth of frames at the renderer's maximum rate, and the
 * second a little over two. After that the loader starts the title screen. The game's object
 * loading is triggered while the first logo is up, and keys and commands are ignored.
 */
package unnamed;

import com.prilatix.jengine.MyScreen;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Intro extends MyScreen {

    private Game game;
    //logo
    private Image imgLogo;
    private Image imgLogo2;
    //counter
    private int counter;
    //intro states
    private final byte IS_SHOWLOGO = 0;
    private final byte IS_SHOWLOGO2 = 1;
    //state
    private byte introState;

    public Intro(Game midlet) {

        game = midlet;
        counter = 0;

        //start with first intro
        introState = IS_SHOWLOGO;

        //call load resources
        this.Load();

    }

    public void Load() {
        try {
            //create image
            imgLogo = Image.createImage(game.DATA_PATH + game.dpath + "logo.png");
            imgLogo2 = Image.createImage(game.DATA_PATH + game.dpath + "logo2.png");
        } catch (Exception e) {
        }
    }

    public void Free() {
        imgLogo = null;
        imgLogo2 = null;
    }

    public void Render(Graphics g) {

        //increase counter every frame
        counter++;

        //clear screen to white
        game.render.ClearScreen(g, 255, 255, 255);

        // Counter is raised before this check, so loading runs on the second frame, after the
        // first logo has been drawn once. With a maximum of 15 frames per second, the first logo
        // gives way when counter reaches 16.
        switch (introState) {
            case IS_SHOWLOGO:
                //draw intro logo
                g.drawImage(imgLogo, game.wcenter - (imgLogo.getWidth() / 2),
                        game.hcenter - (imgLogo.getHeight() / 2),
                        Graphics.TOP | Graphics.LEFT);
                //check next screen
                if (counter == 2) {
                    //load stuff
                    game.LoadObjects();
                } else if (counter > (game.render.getMaxFramesPerSecond() * 1)) //after a little
                {
                    counter = 0;
                    introState++;
                }
                break;
            case IS_SHOWLOGO2:
                //draw intro logo
                g.drawImage(imgLogo2, game.wcenter - (imgLogo2.getWidth() / 2),
                        game.hcenter - (imgLogo2.getHeight() / 2),
                        Graphics.TOP | Graphics.LEFT);
                //check next screen
                if (counter > (game.render.getMaxFramesPerSecond() * 2)) //after a little
                {
                    counter = 0;
                    introState++;
                    // introState moves past the last case here, so later frames only clear the
                    // screen until the loader replaces this screen.
                    game.loader.Start(Game.GS_TITLE);
                }
                break;
        }

    }

    public void Process(int done) {
    }

    //keyhandlers
    public void keyPressed(int keyCode) {
    }

    public void keyReleased(int keyCode) {
    }

    public void commandAction(Command command, Displayable displayable) {
    }

}
