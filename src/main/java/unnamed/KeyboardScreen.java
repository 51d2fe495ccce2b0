/*
 * Lets the player type a name for a new save game, using a Keyboard widget drawn over the title
 * background. Key releases go to the keyboard first. A '#' only records an accept in exit, and a
 * '*' hides the screen. Render runs the accept on a later frame, once no wipe is active: doNext
 * rejects blank or duplicate names, puts the name in the first empty save slot, saves the settings
 * and starts the loader toward the story. Every rejection shows a flashing popup and clears exit,
 * so the player can edit and accept again.
 */
package unnamed;

import com.prilatix.jengine.Keyboard;
import com.prilatix.jengine.MyScreen;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class KeyboardScreen extends MyScreen
{
	private Game game;
	private Keyboard kb;
	
	//STATES
	public boolean isActive;
	
	//EXIT
	private byte exit;
	/**
	 * Value that keyReleased stores in exit on '#'. Render turns it into a call to doNext.
	 */
	private static final byte EXIT_ACCEPT = 1;
	
	public KeyboardScreen( Game ig )
	{
		game = ig;
		kb = null;
		isActive = false;
		Load();
		exit = 0;
	}
	
	public void Load()
	{
		// The keyboard is built only when none exists, so a call after Free rebuilds it and
		// repeated calls keep the current one. Show and keyReleased use kb directly, so Load must
		// have run before them.
		if( kb == null ) kb = new Keyboard( game.cfont2, game.wcenter,game.hcenter,game.resw,game.resh );
	}
	
	public void Free()
	{
		// After this, Load must run again before the screen is shown or gets keys.
		kb = null;
	}
	
	public void Show()
	{
		game.popup.setMinWidth( game.resw - game.FONTW );
		game.wipe.reset();
		kb.reset();
		kb.clearTextbox();
		// An accept taken before runs once, not again when the screen is shown anew.
		exit = 0;
		isActive = true;
		// Command labels sit COMMANDH above the bottom of the original-resolution area, measured
		// from game.y.
		game.cmdY = (short)(game.y+game.render.getOriginalResHeight() - game.COMMANDH);
	}
	
	public void Hide()
	{
		isActive = false;
	}
	
	public void Process( int ms )
	{
	
	}
	
	public void Render( Graphics g )
	{
		// The accept is held until any running wipe has ended. On the frame that handles it
		// nothing is drawn, because of the return below.
		if( !game.wipe.IsActive() && exit > 0 )
		{
			switch( exit )
			{
				case EXIT_ACCEPT:
					doNext();
					break;
			}
			return;
		}
	
		//Draw background
		game.popup.drawBackground = true;
		game.popup.drawBorder = true;
		game.popup.center = true;

		//Draw continue bg
		g.drawImage( game.imgBg, game.wcenter - game.imgBg.getWidth()/2,game.hcenter - game.imgBg.getHeight()/2, Graphics.TOP | Graphics.LEFT );
	
		//Draw textbars
		game.sprTextbar.setPosition( game.x,game.y );
		game.sprTextbar.paint( g );
		game.sprTextbar.setPosition( game.x,game.y + game.resh - game.sprTextbar.getHeight() );
		game.sprTextbar.paint( g );

		//draw decal
		game.sprOptions.setFrame( 6 );
		game.sprOptions.setPosition( game.wcenter - game.sprOptions.getWidth()/2, game.y + game.sprTextbar.getHeight()/2 );
		game.sprOptions.paint( g );
		
		//Draw popup
		if( game.popup.isActive )
			return;
	
		// Reached only while no popup is active. An open popup therefore shows over the
		// background, text bars and decal alone.
		kb.paint( g );
		
		game.drawCommand( g,Game.GC_BACK,Game.BT_LEFT );
		game.drawCommand( g,Game.GC_SAVE,Game.BT_RIGHT );
	
		//Draw text on top of box
		g.setColor( 0,0,0 );
		int fx = game.wcenter - game.smallfont.stringWidth( game.strUseKeyboard )/2;
		// The integer division runs first, so the hint sits near 17/20 of the height. For example,
		// resh 320 gives 320/20 = 16, and 16*17 = 272 pixels below game.y.
		int fy = game.y +game.resh/20 * 17;

		// A box in the current colour (black) goes behind the hint, starting 2 pixels above and
		// left of the text.
		g.fillRect( fx-2,fy-2, game.smallfont.stringWidth( game.strUseKeyboard )+2,game.smallfont.getHeight() + 2 );
		game.smallfont.drawString( g,game.strUseKeyboard,fx,fy );
	
		// The demo notice is placed one font height plus 1 above the hint. Its backing box is
		// filled red on most frames but stays black when currframe is a multiple of 10, so it
		// blinks.
		if( game.isDemo )
		{
			if( game.currframe%10 != 0 )
				g.setColor( 255,0,0 );

			fx = game.wcenter - game.smallfont.stringWidth( Text.txtNoSaveDemo )/2;
			fy = fy - (game.smallfont.getHeight()+1);

			g.fillRect( fx-2,fy-2, game.smallfont.stringWidth( Text.txtNoSaveDemo )+2,game.smallfont.getHeight() + 2 );
			game.smallfont.drawString( g, Text.txtNoSaveDemo,fx,fy );
		}
	
		game.showFPS( g );
	}

	public void commandAction( Command c, Displayable d )
	{
	
	}

	public void keyPressed( int keyCode ) {
	}

	public void keyReleased( int gameAction ) {
		// Keys are dropped while a wipe runs, a popup shows, the screen is inactive, or an accept
		// is pending, so '#' cannot queue a second accept.
		if( game.wipe.IsActive() || game.popup.isActive || !isActive || exit > 0 ) return;
		
		// The keyboard handles the key first. The character from render.getInput() is then checked
		// for the accept and back keys.
		kb.keyReleased( gameAction );
		
		switch( game.render.getInput() )
		{
			case '#':
				exit = EXIT_ACCEPT;
			break;
			case '*':
				// Back only hides this screen. It records no exit and leaves the textbox as it is.
				Hide();
			break;
		}
	}

	void doNext()
	{
		// A name made only of spaces trims to length 0 and takes the blank-name branch.
		if( kb.getTextboxValue().trim().length() > 0 )
		{
			boolean error = false;
			//check against existing names
			String tempName = kb.getTextboxValue().trim();
			// Duplicates are matched exactly (case-sensitive) against the trimmed name in every
			// slot.
			for( int i = 0;i < Game.MAX_NUM_GAMES; i++ )
			{
				if( game.sinfo[ i ].name.equals( tempName ) )
				{
					//display error
					error = true;
					// The popup replaces any earlier text. Clearing exit lets a later '#' try
					// again with the same textbox contents.
					game.popup.clearText();
					game.popup.addLineText("");
					game.temp = "Name Already";
					game.popup.addLineText(game.temp);
					game.temp = "exist";
					game.popup.addLineText(game.temp);
					game.popup.addLineText("");
					game.popup.flash( 20 );
					exit = 0;
					break;
				}
			}
			if( !error )
			{
				//save new game
				boolean found = false;
				for( byte s = 0;s < Game.MAX_NUM_GAMES; s++ )
				{
					// The first slot with a blank name wins. With names "A", "", "" the new game
					// goes into slot 1, and infoSlot is set before the settings are saved.
					if( game.sinfo[ s ].name.trim().length() == 0 )
					{
						game.infoSlot = s;
						game.sinfo[ s ].name = tempName;
						//save settings
						game.SaveSettings();
						found = true;
						break;
					}
				}
				// loader.Start switches the game into the loader state, which builds the story
				// screen.
				if( found )
				game.loader.Start( Game.GS_STORY );
				else
				{
					game.popup.clearText();
					game.popup.addLineText("");
					game.temp = "Game Full";
					game.popup.addLineText(game.temp, false);
					game.popup.addLineText("");
					game.popup.flash( 20 );
					exit = 0;
				}
			}
		}
		else
		{
			game.popup.clearText();
			game.popup.addLineText("");
			game.popup.addLineText(Text.txtBLANK_NAME);
			game.popup.addLineText("");
			game.popup.flash( 20 );
			// Only the blank-name case clears the textbox. After a duplicate or full-slots error
			// the typed name stays for editing.
			kb.clearTextbox();
			exit = 0;
		}
	}
}
