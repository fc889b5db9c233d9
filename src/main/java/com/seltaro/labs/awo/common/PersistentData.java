/*
 * Keeps one stored best level and score pair in the app's private SharedPreferences, through a
 * singleton that is built lazily. getInstance must run first, because it attaches the preferences
 * and their editor. The other methods read or write the same two keys, and getHighScore turns them
 * into an HTML rank line.
 */
package com.seltaro.labs.awo.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PersistentData {
 
	static PersistentData mInstance = null;
	SharedPreferences mSharedPref = null;
	SharedPreferences.Editor mEditor = null;

	private static final String LEVEL = "LEVEL";
	private static final String SCORE = "SCORE";
	private PersistentData()
	{

	}


	/**
	 * Only the first call's Context is used; later calls return the existing instance.
	 */
	public static PersistentData getInstance(Context context)
	{
		if (mInstance == null)
		{
			mInstance = new PersistentData();
			mInstance.mSharedPref = context.getSharedPreferences("awo_12ewdsaca32edc_sp", Context.MODE_PRIVATE);
			mInstance.mEditor = mInstance.mSharedPref.edit();
		}
		return mInstance;
	}
	
	public boolean isFirstGame()
	{
		return mSharedPref.contains(LEVEL) == false;
	}

	
	public boolean updateHighScore(int score, int level)
	{
		// save the high score when both score and level beat the stored ones.
		boolean updated = false;
		
		// Both values must be strictly higher. With 10 and 20 stored, a new score of 12 at level
		// 18 is not saved.
		if ((score > mSharedPref.getInt(SCORE, 0)) && (level > mSharedPref.getInt(LEVEL, 0)))
		{
			mEditor.putInt(SCORE, score);
			mEditor.putInt(LEVEL, level);
			mEditor.commit();
			
			updated = true;
		}
        return updated;
	}
	
	
	public String getHighScore()
	{
		String info = "Play your first game..";
		int level = mSharedPref.getInt(LEVEL, 0); 
		int score = mSharedPref.getInt(SCORE, 0); 
		
		if ((level != 0) || (score != 0))
		{
			info = "<font color=\"red\">You are a <b>Sniper</b>.</font>";

	    	// Rank falls through. Level 30 is not below 13 or 25 but is below 37, which gives Pro;
	    	// 37 and above keeps Sniper.
	    	if (level < Params.LEVEL_ROOKIE)
	    		info = "<font color=\"blue\">You are <b>Rookie</b></font>";
	    	else if (level < Params.LEVEL_VETERAN)
	    		info = "<font color=\"blue\">You are <b>Veteran</b></font>";
	    	else if (level < Params.LEVEL_PRO)
	    		info = "<font color=\"#97c740\">You are <b>Pro</b></font>";

	    	info += 	"<br/>Level:\t\t" + level +
				  	"<br/>Score:\t" + score;	}
		
		return info;
	}	
}
