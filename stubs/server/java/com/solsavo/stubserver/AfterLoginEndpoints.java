// Part of a plain stand-in of the utility's customer-portal web service (stubs/server), not its back office.
package com.solsavo.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of a plain stand-in of the utility's customer-portal web service (not the real back office):
 * the after-login features (usage, footprint, electric vehicles, energy efficiency, my account,
 * my home, messages, connect me, service requests, settings, smart home and thermostats). Their
 * seed data is stubs/server/data/after_login.json, keyed by customer and account number; users,
 * accounts and promotions are the core's (portal.json), so a saved profile, password, user id or
 * added account is what the core's login and profile see. This class registers the areas and
 * holds the helpers they share.
 */
class AfterLoginEndpoints {

	static void register(PortalServer s) {
		UsageEndpoints.register(s);
		AccountEndpoints.register(s);
		RequestEndpoints.register(s);
		EfficiencyEndpoints.register(s);
		SmartHomeEndpoints.register(s);
	}

	static JSONObject data(Store st) throws Exception {
		return st.part("after_login");
	}

	/** The core's seed data (portal.json): users, accounts and promotions are shared with it. */
	static JSONObject portal(Store st) {
		try {
			return st.part("portal");
		} catch (IllegalStateException e) {
			return new JSONObject();
		}
	}

	static JSONArray portalList(Store st, String key) {
		JSONArray a = portal(st).optJSONArray(key);
		return a == null ? new JSONArray() : a;
	}

	/** The core's account record of a number (AccountNumber or UtilityAccountNumber), or null. */
	static JSONObject coreAccount(Store st, String number) throws Exception {
		JSONArray all = portalList(st, "accounts");
		JSONObject a = find(all, "AccountNumber", number.trim());
		return a != null ? a : find(all, "UtilityAccountNumber", number.trim());
	}

	/**
	 * The after-login record of the account asked for (AccountNumber, else UtilityAccountNumber), or
	 * null when the core does not know the account. It is made from the "newAccount" template on
	 * first use, and its identity fields (owner, address, meter types) are copied from the core's record.
	 */
	static JSONObject account(Store st, Map<String, String> p) throws Exception {
		String n = p("AccountNumber", p).trim();
		JSONObject core = n.isEmpty() ? null : coreAccount(st, n);
		if (core == null && !p("UtilityAccountNumber", p).trim().isEmpty()) core = coreAccount(st, p("UtilityAccountNumber", p));
		return core == null ? null : ext(st, core);
	}

	static JSONObject ext(Store st, JSONObject core) throws Exception {
		JSONObject accounts = data(st).getJSONObject("accounts");
		String n = core.optString("AccountNumber"), types = core.optString("MeterType");
		JSONObject a = accounts.optJSONObject(n);
		if (a == null) {
			a = copy(data(st).getJSONObject("newAccount"));
			JSONObject base = a.getJSONObject("DailyBase"), bases = new JSONObject();
			JSONArray meters = new JSONArray();
			for (String t : types.split("\\s*,\\s*")) {
				if (!base.has(t)) continue;
				bases.put(t, base.getDouble(t));
				meters.put(new JSONObject().put("MeterNumber", t + "-" + n).put("MeterType", t).put("IsAMI", true));
			}
			a.put("AccountNumber", n).put("DailyBase", bases).put("Meters", meters);
			accounts.put(n, a);
		}
		return a.put("CustomerId", core.optString("CustomerId")).put("UtilityAccountNumber", core.optString("UtilityAccountNumber", n))
				.put("Street", core.optString("Address")).put("City", core.optString("City")).put("State", core.optString("State"))
				.put("ZipCode", core.optString("ZipCode")).put("Latitude", core.optDouble("Latitude", 47.5962))
				.put("Longitude", core.optDouble("Longitude", -120.6615)).put("AddressId", core.optString("AddressId")).put("MeterType", types);
	}

	/** The core's user record (name, email, phones, security answers, user id, password) of CustomerId, else of the account's owner, or null. */
	static JSONObject customer(Store st, Map<String, String> p) throws Exception {
		JSONArray users = portalList(st, "users");
		JSONObject u = p("CustomerId", p).trim().isEmpty() ? null : find(users, "CustomerId", p("CustomerId", p).trim());
		if (u != null) return u;
		JSONObject a = account(st, p);
		return a == null || a.optString("CustomerId").isEmpty() ? null : find(users, "CustomerId", a.optString("CustomerId"));
	}

