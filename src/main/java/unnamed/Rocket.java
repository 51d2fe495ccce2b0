/*
 * A rocket projectile that Start arms at a launch point and update then flies one step per frame
 * until its range runs out, when it asks the play screen's world to explode at its last position.
 * Start picks the sprite frame, collision rectangle, position and sort offset for the direction.
 * update moves along one axis, picked by direction values 0 to 3, and then updates the wrapped
 * object. After free the object is null, so the rocket must not be started or updated again.
 */
package unnamed;

import com.prilatix.jengine.MyPoint;
import com.prilatix.jengine.MySprite;

public class Rocket {
	public Object object;
	public boolean alive;
	public short distanceTraveled;
	public byte direction;
	private byte speed;
	
	private Game game;
	
	public Rocket(Game midlet, MySprite spr)
	{
		game = midlet;
		
		speed = 0;
		direction = 0;
		distanceTraveled = 0;
		// Each update moves the rocket this many world units along its axis.
		speed = 8;
		alive = false;
		object = new Object(spr);
		
		// The sprite offset is game.x and game.y less half the sprite's width and height.
		object.sprite.setOffset( game.x - object.sprite.getWidth()/2, game.y - object.sprite.getHeight()/2); 
		
	}
	
	public void Start(MyPoint pt, byte bDirection)
	{
		object.sortOffset = 0;
		distanceTraveled = 0;
		direction = bDirection;
		// Vertical rockets use a collision box inset by a quarter of the sprite width on every
		// side.
		int offset = object.sprite.getWidth()/4;
		// The division runs first and truncates: with a TILE_SIZE of 24 this gives 2*8 = 16, not
		// 19.
		int yoffset = game.TILE_SIZE/10*8;
		
		// A direction outside the four keeps the old position and frame but still sets alive, and
		// update then never moves it.
		switch(direction)
		{
		case Game.DIRECTION_UP:
			object.ptWorld.set(pt.x, pt.y - yoffset);
			object.sprite.setFrame(World.ITEM_ROCKETUP);
			object.sprite.defineCollisionRectangle(offset,offset,-offset,-offset);
			break;
		case Game.DIRECTION_DOWN:
			object.ptWorld.set(pt.x, pt.y);
			object.sprite.setFrame(World.ITEM_ROCKETDOWN);
			object.sprite.defineCollisionRectangle(offset,offset,-offset,-offset);
			break;
		case Game.DIRECTION_LEFT:
			object.sprite.setFrame(World.ITEM_ROCKETLEFT);
			object.ptWorld.set(pt.x, pt.y - yoffset);
			object.sprite.defineCollisionRectangle(offset,game.TILE_SIZE/20*15,-offset,game.TILE_SIZE/20*2);
			// Horizontal rockets sort at their launch height.
			object.sortOffset = (short)-yoffset;
			break;
		case Game.DIRECTION_RIGHT:
			object.sprite.setFrame(World.ITEM_ROCKETRIGHT);
			object.ptWorld.set(pt.x, pt.y - yoffset);
			object.sprite.defineCollisionRectangle(offset,game.TILE_SIZE/20*15,-offset,game.TILE_SIZE/20*2);
			object.sortOffset = (short)-yoffset;
			break;
		}
		
		alive = true;
	}

	public void update(Game game, World world)
	{
		// While a popup is open the rocket neither moves nor counts distance.
		if(game.popup.isActive)
			return;

		if(alive)
		{
			// The pre-increment means the rocket moves on updates 1 to 30 and explodes on the
			// 31st, so at speed 8 it covers at most 240 units.
			if(++distanceTraveled > 30)
			{
				alive = false;
				// The explosion goes to game.playscreen.world, not to the world passed in.
				game.playscreen.world.startExplode(object.ptWorld);
				return;
			}
			
			switch(direction)
			{
			case 0:
				object.ptWorld.y-=speed;
				break;
			case 1:
				object.ptWorld.y+=speed;
				break;
			case 2:
				object.ptWorld.x-=speed;
				break;
			case 3:
				object.ptWorld.x+=speed;
				break;
			}
			
			object.update(game, world);		
		}
	}
	public void free()
	{
		object.free();
		object = null;
	}

}
