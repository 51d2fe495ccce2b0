/*
 * Shows the intro story, scrolling an image up behind two fixed overlay images until it passes an
 * end line or the player skips, and then starts the mission loader. The constructor sets the
 * command bar height, fills a text Popup with build-specific line breaks, and picks the start row,
 * end row and scroll speed for that build before loading the images. Render lowers startYp by one
 * pixel on each frame whose number is a non-zero multiple of speed. Once startYp drops below the
 * end line, or '#' is released, exit is set, and the next Render only clears the screen and starts
 * the loader.
 */
package unnamed;

import com.prilatix.jengine.GameBase;
import com.prilatix.jengine.MyScreen;
import com.prilatix.jengine.Popup;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class StoryScreen extends MyScreen {

	private Game game;
	
	private Image imgTopSecret, imgTopSecret2, imgStory;
	private Popup text;
	/**
	 * startYp is the story image's current top edge; endY scales the end line above game.y; border
	 * is the side margin of the text popup.
	 */
	private int startYp, endY,border;
	private boolean exit = false;	
	private boolean voicePlaying;
	private byte speed;
	
	public StoryScreen(Game midlet)
	{
		game = midlet;
		
		// Puts the command bar at the bottom of the original-resolution screen, COMMANDH pixels
		// up.
		game.cmdY = (short)( game.y + game.render.getOriginalResHeight() - game.COMMANDH);
		voicePlaying = false;
		
		exit = false;
		
		// The margin is a twentieth of the width: with resw 240 it is 12, giving a text width of
		// 216.
		border = game.resw/20;
		
		text = null;
		text = new Popup(game.resw - border*2,game.resh);
		text.setMinWidth(game.resw - border*2);
		
		text.setFont(game.smallfont);
		text.setAltFont(null);
		text.showCursor(false);
		text.drawBackground = false;
		text.center = false;
		text.drawBorder = false;
		text.clearText();
		
		// Counted in small-font line heights; a build type not listed leaves it at 0 and adds no
		// lines.
		int beginY = 0;
		
		//begin story text
		switch(game.buildType)
		{
		case GameBase.BUILDTYPE_240x240:
		case GameBase.BUILDTYPE_240x160:
			beginY = 29;
			endY = 12;
			
			text.addLineText("Recently terrorist organizations around", true);
			text.addLineText("the world have been experimenting with", true);
			text.addLineText("animals in order to create the next", true);
			text.addLineText("step in bio-weapon warfare. These", true);
			text.addLineText("genetically enhanced animals are a", true);
			text.addLineText("hundred times more lethal than normal", true);
			text.addLineText("human soldiers. Fortunately the U.S.", true);
			text.addLineText("government has learned of this and has", true);
			text.addLineText("created its own animal strike force to", true);
			text.addLineText("combat this new threat. Project", true);			
			text.addLineText("A. O. M. D, animals of mass destruction", true);
			text.addLineText("was formed and has given birth to 3", true);
			text.addLineText("elite animal soldiers.", true);
			text.addLineText("", true);
			text.addLineText("Special Agent Puppy Love:", true);	
			text.addLineText("leader and weapons specialist", true);
			text.addLineText("", true);
			text.addLineText("Special Agent Kitty Kung Fu:", true);
			text.addLineText("stealth assassin", true);
			text.addLineText("", true);
			text.addLineText("Special Agent Chicken:", true);
			text.addLineText("technology expert", true);
			text.addLineText("", true);
			text.addLineText("United they are an unstoppable", true);			
			text.addLineText("force for freedom.", true);			
			
			speed = 5;
			
			break;		
		case GameBase.BUILDTYPE_176x220:
			beginY = 26;
			endY = 16;

			text.addLineText("Recently terrorist organizations", true);
			text.addLineText("around the world have been", true);
			text.addLineText("experimenting with animals in", true);
			text.addLineText("order to create the next step in", true);
			text.addLineText("bio-weapon warfare. These", true);
			text.addLineText("genetically enhanced animals are", true);
			text.addLineText("a hundred times more lethal than", true);
			text.addLineText("normal human soldiers.", true);
			text.addLineText("Fortunately the U.S. government", true);
			text.addLineText("has learned of this and has", true);
			text.addLineText("created its own animal strike", true);
			text.addLineText("force to combat this new threat.", true);
			text.addLineText("Project A. O. M. D, animals of", true);
			text.addLineText("mass destruction was formed and", true);
			text.addLineText("has given birth to 3 elite", true);
			text.addLineText("animal soldiers.", true);
			text.addLineText("", true);
			text.addLineText("Special Agent Puppy Love:", true);
			text.addLineText("leader and weapons specialist", true);
			text.addLineText("", true);
			text.addLineText("Special Agent Kitty Kung Fu:", true);
			text.addLineText("stealth assassin", true);
			text.addLineText("", true);
			text.addLineText("Special Agent Chicken:", true);
			text.addLineText("technology expert", true);
			text.addLineText("", true);
			text.addLineText("United they are an unstoppable", true);
			text.addLineText("force for freedom.", true);
			speed = 4;
			break;
		}
		// With a font height of 10 and beginY 29 the story image starts 290 pixels below game.y.
		startYp = game.y + game.smallfont.getHeight()*beginY;

		Load();
	}
	
	public void Load()
	{
		try {
			// All three images come from the same data path plus the build's subfolder; an
			// exception from any of them is caught and dropped, leaving the images not yet created
			// null.
			imgTopSecret = Image.createImage(Game.DATA_PATH + game.dpath + "topsecret.png");
			imgTopSecret2 = Image.createImage(Game.DATA_PATH + game.dpath + "topsecret2.png");
			imgStory = Image.createImage(Game.DATA_PATH + game.dpath + "story.png");
		} catch (Exception e)
		{
			
		}
	}
	public void Free()
	{
		imgTopSecret = null;
		imgTopSecret2 = null;
		imgStory = null;
	}
	
	public void Render(Graphics g)
	{
		game.render.ClearScreen(g,0,0,0);
		
		// The exit branch runs before any drawing, so the frame after exit is set shows only the
		// cleared screen.
		if(exit)
		{
			game.loader.Start(Game.GS_MISSION);
			return;
		}
		
		if(!voicePlaying)
		{
			voicePlaying = true;
		}

		// This changes the shared game popup, not this screen's text popup.
		game.popup.center = false;
		g.drawImage(imgTopSecret, game.wcenter - imgTopSecret.getWidth()/2, game.hcenter - imgTopSecret.getHeight()/2, Graphics.TOP | Graphics.LEFT);
		
		//scroll the story up one pixel every few frames
		if(game.currframe != 0 && game.currframe%speed == 0)
		{
			startYp--;
			// The end line is resh/30*endY pixels above game.y: with resh 160 and endY 12 that is
			// 5*12 = 60, so from a start of game.y+290 the image needs 351 steps, which at speed 5
			// is 1755 frames.
			if(startYp < game.y - game.resh/30*endY)
				exit = true;
		}
		
		g.drawImage(imgStory, game.wcenter - imgStory.getWidth()/2, startYp, Graphics.TOP | Graphics.LEFT);
		// The second overlay is drawn after the story image so it stays on top of the scrolling
		// text.
		g.drawImage(imgTopSecret2, game.wcenter - imgTopSecret2.getWidth()/2, game.hcenter - imgTopSecret2.getHeight()/2, Graphics.TOP | Graphics.LEFT);
		
		// The skip command is hidden while the shared popup is open.
		if(!game.popup.isActive)
			game.drawCommand(g,Game.GC_SKIP,Game.BT_RIGHT);
				
		//show framerate
		game.showFPS(g);
		
	}

	public void keyReleased(int keyCode)
	{
		switch(keyCode)
		{
		default:
			// The decision uses the renderer's current input character, not keyCode; only '#' sets
			// exit.
			switch(game.render.getInput()){
			default:
				break;
			case '#':
				exit = true;
				break;
			}
			break;
		}
	}
	public void commandAction(Command c, Displayable s)
	{
	}
	public void keyPressed(int x)
	{
		
	}
	
	
	public void Process(int a){
	}

}
