/*
 * Static Android helpers used by the HTTP module for device classification, screen size in pixels
 * or dp, network status, and the Volley disk cache directory under the app's cache folder.
 * getMakeVolleyCachePath creates the "volley_cache" directory, and clearVollyCache removes it
 * through the recursive deleteDir.
 */
package com.privenex.httpmodule.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;

public class PoHttpUtils {
    public static int getScreenSize(Context context)
    {
    	int size = context.getResources().getConfiguration().screenLayout;

    	// The mask keeps only the size bits of screenLayout and drops the other layout flags.
    	return size & Configuration.SCREENLAYOUT_SIZE_MASK;
    }
    
    public static boolean isPhone(Context context)
    {
    	int size = getScreenSize(context);
    	
    	// Only SMALL and NORMAL count as a phone, so LARGE, XLARGE and an undefined size all make
    	// isTablet return true.
    	if( size == Configuration.SCREENLAYOUT_SIZE_NORMAL || size == Configuration.SCREENLAYOUT_SIZE_SMALL )
    		return true;
    	
    	return false;
    }
    
    
    
    public static boolean isTablet(Context context)
    {
    	return !isPhone(context);
    }
    
    public static boolean isAmazonDevice()
    {
    	// Equality is exact and case-sensitive, so a manufacturer string such as "amazon" does not
    	// match.
    	return Build.MANUFACTURER.equals("Amazon");
    }
    
    public static boolean isKindleFire()
    {
    	if( isAmazonDevice() )
    		return (Build.MODEL.equals("Kindle Fire") || Build.MODEL.startsWith("KF"));
    	return false;
    }
    
    /**
     * An Amazon device counts as a phone whenever its model fails the Kindle Fire test, so every
     * Amazon device is exactly one of the two.
     */
    public static boolean isKindlePhone()
    {
    	if( isAmazonDevice() )
    		return !(Build.MODEL.equals("Kindle Fire") || Build.MODEL.startsWith("KF"));
    	return false;
    }

    public static Point getScreenSize(Activity activity, boolean bToDPI)
    {
    	Point size = new Point();
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        // Display.getSize exists from API 11, and older releases fall back to the deprecated
        // getWidth and getHeight.
        if( checkEnableVersion(11) )
        	display.getSize(size);
        else
        {
            @SuppressWarnings("deprecation")
			int width = display.getWidth();
            @SuppressWarnings("deprecation")
			int height = display.getHeight();
            size.x = width;
            size.y = height;
        }
        
        if(bToDPI)
        {
        	// Dividing by the system density and truncating gives dp values, for example 1080 px
        	// at density 3.0 becomes 360.
        	size.x = (int)PoHttpUtils.convertPixelToDp(size.x);
        	size.y = (int)PoHttpUtils.convertPixelToDp(size.y);
        }
        
        return size;
    }
    
    public static double convertDpToPixel(int dp)
    {
    	// Uses the system display density, for example 16 dp at density 2.0 gives 32.0 px.
    	return dp * Resources.getSystem().getDisplayMetrics().density;
    }
    
    public static double convertPixelToDp(int px)
    {
    	return px / Resources.getSystem().getDisplayMetrics().density;
    }
    
    public static boolean checkEnableVersion(int checkVersion)
    {
    	int currentVersion = android.os.Build.VERSION.SDK_INT;
    	return currentVersion >= checkVersion;
    }
    
	
    /**
	 * Check Network Status 
	 * @param context
	 * @return true/false Connect status
	 */
	public static boolean isNetworkEnable(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileInfo = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo bluetoothInfo = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_BLUETOOTH);
		NetworkInfo wimaxInfo = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
		NetworkInfo ethernet = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);

		boolean connectable = false; // unconnectable
		// This first test passes when any of the five network types exists and reports
		// isAvailable.
		if (
				(mobileInfo != null && (mobileInfo == null || mobileInfo.isAvailable())) ||
				(wifiInfo != null && (wifiInfo == null || wifiInfo.isAvailable())) ||
				(bluetoothInfo != null && (bluetoothInfo == null || bluetoothInfo.isAvailable())) ||
				(wimaxInfo != null && (wimaxInfo == null || wimaxInfo.isAvailable())) ||
				(ethernet != null && (ethernet == null || ethernet.isAvailable()))
		) // is available
		{
			// The method returns true only if at least one network type also reports isConnected.
			if (
					(mobileInfo != null && mobileInfo.isConnected()) ||
					(wifiInfo != null && wifiInfo.isConnected()) ||
					(bluetoothInfo != null && bluetoothInfo.isConnected()) ||
					(wimaxInfo != null && wimaxInfo.isConnected()) ||
					(ethernet != null && ethernet.isConnected())
			)
				connectable = true;
		}

		return connectable;
	}

	
	public static File getMakeVolleyCachePath( Context context ){
		File cache = context.getCacheDir();
		String cachePath = cache.getAbsolutePath();
		cachePath += "/volley_cache";
		File volleyCacheDir = new File( cachePath );
		// The result of mkdir is not checked, so the returned File may not exist if creation
		// fails.
		if( !volleyCacheDir.exists() )
			volleyCacheDir.mkdir();
		return volleyCacheDir;
	}
	
	
	public static void clearVollyCache( Context context ){
		File cache = context.getCacheDir();
		
		if( cache.exists() ){
			if( cache.exists() ){
				String[] filelist = cache.list();
				if( filelist != null ){
					for( String name : filelist ){
						// Only an entry named exactly "volley_cache" in the cache directory is
						// removed, and other cache files stay.
						if(name.equals("volley_cache")){
							deleteDir(new File(cache, name));
						}
					}
				}
			}
		}
	}
	
	/**
	 * Deletes depth first, removing the children before the directory itself, and returns false
	 * for null input.
	 */
	public static boolean deleteDir(File dir) {
		boolean check=false;
		if (dir!=null && dir.isDirectory()) {
			String[] children = dir.list();
			// If list() returns null, nothing is deleted and the method returns false.
			if(children!=null){
				for (int i=0; i<children.length; i++) {
					boolean success = deleteDir(new File(dir, children[i]));
					// The first child that fails stops the walk, so the children already removed
					// stay deleted and the directory itself remains.
					if (!success) {
						return false;
					}
				}
				check=dir.delete();
			}
		}
		else if (dir!=null) {
			// plain files inside the directory are deleted directly
			check=dir.delete();
		}
		return check;
	}
}
