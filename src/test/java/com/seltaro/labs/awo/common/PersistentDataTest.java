/*
 * Tests the persistent high-score store. A record replaces the stored one only when both score and
 * level beat it, and the rank word follows the same level bands as the score page. clearInstance
 * drops the cached singleton so each test, and ActivityMainTest, starts empty.
 */
package com.seltaro.labs.awo.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersistentDataTest {
	private PersistentData data;

	/** Each test gets an empty store; the cached instance would keep an earlier test's. */
	public static void clearInstance() {
		PersistentData.mInstance = null;
	}

	@Before
	public void setUp() {
		clearInstance();
		data = PersistentData.getInstance(RuntimeEnvironment.getApplication());
	}

	@Test
	public void highScoreIsKeptOnlyWhenScoreAndLevelBothBeatIt() {
		assertTrue(data.updateHighScore(5, 2));
		// An equal level, and then an equal score, each block the update.
		assertFalse(data.updateHighScore(6, 2));
		assertFalse(data.updateHighScore(5, 3));
		assertFalse(data.isFirstGame());
		assertTrue(data.updateHighScore(6, 3));
		assertTrue(data.getHighScore().endsWith("Level:\t\t3<br/>Score:\t6"));
	}

	@Test
	public void highScoreRanksByLevelBands() {
		String[] ranks = {"Rookie", "Veteran", "Pro", "Sniper"};
		int[] levels = {12, 13, 25, 37};
		for (int i = 0; i < levels.length; i++) {
			// Scores rise with the levels so that each update beats the one before it.
			data.updateHighScore(i + 1, levels[i]);
			assertTrue(data.getHighScore(), data.getHighScore().contains("<b>" + ranks[i] + "</b>"));
		}
	}
}
