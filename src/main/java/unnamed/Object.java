/*
 * Holds a scene object's world, screen and cell positions, its sprite and its flags. update places
 * the sprite at the world offset plus the object's world point, records its screen point and sets
 * whether it is on screen. draw and collideWith rely on that state. Inside package unnamed, the
 * simple name Object means this class rather than java.lang.Object.
 */
package unnamed;

import com.prilatix.jengine.MyPoint;
import com.prilatix.jengine.MySprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Object
{
	public MyPoint ptWorld;
	public MyPoint ptScreen;
	public MyPoint ptCell;
	
	public MySprite sprite;
	public boolean onscreen;
	public short id;
	public short sortOffset;
	public boolean burned;
	public boolean seethrough;
	public boolean active;
	
	private void initDefaults()
	{
		// free runs first, so every field it clears is set again below. The sprite stays null
		// unless a constructor assigns one.
		free();
		id = 0;
		ptWorld = new MyPoint();
		ptScreen = new MyPoint();
		ptCell = new MyPoint();
		onscreen = false;
		sortOffset = 0;
		burned = false;
		seethrough = false;
		active = true;
	}
	
	public Object()
	{
		initDefaults();
	}
	
	public Object( Image[] img )
	{
		initDefaults();
		sprite = new MySprite( img );
	}
	
	public Object( MySprite spr )
	{
		initDefaults();
		sprite = new MySprite( spr );
	}
	
	/**
	 * The copy gets new MyPoint objects, so moving it does not move the source.
	 */
	public Object( Object src )
	{
		id = src.id;
		ptWorld = new MyPoint();
		ptWorld.set( src.ptWorld.x, src.ptWorld.y );

		ptScreen = new MyPoint();
		ptScreen.set( src.ptScreen.x, src.ptScreen.y );

		ptCell = new MyPoint();
		ptCell.set( src.ptCell.x, src.ptCell.y );
		
		sprite = new MySprite( src.sprite );
		onscreen = src.onscreen;
		sortOffset = src.sortOffset;
		burned = src.burned;
		seethrough = src.seethrough;
		active = src.active;
	}
	
	public void free()
	{
		if( sprite != null )
		{
			sprite.free();
			sprite = null;
		}
		
		// After free, moveto and update must not be called, because they use these points.
		ptWorld = null;
		ptScreen = null;
		ptCell = null;
	}
	
	public void moveto( int x,int y )
	{
		// The values are cast to short, so coordinates outside the short range wrap.
		ptWorld.x = (short)x;
		ptWorld.y = (short)y;
	}
	
	public void moveto( MyPoint pt)
	{
		ptWorld.set( pt.x,pt.y );
	}
	
	public void update( Game game, World world )
	{
		// onscreen is cleared before the active test, so an inactive object also counts as off
		// screen.
		onscreen = false;
		if( !active ) return;
	
		sprite.setPosition( world.nx + ptWorld.x, world.ny + ptWorld.y );
	
		//set screen position
		ptScreen.x = (short)(sprite.getX() + sprite.getXOffset());
		// The screen point is the sprite position plus the sprite's offsets.
		ptScreen.y = (short)(sprite.getY() + sprite.getYOffset());
	
		//update onscreen state
		onscreen = sprite.isOnScreen( game.x,game.y,game.resw,game.resh );
	}
	
	public void draw( Graphics g )
	{
		if( !onscreen || !active ) return;
		sprite.paint( g );
	}
	
	public boolean collideWith( Object o )
	{
		//Collision detection between two objects
		if( !active ) return false;
		
		// Only this object's active flag is checked here, not that of o.
		return sprite.collidesWith( o.sprite );
	}
}
