package com.prilatix.jengine;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that runs the game loop on its own thread, tracks up to MAX_KEYS held game actions and
 * paints through an offscreen image.
 */
public final class Render extends Canvas implements CommandListener, Runnable {

	public MyScreen currScreen = null;
	private GameBase game;
	private char input = ' ';

    private int msPerFrame;
    private int maxcurrentframes;
    public int lastKeyCode = 0;
    private short numRepaints;
    private boolean dimset = false;
    private boolean isClipping;

    public boolean keyUp = false, keyDown = false, keyLeft = false, keyRight = false, keySpace = false;

	private int numKeys;


	private short oresh, oresw;
	private short clipx, clipy, clipw, cliph;

	private int key[];

	private static final byte MAX_KEYS = 5;

	private Image offscreen;
	private Graphics g2;


	/**
	 * Render
	 *
	 * @param g GameBase
	 * @param framesPerSecond int
	 */
	public Render(GameBase g, int framesPerSecond) {
        game = g;
        isClipping = false;
        offscreen = null;

        if (framesPerSecond < 1) framesPerSecond = 1;
        // msPerFrame holds milliseconds per frame, by integer division: 30 fps gives 33 ms; above
        // 1000 fps it becomes 0 and the loop never sleeps.
        msPerFrame = 1000 / framesPerSecond;
        maxcurrentframes = framesPerSecond;

        setFullScreenMode(true);
        setCommandListener(this);

        // Sizes read here may change; paint() reads them again before the first real frame.
        setDimentions();
        numRepaints = 0;
        dimset = false;

		// -1 marks an empty slot.
		key = new int[MAX_KEYS];
		for (int i = 0; i < MAX_KEYS; i++)
			key[i] = -1;

		numKeys = 0;
	}

    public int getMaxFramesPerSecond() {return maxcurrentframes;}

	private void setDimentions() {
        game.width = (short) getWidth();
        game.height = (short) getHeight();
        game.wcenter = (short)(game.width / 2);
        game.hcenter = (short)(game.height / 2);

        //Set our resolution defaults based off the buildType
        if (game.width >= 240 && game.height >= 240) {
            game.buildType = GameBase.BUILDTYPE_240x240;
            game.resw = 240;
            game.resh = 240;
        }
        else if (game.width >= 240 && game.height >= 160) {
            game.buildType = GameBase.BUILDTYPE_240x160;
            game.resw = 240;
            game.resh = 160;
        } else {
            //Smallest supported resolution
            game.buildType = GameBase.BUILDTYPE_176x220;
            game.resw = 176;
            game.resh = 220;
        }

        //Center the resolution based off the true screen or how big we provide ourselves
        game.x = (short)(game.wcenter - game.resw/2);
        game.y = (short)(game.hcenter - game.resh/2);
        game.reswc = (short)(game.x + game.resw/2);
        game.reshc = (short)(game.y + game.resh/2);

        clipx = game.x;
        clipy = game.y;
        oresh = cliph = game.resh;
        oresw = clipw = game.resw;
    }

    public void setBuildType(byte val) {
        // Values other than the three build types leave everything unchanged.
        boolean isSet = false;
        switch(val) {
        case GameBase.BUILDTYPE_176x220:
            game.resw = 176;
            game.resh = 220;
            isSet = true;
            break;
        case GameBase.BUILDTYPE_240x160:
            game.resw = 240;
            game.resh = 160;
            isSet = true;
            break;
        case GameBase.BUILDTYPE_240x240:
            game.resw = 240;
            game.resh = 240;
            isSet = true;
            break;
        }
        if (isSet == true) {
            game.buildType = val;
            game.x = (short) (game.wcenter - game.resw / 2);
            game.y = (short) (game.hcenter - game.resh / 2);
            game.reswc = (short) (game.x + game.resw / 2);
            game.reshc = (short) (game.y + game.resh / 2);

            clipx = game.x;
            clipy = game.y;
            oresh = cliph = game.resh;
            oresw = clipw = game.resw;

        }
    }

