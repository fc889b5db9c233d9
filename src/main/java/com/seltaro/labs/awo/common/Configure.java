/*
 * Each method seeds a new Random from the current clock time and returns a random index below its
 * bound.
 */
package com.seltaro.labs.awo.common;

import java.util.Random;

public class Configure {

	public static int generateSound()
	{
		Random gen = new Random();
		gen.setSeed(System.currentTimeMillis());
		return gen.nextInt(3); //One of three sounds.
	}

	public static int generateWinner(int columns)
	{
		Random gen = new Random();
		gen.setSeed(System.currentTimeMillis());
		// The bound is columns squared, e.g. 4 gives 0 to 15; columns of 0 throws
		// IllegalArgumentException.
		return gen.nextInt(columns*columns);
	}
	
	public static int generateDisplayMsg()
	{
		Random gen = new Random();
		gen.setSeed(System.currentTimeMillis());
		return gen.nextInt(4);
	}
	
}