	/** The after-login record of a customer (mailing address, marketing preferences), made from "newCustomer" on first use. */
	static JSONObject customerExt(Store st, JSONObject user) throws Exception {
		JSONObject customers = data(st).getJSONObject("customers");
		String id = user.optString("CustomerId");
		if (!customers.has(id)) {
			JSONObject c = copy(data(st).getJSONObject("newCustomer")), home = coreAccount(st, user.optString("DefaultAccount"));
			if (home != null)
				c.getJSONObject("Communication").put("Address1", home.optString("Address")).put("City", home.optString("City"))
						.put("State", home.optString("State")).put("ZipCode", home.optString("ZipCode"));
			customers.put(id, c);
		}
		return customers.getJSONObject(id);
	}

	/** The after-login records of a customer's accounts, in the core's order. */
	static JSONArray accountsOf(Store st, String customerId) throws Exception {
		JSONArray out = new JSONArray(), all = portalList(st, "accounts");
		for (int i = 0; i < all.length(); i++)
			if (all.getJSONObject(i).optString("CustomerId").equals(customerId)) out.put(ext(st, all.getJSONObject(i)));
		return out;
	}

	/** Gives an account to a customer ("" takes it away), in the core's account and user records. */
	static void link(Store st, String accountNumber, String customerId) throws Exception {
		JSONObject core = coreAccount(st, accountNumber);
		String old = core.optString("CustomerId");
		core.put("CustomerId", customerId);
		JSONArray users = portalList(st, "users");
		for (int i = 0; i < users.length(); i++) {
			JSONObject u = users.getJSONObject(i);
			JSONArray list = u.optJSONArray("Accounts");
			if (list == null) continue;
			if (u.optString("CustomerId").equals(old))
				for (int j = list.length() - 1; j >= 0; j--) if (list.optString(j).equals(accountNumber)) list.remove(j);
			if (u.optString("CustomerId").equals(customerId)) list.put(accountNumber);
			if (u.optString("CustomerId").equals(old) && u.optString("DefaultAccount").equals(accountNumber) && list.length() > 0)
				u.put("DefaultAccount", list.optString(0));
		}
		ext(st, core);
	}

	/** The promotions: the core's list (shared with the pre-login screens) and the after-login extras. */
	static JSONArray promotions(Store st) throws Exception {
		JSONArray all = new JSONArray(), core = portalList(st, "promotions"), extra = data(st).getJSONArray("promotions");
		for (int i = 0; i < core.length(); i++) all.put(core.get(i));
		for (int i = 0; i < extra.length(); i++) all.put(extra.get(i));
		return all;
	}

	static String p(String name, Map<String, String> p) {
		String v = p.get(name);
		return v == null ? "" : v;
	}

	/** [{"Status":status,"Message":message}] */
	static String status(String status, String message) throws Exception {
		return new JSONArray().put(new JSONObject().put("Status", status).put("Message", message)).toString();
	}

	static String ok(String message) throws Exception {
		return status("1", message);
	}

	static String fail(String message) throws Exception {
		return status("0", message);
	}

	/** {"METHODResult": "<value as JSON text>"}: the nested JSON-in-a-string answer the handlers read. */
	static String result(String method, Object value) {
		return Store.wrap(method + "Result", String.valueOf(value));
	}

	/** A JSON array or object copied, so an answer never hands out the stored object. */
	static JSONObject copy(JSONObject o) throws Exception {
		return new JSONObject(o.toString());
	}

	/** The first array element whose field key equals value, or null. */
	static JSONObject find(JSONArray a, String key, String value) {
		return Store.find(a, key, value);
	}

	/** Sets each field of target named in params from the request (names matched case-insensitively). */
	static void copyFields(Map<String, String> p, JSONObject target, String... names) throws Exception {
		for (String n : names) if (p.containsKey(n)) target.put(n, p.get(n));
	}

	static boolean yes(String v) {
		return v != null && (v.equalsIgnoreCase("true") || v.equals("1") || v.equalsIgnoreCase("yes") || v.equalsIgnoreCase("Y"));
	}

	// ------------------------------------------------------------------ dates and readings

	static String fmt(String pattern, Date d) {
		return new SimpleDateFormat(pattern, Locale.US).format(d);
	}

