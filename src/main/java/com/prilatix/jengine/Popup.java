package com.prilatix.jengine;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
A popup helps us display informative text information to the user.
<br>
The trigger for popup can come from using flash(...) which will display this popup for the
specified time in ticks.
<br>
We do not delete text from the popup automatically, so you will have to call clearText()
if you want to reset the popup.
<br>
You an add text to the popup by using addLineText(String selectedLine).  This will append
the supplied text one line below the previous text added to the popup.
<br>
The popup can also ask a yes/no question with confirm(...) or wait for a key with waitForKeypress().
 */

public class Popup {

	private short x, y; //X0 Y0 of the Popup
	private short maxw, maxh; //Maximum Width and Height
	private short minw, minh; //Minimum Pixel Width and Height
	private short width, height; //Actual Width and Height

	private short r, g, b; //These are the color values of our Popup
	private short br, bg, bb; //These are the border color values for our Popup
	private short cr, cg, cb;//These are the color values for our Cursor

	private short counter, ticks; //Popup tick counter and tick limit
	private byte cursor;

	private Vector lines;

	private boolean isFlashing;
	private boolean isConfirm;
	private boolean isConfirmButtons;
	private boolean isWaitForKeypress;

	private byte yesNoBorderSpacing = 6;
	private byte line_spacing = 2;
	private byte top_margin = 4;
	private byte bottom_margin = 2;
	private byte side_margins = 2;
	private byte waitForKeyPressDelay = 8; //This is the delay for processing during wait for keypress
	private boolean showcursor = false;

	private CustomFont cfont = null;
	private CustomFont altfont = null;

	private String yesText = "";
	private String noText = "";
	private int confirmY;
	private int noX, noW;
	private int yesX, yesW;
	private int maxLength;

	public boolean center = false;
	public boolean drawBackground = true;
	public boolean drawBorder = true;
	public boolean isActive = false;

	private int yesframe, noframe; //for popup options

	private Image imgHBorder, imgVBorder;
	private MySprite sprButton, sprCursor;

	/**
	 * These are instance constants; keyPressed returns them as its answers.
	 */
	public final byte C_NO = 0;
	public final byte C_YES = 1;
	public final byte KEYPRESSED = 1;

	public Popup(int iMaxWidth, int iMaxHeight) {
		cfont = null;
		altfont = null;
		setBackgroundColor(0, 0, 0);
		setBorderColor(128, 128, 128);
		setCursorColor(255, 0, 0);
		setMaxWidth(iMaxWidth);
		setMaxHeight(iMaxHeight);
		showCursor(true); //Enabled
		center = true;
		lines = new Vector();
		width = 0;
		height = 0;
		// reset() walks lines, so it must run after the Vector is created.
		reset();

		imgHBorder = null;
		imgVBorder = null;
		sprButton = null;
		sprCursor = null;

		yesframe = 0;
		noframe = 0;
		
	}

	public void setButtons(MySprite sButton, MySprite sCursor) {
		this.sprButton = sButton;
		this.sprCursor = sCursor;
	}

	public void setTopBorderImage(Image horizontalBorder) {
		this.imgHBorder = horizontalBorder;
	}

	public void setSideBorderImage(Image verticalBorder) {
		this.imgVBorder = verticalBorder;
	}

	/**
	 * Sets the cursor position to C_NO or C_YES.
	 * @param YesOrNo byte
	 */
	public void setCursorDefault(byte YesOrNo) {
		cursor = YesOrNo;
	}

	/**
	 * The original cfont font is replaced by this one.
	 * @param cf CustomFont
	 */
	public void setFont(CustomFont cf) {
		cfont = cf;
	}

	/**
	 * The alternative cursor font is replaced by this one.
	 * @param cf CustomFont
	 */
	public void setAltFont(CustomFont cf) {
		altfont = cf;
	}

	/**
	 * Option to show the rectangle cursor.
	 * @param val boolean
	 */
	public void showCursor(boolean val) {
		showcursor = val;
	}

	public void setMaxWidth(int iw) {
		maxw = (short) iw;
	}

	public void setMaxHeight(int ih) {
		maxh = (short) ih;
	}

	public void setMinWidth(int iw) {
		minw = (short) iw;
	}

	public void setMinHeight(int ih) {
		minh = (short) ih;
	}

	public short getWidth() {
		return width;
	}

	public short getHeight() {
		return height;
	}

	public short getMinWidth() {
		return minw;
	}

	public short getMinHeight() {
		return minh;
	}

