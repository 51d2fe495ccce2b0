package com.prilatix.jengine;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * contains utility functions
 */
public class Utils
{
	public Integer INT = new Integer(0);

	private Calendar CAL;
	private static Random rand;

	public static final byte JUSTIFY_LEFT = 0;
	public static final byte JUSTIFY_CENTER = 1;
	public static final byte JUSTIFY_RIGHT = 2;

	public static final byte VALIGN_TOP = 0;
	public static final byte VALIGN_CENTER = 1;
	public static final byte VALIGN_BOTTOM = 2;

	public Utils()
	{
		INT = new Integer(0);
		CAL = Calendar.getInstance();
		rand = new Random();
	}

	/**
	 * pause current thread
	 *
	 * @param milliseconds
	 */
	public void pause(long milliseconds)
	{
		try
		{
			Thread.sleep(milliseconds);
		} 
		catch (Exception e)
		{
		}
	}

	/**
	 * reads an image sequence binary file and returns array of images
	 * [4-byte length][image data]
	 */
	public Image[] readBinary(String binfile, boolean reverseOrder)
	{
		Vector v = new Vector();
		InputStream is = null;
		try
		{
			byte[] buffer = null;
			is = this.getClass().getResourceAsStream(binfile);

			if (is == null) { return null; }

			int len = 0;

			while (true)
			{
				int data = is.read(); // network byte order

				// End of stream at a record boundary ends the loop. A resource with no records
				// yields an empty array.
				if (data < 0) { break; }

				// Each length is 4 bytes, big-endian. For example, the bytes 00 00 01 02 give 258.
				len = (data & 0xff) << 24;
				len |= (is.read() & 0xff) << 16;
				len |= (is.read() & 0xff) << 8;
				len |= (is.read() & 0xff);

				buffer = new byte[len];
				// A read may return fewer bytes than asked for, so the record is read in full.
				new DataInputStream(is).readFully(buffer);

				v.addElement(Image.createImage(buffer, 0, buffer.length));
			}

			is.close();
			is = null;
			buffer = null;
			System.gc();
		}
		catch (Exception e)
		{
			// Any failure returns null, never a partial array, and closes the stream.
			try
			{
				if (is != null) { is.close(); }
			}
			catch (Exception x)
			{
			}
			System.gc();
			return null;
		}

		Image[] img = new Image[v.size()];
		Enumeration e = v.elements();
		if (reverseOrder)
		{
			// Fills from the end, so the last record read lands at index 0.
			int i = v.size() - 1;
			while (e.hasMoreElements())
				img[i--] = (Image) e.nextElement();
		} 
		else
		{
			int i = 0;
			while (e.hasMoreElements())
				img[i++] = (Image) e.nextElement();
		}

		return img;
	}

	/**
	 * replaces a substring with another substring inside a string
	 */
	public static String replace(String str, String pattern, String replace)
	{
		int s = 0;
		int e = 0;
		StringBuffer result = new StringBuffer();

		while ((e = str.indexOf(pattern, s)) >= 0)
		{
			result.append(str.substring(s, e));
			result.append(replace);
			s = e + pattern.length();
		}
		result.append(str.substring(s));
		return result.toString();
	}

	public static String RemoveTrailingCharacters(String str, char c, int places)
	{
		if (str == null) { return ""; }

		// Strips trailing c but keeps at least places characters. For example, "1.500" with c '0'
		// and places 3 gives "1.5".
		if (str.length() <= places) { return str; }

		int len = str.length();

		for (int i = str.length() - 1; i >= 0; i--)
		{
			if (str.charAt(i) == c)
			{
				len--;

				if (len <= places) { break; }
			} 
			else
			{
				break;
			}
		}

		if (len <= 0)
		{
			return "";
		} else
		{
			return str.substring(0, len);
		}
	}

	/**
	 * These getters report the moment CAL was created. Call refreshCalender to see the current
	 * time.
	 */
	public int getYear()
	{
		return CAL.get(Calendar.YEAR);
	}

