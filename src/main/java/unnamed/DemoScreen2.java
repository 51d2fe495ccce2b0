/*
 * Shows four full-screen images in sequence, loaded at construction from the game's data path as
 * demo0 to demo3 and drawn centred on a black screen. Render counts its calls in frameTimer. Once
 * 45 calls have passed since the last advance, it draws a right-hand command (next, or exit on the
 * last image), and advanceFrame starts accepting input. A key release moves to the next image;
 * after the fourth, finished makes the next Render call game.close() instead of drawing.
 */
package unnamed;

import com.prilatix.jengine.MyScreen;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class DemoScreen2 extends MyScreen {
    private Image[] frames;
    private short frameIndex;
    private int frameTimer;
    private Game game;
    private boolean finished = false;

    public DemoScreen2(Game gameRef) {
        this.game = gameRef;
        // Puts the command row at the bottom of the render area: game.y plus the original
        // resolution height, less COMMANDH.
        this.game.cmdY = (short) (this.game.y + this.game.render.getOriginalResHeight() - this.game.COMMANDH);
        finished = false;
        this.frameTimer = 0;
        this.frameIndex = 0;

        Load();
    }

    public void Load() {
        try {
            frames = new Image[4];
            for (int i = 0; i < frames.length; ++i) {
                frames[i] = Image.createImage(Game.DATA_PATH + game.dpath + "demo" + i + ".png");
            }
        } catch (Exception e) {
            // suppress
        }
    }

    @Override
    public final void Free() {
        if (frames != null) {
            for (int i = 0; i < 4; ++i) {
                frames[i] = null;
            }
            frames = null;
        }
    }

    @Override
    public final void Render(Graphics graphics) {
        this.game.render.ClearScreen(graphics, 0, 0, 0);

        if (finished) {
            this.game.close();
        } else {
            graphics.drawImage(frames[frameIndex],
                    this.game.wcenter - frames[frameIndex].getWidth() / 2,
                    this.game.hcenter - frames[frameIndex].getHeight() / 2,
                    Graphics.LEFT | Graphics.TOP);

            if (frameTimer >= 45 && !this.game.popup.isActive) {
                if (frameIndex == 3) {
                    game.drawCommand(graphics, Game.GC_EXIT, Game.BT_RIGHT);
                } else {
                    game.drawCommand(graphics, Game.GC_NEXT, Game.BT_RIGHT);
                }
            }

            frameTimer++;
            if (frameTimer >= 45) {
                // Holding frameTimer at 45 keeps both the command display and the gate in
                // advanceFrame open for as long as the image stays up.
                frameTimer = 45; // clamp
            }
        }
    }

    @Override
    public final void keyReleased(int key) {
        if (game.wipe.IsActive() || finished) return;

        switch (key) {
            case 8 -> advanceFrame();
        }

        // Both switches run on every release, but a second advanceFrame in the same call returns
        // at once, because the first one set frameTimer back to 0.
        switch (this.game.render.getInput()) {
            case '#' -> advanceFrame();
            case '0', '*' -> {
            }
        }
    }

    private void advanceFrame() {
        if (frameTimer < 45) return;
        frameTimer = 0;
        frameIndex++;
        if (frameIndex >= 4) {
            // After the fourth advance frameIndex is 4, past the last image, so finished hands the
            // next Render to game.close instead of indexing frames.
            finished = true;
        }
    }

    @Override
    public final void keyPressed(int key) {
        // nothing
    }

    public void Process(int time) {
    }

    public void commandAction(Command command, Displayable displayable) {
    }
}
