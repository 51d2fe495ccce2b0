package unnamed;
import com.prilatix.jengine.MyPoint;
import com.prilatix.jengine.MySprite;
import com.prilatix.jengine.MyTile;
import com.prilatix.jengine.Utils;

import javax.microedition.lcdui.Graphics;

public class World {

	private Game game;

	public byte currplayer;

	public int numObjects;
	public short completeCounter;
	public MyTile groundMap;
	public boolean poweredUp;
	public boolean passMission;
	public boolean soloMission;

	public MyPoint ptHackedComputerCell;

	public Player[] player;
	public Object[] object;
	public short hackingCounter;
	public byte hackingState;
	public byte numHacksToSolve;
	public byte hackDirection;

	/**
	 * Looks up the door for the hacked computer's cell on the current level. When a door is found,
	 * the first object on that computer's cell is burned. On level 30 any cell counts as hacked
	 * and no door is opened. Levels 27 and 42 share one mapping. A cell with no match does
	 * nothing.
	 */
	public void hackComputer() {
		if (ptHackedComputerCell == null) return;

		boolean pcHacked = false;

		switch (game.sinfo[game.infoSlot].currlevel) {
		case 10:
			if (ptHackedComputerCell.x == 10 && ptHackedComputerCell.y == 6) {
				unlockDoor(6, 5);
				pcHacked = true;
			}
			break;
		case 15:
			if (ptHackedComputerCell.x == 10 && ptHackedComputerCell.y == 77) {
				unlockDoor(14, 76);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 2 && ptHackedComputerCell.y == 64) {
				unlockDoor(17, 63);
				pcHacked = true;
				break;
			}
			break;
		case 14:
			if (ptHackedComputerCell.x == 5 && ptHackedComputerCell.y == 36) {
				unlockDoor(2, 35);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 2 && ptHackedComputerCell.y == 11) {
				unlockDoor(4, 13);
				pcHacked = true;
				break;
			}
			break;
		case 24:
			if (ptHackedComputerCell.x == 26 && ptHackedComputerCell.y == 8) {
				unlockDoor(4, 21);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 28 && ptHackedComputerCell.y == 19) {
				unlockDoor(28, 16);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 3 && ptHackedComputerCell.y == 8) {
				unlockDoor(2, 10);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 27 && ptHackedComputerCell.y == 22) {
				unlockDoor(26, 24);
				pcHacked = true;
				break;
			}
			break;
		case 25:
			if (ptHackedComputerCell.x == 17 && ptHackedComputerCell.y == 76) {
				unlockDoor(16, 87);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 1 && ptHackedComputerCell.y == 76) {
				unlockDoor(2, 87);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 9 && ptHackedComputerCell.y == 63) {
				unlockDoor(4, 75);
				pcHacked = true;
				break;
			}
			break;
		case 16:
			if (ptHackedComputerCell.x == 37 && ptHackedComputerCell.y == 11) {
				unlockDoor(36, 18);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 2 && ptHackedComputerCell.y == 23) {
				unlockDoor(2, 26);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 4 && ptHackedComputerCell.y == 23) {
				unlockDoor(21, 6);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 6 && ptHackedComputerCell.y == 23) {
				unlockDoor(4, 18);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 36 && ptHackedComputerCell.y == 47) {
				unlockDoor(11, 39);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 8 && ptHackedComputerCell.y == 33) {
				unlockDoor(2, 32);
				pcHacked = true;
				break;
			}			
			break;
		case 30:
			pcHacked = true;
			break;
		case 39:
			if (ptHackedComputerCell.x == 26 && ptHackedComputerCell.y == 1) {
				unlockDoor(12, 4);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 10 && ptHackedComputerCell.y == 47) {
				unlockDoor(12, 48);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 13 && ptHackedComputerCell.y == 26) {
				unlockDoor(23, 22);
				pcHacked = true;
				break;
			}			
			break;
		case 46:
			if (ptHackedComputerCell.x == 0 && ptHackedComputerCell.y == 27) {
				unlockDoor(2, 26);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 0 && ptHackedComputerCell.y == 19) {
				unlockDoor(2, 18);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 14 && ptHackedComputerCell.y == 9) {
				unlockDoor(26, 16);
				pcHacked = true;
				break;
			}		
			break;
		case 44:
			if (ptHackedComputerCell.x == 4 && ptHackedComputerCell.y == 34) {
				unlockDoor(1, 33);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 1 && ptHackedComputerCell.y == 12) {
				unlockDoor(28, 33);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 28 && ptHackedComputerCell.y == 26) {
				unlockDoor(26, 14);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 12 && ptHackedComputerCell.y == 3) {
				unlockDoor(1, 27);
				pcHacked = true;
				break;
			}
			break;
		case 31:
			if (ptHackedComputerCell.x == 2 && ptHackedComputerCell.y == 33) {
				unlockDoor(14, 30);
				pcHacked = true;
				break;
			}			
			break;
		case 20:
			if (ptHackedComputerCell.x == 16 && ptHackedComputerCell.y == 28) {
				unlockDoor(14, 30);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 28 && ptHackedComputerCell.y == 41) {
				unlockDoor(2, 44);
				pcHacked = true;
				break;
			}			
			break;
		case 36:
			if (ptHackedComputerCell.x == 1 && ptHackedComputerCell.y == 48) {
				unlockDoor(14, 45);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 11 && ptHackedComputerCell.y == 24) {
				unlockDoor(14, 23);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 18 && ptHackedComputerCell.y == 24) {
				unlockDoor(14, 22);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 1 && ptHackedComputerCell.y == 8) {
				unlockDoor(14, 7);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 27 && ptHackedComputerCell.y == 8) {
				unlockDoor(14, 6);
				pcHacked = true;
				break;
			}			
			break;
		case 27:
		case 42:
			if (ptHackedComputerCell.x == 8 && ptHackedComputerCell.y == 4) {
				unlockDoor(6, 3);
				pcHacked = true;
				break;
			}			
			break;
		case 40:
			if (ptHackedComputerCell.x == 22 && ptHackedComputerCell.y == 2) {
				unlockDoor(18, 2);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 20 && ptHackedComputerCell.y == 30) {
				unlockDoor(23, 26);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 28 && ptHackedComputerCell.y == 13) {
				unlockDoor(23, 27);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 9 && ptHackedComputerCell.y == 42) {
				unlockDoor(23, 28);
				pcHacked = true;
				break;
			}			
			break;
		case 29:
			if (ptHackedComputerCell.x == 15 && ptHackedComputerCell.y == 1) {
				unlockDoor(12, 3);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 26 && ptHackedComputerCell.y == 29) {
				unlockDoor(2, 32);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 2 && ptHackedComputerCell.y == 29) {
				unlockDoor(26, 32);
				pcHacked = true;
				break;
			}			
			break;
		case 19:
			if (ptHackedComputerCell.x == 2 && ptHackedComputerCell.y == 39) {
				unlockDoor(0, 38);
				pcHacked = true;
				break;
			}			
			break;
		case 21:
			if (ptHackedComputerCell.x == 21 && ptHackedComputerCell.y == 37) {
				unlockDoor(24, 36);
				pcHacked = true;
				break;
			}			
			break;
		case 26:
			if (ptHackedComputerCell.x == 26 && ptHackedComputerCell.y == 48) {
				unlockDoor(28, 47);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 28 && ptHackedComputerCell.y == 2) {
				unlockDoor(28, 23);
				pcHacked = true;
				break;
			} else if (ptHackedComputerCell.x == 26 && ptHackedComputerCell.y == 2) {
				unlockDoor(28, 12);
				pcHacked = true;
				break;
			}
			break;
		}

		// Only the first object found on the cell is burned.
		if (pcHacked) {
			// burn the object standing on the hacked computer's cell
			for (int i = 0; i < numObjects; i++)
				if (this.object[i].ptCell.x == ptHackedComputerCell.x && this.object[i].ptCell.y == ptHackedComputerCell.y) {
					burnObject(this.object[i]);
					return;
				}
		}
	}

