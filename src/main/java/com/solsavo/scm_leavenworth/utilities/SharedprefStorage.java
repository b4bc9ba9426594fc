/*
 * Singleton wrapper over the SharedPreferences file named by Constant.SHARED_PREF, saving and
 * loading strings, ints and booleans with fixed defaults for missing keys. Each getInstance call
 * fetches the shared static prefs again from the given Context. So getInstance must run before any
 * load or save, including the static loadPreferences.
 */
package com.solsavo.scm_leavenworth.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedprefStorage {

	private static SharedPreferences prefs;

	private SharedprefStorage() {
	}

	private static SharedprefStorage _instance;

	public static SharedprefStorage getInstance(Context context) {
		// Mode 0 is Context.MODE_PRIVATE.
		prefs = context.getSharedPreferences(Constant.SHARED_PREF, 0);
		if (_instance == null) {
			_instance = new SharedprefStorage();
		}
		return _instance;
	}


	public void savePreferences(String key, String value)
	{
		SharedPreferences.Editor editor=prefs.edit();
		editor.putString(key, value);
		// commit writes to disk synchronously on the calling thread, and its success result is
		// ignored.
		editor.commit();
	}

	public  static String loadPreferences(String key)
	{
		String value=prefs.getString(key, "");
		return value;
	}

	public String loadPreferencesforquestion(String key)
	{
		String value=prefs.getString(key, "Select");
		return value;
	}

	public int loadPreferencesInt(String key)
	{
		// Integer.MIN_VALUE marks a missing key; use iscontains to tell it apart from a stored
		// value equal to it.
		int value=prefs.getInt(key, Integer.MIN_VALUE);
		return value;
	}

	public boolean loadPreferencesBoolean(String key)
	{
		boolean value=prefs.getBoolean(key, false);
		return value;
	}

	public void savePreferences(String key, int value)
	{
		SharedPreferences.Editor editor=prefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public void savePreferences(String key, boolean value)
	{
		SharedPreferences.Editor editor=prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public  boolean iscontains(String key)
	{
		return prefs.contains(key);
	}
	
	public void removePrefrence(String key)
	{
		SharedPreferences.Editor editor=prefs.edit();
		editor.remove(key);
		editor.commit();
	}
	
	
}
