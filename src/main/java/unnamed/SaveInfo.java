/*
 * Holds one save slot's progress and statistics: player name, training and mission flags, upgrade
 * values, kill and hostage counts, score and minutes played. The constructor allocates the flag
 * arrays and hostage vector and then calls reset, which fills them in place. reset writes into
 * those arrays and the vector, so it cannot run after free has set them to null.
 */
package unnamed;

import java.util.Vector;

public class SaveInfo {

	public String name;
	public boolean[] training; //has the training been DONE
	public static final byte NUM_PLAYERS = 3;
	public static final byte NUM_MISSIONS = 7;
	public boolean[] missionComplete;
	public short numPowerUps;
	public short numBullets;
	public short destructionMaxTime;
    public short stealthMaxTime;
    public short maxHealth;
    public short shotgunDamage;
	public short currlevel;
	public short numDeaths;
	public short taserDamage;
	public short taserKills;
	public long score;
	public long numObjectsDestroyed;
	public long minsPlayed;
	/**
	 * These counters all start at zero in reset.
	 */
	public short totalHostages,hostagesBroken,hostagesKilled,numGuardsKilled,stealthKills,explosionKills;
	public Vector vecHostage;

	public SaveInfo()
	{
		name = new String();
		training = new boolean[NUM_PLAYERS];
		missionComplete = new boolean[NUM_MISSIONS];
		vecHostage = new Vector();
		reset();		
	}
	
	public void free()
	{
		name = null;
		training = null;
		missionComplete = null;
		vecHostage.removeAllElements();
		vecHostage = null;
	}

	/**
	 * Clears progress and puts the upgradeable values back to their starting amounts, reusing the
	 * existing arrays and vector.
	 */
	public void reset()
	{
		name = "";
		
		for(int i=0;i<NUM_PLAYERS;i++)
			training[i] = false;
		
		for(int i=0;i<NUM_MISSIONS;i++)
			missionComplete[i] = false; 	//has this mission been completed yet
				
		vecHostage.removeAllElements();
		
		numPowerUps = 0;
		numBullets = 0;

		score = 0;
		
		//defaults
		destructionMaxTime = 100;
		stealthMaxTime = 90;
		maxHealth = 100;
		shotgunDamage = 20; 
		
		currlevel = 0;

		totalHostages = 0;
		hostagesBroken = 0;
		hostagesKilled = 0;
		numGuardsKilled = 0; 
		
		numObjectsDestroyed = 0;
		stealthKills = 0;
		explosionKills = 0;
		// Unlike the kill counters, taser damage starts non-zero.
		taserDamage = 10;
		taserKills = 0;
		
		minsPlayed = 0;
	}
}