	public short getOriginalResHeight() {
		return oresh;
	}

	public short getOriginalResWidth() {
		return oresw;
	}

	/**
	 * Run
	 */
	public void run() {
        while (game.isExit() == false) {
			// get time in milliseconds
			long startTime = System.currentTimeMillis();
            // Read once: setGameState may clear currScreen on the event thread meanwhile.
            MyScreen screen = currScreen;
            if (screen != null) {

				//Process Misc key events
				keyUp = false; keyDown = false; keyLeft = false; keyRight = false; keySpace = false;
				if (numKeys != 0) {
					for (int i = 0; i < MAX_KEYS; i++) {
						if (key[i] != -1) {
							switch(key[i]) {
							case FIRE: //8
								keySpace = true;
								break;
							case DOWN: //6
								keyDown = true;
								break;
							case UP: //1
								keyUp = true;
								break;
							case LEFT: //2
								keyLeft = true;
								break;
							case RIGHT: //5
								keyRight = true;
								break;
							}
							// Process runs once per held slot per tick; keys mapped to 0 also
							// reach it as 0, the same value used for no key.
							screen.Process(key[i]);
						}
					}
				} else {
					screen.Process(0); //No key pressed
				}

				// The popup advances once per tick, after the screen has processed input.
				if (game.popup != null)
					game.popup.update();
			}

			repaint();

			// calculate leftover sleep time (in millis)
			long timeTaken = System.currentTimeMillis() - startTime;
			// Sleeps off the rest of the frame: 10 ms of work against 33 ms sleeps 23 ms; an
			// overrun only yields.
			if (timeTaken < msPerFrame) {
				try {
					// sleep a bit to maintain the fps
					Thread.sleep(msPerFrame - timeTaken);
				} catch (Exception e) {
				}
			} else {
				Thread.yield();
			}
		}
        game.free();
	}

    private void initClipping() {
        // Clipping is only needed when the display exceeds the build area on either axis.
        if (game.width <= game.resw && game.height <= game.resh) //We don't clip if the display is not EXCEEDING our build w/h
            isClipping = false;
        else  //Did we go larger than our original resw or resh?  If so lets set the clip params to overflow only
            isClipping = true;
    }

	/**
	 * Paint
	 *
	 * @param g Graphics
	 */
    public void paint(Graphics g) {
        if (dimset == false) {
            // Nothing is drawn until the third paint; only then are the sizes re-read and the
            // offscreen image made, so g2 is null before that.
            if (++numRepaints > 2) {
                numRepaints = 2;
                setDimentions();
                dimset = true;
                offscreen = Image.createImage(getWidth(), getHeight());
                g2 = offscreen.getGraphics();
                initClipping();
            }
            return;
		}
		if (currScreen == null) return;
        game.currframe++;
        // currframe runs from 0 to maxcurrentframes inclusive, then wraps.
        if (game.currframe > maxcurrentframes)
            game.currframe = 0;

        currScreen.Render(g2);
		if (game.popup != null && game.popup.isActive == true) {
			game.popup.draw(g2, game.x, game.y, game.resw, game.resh);
		}
        // Clipping runs after the popup is drawn, so a popup outside the build area is blacked out
        // too.
        if (isClipping == true)
            clip(g2, clipx, clipy, clipw, cliph);
        g.drawImage(offscreen, 0, 0, Graphics.TOP|Graphics.LEFT);
	}


	public void ClearScreen(Graphics gr, int r, int g, int b) {
		if (currScreen == null) return;
		gr.setColor(r, g, b);
		gr.fillRect(0, 0, game.width, game.height);
	}


	/**
	 * Gets the last character input maped from a phone key
	 * @return char
	 */
	public char getInput() {
		return input;
	}

	public void clearKeys() {
		for (int i = 0; i < MAX_KEYS; i++)
			key[i] = -1;
		numKeys = 0;
	}

