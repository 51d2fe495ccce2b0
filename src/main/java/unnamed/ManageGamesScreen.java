/*
 * Lists the save slots for loading a game or, in overwrite mode, for clearing one. A key release
 * moves a cursor that wraps over the slots, and a confirm runs doNext. doNext either records an
 * exit code, opens a confirm popup, or flashes "No entry" for an empty slot. Render carries out a
 * recorded exit on its next call: it starts the loader toward the mission, play or ending state,
 * or runs doDelete. doDelete empties the chosen slot and hands over to the title screen's keyboard
 * screen, where a name is entered for the new game.
 */
package unnamed;

import com.prilatix.jengine.MyScreen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class ManageGamesScreen extends MyScreen
{
	private Game game;

	//states
	public boolean isActive;
	public static final byte MODE_LOAD = 0;
	public static final byte MODE_OVERWRITE = 1;
	/**
	 * Public and not changed here. It chooses load or delete in doNext and the decal frame in
	 * Render.
	 */
	public byte mode;

	//Menu vars
	private byte cursor;
	private short nameX,nameY;
	/**
	 * Rows are spaced by font height times this value. For example, a 10-pixel font puts rows 40
	 * pixels apart.
	 */
	private byte spacing = 4;

	//EXIT
	private byte exit;
	public static final byte EXIT_NEXT = 1;
	public static final byte EXIT_DELETE = 2;
	public static final byte EXIT_FINAL_TRAINING = 3;
	public static final byte EXIT_ENDING = 4;
		
	public ManageGamesScreen( Game ig )
	{
		game = ig;
		isActive = false;
		Load();
		// Left edge of the original-resolution area, centred on reswc.
		nameX = (short)(game.reswc - game.render.getOriginalResWidth()/2);
		// The list starts below the options decal plus a fifth of the height, and never above 0.
		nameY = (short)(game.reshc - game.render.getOriginalResHeight()/2 + (game.sprOptions.getHeight()) + game.height/5);
		if( nameY < 0 ) nameY = 0;
		mode = MODE_LOAD;
		cursor = 0;
		exit = 0;
	}

	public void Load()
	{
	}

	public void Free()
	{
	}
	
	public void Show()
	{
		isActive = true;
		// An exit action taken before runs once, not again when the screen is shown anew.
		exit = 0;
		game.popup.setMinWidth( game.resw - game.FONTW );
		game.wipe.reset();
		game.wipe.BlindsIn( Game.NUM_BLINDS );
		game.cmdY = (short)(game.y+game.render.getOriginalResHeight() - game.COMMANDH);
		// Sets the game-wide resh to the original resolution height. Other screens, such as
		// KeyboardScreen, lay out with resh.
		game.resh = game.render.getOriginalResHeight();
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
		game.render.ClearScreen( g, 0, 0, 0 );
	
		// Exit actions run on the next Render, not in the key handler. doDelete clears exit, as the
		// screen stays in use after it; Show clears it for the other actions.
		if( exit > 0 )
		{
			switch( exit )
			{
				case EXIT_NEXT:
					//MISSION
					game.loader.Start( Game.GS_MISSION );
					break;
				case EXIT_DELETE:
					doDelete();
					break;
				case EXIT_FINAL_TRAINING:
					//PLAY
					game.loader.Start( Game.GS_PLAY );
					break;
				case EXIT_ENDING:
					game.loader.Start( Game.GS_ENDING );
					break;
			}
			// Nothing is drawn on the frame that runs an exit action.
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
		game.sprTextbar.setPosition( game.x,game.y + game.render.getOriginalResHeight() - game.sprTextbar.getHeight() );
		game.sprTextbar.paint( g );

		//Draw decal
		if( mode == MODE_LOAD )
			game.sprOptions.setFrame( 1 );
		else
			game.sprOptions.setFrame( 7 );
		game.sprOptions.setPosition( game.wcenter - game.sprOptions.getWidth()/2, game.y + game.sprTextbar.getHeight()/2 );
		game.sprOptions.paint( g );
	
		//Draw popup
		if( game.popup.isActive )
			return;
	
		//Draw menu items
		for( int i = 0;i < Game.MAX_NUM_GAMES; i++ )
		{
			// An empty slot shows only its number, for example "3.".
			if( game.sinfo[ i ].name.length() > 0 )
			game.temp = (i+1)+"." +game.sinfo[ i ].name;
			else
			game.temp = (i+1)+".";

			// Row i is drawn i*fontHeight*spacing below nameY.
			game.cfont.drawString( g,game.temp, nameX + 2,  nameY + i*game.cfont.getHeight()*spacing );
		}
	
		//Draw cursor
		if( game.currframe%10 != 0 )
		{
			g.setColor( 255,0,0 );
			g.drawRect( nameX, nameY + cursor*game.cfont.getHeight()*spacing - 2, game.imgBg.getWidth() - 1, game.cfont.getHeight() + 2 );
		}
	
		if( game.isDemo )
		{
			int fx = game.wcenter - game.smallfont.stringWidth( Text.txtNoSaveDemo )/2;
			// Same 17/20-of-height placement as the hint line on the keyboard screen, but using
			// game.height.
			int fy = game.y + game.height/20 * 17;

			g.fillRect( fx-2,fy-2, game.smallfont.stringWidth( Text.txtNoSaveDemo )+2,game.smallfont.getHeight() + 2 );
			game.smallfont.drawString( g, Text.txtNoSaveDemo,fx,fy );
		}
		game.drawCommand( g,Game.GC_BACK,Game.BT_LEFT );
		game.drawCommand( g,Game.GC_ACCEPT,Game.BT_RIGHT );
	
		//Draw wipe transition
		game.wipe.paint( g );
		// Resetting the wipe once it has completed lets IsActive turn false, and keyReleased waits
		// for that.
		if( game.wipe.isComplete() )
			game.wipe.reset();

		game.showFPS( g );
	}

	private void doNext()
	{
		// Only a named slot acts. In load mode it records an exit code, and in overwrite mode it
		// opens a delete confirmation.
		if( game.sinfo[ cursor ].name.length() > 0 )
		{
			if( mode == MODE_LOAD )
			{
				//load game
				game.infoSlot = cursor;

				// Checked in this order: a level at or beyond LEVEL_ENDING goes to the ending,
				// exactly LEVEL_TRAINING_FOLLOW goes straight to play, and any other level goes to
				// the mission screen.
				if( game.sinfo[ game.infoSlot ].currlevel >= World.LEVEL_ENDING )
				{
					exit = EXIT_ENDING;
					return;
				}

				if( game.sinfo[ game.infoSlot ].currlevel == World.LEVEL_TRAINING_FOLLOW )
				{
					exit = EXIT_FINAL_TRAINING;
					return;
				}
				
				exit = EXIT_NEXT;
			}
			else
			{
				game.popup.clearText();
				game.temp = "Delete?";
				game.popup.addLineText(game.temp);
				game.popup.addLineText(game.sinfo[ cursor ].name);
				// The answer comes back through keyReleased while the popup is active.
				game.popup.confirm(Text.txtYES, Text.txtNO );
			}
		}
		else
		{
			game.popup.clearText();
			game.temp = "No entry";
			game.popup.addLineText("");
			game.popup.addLineText(game.temp);
			game.popup.addLineText("");
			game.popup.flash( 20 );
		}
	}

	private void doDelete()
	{
			// The slot becomes a fresh SaveInfo, so KeyboardScreen's search for an empty slot can
			// choose it. Nothing is saved here; saving happens when the new name is accepted.
			game.sinfo[ cursor ] = null;
			System.gc();
			game.sinfo[ cursor ] = new SaveInfo();
			game.infoSlot = cursor;
			exit = 0;
			
			Hide();
			game.titlescreen.keyboardscreen.Show();
	}
	
	public void commandAction( Command c, Displayable d )
	{
	
	}

	public void keyPressed( int keyCode )
	{
	
	}

	public void keyReleased( int gameAction )
	{
		if( game.wipe.IsActive() || !isActive ) return;
	
		//check for popup
		if( game.popup.isActive )
		{
			int result;
			// While the popup is up it receives every key. Only C_YES records the delete, and
			// every key returns before menu handling.
			result = game.popup.keyPressed( gameAction );
			//1 = yes, 0 = no
			if( result == game.popup.C_YES )
			{
				exit = EXIT_DELETE;
				return;
			}
			else if( result == game.popup.C_NO ) return;
		
			return;
		}
	
		switch( gameAction )
		{
			case Canvas.UP:
			case Canvas.LEFT:
				// The cursor wraps within the slots in both directions.
				cursor--;
				// cursor is a signed byte, so stepping back from 0 gives -1, which wraps to the
				// last slot.
				if( cursor < 0 ) cursor = Game.MAX_NUM_GAMES - 1;
			break;
			case Canvas.RIGHT:
			case Canvas.DOWN:
				cursor++;
				if( cursor >= Game.MAX_NUM_GAMES ) cursor = 0;
			break;
			case Canvas.FIRE:
				doNext();
			break;
		}
	
		// The typed character is checked after the game action, so '#' confirms and '*' backs out
		// as on the keyboard screen.
		switch( game.render.getInput() )
		{
			case '#':
			doNext();
			break;
			case '*':
			Hide();
			break;
		}
	}
}
