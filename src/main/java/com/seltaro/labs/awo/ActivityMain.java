package com.seltaro.labs.awo;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltaro.labs.awo.common.Configure;
import com.seltaro.labs.awo.common.Params;
import com.seltaro.labs.awo.common.PersistentData;
import com.seltaro.labs.awo.common.Print;

/**
 * CLASS NAME:	ActivityMain
 * DESCRIPTION:	Display the main screen and navigate different pages
 */
public class ActivityMain extends Activity {
	GridView mGV = null;
	int mScore = 0;
	int mLevel = 0;
	int mCount = 0;
	TimerThread mTimer = null;
	
	/**
	 * Show Help page
	 */
	private void showHelp(){

        // This toggles the help page: a hidden page is shown with the stored high score, and a
        // visible one is hidden again.
        if (View.GONE == findViewById(R.id.llHelpPage).getVisibility()){
        	findViewById(R.id.llHelpPage).setVisibility(View.VISIBLE);
        	((TextView)findViewById(R.id.tvHighestScore)).setText(
        			Html.fromHtml(PersistentData.getInstance(
    						getApplicationContext()).getHighScore()));
        } else {
           	findViewById(R.id.llHelpPage).setVisibility(View.GONE);
        }
	}

	/**
	 * Show First page
	 */
	private void showFirstPage(){
		findViewById(R.id.llGamePage).setVisibility(View.GONE);
		findViewById(R.id.llFirstPage).setVisibility(View.VISIBLE);
		findViewById(R.id.llScorePage).setVisibility(View.GONE);
		findViewById(R.id.llHelpPage).setVisibility(View.GONE);
	}
	
	/**
	 * Start a new game and initialize the game with different levels.
	 */
	private void newGame(){
		// Stop any running timer first. Otherwise two timers would count down at once and each
		// would call showScore when it reaches zero.
		if (mTimer != null)
			mTimer.work = false;
		findViewById(R.id.llGamePage).setVisibility(View.VISIBLE);
		findViewById(R.id.llFirstPage).setVisibility(View.GONE);
		findViewById(R.id.llScorePage).setVisibility(View.GONE);
        findViewById(R.id.llHelpPage).setVisibility(View.GONE);
    	((TextView)findViewById(R.id.tvLevel)).setText(String.valueOf(0));
    	((TextView)findViewById(R.id.tvScore)).setText(String.valueOf(0));
    	((TextView)findViewById(R.id.tvTimer)).setText(
    			String.valueOf(Params.TIME_LIMIT));
    	mScore = 0;
    	mLevel = 0;
    	mCount = 0;
    	// The timer is created before setupUI and started after it, so the first tick only happens
    	// once the 2x2 grid is in place.
    	mTimer = new TimerThread();
        setupUI(2);
        mTimer.start();
	}

