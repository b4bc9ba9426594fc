// Part of a plain stand-in of the utility's customer-portal web service (stubs/server), not its back office.
package com.solsavo.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import static com.solsavo.stubserver.AfterLoginEndpoints.*;

/**
 * Part of a plain stand-in of the utility's customer-portal web service (not the real back office):
 * smart home (appliances, adding them, on/off, each appliance's schedule and settings), the Ecobee
 * thermostat calls (PIN, tokens, devices, thermostats, hold, preferences, smart plugs) and the
 * utility thermostat (its MAC addresses, data and commands). Appliance types, thermostats and
 * utility thermostats are seeds of after_login.json; changes stay in them. Tokens are not checked.
 */
class SmartHomeEndpoints {

	static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

	static void register(PortalServer s) {
		s.register("GetAppliances", SmartHomeEndpoints::appliances);
		s.register("AddAppliances", SmartHomeEndpoints::addAppliances);
		s.register("SetApplianceStatus", (p, st) -> {
			JSONObject d = detail(st, p, p("UserApplianceId", p));
			if (d == null) return "0";
			d.getJSONObject("Data").put("IsActive", yes(p("Status", p)) ? 1 : 0);
			return "1";
		});
		s.register("GetSmartHomeMob", (p, st) -> {
			JSONObject d = detail(st, p, p("ApplianceTypeId", p));
			return result("GetSmartHomeMob", d == null ? new JSONArray() : new JSONArray().put(d));
		});
		s.register("SetSmartHome", SmartHomeEndpoints::saveAppliance);
		// Every call hands out the same PIN "PXR7"; only the code changes, through st.nextId().
		// Ecobee's PIN authorization issues a new PIN with each request.
		s.register("RequestPinMob", (p, st) -> result("RequestPinMob", new JSONArray().put(new JSONObject().put("ecobeePin", "PXR7").put("code", "c0de" + st.nextId())
				.put("scope", "smartWrite").put("expires_in", "9").put("interval", "5"))));
		s.register("RequestTokenMob", (p, st) -> token("RequestTokenMob", p("Code", p).isEmpty() && p("code", p).isEmpty(), st));
		s.register("RefreshTokenMob", (p, st) -> token("RefreshTokenMob", p("RefreshToken", p).isEmpty() && p("refresh_token", p).isEmpty(), st));
		s.register("GetDevicesMob", (p, st) -> {
			JSONArray list = new JSONArray(), all = ecobee(st);
			for (int i = 0; i < all.length(); i++) {
				JSONObject t = all.getJSONObject(i);
				list.put(t.optString("identifier") + ":" + t.optString("name") + ":true:" + fmt("yyMMddHHmmss", new Date()));
			}
			return result("GetDevicesMob", new JSONArray().put(new JSONObject().put("revisionList", list)));
		});
		s.register("GetThermostatMob", SmartHomeEndpoints::thermostats);
		s.register("SetThermostatHoldMob", SmartHomeEndpoints::hold);
		s.register("SetThermostatPreferenceMob", SmartHomeEndpoints::preferences);
		s.register("SetSmartPlugMob", SmartHomeEndpoints::smartPlug);
		s.register("GetAccountMob", (p, st) -> {
			JSONObject a = account(st, p);
			JSONArray rows = new JSONArray(), all = data(st).getJSONArray("utilityThermostats");
			for (int i = 0; a != null && i < all.length(); i++) {
				JSONObject t = all.getJSONObject(i);
				if (t.optString("AccountNumber").equals(a.optString("AccountNumber")))
					rows.put(new JSONObject().put("ThermoStateID", t.optString("ThermoStateID")).put("AccountNumber", t.optString("AccountNumber"))
							.put("ThermoStateMacID", t.optString("ThermoStateMacID")).put("ThermostateText", t.optString("ThermostateText")));
			}
			return result("GetAccountMob", rows);
		});
		s.register("TStatData", (p, st) -> {
			JSONObject t = find(data(st).getJSONArray("utilityThermostats"), "ThermoStateMacID", p("mac", p));
			JSONObject td = t == null ? new JSONObject() : copy(t.getJSONObject("TD")).put("TS", fmt("HH:mm", new Date()));
			return new JSONObject().put("TStatRecord", new JSONObject().put("TStatDataSet", new JSONObject().put("TD", td))).toString();
		});
		s.register("TStatCmds", SmartHomeEndpoints::utilityCommands);
	}

