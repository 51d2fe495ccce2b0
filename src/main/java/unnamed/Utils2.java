/*
 * Static drawing, math and string helpers. randomInt uses a shared Random that is created only in
 * the constructor, so an instance must be built before randomInt is called. The drawing helpers
 * take colours as MyColor and fonts as CustomFont, and paint straight onto the given Graphics.
 */
package unnamed;

import com.prilatix.jengine.CustomFont;
import com.prilatix.jengine.MyColor;

import java.util.Calendar;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Utils2 {
  private static Random random;

  public Utils2() {
    new Integer(0);
    new Integer(0);
    Calendar.getInstance();
    random = new Random();
  }

  public static void sleep(long millis) {
    try {
      Thread.sleep(millis);
    } catch (Exception err) {
    };
  }

  public static String replaceAll(String source, String pattern, String replacement) {
    int startIdx = 0;
    int idx = 0;
    StringBuffer result = new StringBuffer();

    // Matches are replaced left to right without overlap; replacing "aa" with "b" in "aaa" gives
    // "ba".
    while ((idx = source.indexOf(pattern, startIdx)) >= 0) {
      result.append(source.substring(startIdx, idx));
      result.append(replacement);
      startIdx = idx + pattern.length();
    }
    result.append(source.substring(startIdx));
    return result.toString();
  }

  public static int randomInt(int min, int max) {
    int t = random.nextInt();
    // The remainder can be negative, so abs maps it into 0 through max-min before min is added;
    // for 1 to 6 the result is 1 to 6.
    t = Math.abs(t % (max - min + 1)) + min;
    return t;
  }

  public static void drawTiled(Graphics g, Image empty, Image full, int x, int y, int maxValue, int currentValue) {
    g.drawImage(empty, x, y, Graphics.LEFT | Graphics.TOP);
    int imgWidth = empty.getWidth();
    int imgHeight = empty.getHeight();

    if (maxValue < 1) return;
    // The filled part is cropped from full in proportion: a 50-pixel image at 3 of 10 shows 15
    // pixels. A width under 1 draws only the empty image.
    int fullImgWidth = (imgWidth * currentValue) / maxValue;
    if (fullImgWidth < 1) return;

    Image partialImg = Image.createImage(full, 0, 0, fullImgWidth, imgHeight, 0);
    g.drawImage(partialImg, x, y, Graphics.LEFT | Graphics.TOP);
  }

  public static void drawLabel(Graphics g, String text, CustomFont font, byte hAlign, byte vAlign, int x, int y, MyColor bgColor, MyColor borderColor, int padding) {
    int textWidth = font.stringWidth(text);
    int rectWidth = textWidth + font.getWidth() * 2;
    int rectHeight = font.getHeight() + padding * 2;
    int drawX = 0;
    int drawY = 0;

    // vAlign 0, 1 and 2 anchor y at the top, middle and bottom of the box, and hAlign does the
    // same for x at left, centre and right. The box is one character width wider than the text on
    // each side.
    switch (vAlign) {
      case 0: drawY = y; break;
      case 1: drawY = y - rectHeight / 2; break;
      case 2: drawY = y - rectHeight; break;
    }

    drawY--;

    switch (hAlign) {
      case 0: drawX = x; break;
      case 1: drawX = x - rectWidth / 2; break;
      case 2: drawX = x - rectWidth - 1; break;
    }

    if (bgColor != null) {
      g.setColor(bgColor.r, bgColor.g, bgColor.b);
      g.fillRect(drawX, drawY, rectWidth, rectHeight);
    }

    if (borderColor != null) {
      g.setColor(borderColor.r, borderColor.g, borderColor.b);
      g.drawRect(drawX, drawY, rectWidth, rectHeight);
    }

    int textDrawX = drawX + rectWidth / 2 - textWidth / 2;
    int textDrawY = drawY + rectHeight / 2 - font.getHeight() / 2 + 1;
    font.drawString(g, text, textDrawX, textDrawY);
  }

  public static boolean segmentsIntersect(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4) {
    int d1 = orientation(x1, y1, x2, y2, x3, y3);
    int d2 = orientation(x1, y1, x2, y2, x4, y4);
    int d3 = orientation(x3, y3, x4, y4, x1, y1);
    int d4 = orientation(x3, y3, x4, y4, x2, y2);
    // The segments cross when neither has both ends of the other strictly on one side. A 0 from
    // orientation, for a touching or collinear point, satisfies the test.
    return d1 * d2 <= 0 && d3 * d4 <= 0;
  }

  private static int orientation(int x1, int y1, int x2, int y2, int x3, int y3) {
    int vx1 = x2 - x1;
    int vy1 = y2 - y1;
    int vx2 = x3 - x1;
    int vy2 = y3 - y1;

    int cross = vx2 * vy1 - vy2 * vx1;

    // For a collinear point, the result says where it lies along the segment. With ends (0,0) and
    // (4,0), point (2,0) gives 0, (6,0) gives 1 and (-1,0) gives -1, so collinear segments that do
    // not meet share a sign and fail the test.
    if (cross == 0) {
      cross = vx2 * vx1 + vy2 * vy1;
      if (cross > 0) {
        cross = (vx2 - vx1) * vx1 + (vy2 - vy1) * vy1;
        if (cross < 0) {
          cross = 0;
        }
      }
    }

    if (cross < 0) {
      return -1;
    } else if (cross > 0) {
      return 1;
    }

    return 0;
  }

  public static void drawBar(Graphics g, int x, int y, int width, int height, int value, int maxValue, MyColor bgColor, MyColor fillColor, MyColor borderColor) {
    // The fill is proportional: width 100, value 30 and max 120 give 25 pixels. The border is
    // drawn last so it sits over both fills.
    int fillWidth = width * value / maxValue;
    g.setColor(bgColor.r, bgColor.g, bgColor.b);
    g.fillRect(x, y, width, height);
    g.setColor(fillColor.r, fillColor.g, fillColor.b);
    g.fillRect(x, y, fillWidth, height);
    g.setColor(borderColor.r, borderColor.g, borderColor.b);
    g.drawRect(x, y, width, height);
  }
}
