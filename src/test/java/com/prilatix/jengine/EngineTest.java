package com.prilatix.jengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class EngineTest {
  @BeforeClass
  public static void device() {
    // Images need MicroEmulator's device; its headless start with no MIDlet sets it up.
    org.microemu.app.Headless.main(new String[0]);
  }

  private static int pixel(Image img, int x, int y) {
    int[] px = new int[1];
    img.getRGB(px, 0, 1, x, y, 1, 1);
    return px[0] & 0xffffff;
  }

  @Test
  public void fontMapsCharsToFramesAndAdvancesByItsWidth() {
    // A 10x10 sheet of 3x2 cells, each filled with its frame index as colour.
    Image sheet = Image.createImage(30, 20);
    Graphics g = sheet.getGraphics();
    for (int i = 0; i < 100; i++) {
      g.setColor(i + 1);
      g.fillRect((i % 10) * 3, (i / 10) * 2, 3, 2);
    }
    CustomFont font = new CustomFont(Image.createImage(sheet), (short) 3, (short) 2);
    for (byte i = 0; i < 49; i++)
      assertEquals(i, font.getValue(font.getAscii(i)));
    for (char c = 32; c < 127; c++)
      assertTrue("no frame for " + c, font.getValue(c) >= 0 && font.getValue(c) != 49);

    Image out = Image.createImage(20, 2);
    Graphics og = out.getGraphics();
    og.setColor(0xabcdef);
    og.fillRect(0, 0, 20, 2);
    font.drawString(og, "Az9", 0, 0);
    assertEquals(9, font.stringWidth("Az9"));
    assertEquals(font.getValue('A') + 1, pixel(out, 0, 0));
    assertEquals(font.getValue('z') + 1, pixel(out, 3, 1));
    assertEquals(font.getValue('9') + 1, pixel(out, 8, 0));
    assertEquals(0xabcdef, pixel(out, font.stringWidth("Az9"), 0));
  }

  @Test
  public void tileReadsValuesAcrossLinesSkippingBlanks() {
    MyTile tile = new MyTile(3, 2, new MySprite(Image.createImage(4, 4)), "/tiles.csv");
    short[] want = { 1, 2, 3, 0, 4, 0 };
    for (int i = 0; i < 6; i++)
      assertEquals(want[i], tile.getCell(i % 3, i / 3));
    assertEquals(-1, tile.getCellOrder()[3]);
    assertEquals(3, tile.getCellOrder()[4]);
  }

  @Test
  public void squareRootIsTheFloorOnAndBetweenSquares() {
    for (int v = 0; v < 10000; v++)
      assertEquals((int) Math.sqrt(v), SquareRoot.sqrt(v));
    assertEquals(46340, SquareRoot.sqrt(Integer.MAX_VALUE));
  }
}