	public void setPosition(int ix, int iy) {
		x = (short) ix;
		y = (short) iy;
	}

	public short getX() {return x;}

	public short getY() {return y;}

	public void setYesNoBorderSpacing(int size) {
		yesNoBorderSpacing = (byte)size;
	}

	public void setLineSpacing(int size) {
		line_spacing = (byte) size;
	}

	public void setTopMargin(int size) {
		top_margin = (byte)size;
	}

	public void setBottomMargin(int size) {
		bottom_margin = (byte)size;
	}

	public void setSideMargins(int size) {
		side_margins = (byte)size;
	}

	public short getCounter() {
		return counter;
	}

	public byte getKeyPressDelay() {
		return waitForKeyPressDelay;
	}

	public void setBackgroundColor(int ir, int ig, int ib) {
		r = (short)ir;
		g = (short)ig;
		b = (short)ib;
	}

	public void setCursorColor(int ir, int ig, int ib) {
		cr = (short)ir;
		cg = (short)ig;
		cb = (short)ib;
	}

	public void setBorderColor(int ir, int ig, int ib) {
		br = (short)ir;
		bg = (short)ig;
		bb = (short)ib;
	}

	public void clearText() {
		lines.removeAllElements();
		width = 0;
		height = 0;
	}

	public void reset() {
		counter = 0;
		ticks = 0;
		isActive = false;
		isFlashing = false;
		isConfirm = false;
		isConfirmButtons = false;
		isWaitForKeypress = false;
		cursor = 0;
		yesText = "";
		noText = "";
		// maxLength is recomputed only here, so lines added after flash, confirm or
		// waitForKeypress do not widen the popup until the next one of those calls.
		maxLength = 0;

		//Process what the maxlength text strings are
		Enumeration e = lines.elements();
		LineText lt;
		while (e.hasMoreElements()) {
			lt = (LineText)e.nextElement();
			if (lt == null) continue;
			if (lt.text == null) continue;
			if (lt.text.length() > maxLength) {
				maxLength = lt.text.length();
			}
		}
	}

	public void flash(int time) {
		if (cfont == null) return; //Can't render no text to string
		// A second flash while one is running is ignored, so it never restarts or extends the
		// timer.
		if (isFlashing) return;
		reset();
		isFlashing = true;
		ticks = (short) time;
		isActive = true;
	}

	public void addLineText(String txt) {
		addLineText(txt, false);
	}

	public void addLineText(String txt, boolean leftJustify) {
		LineText lt = new LineText(txt, leftJustify);
		lines.addElement(lt);
	}

	public void confirm(String YES_TEXT, String NO_TEXT) {
		if (cfont == null) return; //Can't render no text to string
		reset();
		yesText = YES_TEXT;
		noText = NO_TEXT;
		isConfirm = true;
		isActive = true;
	}

	public void confirm(int yesFrame, int noFrame) {
		if (cfont == null) return; //Can't render no text to string
		reset();
		yesframe = yesFrame;
		noframe = noFrame;
		isConfirmButtons = true;
		isActive = true;
	}

	public void waitForKeypress() {
		if (cfont == null) return; //Can't render no text to string
		reset();
		isWaitForKeypress = true;
		isActive = true;
	}

	/**
	 * Returns -1 if the key was not consumed, KEYPRESSED when a wait for keypress popup is dismissed,
	 * or the selected C_NO or C_YES when a confirm is answered.
	 * @return int
	 */

	public int keyPressed(int code) {
		if (cfont == null) return -1; //Can't render no text to string
		if (isActive == false) return -1;

		// A button confirm without a button sprite is treated as a plain text popup here, the same
		// test update() and draw() use.
		if (isConfirm == false && (isConfirmButtons == false || sprButton == null)) {
			//Next check for KeyPressed
			if (isWaitForKeypress == true) {
				// Keys are ignored until update() has counted waitForKeyPressDelay ticks (8 by
				// default), so a key already held when the popup opens does not dismiss it at
				// once.
				if (counter >= waitForKeyPressDelay) {
					// Codes are MIDP game action values, as produced by
					// Render.getMappedGameAction.
					switch (code) {
					case Canvas.FIRE:
					case Canvas.DOWN:
					case Canvas.UP:
					case Canvas.LEFT:
					case Canvas.RIGHT:
						reset();
						return KEYPRESSED;
					}
				}
				return -1;
			}
		} else {
			switch (code) {
			case Canvas.DOWN:
			case Canvas.RIGHT:
				// With two choices the wrap makes every move a toggle: from C_YES the cursor
				// becomes 2 and wraps to C_NO; from C_NO it becomes 1, which is C_YES.
				cursor++;
				if (cursor > 1) {
					cursor = C_NO;
				}
				break;
			case Canvas.UP:
			case Canvas.LEFT:
				cursor--;
				if (cursor < 0) {
					cursor = C_YES;
				}
				break;
			case Canvas.FIRE:
				// reset() sets cursor back to 0, so the choice is saved first.
				byte selected = cursor;
				reset();
				return selected;
			}
		}
		return -1;
	}

