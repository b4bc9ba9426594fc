// Part of a plain stand-in of the utility's customer-portal web service (stubs/server), not its back office.
package com.solsavo.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.solsavo.stubserver.AfterLoginEndpoints.*;

/**
 * Part of a plain stand-in of the utility's customer-portal web service (not the real back office):
 * my account (profile, user id and password, added accounts, properties, mailing address,
 * marketing preferences, about my business), my home and the settings screen. The customer and
 * account records live in after_login.json; every save changes them, so the next read shows it.
 */
class AccountEndpoints {

	static void register(PortalServer s) {
		s.register("SaveProfile", AccountEndpoints::saveProfile);
		s.register("ChangePassword", AccountEndpoints::changePassword);
		s.register("ChangeUserId", AccountEndpoints::changeUserId);
		s.register("SaveAccountAddressMob", AccountEndpoints::addAccount);
		s.register("GetPropertiesMob", AccountEndpoints::properties);
		s.register("DeleteProperty", AccountEndpoints::deleteProperty);
		s.register("UpdateCommunicationAddress", AccountEndpoints::mailingAddress);
		s.register("ValidateAddress", AccountEndpoints::validateAddress);
		s.register("GetZipCodePropertyAddress", (p, st) -> result("GetZipCodePropertyAddress", data(st).getJSONArray("zipCodes")));
		s.register("GetStatePropertyAddress", (p, st) -> result("GetStatePropertyAddress", data(st).getJSONArray("states")));
		s.register("GetMarketingPreference", (p, st) -> {
			JSONObject c = customer(st, p);
			return result("GetMarketingPreference", c == null ? new JSONArray() : customerExt(st, c).getJSONArray("Marketing"));
		});
		s.register("SetMarketingPreference", AccountEndpoints::saveMarketing);
		s.register("GetAboutMyBusiness", AccountEndpoints::business);
		s.register("SetAboutMyBusiness", AccountEndpoints::saveBusiness);
		s.register("GetCustomerPropertiesMob", AccountEndpoints::homes);
		s.register("SaveAboutMyHome", AccountEndpoints::saveHome);
		s.register("GetMyAccountSettingMob", AccountEndpoints::settings);
		s.register("SetMyAccountSetting", AccountEndpoints::saveSettings);
		s.register("SetPaymentConfig", (p, st) -> {
			JSONObject a = account(st, p);
			if (a == null || !p.containsKey("PaymentConfig")) return fail("The settings could not be saved.");
			a.getJSONObject("Settings").put("PaymentConfig", p("PaymentConfig", p));
			return ok("Your payment settings have been saved.");
		});
	}

	static String address(JSONObject a) {
		return a.optString("Street") + ", " + a.optString("City") + ", " + a.optString("State") + " " + a.optString("ZipCode");
	}

	static String mailing(JSONObject ext) throws Exception {
		JSONObject m = ext.getJSONObject("Communication");
		String line = yes(m.optString("IsPOBox")) ? "PO Box " + m.optString("Address1") : m.optString("Address1");
		if (!m.optString("Address2").isEmpty()) line += ", " + m.optString("Address2");
		return line + ", " + m.optString("City") + ", " + m.optString("State") + " " + m.optString("ZipCode");
	}

