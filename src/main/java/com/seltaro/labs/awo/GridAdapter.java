package com.seltaro.labs.awo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.seltaro.labs.awo.common.Params;
import com.seltaro.labs.awo.common.Print;

import java.util.Random;

public class GridAdapter extends BaseAdapter {	
	private String mColorDefault = null;
	private String mColorWinner = null;
	private int mCount = 0;
	private int mWinner = 0;
	private int mHeight = 0;
    private Context mContext;
    
    /**
     * GridAdapter Constructor
     * @param context the application context
     * @param act the activity holding the grid
     * @param count number of columns and rows of the grid
     * @param winner the position of right answer
     */
    public GridAdapter(Context context, Activity act, int count, int winner) {
    	mContext = context;
    	// The grid is square, so a count of 4 yields 16 items.
    	mCount = count*count;
    	mWinner = winner;

    	// obtain pixel height of grid
		int[] loc = new int[2];   // Location array: x, y
    	GridView grid 
    		= act.findViewById(R.id.grid);
    	grid.getLocationInWindow(loc);
    	
    	// Cell height is the screen space below the grid's top edge, minus a small allowance,
    	// split into count rows. For example, with a screen height of 1280, a top of 200 and a
    	// count of 4: (1280 - (200 + 4 + 4 + 8)) / 4 = 266 pixels.
    	mHeight = (Params.SCREEN_HEIGHT - (loc[1]+count+count+8))/count;

    	// Generate colors
    	// Different level of difficulty... by contrast
    	float fract = 10.0f;
    	// The grid side is compared with the level thresholds. A smaller fract gives a larger
    	// brightness gap, so small grids are easier to read.
    	if (count < Params.LEVEL_ROOKIE)
    		fract = 5.5f;
    	else if (count < Params.LEVEL_VETERAN)
    		fract = 6.5f;
    	else if (count < Params.LEVEL_PRO)
    		fract = 8.0f;
    		
    	// Seeding from the clock gives each grid a new base hue, saturation and brightness.
    	Random r = new Random(System.currentTimeMillis());
    	float[] pixelHSV = {r.nextInt(360), r.nextFloat(), r.nextFloat()};
    	// Saturation and brightness are kept within 0.3 to 0.9. Values above 0.9 are pulled down
    	// to 0.8.
    	if (pixelHSV[1] < 0.3) pixelHSV[1]=0.3f;
    	if (pixelHSV[2] < 0.3) pixelHSV[2]=0.3f;
    	if (pixelHSV[1] > 0.9) pixelHSV[1]=0.8f;
    	if (pixelHSV[2] > 0.9) pixelHSV[2]=0.8f;

    	mColorDefault = hsvToRgb(
    			pixelHSV[0]/360.0f, pixelHSV[1], pixelHSV[2]);
    	// making winner stands out with more contrast
    	// With fract 5.5 and v = 0.6, the winner's brightness becomes about 0.709. This can go
    	// past 1.0, for example 0.9 + 0.9 / 5.5 ≈ 1.06, and rgbToString caps each channel at ff.
    	pixelHSV[2] += pixelHSV[2] / fract;
    	mColorWinner = hsvToRgb(
    			pixelHSV[0]/360.0f, pixelHSV[1], pixelHSV[2]);
    	
    	// This keeps the last six characters after left-padding with zeros, so the value is always
    	// a six-digit hex color for parseColor.
    	mColorDefault = ("000000" + mColorDefault).substring(mColorDefault.length());
    	mColorWinner = ("000000" + mColorWinner).substring(mColorWinner.length());
    	Print.i("mColorDefault=#" + mColorDefault + ", mColorWinner=" + mColorWinner);
    }

    /**
     * Inflate the grid layout and show candidate blocks
     * @param position the location of grid to be inflated
     * @param convertView the recycled view, if any
     * @param parent the parent of inflated view
     * @return the view for the grid block
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {  
    	LayoutInflater li = (LayoutInflater)mContext.getSystemService(
    			Context.LAYOUT_INFLATER_SERVICE);
    	View grid = convertView;
    	
        // Only newly inflated views get a size. Every view, recycled or new, gets the color of
        // the position it now shows.
        if (convertView == null){   
            grid = li.inflate(R.layout.grid_item, null);
            grid.setLayoutParams(new AbsListView.LayoutParams(
            		AbsListView.LayoutParams.MATCH_PARENT, mHeight));
        }

        try{
            // The winning cell is identified by its adapter position.
            if (position != mWinner){
            	grid.setBackgroundColor(
            			Color.parseColor("#" + mColorDefault));
            } else {
            	grid.setBackgroundColor(
            			Color.parseColor("#" + mColorWinner));            	
            }
        } catch (IllegalArgumentException ex){
        	// An unparsable color leaves the cell's background as it is instead of crashing.
        	Print.e("GridAdapter::getView - Color # - " + 
        			"IllegalArgumentException " + ex.getLocalizedMessage());
        }
        
        return grid;
    }
    
    @Override
    public int getCount() {
        return mCount;
    }
    
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    /**
     * Obtain RGB color in form of HEX value
     * @param h the hue value
     * @param s the saturation
     * @param v the value (brightness)
     * @return the Html color value
     */
    private String hsvToRgb(float h, float s, float v){
   	
	    float r = 0, g = 0, b = 0;
	    // The hue is split into six sectors of 60 degrees each. For h = 1.0, i is 6 and falls
	    // through to the default, which matches sector 0 (red).
	    int i = (int) (h * 6);
	    float f = h * 6 - i;
	    float p = v * (1 - s);
	    float q = v * (1 - f * s);
	    float t = v * (1 - (1 - f) * s);

	    switch (i){
	        case 0:
	            r = v;
	            g = t;
	            b = p;
	            break;
	        case 1:
	            r = q;
	            g = v;
	            b = p;
	            break;
	        case 2:
	            r = p;
	            g = v;
	            b = t;
	            break;
	        case 3:
	            r = p;
	            g = q;
	            b = v;
	            break;
	        case 4:
	            r = t;
	            g = p;
	            b = v;
	            break;
	        case 5:
	            r = v;
	            g = p;
	            b = q;
	            break;
	        default:
	            r = v;
	            g = t;
	            b = p;
	            break;
	    }
	    
	    return rgbToString(r, g, b);
	}
  	public static String rgbToString(float r, float g, float b) {
	    // two hex digits per channel, capped at 0xff
	    String rs = String.format("%02x", Math.min(255, (int) (r * 256)));
	    String gs = String.format("%02x", Math.min(255, (int) (g * 256)));
	    String bs = String.format("%02x", Math.min(255, (int) (b * 256)));
	    return rs + gs + bs;
	  }
}
