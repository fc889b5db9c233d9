package com.seltaro.labs.awo.common;

import android.util.Log;

import com.seltaro.labs.awo.BuildConfig;

public class Print {

	private static final String TAG = "AWO";

	/**
	 * Information for debugging; written only while BuildConfig.DEBUG is set.
	 */
	public static void i(String msg)
	{
		if (BuildConfig.DEBUG)
			Log.i(TAG, msg);
	}

	/**
	 * Errors are written in every build, unlike i, which only debug builds write.
	 */
	public static void e(String msg)
	{
		Log.e(TAG, msg);
	}
}