	/**
	 * The move is applied first and every test runs at the new position; a blocked move is undone
	 * further down, so callers see ptWorld unchanged whenever this returns true.
	 */
	public boolean collide(Object mover, int dx, int dy) {
		boolean retval = false;
		mover.ptWorld.x += dx;
		mover.ptWorld.y += dy;

		translate();

		int col = this.groundMap.getColumn(mover.ptWorld.x);
		int row = this.groundMap.getRow(mover.ptWorld.y);
		// The cell is sampled at the sprite's anchor point only, after the move.
		short cellid = this.groundMap.getCell(col, row);

		int offsetx = mover.sprite.getWidth() / 2;

		// left/right bounds only for X axis
		// top/down bounds only for Y axis

		if (dx < 0) {
			// beyond left bounds
			if (mover.ptWorld.x < offsetx)
				retval = true;
		} else if (dx > 0) {
			// beyond right bounds
			if (mover.ptWorld.x + offsetx > this.groundMap.getWidth())
				retval = true;
		} else if (dy < 0) {
			// beyond top bounds
			if (mover.ptWorld.y < mover.sprite.getHeight())
				retval = true;
		} else if (dy > 0) {
			// beyond bottom bounds
			if (mover.ptWorld.y + mover.sprite.colh > this.groundMap
					.getHeight())
				retval = true;
		}

		// check current collision, undo the move if blocked
		if (retval || collideSolid(cellid, mover, false)) {
			// Undo and translate again so the view matches the restored position.
			mover.ptWorld.x -= dx;
			mover.ptWorld.y -= dy;
			translate();
			retval = true;
		}

		return retval;
	}

