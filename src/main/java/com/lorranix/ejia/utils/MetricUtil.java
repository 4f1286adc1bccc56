/*
 * Converts between dp and pixels using the display metrics of the context.
 */
package com.lorranix.ejia.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class MetricUtil {
	public static int getDip(Context c, float f) {
		Resources r = c.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f,
				r.getDisplayMetrics());
		// Truncates toward zero, while DipToPixels rounds.
		return (int) px;
	}
	
	 public static int DipToPixels(Context context, int dp)  
	    {  
	        float scale = context.getResources().getDisplayMetrics().density;  
	        // Adding 0.5 rounds a non-negative result to the nearest pixel. For example, 3 dp at
	        // density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
	        return (int)(dp * scale + 0.5f);  
	    }  
	      
	    public static float PixelsToDip(Context context, int px)  
	    {  
	        float scale = context.getResources().getDisplayMetrics().density;  
	        // Float division with no rounding.
	        return px/scale;  
	    }  
}
