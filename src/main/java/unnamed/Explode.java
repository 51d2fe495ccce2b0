/*
 * Wraps a game Object as a one-shot explosion. The constructor centres the sprite on its position,
 * insets the collision box and sets a sort offset. Start places it at a world point and rewinds to
 * frame 0. update steps one frame per call and clears alive on the last frame, and does nothing
 * while the game popup is active.
 */
package unnamed;

import com.prilatix.jengine.MyPoint;

import javax.microedition.lcdui.Image;

public class Explode {

    public boolean alive;
    public Object object;

    public Explode(Image[] img, Game game) {
        alive = false;
        object = new Object(img);
        //set offset
        object.sprite.setOffset(game.x - (object.sprite.getWidth() / 2),
                game.y - (object.sprite.getHeight() / 2));
        //set collision box
        int offset = (object.sprite.getWidth() / 8);
        // The offset is one eighth of the width: a 64-pixel sprite gives 8, passed as 8, 8, -8,
        // -8. The sort offset below would then be 16.
        object.sprite.defineCollisionRectangle(offset, offset, -offset, -offset);
        //set sort offset
        object.sortOffset = (short) (object.sprite.getWidth() / 4);
    }

    public void Start(int ix, int iy) {
        object.ptWorld.set(ix, iy);
        object.sprite.setFrame(0);
        alive = true;
    }

    public void Start(MyPoint p) {
        Start(p.x, p.y);
    }

    public void update(Game game, World world) {

        if (game.popup.isActive) {
            return;
        }

        if (alive) {
            //mark on screen always to display
            object.onscreen = true;
        }

        //increase frame
        object.sprite.nextFrame();

        //if at end of animation, dont draw anymore
        if (object.sprite.getFrame() == object.sprite.getFrameSequenceLength() - 1) {
            alive = false;
        }

        object.update(game, world);

    }

    public void free() {
        object.free();
        object = null;
    }

}