	/**
	 * Returns true if the cell or any touched object blocks the mover. Pickups and burns are
	 * applied here as side effects, so a call can change the score and the inventory even when it
	 * returns false.
	 */
	public boolean collideSolid(short cellid, Object other, boolean ingoreOnscreen) {
		// solid ground tiles
		if (cellid >= 19 && cellid <= 31)
			return true;

		// object tiles (obstacles)
		for (int i = 0; i < this.numObjects; i++) {
			// skip inactive objects and objects with id 45
			if (!this.object[i].active || this.object[i].id == 45) continue;
			
			// Every active object is updated while it is scanned, before its collision test.
			this.object[i].update(this.game, this);

			// With ingoreOnscreen set, objects that are offscreen are tested too.
			if (ingoreOnscreen || this.object[i].onscreen)
			if (other.collideWith(this.object[i])) {
				switch (this.object[i].id) {
				// solid
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 26:
				case 50:
				case 52:
				case 53:
					// A powered-up player with id 1 burns the obstacle, but it still blocks on
					// this call.
					if (!this.object[i].burned && this.object[i].onscreen
							&& this.player[this.currplayer].id == 1
							&& this.poweredUp) {
						burnObject(this.object[i]);
					}
					return true;
				// powerup item
				case 20:
					// player only
					if (other != this.player[this.currplayer])
						return false;
					this.object[i].active = false;
					game.sinfo[game.infoSlot].numPowerUps++;
					game.sinfo[game.infoSlot].score += 100;
					// Power-ups are capped at 20.
					if (game.sinfo[game.infoSlot].numPowerUps > 20)
						game.sinfo[game.infoSlot].numPowerUps = 20;
					break;

				// bullet item
				case 22:
					// player only
					if (other != this.player[this.currplayer])
						return false;
					this.object[i].active = false;
					game.sinfo[game.infoSlot].numBullets += 15;
					// Bullets go up by 15 and are capped at 99.
					if (game.sinfo[game.infoSlot].numBullets > 99)
						game.sinfo[game.infoSlot].numBullets = 99;
					break;

				// health item
				case 21:
					// player only
					if (other != this.player[this.currplayer])
						return false;
					this.object[i].active = false;
					// The division runs before the multiply, so this heals 80% rounded down to a
					// tenth; maxHealth 100 gives 80, maxHealth 15 gives 8.
					this.player[this.currplayer].health += game.sinfo[game.infoSlot].maxHealth / 10 * 8;
					if (this.player[this.currplayer].health > game.sinfo[game.infoSlot].maxHealth)
						this.player[this.currplayer].health = game.sinfo[game.infoSlot].maxHealth;
					break;

				// hostage items
				case 33: {
					// player only
					if (other != this.player[this.currplayer])
						return false;

					Hostage h = null;
					h = new Hostage((byte) 1);
					this.object[i].active = false;
					if (h != null) {
						game.sinfo[game.infoSlot].vecHostage.addElement(h);
						game.newHostages++;
						game.sinfo[game.infoSlot].score += 500;
					}
				}
					break;
				case 32: {
					// player only
					if (other != this.player[this.currplayer])
						return false;

					Hostage h = null;
					h = new Hostage((byte) 2);
					this.object[i].active = false;
					if (h != null) {
						game.sinfo[game.infoSlot].vecHostage.addElement(h);
						game.newHostages++;
						game.sinfo[game.infoSlot].score += 200;
					}
				}
					break;
				case 34: {
					// player only
					if (other != this.player[this.currplayer])
						return false;

					Hostage h = null;
					h = new Hostage((byte) 9);
					this.object[i].active = false;
					if (h != null) {
						game.sinfo[game.infoSlot].vecHostage.addElement(h);
						game.newHostages++;
						game.sinfo[game.infoSlot].score += 200;
					}
				}
					break;
				case 35: {
					// player only
					if (other != this.player[this.currplayer])
						return false;

					Hostage h = null;
					h = new Hostage((byte) 10);
					this.object[i].active = false;
					if (h != null) {
						game.sinfo[game.infoSlot].vecHostage.addElement(h);
						game.newHostages++;
						game.sinfo[game.infoSlot].score += 300;
					}
				}
					break;
				case 36: {
					// player only
					if (other != this.player[this.currplayer])
						return false;

					Hostage h = null;
					h = new Hostage((byte) 11);
					this.object[i].active = false;
					if (h != null) {
						game.sinfo[game.infoSlot].vecHostage.addElement(h);
						game.newHostages++;
						game.sinfo[game.infoSlot].score += 400;
					}
				}
					break;

				// mission target: burning it completes the mission
				case 31:
					// player only
					if (other != this.player[this.currplayer])
						return false;

					// The first touch burns the target and starts completeCounter at 50; an
					// already burned target does nothing more.
					if (!this.object[i].burned) {
						burnObject(this.object[i]);
						this.completeCounter = 50;
						this.passMission = true;
					}
					break;

				// burnable obstacles
				case 6:
				case 8:
				case 43:
					// Burned or offscreen obstacles of this group never block.
					if (this.object[i].burned
							|| !this.object[i].onscreen)
						break;

					if (this.player[this.currplayer].id == 1
							&& this.poweredUp) {
						burnObject(this.object[i]);
						break;
					}

					return true;

				case 40:
				case 41:
				case 42:
				case 23:
					if (this.object[i].burned
							|| !this.object[i].onscreen)
						break;

					if (this.player[this.currplayer].id == 1
							&& this.poweredUp) {
						burnObject(this.object[i]);
						break;
					}

					return true;
					
				// not blocking
				case 24:
				case 49:
					break;

				// Any id not listed blocks.
				default:
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Sorts the first n entries in place, in ascending order of sprite Y + Y offset + sortOffset.
	 * Equal keys keep their order because only strictly greater keys are swapped.
	 */
	private void bubbleSort(Object[] in, int n) {
		// bubble sort using object reference
		Object temp;
		for (int out = n - 1; out > 0; out--) // outer loop (backward)
		{
			for (int w = 0; w < out; w++) // inner loop (forward)
			{
				int y1 = in[w].sprite.getY() + in[w].sprite.getYOffset()
						+ in[w].sortOffset;
				int y2 = in[w + 1].sprite.getY() + in[w + 1].sprite.getYOffset()
						+ in[w + 1].sortOffset;
				if (y1 > y2) // if out of order...
				{
					temp = in[w];
					in[w] = in[w + 1];
					in[w + 1] = temp;
				}
			}
		}
		temp = null;
	}

	/**
	 * All three players go back to frame 0 and have following and their path cleared before the
	 * new index is set; player must be 0..2.
	 */
	private void setPlayer(byte player) {
		for (int i = 0; i < 3; i++) {
			this.player[i].sprite.setFrame(0);
			this.player[i].following = false;
			this.player[i].resetPath();
		}
		this.currplayer = player;
		this.player[this.currplayer].onscreen = true;
		this.player[this.currplayer].healthBarCounter = 0;
	}

	public void breakFollow() {
		for (int i = 0; i < 3; i++)
			this.player[i].following = false;
	}

	/**
	 * On level 13 the mission limits are skipped. On other levels, solo missions and missions 0-2
	 * never switch players.
	 */
	public void nextPlayer() {
		// limit cycling player
		if (game.sinfo[game.infoSlot].currlevel != 13)
		if (this.soloMission || game.currmission == 0 || game.currmission == 1 || game.currmission == 2)
			return;

		// No switch happens while the current player is attacking or powered up, or while a hack
		// is running.
		if (this.player[this.currplayer].attacking
				|| this.player[this.currplayer].poweredUp
				|| (this.hackingState != 0))
			return;

		currplayer++;
		if (this.currplayer >= 3)
			this.currplayer = 0;
		
		// skip inactive players
		if (!this.player[this.currplayer].active) {
			// Recursion moves on one index at a time until it reaches an active player.
			nextPlayer();
			return;
		}
		
		setPlayer(this.currplayer);
	}

	// hack if arrows
	public void hackingKeyPressed(int gameAction) {
		// correct arrow
		boolean correct = false;

		// These are MIDP Canvas game actions: UP=1, LEFT=2, RIGHT=5, DOWN=6. hackDirection 0..3
		// stands for up, down, left and right.
		switch (gameAction) {
		case 1:
			if (this.hackDirection == 0)
				correct = true;
			break;
		case 2:
			if (this.hackDirection == 2)
				correct = true;
			break;
		case 5:
			if (this.hackDirection == 3)
				correct = true;
			break;
		case 6:
			if (this.hackDirection == 1)
				correct = true;
			break;
		}

			if (correct) {
				// remove solved hack count
				this.numHacksToSolve--;
				// Each correct key picks a new random direction from the range 0..3.
				this.hackDirection = (byte) Utils.RandNum(0, 3);
			} else {
				// end hacking (fail)
				this.hackingCounter = 0;
			}
	}

	/**
	 * Draws n clamped to 0..99 with digit frames 0..9 of spr. With twoPlaces, 5 draws as "05". 47
	 * draws frame 4 at x and frame 7 at x + width.
	 */
	public void drawNum(Graphics g, int x, int y, int n, MySprite spr,
			boolean twoPlaces) {
		if (n < 0)
			n = 0;
		else if (n > 99)
			n = 99;

		// single digits take one place unless two places are requested
		if (!twoPlaces && n <= 9) {
			spr.setPosition(x, y);
		} else {
			spr.setPosition(x, y);
			spr.setFrame(n / 10);
			spr.paint(g);
			spr.setPosition(x + spr.getWidth(), y);
		}
		spr.setFrame(n % 10);
		spr.paint(g);
	}
}
