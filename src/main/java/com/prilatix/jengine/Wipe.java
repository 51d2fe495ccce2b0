/*
 * Draws timed screen transitions over a rectangle in one solid colour. A start method such as Out,
 * BlindsIn or Open resets the state, records the effect and marks it active. Each later paint call
 * draws one frame and advances the effect by a step taken from the rectangle size divided by the
 * speed. The position fields x, y, resw and resh are set up on the first paint of an effect and
 * mean different things for each effect. A finished effect raises a flag that isComplete reports
 * once, resetting the object.
 */
package com.prilatix.jengine;

import javax.microedition.lcdui.Graphics;

public final class Wipe {
	///////////////////////////////////////
	//constants
	///////////////////////////////////////
	public static final byte	WIPE_OUT = 0;
	public static final byte	WIPE_IN = 1;
	public static final byte	WIPE_RIGHT = 2;
	public static final byte	WIPE_LEFT = 3;
	public static final byte	WIPE_BLINDS_OUT = 4;
	public static final byte	WIPE_BLINDS_IN = 5;
	public static final byte	WIPE_SQUARES_IN = 6;
	public static final byte	WIPE_SQUARES_OUT = 7;
	public static final byte	WIPE_CLOSE = 8;
	public static final byte	WIPE_OPEN = 9;
	
	private boolean				isActive = false;
	private boolean				complete = false;
	
	/**
	 * Set by reset so that the first paint of each effect sets up the position fields for that
	 * effect.
	 */
	private boolean				firstPass = false;
		
	private short				wipeType;
	private short				wipespeed;
	private short				numdivisions;
	
	/**
	 * Counts fully covered frames after a covering effect overruns its end; completion waits for
	 * the second such frame, so the solid rectangle is painted at least twice.
	 */
	private short				lastPassCounter;

	private int					idx;
	private int					idy;
	private int					idw;
	private int					idh;

	private int					x;
	private int					y;
	private int					resw;
	private int					resh;

	private MyColor				color = MyColor.BLACK;
	
	/**
	 * Speed divides the rectangle size in paint, so it must be nonzero; a larger value gives
	 * smaller steps and a longer wipe.
	 */
	public Wipe(int speed, int dx, int dy, int dw, int dh) {
		reset();
		setSpeed(speed);
		setDimention(dx,dy,dw,dh);
	}
	
	public void setDimention(int dx, int dy, int dw, int dh) {
		idx = dx;
		idy = dy;
		idw = dw;
		idh = dh;
	}

	public void setColor(MyColor c) {
		color = c;
	}
	
	public MyColor getColor() {
		return color;
	}
	
	public void setSpeed(int speed) {
		this.wipespeed = (short) speed;
	}
	
	public void reset() {
		isActive = false;
		complete = false;
		firstPass = true;
		lastPassCounter = 0;
	}

	public short getWipeType() {
		return wipeType;
	}

	public void In() {
		reset();
		wipeType = WIPE_IN;
		isActive = true;
	}
	
	public void Out() {
		reset();
		wipeType = WIPE_OUT;
		isActive = true;
	}

	public void Right() {
		reset();
		wipeType = WIPE_RIGHT;
		isActive = true;
	}

	public void Left() {
		reset();
		wipeType = WIPE_LEFT;
		isActive = true;
	}

	public void BlindsIn(short numBlinds) {
		reset();
		// Clamped to at least 1 because paint divides the height or width by this count.
		if(numBlinds < 1) numBlinds = 1;
		numdivisions = numBlinds;
		wipeType = WIPE_BLINDS_IN;
		isActive = true;
	}

	public void BlindsOut(short numBlinds) {
		reset();
		if(numBlinds < 1) numBlinds = 1;
		numdivisions = numBlinds;
		wipeType = WIPE_BLINDS_OUT;
		isActive = true;
	}

	public void SquaresIn(short numSquares) {
		reset();
		if(numSquares < 1) numSquares = 1;
		numdivisions = numSquares;
		wipeType = WIPE_SQUARES_IN;
		isActive = true;
	}

	public void SquaresOut(short numSquares) {
		reset();
		if(numSquares < 1) numSquares = 1;
		numdivisions = numSquares;
		wipeType = WIPE_SQUARES_OUT;
		isActive = true;
	}

