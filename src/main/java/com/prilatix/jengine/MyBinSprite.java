package com.prilatix.jengine;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//---------------------------------------------------------------
//
// MyBinSprite Class
// ============================
//
// MyBinSprite is a custom replacement class for the LCDUI Gaming API's Sprite class.
// It holds an array of images and a frame sequence that indexes into that array.
public class MyBinSprite {

  private short frame;

  short colx, coly, colw, colh; // collision rectangle

  private byte[] frameSequence;

  public Image[] image;

  private short xo, yo;

  private int x, y;

  public MyBinSprite(Image[] image) {
    this.image = image;
    initDefaults();
  }

  /**
   * Loads name0.ext, name1.ext and so on until the first file that fails. For example, "a","png"
   * reads a0.png, a1.png. A gap ends loading, and no files give an empty image array.
   */
  public MyBinSprite(String name, String ext) {
    String temp = "";
    short i = 0;
    boolean done = false;
    Vector v = new Vector();
      while (!done) {
        temp = name + i + "." + ext;
        try {
          Image img = Image.createImage(temp);
          v.addElement(img);
        } catch (Exception e) {
          done = true;
        }
        ++i;
      } 
      image = new Image[v.size()];
      v.copyInto(image);
      v = null;
      temp = null;
    initDefaults();
  }

