package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * STAND-IN for the outside advert library, which can't be had here: a blank screen shown once
 * before the game. FIRE (5 or space) hands over to the game, '*' ends the MIDlet.
 */
public class AdvertTorpedoLi extends Canvas {
  private static AdvertTorpedoLi instance = null;
  private ExtendTorpedoMidlet midlet;
  private boolean shown = false;

  private AdvertTorpedoLi(ExtendTorpedoMidlet m) {
    midlet = m;
  }

  public static AdvertTorpedoLi Instance(ExtendTorpedoMidlet m) {
    if (instance == null || instance.midlet != m)
      instance = new AdvertTorpedoLi(m);
    return instance;
  }

  public boolean isStartScreen() {
    return !shown;
  }

  protected void showNotify() {
    shown = true;
  }

  protected void paint(Graphics g) {
    g.setColor(0, 0, 0);
    g.fillRect(0, 0, getWidth(), getHeight());
  }

  protected void keyPressed(int keyCode) {
    if (keyCode == '5' || keyCode == ' ') {
      // The hand-over waits for the display to change, which happens on this (event) thread.
      new Thread(new Runnable() {
        public void run() {
          midlet.startOriginApp();
        }
      }).start();
    } else if (keyCode == '*') {
      midlet.destroyOriginApp();
      midlet.notifyDestroyed();
    }
  }
}