	/** The appliances the account has added (IsActive true marks them added). */
	static String appliances(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p);
		JSONArray rows = new JSONArray(), types = data(st).getJSONArray("applianceTypes");
		JSONArray added = a == null ? new JSONArray() : a.getJSONObject("Smart").getJSONArray("Added");
		for (int i = 0; i < types.length(); i++) {
			JSONObject t = types.getJSONObject(i);
			if (EfficiencyEndpoints.contains(added, t.optString("SmartApplianceId")))
				rows.put(new JSONObject().put("SmartApplianceId", t.optString("SmartApplianceId")).put("SmartApplianceName", t.optString("SmartApplianceName"))
						.put("URL", "").put("IsActive", true));
		}
		return result("GetAppliances", rows);
	}

	/** The added appliances become exactly the comma-separated ApplianceIds; answers "1". */
	static String addAppliances(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p);
		if (a == null) return "0";
		JSONArray added = new JSONArray(), types = data(st).getJSONArray("applianceTypes");
		for (String id : p("ApplianceIds", p).split("\\s*,\\s*"))
			if (find(types, "SmartApplianceId", id) != null && !EfficiencyEndpoints.contains(added, id)) added.put(id);
		a.getJSONObject("Smart").put("Added", added);
		return "1";
	}

	/** The account's settings and weekly schedule of an appliance type, made from the type's defaults on first use. */
	static JSONObject detail(Store st, Map<String, String> p, String typeId) throws Exception {
		JSONObject a = account(st, p);
		JSONObject type = find(data(st).getJSONArray("applianceTypes"), "SmartApplianceId", typeId.trim());
		if (a == null || type == null) return null;
		JSONObject details = a.getJSONObject("Smart").getJSONObject("Details");
		if (!details.has(typeId.trim())) {
			JSONArray days = new JSONArray();
			for (int i = 0; i < 7; i++) days.put(new JSONObject().put("DayName", DAYS[i]).put("IsOn", i < 5 ? 1 : 0).put("OnTime", "07:00").put("SleepTime", "22:00"));
			details.put(typeId.trim(), new JSONObject().put("Data", copy(type.getJSONObject("Data")).put("ApplianceAcountId", typeId.trim())
					.put("ApplianceId", typeId.trim()).put("ApplianceName", type.optString("SmartApplianceName")).put("IsActive", 1)).put("Days", days));
		}
		return details.getJSONObject(typeId.trim());
	}

	/** Saves the settings sent for the appliance type and its schedule (DayId "1,0,...", OnTime/OffTime per day, Monday first). */
	static String saveAppliance(Map<String, String> p, Store st) throws Exception {
		JSONObject d = detail(st, p, p("ApplianceTypeId", p));
		if (d == null) return new JSONArray().put(new JSONObject().put("Updated", "0")).toString();
		JSONObject data = d.getJSONObject("Data");
		String[][] fields = {{"TypeOfWash", "TypeOfWash"}, {"Brightness", "Brightness"}, {"TemperatureMode", data.has("AutoOrFan") ? "AutoOrFan" : "TemperatureMode"}, {"LoadType", "LoadType"},
				{"JacuzziLight", "JacuzziLight"}, {"JacuzziAuto", "JacuzziAuto"}, {"FreezerTemp", "FreezerTemp"}, {"FridgeTemp", "FridgeTemp"},
				{"RefrigeratorLight", "RefrigeratorLight"}, {"WaterFilterStatus", "WaterFilterStatus"}, {"Mode", "Mode"}, {"TvMode", "Mode"},
				{"RoomTemparture", "RoomTemprature"}, {"Temperature", "SetTemprature"}, {"Temperature", "Temperature"}, {"ModelNumber", "ModelNumber"}};
		for (String[] f : fields) if (!p(f[0], p).trim().isEmpty()) data.put(f[1], p(f[0], p).trim());
		if (!p("IsActive", p).trim().isEmpty()) data.put("IsActive", yes(p("IsActive", p)) ? 1 : 0);
		String[] on = p("DayId", p).split(","), start = p("OnTime", p).split(",", -1), stop = p("OffTime", p).split(",", -1);
		JSONArray days = d.getJSONArray("Days");
		for (int i = 0; i < 7 && i < on.length && !p("DayId", p).isEmpty(); i++) {
			JSONObject day = days.getJSONObject(i).put("IsOn", on[i].trim().equals("1") ? 1 : 0);
			if (i < start.length && !start[i].trim().isEmpty()) day.put("OnTime", start[i].trim());
			if (i < stop.length && !stop[i].trim().isEmpty()) day.put("SleepTime", stop[i].trim());
		}
		return new JSONArray().put(new JSONObject().put("Updated", "1")).toString();
	}

	static String token(String method, boolean missing, Store st) throws Exception {
		if (missing) return result(method, "null");
		int n = st.nextId();
		return result(method, new JSONArray().put(new JSONObject().put("access_token", "at" + n).put("expires_in", "3599")
				.put("refresh_token", "rt" + n).put("scope", "smartWrite").put("token_type", "Bearer")));
	}

	static JSONArray ecobee(Store st) throws Exception {
		return data(st).getJSONObject("ecobee").getJSONArray("thermostatList");
	}

	static JSONObject thermostat(Store st, Map<String, String> p) throws Exception {
		JSONObject t = find(ecobee(st), "identifier", p("ThermostatId", p));
		return t != null || ecobee(st).length() != 1 ? t : ecobee(st).getJSONObject(0);
	}

	/** The thermostats (only the one whose identifier is the AttributeKey, when one is), each with a five-day forecast from today. */
	static String thermostats(Map<String, String> p, Store st) throws Exception {
		JSONArray list = new JSONArray(), all = ecobee(st);
		boolean one = find(all, "identifier", p("AttributeKey", p)) != null;
		for (int i = 0; i < all.length(); i++) {
			if (one && !all.getJSONObject(i).optString("identifier").equals(p("AttributeKey", p))) continue;
			JSONObject t = copy(all.getJSONObject(i)), forecasts = new JSONObject();
			JSONArray days = new JSONArray();
			Calendar day = Calendar.getInstance();
			for (int d = 0; d < 5; d++, day.add(Calendar.DATE, 1)) {
				JSONObject w = weather(new JSONObject(), day);
				days.put(new JSONObject().put("dateTime", fmt("yyyy-MM-dd HH:mm:ss", day.getTime())).put("condition", w.optString("Icon"))
						.put("weatherSymbol", "" + (int) (10 * noise("sym" + d))).put("temperature", "" + 10 * Integer.parseInt(w.optString("High_fahrenheit")))
						.put("tempHigh", "" + 10 * Integer.parseInt(w.optString("High_fahrenheit"))).put("tempLow", "" + 10 * Integer.parseInt(w.optString("Low_fahrenheit")))
						.put("relativeHumidity", w.optString("Avehumidity")).put("pressure", "1015").put("dewpoint", "450").put("visibility", "16000")
						.put("windSpeed", "" + (int) (20 * noise("wind" + d))).put("windGust", "0").put("windDirection", "NW").put("pop", "" + (int) (60 * noise("pop" + d)))
						.put("sky", "" + (int) (20 * noise("sky" + d))));
			}
			list.put(t.put("weather", forecasts.put("forecasts", days)));
		}
		return result("GetThermostatMob", new JSONArray().put(new JSONObject().put("thermostatList", list)));
	}

	/** A hold: the set points (degrees, kept in tenths), fan and mode, as an "auto" event of 2 or 4 hours, to the next transition or indefinite. */
	static String hold(Map<String, String> p, Store st) throws Exception {
		JSONObject t = thermostat(st, p);
		JSONObject status;
		if (t == null || !p("CoolTemp", p).matches("\\d+(\\.\\d+)?") || !p("HeatTemp", p).matches("\\d+(\\.\\d+)?"))
			status = new JSONObject().put("code", "0").put("message", "The hold could not be set.");
		else {
			double cool = Double.parseDouble(p("CoolTemp", p)), heat = Double.parseDouble(p("HeatTemp", p));
			t.getJSONObject("runtime").put("desiredCool", "" + Math.round(cool < 200 ? cool * 10 : cool)).put("desiredHeat", "" + Math.round(heat < 200 ? heat * 10 : heat));
			if (!p("HvacMode", p).isEmpty()) t.getJSONObject("settings").put("hvacMode", p("HvacMode", p));
			String action = p("HoldAction", p);
			Calendar now = Calendar.getInstance(), end = Calendar.getInstance();
			// A "nextTransition" hold ends a fixed 3 hours from now here, while on an ecobee
			// thermostat such a hold lasts until the next scheduled program change. Any other
			// action gets 0 hours, and its end time is written as 00:00:00.
			int hours = action.equalsIgnoreCase("hold2Hours") ? 2 : action.equalsIgnoreCase("hold4Hours") ? 4 : action.equalsIgnoreCase("nextTransition") ? 3 : 0;
			end.add(Calendar.HOUR_OF_DAY, hours);
			JSONObject event = new JSONObject().put("name", "auto").put("type", "hold").put("fan", p("Fan", p).isEmpty() ? "auto" : p("Fan", p))
					.put("startDate", fmt("yyyy-MM-dd", now.getTime())).put("startTime", fmt("HH:mm:ss", now.getTime()))
					.put("endDate", fmt("yyyy-MM-dd", end.getTime())).put("endTime", hours == 0 ? "00:00:00" : fmt("HH:mm:ss", end.getTime()));
			t.put("events", new JSONArray().put(event));
			status = new JSONObject().put("code", "1").put("message", "Your thermostat settings have been updated.");
		}
		return new JSONArray().put(new JSONObject().put("status", status)).toString();
	}

	/** Name, 12/24-hour time, temperature unit and default hold action; answers "1". */
	static String preferences(Map<String, String> p, Store st) throws Exception {
		JSONObject t = thermostat(st, p);
		if (t == null || p("Name", p).trim().isEmpty()) return "0";
		t.put("name", p("Name", p).trim());
		JSONObject s = t.getJSONObject("settings");
		if (!p("TimeFormat", p).isEmpty()) s.put("useTimeFormat12", "" + (p("TimeFormat", p).equals("12") || yes(p("TimeFormat", p))));
		if (!p("TempUnit", p).isEmpty()) s.put("useCelsius", "" + (yes(p("TempUnit", p)) || p("TempUnit", p).toUpperCase().contains("C") || p("TempUnit", p).contains("\u2103")));
		if (!p("HoldAction", p).isEmpty()) s.put("holdAction", p("HoldAction", p));
		return "1";
	}

	static String smartPlug(Map<String, String> p, Store st) throws Exception {
		JSONObject t = thermostat(st, p);
		JSONObject plug = null;
		for (int i = 0; t != null && i < t.getJSONArray("devices").length() && plug == null; i++)
			plug = find(t.getJSONArray("devices").getJSONObject(i).getJSONArray("sensors"), "name", p("PlugName", p));
		String message;
		if (plug == null) message = "The smart plug was not found.";
		else {
			boolean on = yes(p("PlugState", p)) || p("PlugState", p).equalsIgnoreCase("on");
			plug.put("state", on ? "on" : "off");
			message = "The smart plug " + plug.optString("name") + " is now " + (on ? "on" : "off") + ".";
		}
		return new JSONArray().put(new JSONObject().put("status", message)).toString();
	}

	/** Set points "CT":"cool,heat", mode "CO", fan "CF" of a utility thermostat. */
	static String utilityCommands(Map<String, String> p, Store st) throws Exception {
		JSONObject t = find(data(st).getJSONArray("utilityThermostats"), "ThermoStateMacID", p("mac", p));
		if (t == null || p("cmds", p).isEmpty()) return new JSONObject().put("Status", "0").toString();
		JSONObject cmds = new JSONObject(p("cmds", p)), td = t.getJSONObject("TD");
		String[] ct = cmds.optString("CT").split(",");
		if (ct.length == 2) td.put("COOL", ct[0].trim()).put("HEAT", ct[1].trim());
		if (cmds.has("CO")) td.put("CMODE", cmds.optString("CO"));
		if (cmds.has("CF")) td.put("FMODE", cmds.optString("CF").equals("02") ? "1" : "0");
		return new JSONObject().put("Status", "1").toString();
	}
}
