/*
 * Robolectric tests drive the main activity through its options menu and grid taps, then check
 * which pages show, the texts, grid size, the score page and the stored high score. setUp empties
 * the persistent store and restores a 60-second limit, and some tests cut the limit to 1 second.
 * runFor lets real time pass so the timer thread's posted ticks run on the main looper. winner
 * finds the one odd, brighter cell by comparing background colours, and tearDown stops any running
 * timer through its work flag.
 */
package com.seltaro.labs.awo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.seltaro.labs.awo.common.Params;
import com.seltaro.labs.awo.common.PersistentDataTest;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {
	private ActivityMain act;

	@Before
	public void setUp() {
		// Without this, a high score left by an earlier test would hide the first-page hints and
		// change the help text.
		PersistentDataTest.clearInstance();
		// TIME_LIMIT is a static field, so a 1-second limit set by one test would otherwise carry
		// into the next.
		Params.TIME_LIMIT = 60;
	}

	@After
	public void tearDown() {
		// mTimer stays null when a test never pressed play; clearing work keeps a live timer from
		// posting into later tests.
		if (act != null && act.mTimer != null)
			act.mTimer.work = false;
	}

	private void start() {
		act = Robolectric.buildActivity(ActivityMain.class).setup().get();
	}

	private void menu(int id) {
		act.onOptionsItemSelected(new RoboMenuItem(id));
	}

	private int visibility(int id) {
		return act.findViewById(id).getVisibility();
	}

	private String text(int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/** Lets real time pass while the main looper runs what the timer posts. */
	private void runFor(long ms) throws InterruptedException {
		// The timer is a real thread, so only real sleeping advances it; idle then runs whatever
		// it posted to the main looper.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private int cellColor(ListAdapter adapter, int pos) {
		// A null convertView makes the adapter build a fresh cell, so its colour is always set for
		// this position.
		View cell = adapter.getView(pos, null, act.mGV);
		return ((ColorDrawable) cell.getBackground()).getColor();
	}

	private static int brightness(int c) {
		return Math.max(Color.red(c), Math.max(Color.green(c), Color.blue(c)));
	}

	/** The one cell whose colour differs from the others. */
	private int winner() {
		ListAdapter adapter = act.mGV.getAdapter();
		// At most one cell differs, so if cells 0 and 1 match they give the common colour;
		// otherwise one of them is odd and cell 2 matches the rest. For example, if cell 0 is odd,
		// cell 2's colour is used. This needs at least three cells, and the smallest grid has
		// four.
		int common = cellColor(adapter, 0) == cellColor(adapter, 1)
				? cellColor(adapter, 0) : cellColor(adapter, 2);
		int found = -1;
		for (int i = 0; i < adapter.getCount(); i++) {
			if (cellColor(adapter, i) != common) {
				// A second differing cell fails here because found is no longer -1.
				assertEquals("exactly one winner", -1, found);
				// Brightness is the largest RGB channel, so the odd cell must be lighter than the
				// rest.
				assertTrue(brightness(cellColor(adapter, i)) > brightness(common));
				found = i;
			}
		}
		assertTrue("a winner", found >= 0);
		return found;
	}

	private void tap(int pos) {
		// The click listener receives only the position, so no cell view is passed.
		act.mGV.performItemClick(null, pos, 0);
	}

	@Test
	public void startOpensOnFirstPageWithHintsAndCachesScreen() {
		// Zeroing both first means the check below proves that starting the activity wrote the
		// screen size.
		Params.SCREEN_WIDTH = 0;
		Params.SCREEN_HEIGHT = 0;
		start();
		assertEquals(View.VISIBLE, visibility(R.id.llFirstPage));
		assertEquals(View.GONE, visibility(R.id.llGamePage));
		assertEquals(View.GONE, visibility(R.id.llScorePage));
		assertEquals(View.GONE, visibility(R.id.llHelpPage));
		assertEquals(View.VISIBLE, visibility(R.id.ivPlay));
		assertEquals(View.VISIBLE, visibility(R.id.ivHelp));
		assertTrue(Params.SCREEN_WIDTH > 0 && Params.SCREEN_HEIGHT > 0);
	}

	@Test
	public void helpTogglesHelpPage() {
		start();
		menu(R.id.menu_help);
		assertEquals(View.VISIBLE, visibility(R.id.llHelpPage));
		assertEquals("Play your first game..", text(R.id.tvHighestScore));
		menu(R.id.menu_help);
		assertEquals(View.GONE, visibility(R.id.llHelpPage));
	}

	@Test
	public void playStartsGameWithTwoByTwoGridAndCountdown() throws Exception {
		start();
		menu(R.id.menu_play);
		assertEquals(View.VISIBLE, visibility(R.id.llGamePage));
		assertEquals(View.GONE, visibility(R.id.llFirstPage));
		assertEquals("0", text(R.id.tvLevel));
		assertEquals("0", text(R.id.tvScore));
		assertEquals("60", text(R.id.tvTimer));
		assertEquals(4, act.mGV.getAdapter().getCount());
		winner();
		// 1300 ms leaves a margin over one second for the first tick to arrive.
		runFor(1300);
		assertEquals("59", text(R.id.tvTimer));

		// Pressing play again mid-game must reset the score and timer and start a new timer
		// thread. The old thread must end within 1.5 seconds.
		ActivityMain.TimerThread old = act.mTimer;
		tap(winner());
		menu(R.id.menu_play);
		assertEquals("0", text(R.id.tvScore));
		assertEquals("60", text(R.id.tvTimer));
		assertNotSame(old, act.mTimer);
		old.join(1500);
		assertFalse(old.isAlive());
	}

	@Test
	public void tapsScoreWinnerAndMisses() {
		start();
		menu(R.id.menu_play);
		tap(winner());
		// A hit adds 2 to the score and one level, and the grid grows from 2x2 to 3x3.
		assertEquals("2", text(R.id.tvScore));
		assertEquals("1", text(R.id.tvLevel));
		assertEquals(9, act.mGV.getAdapter().getCount());

		ListAdapter grid = act.mGV.getAdapter();
		int winner = winner();
		int miss = winner == 0 ? 1 : 0;
		// the winner's cell view, recycled for a missed cell, takes that cell's colour
		View recycled = grid.getView(winner, null, act.mGV);
		assertEquals(cellColor(grid, miss), ((ColorDrawable) grid.getView(
				miss, recycled, act.mGV).getBackground()).getColor());
		tap(miss);
		// A miss takes 1 from the score (2 to 1), keeps the level, and leaves the adapter and the
		// winner unchanged.
		assertEquals("1", text(R.id.tvScore));
		assertEquals("1", text(R.id.tvLevel));
		assertSame(grid, act.mGV.getAdapter());
		assertEquals(winner, winner());
	}

	@Test
	public void timesUpShowsRankAndNewHighScore() throws Exception {
		AtomicInteger played = new AtomicInteger();
		// The provider is called for each media source the app sets, so played counts sounds
		// started.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.incrementAndGet();
			return new ShadowMediaPlayer.MediaInfo();
		});
		Params.TIME_LIMIT = 1;
		start();
		menu(R.id.menu_play);
		tap(winner());
		runFor(1500);
		assertEquals(View.VISIBLE, visibility(R.id.llScorePage));
		assertEquals(View.GONE, visibility(R.id.llGamePage));
		// The text reads rank, then level/score: one hit gives level 1 and score 2.
		assertEquals("[Level: Rookie, 1/2]", text(R.id.tvGOScore));
		assertTrue(Arrays.asList(Params.amateur).contains(text(R.id.tvGOLevel)));
		assertEquals(R.drawable.a_rookie, shadowOf(
				((ImageView) act.findViewById(R.id.ivResult)).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, visibility(R.id.ivHighScoreBnr));
		assertEquals(1, played.get());

		// no better than the stored score: no banner, no applause
		menu(R.id.menu_play);
		// This game has no taps, so it ends at score 0.
		runFor(1500);
		assertEquals(View.VISIBLE, visibility(R.id.llScorePage));
		assertEquals(View.GONE, visibility(R.id.ivHighScoreBnr));
		assertEquals(1, played.get());
	}

	@Test
	public void highScoreStaysAcrossRestarts() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		Params.TIME_LIMIT = 1;
		start();
		menu(R.id.menu_play);
		tap(winner());
		runFor(1500);

		// A fresh instance must read the score back from storage rather than reuse the cached one.
		PersistentDataTest.clearInstance();
		start();
		// Once a game has been recorded, the first page hides its play and help hints.
		assertEquals(View.GONE, visibility(R.id.ivPlay));
		assertEquals(View.GONE, visibility(R.id.ivHelp));
		menu(R.id.menu_help);
		String help = text(R.id.tvHighestScore);
		assertTrue(help, help.contains("Rookie") && help.contains("Level:\t\t1")
				&& help.contains("Score:\t2"));
	}

	@Test
	public void gridGrowsByLevelBands() {
		start();
		menu(R.id.menu_play);
		// Indexed by level; slot 0 stays unused.
		int[] columns = new int[41];
		for (int level = 1; level <= 40; level++) {
			tap(winner());
			// The grid is square, so the root of the cell count gives its columns.
			columns[level] = (int) Math.sqrt(act.mGV.getAdapter().getCount());
		}
		assertEquals("40", text(R.id.tvLevel));
		// every hit below Rookie, every third level below Veteran, every fourth below Pro
		assertEquals(15, columns[13]);
		assertEquals(17, columns[19]);
		assertEquals(19, columns[25]);
		assertEquals(19, columns[28]);
		assertEquals(20, columns[29]);
		assertEquals(22, columns[37]);
		assertEquals(22, columns[40]);
	}

	@Test
	public void scorePageRanksByLevelBands() throws Exception {
		Params.TIME_LIMIT = 1;
		start();
		List<int[]> bands = Arrays.asList(
				new int[] {12, R.drawable.a_rookie}, new int[] {13, R.drawable.a_veteran},
				new int[] {25, R.drawable.a_pro}, new int[] {37, R.drawable.a_sniper});
		String[] ranks = {"Rookie", "Veteran", "Pro", "Sniper"};
		String[][] messages = {Params.amateur, Params.pro, Params.awesome, Params.master};
		for (int i = 0; i < bands.size(); i++) {
			menu(R.id.menu_play);
			// Setting the level directly skips tapping, so the score stays 0, hence the "/0"
			// below.
			act.mLevel = bands.get(i)[0];
			runFor(1500);
			assertEquals("[Level: " + ranks[i] + ", " + bands.get(i)[0] + "/0]", text(R.id.tvGOScore));
			assertTrue(Arrays.asList(messages[i]).contains(text(R.id.tvGOLevel)));
			assertEquals(bands.get(i)[1], shadowOf(
					((ImageView) act.findViewById(R.id.ivResult)).getDrawable()).getCreatedFromResId());
		}
	}
}