	public int getMonth()
	{
		// Calendar months are zero-based, so this returns 1..12.
		return CAL.get(Calendar.MONTH) + 1;
	}

	public int getDay()
	{
		return CAL.get(Calendar.DAY_OF_MONTH);
	}

	public int getHour()
	{
		// HOUR is the 12-hour field, 0..11.
		return CAL.get(Calendar.HOUR);
	}

	public int getMinute()
	{
		return CAL.get(Calendar.MINUTE);
	}

	public int getSecond()
	{
		return CAL.get(Calendar.SECOND);
	}

	public void refreshCalender()
	{
		CAL = null;
		CAL = Calendar.getInstance(); 
	}

	/**
	 * returns a random number within min, max
	 */
	public static int RandNum(int min, int max)
	{
		// Returns a value in min..max inclusive. For example, min 3 and max 5 give a modulus of 3,
		// a remainder of -2..2, an absolute value of 0..2, and a result of 3..5. rand is set only
		// in the constructor, so a Utils must exist before this is called.
		return Math.abs(rand.nextInt() % (max - min + 1)) + min;
	}

	/**
	 * draws a progress bar and border
	 *
	 * @param x - startX of the bar
	 * @param y - startY of the bar
	 * @param w - width of the bar
	 * @param h - height of the bar
	 * @param percentage - the amount of pixels filled (w * percentage / max)
	 */
	public static void drawProgress(Graphics g, int x, int y, int w, int h, int percentage, int max, MyColor background, MyColor bar, MyColor border)
	{
		// For example, w 100, percentage 30 and max 60 give 50 pixels. max must not be 0.
		int pct = w * percentage / max;

		g.setColor(background.r, background.g, background.b);
		g.fillRect(x,y,w,h);

		g.setColor(bar.r, bar.g, bar.b);
		g.fillRect(x,y,pct,h);

		g.setColor(border.r, border.g, border.b);
		g.drawRect(x,y,w,h);
	}

	public static void drawProgress(Graphics g, Image imgBackground, Image imgBar, int x, int y, int max, int percentage)
	{
		g.drawImage(imgBackground, x, y, Graphics.LEFT|Graphics.TOP);

		int w = imgBackground.getWidth();
		int h = imgBackground.getHeight();

		// The background is still drawn when max is below 1.
		if (max < 1) { return; }

		int pct = w * percentage / max;

		// Skips the bar when it would be under one pixel wide, since createImage needs a positive
		// width.
		if (pct < 1) { return; }

		g.drawImage(Image.createImage(imgBar, 0, 0, pct, h, Sprite.TRANS_NONE), x, y, Graphics.LEFT|Graphics.TOP);
	}

	public static String printCommas(long val)
	{
		String strVal = "" + val;
		String str = "";
		int place = 0;

		if (strVal.charAt(0) == '-')
		{
			// place is the index before which the next comma goes. For example, "1234567" starts
			// at 1, giving "1,234,567". For "-1234" it moves past the sign to 2, giving "-1,234".
			place = (strVal.length() - 1) % 3;
		} 
		else
		{
			place = strVal.length() % 3;
		}

		if (place == 0) { place = 3; }

		if (strVal.charAt(0) == '-') { place++; }

		for (int i = 0; i < strVal.length(); i++)
		{
			if ((place == i) && (i > 0) && (i + 1 < strVal.length()))
			{
				str += ",";
				place += 3;
			}

			str += strVal.charAt(i);
		}

		return str;
	}

