/*
 * Keeps a fixed pool of blood drops reused round-robin. startDrop activates the next slot at a
 * random spot near the given point, shifted by the game's offset, and wraps the index back to zero
 * past the end.
 */
package unnamed;

import com.prilatix.jengine.MyPoint;
import com.prilatix.jengine.Utils;

public class Blood {
	public Drop[] drop;
	public short currdrop;
	public short numDrops;

	public Blood(int numdrops) {
		numDrops = (short) numdrops;
		drop = new Drop[numDrops];
		for(int i=0;i<numDrops;i++)
			drop[i] = new Drop();
		currdrop = 0;
	}

	public void startDrop(MyPoint p, int splatRange, Game game) {
		startDrop(p.x, p.y, splatRange, game);
	}

	/**
	 * Overwrites the drop in the current slot even if it is still active. Each coordinate lies
	 * within splatRange of the input and is cast to short.
	 */
	public void startDrop(int ix, int iy, int splatRange, Game game) {
		drop[currdrop].active = true;
		drop[currdrop].x = (short) (Utils.RandNum(ix-splatRange, ix+splatRange)+game.x);
		drop[currdrop].y = (short) (Utils.RandNum(iy-splatRange, iy+splatRange)+game.y);		
		drop[currdrop].showcounter = 0;

		currdrop++;
		if(currdrop >= numDrops) currdrop = 0;
	}

	public void free() {
		for(int i=0;i<numDrops;i++) {
			drop[i] = null;
		}
		drop = null;
	}

	public void reset() {
		for(int i=0;i<numDrops;i++) {
			drop[i].active = false;
		}
		currdrop = 0;
	}

	public class Drop {
		short x, y;
		boolean active;
		byte showcounter;
	}

}