	/**
	 * Time's up, game over, display score and bonus for accomplishment.
	 */
	private void showScore(){
		if (mTimer != null)
			mTimer.work = false;
		findViewById(R.id.llGamePage).setVisibility(View.GONE);
		findViewById(R.id.llFirstPage).setVisibility(View.GONE);
		findViewById(R.id.llScorePage).setVisibility(View.VISIBLE);
        findViewById(R.id.llHelpPage).setVisibility(View.GONE);

        // The banner and applause appear only when updateHighScore returns true. Otherwise the
        // banner is hidden, because it may still be visible from an earlier game.
        if (PersistentData.getInstance(getApplicationContext()).updateHighScore(
        		mScore, mLevel)){
        	findViewById(R.id.ivHighScoreBnr).setVisibility(
        			View.VISIBLE);
        	// Clap clap...
    		switch(Configure.generateSound()) {
    		// The applause clip is picked from the value returned by generateSound. Any value
    		// other than 0, 1 or 2 plays no sound.
    		case 0:
    	        playOnce(MediaPlayer.create(this, R.raw.applause_1));
    			break;
    		case 1:
    			playOnce(MediaPlayer.create(this, R.raw.applause_2));
    			break;
    		case 2:
    			playOnce(MediaPlayer.create(this, R.raw.applause_3));
    			break;
    		}
        } else {
        	findViewById(R.id.ivHighScoreBnr).setVisibility(
        			View.GONE);
        }
        
        // The ranges are exclusive at the upper bound. A level equal to LEVEL_ROOKIE already
        // counts as Veteran, and anything at or above LEVEL_PRO is Sniper.
        if (mLevel < Params.LEVEL_ROOKIE){
			((TextView)findViewById(R.id.tvGOScore)).setText(
					"[Level: Rookie, " + mLevel + "/" + mScore +"]");
			((TextView)findViewById(R.id.tvGOLevel)).setText(
					Params.amateur[Configure.generateDisplayMsg()]);
			((ImageView)findViewById(R.id.ivResult)).setImageDrawable(
					getResources().getDrawable(R.drawable.a_rookie));
        }
        else if (mLevel >= Params.LEVEL_ROOKIE && mLevel < Params.LEVEL_VETERAN){
			((TextView)findViewById(R.id.tvGOScore)).setText(
					"[Level: Veteran, " + mLevel + "/" + mScore +"]");
			((TextView)findViewById(R.id.tvGOLevel)).setText(
					Params.pro[Configure.generateDisplayMsg()]);
			((ImageView)findViewById(R.id.ivResult)).setImageDrawable(
					getResources().getDrawable(R.drawable.a_veteran));
        }
        else if (mLevel >= Params.LEVEL_VETERAN && mLevel < Params.LEVEL_PRO){
			((TextView)findViewById(R.id.tvGOScore)).setText(
					"[Level: Pro, " + mLevel + "/" + mScore +"]");
			((TextView)findViewById(R.id.tvGOLevel)).setText(
					Params.awesome[Configure.generateDisplayMsg()]);
			((ImageView)findViewById(R.id.ivResult)).setImageDrawable(
					getResources().getDrawable(R.drawable.a_pro));
        }
        else if (mLevel >= Params.LEVEL_PRO ){
			((TextView)findViewById(R.id.tvGOScore)).setText(
					"[Level: Sniper, " + mLevel + "/" + mScore +"]");
			((TextView)findViewById(R.id.tvGOLevel)).setText(
					Params.master[Configure.generateDisplayMsg()]);
			((ImageView)findViewById(R.id.ivResult)).setImageDrawable(
					getResources().getDrawable(R.drawable.a_sniper));
        }
	}

	/**
	 * Play a clip and release its player once it has finished.
	 * @param player the player holding the clip
	 */
	private static void playOnce(MediaPlayer player){
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		player.start();
	}

	/**
	 * Click on each block of grid to hit the target.  A right hit adds 
	 * points and may grow the grid; a wrong hit costs one point.
	 * @param winner the position for highlight
	 * @param pos the position being touched
	 * @param count number of columns and rows of the grid
	 */
	private void processMove(int winner, int pos, int count){
		// The score is settled with the current grid size before the grid grows, so a hit is worth
		// the size of the grid that was tapped.
		setupScore(winner, pos, count);
		
		// A wrong tap leaves the grid and the winning cell unchanged. Only a hit rebuilds the
		// grid.
		if (pos == winner){
			int n = count;
			// Once count exceeds MAX_COUNT, the level stops rising and the grid keeps its size. It
			// is still rebuilt with a new winner.
			if (count <= Params.MAX_COUNT){

				// Grow the grid depending on the level reached
				if (mLevel < Params.LEVEL_ROOKIE){
					// Below LEVEL_ROOKIE every hit adds a row and a column, so level 0 on a 2x2
					// grid becomes 3x3.
					n++;
				} else if (mLevel < Params.LEVEL_VETERAN && mLevel % 3 == 0){
					// From here on the grid grows only on every third level, then on every fourth
					// in the next band. Levels at or above LEVEL_PRO never grow it.
					n++;
				} else if (mLevel >= Params.LEVEL_VETERAN && mLevel < Params.LEVEL_PRO
						&& mLevel % 4 == 0){
					n++;
				}
				// The level is tested before it is incremented, so the modulo checks use the level
				// being left.
				mLevel++;
		    	((TextView)findViewById(R.id.tvLevel)).setText(String.valueOf(mLevel));
			}
			Print.i("Grid size: " + n);
			setupUI(n);
		}
	}

