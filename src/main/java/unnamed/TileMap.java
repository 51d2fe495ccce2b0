/*
 * Holds a grid of tile indices read from a comma-separated text resource and paints it through one
 * tile sprite, whose frame selects the tile image. The constructor sizes the grid and takes the
 * tile size from the sprite. It then reads the file into a flat array and stores every value less
 * one, so a file value of 0 becomes -1 and is skipped when drawing. draw paints only the tiles
 * that fall inside the clip rectangle after scrolling.
 */
package unnamed;

import com.prilatix.jengine.MyBufferedReader;
import com.prilatix.jengine.MySprite;
import com.prilatix.jengine.StringTokenizer;

import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Graphics;

public final class TileMap {
	private MySprite tileSprite;
	public short[] tiles;
	public short columns;
	public short rows;
	private short tileWidth;
	private short tileHeight;
	private boolean loaded;
	public int scrollX;
	private int scrollY;
	public boolean showGrid;

	private void init(int columns, int rows, MySprite tileSprite) {
		this.columns = (short) columns;
		this.rows = (short) rows;
		this.tileSprite = tileSprite;
		this.tiles = new short[this.columns * this.rows];
		this.tileWidth = (short) this.tileSprite.getWidth();
		this.tileHeight = (short) this.tileSprite.getHeight();
		this.loaded = true;
		this.scrollX = 0;
		this.scrollY = 0;
		this.showGrid = false;
		System.gc();
	}

	public TileMap(int columns, int rows, MySprite tileSprite, String mapPath) {
		this.init(columns, rows, tileSprite);
		this.fillTiles(this.loadMap(mapPath, columns, rows));
	}

	public final void release() {
		this.tiles = null;
	}

	/**
	 * Values fill the array in reading order, and blank tokens are skipped. A missing resource
	 * returns all zeros, and any exception keeps the values read up to that point.
	 */
	private short[] loadMap(String path, int columns, int rows) {
		short[] loadedTiles = new short[columns * rows];

		try {
			MyBufferedReader reader = null;
			String line;
			String token;
			int i = 0;

			InputStream inputStream = this.getClass().getResourceAsStream(path);

			if (inputStream == null) {
				System.out.println("Can not load: " + path);
				return loadedTiles;
			}

			reader = new MyBufferedReader(new InputStreamReader(inputStream));

			while ((line = reader.readLine()) != null) {
				String delimiter = ",";
				StringTokenizer tocenizer = new StringTokenizer(line, delimiter);
				while (tocenizer.hasMoreTokens()) {
					token = tocenizer.nextToken();
					if (token != null && token.trim().length() > 0) {
						loadedTiles[i] = Short.parseShort(token.trim());
						i++;
					}
				}
			}

			reader.close();
		} catch (Exception err) {
			System.out.println("error: " + err);
		}

		return loadedTiles;
	}

	public final short getTile(int column, int row) {
		if (column >= this.columns || row >= this.rows) return 0;
		// Adds back the 1 taken off by setTile, so it returns the value as written in the file.
		return (short) (this.tiles[column + row * this.columns] + 1);
	}

	public final int toColumn(int x) {
		int width = getWidth();
		if (x > width) {
			x = width;
		} else if (x < 0) {
			x = 0;
		}
		// x is first clamped to the range 0 to the map width; with tileWidth 16, x 40 gives column
		// 2.
		return x / this.tileWidth;
	}

	public final int toRow(int y) {
		int height = this.getHeight();
		if (y > height) {
			y = height;
		} else if (y < 0) {
			y = 0;
		}
		return y / this.tileHeight;
	}

	public final void draw(Graphics g, int clipX, int clipY, int clipW, int clipH) {
		if (!this.loaded) return;

		int startCol = 0;
		if (this.scrollX < 0) {
			// A negative scroll moves the map left or up, so the first columns and rows are off
			// screen. With scrollX -40 and tileWidth 16, drawing starts at column 2, placed at
			// clipX-8.
			startCol = this.toColumn(Math.abs(this.scrollX));
		}

		int startRow = 0;
		if (this.scrollY < 0) {
			startRow = this.toRow(Math.abs(this.scrollY));
		}

		int screenX = 0;
		int screenY = 0;
		short index = (short) (0 + startRow * this.columns);

		for (int row = startRow; row < this.rows; row++) {
			index += startCol;

			for (int col = startCol; col < this.columns; col++) {
				if (this.tiles[index] >= 0) {
					screenX = clipX + this.scrollX + this.tileWidth * col;
					screenY = clipY + this.scrollY + this.tileHeight * row;

					// Rows are drawn top to bottom, so once a tile starts below the clip area no
					// later tile can be visible, and drawing stops.
					if (screenY > clipY + clipH) return;
					if (screenX > clipX + clipW) {
						// Jumps index to the start of the next row, so the startCol step there
						// lands on the right tile.
						index += this.columns - col;
						break;
					}

					this.tileSprite.setPosition(screenX, screenY);
					this.tileSprite.setFrame(this.tiles[index]);
					this.tileSprite.paint(g);

					if (this.showGrid) {
						g.setColor(255, 255, 0);
						g.drawRect(screenX, screenY, this.tileWidth, this.tileHeight);
					}
				}
				index++;
			}
		}
	}

	private void setTile(int column, int row, short tileValue) {
		this.tiles[column + row * this.columns] = (short) (tileValue - 1);
	}

	public final int getHeight() {
		return this.tileHeight * this.rows;
	}

	public final int getWidth() {
		return this.tileWidth * this.columns;
	}

	public final void setScroll(int x, int y) {
		this.scrollX = x;
		this.scrollY = y;
	}

	private void fillTiles(short[] sourceTiles) {
		for (int i = 0; i < sourceTiles.length; i++) {
			// Values are placed row by row: with 10 columns, entry 23 goes to column 3, row 2.
			int column = i % this.columns;
			int row = (i - column) / this.columns;
			this.setTile(column, row, sourceTiles[i]);
		}
	}
}
