/*
 * Builds and caches ribbon command icons that fade when disabled or pressed. On the first
 * getDrawable call with an empty cache, prepareDrawableCache walks every resource array in
 * mDrawableIds and wraps each referenced drawable through getEnableStateDrawable, keyed by its
 * resource id. Later calls hand out a new Drawable from the cached entry's constant state, so
 * callers get their own instance while the static cache is shared process-wide.
 */
package com.privenex.office.ribbon.resourcepool;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.SparseArray;

import com.prilaria.office.reader.team.R;

public class RibbonResourcePoolManager {
	/**
	 * Each entry is a typed array of drawable resource ids; an id that appears in several arrays
	 * is cached only once.
	 */
	private static int mDrawableIds[] = { R.array.array_ribbon_common_command_resource,
		R.array.array_ribbon_property_command_resource,
		R.array.array_ribbon_document_command_resource,
		R.array.array_ribbon_sheet_command_resource,
		R.array.array_ribbon_slide_command_resource,
		R.array.array_ribbon_pdf_command_resource};
	
	private static SparseArray<Drawable> mDrawableMap = new SparseArray<Drawable>();
	
	
	public static Drawable getDrawable(Context context, int nResId){
		
		if(mDrawableMap.size() == 0){
			prepareDrawableCache(context);
		}
		
		Drawable cached = mDrawableMap.get(nResId);
		// Ids not listed in any array give null rather than falling back to a resource lookup.
		return cached == null ? null : cached.getConstantState().newDrawable();	
	}
	
	public static void prepareDrawableCache(Context context){
		
		for(int i=0; i < mDrawableIds.length; i++){
			TypedArray tArr = context.getResources().obtainTypedArray(mDrawableIds[i]);
			Drawable[] dr = new Drawable[tArr.length()];
			
			for(int k = 0; k < tArr.length(); k++) {
				
				int nResId = tArr.getResourceId(k, 0);
				
				// Zero means the array slot did not resolve to a resource, so it is skipped.
				if(nResId == 0)
					continue;
				
				if(mDrawableMap.indexOfKey(nResId) < 0){
					mDrawableMap.put(nResId, getEnableStateDrawable(context,nResId));
				}
				
	        }
			// recycle returns the TypedArray for reuse, so it must not be read after this.
			tArr.recycle();
		}
	}
   
    public static StateListDrawable getEnableStateDrawable( Context activity, int nResID )
    {
        // 255 * 0.3 = 76.5, which the int cast turns into alpha 76 of 255.
        final float DISABLED_ALPHA = 0.3f;

        StateListDrawable states = new StateListDrawable();
        Drawable preDrawable = activity.getResources().getDrawable( nResID );

        // A resource that already defines its own states is returned as is, without the faded
        // variants.
        if(preDrawable instanceof StateListDrawable){
        	states = (StateListDrawable) preDrawable;
        }else{
	        // mutate keeps later changes off the state shared by other drawables from the same
	        // resource; the cast assumes any resource that is not a state list is a bitmap.
	        BitmapDrawable normal = (BitmapDrawable)preDrawable.mutate();
	        // From Lollipop a second mutated copy takes the alpha directly; on older versions the
	        // fade is baked into a new ARGB_8888 bitmap drawn through a translucent Paint.
	        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
	        	 BitmapDrawable press = (BitmapDrawable) activity.getResources().getDrawable(nResID).mutate();
	        	 press.setAlpha( (int)( 255 * DISABLED_ALPHA ));
	        	 states.addState( new int[]{ -android.R.attr.state_enabled }, press );
	        	 // Disabled and pressed both show the same faded image.
	        	 states.addState(new int[]{android.R.attr.state_pressed}, press);
	        }else{
	        	 Bitmap press = BitmapFactory.decodeResource(activity.getResources(), nResID);
	        	 Bitmap mutablebitmap = Bitmap.createBitmap(press.getWidth(), press.getHeight(), Bitmap.Config.ARGB_8888);
	        	 Canvas b = new Canvas(mutablebitmap);
	        	             	  
	        	 Paint alphaPaint = new Paint();
	        	 
	        	 alphaPaint.setAlpha((int)( 255 * DISABLED_ALPHA ));
	        	              	  
	        	 b.drawBitmap(press, 0, 0, alphaPaint);

	        	 states.addState(new int[]{ -android.R.attr.state_enabled }, new BitmapDrawable(activity.getResources(), mutablebitmap));
	        	 states.addState( new int[]{android.R.attr.state_pressed}, new BitmapDrawable(activity.getResources(), mutablebitmap));
	        }
	
	        // The empty state set matches any state and a StateListDrawable uses the first match,
	        // so this default must come after the disabled and pressed entries or it would hide
	        // them.
	        states.addState( new int[]{}, normal );
        }
        
        return states;
    }
}
