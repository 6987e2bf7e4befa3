/*
 * Wraps android.util.Log at the info, debug, warning and error levels, each with and without a
 * Throwable, and writes output only while Utility.DEBUG_MODE is true.
 */
package co.dorrilia.abc.application;

import android.util.Log;

import co.dorrilia.utility.Utility;

public class ABCFamilyLog {
		
	public static void i(String TAG, String msg, Throwable tr){
		if(Utility.DEBUG_MODE) Log.i(TAG, msg, tr);
	}
	
	public static void i(String TAG, String msg){
		if(Utility.DEBUG_MODE) Log.i(TAG, msg);
	}
	
	public static void d(String TAG, String msg, Throwable tr){
		if(Utility.DEBUG_MODE) Log.d(TAG, msg, tr);
	}
	
	public static void d(String TAG, String msg){
		// This is the only overload that checks its message: a null or empty msg logs a fixed
		// placeholder line instead.
		if(Utility.DEBUG_MODE)
			if(msg != null && !msg.equalsIgnoreCase(""))
				Log.d(TAG, msg);
			else
				Log.d(TAG, "ABCFamilyLog - message is empty");
	}
	
	public static void w(String TAG, String msg, Throwable tr){
		if(Utility.DEBUG_MODE) Log.w(TAG, msg, tr);
	}
	
	public static void w(String TAG, String msg){
		if(Utility.DEBUG_MODE) Log.w(TAG, msg);
	}
	
	public static void e(String TAG, String msg, Throwable tr){
		if(Utility.DEBUG_MODE) Log.e(TAG, msg, tr);
	}
	
	public static void e(String TAG, String msg){
		if(Utility.DEBUG_MODE) Log.e(TAG, msg);
	}
	
}
