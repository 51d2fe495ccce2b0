/*
 * Shows a fixed sequence of demo images, each centred on screen, advancing when the player
 * releases FIRE or '#'. Render counts frames up to HOLDTIME and only then draws a Next or Exit
 * command, and doNext ignores presses before that point. After the last image exit is set, and the
 * next Render closes the game.
 */
package unnamed;

import com.prilatix.jengine.MyScreen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DemoScreen extends MyScreen {
	private Game		game;

	private boolean		exit = false;

	private short		currImage;

	private Image[]		image;

	private static final byte NUM_IMAGES = 4;

	private int counter;
	private static final short HOLDTIME = 45;
	
	public DemoScreen(Game midlet) {
		game = midlet;
		game.cmdY = (short) (game.y+game.render.getOriginalResHeight()-game.COMMANDH);
	
		exit = false;
		counter = 0;
		currImage = 0;
		
		Load();
	}

	public void Load() {
		try {

			image = new Image[NUM_IMAGES];
			
			for(int i=0;i<NUM_IMAGES;i++)
				image[i] = Image.createImage(Game.DATA_PATH+game.dpath+"demo"+i+".png");
		} catch (Exception ex) {
			
		}
	}

	public void Free() {
		if(image != null) {
			for(int i=0;i<NUM_IMAGES;i++)
				image[i] = null;
			image = null;
		}
	}

	public void Process(int elapsed) {
		
	}

	public void Render(Graphics g) {
		game.render.ClearScreen(g, 0, 0, 0);
		if(exit) {game.close();return;}

		if(counter == 0 && currImage == 0) {

		}
		g.drawImage(image[currImage], game.wcenter-(image[currImage].getWidth()/2), game.hcenter-(image[currImage].getHeight()/2), Graphics.TOP|Graphics.LEFT);
		
		// The command stays hidden while a popup is showing, and the last image offers Exit
		// instead of Next.
		if(counter >= HOLDTIME && !game.popup.isActive) {
			if(currImage == NUM_IMAGES-1)
				game.drawCommand(g, Game.GC_EXIT, Game.BT_RIGHT);
			else
				game.drawCommand(g, Game.GC_NEXT, Game.BT_RIGHT);
		}

		counter++;
		// Held at HOLDTIME so the counter stops growing once the command is shown.
		if(counter >= HOLDTIME) counter = HOLDTIME;
	}

	public void keyPressed(int gameAction) {

	}

	public void keyReleased(int gameAction) {
		if(game.wipe.IsActive() || exit) return;

		switch(gameAction) {
			case Canvas.FIRE:
				doNext();
				break;
		}

		// A release matching both FIRE and '#' advances only once, because the first doNext sets
		// counter to 0 and the second call is rejected.
		switch(game.render.getInput()) {
			case '#':
				doNext();
				break;
		}
		
	}

	public void commandAction(Command command, Displayable displayable) {
	}

	public void doNext() {
		if(counter < HOLDTIME) return;
		counter = 0;
		currImage++;
		if(currImage >= NUM_IMAGES)
			exit = true;
	}
}