	public void update() {
		if (cfont == null) return; //Can't render no text to string
		if (isActive == false) return;
		if (isFlashing == true) {
			counter++;
			// The popup stays active through ticks updates and turns off on the next one:
			// flash(30) turns off on the 31st update, flash(0) on the first.
			if (counter > ticks) {
				counter = ticks;
				isActive = false;
				isFlashing = false;
			}
		} else
		if (isConfirm == false && (isConfirmButtons == false || sprButton == null)) {
			if (isWaitForKeypress == true) {
				counter++;
				// Clamped so counter stops at the delay while the popup waits.
				if (counter > waitForKeyPressDelay) counter = waitForKeyPressDelay;
			}
		} else {
			counter++;
			// counter cycles 0 to 5, and draw() shows the text cursor only when counter is above
			// 1, so the cursor blinks: hidden for 2 updates out of every 6.
			if (counter > 5) counter = 0;
		}
	}

	public void draw(Graphics gr, int screenX, int screenY, int iScreenWidth, int iScreenHeight) {
		if (cfont == null) return; //Can't render no text to string
		if (isActive == false) return;
		// Width assumes every character is cfont.getWidth() wide: 10 characters at 8 pixels with
		// side margins of 2 give 84.
		int pw = cfont.getWidth()*maxLength + (side_margins*2); //pixel width

		if (pw < minw) pw = minw; //Enforce minimum popup size
		// The maximum is applied last, so it wins when minw exceeds maxw.
		if (pw > maxw) pw = maxw; //Enforce maximum popup size
		// Example: 3 lines, font height 10, line spacing 2 and margins 4 and 2 give 3*12+6 = 42; a
		// text confirm adds 2*10+6 for 68.
		int ph = lines.size()*(cfont.getHeight()+line_spacing) + top_margin + bottom_margin; //pixel height
		if (isConfirm) {
			ph += cfont.getHeight()*2;
			ph += yesNoBorderSpacing;
		} else if (isConfirmButtons == true && sprButton != null) {
			ph += sprButton.getHeight() + cfont.getHeight();
		}

		if (ph < minh) ph = minh; //Enforce minimum popup size
		if (ph > maxh) ph = maxh; //Enforce maximum popup size

		int px = x; //X0 of our Popup
		int py = y; //Y0 of our Popup

		//This centers our popup
		if (center == true) {
			// Centers inside the given area, not the whole screen: an area 240 wide at screenX 0
			// with pw 84 gives px 78.
			px = iScreenWidth/2-pw/2+screenX;
			py = iScreenHeight/2-ph/2+screenY;
		}

		//Fill the Rectangle Backdrop
		if (drawBackground == true) {
			gr.setColor(r, g, b);
			gr.fillRect(px, py, pw, ph);
		}

		if (imgVBorder != null) { //Vertical
			// Whole tiles only; the extra tile at the bottom covers the remainder and may overlap
			// the last full tile.
			int numTiles = ph / imgVBorder.getHeight();
			for (int i = 0; i < numTiles; i++) {
				gr.drawImage(imgVBorder, px, py + i * imgVBorder.getHeight(), Graphics.TOP|Graphics.LEFT);
				gr.drawImage(imgVBorder, px + pw-imgVBorder.getWidth(), py + i * imgVBorder.getHeight(), Graphics.TOP|Graphics.LEFT);
			}
			gr.drawImage(imgVBorder, px, py + ph-imgVBorder.getHeight(), Graphics.TOP|Graphics.LEFT);
			gr.drawImage(imgVBorder, px + pw-imgVBorder.getWidth(), py + ph-imgVBorder.getHeight(), Graphics.TOP|Graphics.LEFT);
		}

		if (imgHBorder != null) { //Horizontal
			int numTiles = pw / imgHBorder.getWidth();

			for (int i = 0; i < numTiles; i++) {
				gr.drawImage(imgHBorder, px + i * imgHBorder.getWidth(), py, Graphics.TOP|Graphics.LEFT);
				// The bottom tiles sit at py+ph, the same row as the bottom edge of drawRect
				// below.
				gr.drawImage(imgHBorder, px + i * imgHBorder.getWidth(), py + ph, Graphics.TOP|Graphics.LEFT);
			}
			gr.drawImage(imgHBorder, px + pw-imgHBorder.getWidth(), py, Graphics.TOP|Graphics.LEFT);
			gr.drawImage(imgHBorder, px + pw-imgHBorder.getWidth(), py + ph, Graphics.TOP|Graphics.LEFT);
		}

		//Draw a Border Around it
		if (drawBorder == true) {
			gr.setColor(br, bg, bb);
			gr.drawRect(px, py, pw, ph);
		}


		//Remember where the popup was placed and how big it is
		x = (short) px;
		y = (short) py;
		width = (short) pw;
		height = (short) ph;
		int newY = py + top_margin;
		Enumeration e = lines.elements();
		LineText lt;
		while (e.hasMoreElements()) {
			lt = (LineText)e.nextElement();
			if (lt.leftJustify == true) {
				cfont.drawString(gr, lt.text, px + side_margins, newY);
			} else {
				cfont.drawString(gr, lt.text, px + pw / 2 - cfont.stringWidth(lt.text) / 2, newY);
			}
			newY += cfont.getHeight() + line_spacing;
		}

		if (isConfirm) {
			String temp = yesText + " " + noText;
			// Both answers are drawn as one centered string; noX then steps past the yes text and
			// the separating space.
			yesX = px + pw/2 - cfont.stringWidth(temp)/2;
			confirmY = newY + cfont.getHeight();
			cfont.drawString(gr, temp, yesX, confirmY);
			noX = yesX + cfont.stringWidth(yesText + " ");
			yesW = cfont.stringWidth(yesText);
			noW = cfont.stringWidth(noText);

			if (counter > 1) { //For that slider delay
				//Draw the cursor
				if (showcursor == true)
					gr.setColor(cr, cg, cb);
				switch (cursor) {
				case C_NO:
					// The box grows by half of yesNoBorderSpacing on the left and top; with
					// spacing 6 that is 3 pixels.
					if (showcursor == true) gr.drawRect(noX - yesNoBorderSpacing/2, confirmY - yesNoBorderSpacing/2, noW + yesNoBorderSpacing/2+1, cfont.getHeight() + yesNoBorderSpacing);
					// altfont, when set, redraws the selected answer over the cfont text.
					if (altfont != null)
						altfont.drawString(gr, noText, noX, confirmY);
					break;
				case C_YES:
					if (showcursor == true) gr.drawRect(yesX - yesNoBorderSpacing/2, confirmY - yesNoBorderSpacing/2, yesW + yesNoBorderSpacing/2+1, cfont.getHeight() + yesNoBorderSpacing);
					if (altfont != null)
						altfont.drawString(gr, yesText, yesX, confirmY);
					break;
				}
			}
		} else if (isConfirmButtons == true && sprButton != null) {
			int centerofpopup = px + pw/2;
			int spacer = cfont.getWidth();
			// Yes sits left of center and no sits right, separated by one cfont width.
			yesX = centerofpopup - spacer/2 - sprButton.getWidth();
			noX = centerofpopup + spacer/2;
			confirmY = newY + cfont.getHeight();

			sprButton.setFrame(yesframe);
			sprButton.setPosition(yesX, confirmY);
			sprButton.paint(gr);
			sprButton.setFrame(noframe);
			sprButton.setPosition(noX, confirmY);
			sprButton.paint(gr);
			if (sprCursor != null) {
				// The cursor sprite advances one frame per draw, not per update.
				sprCursor.nextFrame();
				switch(cursor) {
				case C_NO:
					sprCursor.setPosition(noX + sprButton.getWidth()/2 - sprCursor.getWidth()/2, confirmY + sprButton.getHeight()/2 - sprCursor.getHeight()/2);
					break;
				case C_YES:
					sprCursor.setPosition(yesX + sprButton.getWidth()/2 - sprCursor.getWidth()/2, confirmY + sprButton.getHeight()/2 - sprCursor.getHeight()/2);
					break;
				}
				sprCursor.paint(gr);
			}
		}
	}

	/**
	 * A single line of popup text and whether it is left justified or centered.
	 */
	public static class LineText {
		public String text;
		public boolean leftJustify;

		public LineText(String txt, boolean lJustify) {
			// Null text becomes an empty string, so drawing and length checks never see null.
			if (txt == null) txt = "";
			text = txt;
			leftJustify = lJustify;
		}
	}
}
