// Part of a plain stand-in of the utility's customer-portal web service (stubs/server), not its back office.
package com.solsavo.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of a plain stand-in of the utility's customer-portal web service (not the real back office):
 * the seed data of one server instance. part(name) is stubs/server/data/NAME.json, read on first use;
 * endpoints change the returned objects in place, so a change lives as long as the server instance.
 * The data folder is the system property serverData, else stubs/server/data under the working folder.
 */
public class Store {
	final File dir;
	final Map<String, JSONObject> parts = new HashMap<String, JSONObject>();
	/** Files received by uploads, by stored name. */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	int counter = 1000;

	public Store() {
		this(new File(System.getProperty("serverData", "stubs/server/data")));
	}

	public Store(File dir) {
		this.dir = dir;
	}

	public synchronized JSONObject part(String name) {
		JSONObject o = parts.get(name);
		if (o == null) {
			try {
				o = new JSONObject(new String(Files.readAllBytes(new File(dir, name + ".json").toPath()), StandardCharsets.UTF_8));
			} catch (Exception e) {
				throw new IllegalStateException("no seed data " + new File(dir, name + ".json"), e);
			}
			parts.put(name, o);
		}
		return o;
	}

	/** A new number for ids (payments, requests, messages). */
	public synchronized int nextId() {
		return ++counter;
	}

	/** A new number for ids of the kind that key names in array: one above the largest there, so it repeats none of the seed's. */
	public static int nextId(JSONArray array, String key) {
		int max = 0;
		for (int i = 0; i < array.length(); i++) max = Math.max(max, array.optJSONObject(i).optInt(key));
		return max + 1;
	}

	/** The first object of array whose field key equals value (ignoring case), or null. */
	public static JSONObject find(JSONArray array, String key, String value) {
		if (array == null || value == null) return null;
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (o != null && value.trim().equalsIgnoreCase(o.optString(key).trim())) return o;
		}
		return null;
	}

	/** A copy of array with only the objects whose field key equals value. */
	public static JSONArray filter(JSONArray array, String key, String value) {
		JSONArray out = new JSONArray();
		if (array == null) return out;
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (o != null && o.optString(key).equalsIgnoreCase(value)) out.put(o);
		}
		return out;
	}

	/** {"KEY": value} as text; value may be a JSON array/object or a string. */
	public static String wrap(String key, Object value) {
		try {
			return new JSONObject().put(key, value).toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** True when every named field is present and not blank. */
	public static boolean has(Map<String, String> params, String... names) {
		for (String n : names) {
			String v = params.get(n);
			if (v == null || v.trim().isEmpty()) return false;
		}
		return true;
	}
}
