// Part of a plain stand-in of the utility's customer-portal web service (stubs/server), not its back office.
package com.solsavo.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of a plain stand-in of the utility's customer-portal web service (not the real back office):
 * the start (dynamic URLs, registration field lengths, labels, hide/show flags, colors), login and
 * logout, login help, registration with its look-ups, and the dashboard. Data: portal.json, labels.json.
 */
class StartEndpoints {
	/** The key the app decrypts MobConfigureBillingResult with (Constant.EncryptDecryptKey). */
	static final String KEY = "SCMLeavenworth01";

	static void register(PortalServer s) {
		s.register("GetDynamicUrls", (p, st) -> st.part("portal").getJSONArray("dynamicUrls").toString());
		s.register("GetDynamicRegistration", (p, st) -> new JSONArray().put(st.part("portal").getJSONObject("registration")).toString());
		s.register("GetDynamicLabels", (p, st) -> labels(st).toString());
		s.register("GetDynamicHideShowStatus", (p, st) -> st.part("portal").getJSONArray("hideShow").toString());
		s.register("MobConfigureBilling", (p, st) -> Store.wrap("MobConfigureBillingResult",
				encrypt(st.part("portal").getJSONObject("configureBilling").toString())));
		s.register("GetColorCodes", (p, st) -> st.part("portal").getJSONArray("colors").toString());
		s.register("Login", StartEndpoints::login);
		s.register("ValidatePassword", StartEndpoints::validatePassword);
		s.register("LoginSupport", StartEndpoints::loginSupport);
		s.register("GetMeterType", StartEndpoints::meterType);
		s.register("VerifyCustomerRegistrationStep1", StartEndpoints::verifyRegistration);
		s.register("SetCustomerRegistration", StartEndpoints::setRegistration);
		s.register("GetSecurityQuestion", (p, st) -> st.part("portal").getJSONArray("securityQuestions").toString());
		s.register("GetCityName", (p, st) -> st.part("portal").getJSONArray("cities").toString());
		s.register("GetZipCode", (p, st) -> {
			JSONArray all = st.part("portal").getJSONArray("zipCodes");
			return Store.has(p, "CityId") ? Store.filter(all, "CityId", p.get("CityId")).toString() : all.toString();
		});
		s.register("CustomerDashBoardorderDetailMob", StartEndpoints::dashboardOrder);
		s.register("GetDashboardMessage", StartEndpoints::dashboardMessage);
		s.register("GetMyAccountProfileMob", StartEndpoints::profile);
		s.register("InsertAuditTrail", (p, st) -> {
			JSONObject all = st.part("portal");
			if (!all.has("auditTrail")) all.put("auditTrail", new JSONArray());
			all.getJSONArray("auditTrail").put(new JSONObject().put("CustomerId", p.get("CustomerId")).put("SourceURL", p.get("SourceURL"))
					.put("DestinationURL", p.get("DestinationURL")).put("ScreenName", p.get("ScreenName")));
			return Store.wrap("InsertAuditTrailResult", "1");
		});
		for (String[] page : new String[][]{{"FAQ.html", "Frequently asked questions"}, {"VideoTutorial.html", "Video tutorials"},
				{"facebook.html", "Leavenworth utilities on Facebook"}, {"twitter.html", "Leavenworth utilities on Twitter"},
				{"youtube.html", "Leavenworth utilities on YouTube"}, {"rate.html", "Water rates"}})
			s.register(page[0], (p, st) -> "<html><head><title>" + page[1] + "</title></head><body><h1>" + page[1]
					+ "</h1><p>This page is part of the utility's customer portal.</p></body></html>");
	}

	// ------------------------------------------------------------------ data helpers

	static JSONObject user(Store st, String key, String value) throws Exception {
		return Store.find(st.part("portal").getJSONArray("users"), key, value);
	}

	static JSONObject account(Store st, String number) throws Exception {
		return Store.find(st.part("portal").getJSONArray("accounts"), "AccountNumber", number);
	}

	static JSONArray accountsOf(Store st, String customerId) throws Exception {
		return Store.filter(st.part("portal").getJSONArray("accounts"), "CustomerId", customerId);
	}

