package com.solsavo.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.Map;

import static com.solsavo.stubserver.AfterLoginEndpoints.*;

/**
 * Part of a plain stand-in of the utility's customer-portal web service (not the real back office):
 * usage. Readings are not stored: each is computed from the account's meters and daily bases in
 * after_login.json, the date and the meter type (see AfterLoginEndpoints.daily), so the same
 * request always gets the same numbers.
 * Usage series (the usage screen's power, water and gas view reads them): GetUsage, GetUsageGenerationMob,
 * GetWaterUsageMob, GetGasUsageMob, GetNetUsageGenerationMob, GetGasDaily, GetGasMonthly,
 * GetNetUsageSeason and GetUsageSeason take AccountNumber, a meter type (MeterType or Type: E, W, G,
 * PV, N or power/water/gas/solar/net; else taken from the method name), an interval (UsageType,
 * Interval or Mode: MI/H/D/M/S or minute/hourly/daily/monthly/seasonal; else from the method
 * name, else hourly) and Date (MM/dd/yyyy, default today), and answer {"METHODResult": "[rows]"}.
 */
class UsageEndpoints {

	static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
	static final String[] DAYS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

	static void register(PortalServer s) {
		s.register("GetMultiMeterMob", UsageEndpoints::multiMeter);
		s.register("GetGeneratedAndExpectedMob", UsageEndpoints::generation);
		s.register("GetUsageRange", (p, st) -> {
			JSONObject a = account(st, p);
			return result("GetUsageRange", a == null ? new JSONArray() : data(st).getJSONArray("usageRanges"));
		});
		s.register("GetCurrentRateMob", UsageEndpoints::currentRate);
		s.register("GetCompareSpendingMob", UsageEndpoints::compareSpending);
		for (String m : new String[]{"GetUsage", "GetUsageGenerationMob", "GetWaterUsageMob", "GetGasUsageMob",
				"GetNetUsageGenerationMob", "GetGasDaily", "GetGasMonthly", "GetNetUsageSeason", "GetUsageSeason"}) {
			final String method = m;
			s.register(method, (p, st) -> usage(method, p, st));
		}
	}

	/** E, W, G, PV or N from a meter type or service name. */
	static String type(String t) {
		t = t.trim().toLowerCase();
		if (t.startsWith("w")) return "W";
		if (t.startsWith("g") && !t.startsWith("gen")) return "G";
		if (t.startsWith("s") || t.startsWith("pv") || t.startsWith("gen")) return "PV";
		if (t.startsWith("n")) return "N";
		return t.startsWith("e") || t.startsWith("p") || t.startsWith("k") ? "E" : "";
	}

