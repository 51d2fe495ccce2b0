package unnamed;

import com.prilatix.jengine.MyPoint;

/**
 A patrol structure contains information about a patrol
 */
public class Patrol {

    // a patrol is a number of points an NPC travels to
    // such as from 1 to 4, and turns around and goes back
    // or a 1 point patrol means stand there

    // various patrols
    public static final byte PATROLTYPE_STAND = 0;
    public static final byte PATROLTYPE_PACE = 1; // 1 or more points
    public static final byte PATROLTYPE_AREA = 2; // moves around an area

    // states
    public static final byte PATROLSTATE_STANDING = 0;
    public static final byte PATROLSTATE_WALKING = 1;

    /**
     * Every patrol holds exactly this many points, whatever its type.
     */
    public static final short NUM_POINTS = 4;

    public byte type;
    public MyPoint[] point;

    public byte areaSize = 0; // area patrol size

    public short currpoint;
    public short turnCounter;	// times turned around
    public byte state = PATROLSTATE_STANDING;

    // when npc was created we record the direction its facing
    public byte orgDirection;

    /**
     * All points are allocated up front, so copy() can write into them without null checks.
     */
    public Patrol() {

        // create the points
        point = new MyPoint[NUM_POINTS];
        for (int i = 0; i < NUM_POINTS; i++) {
            point[i] = new MyPoint();
        }
    }

    /**
     * Copies coordinates into this patrol's own MyPoint objects, so the two patrols never share
     * points. Neither patrol may have been freed.
     */
    public void copy(Patrol p) {

        for (int i = 0; i < NUM_POINTS; i++) {
            point[i].x = p.point[i].x;
            point[i].y = p.point[i].y;
        }

        type = p.type;
        areaSize = p.areaSize;
        currpoint = p.currpoint;
        turnCounter = p.turnCounter;
        state = p.state;
        orgDirection = p.orgDirection;
    }

    /**
     * Drops every point. The object must not be copied or copied from afterwards.
     */
    public void free() {

        for (int i = 0; i < NUM_POINTS; i++) {
            point[i] = null;
        }

        point = null;
    }
}
