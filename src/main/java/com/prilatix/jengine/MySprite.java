package com.prilatix.jengine;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Frames are held in an Image array. frame is a position in frameSequence, and frameSequence maps
 * that position to an image index.
 */
public class MySprite {
	private Image[] image;

	private int xo, yo, frame;

	public int colx, coly, colw, colh;

	private int x, y, width, height;

	private int numFrames, sequenceSize;

	public short[] frameSequence;

	private boolean makeImageArray;

	public MySprite(Image img) {
		makeImageArray = false;
		width = img.getWidth();
		height = img.getHeight();
		numFrames = 1;
		image = new Image[numFrames];
		image[0] = img;
		initDefaults();
	}

	/**
	 * A null or empty array leaves image null, so paint draws nothing and getFrameSequenceLength
	 * returns 0.
	 */
	public MySprite(Image[] img) {
		if (img == null)
			return;
		if (img.length == 0)
			return;
		makeImageArray = false;
		width = img[0].getWidth();
		height = img[0].getHeight();
		numFrames = img.length;
		image = img;
		initDefaults();
	}

	/**
	 * Slices img into a grid of frames. This sprite owns the slices, so free() clears them.
	 */
	public MySprite(Image img, int frameWidth, int frameHeight) {
		makeImageArray = true;
		width = frameWidth;
		height = frameHeight;
		try {
			image = createImageArray(img, frameWidth, frameHeight);
		} catch (Exception e) {
			System.out.println("Exception::MySprite::" + e.getMessage());
		}
		// A sheet that could not be sliced leaves image null, as a null array does above.
		if (image == null)
			return;
		numFrames = image.length;
		initDefaults();
	}

	public MySprite(MySprite sprite) {
		this.makeImageArray = sprite.makeImageArray;
		this.width = sprite.width;
		this.height = sprite.height;

		// A fresh array is built, so when this sprite's free() clears its slots, the source
		// sprite's array is left untouched.
		if (makeImageArray) {
			// erase this sprite's image array
			freeImageArray(this.image);
			// create new image array
			this.image = new Image[sprite.image.length];
			for (int i = 0; i < sprite.image.length; i++)
				this.image[i] = Image.createImage(sprite.image[i]);
		} else
			// share the entire image array!
			this.image = sprite.image;

		this.xo = sprite.xo;
		this.yo = sprite.yo;
		this.frame = sprite.frame;

		this.colx = sprite.colx;
		this.coly = sprite.coly;
		this.colw = sprite.colw;
		this.colh = sprite.colh;

		this.x = sprite.x;
		this.y = sprite.y;
		
		this.numFrames = sprite.numFrames;
		this.sequenceSize = sprite.sequenceSize;
		
		// clone frame sequence
		this.frameSequence = new short[this.sequenceSize];
		for (int i = 0; i < sequenceSize; i++)
			this.frameSequence[i] = sprite.frameSequence[i];

	}

	private void initDefaults() {
		frame = 0;
		x = 0;
		y = 0;
		xo = 0;
		yo = 0;
		colx = 0;
		coly = 0;
		colw = 0;
		colh = 0;
		// The default sequence is the identity: 0, 1, ..., numFrames-1.
		frameSequence = new short[numFrames];
		for (int i = 0; i < numFrames; i++)
			frameSequence[i] = (short) i;
		sequenceSize = numFrames;
	}