	/**
	 * Update game scores, i.e. the score will be either incremented or 
	 * decremented base on touching grid item.
	 * @param winner the place to be highlighted
	 * @param pos the position being touched
	 * @param count number of columns and rows of the grid
	 */
	private void setupScore(int winner, int pos, int count){

		if (pos == winner){
			// A hit on a 4x4 grid adds 4 points, and every miss subtracts 1, so the score can go
			// negative.
			mScore += count;
		} else mScore--;

		((TextView)findViewById(R.id.tvScore)).setText(String.valueOf(mScore));
	}
	
	/**
	 * Prepare the game grid for display.
	 * @param count number of columns and rows of the grid
	 */
	private void setupUI(int count){
		// Each call picks a new winner and replaces both the adapter and the click listener. The
		// listener captures this winner and count, so taps are always judged against the grid
		// currently shown.
		int winner = Configure.generateWinner(count);
		GridAdapter adapter = new GridAdapter(getApplicationContext(), 
				this, count, winner);
		mGV.setGravity(Gravity.CENTER);
		mGV.setNumColumns(count);
        mGV.setAdapter(adapter);
        
        mGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                    int pos, long id) {
            	processMove(winner, pos, count);
            }
        });
	}
	/**
	 * Initialize app GUI and cache the screen size
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);       
        setContentView(R.layout.activity_main);
        this.setRequestedOrientation(
        		ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // mGV must be set here before any call to setupUI, which uses it without checking.
        mGV = findViewById(R.id.grid);
        showFirstPage();
        
		if (PersistentData.getInstance(
				getApplicationContext()).isFirstGame()){
			findViewById(R.id.ivPlay).setVisibility(View.VISIBLE);
			findViewById(R.id.ivHelp).setVisibility(View.VISIBLE);
		}

		// Cache screen information
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// GridAdapter reads SCREEN_HEIGHT to size the cells, so these values must be cached before
		// the first game starts.
		Params.SCREEN_WIDTH = size.x;
		Params.SCREEN_HEIGHT = size.y;
	}

	@Override
	public void onResume(){
		super.onResume();
	}

	/**
	 * Stop the countdown, so that no timer outlives the activity.
	 */
	@Override
	protected void onDestroy(){
		if (mTimer != null)
			mTimer.work = false;
		super.onDestroy();
	}

	/**
	 * Generate app menu for setting and in-game menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	/**
	 * Handle menu selection.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case R.id.menu_help:
	            showHelp();
	            break;
	        case R.id.menu_play:
	            newGame();
	            break;
    		default:
    			break;
	    }
	    return super.onOptionsItemSelected(item);
	}
	
	/**
	 * TimerThread class for decrementing the time count and display
	 * in the UI to help the game play.
	 */
	public class TimerThread extends Thread{
		/**
		 * The countdown starts from TIME_LIMIT every time a new TimerThread is created.
		 */
		int tick = Params.TIME_LIMIT;
		public volatile boolean work = true;
		@Override
		public void run(){
			// Setting work to false from the UI thread ends the loop after the current one-second
			// sleep.
			while (work){
				if (tick < 1){
					// Time's up
					this.work = false;
					// When time runs out, showScore is posted once. It must run on the UI thread
					// because it changes views.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
				    		showScore();
						}
					});
					// The continue re-checks work, which is now false, so the thread ends right
					// after posting showScore.
					continue;
				}
				// The tick is decremented before the sleep, so the new value appears about one
				// second later.
				tick--;
				
				try{
					// One tick per second
					Thread.sleep(1000L);
		        	// The text update runs later on the UI thread, after tick has moved on, so it
		        	// shows the value taken when the update is posted.
		        	final int left = tick;
		        	runOnUiThread(new Runnable() {
						@Override
						public void run() {
				    		((TextView)findViewById(R.id.tvTimer))
				    			.setText(String.valueOf(left));
						}
					});
				} catch (InterruptedException ex){
					Print.e("TimerThread: InterruptedException");
				}
			}
		}
	}
}
