package com.prilatix.jengine;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Fixed-width bitmap font cut from a glyph sheet of equal cells, frames running left to right,
 * then top to bottom. Every font sheet shares one layout: frames 0 to 48 are the characters a
 * name can be typed with (the Keyboard grid), frame 49 is the Keyboard's backspace, 50 to 75 the
 * lower case letters and 76 to 95 the other printable characters. A character with no frame
 * draws nothing but still takes one cell.
 */
public class CustomFont {
  private static final String CHARS =
    "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 .,-!?:'()+=_\b" +
    "abcdefghijklmnopqrstuvwxyz\"#$%&*/;<>@[\\]^`{|}~";
  private MySprite sprite;
  private short charW, charH;

  public CustomFont(Image img, short w, short h) {
    charW = w;
    charH = h;
    sprite = new MySprite(img, w, h);
  }

  public MySprite getSprite() {
    return sprite;
  }

  public short getWidth() {
    return charW;
  }

  public short getHeight() {
    return charH;
  }

  public int stringWidth(String s) {
    return s.length() * charW;
  }

  public char getAscii(byte index) {
    return CHARS.charAt(index);
  }

  /**
   * The character of frame index as it may stand in a URL: letters and digits as they are,
   * anything else as %XX.
   */
  public String getEncoded(byte index) {
    char c = getAscii(index);
    if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))
      return "" + c;
    return "%" + Integer.toHexString(0x100 + c).substring(1);
  }

  /**
   * The frame of c, or -1 when the sheet has none.
   */
  public byte getValue(char c) {
    return (byte) CHARS.indexOf(c);
  }

  public void drawString(Graphics g, String s, int x, int y) {
    for (int i = 0; i < s.length(); i++) {
      byte v = getValue(s.charAt(i));
      if (v >= 0) {
        sprite.setFrame(v);
        sprite.setPosition(x + i * charW, y);
        sprite.paint(g);
      }
    }
  }

  public void drawStringCentered(Graphics g, String s, int y, int centerX) {
    drawString(g, s, centerX - stringWidth(s) / 2, y);
  }
}
