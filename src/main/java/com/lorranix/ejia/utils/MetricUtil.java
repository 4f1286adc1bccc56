package com.lorranix.ejia.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class MetricUtil {
	public static int getDip(Context c, float f) {
		Resources r = c.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f,
				r.getDisplayMetrics());
		return (int) px;
	}
	
	 public static int DipToPixels(Context context, int dp)  
	    {  
	        int px = 0;  
	        float scale = context.getResources().getDisplayMetrics().density;  
	        px = (int)(dp * scale + 0.5f);  
	        return px;  
	    }  
	      
	    public static float PixelsToDip(Context context, int px)  
	    {  
	        float dip = 0;  
	        float scale = context.getResources().getDisplayMetrics().density;  
	        dip = px/scale;  
	        return dip;  
	    }  
}
