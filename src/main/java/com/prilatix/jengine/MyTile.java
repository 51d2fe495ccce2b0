/*
 * Tile map of cols by rows cells drawn with one shared MySprite, whose frame size sets the cell
 * size. Each cell stores a zero-based frame index. setTileOrder and setCell take one-based ids and
 * subtract one, and getCell adds it back, so id 0 is stored as -1 and paint skips it. Cells come
 * from an array or from a comma-separated resource. The map's x,y offset is added to the paint
 * origin, and a negative offset skips the leading columns and rows.
 */
package com.prilatix.jengine;

import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Graphics;

public class MyTile {
	private MySprite sprite;

	private short cols, rows, cellw, cellh;

	private int x, y;

	private short[] cell;

	private boolean visible;

	public boolean showgrid;

	/**
	 * The sprite must be non-null. The new cell array is all zero, which is frame 0, until an
	 * order is set.
	 */
	private void initDefaults(int numcolumns, int numrows, MySprite spr) {
		cols = (short) numcolumns;
		rows = (short) numrows;
		sprite = spr;
		cell = new short[cols * rows];
		cellw = (short) sprite.getWidth();
		cellh = (short) sprite.getHeight();
		visible = true;
		x = 0;
		y = 0;
		showgrid = false;
		System.gc();
	}

	public MyTile(int numcolumns, int numrows, MySprite spr, short cellIndex[]) {
		initDefaults(numcolumns, numrows, spr);
		setTileOrder(cellIndex);
	}

	public MyTile(int numcolumns, int numrows, MySprite spr) {
		initDefaults(numcolumns, numrows, spr);
	}

	public MyTile(int numcolumns, int numrows, MySprite spr, String filename) {
		initDefaults(numcolumns, numrows, spr);
		setTileOrder(loadTile(filename, numcolumns, numrows));
	}

	public void free() {
		cell = null;
	}

	/**
	 * Reads every comma-separated value across all lines into a row-major array. If the resource
	 * is missing or a value fails to parse, the values read so far are kept and the rest stay 0.
	 * setTileOrder then turns those zeros into -1, so the unread cells are blank.
	 */
	private short[] loadTile(String filename, int wide, int high) {
		short[] array = new short[wide * high];
		MyBufferedReader bufRdr = null;
		try {
			String line = null;
			InputStream is = getClass().getResourceAsStream(filename);
			if (is == null) {
				System.out.println("Can not load: " + filename);
				return (array);
			}
			bufRdr = new MyBufferedReader(new InputStreamReader(is));
			String t = null;
			int count = 0;
			while ((line = bufRdr.readLine()) != null) {
				StringTokenizer st = new StringTokenizer(line, ",");
				while (st.hasMoreTokens()) {
					t = st.nextToken();
					if (t != null)
						if (t.trim().length() > 0) {
							array[count] = Short.parseShort(t.trim());
							count++;
						}
				}
			}
			bufRdr.close();
		} catch (Exception e) {
			System.out.println("error: " + e);
			try {
				bufRdr.close();
			} catch (Exception x) {
			}
		}
		return (array);
	}

	/**
	 * Returns a one-based id, so an empty cell gives 0. A column or row past the end also gives 0,
	 * but negative values are not checked.
	 */
	public short getCell(int col, int row) {
		if (col >= cols || row >= rows)
			return (0);
		short val = cell[col + (row * cols)];
		val++;
		return (val);
	}

	public short getCellHeight() {
		return (cellh);
	}

	public short getCellWidth() {
		return (cellw);
	}

	public short getColumns() {
		return (cols);
	}

	/**
	 * Clamps to 0..width, then divides. With cellw 16, xp 40 gives column 2.
	 */
	public int getColumn(int xp) {
		int w = getWidth();
		if (xp > w)
			xp = w;
		else if (xp < 0)
			xp = 0;
		return (xp / cellw);
	}

	public short getRows() {
		return (rows);
	}

	public int getRow(int yp) {
		int y = getHeight();
		if (yp > y)
			yp = y;
		else if (yp < 0)
			yp = 0;
		return (yp / cellh);
	}

	/**
	 * xp,yp is the screen origin and resw,resh the visible size. i is the linear cell index: it
	 * skips startrow full rows, then startcol cells on each row. A cell past the right edge moves
	 * i to the next row's start, and a cell below the bottom ends the paint.
	 */
	public void paint(Graphics g, int xp, int yp, int resw, int resh) {
		if (!visible)
			return;
		int fx, fy;
		short i = 0;
		int startcol = 0;
		if (x < 0)
			startcol = getColumn(Math.abs(x));
		int endcol = cols;
		int startrow = 0;
		if (y < 0)
			startrow = getRow(Math.abs(y));
		int endrow = rows;
		int c = 0;
		int r = 0;
		i += (startrow * cols);
		for (r = startrow; r < endrow; r++) {
			i += startcol;
			for (c = startcol; c < endcol; c++) {
				if (cell[i] >= 0) {
					fx = (xp + x + (cellw * c));
					fy = (yp + y + (cellh * r));
					if (fy > yp + resh)
						return;
					if (fx > xp + resw) {
						i += cols - c;
						break;
					}
					// The one sprite is repositioned for each cell. setFrame ignores an index
					// outside the sprite's sequence, so that cell keeps the previous frame.
					sprite.setPosition(fx, fy);
					sprite.setFrame(cell[i]);
					sprite.paint(g);

					if (showgrid) {
						g.setColor(255, 255, 0);
						g.drawRect(fx, fy, cellw, cellh);
					}
				}
				i++;
			}
		}

	}

	/**
	 * <p>
	 * Set the cell of the array to the give tile index.
	 * 
	 * @param col -
	 *            The column of the image set
	 * @param row -
	 *            The row of the image set
	 * @param tileIndex -
	 *            The graphic index (from <code>MySprite</code>
	 */
	public void setCell(int col, int row, short tileIndex) {
		// tiles are stored 0 range, so dec
		cell[col + (row * cols)] = --tileIndex;
	}

	/**
	 * <p>
	 * Get the current cell order. The cell order is a zero-based list of
	 * indexed cells.
	 * 
	 * @see setTileOrder
	 */
	public short[] getCellOrder() {
		// Returns the live zero-based array, so writing to it changes the map.
		return (cell);
	}

	public int getHeight() {
		return (cellh * rows);
	}

	public int getWidth() {
		return (cellw * cols);
	}

	public int getX() {
		return (x);
	}

	public int getY() {
		return (y);
	}

	public boolean isVisible() {
		return (visible);
	}

	public final void setVisible(boolean value) {
		visible = value;
	}

	public void setPosition(int nx, int ny) {
		x = nx;
		y = ny;
	}

	public void move(int dx, int dy) {
		setPosition(x + dx, y + dy);
	}

	/**
	 * <p>
	 * Set the tile order of the tileline. The tile IDS are graphic indexes
	 * (starting at one, as always);
	 * 
	 * @param tileOrder -
	 *            The ordered (inc 1) list of graphics, for the tile
	 */
	public void setTileOrder(short[] tileOrder) {
		// Maps i row-major. With 10 columns, i 23 goes to column 3, row 2.
		for (int i = 0; i < tileOrder.length; i++) {
			int column = i % getColumns();
			int row = (i - column) / getColumns();
			setCell(column, row, tileOrder[i]);
		}
	}

}