	/** MM/dd/yyyy (the app's usual form) or yyyy-MM-dd; today when blank or unreadable. */
	static Calendar date(String text) {
		Calendar c = Calendar.getInstance();
		for (String f : new String[]{"MM/dd/yyyy", "yyyy-MM-dd", "M/d/yyyy"}) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(f, Locale.US);
				sdf.setLenient(false);
				c.setTime(sdf.parse(text.trim()));
				return c;
			} catch (Exception e) {
				// next form
			}
		}
		c.setTime(new Date());
		return c;
	}

	/** A repeatable number in [0,1) for a key: the "noise" of generated readings. */
	static double noise(String key) {
		long h = 1125899906842597L;
		for (int i = 0; i < key.length(); i++) h = 31 * h + key.charAt(i);
		h ^= (h >>> 33);
		h *= 0xff51afd7ed558ccdL;
		h ^= (h >>> 33);
		return (h >>> 11) / (double) (1L << 53);
	}

	/** Seasonal factor of a month (0-11): power and gas peak in winter, water and solar in summer. */
	static double season(String type, int month) {
		double winter = Math.cos(2 * Math.PI * month / 12.0);
		if (type.equals("W") || type.equals("PV")) return 1 - 0.35 * winter;
		if (type.equals("G")) return 1 + 0.6 * winter;
		return 1 + 0.25 * winter;
	}

	/** One day's reading of a meter type for an account: base x season x a repeatable wobble. */
	static double daily(JSONObject account, String type, Calendar day) throws Exception {
		double base = account.getJSONObject("DailyBase").optDouble(type, 0);
		String key = account.optString("AccountNumber") + type + fmt("yyyyMMdd", day.getTime());
		return base * season(type, day.get(Calendar.MONTH)) * (0.8 + 0.4 * noise(key));
	}

	/** Share of a day's reading in an hour (sums to 1 over 24 hours): morning and evening peaks, solar at noon. */
	static double hourShare(String type, int hour) {
		double sum = 0;
		for (int h = 0; h < 24; h++) sum += hourShape(type, h);
		return hourShape(type, hour) / sum;
	}

	static double hourShape(String type, int hour) {
		if (type.equals("PV")) {
			double x = (hour - 12.5) / 3.2;
			return hour < 6 || hour > 19 ? 0 : Math.exp(-x * x);
		}
		double m = (hour - 7.5) / 1.5, e = (hour - 19) / 2.0;
		return 0.5 + Math.exp(-m * m) + 1.4 * Math.exp(-e * e);
	}

	static String num(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	/** Weather fields of a day, as the usage and generation parsers read them. */
	static JSONObject weather(JSONObject row, Calendar day) throws Exception {
		int m = day.get(Calendar.MONTH);
		double n = noise("wx" + fmt("yyyyMMdd", day.getTime()));
		int high = (int) Math.round(58 - 24 * Math.cos(2 * Math.PI * m / 12.0) + 8 * n);
		int low = high - 14 - (int) (6 * n);
		String sky = n < 0.45 ? "clear" : n < 0.75 ? "partlycloudy" : n < 0.9 ? "cloudy" : "rain";
		return row.put("High_fahrenheit", "" + high).put("Low_fahrenheit", "" + low)
				.put("Maxhumidity", "" + (60 + (int) (30 * n))).put("Minhumidity", "" + (25 + (int) (20 * n)))
				.put("Avehumidity", "" + (45 + (int) (25 * n))).put("Icon", sky).put("Icon_url", "")
				.put("IsWeatherEnable", "true");
	}

	// ------------------------------------------------------------------ simple XML fields

	/**
	 * The records of a flat XML text such as &lt;Family&gt;&lt;Member&gt;&lt;FirstName&gt;A&lt;/FirstName&gt;...
	 * as objects of their leaf fields; a root holding leaves only gives one record.
	 */
	static JSONArray xmlRows(String xml) throws Exception {
		JSONArray out = new JSONArray();
		if (xml == null) return out;
		Matcher root = Pattern.compile("<(\\w+)>(.*)</\\1>", Pattern.DOTALL).matcher(xml.trim());
		if (!root.matches()) return out;
		String body = root.group(2);
		Matcher child = Pattern.compile("<(\\w+)>(.*?)</\\1>", Pattern.DOTALL).matcher(body);
		JSONObject flat = new JSONObject();
		while (child.find()) {
			if (child.group(2).contains("<")) out.put(leaves(child.group(2)));
			else flat.put(child.group(1), child.group(2));
		}
		if (flat.length() > 0) out.put(flat);
		return out;
	}

	static JSONObject leaves(String xml) throws Exception {
		JSONObject o = new JSONObject();
		Matcher m = Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(xml);
		while (m.find()) o.put(m.group(1), m.group(2));
		return o;
	}
}
