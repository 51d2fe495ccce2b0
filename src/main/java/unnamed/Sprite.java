/*
 * Holds the images of an animated sprite and draws the current one at position plus offset. The
 * images come from one image, from an array, or from a sheet cut into equal tiles. frame is a
 * position in frameOrder, and that entry is an index into frames; reset sets an identity order,
 * and setFrameOrder can replace it to replay or reorder images. intersects tests overlap using the
 * bounding-box adjustments, while touches uses the full frame size.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Sprite {
	public Image[] frames;
	public int width;
	public int height;
	public int posX;
	public int posY;
	public int offsetX;
	public int offsetY;
	public int frame;
	public int boxLeft;
	public int boxTop;
	public int boxRight;
	public int boxBottom;
	private int frameCount;
	private int orderLength;
	public short[] frameOrder;
	/**
	 * sliced marks images this sprite cut from a sheet. release clears those, and the copy
	 * constructor gives the copy new images; for other sources the array is left alone or shared.
	 */
	private boolean sliced;

	public Sprite(Image image) {
		this.sliced = false;
		this.width = image.getWidth();
		this.height = image.getHeight();
		this.frameCount = 1;
		this.frames = new Image[this.frameCount];
		this.frames[0] = image;
		this.reset();
	}

	public Sprite(Image[] frames) {
		// A null or empty array returns before any field is set, leaving frames null, so paint
		// draws nothing and getFrameCount reports 0.
		if (frames == null || frames.length == 0) return;
		this.sliced = false;
		this.width = frames[0].getWidth();
		this.height = frames[0].getHeight();
		this.frameCount = frames.length;
		this.frames = frames;
		this.reset();
	}

	public Sprite(Image image, int frameWidth, int frameHeight) {
		this.sliced = true;
		this.width = frameWidth;
		this.height = frameHeight;

		try {
			this.frames = sliceImage(image, frameWidth, frameHeight);
		} catch (Exception err) {
			System.out.println("Exception::MySprite::" + err.getMessage());
		}
		// An image that could not be sliced leaves frames null, as a null array does above.
		if (this.frames == null) return;

		this.frameCount = frames.length;
		this.reset();
	}

	public Sprite(Sprite source) {
		this.sliced = source.sliced;
		this.width = source.width;
		this.height = source.height;

		// A sliced source gets a new array of images created from its own, so releasing one sprite
		// leaves the other's frames in place; other sprites share the source array.
		if (this.sliced) {
			clearImages(this.frames);
			this.frames = new Image[source.frames.length];
			for (int i = 0; i < source.frames.length; i++) {
				this.frames[i] = Image.createImage(source.frames[i]);
			}
		} else {
			this.frames = source.frames;
		}

		this.offsetX = source.offsetX;
		this.offsetY = source.offsetY;
		this.frame = source.frame;
		this.boxLeft = source.boxLeft;
		this.boxTop = source.boxTop;
		this.boxRight = source.boxRight;
		this.boxBottom = source.boxBottom;
		this.posX = source.posX;
		this.posY = source.posY;
		this.frameCount = source.frameCount;
		this.orderLength = source.orderLength;

		// frameOrder gets its own array, so writing into one sprite's order does not change the
		// copy's.
		this.frameOrder = new short[this.orderLength];
		for (int i = 0; i < this.orderLength; i++) {
			this.frameOrder[i] = source.frameOrder[i];
		}
	}

	private void reset() {
		this.frame = 0;
		this.posX = 0;
		this.posY = 0;
		this.offsetX = 0;
		this.offsetY = 0;
		this.boxLeft = 0;
		this.boxTop = 0;
		this.boxRight = 0;
		this.boxBottom = 0;
		this.frameOrder = new short[frameCount];
		for (int i = 0; i < frameCount; i++) {
			this.frameOrder[i] = (short) i;
		}
		this.orderLength = frameCount;
	}

	public final void release() {
		if (this.sliced) {
			clearImages(this.frames);
		}
		this.frameOrder = null;
	}

	public final void setOffset(int x, int y) {
		this.offsetX = x;
		this.offsetY = y;
	}

	public final void setPosition(int x, int y) {
		this.posX = x;
		this.posY = y;
	}

	public final void setFrame(int index) {
		// Values outside 0 to the order length minus one are ignored, and frame keeps its value.
		if (index < this.getFrameCount() && index >= 0) {
			this.frame = index;
		}
	}

	public final int getFrameCount() {
		return this.frames == null ? 0 : this.orderLength;
	}

	public final void paint(Graphics g) {
		if (this.frames == null) return;
		// frame indexes frameOrder, and that entry picks the image; with order {2, 0} and frame 0,
		// image 2 is drawn.
		g.drawImage(this.frames[this.frameOrder[this.frame]],
				this.posX + this.offsetX, this.posY + this.offsetY,
				Graphics.LEFT | Graphics.TOP);
	}

	public final void nextFrame() {
		this.frame++;
		if (this.frame >= getFrameCount()) {
			this.frame = 0;
		}
	}

	/**
	 * The array is stored, not copied, and frame is left as it is, unless it lies past the end of
	 * the new order; then it goes back to 0.
	 */
	public final void setFrameOrder(short[] order) {
		this.frameOrder = order;
		this.orderLength = this.frameOrder.length;
		if (this.frame >= this.orderLength) {
			this.frame = 0;
		}
	}

	public final boolean intersects(int x, int y, int w, int h) {
		int ax = this.posX + this.offsetX;
		int ay = this.posY + this.offsetY;

		// boxLeft and boxTop move the near edges, and boxRight and boxBottom are added to the far
		// edges. Example: width 16, boxLeft 2 and boxRight -2 give a span from ax+2 to ax+14. The
		// strict comparisons mean shared edges do not count as overlap.
		boolean overlapHorizontally = ax + this.boxLeft < x + w &&
				ax + this.width + this.boxRight > x;
		boolean overlapVertically = ay + this.boxTop < y + h &&
				ay + this.height + this.boxBottom > y;

		return overlapHorizontally && overlapVertically;
	}

	public final boolean intersects(Sprite other) {
		// The other sprite's adjusted box is passed as a plain rectangle. Its width is
		// width+boxRight-boxLeft, so its right edge lands where intersects would place it.
		return this.intersects(
				other.posX + other.boxLeft + other.offsetX,
				other.posY + other.boxTop + other.offsetY,
				other.width + other.boxRight - other.boxLeft,
				other.height + other.boxBottom - other.boxTop
		);
	}

	public final void setBoundingBox(int left, int top, int right, int bottom) {
		this.boxLeft = left;
		this.boxTop = top;
		this.boxRight = right;
		this.boxBottom = bottom;
	}

	public final boolean touches(int x, int y, int w, int h) {
		int ax = this.posX + this.offsetX;
		int ay = this.posY + this.offsetY;

		boolean overlapHorizontally = ax < x + w && ax + this.width > x;
		boolean overlapVertically = ay < y + h && ay + this.height > y;

		return overlapHorizontally && overlapVertically;
	}

	public static Image[] sliceImage(Image source, int tileWidth, int tileHeight) throws Exception {
		int tilesX = source.getWidth() / tileWidth;
		int tilesY = source.getHeight() / tileHeight;
		// A tile larger than the source in either direction gives 0 tiles and a null result, which
		// the slicing constructor leaves as null frames.
		int totalTiles = tilesX * tilesY;

		if (totalTiles == 0) {
			return null;
		}

		// Tiles are taken in reading order, left to right and then top to bottom, so frame indexes
		// follow that order.
		Image[] slices = new Image[totalTiles];
		int index = 0;

		for (int row = 0; row < tilesY; row++) {
			for (int col = 0; col < tilesX; col++) {
				// Example with a source 64 wide and tiles 16 wide: index 5 gives offset 80, so
				// srcX is 16 and srcY is one tile height. Rows are tilesX tiles wide, so a
				// leftover strip on the right is skipped.
				int offset = index * tileWidth;
				int srcX = offset % (tilesX * tileWidth);
				int srcY = (offset / (tilesX * tileWidth)) * tileHeight;

				try {
					slices[index] = Image.createImage(source, srcX, srcY, tileWidth, tileHeight, 0);
					index++;
				} catch (Exception e) {
					// Any failure while cropping is rethrown with a prefix; the slicing
					// constructor catches it and prints it.
					throw new Exception("createImageArray::" + e.getMessage());
				}
			}
		}

		return slices;
	}

	public static void clearImages(Image[] images) {
		if (images == null) return;
		for (int i = 0; i < images.length; i++) {
			images[i] = null;
		}
	}
}
