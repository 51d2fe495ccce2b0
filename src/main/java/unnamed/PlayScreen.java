package unnamed;

import com.prilatix.jengine.MyScreen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class PlayScreen extends MyScreen{
	
	private Game game;
	public PauseScreen pausescreen;
	
	public World world;
	
	public byte exit;
	
	public static final byte EXIT_MISSION = 1;
	public static final byte EXIT_ENDING = 2;
	public static final byte EXIT_DEMO = 3;
	
	
	public PlayScreen(Game midlet) {
		game = midlet;
		exit = 0;
		pausescreen = new PauseScreen(game);
		Load();
		reset();
	}
	
	public void Load()
	{	
		world = new World(game);
		
	}
		
	/**
	 * After this, world and pausescreen are null, so Render, the key handlers or a second Free
	 * throw NullPointerException.
	 */
	public void Free()
	{
		world.free();
		world = null;
		pausescreen.Free();
		pausescreen = null;
	}

	/**
	 * Puts the command bar at the bottom of the original-resolution area, cmdY = y + height -
	 * COMMANDH. With y 0, height 320 and COMMANDH 20 this gives 300.
	 */
	public void reset()
	{
		game.currframe = 0;
		game.cmdY = (short)( game.y + game.render.getOriginalResHeight() - game.COMMANDH);
	}
	
	public void Render(Graphics g)
	{
		game.render.ClearScreen(g,0,0,0);

		// Once exit is set, every frame only clears the screen and restarts the loader with the
		// byte chosen by exit, so the world is never drawn again. resh is first set back to the
		// renderer's original height. An exit value above 3 draws nothing and starts nothing.
		if(exit > 0)
		{
			game.resh = game.render.getOriginalResHeight();
			switch(exit)
			{
			case EXIT_MISSION:
				game.loader.Start(Game.GS_MISSION);
				break;
			case EXIT_ENDING:
				game.loader.Start(Game.GS_ENDING);
				break;
			case EXIT_DEMO:
				game.loader.Start(Game.GS_DEMO);
				break;
			}
			
			return;
		}
		
		if(pausescreen.isActive)
		{
			pausescreen.Render(g);
			return;
		}
				
		//draw world, player, enemies, projectiles
		world.paint(g);
		
		if(!game.popup.isActive && exit == 0 && world.bossCaptureTimer == 0)
		{
			//draw buttons
			if(world.player[world.currplayer].health > 0 && !world.bossmode && game.sinfo[game.infoSlot].currlevel > 4 && !world.player[world.currplayer].poweredUp)
			{
				switch(world.player[world.currplayer].specialAction)
				{
				case Player.SPECIAL_STEALTH_ATTACK:
					game.drawCommand(g,Game.GC_KILL,Game.BT_LEFT_PLAIN);
					break;
				case Player.SPECIAL_HACK:
					game.drawCommand(g,Game.GC_HACK,Game.BT_LEFT_PLAIN);
					break;
				case Player.SPECIAL_FOLLOW:
					game.drawCommand(g,Game.GC_FOLLOW,Game.BT_LEFT_PLAIN);
					break;
				default:
					switch(world.player[world.currplayer].id)
					{
					case Player.PID_KITTY:
						// Kitty gets a stealth toggle only while stealthTimer is 0 and
						// mAnimation is not ANIM_CATFIGHT. Its label follows the current stealth state.
						if(world.player[world.currplayer].stealthTimer == 0 && world.player[world.currplayer].mAnimation != Player.ANIM_CATFIGHT)
						{
							if(world.player[world.currplayer].stealth)
								game.drawCommand(g,Game.GC_CANCEL,Game.BT_LEFT_PLAIN);
							else
								game.drawCommand(g,Game.GC_STEALTH,Game.BT_LEFT_PLAIN);
						}
						
						break;
					}
					
					break;
				}
				
			}
			
			// Drawn whenever the outer test holds, even when the player is dead.
			game.drawCommand(g,Game.GC_MENU,Game.BT_RIGHT);
		}
		
		//draw wipe
		game.wipe.paint(g);
			
		//show framerate
		game.showFPS(g);
		
		
	}
	
	public void commandAction(Command cmd, Displayable d){}
	
	public void keyReleased(int keyCode)
	{
		if(pausescreen.isActive)
		{
			pausescreen.keyReleased(keyCode);
			return;
		}
		
		// Pause is checked first so it still receives keys during a wipe, an exit or a popup.
		if(game.wipe.IsActive() || exit > 0)
			return; 
		
		if( game.isLoadingSettings || world.completeCounter > 0 )
			return;
		
				
		if(game.popup.isActive)
		{
			int action = 0;

			// While a popup is up, only FIRE reaches it. KEYPRESSED closes it and lets the world
			// show any popup queued behind it.
			if(keyCode == Canvas.FIRE)
			{
				action = game.popup.keyPressed(keyCode);
				
				if(action == game.popup.KEYPRESSED)
				{
					game.popup.reset();
					
					world.processMultiPopups();
				}
			}
			
			return;
		}
		
		
		//hacking takes all keys
		if(game.playscreen.world.hackingState == World.HACKING_STATE_TYPING)
		{
			game.playscreen.world.hackingKeyPressed(keyCode);
			return;
		}
		
		switch(keyCode){
		default:
			switch(game.render.getInput()){
			case '#':
				// Pause cannot open while the boss capture timer runs.
				if(world.bossCaptureTimer == 0)
				pausescreen.Show();
				break;
				case '1':
				case 'W':
				case 'w':
				world.nextPlayer();
				break;
			}
			break;
		}
	}
	public void keyPressed(int keyCode)
	{
		//if paused no other keys are processed
		if(pausescreen.isActive)
		{
			//rest is handled in keyReleased
			return; 
		}
		
		//nothing can happen while wipeing
		if(game.wipe.IsActive() || exit > 0)
			return; 
		
		//don't process any EXCEPT the ones in keyReleased
		if( game.isLoadingSettings || world.completeCounter > 0 )
			return;
				
		if(game.popup.isActive)
			return;
		
		//hacking takes all keys
		if(game.playscreen.world.hackingState == World.HACKING_STATE_TYPING)
			return;
						
		world.player[world.currplayer].keyPressed(keyCode);
				
	}
	
	/**
	 * Every path returns without effect.
	 */
	public void Process(int keyCode){
		switch(game.render.getInput()){
		default:
			if(keyCode == 0)
				return;
			
			switch(keyCode){
			default: 
				return;
			}
		}
	}
}