	/** MeterDetails of the account's meters of the asked type (all when blank), and whether readings have decimals. */
	static String multiMeter(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p);
		if (a == null) return result("GetMultiMeterMob", "null");
		String t = type(p("MeterType", p));
		JSONArray meters = new JSONArray();
		JSONArray all = a.getJSONArray("Meters");
		for (int i = 0; i < all.length(); i++) {
			JSONObject m = all.getJSONObject(i);
			if (t.isEmpty() || m.optString("MeterType").equals(t))
				meters.put(new JSONObject().put("MeterNumber", m.optString("MeterNumber")).put("MeterType", m.optString("MeterType"))
						.put("IsAMI", m.optBoolean("IsAMI")).put("Status", "1"));
		}
		return result("GetMultiMeterMob", new JSONObject().put("MeterDetails", meters)
				.put("MeterCheckIsAMI", new JSONArray().put(new JSONObject().put("IsDecimal", true))));
	}

	/**
	 * Ten days of solar generation: Type 1 the ten days up to Date, Type 0 the expected ten days
	 * after it; Mode 0 in kWh, Mode 1 in dollars at the account's solar credit rate.
	 */
	static String generation(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p);
		JSONArray rows = new JSONArray();
		if (a != null && a.getJSONObject("DailyBase").has("PV")) {
			boolean last = !p("Type", p).equals("0"), dollars = p("Mode", p).equals("1");
			double share = meterShare(a, "PV", p("MeterNumber", p));
			Calendar day = date(p("Date", p));
			day.add(Calendar.DATE, last ? -9 : 1);
			for (int i = 0; i < 10; i++, day.add(Calendar.DATE, 1)) {
				double v = daily(a, "PV", day) * share * (dollars ? a.optDouble("SolarCredit", 0.11) : 1);
				JSONObject r = weather(new JSONObject(), day);
				// the generation chart reads temperatures with their unit ("58°F")
				r.put("High_fahrenheit", r.optString("High_fahrenheit") + "°F").put("Low_fahrenheit", r.optString("Low_fahrenheit") + "°F");
				rows.put(r.put("GenerationDate", fmt("MM/dd/yyyy", day.getTime())).put("DateOfReading", fmt("MM/dd", day.getTime()))
						.put("DayName", DAYS[day.get(Calendar.DAY_OF_WEEK) - 1]).put("TotalUnit", num(v))
						.put("HighTemp", r.optString("High_fahrenheit")).put("Lowtemp", r.optString("Low_fahrenheit"))
						.put("WtypName", r.optString("Icon")));
			}
		}
		return result("GetGeneratedAndExpectedMob", rows);
	}

	/** The part of a type's reading that one meter gives: 1 for all meters (blank or unknown number). */
	static double meterShare(JSONObject a, String type, String meterNumber) throws Exception {
		JSONArray all = a.getJSONArray("Meters");
		int n = 0;
		boolean found = false;
		for (int i = 0; i < all.length(); i++) {
			if (!all.getJSONObject(i).optString("MeterType").equals(type)) continue;
			n++;
			found |= all.getJSONObject(i).optString("MeterNumber").equalsIgnoreCase(meterNumber.trim());
		}
		return found && n > 1 ? 1.0 / n : 1;
	}

	/** Power: 24 hourly time-of-use rates; water and gas: the tiers of the plan. */
	static String currentRate(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p);
		JSONArray rows = new JSONArray();
		String t = type(p("ServiceCode", p));
		if (a != null && a.getJSONObject("DailyBase").has(t)) {
			JSONObject rates = data(st).getJSONObject("rates");
			if (t.equals("E")) {
				JSONArray hourly = rates.getJSONArray("power");
				for (int h = 0; h < 24; h++) {
					double r = hourly.getDouble(h);
					rows.put(new JSONObject().put("PlanType", "Hourly").put("CurrentTime", "" + (h % 12 == 0 ? 12 : h % 12))
							.put("TimeMeridian", h < 12 ? "AM" : "PM").put("Rate", String.format(java.util.Locale.US, "%.3f", r))
							.put("HexaCode", r >= 0.15 ? "#E53935" : r >= 0.10 ? "#FB8C00" : "#43A047")
							.put("TierName", "").put("TierFrom", "").put("TierTo", "").put("Range", "").put("RangeType", ""));
				}
			} else {
				JSONArray tiers = rates.getJSONArray(t.equals("W") ? "water" : "gas");
				for (int i = 0; i < tiers.length(); i++) rows.put(copy(tiers.getJSONObject(i)).put("PlanType", "Tier"));
			}
		}
		return result("GetCurrentRateMob", rows);
	}

	/** This year's months so far, last year's, the utility's and the zip code's averages, in dollars. */
	static String compareSpending(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p);
		String t = type(p("Type", p));
		if (t.isEmpty()) t = "E";
		if (a == null || !a.getJSONObject("DailyBase").has(t)) return result("GetCompareSpendingMob", new JSONArray());
		double price = data(st).getJSONObject("prices").optDouble(t, 0.1);
		Calendar now = Calendar.getInstance();
		int months = Math.max(now.get(Calendar.MONTH), 1), year = now.get(Calendar.YEAR);
		JSONArray[] nodes = {new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray()};
		for (int m = 0; m < months; m++) {
			double mine = monthTotal(a, t, year, m) * price, before = monthTotal(a, t, year - 1, m) * price;
			double[] v = {mine, before, mine * (1.05 + 0.1 * noise("u" + m)), mine * (0.9 + 0.1 * noise("z" + m))};
			for (int n = 0; n < 4; n++)
				nodes[n].put(new JSONObject().put("Type", p("Type", p)).put("MOD", MONTHS[m]).put("YOD", "" + (n == 1 ? year - 1 : year))
						.put("Consumed", num(v[n])).put("AllocationValue", ""));
		}
		return result("GetCompareSpendingMob", new JSONArray().put(new JSONObject().put("Node1", nodes[0]).put("Node2", nodes[1])
				.put("Node3", nodes[2]).put("Node4", nodes[3])));
	}

	static double monthTotal(JSONObject a, String type, int year, int month) throws Exception {
		Calendar d = Calendar.getInstance();
		d.clear();
		d.set(year, month, 1);
		double sum = 0;
		for (int i = d.getActualMaximum(Calendar.DAY_OF_MONTH); i > 0; i--, d.add(Calendar.DATE, 1)) sum += daily(a, type, d);
		return sum;
	}

	/** A usage series; see the class comment. */
	static String usage(String method, Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p);
		String m = method.toLowerCase();
		String t = type(p.containsKey("MeterType") ? p("MeterType", p) : p("Type", p));
		if (t.isEmpty()) t = m.contains("water") ? "W" : m.contains("gas") ? "G" : m.contains("net") ? "N" : "E";
		String iv = (p("UsageType", p) + p("Interval", p) + p("Mode", p)).toLowerCase();
		if (iv.isEmpty()) iv = m.contains("daily") ? "d" : m.contains("monthly") ? "m" : m.contains("season") ? "s" : "h";
		JSONArray rows = new JSONArray();
		boolean net = t.equals("N");
		String use = net ? "E" : t;
		if (a == null || !a.getJSONObject("DailyBase").has(use)) // net without solar: generation 0
			return result(method, rows);
		Calendar day = date(p.containsKey("Date") ? p("Date", p) : p("ToDate", p));
		if (iv.startsWith("mi")) {
			for (int q = 0; q < 96; q++) {
				double v = daily(a, use, day) * hourShare(use, q / 4) / 4;
				rows.put(new JSONObject().put("UsageDate", fmt("MM/dd/yyyy", day.getTime()))
						.put("Hourly", String.format("%02d:%02d", q / 4, 15 * (q % 4))).put("Unit", num(v)).put("DemandValue", num(v * 4)));
			}
		} else if (iv.startsWith("h")) {
			for (int h = 0; h < 24; h++) {
				double v = daily(a, use, day) * hourShare(use, h), g = net ? daily(a, "PV", day) * hourShare("PV", h) : 0;
				rows.put(weather(new JSONObject(), day).put("UsageDate", fmt("MM/dd/yyyy", day.getTime()))
						.put("Hourly", String.format("%02d:00", h)).put("Unit", num(v)).put("TotalValue", num(v - g))
						.put("UsageValue", num(v)).put("GenerationValue", num(g)));
			}
		} else if (iv.startsWith("d")) {
			day.add(Calendar.DATE, -29);
			for (int i = 0; i < 30; i++, day.add(Calendar.DATE, 1)) {
				double v = daily(a, use, day), g = net ? daily(a, "PV", day) : 0;
				rows.put(weather(new JSONObject(), day).put("UsageDate", fmt("MM/dd/yyyy", day.getTime())).put("TotalValue", num(v - g))
						.put("UsageValue", num(v)).put("GenerationValue", num(g)).put("AllocationValue", num(a.getJSONObject("DailyBase").optDouble(use) * 1.2)));
			}
		} else {
			boolean seasons = iv.startsWith("s");
			int year = day.get(Calendar.YEAR), month = day.get(Calendar.MONTH);
			for (int i = 11; i >= 0; i--) {
				int mm = (month - i + 12) % 12, yy = month - i < 0 ? year - 1 : year;
				double v = monthTotal(a, use, yy, mm), g = net ? monthTotal(a, "PV", yy, mm) : 0;
				JSONObject r = new JSONObject().put("Month", MONTHS[mm]).put("Year", "" + yy).put("TotalValue", num(v - g))
						.put("UsageValue", num(v)).put("GenerationValue", num(g)).put("AllocationValue", "");
				if (seasons) {
					String name = mm < 2 || mm == 11 ? "Winter" : mm < 5 ? "Spring" : mm < 8 ? "Summer" : "Fall";
					r.put("SeasonID", "" + (mm == 11 ? 1 : mm / 3 + 1)).put("SeasonName", name).put("MonthUsageDate", MONTHS[mm] + " " + yy)
							.put("UsageDate", (mm + 1) + "/01/" + yy).put("GenerationDate", (mm + 1) + "/01/" + yy);
				}
				rows.put(r);
			}
		}
		double sum = 0, high = 0;
		// of the net value (usage less generation) in net usage, as the net view shows it
		String key = iv.startsWith("mi") ? "Unit" : "TotalValue";
		for (int i = 0; i < rows.length(); i++) {
			double v = rows.getJSONObject(i).optDouble(key);
			sum += v;
			high = Math.max(high, v);
		}
		for (int i = 0; i < rows.length(); i++)
			rows.getJSONObject(i).put("AVERAGE", num(sum / rows.length())).put("HIGHEST", num(high))
					.put("HighUsage", rows.getJSONObject(i).optDouble(key) >= high ? "1" : "0");
		return result(method, rows);
	}
}