	/**
	 * draws a solid colored box with an optionally sized color border around
	 * a textbox.  the function allows one to specify whether they want to
	 * justify left, center, or right of x, and to valign top, center or bottom of y.
	 *
	 * @param text - the text of the box
	 * @param cf - a CustomFont object used to draw the text
	 * @param justify - horizontally align the text Utils.JUSTIFY_LEFT|CENTER|RIGHT
	 * @param valign - vertically align the text VALIGN_TOP|CENTER|BOTTOM
	 * @param x - the x to which the justify logic is applied
	 * @param y - the y to which the valign logic is applied
	 * @param bgc - the background color
	 * @param bdc - the border color
	 * @param borderSize - the size of the border
	 */
	public static void drawTextbox(Graphics g, String text, CustomFont cf, byte justify, byte valign, int x, int y, MyColor bgc, MyColor bdc, int borderSize)
	{
		int textlength = cf.stringWidth(text);
		// Pads the text by one character width on each side.
		int boxlen = textlength + cf.getWidth() * 2;

		int boxX=0;
		int boxY=0;

		int borderH = borderSize * 2;
		int boxHeight = borderH + cf.getHeight();

		switch (valign)
		{
		case VALIGN_TOP:
			boxY = y;
			break;
		case VALIGN_CENTER:
			boxY = y - boxHeight / 2;
			break;
		case VALIGN_BOTTOM:
			boxY = y - boxHeight;
		}
		boxY--;

		switch (justify)
		{
		case JUSTIFY_LEFT:
			boxX = x;
			break;
		case JUSTIFY_CENTER:
			boxX = x - boxlen / 2;
			break;
		case JUSTIFY_RIGHT:
			boxX = x - boxlen - 1;
		}

		if (bgc != null)
		{
			g.setColor(bgc.r, bgc.g, bgc.b);
			g.fillRect(boxX, boxY, boxlen, boxHeight);
		}

		if (bdc != null)
		{
			g.setColor(bdc.r, bdc.g, bdc.b);
			g.drawRect(boxX, boxY, boxlen, boxHeight);
		}

		cf.drawString(g, text, boxX + (boxlen / 2) - (textlength / 2), boxY + (boxHeight / 2) - (cf.getHeight() / 2) + 1);
	}

	public MyPoint ParametricLine2D(MyPoint Start, MyPoint End, int Position)
	{
		MyPoint New = new MyPoint();
		// Position counts tenths of the way: 0 gives Start and 10 gives End. For example, x 0 to
		// 20 at 3 gives 6.
		New.x = Start.x + (Position * (End.x - Start.x) / 10);
		New.y = Start.y + (Position * (End.y - Start.y) / 10);
		return New;
	}

	public static boolean linesIntersect(int X1, int Y1, int X2, int Y2, int X3, int Y3, int X4, int Y4)
	{
		// A product of <= 0 means the points are on opposite sides or touching. Shared endpoints
		// and collinear overlap therefore count as intersecting.
		if (relativeCCW(X1, Y1, X2, Y2, X3, Y3) * relativeCCW(X1, Y1, X2, Y2, X4, Y4) <= 0 &&
			relativeCCW(X3, Y3, X4, Y4, X1, Y1) * relativeCCW(X3, Y3, X4, Y4, X2, Y2) <= 0)
			{
				return true;
			}
		return false;
	}

	private static int relativeCCW(int X1, int Y1, int X2, int Y2, int PX, int PY)
	{
		X2 -= X1;
		Y2 -= Y1;
		PX -= X1;
		PY -= Y1;
		// The sign of the cross product tells which side of the line the point is on.
		int ccw = PX * Y2 - PY * X2;
		if (ccw == 0)
		{
			// The point is colinear, classify based on which side of
			// the segment the point falls on.  We can calculate a
			// relative value using the projection of PX,PY onto the
			// segment - a negative value indicates the point projects
			// outside of the segment in the direction of the particular
			// endpoint used as the origin for the projection.
			ccw = PX * X2 + PY * Y2;
			if (ccw > 0)
			{
				// Project again, this time measured from the X2,Y2 end
				// of the segment; a positive value means the point lies
				// beyond X2,Y2.
				PX -= X2;
				PY -= Y2;
				ccw = PX * X2 + PY * Y2;
				if (ccw < 0)
				{
					// The point lies on the segment itself.
					ccw = 0;
				}
			}
		}
		return (ccw < 0 ? -1 : (ccw > 0 ? +1 : 0));
	}
}
