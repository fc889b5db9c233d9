/*
 * Static game settings: a count and a time limit, screen sizes and a top margin, level thresholds,
 * four pools of feedback phrases, and end-of-round texts.
 */
package com.seltaro.labs.awo.common;

public class Params {

	static public int MAX_COUNT = 40;
	static public int TIME_LIMIT = 60;
	static public int TOP_MARGIN = 250;
	static public int SCREEN_WIDTH = 720;
	static public int SCREEN_HEIGHT = 1280;
	/**
	 * Thresholds rise in order; PersistentData.getHighScore compares the stored level against the
	 * first three, and any level from LEVEL_PRO upward ranks as Sniper.
	 */
	static public int LEVEL_ROOKIE = 13;
	static public int LEVEL_VETERAN = 25;
	static public int LEVEL_PRO = 37;
	static public int LEVEL_SNIPER = 49;
	
	
	/**
	 * Each pool holds four phrases, one for each index 0 to 3 that Configure.generateDisplayMsg
	 * returns.
	 */
	static public String[] amateur = {
		"is that all you got!",	"my granma can score better",	"dude seriously!",	"tap tap tap"
	};
	static public String[] pro = {
		"you have my attention", "you got potential",	"been there.. done that..", "get a power bar"
	};
	static public String[] awesome = {
		"you are awesome", "spartaaa", "you rock", "glory awaits"
	};
	static public String[] master = {
		"bow to thy master" , "AWOED.", "@#$%!",  "you shall pass"
	};
	
	static public String TIMES_UP = "Times up";
	static public String YOU_WON = "You won";	
	

}