  private void initDefaults() {
    frame = 0;

    x = 0;
    y = 0;
    xo = 0;
    yo = 0;

    // The default sequence maps frame i to image i.
    frameSequence = new byte[image.length];
    for (int i = 0; i < image.length; i++) {
      frameSequence[i] = (byte) i;
    }
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public short getXOffset() {
    return xo;
  }

  public short getYOffset() {
    return yo;
  }

  /**
   * Width of the image that the current sequence entry points to.
   */
  public short getWidth() {
    return (short) image[frameSequence[frame]].getWidth();
  }

  public void setOffset(int sx, int sy) {
    xo = (short) sx;
    yo = (short) sy;
  }

  public short getHeight() {
    return (short) image[frameSequence[frame]].getHeight();
  }

  /**
   * Get the current sprite frame. Default value is 0. You can use nextFrame
   * and prevFrame to increase or decrease framenumber.
   * 
   * @see setFrameSequence
   * @see nextFrame
   * @see prevFrame
   * @return current frame
   */
  public short getFrame() {
    return frame;
  }

  /**
   * Get a specific frame starting by 0. The Methods uses the FrameSequence
   * array to access frame 0 ... framesequence[length - 1].
   * 
   * @param number
   *          of the frame
   * @return The frame as Image or null
   */
  public Image getFrame(int i) {
    if (i < frameSequence.length) {
      return image[frameSequence[i]];
    }
    return null;
  }

  /**
   * Set the x and y position of the upper left corner.
   * 
   * @param int
   *          x and y
   * @return None
   */
  public void setPosition(int X, int Y) {
    x = X;
    y = Y;
  }

  /**
   * Set the current frameNumber. You can set the value from 0 to
   * framesequence.length - 1
   * 
   * @param short
   *          frame
   * @return none
   */
  public void setFrame(int f) {
    // Values outside the sequence are ignored and the frame stays as it was.
    if ((f < frameSequence.length) && f >= 0) {
      frame = (short) f;
    }
  }

  /**
   * Return the length of the defined framesequence.
   * 
   * @return short frameSequence.length
   */
  public short getFrameSequenceLength() {
    if (image == null) {
      return 0;
    }
    return (short) frameSequence.length;
  }

  /**
   * Draw the current frame to Graphics object. If you define a FrameSequence,
   * the spezified frame will be drawn. You have to increase the frame using
   * nextFrame, otherwise, the Sprite will be drawn static.
   * 
   * @return none
   */
  public void paint(Graphics g) {
    if (image != null) {
      // Drawn at position plus offset, anchored top-left.
      g.drawImage(image[frameSequence[frame]], x + xo, y + yo, Graphics.TOP
          | Graphics.LEFT);
    }
  }

  /**
   * Increments the current frame number. The method increments the frame
   * number. If the current frame number is the framesequence.length the frame
   * number will be set to 0.
   * 
   * @return none.
   */
  public void nextFrame() {
    frame++;
    if (frame >= frameSequence.length) {
      frame = 0;
    }
  }

  /**
   * Decrements the current frame number. The method decrements the frame
   * number. If the current frame number is 0, the frame number will be set to
   * framesequence.length - 1.
   * 
   * @return none.
   */
  public void prevFrame() {
    frame--;
    if (frame < 0) {
      frame = (short) (frameSequence.length - 1);
      // Keeps frame at 0 when the sequence is empty.
      if (frame < 0) {
        frame = 0;
      }
    }
  }

  /**
   * Set the animation frame sequence. The Array contains the order of the
   * animation as indices into the image array.
   * 
   * @param seq
   *          the frame sequence
   * @return none
   */
  public void setFrameSequence(byte[] seq) {
    // The array is kept as given and frame is not reset, so the current frame must stay below the
    // new length before the next paint or size query.
    frameSequence = seq;
  }

  /**
   * Checks whether two Images collide. The Images are treated as rectangles.
   * 
   * @param Image
   *          The other image to check
   * @param x
   *          of the 'other' Image
   * @param y
   *          of the 'other' Image
   * 
   * @return true if collided
   */
  public boolean collidesWith(Image img, int ix, int iy) {
    int nx, ny;
    nx = (x + xo);
    ny = (y + yo);
    // colx and coly move the start edges; colw and colh are added to the image width and height.
    // So a rectangle of 0,0,0,0 means the full image. For example, nx 10, image width 16, colx 2,
    // colw -4 spans 12 to 22. The other image always uses its full bounds.
    if (((nx + colx) < (ix + img.getWidth()))
        && ((nx + colw + image[frameSequence[frame]].getWidth()) > ix)
        && ((ny + coly) < (iy + img.getHeight()))
        && ((ny + colh + image[frameSequence[frame]].getHeight()) > iy)) {
      return true;
    }
    return false;
  }

  /**
   * Checks whether two Images collide on the X axis. The Images are treated
   * as rectangles.
   * 
   * @param Image
   *          The other image to check
   * @param x
   *          of the 'other' Image
   * 
   * @return true if collided
   */
  public boolean collideOnX(Image img, int ix) {
    int nx;
    nx = (x + xo);
    if (((nx + colx) < (ix + img.getWidth()))
        && ((nx + colw + image[frameSequence[frame]].getWidth()) > ix)) {
      return true;
    }
    return false;
  }

  /**
   * Checks whether two Images collide on the Y axis. The Images are treated
   * as rectangles.
   * 
   * @param Image
   *          The other image to check
   * @param y
   *          of the 'other' Image
   * 
   * @return true if collided
   */
  public boolean collidesOnY(Image img, int iy) {
    int ny;
    ny = (y + yo);
    if (((ny + coly) < (iy + img.getHeight()))
        && ((ny + colh + image[frameSequence[frame]].getHeight()) > iy)) {
      return true;
    }
    return false;
  }

  /**
   * Checks whether two MySprites collide. The MySprites are treated as
   * rectangles.
   * 
   * @param MyBinSprite
   *          The other MyBinSprite to check.
   * @return true if collided
   */
  public boolean collidesWith(MyBinSprite s) {
    int nx, ny, nsx, nsy;
    nx = (x + xo);
    ny = (y + yo);
    nsx = (s.getX() + s.getXOffset());
    nsy = (s.getY() + s.getYOffset());
    // Only this sprite's collision rectangle is applied; the other sprite uses its full
    // current-frame bounds.
    if (((nx + colx) < (nsx + s.getWidth()))
        && ((nx + colw + image[frameSequence[frame]].getWidth()) > nsx)
        && ((ny + coly) < (nsy + s.getHeight()))
        && ((ny + colh + image[frameSequence[frame]].getHeight()) > nsy)) {
      return true;
    }
    return false;
  }

  /**
   * Defines the collision rectangle, used to adjust the edges of the
   * current frame during collision detection.
   * 
   * @param int
   *          the new x 
   * @param int
   *          the new y
   * @param int
   *          the new width of the collision rectangle
   * @param int
   *          the new height of the collision rectangle
   * @return none
   */
  public void defineCollisionRectangle(int ix, int iy, int iwidth, int iheight) {
    // Values are truncated to short.
    colx = (short) ix;
    coly = (short) iy;
    colw = (short) iwidth;
    colh = (short) iheight;

  }

  /**
   * Checks whether the MyBinSprite is visible within a given area.
   * 
   * @param int
   *          x and y of the area
   * @param int
   *          width and height of the area
   * @return true if is on screen
   */
  public boolean isOnScreen(int iScreenX, int iScreenY, int iScreenWidth,
      int iScreenHeight) {
    int nx, ny;
    nx = (x + xo);
    ny = (y + yo);
    // Uses the full image bounds and ignores the collision rectangle. The inequalities are strict,
    // so edges that only touch do not count as visible.
    if (((nx < (iScreenX + iScreenWidth)))
        && (((nx + image[frameSequence[frame]].getWidth()) > iScreenX))
        && ((ny < (iScreenY + iScreenHeight)))
        && (((ny + image[frameSequence[frame]].getHeight()) > iScreenY))) {
      return true;
    }

    return false;
  }

} // end class MyBinSprite