	/** [{"STATUS":..,"Status":..,"Message":..}], the answer most screens read. */
	static String result(boolean ok, String message) throws Exception {
		return new JSONArray().put(new JSONObject().put("STATUS", ok ? "1" : "0").put("Status", ok ? "1" : "0")
				.put("Message", message)).toString();
	}

	static String sha256(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)))
			sb.append(String.format("%02x", b));
		return sb.toString();
	}

	/** The app sends the SHA-256 hex of the password; a plain password is accepted too. */
	static boolean passwordMatches(JSONObject user, String sent) throws Exception {
		String pw = user.optString("Password");
		return sent != null && (sent.equals(pw) || sent.equalsIgnoreCase(sha256(pw)));
	}

	static String encrypt(String plain) throws Exception {
		byte[] key = new byte[16];
		byte[] k = KEY.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(k, 0, key, 0, Math.min(16, k.length));
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
		return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
	}

	static JSONArray labels(Store st) throws Exception {
		JSONObject all = st.part("labels");
		JSONObject texts = all.getJSONObject("Labels");
		JSONArray out = new JSONArray();
		int n = 0;
		for (Iterator<String> it = texts.keys(); it.hasNext(); ) {
			String id = it.next();
			String text = texts.getString(id);
			out.put(new JSONObject().put("ControlGuId", "L" + (++n)).put("ControlId", id).put("ControlText", text)
					.put("ErrorMessage", text).put("ControlPlaceHolder", text).put("ControlTitle", text)
					.put("LanguageCode", all.optString("LanguageCode", "EN")).put("ModuleGuId", id.split("_")[0])
					.put("LastUpdated", "01/01/2026 00:00:00"));
		}
		return out;
	}

	// ------------------------------------------------------------------ login

	static String login(Map<String, String> p, Store st) throws Exception {
		JSONObject u = user(st, "UserId", p.get("UserId"));
		if (u == null || !passwordMatches(u, p.get("Password")))
			return new JSONArray().put(new JSONObject().put("Status", "0").put("Message", "Invalid User ID or Password.")).toString();
		JSONObject a = account(st, u.getString("DefaultAccount"));
		String token = "LT" + u.getString("CustomerId") + "-" + st.nextId();
		u.put("LoginToken", token);
		JSONObject login = new JSONObject()
				.put("Customerid", u.getString("CustomerId")).put("Name", u.getString("Name"))
				.put("Addressid", a.getString("AddressId")).put("Address", address(a))
				.put("AccountNumber", a.getString("AccountNumber")).put("UtilityAccountNumber", a.getString("UtilityAccountNumber"))
				.put("MeterType", a.getString("MeterType")).put("TokenValue", token).put("LoginToken", token)
				.put("PaymentToken", "PT" + u.getString("CustomerId")).put("CustomerType", u.getString("CustomerType"))
				.put("HomeInfoStatus", u.getString("HomeInfoStatus")).put("LanguageCode", u.optString("LanguageCode", "EN"))
				.put("EmailID", u.getString("EmailID")).put("MobilePhone", u.getString("MobilePhone"))
				.put("CashOnlyFlag", a.optString("CashOnlyFlag")).put("AutoPayCode", a.optString("AutoPayCode"))
				.put("DefaultPaymentType", paymentConfig(st, a)).put("IsEnableHideShow", "1").put("IsShowGallon", "true").put("IsShowHCF", "true")
				.put("Offset", p.containsKey("Offset") ? p.get("Offset") : "-08:00").put("UtilityPackages", "").put("SwipScreen", "")
				.put("DashboardView", "1").put("ThermostatVersion", u.optString("ThermostatVersion", "1"))
				.put("RegistrationTermCond", "By using this app you agree to the utility's terms of service.")
				.put("RegistrationPrivacyPol", "The utility keeps your information private.")
				.put("Accounts", accountsOf(st, u.getString("CustomerId")));
		JSONArray modules = new JSONArray();
		String[] order = u.getString("DashboardOrder").split(",");
		for (int i = 0; i < order.length; i++)
			modules.put(new JSONObject().put("ModuleGuId", order[i]).put("ModuleCode", order[i].replace("Module", ""))
					.put("ModuleName", order[i]).put("IsActiveCache", "false").put("LastUpdatedTime", "").put("NextUpdatedTime", ""));
		return new JSONArray().put(new JSONObject().put("Login", new JSONArray().put(login)).put("Moduledetails", modules)).toString();
	}

	/** The account's saved payment setting (0 prepay, 1 monthly bill; SetPaymentConfig changes it), "0" if none. */
	static String paymentConfig(Store st, JSONObject a) throws Exception {
		JSONObject ext = st.part("after_login").getJSONObject("accounts").optJSONObject(a.getString("AccountNumber"));
		return ext == null ? "0" : ext.getJSONObject("Settings").optString("PaymentConfig", "0");
	}

	static String address(JSONObject a) {
		return a.optString("Address") + ", " + a.optString("City") + ", " + a.optString("State") + " " + a.optString("ZipCode");
	}

	static String validatePassword(Map<String, String> p, Store st) throws Exception {
		JSONObject u = user(st, "UserId", p.get("UserId"));
		if (u == null) return result(false, "Invalid User ID.");
		if (passwordMatches(u, p.get("Password"))) {
			u.put("Failed", 0);
			return result(true, "Password verified.");
		}
		u.put("Failed", u.optInt("Failed") + 1);
		String r = result(false, "Incorrect password.");
		JSONArray a = new JSONArray(r);
		a.getJSONObject(0).put("AttemptLeft", String.valueOf(Math.max(0, 5 - u.getInt("Failed"))));
		return a.toString();
	}

	/** 1 forgot password, 2 forgot user id, 3 other problem (with a comment); the app sends the registered email (a user id is taken too). */
	static String loginSupport(Map<String, String> p, Store st) throws Exception {
		String type = p.get("LoginSupportType"), name = p.get("UserName");
		if (!Store.has(p, "UserName")) return result(false, "Please enter the required details.");
		JSONObject u = user(st, "EmailID", name);
		if (u == null) u = user(st, "UserId", name);
		if (u == null) return result(false, "This email address is not registered.");
		if ("3".equals(type) && !Store.has(p, "Comment")) return result(false, "Please enter a comment.");
		st.part("portal").getJSONArray("supportRequests").put(new JSONObject().put("Type", type).put("UserName", name)
				.put("Comment", p.containsKey("Comment") ? p.get("Comment") : ""));
		String mail = u.getString("EmailID");
		if ("1".equals(type)) return result(true, "A temporary password has been sent to " + mail + ".");
		if ("2".equals(type)) return result(true, "Your User ID has been sent to " + mail + ".");
		return result(true, "Your request has been received. We will contact you at " + mail + ".");
	}

	/** The customer's properties (PropertyDetailhandler). */
	static String meterType(Map<String, String> p, Store st) throws Exception {
		JSONObject u = user(st, "CustomerId", p.get("CustomerId"));
		JSONArray out = new JSONArray();
		if (u == null) return out.toString();
		JSONArray accts = accountsOf(st, u.getString("CustomerId"));
		for (int i = 0; i < accts.length(); i++) {
			JSONObject a = accts.getJSONObject(i);
			boolean def = a.getString("AccountNumber").equals(u.getString("DefaultAccount"));
			out.put(new JSONObject().put("Custid", u.getString("CustomerId")).put("AccountNumber", a.getString("AccountNumber"))
					.put("AddressId", a.getString("AddressId")).put("AddressDetails", address(a))
					.put("DefaultAccountNumber", def ? a.getString("AccountNumber") : "").put("DefaultAddressId", def ? a.getString("AddressId") : "")
					.put("Latitude", a.getString("Latitude")).put("Longitude", a.getString("Longitude"))
					.put("MeterType", a.getString("MeterType")).put("ZipCode", a.getString("ZipCode")));
		}
		return out.toString();
	}

	// ------------------------------------------------------------------ registration

	static String verifyRegistration(Map<String, String> p, Store st) throws Exception {
		if (!Store.has(p, "AccountNumber")) return result(false, "Please enter your account number.");
		JSONObject a = account(st, p.get("AccountNumber"));
		if (a == null) return result(false, "The account number was not found.");
		if (Store.has(p, "ZipCode") && !p.get("ZipCode").equals(a.getString("ZipCode")))
			return result(false, "The zip code does not match our records.");
		if (Store.has(p, "SSN") && !p.get("SSN").equals(a.getString("SSN")))
			return result(false, "The social security number does not match our records.");
		if (!a.optString("CustomerId").isEmpty()) return result(false, "This account is already registered.");
		String[] name = a.getString("Name").split(" ", 2);
		JSONObject o = new JSONArray(result(true, "Account verified.")).getJSONObject(0);
		o.put("CustomerId", "C" + a.getString("AccountNumber")).put("FirstName", name[0]).put("MiddleName", "")
				.put("LastName", name.length > 1 ? name[1] : "").put("Address1", a.getString("Address")).put("Address2", "")
				.put("CityId", "1").put("MobilePhone", a.getString("Phone")).put("AlternateEmailID", "")
				.put("RegistrationTermCond", "By registering you agree to the utility's terms of service.")
				.put("RegistrationPrivacyPol", "The utility keeps your information private.");
		return new JSONArray().put(o).toString();
	}

	static String setRegistration(Map<String, String> p, Store st) throws Exception {
		for (String f : new String[]{"UserId", "Password", "EmailId", "AccountNumber", "SecurityQuestionId1", "HintAns"})
			if (!Store.has(p, f)) return result(false, "Please fill in all required fields.");
		if (!p.get("Password").equals(p.get("ConfirmPassword"))) return result(false, "Passwords do not match.");
		if (user(st, "UserId", p.get("UserId")) != null) return result(false, "This User ID is already taken.");
		JSONObject a = account(st, p.get("AccountNumber"));
		if (a == null) return result(false, "The account number was not found.");
		if (!a.optString("CustomerId").isEmpty()) return result(false, "This account is already registered.");
		String cust = String.valueOf(Store.nextId(st.part("portal").getJSONArray("users"), "CustomerId"));
		a.put("CustomerId", cust);
		JSONObject u = new JSONObject().put("UserId", p.get("UserId")).put("Password", p.get("Password")).put("CustomerId", cust)
				.put("FirstName", p.get("FirstName")).put("LastName", p.get("LastName"))
				.put("Name", (p.get("FirstName") + " " + p.get("LastName")).trim()).put("EmailID", p.get("EmailId"))
				.put("AlternateEmailID", p.containsKey("AlternateEmailId") ? p.get("AlternateEmailId") : "")
				.put("MobilePhone", p.containsKey("MobileNo") ? p.get("MobileNo") : "").put("HomePhone", p.containsKey("HomePhone") ? p.get("HomePhone") : "")
				.put("CustomerType", "1").put("HomeInfoStatus", "True").put("LanguageCode", "EN")
				.put("DefaultAccount", a.getString("AccountNumber")).put("Accounts", new JSONArray().put(a.getString("AccountNumber")))
				.put("SecurityQuestionId", p.get("SecurityQuestionId1")).put("HintsAns", p.get("HintAns"))
				.put("SecurityQuestionId2", p.containsKey("SecurityQuestionId2") ? p.get("SecurityQuestionId2") : "")
				.put("HintsAns2", p.containsKey("HintAns2") ? p.get("HintAns2") : "")
				.put("DashboardOrder", "Module1,Module2,Module3,Module4,Module5,Module6,Module7,Module8,Module9,Module10,Module11,Module12")
				.put("Failed", 0);
		st.part("portal").getJSONArray("users").put(u);
		return result(true, "Registration successful. You can now log in.");
	}

	// ------------------------------------------------------------------ dashboard

	/** Mode 1 saves the module order (sent at logout), otherwise answers it with the weather. */
	static String dashboardOrder(Map<String, String> p, Store st) throws Exception {
		JSONObject u = user(st, "CustomerId", p.get("CustomerId"));
		if (u == null) return Store.wrap("CustomerDashBoardorderDetailMobResult", "null");
		if ("1".equals(p.get("Mode")) && Store.has(p, "DashboardOrder")) u.put("DashboardOrder", p.get("DashboardOrder"));
		JSONObject w = st.part("portal").getJSONObject("dashboard").getJSONArray("Weather").getJSONObject(0);
		JSONObject o = new JSONObject().put("order", u.getString("DashboardOrder"));
		for (String k : new String[]{"High_fahrenheit", "Low_fahrenheit", "Avg_fahrenheit", "Icon", "CityName", "Icon_url"})
			o.put(k, w.optString(k));
		return Store.wrap("CustomerDashBoardorderDetailMobResult", new JSONArray().put(o).toString());
	}

	/** The billing message is computed from the account's bill; the others come from the data. */
	static String dashboardMessage(Map<String, String> p, Store st) throws Exception {
		JSONObject d = new JSONObject(st.part("portal").getJSONObject("dashboard").toString());
		JSONObject a = account(st, p.get("AccountNumber"));
		if (a != null) {
			double due = BillingEndpoints.balance(a);
			d.getJSONArray("Table").getJSONObject(0).put("BillingMessage", due > 0.004
					? String.format("Your bill of $%.2f is due on %s.", due, a.getJSONObject("Bill").getString("DueDate"))
					: "Your bill is paid. Thank you!");
		}
		return d.toString();
	}

	/** The customer's accounts and security questions (MyAccountHandler). */
	static String profile(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p.get("AccountNumber"));
		JSONObject u = a == null ? null : user(st, "CustomerId", a.optString("CustomerId"));
		if (u == null) return Store.wrap("GetMyAccountProfileMobResult", "null");
		JSONArray qs = st.part("portal").getJSONArray("securityQuestions");
		JSONArray details = new JSONArray();
		JSONArray accts = accountsOf(st, u.getString("CustomerId"));
		JSONObject ext = AfterLoginEndpoints.customerExt(st, u), m = ext.getJSONObject("Communication");
		for (int i = 0; i < accts.length(); i++) {
			JSONObject x = accts.getJSONObject(i);
			JSONObject q1 = Store.find(qs, "QuestionId", u.optString("SecurityQuestionId"));
			JSONObject q2 = Store.find(qs, "QuestionId", u.optString("SecurityQuestionId2"));
			details.put(new JSONObject().put("FullName", u.getString("Name")).put("MobilePhone", u.getString("MobilePhone"))
					.put("EmailID", u.getString("EmailID")).put("AlternateEmailID", u.optString("AlternateEmailID"))
					.put("HomePhone", u.optString("HomePhone")).put("CustomerID", u.getString("CustomerId"))
					.put("CustomerNo", u.getString("CustomerId")).put("AddressId", x.getString("AddressId"))
					.put("AccountNumber", x.getString("AccountNumber")).put("UtilityAccountNumber", x.getString("UtilityAccountNumber"))
					.put("Properties", address(x)).put("CommunicationAddress", AccountEndpoints.mailing(ext)).put("CommunicationAddress1", m.optString("Address1"))
					.put("CommunicationAddress2", m.optString("Address2")).put("CommunicationZipCode", m.optString("ZipCode"))
					.put("SecurityQuestionId", u.optString("SecurityQuestionId")).put("SecurityQuestion", q1 == null ? "" : q1.getString("Question"))
					.put("SecurityQuestionId2", u.optString("SecurityQuestionId2")).put("SecurityQuestion2", q2 == null ? "" : q2.getString("Question"))
					.put("HintsAns", u.optString("HintsAns")).put("HintsAns2", u.optString("HintsAns2"))
					.put("PaymentTypeInfoList", "").put("PaymentTypeID", "").put("IsVerified", "1"));
			BillingEndpoints.defaultMethod(details.getJSONObject(i), st, u.getString("CustomerId"));
		}
		return Store.wrap("GetMyAccountProfileMobResult", new JSONArray().put(new JSONObject()
				.put("oAccountDetails", details.toString()).put("oSecurityQuestions", qs.toString())).toString());
	}
}
