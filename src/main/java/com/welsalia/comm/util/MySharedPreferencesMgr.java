/*
 * Stores and reads int, boolean, String and long values in one private SharedPreferences file
 * through static methods that share a single static instance. init builds that instance. Every
 * getter and setter first builds it from the application instance and the current fileName if none
 * exists yet. Each write uses commit, which writes synchronously before returning.
 */
package com.welsalia.comm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.welsalia.comm.AHZYApplication;

/**
 * @description : SharedPreferencesMgr
 */
public class MySharedPreferencesMgr {

	// 隐私协议
	public static final String AGREEMENT_FLAG = "agreement_flag";
	// 字体路径
	public static final String FONT_PATH = "font_path";

	/**
	 * Only init calls this private constructor; it fills the static fields, so the new object
	 * itself is discarded.
	 */
	private MySharedPreferencesMgr(Context ctx,String fileName) {
		context = ctx;
		sPrefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	/**
	 * Set once from x.app().getPackageName() when the class initialises; init replaces it.
	 */
	public static String fileName = x.app().getPackageName();

	/**
	 * Calling init again switches every later call to the new file.
	 */
	public static void init(Context ctx,String fileName) {
		MySharedPreferencesMgr.fileName = fileName ;
		new MySharedPreferencesMgr(ctx,MySharedPreferencesMgr.fileName);
	}

	private static Context context;

	private static SharedPreferences sPrefs;

	public static int getInt(String key, int defval) {
		if (sPrefs == null) {
			MySharedPreferencesMgr.init(AHZYApplication.getInstance(), fileName);
		}
		return sPrefs.getInt(key, defval);
	}

	public static void setInt(String key, int val) {
		if (sPrefs == null) {
			MySharedPreferencesMgr.init(AHZYApplication.getInstance(), fileName);
		}
		sPrefs.edit().putInt(key, val).commit();
	}

	public static boolean getBoolean(String key, boolean defval) {
		if (sPrefs == null) {
			MySharedPreferencesMgr.init(AHZYApplication.getInstance(), fileName);
		}
		return sPrefs.getBoolean(key, defval);
	}

	public static void setBoolean(String key, boolean val) {
		if (sPrefs == null) {
			MySharedPreferencesMgr.init(AHZYApplication.getInstance(), fileName);
		}
		sPrefs.edit().putBoolean(key, val).commit();
	}

	public static String getString(String key, String defval) {
		if (sPrefs == null) {
			MySharedPreferencesMgr.init(AHZYApplication.getInstance(), fileName);
		}
		return sPrefs.getString(key, defval);
	}

	public static void setString(String key, String val) {
		if (sPrefs == null) {
			MySharedPreferencesMgr.init(AHZYApplication.getInstance(), fileName);
		}
		sPrefs.edit().putString(key, val).commit();
	}

	public static void setLong(String key, long val) {
		if (sPrefs == null) {
			MySharedPreferencesMgr.init(AHZYApplication.getInstance(), fileName);
		}
		sPrefs.edit().putLong(key, val).commit();
	}

	public static long getLong(String key) {

		if (sPrefs == null) {
			MySharedPreferencesMgr.init(AHZYApplication.getInstance(), fileName);
		}
		// Unlike the other getters, getLong takes no default and returns 0 for a missing key.
		return sPrefs.getLong(key, 0);
	}

	public static void removeKey(String key) {
		if (sPrefs == null) {
			MySharedPreferencesMgr.init(AHZYApplication.getInstance(), fileName);
		}
		// commit reports whether the removal was written, and that result is only logged.
		boolean isRemove = sPrefs.edit().remove(key).commit();
		Log.i("db", "removeKey " + key + " isRemove:" + isRemove);
	}

	public static void clearKey(){
		if (sPrefs == null) {
			MySharedPreferencesMgr.init(AHZYApplication.getInstance(), fileName);
		}
		// clear removes every key in this file, not only the keys declared above.
		sPrefs.edit().clear().commit();
	}
}