	public void free() {
		if (makeImageArray)
			freeImageArray(image);
		frameSequence = null;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getXOffset() {
		return xo;
	}

	public int getYOffset() {
		return yo;
	}

	public int getWidth() {
		return width;
	}

	/**
	 * <p>
	 * Offset the sprite graphics when painted. Defaults to (0,0);
	 * </p>
	 * 
	 * @param sx -
	 *            The X offset from (X,Y)
	 * @param sy -
	 *            The Y offset from (X,Y)
	 * 
	 * @see setPosition
	 * @see getXOffset
	 * @see getYOffset
	 */
	public void setOffset(int sx, int sy) {
		xo = sx;
		yo = sy;
	}

	public int getHeight() {
		return height;
	}

	public int getFrame() {
		return frame;
	}

	/**
	 * i is used directly as an image index and is not mapped through frameSequence, so it is
	 * bounded by the number of images.
	 */
	public Image getFrame(int i) {
		if (image == null)
			return null;
		if (i < 0 || i >= image.length)
			return null;
		return image[i];
	}

	public void setPosition(int X, int Y) {
		x = X;
		y = Y;
	}

	public void setFrame(int f) {
		// Values outside 0 to length-1 are ignored and leave frame unchanged.
		if (f >= getFrameSequenceLength())
			return;
		if (f < 0)
			return;
		frame = f;
	}

	public int getFrameSequenceLength() {
		if(image==null)
			return (0);
		return (sequenceSize);
	}

	public void paint(Graphics g) {
		if (image == null)
			return;
		// The frame position goes through frameSequence to pick the image, which is drawn with its
		// top-left at position plus offset.
		g.drawImage(image[frameSequence[frame]], x + xo, y + yo, Graphics.TOP
				| Graphics.LEFT);
	}

	/**
	 * Wraps to 0 after the last sequence position.
	 */
	public void nextFrame() {
		frame++;
		if (frame >= getFrameSequenceLength())
			frame = 0;
	}

	/**
	 * Wraps to the last position. With an empty sequence, frame stays at 0.
	 */
	public void prevFrame() {
		frame--;
		if (frame < 0) {
			frame = getFrameSequenceLength() - 1;
			if (frame < 0)
				frame = 0;
		}
	}

	/**
	 * <p>
	 * Set the order of the sprite's frame arrangement. This allows custom
	 * changing of frames.
	 * <p>
	 * If not called, the sprite uses the original array definition
	 * ordering.
	 * 
	 * @param sequence -
	 *            The ordered list of frames (order refers to the original
	 *            ordering of the image array.)
	 * 
	 * @see getFrameSequenceLength
	 */
	public void setFrameSequence(short[] sequence) {
		// The array is kept by reference, so later writes to it change the animation. frame is
		// kept, unless it lies past the end of the new sequence; then it goes back to 0.
		frameSequence = sequence;
		sequenceSize = frameSequence.length;
		if (frame >= sequenceSize)
			frame = 0;
	}

	/**
	 * Determines whether this sprite overlaps the area defined by the specified
	 * rectangular coordinates.
	 * 
	 * @param ix -
	 *            the <i>x </i> coordinate of the top left rectangle.
	 * @param iy -
	 *            the <i>y </i> coordinate of the top left rectangle.
	 * @param iw -
	 *            the width of the rectangle.
	 * @param ih -
	 *            the height of the rectangle.
	 * @return <code>true</code> if the specified coordinates are inside this
	 *         sprite; <code>false</code> otherwise.
	 */
	public boolean collidesWith(int ix, int iy, int iw, int ih) {
		// The collision box spans nx+colx to nx+width+colw and ny+coly to ny+height+colh. colw and
		// colh move the right and bottom edges. For example, width 16, colx 2 and colw -2 give a
		// box from nx+2 to nx+14. Touching edges do not count.
		int nx = x + xo;
		int ny = y + yo;
		if (((nx + colx) < ix + iw)
				&& ((nx + colw + getWidth()) > (ix))
				&& (ny + coly < iy + ih)
				&& ((ny + colh + getHeight()) > iy))
			return (true);
		return (false);
	}

	public boolean collidesWith(MyPoint p) {
		int nx = x + xo;
		int ny = y + yo;
		// The point must lie strictly inside the collision box.
		if (((nx + colx) < p.x)
				&& ((nx + colw + getWidth()) > (p.x))
				&& (ny + coly < p.y)
				&& ((ny + colh + getHeight()) > p.y)
				)
			return (true);
		return (false);
	}

	public boolean collidesWith(Image img, int ix, int iy) {
		return (collidesWith(ix, iy, img.getWidth(), img.getHeight()));
	}

	public boolean collidesWith(MySprite s, int ix, int iy) {
		// The other sprite's box is placed at (ix,iy) rather than at its own position. Its width
		// is width+colw-colx, for example 16-2-2=12.
		return (collidesWith(ix + s.colx + s.getXOffset(), iy + s.coly
				+ s.getYOffset(), s.getWidth() + s.colw - s.colx, s.getHeight()
				+ s.colh - s.coly));
	}

	/**
	 * Determines whether this sprite overlaps, on the x axis, the area
	 * defined by the specified <code>Image</code> object at the specified
	 * coordinate.
	 * 
	 * @param ix -
	 *            the <i>x </i> coordinate of the <code>Image</code>.
	 * @return <code>true</code> if the sprite overlaps the image on the x
	 *         axis; <code>false</code> otherwise.
	 */
	public boolean collideOnX(Image img, int ix) {
		// Only the horizontal extent is tested. The y axis is ignored.
		int nx = x + xo;
		if (((nx + colx) < ix + img.getWidth())
				&& ((nx + colw + getWidth()) > (ix)))
			return (true);
		return (false);
	}

	/**
	 * Determines whether this sprite overlaps, on the y axis, the area
	 * defined by the specified <code>Image</code> object at the specified
	 * coordinate.
	 * 
	 * @param iy -
	 *            the <i>y </i> coordinate of the <code>Image</code>.
	 * @return <code>true</code> if the sprite overlaps the image on the y
	 *         axis; <code>false</code> otherwise.
	 */
	public boolean collidesOnY(Image img, int iy) {
		int ny = y + yo;
		if ((ny + coly < iy + img.getHeight())
				&& ((ny + colh + getHeight()) > iy))
			return (true);
		return (false);
	}

	public boolean collidesWith(MySprite s) {
		return (collidesWith(s.getX() + s.colx + s.getXOffset(), s.getY()
				+ s.coly + s.getYOffset(), s.getWidth() + s.colw - s.colx, s
				.getHeight()
				+ s.colh - s.coly));
	}

	/**
	 * <p>
	 * Use this to define a new collision rectangle for the sprite. <br>
	 * This is optional and must be called if you do not want to use the default
	 * collision area. <br>
	 * </p>
	 * 
	 * @param ix -
	 *            the <i>x </i> coordinate relative to the top left of the
	 *            sprite.
	 * @param iy -
	 *            the <i>y </i> coordinate relative to the top left of the
	 *            sprite.
	 * @param iwidth -
	 *            the adjustment of the right edge of the collision rectangle.
	 * @param iheight -
	 *            the adjustment of the bottom edge of the collision rectangle.
	 * 
	 * @see collidesWith
	 * @see drawCollisionRectangle
	 * 
	 */
	public void defineCollisionRectangle(int ix, int iy, int iwidth, int iheight) {
		colx = ix;
		coly = iy;
		colw = iwidth;
		colh = iheight;
	}

	/**
	 * Determines whether this sprite overlaps the area defined by the specified
	 * rectangular coordinates.
	 * 
	 * @param iScreenX -
	 *            the <i>x</i> coordinate of the top left screen.
	 * @param iScreenY -
	 *            the <i>y</i> coordinate of the top left screen.
	 * @param iScreenWidth -
	 *            the width of the screen.
	 * @param iScreenHeight -
	 *            the height of the screen.
	 * @return <code>true</code> if the sprite is on the screen <code>false</code>
	 *         otherwise. </p>
	 */
	public boolean isOnScreen(int iScreenX, int iScreenY, int iScreenWidth,
			int iScreenHeight) {
		int nx = x + xo;
		int ny = y + yo;
		// Uses the full frame size and ignores the collision rectangle.
		if ((nx < iScreenX + iScreenWidth)
				&& ((nx + getWidth()) > iScreenX)
				&& (ny < iScreenY + iScreenHeight)
				&& ((ny + getHeight()) > iScreenY))
			return (true);
		return (false);
	}

	public void drawCollisionRectangle(Graphics g, MyColor c) {
		g.setColor(c.r, c.g, c.b);
		// Draws the same box that collidesWith tests.
		g.drawRect(x + xo + colx, y + yo + coly, width + colw - colx, height
				+ colh - coly);
	}

	/**
	 * <p>
	 * Use this method with caution.. it will swap the graphics on the current
	 * sprite, but all frame ordering, and image sizes must be the exact same.
	 * <p>
	 * It is much more safe to create and use a new <code>MySprite</code>,
	 * each time the spite graphics need to change.
	 * <p>
	 * 
	 * @param img -
	 *            The list of images to swap into the sprite.
	 * 
	 * @see MySprite::setFrameSequence
	 */
	public void swapImage(Image[] img) {
		// frameSequence, size and makeImageArray are kept. Every index in frameSequence must exist
		// in img, or paint throws.
		image = img;
	}

	/**
	 * <p>
	 * Static utility method to create an image grid.
	 * </p>
	 */
	public static Image[] createImageArray(Image img, int frameWidth,
			int frameHeight) throws Exception {
		// Integer division drops partial frames. For example, a 48x40 sheet with 16x16 frames
		// gives 3 columns and 2 rows, and the bottom 8 pixel rows go unused.
		int ncols = img.getWidth() / frameWidth;
		int nrows = img.getHeight() / frameHeight;

		int tNumFrames = ncols * nrows;
		// Returns null when the sheet is smaller than one frame in either dimension.
		if (tNumFrames == 0)
			return (null);
		Image tImg[] = new Image[tNumFrames];
		int tx = 0, row, count = 0, r = 0, startx, starty, c = 0;
		// Frames are numbered left to right, then top to bottom.
		for (r = 0; r < nrows; r++) {
			c = 0;
			while (c < ncols) {
				// For a 64-wide sheet of 16-wide frames, count 5 gives tx 80, row 1 and startx 16.
				// The rows are ncols frames wide, so a leftover strip on the right is skipped.
				tx = (frameWidth * count);
				row = (tx / (ncols * frameWidth));
				startx = tx - (row * ncols * frameWidth);
				starty = row * frameHeight;
				try {
					tImg[count] = Image.createImage(img, startx, starty,
							frameWidth, frameHeight, Sprite.TRANS_NONE);
					count++;
					c++;
				} catch (Exception e) {
					// Stops at the first frame that fails, rethrowing the failure as a plain
					// Exception with a prefixed message.
					throw new Exception("createImageArray::" + e.getMessage());
				}
			}
		}
		return (tImg);
	}

	/**
	 * <p>
	 * Static utility method to Free an image grid.
	 * </p>
	 */
	public static void freeImageArray(Image[] tImg) {
		if (tImg == null)
			return;
		// Clears the slots of the caller's array, so every sprite sharing that array loses its
		// frames.
		for (int i = 0; i < tImg.length; i++)
			tImg[i] = null;
		tImg = null;

	}
}
