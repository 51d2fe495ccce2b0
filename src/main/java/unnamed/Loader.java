/*
 * Shows a loading image and a progress bar while it builds the screen for a target game state, one
 * step per Render. Start records the target, resets progress and puts the game into the loader
 * state. The first Render after that only sets progress to 0. Each later Render runs the build
 * routine for the target at the current percentage, then adds 10. Once the percentage passes 100,
 * the game switches to the target state.
 */
package unnamed;

import com.prilatix.jengine.MyScreen;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Loader extends MyScreen
{
	private Game game;
	private byte gamestate;
	private byte percentage;
	private boolean introLoaded = false;
	/**
	 * Filled width of the bar in pixels. A value of -1 marks that the first Render since reset has
	 * not yet run.
	 */
	private int pct;
	private int x,y;
	private Image imgLoading;
	public boolean isAlive;

	public short width,height;

	public Loader( Game ig )
	{
		game = ig;
		introLoaded = false;
		gamestate = 0;
		// The bar is three quarters of the screen width and a twentieth of its height. For
		// example, 240x320 gives 60*3 = 180 by 16*1 = 16.
		width = (short)(game.resw/4*3);
		Load();
		height = (short)(game.resh/20*1);
		reset();
	}

	public void Load()
	{
		try
		{
			// Any exception while loading is caught and ignored, so imgLoading keeps its earlier
			// value.
			imgLoading = Image.createImage( Game.DATA_PATH +game.dpath +"loading.png" );
		}
		catch( Exception e )
		{
		}
	}

	public void Free()
	{
		imgLoading = null;
	}

	private void reset()
	{
		pct = -1;
		isAlive = false;
		percentage = -1;
	}

	public void SetPosition( int ix, int iy )
	{
		x = ix;
		y = iy;
	}

	/**
	 * Resetting first makes the bar start empty, even if a previous load was cut short.
	 */
	public void Start( byte gameState )
	{
		reset();
		gamestate = gameState;
		isAlive = true;
		game.setGameState( Game.GS_LOADER );
	}

	private void LoadPlay( byte percent )
	{
		// Each build routine switches on the field percentage. PlayScreen is created on the step
		// where it is 90.
		switch( percentage )
		{
			case 90:
				//load PLAY
				game.playscreen = new PlayScreen( game );
			break;
		}
	}
	
	private void LoadTitle( byte percent )
	{
		switch( percentage )
		{
			case 10:
				if( !introLoaded )
				{
				}
			break;
			case 20:
				//load TITLE
				game.titlescreen = new TitleScreen( game );
			break;
		}
	}
	
	private void LoadStory( byte percent )
	{
		switch( percentage )
		{
			case 50:
				//load STORY
				game.storyscreen = new StoryScreen( game );
			break;
		}
	}
	
	private void LoadEnding( byte percent )
	{
		switch( percentage )
		{
			case 50:
				game.endingscreen = new EndingScreen( game );
			break;
		}
	}
	
	private void LoadDemo( byte percent )
	{
		switch( percentage )
		{
			case 50:
				game.demoscreen = new DemoScreen( game );
			break;
		}
	}
	
	private void LoadMission( byte percent )
	{
		switch( percentage )
		{
			case 50:
				// The mission screen gets 1 only when all three training flags of the current slot
				// are set, otherwise 0.
				if( game.sinfo[ game.infoSlot ].training[ 0 ] && game.sinfo[ game.infoSlot ].training[ 1 ] && game.sinfo[ game.infoSlot ].training[ 2 ] )
				game.missionscreen = new MissionScreen( game,(byte)1 );
				else game.missionscreen = new MissionScreen( game,(byte)0 );
			break;
		}
	}
	
	private void LoadTorcher( byte percent )
	{
		switch( percentage )
		{
			case 50:
				game.torcherscreen = new TorcherScreen( game );
			break;
		}
	}

	public void Process( int ms )
	{

	}

	public void Render( Graphics g )
	{
		if( !isAlive ) return;
		
		game.render.ClearScreen( g,0,0,0 );
		g.drawImage( imgLoading,game.wcenter-imgLoading.getWidth()/2,game.hcenter-imgLoading.getHeight()/2, Graphics.TOP | Graphics.LEFT );

		// Each step takes at least this 100 ms pause, so a full load spans about a dozen paused
		// frames.
		game.util.pause( 100 );
		
		// The first Render after Start only initialises progress. No screen is built on it.
		if( pct < 0 )
		{
			pct = 0;
			percentage = 0;
			if( game.popup != null )
			{
				game.popup.drawBackground = true;
				game.popup.drawBorder = true;
			}
		}
		else
		{
			//Call the proper loading function
			switch( gamestate )
			{
				case Game.GS_TITLE:
					LoadTitle( percentage );
					break;
				case Game.GS_PLAY:
					LoadPlay( percentage );
				break;
				case Game.GS_MISSION:
					LoadMission( percentage );
				break;
				case Game.GS_STORY:
					LoadStory( percentage );
				break;
				case Game.GS_ENDING:
					LoadEnding( percentage );
				break;
				case Game.GS_DEMO:
					LoadDemo( percentage );
				break;
				case Game.GS_TORTURE:
					LoadTorcher( percentage );
				break;
			}

			//Update percent counter and pct
			percentage += 10;

			if( percentage > 100 )
			{
				percentage = 100;
				isAlive = false;
				introLoaded = true;
				// The target state is entered, and this frame returns without drawing the bar.
				game.setGameState( gamestate );
				return;
			}
			else
			pct = width * percentage/100;
		}
		// Blue fills the whole bar, red fills the progress part, and a white outline goes around
		// it.
		g.setColor( 0,0,255 );
		g.fillRect( x,y,width,height );

		g.setColor( 255,0,0 );
		g.fillRect( x,y,pct,height );

		g.setColor( 255,255,255 );
		g.drawRect( x,y,width,height );
	}

	public void commandAction( Command c, Displayable d )
	{
	
	}

	public void keyPressed(int key)
	{
	
	}

	public void keyReleased(int key)
	{
	
	}
}