	public void Close () {
		reset();
		wipeType = WIPE_CLOSE ;
		isActive = true;
	}

	
	public void Open () {
		reset();
		wipeType = WIPE_OPEN ;
		isActive = true;
	}

	
	public void paint(Graphics g) {
		if(!isActive) return;
		
		int w,h;
		// Per-frame step by integer division: idw 240 with speed 10 gives wdist 24, and a zero
		// speed throws ArithmeticException here.
		int wdist = idw/wipespeed;
		int hdist = idh/wipespeed;

		
		switch(wipeType) {
			/**
			 *
			 * Full to Out or -----> Spread
			 *
			 */
			case WIPE_OUT:
				if(firstPass) {
					x = idx;
					y = idy;
					resw = idw;
					resh = idh;
					firstPass = false;
				}
				
				//increment x and y
				x += wdist;
				y += hdist;
				//decrement resw and resh
				resw -= wdist;
				resh -= hdist;

				// Past the centre the rectangle is fully covered, so the step is undone and the
				// whole area is filled. With idx 0, idw 240 and speed 10, x goes 24, 48, 72, 96
				// and 120 while drawing bars, and reaches 144 on the sixth frame.
				if(x > idx+(idw/2)) {
					x -= wdist;
					y -= hdist;
					g.setColor(color.r,color.g,color.b);
					g.fillRect(idx,idy,idw,idh);
					lastPassCounter++;
					if(lastPassCounter > 1)
						complete = true;
				} else {
					g.setColor(color.r,color.g,color.b);
					g.fillRect(idx,		idy,x,	idh); //left-in
					g.fillRect(resw,	idy,idw,idh); //right-in
					g.fillRect(idx,	idy,			idw,y);	//top-in
					g.fillRect(idx,	resh,		idw,idh);	//bottom-in
				}
				
				break;
			/**
			 *	Screen to Full or
			 * -----> Contract
			 */
			case WIPE_IN:
				// Starts from full cover; the edge bars then shrink outward from the centre each
				// frame.
				if(firstPass) {
					x = idx+(idw/2);
					y = idy+(idh/2);
					resw = x;
					resh = y;
					//fill with the color once at the beginning
					g.setColor(color.r,color.g,color.b);
					g.fillRect(idx,idy,idw,idh);
					firstPass = false;
				}
				//decrement x and y
				x -= wdist;
				y -= hdist;
				//increment resw and resh
				resw += wdist;
				resh += hdist;

				// Once the left bar reaches the left edge nothing more is drawn, so the screen
				// underneath shows in full.
				if(x <= idx) {
					complete = true;
				} else {
					g.setColor(color.r,color.g,color.b);
					g.fillRect(idx,idy,x-idx,idh); //left
					g.fillRect(idx,idy,idw,y-idy); //top
					g.fillRect(resw,idy,resw-2,idh); //right
					g.fillRect(idx,resh,idw,resh-2); //bottom
				}
				break;
			/**
			 *
			 * Full to Blank
			 *
			 */
			case WIPE_RIGHT:
				if(firstPass) {
					x = idx;
					y = idy;
					resw = idw;
					resh = idh;
					firstPass = false;
				}
				
				//increment x
				x += wdist*2;

				// x moves by twice the step, so with wdist 24 and width 240 it passes the right
				// edge on the sixth frame, at 288.
				if(x > idx+idw) {
					x -= wdist;
					g.setColor(color.r,color.g,color.b);
					g.fillRect(idx,idy,idw,idh);
					lastPassCounter++;
					if(lastPassCounter > 1)
						complete = true;
				} else {
					g.setColor(color.r,color.g,color.b);
					g.fillRect(idx,		idy,x,	idh); //left-in
				}
				
				break;
			/**
			 * Full to Blank
			 */
			case WIPE_LEFT:
				if(firstPass) {
					x = idx;
					y = idy;
					resw = idw;
					resh = idh;
					firstPass = false;
				}
								
				//decrement resw
				resw -= wdist*2;

				// resw is the left edge of a bar growing from the right; it drops by twice the
				// step until it passes x, the left edge.
				if(resw < x) {
					g.setColor(color.r,color.g,color.b);
					g.fillRect(idx,idy,idw,idh);
					lastPassCounter++;
					if(lastPassCounter > 1)
						complete = true;
				} else {
					g.setColor(color.r,color.g,color.b);
					g.fillRect(resw,	idy,idw,idh); //right-in
				}
				
				break;
			/**
			 * Blank to Full
			 */
			case WIPE_BLINDS_IN:
				// Each blind is idh/numdivisions tall, and y, starting at idy, is the offset that
				// grows each frame.
				if(firstPass) {
					x = idx;
					y = idy;
					resw = idw;
					resh = idh/numdivisions;
					firstPass = false;
				}

				g.setColor(color.r,color.g,color.b);
				
				// Each blind moves twice resh/wipespeed per frame, and at least 1 px. For example,
				// idh 320 with 4 blinds gives resh 80, and speed 10 gives a 16 px step.
				y += Math.max((resh / wipespeed)*2, 1);

				// Each blind is drawn from start+y to the blind's end, so it thins from the top
				// until y reaches the blind height.
				if(y >= resh) {
					complete = true;
				} else {
					for(int i = 0; i < numdivisions; i++) {
						int start = i*resh;
						g.fillRect(idx,start+y,idw,resh-y);
					}
				}
				break;

			/**
			 * Full to Blank
			 */
			case WIPE_BLINDS_OUT:
				if(firstPass) {
					x = idx;
					y = idy;
					resw = idw;
					resh = idh/numdivisions;
					firstPass = false;
				}

				g.setColor(color.r,color.g,color.b);

				y += Math.max((resh / wipespeed)*2, 1);

				// Once the growing bands reach the blind height, the whole rectangle is filled and
				// the usual two-frame completion applies.
				if(y >= resh) {
					g.fillRect(idx,idy,idw,idh);
					lastPassCounter++;
					if(lastPassCounter > 1)
						complete = true;
				} else {
					for(int i = 0; i < numdivisions; i++) {
						int start = i*resh;
						g.fillRect(idx,start,idw,y);
					}
				}
				
				break;
				
			/**
			 * Blank to Full
			 */
			case WIPE_SQUARES_IN:
				// Cell size of the numdivisions by numdivisions grid; each square is centred in
				// its cell.
				w = idw/numdivisions;
				h = idh/numdivisions;

				if(firstPass) {
					x = idx;
					y = idy;
					resw = w;
					resh = h;
					firstPass = false;
				}

				g.setColor(color.r,color.g,color.b);
				// Squares shrink from full cell size; completion is detected on the frame after
				// they reach zero, and that frame draws nothing.
				if(resw <= 0 || resh <= 0) {
					complete = true;
				} else {
					for(int r = 0; r < numdivisions; r ++) {
						for(int c = 0; c < numdivisions; c ++) {
							g.fillRect(x+(w*c)+(w/2)-(resw/2),y+(h*r)+(h/2)-(resh/2),resw,resh);
						}
					}

					//increment for the next run
					wdist = w/wipespeed;
					hdist = h/wipespeed;
					if(wdist < 1) wdist = 1;
					if(hdist < 1) hdist = 1;
					if(wdist > w) wdist = w;
					if(hdist> h) hdist = h;

					//decrement
					resw -= wdist;
					resh -= hdist;
				}

				break;

			/**
			 * Full to Blank
			 */
			case WIPE_SQUARES_OUT:
				w = idw/numdivisions;
				h = idh/numdivisions;

				if(firstPass) {
					x = idx;
					y = idy;
					resw = 0;
					resh = 0;
					firstPass = false;
				}

				g.setColor(color.r,color.g,color.b);
				// Squares grow from zero size, so the first frame draws empty squares. Reaching
				// the cell size fills the whole rectangle and completes at once, with no second
				// covered frame.
				if(resw >= w || resh >= h) {
					complete = true;
					g.fillRect(idx,idy,idw,idh);
				} else {
					for(int r = 0; r < numdivisions; r ++) {
						for(int c = 0; c < numdivisions; c ++) {
							g.fillRect(x+(w*c)+(w/2)-(resw/2),y+(h*r)+(h/2)-(resh/2),resw,resh);
						}
					}
					
					//increment for the next run
					wdist = w/wipespeed;
					hdist = h/wipespeed;
					if(wdist < 1) wdist = 1;
					if(hdist < 1) hdist = 1;
					if(wdist > w) wdist = w;
					if(hdist> h) hdist = h;

					//increment
					resw += wdist;
					resh += hdist;
				}

				break;
			/**
			 *
			 * Shut from middle
			 *
			 */
			case WIPE_CLOSE:
				// Two bars grow inward from the left and right edges by wdist per frame until each
				// reaches half the width.
				int hw = idw/2;
				
				if(firstPass) {
					x = idx+idw;
					y = idy;
					resw = 0;
					resh = idh;
					firstPass = false;
				}
				
				g.setColor(color.r,color.g,color.b);
				resw += wdist;

				if(resw >= hw) {
					complete = true;
					g.fillRect(idx,idy,idw,idh);
				} else {
					g.fillRect(idx,		idy,		resw,	idh); //left-in
					g.fillRect((idx+idw)-resw,	idy,		resw,	idh); //right-in
				}
				
				break;
			/**
			 * Open from center
			 */
			case WIPE_OPEN:
				// hw is declared in the WIPE_CLOSE case and shares the switch block's scope, so it
				// is assigned here before use.
				hw = idw/2;
				
				// Bars start at half width each, covering the rectangle, and shrink toward the
				// edges.
				if(firstPass) {
					x = idx+hw;
					y = idy;
					resw = hw;
					resh = idh;
					firstPass = false;
				}
								
				g.setColor(color.r,color.g,color.b);
				resw -= wdist;

				if(resw <= 0) {
					complete = true;
				} else {
					g.fillRect(idx,		idy,		resw,	idh); //left-in
					g.fillRect((idx+idw)-resw,	idy,		resw,	idh); //right-in
				}
				
				break;

			default:
				break;
		}
	}
	
	public boolean IsActive() {
		return isActive;
	}
	
	/**
	 * Reports completion only once: a true result also resets the object, which clears isActive,
	 * so callers must poll this after paint to learn that the effect ended.
	 */
	public boolean isComplete() {
		if(complete) {
			complete = false;
			reset();
			return true;
		}
		return false;
	}
}
