/*
 * Draws a framed box of text lines, with an optional two-option choice row, and turns key codes
 * into results for it. Callers set font, add lines with addItem, then open the box with showTimed,
 * showChoice or enableAutoClose. Each of these does nothing while font is null, and each calls
 * reset, which recomputes the widest line, so lines must be added before the box is opened. Each
 * frame, update advances animTime for the open mode and draw sizes and paints the box; pick closes
 * the box when a choice is confirmed.
 */
package unnamed;

import com.prilatix.jengine.CustomFont;
import com.prilatix.jengine.MySprite;
import com.prilatix.jengine.Popup.LineText;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MessageBox {
	public short posX;
	public short posY;
	public short minWidth;
	public short minHeight;
	private short maxWidth;
	private short maxHeight;
	private short bgR;
	private short bgG;
	private short bgB;
	private short borderR;
	private short borderG;
	private short borderB;
	private short selR;
	private short selG;
	private short selB;
	/**
	 * animTime counts update calls, and its meaning depends on the mode: elapsed count when timed,
	 * a 0 to 5 blink cycle in choice mode, and an opening count capped at openFrames in auto-close
	 * mode.
	 */
	private short animTime;
	private short duration;
	/**
	 * selection is 0 or 1; in the choice row, 0 highlights the right option and 1 the left.
	 */
	private byte selection;
	private Vector items;
	private boolean timed;
	private boolean choiceMode;
	private boolean arrowMode;
	private boolean autoClose;
	private byte selectionPadding = 6;
	private byte lineSpacing = 2;
	private byte topPadding = 4;
	private byte bottomPadding = 2;
	private byte sidePadding = 2;
	private byte openFrames = 8;
	public boolean showSelectionBox = false;
	public CustomFont font = null;
	public CustomFont selectedFont = null;
	private String optionLeft = "";
	private String optionRight = "";
	private int textY;
	private int rightX;
	private int rightWidth;
	private int leftX;
	private int leftWidth;
	/**
	 * Length in characters of the longest line, set only by reset; draw multiplies it by the
	 * font's character width.
	 */
	private int maxTextLength;
	public boolean centered = false;
	public boolean drawBackground = true;
	public boolean drawBorder = true;
	public boolean active = false;
	private int leftFrame;
	private int rightFrame;
	private Image topBorderTile;
	private Image sideBorderTile;
	private MySprite arrowSprite;
	private MySprite cursorSprite;

	public MessageBox(int containerWidth, int containerHeight) {
		this.font = null;
		this.selectedFont = null;
		this.setBackground(0, 0, 0);
		this.setBorderColor(128, 128, 128);
		this.setSelectionColor(255, 0, 0);
		this.setMaxWidth(containerWidth);
		this.setMaxHeight(containerHeight);
		this.showSelectionBox = true;
		this.centered = true;
		this.items = new Vector();
		// reset runs here on an empty list, so it leaves maxTextLength at 0 and the box closed.
		this.reset();
		this.topBorderTile = null;
		this.sideBorderTile = null;
		this.arrowSprite = null;
		this.cursorSprite = null;
		this.leftFrame = 0;
		this.rightFrame = 0;
	}

	private void setMaxWidth(int value) {
		this.maxWidth = (short) value;
	}

	private void setMaxHeight(int value) {
		this.maxHeight = (short) value;
	}

	public final void setMinWidth(int value) {
		this.minWidth = (short) value;
	}

	public final void setMinHeight(int value) {
		this.minHeight = (short) value;
	}

	public final void setPosition(int x, int y) {
		this.posX = (short) x;
		this.posY = (short) y;
	}

	public final void setTopPadding(int value) {
		this.topPadding = (byte) value;
	}

	public final void setBottomPadding(int value) {
		this.bottomPadding = (byte) value;
	}

	public final void setSidePadding(int value) {
		this.sidePadding = (byte) value;
	}

	public final void setBackground(int r, int g, int b) {
		this.bgR = (short) r;
		this.bgG = (short) g;
		this.bgB = (short) b;
	}

	private void setSelectionColor(int r, int g, int b) {
		this.selR = (short) r;
		this.selG = (short) g;
		this.selB = (short) b;
	}

	public final void setBorderColor(int r, int g, int b) {
		this.borderR = (short) r;
		this.borderG = (short) g;
		this.borderB = (short) b;
	}

	public final void clearItems() {
		this.items.removeAllElements();
	}

	public final void reset() {
		this.animTime = 0;
		this.duration = 0;
		this.active = false;
		this.timed = false;
		this.choiceMode = false;
		this.arrowMode = false;
		this.autoClose = false;
		this.selection = 0;
		this.optionLeft = "";
		this.optionRight = "";
		this.maxTextLength = 0;
		// Scanning the items here is what sizes the box; lines added after the show call are drawn
		// but do not widen it.
		Enumeration e = this.items.elements();
		while (e.hasMoreElements()) {
			LineText item = (LineText)e.nextElement();
			if (item != null && item.text != null && item.text.length() > this.maxTextLength) {
				this.maxTextLength = item.text.length();
			}
		}
	}

	public final void showTimed(int msDuration) {
		if (this.font == null) return;
		// A second call while a timed box is open is ignored, so it does not restart the count.
		if (this.timed) return;
		this.reset();
		this.timed = true;
		this.duration = (short) msDuration;
		this.active = true;
	}

	public final void addItem(String text) {
		this.addItem(text, false);
	}

	public final void addItem(String text, boolean leftAligned) {
		LineText item = new LineText(text, leftAligned);
		this.items.addElement(item);
	}

	public final void showChoice(String leftText, String rightText) {
		if (this.font == null) return;
		this.reset();
		this.optionLeft = leftText;
		this.optionRight = rightText;
		this.choiceMode = true;
		this.active = true;
	}

	public final void enableAutoClose() {
		if (this.font == null) return;
		this.reset();
		this.autoClose = true;
		this.active = true;
	}

	public final int pick(int key) {
		if (this.font == null || !this.active) return -1;

		// Choice and arrow modes share one two-way selection. Codes 1 and 5 step up and codes 2
		// and 6 step down, each wrapping between 0 and 1. Code 8 returns the current selection and
		// closes the box through reset. Every stepping key, and any other key, returns -1.
		if (this.choiceMode || this.arrowMode && this.arrowSprite != null) {
			switch (key) {
				case 8:
					byte result = this.selection;
					this.reset();
					return result;
				case 1:
				case 5:
					this.selection++;
					if (this.selection <= 1) return -1;
					this.selection = 0;
					return -1;
				case 2:
				case 6:
					this.selection--;
					if (this.selection >= 0) return -1;
					this.selection = 1;
					return -1;
			}
		} else if (this.autoClose && this.animTime >= this.openFrames) {
			switch (key) {
				case 8:
				case 1:
				case 2:
				case 5:
				case 6:
					this.reset();
					return 1;
			}
		}

		return -1;
	}

	public final void update() {
		if (this.font == null || !this.active) return;

		if (this.timed) {
			this.animTime = (short) (this.animTime + 1);
			// The box closes on the update that takes animTime past duration; with duration 3 it
			// stays open for three updates and closes on the fourth.
			if (this.animTime > this.duration) {
				this.animTime = this.duration;
				this.active = false;
				this.timed = false;
				return;
			}
		} else if (this.choiceMode || this.arrowMode && this.arrowSprite != null) {
			this.animTime = (short) (this.animTime + 1);
			// animTime cycles from 0 to 5, and draw shows the selection only when it is above 1,
			// so the highlight is visible four updates out of six, giving a blink.
			if (this.animTime > 5) {
				this.animTime = 0;
				return;
			}
		} else if (this.autoClose) {
			this.animTime = (short) (this.animTime + 1);
			if (this.animTime > this.openFrames) {
				this.animTime = this.openFrames;
			}
		}
	}

	public final void draw(Graphics graphics, int targetWidth, int targetHeight, int clipWidth, int clipHeight) {
		if (this.font == null || !this.active) return;

		int paddedWidth = this.font.getWidth() * this.maxTextLength;
		int width = paddedWidth + this.sidePadding * 2;
		int finalWidth = width;

		if (finalWidth < this.minWidth) {
			finalWidth = this.minWidth;
		}
		if (finalWidth > this.maxWidth) {
			finalWidth = this.maxWidth;
		}

		// Each line takes its font height plus lineSpacing. Example: three lines at font height 10
		// give 36, and top padding 4 plus bottom padding 2 make 42. Choice mode then adds two font
		// heights and selectionPadding 6, for 68.
		int baseHeight = this.items.size() * (this.font.getHeight() + this.lineSpacing);
		int height = baseHeight + this.topPadding + this.bottomPadding;
		int finalHeight = height;

		if (this.choiceMode) {
			finalHeight += this.font.getHeight() * 2;
			finalHeight += this.selectionPadding;
		} else if (this.arrowMode && this.arrowSprite != null) {
			finalHeight += this.arrowSprite.getHeight() + this.font.getHeight();
		}

		if (finalHeight < this.minHeight) {
			finalHeight = this.minHeight;
		}
		if (finalHeight > this.maxHeight) {
			finalHeight = this.maxHeight;
		}

		int boxX;
		int boxY;
		if (this.centered) {
			// Centring adds targetWidth and targetHeight as an origin to half the clip size, less
			// half the box; with origin 0, clip width 240 and box width 64, boxX is 88.
			boxX = targetWidth + clipWidth / 2 - finalWidth / 2;
			boxY = targetHeight + clipHeight / 2 - finalHeight / 2;
		} else {
			boxX = this.posX;
			boxY = this.posY;
		}

		if (this.drawBackground) {
			graphics.setColor(this.bgR, this.bgG, this.bgB);
			graphics.fillRect(boxX, boxY, finalWidth, finalHeight);
		}

		if (this.sideBorderTile != null) {
			// Side tiles fill whole tile heights down both edges, then one more tile at each
			// bottom corner covers any remainder left by the integer division.
			int tileCount = finalHeight / this.sideBorderTile.getHeight();
			for (int i = 0; i < tileCount; i++) {
				graphics.drawImage(this.sideBorderTile, boxX, boxY + i * this.sideBorderTile.getHeight(),
						Graphics.LEFT | Graphics.TOP);
				graphics.drawImage(this.sideBorderTile, boxX + finalWidth - this.sideBorderTile.getWidth(),
						boxY + i * this.sideBorderTile.getHeight(),
						Graphics.LEFT | Graphics.TOP);
			}
			graphics.drawImage(this.sideBorderTile, boxX, boxY + finalHeight - this.sideBorderTile.getHeight(),
					Graphics.LEFT | Graphics.TOP);
			graphics.drawImage(this.sideBorderTile, boxX + finalWidth - this.sideBorderTile.getWidth(),
					boxY + finalHeight - this.sideBorderTile.getHeight(),
					Graphics.LEFT | Graphics.TOP);
		}

		if (this.topBorderTile != null) {
			// Top tiles run along the top edge and along the line at boxY plus finalHeight, with
			// one more tile at the right end of each to cover any remainder.
			int tileCount = finalWidth / this.topBorderTile.getWidth();
			for (int i = 0; i < tileCount; i++) {
				graphics.drawImage(this.topBorderTile, boxX + i * this.topBorderTile.getWidth(), boxY,
						Graphics.LEFT | Graphics.TOP);
				graphics.drawImage(this.topBorderTile, boxX + i * this.topBorderTile.getWidth(),
						boxY + finalHeight,
						Graphics.LEFT | Graphics.TOP);
			}
			graphics.drawImage(this.topBorderTile, boxX + finalWidth - this.topBorderTile.getWidth(), boxY,
					Graphics.LEFT | Graphics.TOP);
			graphics.drawImage(this.topBorderTile, boxX + finalWidth - this.topBorderTile.getWidth(),
					boxY + finalHeight,
					Graphics.LEFT | Graphics.TOP);
		}

		if (this.drawBorder) {
			graphics.setColor(this.borderR, this.borderG, this.borderB);
			graphics.drawRect(boxX, boxY, finalWidth, finalHeight);
		}

		// The computed position is written back to posX and posY, so after a centred draw they
		// hold where the box was last painted.
		this.posX = (short) boxX;
		this.posY = (short) boxY;

		int textStartY = boxY + this.topPadding;
		Enumeration itemsEnum = this.items.elements();
		while (itemsEnum.hasMoreElements()) {
			LineText item = (LineText)itemsEnum.nextElement();
			if (item.leftJustify) {
				this.font.drawString(graphics, item.text, boxX + this.sidePadding, textStartY);
			} else {
				this.font.drawString(graphics, item.text, boxX + finalWidth / 2 - this.font.stringWidth(item.text) / 2, textStartY);
			}
			textStartY += this.font.getHeight() + this.lineSpacing;
		}

		if (this.choiceMode) {
			String separator = " ";
			String choicePrompt = this.optionLeft + separator + this.optionRight;
			// Both options are drawn as one centred string, one font height below the last line.
			// rightX is that start plus the width of the left text and the separator, so the right
			// option's position matches its place in the string.
			int choiceX = boxX + finalWidth / 2 - this.font.stringWidth(choicePrompt) / 2;
			this.leftX = choiceX;
			this.textY = textStartY + this.font.getHeight();

			this.font.drawString(graphics, choicePrompt, choiceX, this.textY);

			String prefix = this.optionLeft + separator;
			this.rightX = choiceX + this.font.stringWidth(prefix);

			String leftOption = this.optionLeft;
			this.leftWidth = this.font.stringWidth(leftOption);

			String rightOption = this.optionRight;
			this.rightWidth = this.font.stringWidth(rightOption);

			// The highlight is a rectangle around the chosen option, widened by selectionPadding.
			// The chosen text is also drawn again over the prompt with selectedFont when that font
			// is set.
			if (this.animTime > 1) {
				if (this.showSelectionBox) {
					graphics.setColor(this.selR, this.selG, this.selB);
				}

				switch (this.selection) {
					case 0:
						if (this.showSelectionBox) {
							graphics.drawRect(
									this.rightX - this.selectionPadding / 2,
									this.textY - this.selectionPadding / 2,
									this.rightWidth + this.selectionPadding / 2 + 1,
									this.font.getHeight() + this.selectionPadding);
						}
						if (this.selectedFont != null) {
							this.selectedFont.drawString(graphics, this.optionRight, this.rightX, this.textY);
						}
						break;
					case 1:
						if (this.showSelectionBox) {
							graphics.drawRect(
									this.leftX - this.selectionPadding / 2,
									this.textY - this.selectionPadding / 2,
									this.leftWidth + this.selectionPadding / 2 + 1,
									this.font.getHeight() + this.selectionPadding);
						}
						if (this.selectedFont != null) {
							this.selectedFont.drawString(graphics, this.optionLeft, this.leftX, this.textY);
						}
						break;
				}
			}
		} else if (this.arrowMode && this.arrowSprite != null) {
			int centerX = boxX + finalWidth / 2;
			int spacing = this.font.getWidth() / 2;
			// The two arrow frames sit on either side of the centre, half a character width apart.
			// The cursor sprite is centred over the selected arrow and advances one frame per
			// draw.
			this.leftX = centerX - spacing - this.arrowSprite.getWidth();
			this.rightX = centerX + spacing;
			this.textY = textStartY + this.font.getHeight();

			this.arrowSprite.setFrame(this.leftFrame);
			this.arrowSprite.setPosition(this.leftX, this.textY);
			this.arrowSprite.paint(graphics);

			this.arrowSprite.setFrame(this.rightFrame);
			this.arrowSprite.setPosition(this.rightX, this.textY);
			this.arrowSprite.paint(graphics);

			if (this.cursorSprite != null) {
				this.cursorSprite.nextFrame();
				switch (this.selection) {
					case 0:
						this.cursorSprite.setPosition(
								this.rightX + this.arrowSprite.getWidth() / 2 - this.cursorSprite.getWidth() / 2,
								this.textY + this.arrowSprite.getHeight() / 2 - this.cursorSprite.getHeight() / 2);
						break;
					case 1:
						this.cursorSprite.setPosition(
								this.leftX + this.arrowSprite.getWidth() / 2 - this.cursorSprite.getWidth() / 2,
								this.textY + this.arrowSprite.getHeight() / 2 - this.cursorSprite.getHeight() / 2);
						break;
				}
				this.cursorSprite.paint(graphics);
			}

		}
	}
}
