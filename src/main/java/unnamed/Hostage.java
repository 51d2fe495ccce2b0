/*
 * Holds one hostage's sprite id, state, health and will; a new hostage starts in STATE_NORMAL at
 * 100 health with full will drawn at random.
 */
package unnamed;

import com.prilatix.jengine.Utils;

public class Hostage {

    public static final byte SPRITE_CHAIR = 0;
    public static final byte SPRITE_BABY = 1;
    public static final byte SPRITE_GIRL = 2;
    public static final byte SPRITE_PANDA = 3;
    public static final byte SPRITE_KANGAROO = 8;
    public static final byte SPRITE_MONKEY = 4;
    public static final byte SPRITE_BEAR = 5;
    public static final byte SPRITE_COW = 6;
    public static final byte SPRITE_PENGUIN = 7;
    public static final byte SPRITE_BOY = 9;
    public static final byte SPRITE_LADY = 10;
    public static final byte SPRITE_NUN = 11;
    public static final byte SPRITE_DEAD = 12;
    /**
     * NUM_HOSTAGE_TYPES equals SPRITE_DEAD's value, 12, so the ids below it are the living kinds,
     * chair included; SPRITE_CAMEL lies past both.
     */
    public static final byte NUM_HOSTAGE_TYPES = 12;
    public static final byte SPRITE_CAMEL = 13;
    public static final byte STATE_NORMAL = 0,
            STATE_BROKEN = 1,
            STATE_DEAD = 2;
    /**
     * Display names indexed by sprite id. The chair at 0 has no name, entries run up to the nun at
     * 11, and ids 12 and 13 have no entry.
     */
    static String[] names = {"",
            "Baby", // SPRITE_BABY
            "Little Girl", // SPRITE_GIRL
            "China Panda Soldier", // SPRITE_PANDA
            "African Monkey Soldier", // SPRITE_MONKEY
            "Russian Bear Soldier", // SPRITE_BEAR
            "Indian Cow Soldier", // SPRITE_COW
            "Artic Penguin Soldier", // SPRITE_PENGUIN
            "Austalian Kangaroo Soldier", // SPRITE_KANGAROO
            "Little Boy", // SPRITE_BOY
            "Sweet Old Lady", // SPRITE_LADY
            "Nun" // SPRITE_NUN
    };
    public byte id; // sprite id of the hostage
    public byte state; // determines state of hostage
    public short health, maxHealth;
    public short will, maxWill;
    public short info; // information

    public Hostage(byte sId) {
        //health and will
        maxHealth = 100;
        health = maxHealth;
        // Will is drawn by Utils.RandNum between 60 and 120, and the hostage starts with it full.
        maxWill = (short) Utils.RandNum(60, 120);
        will = maxWill;
        id = sId;
        info = 0;
        //normal
        state = STATE_NORMAL;
    }

}
