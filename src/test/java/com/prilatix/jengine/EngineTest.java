/*
 * Unit tests for engine helpers, run on MicroEmulator's headless device, which is started once
 * before all tests because images need it. The sheets are built with each cell filled in its index
 * plus one as colour, so a pixel read back names the frame drawn there. The sprite tests put
 * MySprite and the game's unnamed.Sprite through the same steps.
 */
package com.prilatix.jengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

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

  /**
   * getRGB returns ARGB, and masking off the alpha byte lets the result equal a setColor value, so
   * a cell filled with colour 5 reads back 5.
   */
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
    // Every printable ASCII character from 32 to 126 resolves to some frame, and none of them to
    // 49, the backspace.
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
    // Cells are 3 px wide, so 'A' covers x 0 to 2, 'z' covers 3 to 5 and '9' covers 6 to 8, and x
    // 9 keeps the 0xabcdef background.
    assertEquals(font.getValue('9') + 1, pixel(out, 8, 0));
    assertEquals(0xabcdef, pixel(out, font.stringWidth("Az9"), 0));
  }

  @Test
  public void tileReadsValuesAcrossLinesSkippingBlanks() {
    MyTile tile = new MyTile(3, 2, new MySprite(Image.createImage(4, 4)), "/tiles.csv");
    short[] want = { 1, 2, 3, 0, 4, 0 };
    // Cell i sits at column i % 3 and row i / 3, so want lists the grid row by row; i = 4 is
    // column 1 of row 1.
    for (int i = 0; i < 6; i++)
      assertEquals(want[i], tile.getCell(i % 3, i / 3));
    assertEquals(-1, tile.getCellOrder()[3]);
    assertEquals(3, tile.getCellOrder()[4]);
  }

  @Test
  public void squareRootIsTheFloorOnAndBetweenSquares() {
    for (int v = 0; v < 10000; v++)
      assertEquals((int) Math.sqrt(v), SquareRoot.sqrt(v));
    // 46340 squared is 2147395600, while 46341 squared would pass Integer.MAX_VALUE, so the
    // largest int must still give 46340.
    assertEquals(46340, SquareRoot.sqrt(Integer.MAX_VALUE));
  }

  /** A sheet of frames w x h, each filled with its index + 1 as colour, and a 2-px strip right. */
  private static Image sheet(int cols, int rows, int w, int h) {
    Image img = Image.createImage(cols * w + 2, rows * h);
    Graphics g = img.getGraphics();
    for (int i = 0; i < cols * rows; i++) {
      g.setColor(i + 1);
      g.fillRect((i % cols) * w, (i / cols) * h, w, h);
    }
    return Image.createImage(img);
  }

  @Test
  public void slicingASheetWithALeftoverStripKeepsEachFrameInItsCell() throws Exception {
    // The image is 3 x 16 + 2 = 50 px wide, and both slicers must still cut three frames a row, so
    // pixel (15, 15) of frame i has colour i + 1.
    Image img = sheet(3, 2, 16, 16);
    MySprite s = new MySprite(img, 16, 16);
    Image[] slices = unnamed.Sprite.sliceImage(img, 16, 16);
    for (int i = 0; i < 6; i++) {
      assertEquals(i + 1, pixel(s.getFrame(i), 15, 15));
      assertEquals(i + 1, pixel(slices[i], 15, 15));
    }
  }

  @Test
  public void framesStayWithinTheImagesAndAShorterSequenceStartsAgain() throws Exception {
    Graphics g = Image.createImage(20, 20).getGraphics();
    MySprite s = new MySprite(sheet(3, 1, 4, 4), 4, 4);
    // getFrame takes an image index, whatever the length of the sequence.
    s.setFrameSequence(new short[] { 0, 1, 2, 2, 1 });
    assertNull(s.getFrame(3));
    // Position 4 exists in the five-entry sequence but not in the one-entry sequence set next, and
    // after the following paint the position is 0.
    s.setFrame(4);
    s.setFrameSequence(new short[] { 2 });
    s.paint(g);
    assertEquals(0, s.getFrame());

    unnamed.Sprite u = new unnamed.Sprite(unnamed.Sprite.sliceImage(sheet(3, 1, 4, 4), 4, 4));
    u.setFrameOrder(new short[] { 0, 1, 2, 2, 1 });
    u.setFrame(4);
    u.setFrameOrder(new short[] { 2 });
    u.paint(g);
    assertEquals(0, u.frame);
  }

  @Test
  public void blindsFinishWhenEachBlindIsNarrowerThanTheSpeed() {
    Graphics g = Image.createImage(176, 220).getGraphics();
    Wipe w = new Wipe(10, 0, 0, 176, 220);
    // 30 blinds of 7 px against speed 10.
    w.BlindsIn((short) 30);
    // The cap of 100 paints turns blinds that never complete into a failure instead of a hung
    // test.
    for (int i = 0; !w.isComplete(); i++) {
      assertTrue("blinds in never finish", i < 100);
      w.paint(g);
    }
    w.BlindsOut((short) 30);
    for (int i = 0; !w.isComplete(); i++) {
      assertTrue("blinds out never finish", i < 100);
      w.paint(g);
    }
  }

  @Test
  public void theKeyboardCursorKeepsToTheCellsTheFontHasGlyphsFor() {
    // 30 glyphs fill rows 0 to 2 of the 10x5 grid.
    Keyboard kb = new Keyboard(new CustomFont(Image.createImage(30, 6), (short) 3, (short) 2), 88, 110, 176, 220);
    // Down past the last row of glyphs wraps to the top row.
    kb.moveCursorDown();
    kb.moveCursorDown();
    kb.moveCursorDown();
    // Three moves down go through rows 1 and 2 and wrap to row 0, so column 0 types 'A', frame 0.
    kb.selectCharacter();
    // Up from the top row goes to the last row that has glyphs.
    kb.moveCursorUp();
    // Up from row 0 lands on row 2, whose column 0 is frame 20, 'U' in the font's order.
    kb.selectCharacter();
    assertEquals("AU", kb.getTextboxValue());
  }

  /** A Utils of its own class loader, whose resources come a few bytes a read, as from a jar. */
  public static class Reader extends Utils {
  }

  @Test
  public void readBinaryReadsEachRecordWholeFromAStreamThatReturnsFewBytesARead() throws Exception {
    byte[] png = EngineTest.class.getResourceAsStream("/ammo.png").readAllBytes();
    ByteArrayOutputStream bin = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bin);
    for (int i = 0; i < 2; i++) {
      out.writeInt(png.length);
      out.write(png);
    }
    byte[] data = bin.toByteArray();
    byte[] cls = EngineTest.class.getResourceAsStream("EngineTest$Reader.class").readAllBytes();
    ClassLoader loader = new ClassLoader(EngineTest.class.getClassLoader()) {
      {
        // Defining Reader in this loader makes it the class whose resources come from the
        // getResourceAsStream below, which serves the same data for any name.
        defineClass(Reader.class.getName(), cls, 0, cls.length);
      }

      public InputStream getResourceAsStream(String name) {
        return new ByteArrayInputStream(data) {
          public synchronized int read(byte[] b, int off, int len) {
            // Each read returns at most 16 bytes, so a record comes whole only if readBinary keeps
            // reading until it has the length that precedes it.
            return super.read(b, off, Math.min(len, 16));
          }
        };
      }
    };
    Utils u = (Utils) loader.loadClass(Reader.class.getName()).getDeclaredConstructor().newInstance();
    Image[] img = u.readBinary("/frames.bin", false);
    assertEquals(2, img.length);
    // The second image has the PNG's width, which shows the first record was consumed whole before
    // the second was read.
    assertEquals(Image.createImage(png, 0, png.length).getWidth(), img[1].getWidth());
  }
}
