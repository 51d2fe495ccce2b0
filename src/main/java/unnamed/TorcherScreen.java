/*
 * Runs the hostage screen: the player steps through the hostages stored in save slot
 * game.infoSlot, holds a key to torture the selected one, and removes broken or dead ones. The
 * constructor loads images, lays out the info popup and arrows for the build type, then fills
 * popInfo through updateHostage. Render both draws and advances the torture by one step per frame,
 * changing health, will, state and saved stats. keyPressed sets the torture flag and keyReleased
 * clears it. '*' starts a blinds wipe, after which Render saves and starts the mission loader.
 */
package unnamed;

import com.prilatix.jengine.GameBase;
import com.prilatix.jengine.MyScreen;
import com.prilatix.jengine.MySprite;
import com.prilatix.jengine.Popup;
import com.prilatix.jengine.Utils;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TorcherScreen extends MyScreen
{
	private Game	game;

	private Image	imgBg;
	private Image	imgProgressTorture;
	private Image	imgProgressBlue;
	private Image	imgProgressBlack;

	/**
	 * Pending exit action: 0 while the screen runs, EXIT_BACK once '*' starts the wipe. Any
	 * nonzero value blocks key input and makes Render hand off once the wipe ends.
	 */
	private byte	exit;

	private int		bgx;
	private int		bgy;

	private int		chairX;
	private int		chairY;

	public static final byte	EXIT_BACK			= 1;

	private MySprite			sprHostages;
	private MySprite			sprReaction;
	/**
	 * Index of the shown hostage in the slot's vecHostage; doLeft, doRight and removeHostage keep
	 * it in 0..size-1.
	 */
	private short				currHostageID		= 0;

	private Hostage				currHostage;
	/**
	 * True only when the slot's hostage vector exists and is non-empty; every read of currHostage
	 * is guarded by it.
	 */
	private boolean				haveHostage;

	private Popup				popInfo;

	private boolean				torture;
	/**
	 * Set when StartTorture opens the remove confirmation, so keyReleased swallows the release of
	 * that same key instead of passing it to the popup as an answer.
	 */
	private boolean				holdkey				= false;

	private int					startY;

	private int					howtoYp;

	private int					leftArrowX;
	private int					rightArrowX;
	private int					arrowY;

	public static final byte	PAIN					= 4;

	public static final byte	BONUS_NOTHING			= 0;
	public static final byte	BONUS_HEALTH			= 1;
	public static final byte	BONUS_STEALTH			= 2;
	public static final byte	BONUS_DESTRUCTIONTIME	= 3;
	public static final byte	BONUS_TASERDAMAGE		= 4;
	public static final byte	BONUS_SHOTGUNDAMAGE		= 5;
	/**
	 * Same value as BONUS_SHOTGUNDAMAGE; it serves as the upper bound when a broken hostage's
	 * bonus is drawn at random.
	 */
	public static final byte	BONUS_TOTAL				= 5;

	public static final byte	RED_AREA				= 25;

	public static final byte	ADD_SHOTGUNDAMAGE		= 3;
	public static final byte	ADD_HEALTH				= 4;
	public static final byte	ADD_DESTRUCTIONTIME		= 3;
	public static final byte	ADD_TASERDAMAGE			= 4;
	public static final byte	ADD_STEALTH				= 4;

	public TorcherScreen(Game midlet)
	{
		game = midlet;

		game.wipe.reset();

		// Images must load first, because the centering below reads imgBg's size and the arrow
		// layout reads sprHostages' width.
		Load();

		bgx = game.wcenter - imgBg.getWidth() / 2;
		bgy = game.hcenter - imgBg.getHeight() / 2;

		exit = 0;

		torture = false;

		holdkey = false;

		game.popup.setMinWidth(game.resw - game.FONTW);

		popInfo = new Popup(game.resw, game.resh / 2);
		popInfo.setMinWidth(game.resw / 2);
		popInfo.setMinHeight(game.smallfont.getHeight() * 8);
		popInfo.setFont(game.smallfont);
		popInfo.setAltFont(null);
		popInfo.showCursor(false);
		popInfo.drawBackground = true;
		popInfo.center = false;
		popInfo.drawBorder = true;
		popInfo.clearText();
		popInfo.setBackgroundColor(0, 0, 0);
		popInfo.setBorderColor(255, 255, 255);
		popInfo.setPosition(bgx + game.resw / 100, bgy + game.resh / 30 * 3);

		// The status bars start one cfont line below the popup's minimum height, and the how-to
		// text sits eight cfont lines below that.
		startY = popInfo.getY() + popInfo.getMinHeight() + game.cfont.getHeight();

		howtoYp = startY + game.cfont.getHeight() * 8;

		haveHostage = false;

		// A missing vector and an empty one both leave haveHostage false, so updateHostage only
		// writes the no-hostages line.
		if (game.sinfo[game.infoSlot].vecHostage != null)
		{
			if (game.sinfo[game.infoSlot].vecHostage.size() > 0)
			{
				haveHostage = true;
			}
		}

		updateHostage();

		arrowY = bgy + imgBg.getHeight() / 30 * 8;
		int arrowSpacer = game.sprArrow.getWidth() / 2;

		// Build types not listed here leave chairX and chairY at 0, which places the hostage at
		// the background's top-left corner.
		switch (game.buildType)
		{
		case GameBase.BUILDTYPE_240x240:
		case GameBase.BUILDTYPE_240x160:
		{
			chairX = 137;
			chairY = 100;
		}
			break;
		case GameBase.BUILDTYPE_176x220:
		{
			chairX = 85;
			chairY = 85;
			arrowY = bgy + chairY - game.sprArrow.getHeight() + 5;
			arrowSpacer = 4;
		}
			break;
		}

		// Both arrows straddle the horizontal center of the hostage sprite: the left one ends
		// arrowSpacer pixels left of it, and the right one starts arrowSpacer pixels right of it.
		leftArrowX = bgx + chairX + sprHostages.getWidth() / 2 - game.sprArrow.getWidth() - arrowSpacer;
		rightArrowX = bgx + chairX + sprHostages.getWidth() / 2 + arrowSpacer;
		game.cmdY = (short) (game.y + game.render.getOriginalResHeight() - game.COMMANDH);
	}

	public void Load()
	{
		try
		{
			// Per-resolution images come from the dpath subfolder, while hostages.png and
			// reaction.png are shared. Any exception is swallowed, which leaves the affected
			// fields null.
			imgBg = Image.createImage(Game.DATA_PATH + game.dpath + "torcher.png");
			imgProgressTorture = Image.createImage(Game.DATA_PATH + game.dpath + "progresstorture.png");
			imgProgressBlue = Image.createImage(Game.DATA_PATH + game.dpath + "progressblue.png");
			imgProgressBlack = Image.createImage(Game.DATA_PATH + game.dpath + "progressblack.png");
			sprHostages = new MySprite(Image.createImage(Game.DATA_PATH + "hostages.png"), game.HOSTAGESW, game.HOSTAGESH);
			sprReaction = new MySprite(MySprite.createImageArray(Image.createImage(Game.DATA_PATH + "reaction.png"), game.REACTIONW, game.REACTIONH));
			sprReaction.setFrame(0);
		}

		catch (Exception e)
		{
		}
	}

	/**
	 * Render must not run after this, since it uses these fields without null checks.
	 */
	public void Free()
	{
		sprHostages.free();
		sprHostages = null;
		sprReaction.free();
		sprReaction = null;
		imgBg = null;
		imgProgressTorture = null;
		imgProgressBlue = null;
		imgProgressBlack = null;
		popInfo = null;
	}

	/**
	 * Draws one frame and advances the torture simulation by one step, so health and will change
	 * at the frame rate.
	 */
	public void Render(Graphics g)
	{
		game.render.ClearScreen(g, 0, 0, 0);

		// Once the exit wipe has finished, the screen saves and hands control to the mission
		// loader, drawing nothing else this frame.
		if (!game.wipe.IsActive() && exit > 0)
		{
			switch (exit)
			{
			case EXIT_BACK:
			{
				game.SaveSettings();
				game.loader.Start(Game.GS_MISSION);
			}
				break;
			}

			return;
		}

		game.popup.drawBackground = true;
		game.popup.drawBorder = true;
		game.popup.center = true;

		g.drawImage(imgBg, bgx, bgy, Graphics.TOP | Graphics.LEFT);

		// show info
		popInfo.flash(1000);
		popInfo.draw(g, game.x, game.y, game.resw, game.resh);

		// The position is reset from bgx and bgy every frame, so the 2-pixel shake below never
		// accumulates. Frame 0 is painted first, and the hostage frame is painted over it later.
		sprHostages.setPosition(bgx + chairX, bgy + chairY);
		sprHostages.setFrame(0);
		sprHostages.paint(g);

		if (haveHostage)
		{
			if (currHostage.state == Hostage.STATE_NORMAL)
			{
				if (torture)
				{
					// low health: show the reaction above the hostage
					if (currHostage.health <= currHostage.maxHealth / 4)
					{
						int tx = sprHostages.getX() + sprHostages.getWidth() / 2 - sprReaction.getWidth() / 2;
						int ty = sprHostages.getY() - sprReaction.getHeight();
						sprReaction.setPosition(tx, ty);
						sprReaction.paint(g);
					}

					// Alternates 2 pixels right and 2 pixels left on even and odd frames to shake
					// the hostage during torture.
					if (game.currframe % 2 == 0)
					{
						sprHostages.setPosition(sprHostages.getX() + 2, sprHostages.getY());
					}
					else
					{
						sprHostages.setPosition(sprHostages.getX() - 2, sprHostages.getY());
					}

					// when being hurt show reaction
					if (currHostage.health <= currHostage.maxHealth / 4)
					{
						// Will drains by 6 per frame once health is at or below a quarter of
						// maxHealth, and by 2 otherwise; e.g. maxHealth 100 with health 25 drains
						// 6.
						currHostage.will -= 6;
						sprReaction.paint(g);
					}
					else
					{
						currHostage.will -= 2;
					}

					// Will going below zero breaks the hostage. A random bonus is stored in info,
					// applied to the slot's stats with a cap, and later shown by updateHostage.
					if (currHostage.will < 0)
					{
						currHostage.will = 0;
						currHostage.info = (short) Utils.RandNum(BONUS_NOTHING, BONUS_TOTAL);

						// Each bonus moves one stat and clamps it: maxHealth up to 170,
						// stealthMaxTime down to 40, destructionMaxTime up to 160, taserDamage up
						// to 60, shotgunDamage up to 70.
						switch (currHostage.info)
						{
						case BONUS_HEALTH:
						{
							game.sinfo[game.infoSlot].maxHealth += 4;

							if (game.sinfo[game.infoSlot].maxHealth > 170)
							{
								game.sinfo[game.infoSlot].maxHealth = 170;
							}
						}
							break;
						case BONUS_STEALTH:
						{
							game.sinfo[game.infoSlot].stealthMaxTime -= 4;

							if (game.sinfo[game.infoSlot].stealthMaxTime < 40)
							{
								game.sinfo[game.infoSlot].stealthMaxTime = 40;
							}
						}
							break;
						case BONUS_DESTRUCTIONTIME:
						{
							game.sinfo[game.infoSlot].destructionMaxTime += 3;

							if (game.sinfo[game.infoSlot].destructionMaxTime > 160)
							{
								game.sinfo[game.infoSlot].destructionMaxTime = 160;
							}
						}
							break;
						case BONUS_TASERDAMAGE:
						{
							game.sinfo[game.infoSlot].taserDamage += 4;

							if (game.sinfo[game.infoSlot].taserDamage > 60)
							{
								game.sinfo[game.infoSlot].taserDamage = 60;
							}
						}
							break;
						case BONUS_SHOTGUNDAMAGE:
						{
							game.sinfo[game.infoSlot].shotgunDamage += 3;

							if (game.sinfo[game.infoSlot].shotgunDamage > 70)
							{
								game.sinfo[game.infoSlot].shotgunDamage = 70;
							}
						}
							break;
						// Any drawn value outside the five bonuses is normalized to BONUS_NOTHING,
						// so the popup shows the no-info message.
						case BONUS_NOTHING:
						default:
						{
							currHostage.info = BONUS_NOTHING;
						}
							break;
						}

						// Leaving STATE_NORMAL makes the check below skip the health loss for this
						// frame.
						currHostage.state = Hostage.STATE_BROKEN;
						// updateHostage runs after the state change so that popInfo lists the new
						// state and bonus; the broken counter is saved at once.
						game.popup.clearText();
						game.popup.addLineText("");
						game.popup.addLineText("Successfully Broken!", false);
						game.popup.addLineText("");
						game.popup.flash(30);
						updateHostage();
						torture = false;
						game.sinfo[game.infoSlot].hostagesBroken++;
						game.SaveSettings();
					}

					if (currHostage.state == Hostage.STATE_NORMAL)
					{
						// Health falls by 4 per frame, and the hostage dies only after dropping
						// below zero; e.g. health 6 goes to 2, then to -2, which clamps to 0 and
						// sets STATE_DEAD.
						currHostage.health -= 4;

						if (currHostage.health < 0)
						{
							currHostage.health = 0;
							currHostage.state = Hostage.STATE_DEAD;
							game.popup.clearText();
							game.popup.addLineText("");
							game.popup.addLineText("Hostage Died", false);
							game.popup.addLineText("");
							game.popup.flash(40);
							updateHostage();
							torture = false;
							game.sinfo[game.infoSlot].hostagesKilled++;
							game.SaveSettings();
						}
					}
				}

				else
				{
					// Without torture, health regains 3 and will regains 2 per frame, each capped
					// at its maximum.
					currHostage.health += 3;

					if (currHostage.health > currHostage.maxHealth)
					{
						currHostage.health = currHostage.maxHealth;
					}

					currHostage.will += 2;

					if (currHostage.will > currHostage.maxWill)
					{
						currHostage.will = currHostage.maxWill;
					}
				}

				// The sprite frame is the hostage id, which updateHostage keeps in 1..11.
				sprHostages.setFrame(currHostage.id);

				if (currHostage.state == Hostage.STATE_NORMAL)
				{
					game.temp = "Health";
					// Both bars start at barx, which is the width of the "Health" label plus one
					// cfont2 character past the popup's left edge. This lines up the Will bar
					// under the Health bar, one bar height lower.
					int barx = popInfo.getX() + game.smallfont.stringWidth(game.temp) + game.cfont2.getWidth();
					game.smallfont.drawString(g, game.temp, popInfo.getX(), startY + game.smallfont.getHeight() / 2);
					Utils.drawProgress(g, imgProgressBlack, imgProgressTorture, barx, startY, currHostage.maxHealth, currHostage.health);
					game.temp = "Will";
					game.smallfont.drawString(g, game.temp, popInfo.getX(), startY + game.smallfont.getHeight() / 2 + imgProgressBlack.getHeight());
					Utils.drawProgress(g, imgProgressBlack, imgProgressBlue, barx, startY + imgProgressBlack.getHeight(), currHostage.maxWill, currHostage.will);
				}
			}

			else if (currHostage.state == Hostage.STATE_DEAD)
			{
				sprHostages.setFrame(12);
			}

			else
			{
				sprHostages.setFrame(currHostage.id);
			}

			sprHostages.paint(g);
		}

		// Commands, arrows and help text are drawn only while no game popup is open.
		if (!game.popup.isActive)
		{
			game.drawCommand(g, Game.GC_BACK, Game.BT_LEFT);

			if (haveHostage)
			{
				// draw arrows over torture model
				game.sprArrow.setFrame(1);
				game.sprArrow.setPosition(leftArrowX, arrowY);
				game.sprArrow.paint(g);
				game.sprArrow.setFrame(2);
				game.sprArrow.setPosition(rightArrowX, arrowY);
				game.sprArrow.paint(g);

				// The right command offers torture for a hostage that can still be broken, and
				// removal for one that is broken or dead.
				if (currHostage.state == Hostage.STATE_NORMAL)
				{
					// draw text on information popup
					switch (game.buildType)
					{
					case GameBase.BUILDTYPE_240x240:
					case GameBase.BUILDTYPE_240x160:
					{
						game.smallfont.drawString(g, "Break hostages will", popInfo.getX(), howtoYp + game.smallfont.getHeight() * 0);
						game.smallfont.drawString(g, "without killing them. Hold", popInfo.getX(), howtoYp + game.smallfont.getHeight() * 1);
						game.smallfont.drawString(g, "torture button to begin", popInfo.getX(), howtoYp + game.smallfont.getHeight() * 2);
					}
						break;
					case GameBase.BUILDTYPE_176x220:
					{
						game.smallfont.drawString(g, "Break hostages will", popInfo.getX(), howtoYp + game.smallfont.getHeight() * 0);
						game.smallfont.drawString(g, "without killing them.", popInfo.getX(), howtoYp + game.smallfont.getHeight() * 1);
					}
						break;
					}

					game.drawCommand(g, Game.GC_TORTURE, Game.BT_RIGHT);
				}

				else
				{
					game.drawCommand(g, Game.GC_REMOVE, Game.BT_RIGHT);
				}

			}

			else
			{
				// With no hostages the torture command is still shown, and StartTorture then
				// answers with the no-hostages popup.
				game.drawCommand(g, Game.GC_TORTURE, Game.BT_RIGHT);
			}

			// draw help text on bottom of screen
			game.temp = game.strToTorture;
			g.setColor(0, 0, 0);
			// The help string is centered and drawn over a black box sized to the text, just above
			// the text bar.
			int fx = game.wcenter - game.smallfont.stringWidth(game.temp) / 2;
			int fy = game.y + game.resh - game.smallfont.getHeight() - game.sprTextbar.getHeight() - 2;
			g.fillRect(fx - 2, fy - 2, game.smallfont.stringWidth(game.temp) + 2, game.smallfont.getHeight() + 2);
			game.smallfont.drawString(g, game.temp, fx, fy);
		}

		// The wipe is painted last so that it covers the screen, and it is reset once it
		// completes.
		game.wipe.paint(g);

		if (game.wipe.isComplete())
		{
			game.wipe.reset();
		}

		game.showFPS(g);
	}

	/**
	 * Removes the selected hostage from the saved vector, keeps the index valid, then refreshes
	 * popInfo.
	 */
	public void removeHostage()
	{
		game.sinfo[game.infoSlot].vecHostage.removeElementAt(currHostageID);
		// decrement currHostageID to avoid selecting non existing Hostage.
		currHostageID--;

		// For example, with 3 hostages and index 2 selected, removal leaves 2 hostages and the
		// index becomes 1. Removing index 0 keeps the index at 0 through the clamp, which now
		// shows the next hostage.
		if (currHostageID < 0)
		{
			currHostageID = 0;
		}

		// An empty vector turns haveHostage off before updateHostage runs, so updateHostage writes
		// the no-hostages line instead of reading element 0.
		if (game.sinfo[game.infoSlot].vecHostage.size() == 0)
		{
			haveHostage = false;
		}

		updateHostage();
	}

	public void keyReleased(int gameAction)
	{
		if (game.wipe.IsActive() || exit > 0)
		{
			return;
		}

		// Swallows the release of the key that opened the confirmation, so the popup only sees a
		// later key.
		if (holdkey)
		{
			holdkey = false;
			return;
		}

		// While a popup is open every key goes to it, and only a yes answer removes the current
		// hostage.
		if (game.popup.isActive)
		{
			// confirm answer 1 means "remove"
			int result = game.popup.keyPressed(gameAction);

			if (result == game.popup.C_YES)
			{
				removeHostage();
			}

			return;
		}

		switch (gameAction)
		{
		case Canvas.LEFT:
		{
			doLeft();
		}
			break;
		case Canvas.RIGHT:
		{
			doRight();
		}
			break;
		// FIRE returns here so the raw input switch below does not also act on it.
		case Canvas.FIRE:
		{
			StopTorture();
			return;
		}
		}

		// Raw key codes from the renderer: '#' mirrors FIRE and '*' starts the exit wipe. Once
		// exit is set, the guard at the top ignores further keys, including the release of '*'.
		switch (game.render.getInput())
		{
		case '#':
		{
			StopTorture();
		}
			break;
		case '*':
		{
			game.wipe.BlindsOut(Game.NUM_BLINDS);
			exit = EXIT_BACK;
		}
			break;
		}
	}

	/**
	 * Pressing FIRE or '#' starts torture, which lasts until the matching release calls
	 * StopTorture.
	 */
	public void keyPressed(int gameAction)
	{
		if (game.wipe.IsActive() || exit > 0)
		{
			return;
		}

		switch (gameAction)
		{
		case Canvas.FIRE:
		{
			StartTorture();
			return;
		}
		}

		switch (game.render.getInput())
		{
		case '#':
		{
			StartTorture();
		}
			break;
		case '*':
		{
			game.wipe.BlindsOut(Game.NUM_BLINDS);
			exit = EXIT_BACK;
		}
			break;
		}
	}

	/**
	 * Turns torture on only for a hostage in STATE_NORMAL; in every other case it opens a popup
	 * and torture stays off.
	 */
	void StartTorture()
	{
		if (torture || game.popup.isActive)
		{
			return;
		}

		if (haveHostage && currHostage.state == Hostage.STATE_NORMAL)
		{
			torture = true;
		}

		else
		{
			game.popup.clearText();
			game.popup.addLineText("");

			// Without hostages only a short flash is shown; there is nothing to remove, so no
			// confirmation is asked.
			if (!haveHostage)
			{
				game.popup.addLineText("No Hostages", false);
				game.popup.addLineText("");
				game.popup.flash(30);
				return;
			}

			else
			{
				if (currHostage.state == Hostage.STATE_DEAD)
				{
					game.popup.addLineText("Hostage Died", false);
				}
				else if (currHostage.state == Hostage.STATE_BROKEN)
				{
					if (currHostage.info == BONUS_NOTHING)
					{
						game.popup.addLineText("Hostage has no information", false);
					}

					else
					{
						game.popup.addLineText("Hostage Already Broken", false);
					}
				}

				// Dead and broken hostages both get the remove question, and holdkey keeps this
				// key's release from answering it.
				game.popup.addLineText("Remove Hostage?", false);
				game.popup.confirm(Text.txtYES, Text.txtNO);

				holdkey = true;
			}
		}
	}

	void StopTorture()
	{
		if (torture)
		{
			torture = false;
		}
	}

	/**
	 * Rebuilds popInfo and reloads currHostage from the vector at the current index. It must run
	 * after any change to the index, the vector or the hostage's state.
	 */
	void updateHostage()
	{
		popInfo.clearText();

		if (!haveHostage)
		{
			popInfo.addLineText("You have no hostages", true);
			return;
		}

		currHostage = (Hostage) game.sinfo[game.infoSlot].vecHostage.elementAt(currHostageID);

		// Ids outside 1..11 are reset to 9 before they index Hostage.names and serve as the sprite
		// frame.
		if (currHostage.id >= 12 || currHostage.id <= 0)
		{
			currHostage.id = 9;
		}

		// The index is shown 1-based; e.g. index 0 of 4 hostages reads "1 of 4".
		popInfo.addLineText("Hostage:  " + (currHostageID + 1) + " of " + game.sinfo[game.infoSlot].vecHostage.size(), true);
		popInfo.addLineText("Type:     " + Hostage.names[currHostage.id], true);

		switch (currHostage.state)
		{
		case 0:
		{
			popInfo.addLineText("State:    Will not talk", true);
		}
			break;
		case 1:
		{
			popInfo.addLineText("State:    Broken", true);
			popInfo.addLineText("", true);

			switch (currHostage.info)
			{
			case BONUS_HEALTH:
			{
				popInfo.addLineText("Hostage revealed health secrets.", true);
				popInfo.addLineText("Health increased by 4!", true);
			}
				break;
			case BONUS_STEALTH:
			{
				popInfo.addLineText("Hostage revealed stealth secrets.", true);
				popInfo.addLineText("Stealth wait decreased by 4!", true);
			}
				break;
			case BONUS_DESTRUCTIONTIME:
			{
				popInfo.addLineText("Hostage revealed power up secrets.", true);
				popInfo.addLineText("Destruction time increased by 3!", true);
			}
				break;
			case BONUS_TASERDAMAGE:
			{
				popInfo.addLineText("Hostage revealed tech secrets.", true);
				popInfo.addLineText("Taser damage increased by 4!", true);
			}
				break;
			case BONUS_SHOTGUNDAMAGE:
			{
				popInfo.addLineText("Hostage revealed weapon secrets.", true);
				popInfo.addLineText("Shotgun damage increased by 3!", true);
			}
				break;
			default:
			{
				popInfo.addLineText("Hostage had no useful info.", true);
			}
				break;
			}
		}
			break;
		case 2:
		{
			popInfo.addLineText("State:    Dead", true);
		}
			break;
		}
	}

	/**
	 * Steps back through the hostages, wrapping from the first to the last. It is ignored while
	 * torturing, so the tortured hostage cannot change.
	 */
	void doLeft()
	{
		if (haveHostage)
		{
			if (torture)
			{
				return;
			}

			currHostageID--;

			if (currHostageID < 0)
			{
				currHostageID = (short) (game.sinfo[game.infoSlot].vecHostage.size() - 1);
			}

			updateHostage();
		}
	}

	/**
	 * Steps forward, wrapping from the last to the first; e.g. with 3 hostages, index 2 goes to 0.
	 */
	void doRight()
	{
		if (haveHostage)
		{
			if (torture)
			{
				return;
			}

			currHostageID++;

			if (currHostageID >= game.sinfo[game.infoSlot].vecHostage.size())
			{
				currHostageID = 0;
			}

			updateHostage();
		}
	}

	public void Process(int gameAction)
	{
		switch (game.render.getInput())
		{
		default:
			break;
		}
	}

	public void commandAction(Command c, Displayable d)
	{
	}
}