	/**
	 * Key released
	 *
	 * @param keyCode int
	 */
	protected void keyReleased(int keyCode) {
		if (currScreen == null) return;
		int ga = getMappedGameAction(keyCode);
		for (int i = 0; i < MAX_KEYS; i++) {
			//Game Action Remove the Key
			if (ga == key[i]) {
				key[i] = -1;
				numKeys--;
				i = MAX_KEYS;
				break;
			}
		}

		currScreen.keyReleased(ga);
	}

	/**
	 * Key was pressed
	 *
	 * @param keyCode int
	 */
	protected void keyPressed(int keyCode) {
		// With all slots full the press is dropped entirely: lastKeyCode is not updated and the
		// screen is not told.
		if (numKeys >= MAX_KEYS) return;
		lastKeyCode = keyCode;
		if (currScreen == null) return;
		int ga = getMappedGameAction(keyCode);
		boolean found = false;
		for (int i = 0; i < MAX_KEYS; i++) {
			// A game action already held is not stored twice; since several keys map to 0,
			// releasing any of them frees the shared slot.
			if (ga == key[i]) {
				found = true;
				i = MAX_KEYS;
				break;
			}
		}
		if (found == false) {
			for (int i = 0; i < MAX_KEYS; i++) {
				if (key[i] == -1) { //Open slot
					key[i] = ga;
					numKeys++;
					i = MAX_KEYS;
					break;
				}
			}
		}

		currScreen.keyPressed(ga);
	}

	public int getMappedGameAction(int code) {
		int ga = getGameAction(code);
		//Output key params
		input = '~';
		// Negative codes are device keys and leave input as '~'; the KEY_NUM codes are the ASCII
		// digits, so KEY_NUM5 and '5' are the same key.
		if (code > 0) input = (char)code;

		if (code == KEY_NUM5 || input == '5' || input == ' ' || (input == 'd' && code != KEY_NUM4)) {
			ga = FIRE;
		} else if (code == KEY_NUM2 || input == '2') {
			ga = UP;
		} else if (code == KEY_NUM8 || input == '8') {
			ga = DOWN;
		} else if (code == KEY_NUM4 || input == '4') {
			ga = LEFT;
		} else if (code == KEY_NUM6 || input == '6') {
			ga = RIGHT;
		} else if (code == KEY_POUND || input == 'q') {
			input = '#';
			ga = 0;
		} else if (code == KEY_STAR || input == 'a' || code == 130) {
			input = '*';
			ga = 0;
		} else if (code == KEY_NUM0 || code == 137 || code == 32) {
			input = '0';
			ga = 0;
		} else if (input == 'r' || input == 'c' || input == 'u' || input == 'n' || input == 'l' || input == 'a' || input == 'q' || input == 'z') {
			ga = 0;
		}

		// Keys matched by no branch keep the value from getGameAction.
		return ga;
	}

	/**
	 * Command action
	 *
	 * @param command Command
	 * @param displayable Displayable
	 */
	public void commandAction(Command command, Displayable displayable) {
		if (currScreen == null) return;
		currScreen.commandAction(command, displayable);
	}

	/**
	 * Blacks out everything outside the given rectangle
	 *
	 * @param g Graphics
	 * @param ix int
	 * @param iy int
	 * @param iw int
	 * @param ih int
	 */
	private void clip(Graphics g, int ix, int iy, int iw, int ih) {
		// Fills only the bands outside the rectangle; on a 240x320 display with the area at y 40
		// to 280, the top band is 40 high and the bottom band starts at 280.
		int xw = ix + iw;
		int yh = iy + ih;
		g.setColor(0, 0, 0);
		if (iy > 0)
			g.fillRect(0, 0, game.width, iy);
		if (yh < game.height)
			g.fillRect(0, yh, game.width, game.height - yh);
		if (ix > 0)
			g.fillRect(0, 0, ix, game.height);
		if (xw < game.width)
			g.fillRect(xw, 0, game.width - xw, game.height);
	}

}
