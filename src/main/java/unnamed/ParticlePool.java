/*
 * Keeps a fixed pool of particles, all created by the constructor, and hands them out in ring
 * order. spawn overwrites the slot at nextIndex and advances it, wrapping at capacity, so once
 * every slot has been used the oldest one is reused. clear deactivates every slot and rewinds the
 * ring. After release the array is null, so no other method may be called after it.
 */
package unnamed;

import com.prilatix.jengine.MyPoint;
import com.prilatix.jengine.Utils;

public final class ParticlePool
{
	public Particle[]	particles;
	public byte			nextIndex;
	public short		capacity;

	public ParticlePool(int capacit)
	{
		this.capacity = (short) capacit;

		particles = new Particle[capacity];

		for (int i = 0; i < this.capacity; i++)
		{
			particles[i] = new Particle();
		}

		nextIndex = 0;
	}

	public final void spawnAt(MyPoint pos, int radius, Game game)
	{
		spawn(pos.x, pos.y, radius, game);
	}

	public final void spawn(int centerX, int centerY, int radius, Game game)
	{
		particles[nextIndex].active = true;
		// The position is a random point within radius of the center on each axis, shifted by the
		// game's x and y offset.
		particles[nextIndex].posX = (short) (Utils.RandNum(centerX - radius, centerX + radius) + game.x);
		particles[nextIndex].posY = (short) (Utils.RandNum(centerY - radius, centerY + radius) + game.y);
		particles[nextIndex].frame = 0;

		// ring buffer: reuse the oldest slot once full
		nextIndex++;
		if (nextIndex >= capacity)
		{
			nextIndex = 0;
		}
	}

	public final void release()
	{
		for (int i = 0; i < capacity; i++)
		{
			particles[i] = null;
		}

		particles = null;
	}

	public static class Particle
	{
		public short	posX;
		public short	posY;

		public boolean	active;

		public byte		frame;
	}

	public final void clear()
	{
		for (int i = 0; i < capacity; i++)
		{
			particles[i].active = false;
		}

		nextIndex = 0;
	}
}