	/**
	 * Saves the profile fields sent. The properties screen sends only the account number (making it
	 * the default one) and reads a bare "1" back; the profile screen reads [{"Status","Message"}].
	 */
	static String saveProfile(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p);
		if (p("CustomerId", p).isEmpty() && p("EmailId", p).isEmpty()) {
			if (a == null) return "0";
			JSONObject owner = customer(st, p);
			if (owner == null) return "0";
			owner.put("DefaultAccount", a.optString("AccountNumber"));
			return "1";
		}
		JSONObject c = customer(st, p);
		if (c == null || a == null) return fail("The account was not found.");
		if (!p("EmailId", p).contains("@") || p("PrimaryPhone", p).replaceAll("\\D", "").length() < 10)
			return fail("Please enter a valid email address and primary phone number.");
		c.put("EmailID", p("EmailId", p)).put("AlternateEmailID", p("AlternateEmailId", p))
				.put("MobilePhone", p("PrimaryPhone", p).replaceAll("\\D", "")).put("HomePhone", p("AlternatePhone", p).replaceAll("\\D", ""));
		if (!p("Name", p).trim().isEmpty()) c.put("Name", p("Name", p).trim());
		if (!p("SecurityQuestionId", p).isEmpty()) c.put("SecurityQuestionId", p("SecurityQuestionId", p)).put("HintsAns", p("HintAns", p));
		if (!p("SecurityQuestionId2", p).isEmpty()) c.put("SecurityQuestionId2", p("SecurityQuestionId2", p)).put("HintsAns2", p("HintAns2", p));
		return ok("Your profile has been updated successfully.");
	}

	static String sha256(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) hex.append(String.format("%02x", b));
		return hex.toString();
	}

	/** Both passwords arrive as SHA-256 hex digests; the current one must match the core's user record, which then keeps the new digest (the core's login accepts it as sent). */
	static String changePassword(Map<String, String> p, Store st) throws Exception {
		JSONObject u = customer(st, p);
		if (u == null || p("NewPassword", p).isEmpty()) return fail("Your password could not be changed.");
		String stored = u.optString("Password"), current = p("CurrentPassword", p);
		if (!stored.equals(current) && !sha256(stored).equalsIgnoreCase(current))
			return fail("The current password you entered is incorrect.");
		if (current.equalsIgnoreCase(p("NewPassword", p))) return fail("The new password must differ from the current one.");
		u.put("Password", p("NewPassword", p));
		return ok("Your password has been changed successfully. Please log in with your new password.");
	}

	/** STATUS 1 when the existing user id is the customer's and the new one is free. */
	static String changeUserId(Map<String, String> p, Store st) throws Exception {
		JSONObject l = customer(st, p);
		JSONArray out = new JSONArray();
		if (l == null || !l.optString("UserId").equalsIgnoreCase(p("ExistingUserId", p).trim()))
			out.put(new JSONObject().put("STATUS", "0").put("Message", "The existing user ID you entered is incorrect."));
		else if (p("NewUserId", p).trim().length() < 4 || find(portalList(st, "users"), "UserId", p("NewUserId", p).trim()) != null)
			out.put(new JSONObject().put("STATUS", "0").put("Message", "This user ID is not available. Please choose another."));
		else {
			l.put("UserId", p("NewUserId", p).trim());
			out.put(new JSONObject().put("STATUS", "1").put("Message", "Your user ID has been changed. Please log in with your new user ID."));
		}
		return out.toString();
	}

	/** Links an existing service account to the customer when its zip code matches. */
	static String addAccount(Map<String, String> p, Store st) throws Exception {
		JSONObject c = customer(st, p), a = coreAccount(st, p("AccountNumber", p));
		String answer;
		if (c == null || a == null || !a.optString("ZipCode").equals(p("ZipCode", p).trim()))
			answer = fail("No service account matches the account number and zip code you entered.");
		else if (a.optString("CustomerId").equals(c.optString("CustomerId")))
			answer = fail("This account is already added to your profile.");
		else if (!a.optString("CustomerId").isEmpty())
			answer = fail("This account is registered to another customer.");
		else {
			link(st, a.optString("AccountNumber"), c.optString("CustomerId"));
			answer = ok("The account has been added to your profile.");
		}
		return result("SaveAccountAddressMob", answer);
	}

	/** The customer's service addresses, each with the mailing address. */
	static String properties(Map<String, String> p, Store st) throws Exception {
		JSONObject c = customer(st, p);
		JSONArray rows = new JSONArray();
		if (c != null) {
			JSONArray accounts = accountsOf(st, c.optString("CustomerId"));
			JSONObject ext = customerExt(st, c), m = ext.getJSONObject("Communication");
			for (int i = 0; i < accounts.length(); i++) {
				JSONObject a = accounts.getJSONObject(i);
				rows.put(new JSONObject().put("AccountNumber", a.optString("AccountNumber")).put("UtilityAccountNumber", a.optString("UtilityAccountNumber"))
						.put("Property", address(a)).put("ServicePlanID", a.optString("ServicePlanID")).put("ServicePlanName", a.optString("ServicePlanName"))
						.put("Addressid", a.optString("AddressId")).put("MeterType", a.optString("MeterType")).put("CommunicationAddress", mailing(ext))
						.put("CommunicationAddress1", m.optString("Address1")).put("CommunicationAddress2", m.optString("Address2"))
						.put("ZipCode", m.optString("ZipCode")).put("CommunicationZipCode", m.optString("ZipCode")).put("CommunicationCity", m.optString("City"))
						.put("CommunicationState", m.optString("State")).put("IsPOBox", yes(m.optString("IsPOBox")) ? "true" : "false"));
			}
		}
		return result("GetPropertiesMob", rows);
	}

	/** Removes a property from the customer (not the last one); answers the message shown. */
	static String deleteProperty(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p);
		if (a == null || a.optString("CustomerId").isEmpty()) return "The property was not found.";
		if (accountsOf(st, a.optString("CustomerId")).length() < 2) return "The only property of your profile cannot be deleted.";
		link(st, a.optString("AccountNumber"), "");
		return "The property has been deleted successfully.";
	}

	/** Saves the mailing address (state by its numeric id and alpha code, else by the zip code); answers [{"STATUS","Message"}]. */
	static String mailingAddress(Map<String, String> p, Store st) throws Exception {
		JSONObject c = customer(st, p);
		JSONArray out = new JSONArray();
		String zip = p("ZipCode", p).trim();
		if (c == null || p("Address1", p).trim().isEmpty() || !zip.matches("\\d{5}"))
			return out.put(new JSONObject().put("STATUS", "0").put("Message", "Please enter a valid mailing address.")).toString();
		JSONObject z = find(data(st).getJSONArray("zipCodes"), "Zipcode", zip);
		JSONObject m = customerExt(st, c).getJSONObject("Communication");
		m.put("IsPOBox", yes(p("IsPoBox", p)) ? "true" : "false").put("Address1", p("Address1", p).trim()).put("Address2", p("Address2", p).trim())
				.put("ZipCode", zip).put("City", p("CityName", p).trim().isEmpty() && z != null ? z.optString("CityName") : p("CityName", p).trim());
		if (!p("StateCode", p).trim().isEmpty()) m.put("State", p("StateCode", p).trim()).put("StateId", p("StateId", p).trim() + "|" + p("StateCode", p).trim());
		else if (z != null) m.put("State", z.optString("State")).put("StateId", z.optString("StateID"));
		m.put("Country", p("Country", p).trim());
		return out.put(new JSONObject().put("STATUS", "1").put("Message", "Your mailing address has been updated successfully.")).toString();
	}

	/** City, state and zip of a known zip code; empty fields for an unknown one. */
	static String validateAddress(Map<String, String> p, Store st) throws Exception {
		JSONObject z = find(data(st).getJSONArray("zipCodes"), "Zipcode", p("ZipCode", p).trim());
		JSONObject r = new JSONObject().put("City", "").put("State", "").put("Zip", "");
		if (z != null && !p("Address1", p).trim().isEmpty()) {
			JSONObject state = find(data(st).getJSONArray("states"), "StateId", z.optString("StateID"));
			r.put("City", z.optString("CityName")).put("State", state == null ? z.optString("State") : state.optString("StateName")).put("Zip", z.optString("Zipcode"));
		}
		return new JSONArray().put(r).toString();
	}

	static String saveMarketing(Map<String, String> p, Store st) throws Exception {
		JSONObject c = customer(st, p);
		if (c == null) return fail("Your preferences could not be saved.");
		java.util.List<String> on = java.util.Arrays.asList(p("Preferences", p).split("\\s*,\\s*"));
		JSONArray prefs = customerExt(st, c).getJSONArray("Marketing");
		for (int i = 0; i < prefs.length(); i++)
			prefs.getJSONObject(i).put("IsEnabled", on.contains(prefs.getJSONObject(i).optString("PreferenceId")) ? "1" : "0");
		return ok("Your marketing preferences have been saved.");
	}

	static String business(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p);
		JSONObject masters = data(st).getJSONObject("business");
		return new JSONObject().put("Table", a == null ? new JSONArray() : new JSONArray().put(a.getJSONObject("Business")))
				.put("Table1", masters.getJSONArray("sizes")).put("Table2", masters.getJSONArray("types")).toString();
	}

	static String saveBusiness(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p);
		JSONObject r;
		if (a == null) r = new JSONObject().put("Status", "0").put("Message", "The account was not found.");
		else {
			JSONObject b = a.getJSONObject("Business");
			copyFields(p, b, "BusinessSize", "BusinessType", "NoOfEmployees", "OfficeArea", "LotSize", "NoOfFloors", "NoOfRestrooms", "LandcapeArea", "GeneratingCapacity");
			for (String k : new String[]{"HasSolarPanels", "HasElevator", "HasHVACSystem", "HasElectricalSystem", "HasPlumingWaterSystem", "HasServerRoom", "HasSwimmingPool"})
				if (p.containsKey(k)) b.put(k, yes(p(k, p)) ? "true" : "false");
			r = new JSONObject().put("Status", "1").put("Message", "Your business details have been saved successfully.");
		}
		return new JSONObject().put("Table", new JSONArray().put(r)).toString();
	}

	/** The customer's addresses with their home details, and the home types. */
	static String homes(Map<String, String> p, Store st) throws Exception {
		JSONObject c = customer(st, p);
		JSONArray rows = new JSONArray();
		if (c != null) {
			JSONArray accounts = accountsOf(st, c.optString("CustomerId"));
			for (int i = 0; i < accounts.length(); i++) {
				JSONObject a = accounts.getJSONObject(i);
				if (!a.has("Home")) continue;
				rows.put(copy(a.getJSONObject("Home")).put("AccountNumber", Integer.parseInt(a.optString("AccountNumber")))
						.put("UtilityAccountNumber", a.optString("UtilityAccountNumber")).put("Address", address(a)));
			}
		}
		return result("GetCustomerPropertiesMob", new JSONArray().put(new JSONObject().put("oHomeTypes", data(st).getJSONArray("homeTypes"))
				.put("oAddressDetails", rows)));
	}

	static String saveHome(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p);
		if (a == null || !a.has("Home")) return fail("The address was not found.");
		if (p("HomeType", p).isEmpty()) return fail("Please select a home type.");
		JSONObject h = a.getJSONObject("Home");
		copyFields(p, h, "HomeType", "NoOfResidents", "AreaDefined", "SolarPanels", "Floors", "LotSize", "LandscapeArea", "SpecialLandscapeArea");
		h.put("Yearbuilt", p("YearBuilt", p)).put("Numberofbathrooms", p("NumberOfBathrooms", p))
				.put("Numberofhighefficiencyappliances", p("NumberOfHighEfficiencyAppliances", p))
				.put("ElectricVehicle", yes(p("ElectricVehicle", p)) ? "True" : "False").put("Pool", yes(p("HavePool", p)) ? "True" : "False");
		return ok("Your home details have been saved successfully.");
	}

	/** The account's settings with the language list, the 28 notification choices, the car models and the account's cars among them. */
	static String settings(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p);
		if (a == null) return result("GetMyAccountSettingMob", new JSONArray());
		JSONObject s = copy(a.getJSONObject("Settings"));
		JSONObject c = customer(st, p);
		s.put("FullName", c == null ? "" : c.optString("Name")).put("EmailID", c == null ? "" : c.optString("EmailID"))
				.put("LanguageList", data(st).getJSONArray("languages"));
		JSONArray types = data(st).getJSONArray("notificationTypes"), chosen = s.getJSONArray("Notifications"), list = new JSONArray();
		for (int i = 0; i < types.length(); i++) {
			JSONObject t = types.getJSONObject(i), n = find(chosen, "Id", t.optString("Id"));
			list.put(new JSONObject().put("AccountNotificationType", t.optString("Name")).put("AccountNotificationTypeID", t.optString("Id"))
					.put("AccountNumber", a.optString("AccountNumber")).put("IsNotify", n == null ? "false" : n.optString("IsNotify"))
					.put("EmailORPhone", n == null ? "" : n.optString("EmailORPhone")));
		}
		s.remove("Notifications");
		JSONArray models = data(st).getJSONArray("cars"), cars = a.getJSONArray("Cars"), carList = new JSONArray(), own = new JSONArray();
		for (int i = 0; i < models.length(); i++) {
			JSONObject m = models.getJSONObject(i);
			carList.put(new JSONObject().put("CarId", m.optString("EVId")).put("CarName", m.optString("Name")));
			if (find(cars, "CarID", m.optString("EVId")) != null)
				own.put(new JSONObject().put("CustomerCarId", m.optString("EVId")).put("CustomerCarName", m.optString("Name")));
		}
		s.put("CarDetailsList", carList).put("CustomerCarDetailsList", own);
		return result("GetMyAccountSettingMob", new JSONArray().put(s.put("AccountNotification", list)));
	}

	static String saveSettings(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p);
		if (a == null) return fail("The settings could not be saved.");
		JSONObject s = a.getJSONObject("Settings");
		String[][] names = {{"PaymentConfig", "PaymentConfig"}, {"IsPaperless", "Paperless"}, {"BudgetFifty", "BudgetFiftyNotify"},
				{"BudgetSeventyFive", "BudgetSeventyFiveNotify"}, {"BudgetNinety", "BudgetNinetyNotify"}, {"BudgetOther", "BudgetOtherNotify"},
				{"LanguageCode", "LanguageCode"}, {"QuietHoursFrom", "HoursFrom"}, {"QuietHoursTo", "HoursTo"}, {"IsQuietHours", "IsQuietHours"},
				{"IsShowHCF", "IsShowHCF"}, {"IsShowGallon", "IsShowGallon"}};
		for (String[] n : names) if (p.containsKey(n[0])) s.put(n[1], p(n[0], p));
		String xml = p("NotificationXml", p);
		if (xml.contains("%3C") || xml.contains("%3c")) xml = URLDecoder.decode(xml.replace("+", "%2B"), "UTF-8");
		Matcher m = Pattern.compile("<NotificationType id=\"?(\\d+)\"?>(.*?)</NotificationType>", Pattern.DOTALL).matcher(xml);
		JSONArray chosen = s.getJSONArray("Notifications");
		while (m.find()) {
			JSONObject f = leaves(m.group(2)), n = find(chosen, "Id", m.group(1));
			if (n == null) chosen.put(n = new JSONObject().put("Id", m.group(1)));
			if (f.has("IsNotify")) n.put("IsNotify", yes(f.optString("IsNotify")) ? "true" : "false");
			n.put("EmailORPhone", f.optString("EmailORPhone"));
		}
		return ok("Your settings have been saved successfully.");
	}
}
