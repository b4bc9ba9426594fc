/*
 * Holds one static method per portal operation, all funnelling through post and send. post turns
 * the named arguments into a URL-encoded UTF-8 form, and send makes the HTTP request and returns
 * the body of a 200 answer. Values are flattened before encoding: Map entries become fields, a "*"
 * name spreads a dataset's getter properties, and a Collection becomes JSON text of its elements'
 * properties. Callers then get the raw text, a list from a Handler parser, datasets built from
 * JSON rows, or a JSONArray. Every public call blocks on the network, so callers run them off the
 * main thread.
 */
package com.solsavo.scm_leavenworth.webservices;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solsavo.scm_leavenworth.Handler.BillingHistoryData_Handler;
import com.solsavo.scm_leavenworth.Handler.BillingRatepopupparser;
import com.solsavo.scm_leavenworth.Handler.Billing_Recurringbill_days_Handler;
import com.solsavo.scm_leavenworth.Handler.Billingparser;
import com.solsavo.scm_leavenworth.Handler.Connectme_Demandresponse_handler;
import com.solsavo.scm_leavenworth.Handler.CustomerDashBoardorderDetail_Handler;
import com.solsavo.scm_leavenworth.Handler.Efficiency_Modules_Parser;
import com.solsavo.scm_leavenworth.Handler.Electric_Vehicle_Carlist_Parser;
import com.solsavo.scm_leavenworth.Handler.Ecobee_Getdevicehandler;
import com.solsavo.scm_leavenworth.Handler.Ecobee_Requesttokenhandler;
import com.solsavo.scm_leavenworth.Handler.Ecobee_Rereshtokenhandler;
import com.solsavo.scm_leavenworth.Handler.Ecobee_requestpin_handler;
import com.solsavo.scm_leavenworth.Handler.Eobee_thermostathandler;
import com.solsavo.scm_leavenworth.Handler.GenerationHandler;
import com.solsavo.scm_leavenworth.Handler.HideShowparser;
import com.solsavo.scm_leavenworth.Handler.InboxdetailHandler;
import com.solsavo.scm_leavenworth.Handler.InboxgridHandler;
import com.solsavo.scm_leavenworth.Handler.MyAccountHandler;
import com.solsavo.scm_leavenworth.Handler.MyAccount_CreditCardorBankDetail_Handler;
import com.solsavo.scm_leavenworth.Handler.NetUsage_seasonal_data_handler;
import com.solsavo.scm_leavenworth.Handler.NetUsagesDailyparser;
import com.solsavo.scm_leavenworth.Handler.NetUsagesHourlyparser;
import com.solsavo.scm_leavenworth.Handler.NetUsagesMonthlyparser;
import com.solsavo.scm_leavenworth.Handler.PEVParser;
import com.solsavo.scm_leavenworth.Handler.Paybill_PAyment_Credit_parser;
import com.solsavo.scm_leavenworth.Handler.PevChargeStationParser;
import com.solsavo.scm_leavenworth.Handler.PreLoginPayBillhandler;
import com.solsavo.scm_leavenworth.Handler.PreLoginSavingTipshandler;
import com.solsavo.scm_leavenworth.Handler.Properties_detail_Handler;
import com.solsavo.scm_leavenworth.Handler.Recurring_Bankdetail_Handler;
import com.solsavo.scm_leavenworth.Handler.Report_water_problem_list_handler;
import com.solsavo.scm_leavenworth.Handler.SavingTipshandler;
import com.solsavo.scm_leavenworth.Handler.SettingInfoParser;
import com.solsavo.scm_leavenworth.Handler.searchevchargingstationhandler;
import com.solsavo.scm_leavenworth.Handler.SmartHomeDashboardHandler;
import com.solsavo.scm_leavenworth.Handler.SmartHomeDetailparser;
import com.solsavo.scm_leavenworth.Handler.UsageDailyParser;
import com.solsavo.scm_leavenworth.Handler.UsageMonthlyParser;
import com.solsavo.scm_leavenworth.Handler.UsageRatepopupparser;
import com.solsavo.scm_leavenworth.Handler.Usage_seasonal_data_handler;
import com.solsavo.scm_leavenworth.Handler.UsagesHourlyParser;
import com.solsavo.scm_leavenworth.Handler.UsagesMinuteParser;
import com.solsavo.scm_leavenworth.Handler.UsagesRangeParser;
import com.solsavo.scm_leavenworth.Handler.Usages_Gas_Dailyparser;
import com.solsavo.scm_leavenworth.Handler.Usages_Gas_Hourly_parser;
import com.solsavo.scm_leavenworth.Handler.Usages_Gas_Monthlyparser;
import com.solsavo.scm_leavenworth.Handler.Usages_Water_Hourly_Parser;
import com.solsavo.scm_leavenworth.api.CreateRequestApi;
import com.solsavo.scm_leavenworth.dataset.*;
import com.solsavo.scm_leavenworth.utilities.Constant;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

/**
 * The app's client of the utility's customer-portal web service. Each call posts its arguments as
 * form fields (named as the parameters) to Constant.BaseUrl + "Service.svc/Method" and returns the
 * answer in the form its caller reads; a call that fails returns "" (or an empty/unparsed result).
 */
public class WebServicesPost {

	/**
	 * A prefix is joined with Constant.BaseUrl and the operation name. For example, BILLING +
	 * "GetBillMob" posts to BaseUrl followed by "UserBilling.svc/GetBillMob". Several operations
	 * share a prefix, and some share a whole path.
	 */
	static final String LOGIN = "UserLogin.svc/", PRELOGIN = "PreLogin.svc/", BILLING = "UserBilling.svc/",
			DASHBOARD = "Dashboard.svc/", USAGE = "Usage.svc/", ACCOUNT = "UserAccount.svc/", OUTAGE = "Outage.svc/",
			EFFICIENCY = "EnergyEfficiency.svc/", CONNECTME = "ConnectMe.svc/", SMART = "Smart.svc/",
			SERVICE = "Service.svc/", NOTIFY = "Notification.svc/", FOOTPRINT = "Footprint.svc/", SETTING = "Setting.svc/",
			EV = "ElectricVehicle.svc/";

	/** Posts the values as form fields named by the comma separated names; "" when the call fails. */
	static String post(String method, String names, Object... values) {
		StringBuilder form = new StringBuilder();
		// Names and values pair by position: with "AccountNumber,LoginToken" the first value is
		// sent as AccountNumber and the second as LoginToken. An empty names string sends an empty
		// body, extra values are ignored, and too few values throw ArrayIndexOutOfBoundsException.
		String[] n = names.isEmpty() ? new String[0] : names.split(",");
		for (int i = 0; i < n.length; i++) {
			Object v = values[i];
			// A Map value is spread into one field per entry whatever name stands at its position,
			// which is why Hashtable arguments are paired with "*".
			if (v instanceof Map) {
				for (Object e : ((Map<?, ?>) v).entrySet())
					add(form, String.valueOf(((Map.Entry<?, ?>) e).getKey()), ((Map.Entry<?, ?>) e).getValue());
			} else if (n[i].equals("*")) {
				// A "*" spreads the dataset's getter properties in key order, so one argument can
				// contribute many fields; if two spread objects share a property, that field is
				// sent twice.
				for (Map.Entry<String, Object> e : getters(v).entrySet()) add(form, e.getKey(), e.getValue());
			} else {
				add(form, n[i], v);
			}
		}
		// A body is always written, even when empty, so every operation that goes through post is
		// a POST to the full path built from BaseUrl and the method.
		return send(Constant.BaseUrl + method, "application/x-www-form-urlencoded; charset=UTF-8",
				form.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	static void add(StringBuilder form, String name, Object v) {
		try {
			// A list is sent as one field holding JSON text: each element becomes an object of its
			// getter properties, so a list of two PaybillData datasets becomes "[{...},{...}]".
			if (v instanceof Collection) {
				JSONArray a = new JSONArray();
				for (Object o : (Collection<?>) v) a.put(new JSONObject(getters(o)));
				v = a;
			}
			// Fields are joined with '&', and each name and value is percent-encoded, so "12 Main
			// St" goes out as "12+Main+St" and null goes out as an empty value.
			if (form.length() > 0) form.append('&');
			form.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(v == null ? "" : String.valueOf(v), "UTF-8"));
		} catch (Exception e) {
			// Encoding errors are printed and swallowed rather than rethrown, so the request still
			// goes out.
			e.printStackTrace();
		}
	}

	/** The String, number and boolean properties of a dataset, by getter name. */
	static Map<String, Object> getters(Object o) {
		// A TreeMap keeps keys sorted, e.g. AccountNumber before Amount, which fixes the order of
		// spread fields in the form; a null object yields no fields.
		Map<String, Object> m = new java.util.TreeMap<String, Object>();
		if (o == null) return m;
		// getMethods lists public methods including inherited ones; those that take parameters and
		// those declared by Object, such as getClass, are skipped.
		for (Method g : o.getClass().getMethods()) {
			String name = g.getName();
			if (g.getParameterTypes().length != 0 || g.getDeclaringClass() == Object.class) continue;
			Class<?> t = g.getReturnType();
			// Only values that encode as plain text are kept: String, primitives other than void,
			// Number subclasses and Boolean. A getter returning a list or another dataset is left
			// out.
			if (!(t == String.class || t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class) || t == void.class) continue;
			// The key is the method name without its get or is prefix, so getCardNumber gives
			// CardNumber and isPrimary gives Primary. Other names, and a bare get or is, give no
			// key.
			String key = name.startsWith("get") ? name.substring(3) : name.startsWith("is") ? name.substring(2) : null;
			if (key == null || key.isEmpty()) continue;
			try {
				// A getter that throws is printed and its key left out, instead of failing the
				// whole request.
				m.put(key, g.invoke(o));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return m;
	}

	static String send(String url, String type, byte[] body) {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			// Connecting may take up to 30 seconds and each read up to 60 seconds; a timeout lands
			// in the catch below and the call returns "".
			con.setConnectTimeout(30000);
			con.setReadTimeout(60000);
			// A null body leaves the connection on its default GET with no Content-Type, which is
			// how the geocode lookup uses this method; type is then ignored.
			if (body != null) {
				con.setDoOutput(true);
				con.setRequestMethod("POST");
				con.setRequestProperty("Content-Type", type);
				OutputStream os = con.getOutputStream();
				os.write(body);
				os.close();
			}
			// Any status other than 200 gives "" without reading the error body, so callers see
			// the same result for an HTTP error and a network failure.
			if (con.getResponseCode() != 200) return "";
			return convertStreamToString(con.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			// The connection is released on every path, after the body has already been read into
			// a string.
			if (con != null) con.disconnect();
		}
	}

	/**
	 * Reads the stream as UTF-8 line by line, joins the lines with newlines and trims the result;
	 * an error part way returns what was read so far, trimmed.
	 */
	public static String convertStreamToString(InputStream is) {
		StringBuilder sb = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) sb.append(line).append('\n');
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString().trim();
	}

	/** The rows of an answer that is a JSON array (or an object holding one under key). */
	static JSONArray rows(String body, String key) {
		try {
			// A body that is itself a JSON array is used whole, and the key is ignored.
			if (body.trim().startsWith("[")) return new JSONArray(body);
			Object v = new JSONObject(body).opt(key);
			// Some answers hold the array as a JSON string under the key, e.g.
			// {"GetCityNameResult":"[{...}]"}; String.valueOf lets that text be parsed as an array
			// too.
			return v instanceof JSONArray ? (JSONArray) v : new JSONArray(String.valueOf(v));
		} catch (Exception e) {
			// A missing key (which becomes the text "null"), an empty body or any other unparsable
			// answer gives an empty array, so callers can loop without a null check.
			return new JSONArray();
		}
	}

	/**
	 * Unlike rows, this returns null when the body is not a JSON array, including the "" of a
	 * failed call, so its callers have to check for null.
	 */
	static JSONArray array(String body) {
		try {
			return new JSONArray(body);
		} catch (Exception e) {
			return null;
		}
	}

	// ---------------------------------------------------------------- start and login

	public static void getdynamicurls(String Offset) {
		// The answer is discarded, so callers learn nothing of the outcome.
		post(LOGIN + "GetDynamicUrls", "Offset", Offset);
	}

	/**
	 * The names string is empty, so an empty form is sent and the raw answer returned.
	 */
	public static String GetDynamicRegistration() {
		return post(LOGIN + "GetDynamicRegistration", "");
	}

	public static JSONArray getDynamicLabels() {
		// The language is fixed to EN here; rows finds the labels either as a top-level array or
		// under GetDynamicLabelsResult.
		return rows(post(LOGIN + "GetDynamicLabels", "LanguageCode", "EN"), "GetDynamicLabelsResult");
	}

	public static String GetDynamicHideShowStatus() {
		return post(LOGIN + "GetDynamicHideShowStatus", "");
	}

	public static JSONArray loadhideshow(String ConfigType) {
		HideShowparser p = new HideShowparser();
		// Sends the same request as paymentloadhideshow; the two differ only in which list they
		// read from the parsed answer.
		p.setParserObjIntoObj(post(LOGIN + "MobConfigureBilling", "ConfigType", ConfigType));
		return p.fetchJobsList();
	}

	public static JSONArray paymentloadhideshow(String ConfigType) {
		HideShowparser p = new HideShowparser();
		p.setParserObjIntoObj(post(LOGIN + "MobConfigureBilling", "ConfigType", ConfigType));
		// Reads the payment list from the same MobConfigureBilling answer that loadhideshow reads
		// its job list from.
		return p.fetchpaymentArray();
	}

	public static String getColorCodes() {
		return post(LOGIN + "GetColorCodes", "");
	}

	public static String Login(String UserId, String Password, String RegId, int IsPackage, String IpAddress,
			String LastUpdated, String SessionCode, String LanguageCode) {
		// IsPackage is an int and is sent as its decimal text, so 1 becomes "1"; the answer is
		// returned unparsed.
		return post(LOGIN + "Login", "UserId,Password,RegId,IsPackage,IpAddress,LastUpdated,SessionCode,LanguageCode",
				UserId, Password, RegId, IsPackage, IpAddress, LastUpdated, SessionCode, LanguageCode);
	}

	public static String LoginSupport(String UserName, String LoginSupportType, String Comment, String SessionCode, String LanguageCode) {
		return post(LOGIN + "LoginSupport", "UserName,LoginSupportType,Comment,SessionCode,LanguageCode",
				UserName, LoginSupportType, Comment, SessionCode, LanguageCode);
	}

	public static String validatepassword(String UserId, String Password, String IpAddress, String IsPackage, String SessionCode) {
		// Unlike Login, IsPackage is taken here as text and posted as given.
		return post(LOGIN + "ValidatePassword", "UserId,Password,IpAddress,IsPackage,SessionCode",
				UserId, Password, IpAddress, IsPackage, SessionCode);
	}

	public static String ChangePassword(String CustomerId, String NewPassword, String CurrentPassword, String SessionCode,
			String LoginToken, String IpAddress) {
		return post(LOGIN + "ChangePassword", "CustomerId,NewPassword,CurrentPassword,SessionCode,LoginToken,IpAddress",
				CustomerId, NewPassword, CurrentPassword, SessionCode, LoginToken, IpAddress);
	}

	public static String ChangeUserId(String CustomerId, String NewUserId, String SessionCode, String LoginToken,
			String IpAddress, String ExistingUserId) {
		return post(LOGIN + "ChangeUserId", "CustomerId,NewUserId,SessionCode,LoginToken,IpAddress,ExistingUserId",
				CustomerId, NewUserId, SessionCode, LoginToken, IpAddress, ExistingUserId);
	}

	public static String getMeterType(String CustomerId, String SessionCode) {
		// Posts to the login service rather than the usage service, with only the customer id and
		// session code.
		return post(LOGIN + "GetMeterType", "CustomerId,SessionCode", CustomerId, SessionCode);
	}

	// ---------------------------------------------------------------- registration

	public static String VerifyCustomerRegistrationStep1(String SSN, String AccountNumber, String ZipCode, String EmailId,
			String SessionCode, String MeterId, String PhoneNumber, String StreetNumber, String DrivingLicense, String LanguageCode) {
		// All ten values are sent as given, so the server receives every field even when it is
		// blank; a null goes out as an empty value.
		return post(LOGIN + "VerifyCustomerRegistrationStep1",
				"SSN,AccountNumber,ZipCode,EmailId,SessionCode,MeterId,PhoneNumber,StreetNumber,DrivingLicense,LanguageCode",
				SSN, AccountNumber, ZipCode, EmailId, SessionCode, MeterId, PhoneNumber, StreetNumber, DrivingLicense, LanguageCode);
	}

	public static String SetCustomerRegistration(String FirstName, String MiddleName, String LastName, String EmailId,
			String UserId, String Password, String ConfirmPassword, String SecurityQuestionId1, String HintAns,
			String Address1, String CityId, String CityName, String PostalCode, String MobileNo, String SecurityQuestionId2,
			String HintAns2, String Address2, String IsEmailNotify, String IsSmsNotify, String IsTermsAccepted, String SSN,
			String AccountNumber, String HomePhone, String SessionCode, String AlternateEmailId, String LanguageCode) {
		// Twenty-six fields are posted in the listed order. Each name has to stay aligned with the
		// value at the same position, because post pairs them by index alone.
		return post(LOGIN + "SetCustomerRegistration",
				"FirstName,MiddleName,LastName,EmailId,UserId,Password,ConfirmPassword,SecurityQuestionId1,HintAns,Address1,CityId,CityName,PostalCode,MobileNo,SecurityQuestionId2,HintAns2,Address2,IsEmailNotify,IsSmsNotify,IsTermsAccepted,SSN,AccountNumber,HomePhone,SessionCode,AlternateEmailId,LanguageCode",
				FirstName, MiddleName, LastName, EmailId, UserId, Password, ConfirmPassword, SecurityQuestionId1, HintAns,
				Address1, CityId, CityName, PostalCode, MobileNo, SecurityQuestionId2, HintAns2, Address2, IsEmailNotify,
				IsSmsNotify, IsTermsAccepted, SSN, AccountNumber, HomePhone, SessionCode, AlternateEmailId, LanguageCode);
	}

	public static ArrayList<Securityquestion_dataset> GetSecurityQuestion(String LanguageCode) {
		ArrayList<Securityquestion_dataset> list = new ArrayList<Securityquestion_dataset>();
		// Each row is read as an object whose missing keys come out as "" through optString; a
		// failed call leaves the list empty.
		JSONArray a = rows(post(LOGIN + "GetSecurityQuestion", "LanguageCode", LanguageCode), "GetSecurityQuestionResult");
		for (int i = 0; i < a.length(); i++) {
			Securityquestion_dataset d = new Securityquestion_dataset();
			d.setQuestionId(a.optJSONObject(i).optString("QuestionId"));
			d.setQuestion(a.optJSONObject(i).optString("Question"));
			list.add(d);
		}
		return list;
	}

	public static ArrayList<GetCity_dataset> GetCityName() {
		ArrayList<GetCity_dataset> list = new ArrayList<GetCity_dataset>();
		// Takes no arguments, so the form is empty; the CityId and CityName of each row fill one
		// dataset.
		JSONArray a = rows(post(LOGIN + "GetCityName", ""), "GetCityNameResult");
		for (int i = 0; i < a.length(); i++) {
			GetCity_dataset d = new GetCity_dataset();
			d.setCityId(a.optJSONObject(i).optString("CityId"));
			d.setCityName(a.optJSONObject(i).optString("CityName"));
			list.add(d);
		}
		return list;
	}

	public static ArrayList<ZipCode_dataset> GetZipCode(String CityId) {
		ArrayList<ZipCode_dataset> list = new ArrayList<ZipCode_dataset>();
		JSONArray a = rows(post(LOGIN + "GetZipCode", "CityId", CityId), "GetZipCodeResult");
		for (int i = 0; i < a.length(); i++) {
			ZipCode_dataset d = new ZipCode_dataset();
			// The server's ZipCodeId becomes the dataset's key, and its ZipCode becomes the value.
			d.setZipCode_key(a.optJSONObject(i).optString("ZipCodeId"));
			d.setZipCode_value(a.optJSONObject(i).optString("ZipCode"));
			list.add(d);
		}
		return list;
	}

	public static String addNewAccount(String CustomerId, String AccountNumber, String ZipCode, String SessionCode, String SSN,
			String EmailId, String MeterId, String PhoneNumber, String StreetNumber, String DrivingLicense, String LanguageCode,
			String IpAddress) {
		// Posts to the account service with the identifying fields of
		// VerifyCustomerRegistrationStep1, plus CustomerId and IpAddress.
		return post(ACCOUNT + "SaveAccountAddressMob",
				"CustomerId,AccountNumber,ZipCode,SessionCode,SSN,EmailId,MeterId,PhoneNumber,StreetNumber,DrivingLicense,LanguageCode,IpAddress",
				CustomerId, AccountNumber, ZipCode, SessionCode, SSN, EmailId, MeterId, PhoneNumber, StreetNumber,
				DrivingLicense, LanguageCode, IpAddress);
	}

	// ---------------------------------------------------------------- dashboard

	public static ArrayList<CustomDashBoardorderDetail_Dataset> CustomerDashBoardorderDetail(String CustomerId, String Mode,
			String DashboardOrder, String LoginToken, String AccountNumber, String ZipCode) {
		// This handler's setParserObjIntoObj returns the list itself, unlike the other handlers
		// used in this class, which are read afterwards through a fetch method.
		return new CustomerDashBoardorderDetail_Handler().setParserObjIntoObj(post(DASHBOARD + "CustomerDashBoardorderDetailMob",
				"CustomerId,Mode,DashboardOrder,LoginToken,AccountNumber,ZipCode", CustomerId, Mode, DashboardOrder,
				LoginToken, AccountNumber, ZipCode));
	}

	public static String getMailCount(String AccountNumber) {
		// Only the account number is sent, with no token or session code.
		return post(DASHBOARD + "GetMailCount", "AccountNumber", AccountNumber);
	}

	public static String getDashboardMessage(String AccountNumber, String ModuleId, String SessionCode, String LoginToken, String ZipCode) {
		return post(DASHBOARD + "GetDashboardMessage", "AccountNumber,ModuleId,SessionCode,LoginToken,ZipCode",
				AccountNumber, ModuleId, SessionCode, LoginToken, ZipCode);
	}

	// ---------------------------------------------------------------- pre-login features

	public static Dataset_prelogin_paybill_step1 loadpreloginpaybill(Dataset_prelogin_paybill_step1 request, String LanguageCode) {
		// A dataset is returned even when the call fails; ParsingSuccess tells the caller whether
		// the answer could be read.
		Dataset_prelogin_paybill_step1 data = new Dataset_prelogin_paybill_step1();
		String r = post(PRELOGIN + "ValidateOnetimepaymentMob", "AccountNumber,PhoneNumber,LanguageCode",
				request.getAccountNumber(), request.getPhoneNumber(), LanguageCode);
		try {
			// The answer is read twice: as a JSONObject for the status fields and by
			// PreLoginPayBillhandler for the bill rows. An empty answer makes this first parse
			// throw, so ParsingSuccess ends false.
			JSONObject o = new JSONObject(r);
			PreLoginPayBillhandler h = new PreLoginPayBillhandler();
			h.setParserObjIntoObj(r);
			data.setArraypaybilldata(h.fetchJobsList());
			data.setStatus(o.optString("Status"));
			data.setMessage(o.optString("Message"));
			data.setToken(o.optString("Token"));
			data.setCustomerID(o.optString("CustomerID"));
			data.setAutoPayCode(o.optString("AutoPayCode"));
			data.setCashOnlyFlag(o.optString("CashOnlyFlag"));
			// Account and phone are copied from the request, not from the answer, so they hold
			// what was sent even when the answer lacks them.
			data.setAccountNumber(request.getAccountNumber());
			data.setPhoneNumber(request.getPhoneNumber());
			data.setParsingSuccess(true);
		} catch (Exception e) {
			data.setParsingSuccess(false);
		}
		return data;
	}

	/**
	 * Amount is posted as the caller's text, and the fee comes back in the raw answer.
	 */
	public static String CalculatingConvenienceFeeTask(String Amount) {
		return post(BILLING + "CalculateConvenienceFee", "Amount", Amount);
	}

	/**
	 * The routing number and login token are the only fields; the answer is returned unparsed.
	 */
	public static String GetRoutingNumber(String RoutingNumber, String LoginToken) {
		return post(BILLING + "GetRoutingNumber", "RoutingNumber,LoginToken", RoutingNumber, LoginToken);
	}

	public static String PreloginPaybill(Dataset_prelogin_paybill_step2 payment, String FirstName, String LastName,
			String Address, String EmailId, String City, String ZipCode, String Phone, String TypeOfPayment,
			String LanguageCode, Dataset_insertCreditCard card, String PayMethod, String AccountHolderName,
			String RoutingNumber, String BankAccountNumber) {
		// The two "*" names spread the card's properties and then the payment dataset's, each in
		// sorted key order, before the named fields; a property both datasets share is sent twice.
		return post(PRELOGIN + "PreloginPaybill",
				"*,*,FirstName,LastName,Address,EmailId,City,ZipCode,Phone,TypeOfPayment,LanguageCode,PayMethod,AccountHolderName,RoutingNumber,BankAccountNumber",
				card, payment, FirstName, LastName, Address, EmailId, City, ZipCode, Phone, TypeOfPayment, LanguageCode,
				PayMethod, AccountHolderName, RoutingNumber, BankAccountNumber);
	}

	public static String preloginloadoutagemapdata(int IsPlanned, String Offset, int Mode) {
		// IsPlanned and Mode are ints and go out as decimal text.
		return post(OUTAGE + "GetOutageMapData", "IsPlanned,Offset,Mode", IsPlanned, Offset, Mode);
	}

	public static String preloginloadoutagecount() {
		return post(OUTAGE + "GetOutageCount", "");
	}

	public static String searchoutagemapdata_prelogin(String SearchText, String IsPlanned, int Mode, String LanguageCode) {
		// Uses the same endpoint as searchoutagemapdata but the pre-login field set: no customer,
		// token, offset or session, and IsPlanned as text instead of an int.
		return post(OUTAGE + "SearchOutageMapData", "SearchText,IsPlanned,Mode,LanguageCode", SearchText, IsPlanned, Mode, LanguageCode);
	}

	public static String searchoutagemapdata(String SearchText, String CustomerId, int IsPlanned, String LoginToken,
			String Offset, String SessionCode) {
		return post(OUTAGE + "SearchOutageMapData", "SearchText,CustomerId,IsPlanned,LoginToken,Offset,SessionCode",
				SearchText, CustomerId, IsPlanned, LoginToken, Offset, SessionCode);
	}

	public static String prelogingetPayLocation(String ZipCode) {
		// Uses the same GetPayLocation endpoint as getPayLocation, identified by zip code instead
		// of customer and token.
		return post(PRELOGIN + "GetPayLocation", "ZipCode", ZipCode);
	}

	public static String getPayLocation(String CustomerId, String LoginToken) {
		return post(PRELOGIN + "GetPayLocation", "CustomerId,LoginToken", CustomerId, LoginToken);
	}

	/** Looks up a geocode URL through the portal server; answers the postal code and the address. */
	public static ArrayList<String> GetZipCodeFromLatLong(String url) {
		// The list ends up either empty or with exactly two entries, the zip code first and the
		// formatted address second; the zip is "" when no component carries a postal code type.
		ArrayList<String> list = new ArrayList<String>();
		try {
			// A null body makes send issue a GET. The answer has to hold a results array, and only
			// its first result is read; an empty answer or no results throws and leaves the list
			// empty.
			JSONObject o = new JSONObject(send(CreateRequestApi.toServer(url), null, null)).getJSONArray("results").getJSONObject(0);
			JSONArray parts = o.getJSONArray("address_components");
			String zip = "";
			// Matching is on the text of each types array, so any type name containing postal_code
			// counts, and a later matching component replaces an earlier one.
			for (int i = 0; i < parts.length(); i++)
				if (parts.getJSONObject(i).optJSONArray("types").toString().contains("postal_code"))
					zip = parts.getJSONObject(i).optString("long_name");
			list.add(zip);
			list.add(o.optString("formatted_address"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public static ArrayList<Efficiency_Module_Dataset> loadEfficiency_Module_List(String SessionCode, String LanguageCode, String AccountNumber) {
		Efficiency_Modules_Parser p = new Efficiency_Modules_Parser();
		// The raw answer, "" included, is handed whole to the parser, and the list is read back
		// afterwards through fetchJobsList; most loaders below follow this pattern.
		p.setParserObjIntoObj(post(EFFICIENCY + "AddPromotionCategoryMob", "SessionCode,LanguageCode,AccountNumber",
				SessionCode, LanguageCode, AccountNumber));
		return p.fetchJobsList();
	}

	public static ArrayList<Savingtipsdataset> loadpreloginsavingtipsdetail(Integer CategoryId) {
		PreLoginSavingTipshandler p = new PreLoginSavingTipshandler();
		// CategoryId is an Integer, so a null id is sent as an empty value rather than throwing.
		p.setParserObjIntoObj(post(EFFICIENCY + "GetEnergyEfficiencyPreloginMob", "CategoryId", CategoryId));
		return p.fetchJobsList();
	}

	public static ArrayList<Savingtipsdataset> loadsavingtipsdetail(String AccountNumber, int CategoryId, String Token) {
		SavingTipshandler p = new SavingTipshandler();
		// Unlike the pre-login variant, this call sends an account and token, and CategoryId is an
		// int posted as decimal text.
		p.setParserObjIntoObj(post(EFFICIENCY + "GetEnergyEfficiencyMob", "AccountNumber,CategoryId,Token",
				AccountNumber, CategoryId, Token));
		return p.fetchJobsList();
	}

	public static String viewedservice(String PromotionId) {
		return post(EFFICIENCY + "ViewedPromotion", "PromotionId", PromotionId);
	}

	public static String likesavingtips(String AccountNumber, String PromotionId, String IsLike, String Token) {
		// IsLike is posted exactly as the caller passes it.
		return post(EFFICIENCY + "LikePromotion", "AccountNumber,PromotionId,IsLike,Token", AccountNumber, PromotionId, IsLike, Token);
	}

	public static String sendunregisteredprogram(String AccountNumber, String PromotionId) {
		return post(EFFICIENCY + "RegisterProgram", "AccountNumber,PromotionId", AccountNumber, PromotionId);
	}

	public static String addtipstogoal(String AccountNumber, String PromotionId, String Token, String SessionCode) {
		return post(EFFICIENCY + "AddTipToGoal", "AccountNumber,PromotionId,Token,SessionCode", AccountNumber, PromotionId, Token, SessionCode);
	}

	public static String deletetipstogoal(String AccountNumber, String PromotionId, String Token, String SessionCode) {
		// Adding and removing a tip use separate endpoints with the same four fields, rather than
		// one endpoint with a flag.
		return post(EFFICIENCY + "DeleteTipFromGoal", "AccountNumber,PromotionId,Token,SessionCode", AccountNumber, PromotionId, Token, SessionCode);
	}

	public static ArrayList<Problem_list_dataset> loadReport_problemList_Data(String LanguageCode) {
		Report_water_problem_list_handler p = new Report_water_problem_list_handler();
		// Only the language code is sent; the topic list comes back through the parser.
		p.setParserObjIntoObj(post(CONNECTME + "GetSetConnectMeTopicMob", "LanguageCode", LanguageCode));
		return p.fetchJobsList();
	}

	public static String Send_ReportWaterWaste_Data(String Problem, String Description, String Topic, String Comment,
			String SessionCode, String Address, String Latitude, String Longitude, String AttachmentName, String LanguageCode) {
		// Latitude and Longitude arrive as text, and AttachmentName carries a file name such as
		// the one executeMultipartImagePost answers.
		return post(CONNECTME + "ReportWaterWaste",
				"Problem,Description,Topic,Comment,SessionCode,Address,Latitude,Longitude,AttachmentName,LanguageCode",
				Problem, Description, Topic, Comment, SessionCode, Address, Latitude, Longitude, AttachmentName, LanguageCode);
	}

	/** Uploads a photo as multipart "file" to the given upload URL; answers the stored file name. */
	public static String executeMultipartImagePost(String url, String filePath) {
		try {
			File f = new File(filePath);
			// The file is attached under the part name "file" with type image/jpeg and its own
			// file name, whatever its real format.
			HttpEntity entity = MultipartEntityBuilder.create().addBinaryBody("file", f,
					org.apache.http.entity.ContentType.create("image/jpeg"), f.getName()).build();
			// The whole multipart body is built in memory first, so the photo is held fully in RAM
			// before sending.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			entity.writeTo(out);
			// The entity's content type carries the multipart boundary, and send then applies its
			// usual timeouts and returns "" for any status other than 200.
			return send(CreateRequestApi.toServer(url), entity.getContentType().getValue(), out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static Bitmap URLToBitmap(String url) {
		try {
			// Unlike send, this request uses HttpURLConnection's default timeouts; an error status
			// makes getInputStream throw, which returns null below.
			HttpURLConnection con = (HttpURLConnection) new URL(CreateRequestApi.toServer(url)).openConnection();
			InputStream in = con.getInputStream();
			// decodeStream returns null when the bytes are not an image, so callers get null both
			// in that case and for a failed connection.
			Bitmap b = BitmapFactory.decodeStream(in);
			in.close();
			return b;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// ---------------------------------------------------------------- billing and payments

	public static ArrayList<Billing_dataset> loadbilling(String AccountNumber, String LoginToken, String LanguageCode) {
		Billingparser p = new Billingparser();
		p.setParserObjIntoObj(post(BILLING + "GetBillMob", "AccountNumber,LoginToken,LanguageCode", AccountNumber, LoginToken, LanguageCode));
		return p.fetchJobsList();
	}

	public static String loadbillingpdfurl(String AccountNumber) {
		return post(BILLING + "GetBillPdfUrl", "AccountNumber", AccountNumber);
	}

	public static ArrayList<Billing_Ratepopup_dataset> loadratepopupbilling(String AccountNumber, String LoginToken) {
		BillingRatepopupparser p = new BillingRatepopupparser();
		// The account and login token are the only fields; the rate plan rows come back through
		// the parser.
		p.setParserObjIntoObj(post(BILLING + "GetUsageRatePlanMob", "AccountNumber,LoginToken", AccountNumber, LoginToken));
		return p.fetchJobsList();
	}

	public static ArrayList<Billing_ratepopup_detail_dataset> loadratepopupusage(String AccountNumber, String ServiceCode, String LoginToken) {
		UsageRatepopupparser p = new UsageRatepopupparser();
		// Posts to GetCurrentRateMob, adding ServiceCode to the fields that loadratepopupbilling
		// sends.
		p.setParserObjIntoObj(post(BILLING + "GetCurrentRateMob", "AccountNumber,ServiceCode,LoginToken", AccountNumber, ServiceCode, LoginToken));
		return p.fetchJobsList();
	}

	/**
	 * This handler's fetchJobsList returns a single BillHistoryAll_Dataset rather than a list.
	 */
	public static BillHistoryAll_Dataset GetBillingHistory(String AccountNumber, String LoginToken) {
		BillingHistoryData_Handler p = new BillingHistoryData_Handler();
		p.setParserObjIntoObj(post(BILLING + "GetHistoryMob", "AccountNumber,LoginToken", AccountNumber, LoginToken));
		return p.fetchJobsList();
	}

	public static ArrayList<Paybill_payment_Credit_Dataset> loadpaymentcreditinfo(String AccountNumber, String BillingId, String LoginToken) {
		Paybill_PAyment_Credit_parser p = new Paybill_PAyment_Credit_parser();
		p.setParserObjIntoObj(post(BILLING + "GetTransactionDetailsMob", "AccountNumber,BillingId,LoginToken", AccountNumber, BillingId, LoginToken));
		return p.fetchJobsList();
	}

	public static ArrayList<MyAccountdataset> loadmyaccount(String AccountNumber, String LoginToken) {
		MyAccountHandler p = new MyAccountHandler();
		p.setParserObjIntoObj(post(ACCOUNT + "GetMyAccountProfileMob", "AccountNumber,LoginToken", AccountNumber, LoginToken));
		return p.fetchJobsList();
	}

	public static ArrayList<MyAccount_CreditCardorBankDetail_Dataset> loadpaymentdetail(String CustomerId, Boolean IsBank,
			Boolean IsCard, String PaymentToken, String SessionCode) {
		MyAccount_CreditCardorBankDetail_Handler p = new MyAccount_CreditCardorBankDetail_Handler();
		// IsBank and IsCard are Booleans sent as "true" or "false", or as an empty value when
		// null; billingloadpaymentdetail uses the same endpoint with account-based fields.
		p.setParserObjIntoObj(post(BILLING + "FindPaymthByCust", "CustomerId,IsBank,IsCard,PaymentToken,SessionCode",
				CustomerId, IsBank, IsCard, PaymentToken, SessionCode));
		return p.fetchJobsList();
	}

	/**
	 * Shares FindPaymthByCust with loadpaymentdetail but identifies the customer by account number
	 * and login token, and returns the raw answer instead of parsed datasets.
	 */
	public static String billingloadpaymentdetail(String AccountNumber, Boolean IsBank, Boolean IsCard, String LoginToken, String SessionCode) {
		return post(BILLING + "FindPaymthByCust", "AccountNumber,IsBank,IsCard,LoginToken,SessionCode",
				AccountNumber, IsBank, IsCard, LoginToken, SessionCode);
	}

	public static String SetBillingPayment(String AccountNumber, String LoginToken, String BillingId, String PayId,
			String PaymentId, float ElectricAmount, float WaterAmount, float OtherAmount, float GasAmount, String PaymentDate,
			String SessionCode, ArrayList<PreloginPaybilldataset> PaybillData, String FirstName, String LastName,
			String SecurityCode, String PaymethodToken, int PaymentMode, String LanguageCode, String UtilityAccountNumber,
			String CustomerToken) {
		// The four amounts are floats sent through String.valueOf, so 10f goes out as "10.0".
		// PaybillData goes as one JSON array text field, and PaymentMode as decimal text.
		return post(BILLING + "SetBillingPayment",
				"AccountNumber,LoginToken,BillingId,PayId,PaymentId,ElectricAmount,WaterAmount,OtherAmount,GasAmount,PaymentDate,SessionCode,PaybillData,FirstName,LastName,SecurityCode,PaymethodToken,PaymentMode,LanguageCode,UtilityAccountNumber,CustomerToken",
				AccountNumber, LoginToken, BillingId, PayId, PaymentId, ElectricAmount, WaterAmount, OtherAmount, GasAmount,
				PaymentDate, SessionCode, PaybillData, FirstName, LastName, SecurityCode, PaymethodToken, PaymentMode,
				LanguageCode, UtilityAccountNumber, CustomerToken);
	}

	public static Paymentgatewaydataset sendpaybillconfirm(String AccountNumber, String BillingId, String ElectricAmount,
			String PayId, String PaymentId, float WaterAmount, float OtherAmount, float GasAmount, String LoginToken, String SessionCode) {
		// Posts a narrower field set to the same SetBillingPayment endpoint and reads the reply
		// into a Paymentgatewaydataset.
		Paymentgatewaydataset d = new Paymentgatewaydataset();
		try {
			// Only the first row of SetBillingPaymentResult is read. An empty or failed answer
			// makes getJSONObject(0) throw, and the dataset is returned with none of its fields
			// set.
			JSONObject o = rows(post(BILLING + "SetBillingPayment",
					"AccountNumber,BillingId,ElectricAmount,PayId,PaymentId,WaterAmount,OtherAmount,GasAmount,LoginToken,SessionCode",
					AccountNumber, BillingId, ElectricAmount, PayId, PaymentId, WaterAmount, OtherAmount, GasAmount, LoginToken,
					SessionCode), "SetBillingPaymentResult").getJSONObject(0);
			d.setStatus(o.optString("Status"));
			d.setMessage(o.optString("Message"));
			d.setAmount(o.optString("Amount"));
			d.setTransactionid(o.optString("TransactionId"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return d;
	}

	public static String sendonetimepaybillconfirm(String AccountNumber, String BillingId, String ElectricAmount, String PayId,
			String PaymentId, float WaterAmount, float OtherAmount, float GasAmount, String LoginToken, String SessionCode,
			String NameOnCard, String CardNumber, String ExpiryMonth, String ExpiryYear, String TransactionId, String Mode,
			String TransactionDate, String PaymentDate) {
		// Here ElectricAmount is text while the other amounts are floats; the card and transaction
		// fields are posted together with the amounts to SetBillingPayment.
		return post(BILLING + "SetBillingPayment",
				"AccountNumber,BillingId,ElectricAmount,PayId,PaymentId,WaterAmount,OtherAmount,GasAmount,LoginToken,SessionCode,NameOnCard,CardNumber,ExpiryMonth,ExpiryYear,TransactionId,Mode,TransactionDate,PaymentDate",
				AccountNumber, BillingId, ElectricAmount, PayId, PaymentId, WaterAmount, OtherAmount, GasAmount, LoginToken,
				SessionCode, NameOnCard, CardNumber, ExpiryMonth, ExpiryYear, TransactionId, Mode, TransactionDate, PaymentDate);
	}

	public static String CreateCustomerforCard(Dataset_insertCreditCard card, ArrayList<PreloginPaybilldataset> PaybillData,
			String FirstName, String LastName) {
		// PaymentType is fixed to "Card"; the card's properties are spread first, then PaybillData
		// as JSON text and the two names.
		return post(BILLING + "CreatePaymentCustomer", "*,PaybillData,FirstName,LastName,PaymentType", card, PaybillData, FirstName, LastName, "Card");
	}

	public static String CreateCustomerforBank(String CustomerId, String BankName, String AccountHolderName, String BankAccountNumber,
			String RoutingNumber, String LoginToken, ArrayList<PreloginPaybilldataset> PaybillData, String FirstName, String LastName) {
		// Same endpoint as CreateCustomerforCard, with PaymentType fixed to "Bank" and the bank
		// fields named one by one instead of spread from a dataset.
		return post(BILLING + "CreatePaymentCustomer",
				"CustomerId,BankName,AccountHolderName,BankAccountNumber,RoutingNumber,LoginToken,PaybillData,FirstName,LastName,PaymentType",
				CustomerId, BankName, AccountHolderName, BankAccountNumber, RoutingNumber, LoginToken, PaybillData, FirstName, LastName, "Bank");
	}

	public static String insertpaycreditcard(Dataset_insertCreditCard card, ArrayList<PreloginPaybilldataset> PaybillData,
			String FirstName, String LastName, String SessionCode, String PaymentToken) {
		// Like CreateCustomerforCard but posted to AddPaymentMethod, with SessionCode and
		// PaymentToken added before the fixed PaymentType "Card".
		return post(BILLING + "AddPaymentMethod", "*,PaybillData,FirstName,LastName,SessionCode,PaymentToken,PaymentType",
				card, PaybillData, FirstName, LastName, SessionCode, PaymentToken, "Card");
	}

	public static String insertpaycardofbank(String CustomerId, String BankName, String AccountHolderName, String BankAccountNumber,
			String RoutingNumber, String LoginToken, ArrayList<PreloginPaybilldataset> PaybillData, String FirstName,
			String LastName, String SessionCode, String PaymentToken) {
		// The bank counterpart of insertpaycreditcard: the fields are named one by one and
		// PaymentType is fixed to "Bank".
		return post(BILLING + "AddPaymentMethod",
				"CustomerId,BankName,AccountHolderName,BankAccountNumber,RoutingNumber,LoginToken,PaybillData,FirstName,LastName,SessionCode,PaymentToken,PaymentType",
				CustomerId, BankName, AccountHolderName, BankAccountNumber, RoutingNumber, LoginToken, PaybillData, FirstName,
				LastName, SessionCode, PaymentToken, "Bank");
	}

	public static String UpdatePaymentInfoCard(String CustomerId, String PaymethodToken, String PaymentType, String Mode,
			String NameOnCard, String CardType, String CardNumber, String SecurityCode, String ExpiryMonth, String ExpiryYear,
			int IsPrimary, String LoginToken, ArrayList<PreloginPaybilldataset> PaybillData, String FirstName, String LastName,
			String SessionCode, String UtilityCode) {
		// PaymentType is passed in rather than fixed, and IsPrimary is an int posted as decimal
		// text.
		return post(BILLING + "UpdatePaymentMethod",
				"CustomerId,PaymethodToken,PaymentType,Mode,NameOnCard,CardType,CardNumber,SecurityCode,ExpiryMonth,ExpiryYear,IsPrimary,LoginToken,PaybillData,FirstName,LastName,SessionCode,UtilityCode",
				CustomerId, PaymethodToken, PaymentType, Mode, NameOnCard, CardType, CardNumber, SecurityCode, ExpiryMonth,
				ExpiryYear, IsPrimary, LoginToken, PaybillData, FirstName, LastName, SessionCode, UtilityCode);
	}

	public static String UpdatePaymentInfoBank(String CustomerId, String PaymethodToken, String PaymentType, String Mode,
			String BankName, String BankAccountNumber, String RoutingNumber, String AccountHolderName, int IsPrimary,
			String LoginToken, String SessionCode, ArrayList<PreloginPaybilldataset> PaybillData, String FirstName,
			String LastName, String UtilityCode) {
		// Same UpdatePaymentMethod endpoint as the card form, with bank fields in place of card
		// fields; SessionCode comes before PaybillData here.
		return post(BILLING + "UpdatePaymentMethod",
				"CustomerId,PaymethodToken,PaymentType,Mode,BankName,BankAccountNumber,RoutingNumber,AccountHolderName,IsPrimary,LoginToken,SessionCode,PaybillData,FirstName,LastName,UtilityCode",
				CustomerId, PaymethodToken, PaymentType, Mode, BankName, BankAccountNumber, RoutingNumber, AccountHolderName,
				IsPrimary, LoginToken, SessionCode, PaybillData, FirstName, LastName, UtilityCode);
	}

	public static String DeletePaymentInfo_CardorBank(String PaymethodToken) {
		// Only the pay method token identifies what is deleted; no account or session is sent.
		return post(BILLING + "DeletePaymentMethod", "PaymethodToken", PaymethodToken);
	}

	public static String UpdatePayment(String AccountNumber, String PaymentId, String PayId, String SessionCode, String LoginToken) {
		// PaymentId and PayId are posted with the account to SetDefaultPayment.
		return post(BILLING + "SetDefaultPayment", "AccountNumber,PaymentId,PayId,SessionCode,LoginToken",
				AccountNumber, PaymentId, PayId, SessionCode, LoginToken);
	}

	public static ArrayList<Recurring_Bankdetail_dataset> loadrecurringbilling(String AccountNumber) {
		Recurring_Bankdetail_Handler p = new Recurring_Bankdetail_Handler();
		p.setParserObjIntoObj(post(BILLING + "GetAutoPayDetailsMob", "AccountNumber", AccountNumber));
		return p.fetchJobsList();
	}

	public static ArrayList<Billing_Recurringbill_days_dataset> loadrecurringbillingDays(String AccountNumber) {
		Billing_Recurringbill_days_Handler p = new Billing_Recurringbill_days_Handler();
		p.setParserObjIntoObj(post(BILLING + "GetAutoPayDaysMob", "AccountNumber", AccountNumber));
		return p.fetchJobsList();
	}

	public static String setrecurringbilling(String AccountNumber, String AccountHolderName, String RoutingNumber,
			String BankName, String BankAccountNumber, String AutoPayDay) {
		return post(BILLING + "SetAutoPay", "AccountNumber,AccountHolderName,RoutingNumber,BankName,BankAccountNumber,AutoPayDay",
				AccountNumber, AccountHolderName, RoutingNumber, BankName, BankAccountNumber, AutoPayDay);
	}

	public static String deleterecurringbilling(String AccountNumber) {
		return post(BILLING + "DeleteAutoPay", "AccountNumber", AccountNumber);
	}

	public static String enrollunenroll(String AccountNumber, String SessionCode, String Mode, String IsAverageBilling) {
		// Shares LevelPayEnroll with enrolllevelplan; this form adds IsAverageBilling.
		return post(BILLING + "LevelPayEnroll", "AccountNumber,SessionCode,Mode,IsAverageBilling", AccountNumber, SessionCode, Mode, IsAverageBilling);
	}

	public static String getavgbill(String AccountNumber, String SessionCode) {
		return post(BILLING + "GetAverageBill", "AccountNumber,SessionCode", AccountNumber, SessionCode);
	}

	public static String enrolllevelplan(String AccountNumber, String SessionCode, String Mode) {
		// Same LevelPayEnroll endpoint as enrollunenroll, without IsAverageBilling.
		return post(BILLING + "LevelPayEnroll", "AccountNumber,SessionCode,Mode", AccountNumber, SessionCode, Mode);
	}

	public static void loadrequestpaymentextensiondatatask(String AccountNumber) {
		// The answer is discarded, so callers cannot see whether the call worked.
		post(BILLING + "GetPaymentExtension", "AccountNumber", AccountNumber);
	}

	public static String SetPaymentExtension(String AccountNumber, String BillingId, String SessionCode) {
		return post(BILLING + "SetPaymentExtension", "AccountNumber,BillingId,SessionCode", AccountNumber, BillingId, SessionCode);
	}

	public static String loadbudgetmybill_monthlygoal(String AccountNumber, String LoginToken, String SessionCode) {
		return post(BILLING + "GetBudgetMyBill", "AccountNumber,LoginToken,SessionCode", AccountNumber, LoginToken, SessionCode);
	}

	public static String sendBillingbudget(String AccountNumber, int IsEnabled, String BudgetAmount, String LoginToken) {
		// IsEnabled is an int posted as decimal text, so 1 becomes "1"; BudgetAmount is posted as
		// given.
		return post(BILLING + "SetBudgetMyBill", "AccountNumber,IsEnabled,BudgetAmount,LoginToken", AccountNumber, IsEnabled, BudgetAmount, LoginToken);
	}

	public static String loadbudgetannualygoal(String AccountNumber, String LoginToken) {
		return post(BILLING + "GetBudgetAnnualGoal", "AccountNumber,LoginToken", AccountNumber, LoginToken);
	}

	public static String loadbudget_efficiencyrank(String AccountNumber, String LoginToken) {
		return post(BILLING + "GetEfficiencyRank", "AccountNumber,LoginToken", AccountNumber, LoginToken);
	}

	// ---------------------------------------------------------------- usage

	public static ArrayList<UsagesRangeDataset> loadUsagerange(String AccountNumber, String LoginToken) {
		// The parser receives the operation name used in the request, GetUsageRange, and the list
		// is read back through fetchusagerangeList.
		UsagesRangeParser p = new UsagesRangeParser("GetUsageRange");
		p.setParserObjIntoObj(post(USAGE + "GetUsageRange", "AccountNumber,LoginToken", AccountNumber, LoginToken));
		return p.fetchusagerangeList();
	}

	public static ArrayList<generation_dataset> loadgenerationdata(String AccountNumber, int Type, int Mode, String Date,
			String LoginToken, String IsNet, String MeterNumber) {
		GenerationHandler p = new GenerationHandler();
		// Type and Mode are ints sent as decimal text; IsNet and MeterNumber go as text.
		p.setParserObjIntoObj(post(USAGE + "GetGeneratedAndExpectedMob", "AccountNumber,Type,Mode,Date,LoginToken,IsNet,MeterNumber",
				AccountNumber, Type, Mode, Date, LoginToken, IsNet, MeterNumber));
		return p.fetchgenerationList();
	}

	public static String getMultiMeterResult(String AccountNumber, String LoginToken, String MeterType) {
		return post(USAGE + "GetMultiMeterMob", "AccountNumber,LoginToken,MeterType", AccountNumber, LoginToken, MeterType);
	}

	/** A usage series of the account: UsageType MI, H, D, M or S; Date (MM/dd/yyyy) is the day or the last day it ends on. */
	static String usage(String method, String AccountNumber, String UsageType, String Date, String LoginToken) {
		// Every usage series posts the same four fields; only the operation and the UsageType code
		// change.
		return post(USAGE + method, "AccountNumber,UsageType,Date,LoginToken", AccountNumber, UsageType, Date, LoginToken);
	}

	public static ArrayList<UsageMinutesdataset> loadusageminute(String AccountNumber, String Date, String LoginToken) {
		UsagesMinuteParser p = new UsagesMinuteParser();
		// Minute data uses code MI on GetUsageGenerationMob, the same operation the hourly series
		// calls with code H.
		p.setParserObjIntoObj(usage("GetUsageGenerationMob", AccountNumber, "MI", Date, LoginToken));
		return p.fetchJobsList();
	}

	public static ArrayList<UsageHourlydataset> loadusagehourly(String AccountNumber, String Date, String LoginToken) {
		UsagesHourlyParser p = new UsagesHourlyParser();
		p.setParserObjIntoObj(usage("GetUsageGenerationMob", AccountNumber, "H", Date, LoginToken));
		return p.fetchJobsList();
	}

	public static ArrayList<UsageDailydataset> loadusagedaily(String AccountNumber, String Date, String LoginToken) {
		// Daily and monthly usage share GetUsage and differ only in code D or M; each parser also
		// receives the operation name.
		UsageDailyParser p = new UsageDailyParser("GetUsage");
		p.setParserObjIntoObj(usage("GetUsage", AccountNumber, "D", Date, LoginToken));
		return p.fetchJobsList();
	}

	public static ArrayList<UsageMonthlydataset> loadusagemonthly(String AccountNumber, String Date, String LoginToken) {
		UsageMonthlyParser p = new UsageMonthlyParser("GetUsage");
		p.setParserObjIntoObj(usage("GetUsage", AccountNumber, "M", Date, LoginToken));
		return p.fetchJobsList();
	}

	public static ArrayList<UsageSeasonaldataset> loadusageseasonal(String AccountNumber, String Date, String LoginToken) {
		// The seasonal series has its own operation and code S, and its list is read through
		// fetchUsage_seasonal_datalist.
		Usage_seasonal_data_handler p = new Usage_seasonal_data_handler("GetUsageSeason");
		p.setParserObjIntoObj(usage("GetUsageSeason", AccountNumber, "S", Date, LoginToken));
		return p.fetchUsage_seasonal_datalist();
	}

	public static ArrayList<UsageHourlydataset> loadwaterusagehourly(String AccountNumber, String Date, String LoginToken) {
		Usages_Water_Hourly_Parser p = new Usages_Water_Hourly_Parser();
		// Water hourly data uses its own operation with code H.
		p.setParserObjIntoObj(usage("GetWaterUsageMob", AccountNumber, "H", Date, LoginToken));
		return p.fetchJobsList();
	}

	public static ArrayList<Usages_Gas_Hourly_dataset> loadgasusagehourly(String AccountNumber, String Date, String LoginToken) {
		Usages_Gas_Hourly_parser p = new Usages_Gas_Hourly_parser();
		// Gas hourly data uses GetGasUsageMob with H, while daily and monthly gas data use the
		// separate GetGasDaily and GetGasMonthly operations with D and M.
		p.setParserObjIntoObj(usage("GetGasUsageMob", AccountNumber, "H", Date, LoginToken));
		return p.fetchJobsList();
	}

	public static ArrayList<Usages_Gas_Dailydataset> loadgasusagedaily(String AccountNumber, String Date, String LoginToken) {
		Usages_Gas_Dailyparser p = new Usages_Gas_Dailyparser("GetGasDaily");
		p.setParserObjIntoObj(usage("GetGasDaily", AccountNumber, "D", Date, LoginToken));
		return p.fetchJobsList();
	}

	public static ArrayList<Usages_Gas_Monthly_dataset> loadgasusagemonthly(String AccountNumber, String Date, String LoginToken) {
		Usages_Gas_Monthlyparser p = new Usages_Gas_Monthlyparser("GetGasMonthly");
		p.setParserObjIntoObj(usage("GetGasMonthly", AccountNumber, "M", Date, LoginToken));
		return p.fetchJobsList();
	}

	public static ArrayList<NetUsagesHourlydataset> loadnetusagehourly(String AccountNumber, String Date, String LoginToken) {
		NetUsagesHourlyparser p = new NetUsagesHourlyparser();
		// Net hourly, daily and monthly data all post to GetNetUsageGenerationMob and differ only
		// by code H, D or M; seasonal net usage has its own operation.
		p.setParserObjIntoObj(usage("GetNetUsageGenerationMob", AccountNumber, "H", Date, LoginToken));
		return p.fetchJobsList();
	}

	public static ArrayList<NetUsagesDailydataset> loadnetusagedaily(String AccountNumber, String Date, String LoginToken) {
		NetUsagesDailyparser p = new NetUsagesDailyparser();
		p.setParserObjIntoObj(usage("GetNetUsageGenerationMob", AccountNumber, "D", Date, LoginToken));
		return p.fetchJobsList();
	}

	public static ArrayList<NetUsagesMonthlydataset> loadnetusagemonthly(String AccountNumber, String Date, String LoginToken) {
		NetUsagesMonthlyparser p = new NetUsagesMonthlyparser();
		p.setParserObjIntoObj(usage("GetNetUsageGenerationMob", AccountNumber, "M", Date, LoginToken));
		return p.fetchJobsList();
	}

	public static ArrayList<NetUsageSeasonaldataset> loadnetusageseasonal(String AccountNumber, String Date, String LoginToken) {
		NetUsage_seasonal_data_handler p = new NetUsage_seasonal_data_handler("GetNetUsageSeason");
		p.setParserObjIntoObj(usage("GetNetUsageSeason", AccountNumber, "S", Date, LoginToken));
		return p.fetchUsage_seasonal_datalist();
	}

	// ---------------------------------------------------------------- my account

	public static String saveprofile(String UtilityAccountNumber, String AccountNumber, String CustomerId, String EmailId,
			String AlternateEmailId, String PrimaryPhone, String AlternatePhone, String LoginToken, String SessionCode,
			String Name, String HintAns, String HintAns2, String SecurityQuestionId, String SecurityQuestionId2) {
		// Fourteen fields are posted in the listed order; both security answers and both question
		// ids go with every save.
		return post(ACCOUNT + "SaveProfile",
				"UtilityAccountNumber,AccountNumber,CustomerId,EmailId,AlternateEmailId,PrimaryPhone,AlternatePhone,LoginToken,SessionCode,Name,HintAns,HintAns2,SecurityQuestionId,SecurityQuestionId2",
				UtilityAccountNumber, AccountNumber, CustomerId, EmailId, AlternateEmailId, PrimaryPhone, AlternatePhone,
				LoginToken, SessionCode, Name, HintAns, HintAns2, SecurityQuestionId, SecurityQuestionId2);
	}

	public static ArrayList<Properties_detail_dataset> loadpropertiesdetail(String CustomerId, String LoginToken) {
		Properties_detail_Handler p = new Properties_detail_Handler();
		p.setParserObjIntoObj(post(ACCOUNT + "GetPropertiesMob", "CustomerId,LoginToken", CustomerId, LoginToken));
		return p.fetchJobsList();
	}

	public static String deletePropertiesAddress(String AccountNumber, String SessionCode) {
		return post(ACCOUNT + "DeleteProperty", "AccountNumber,SessionCode", AccountNumber, SessionCode);
	}

	/** The caller passes the city name, the numeric state id, the zip code, the country, "" and the state's alpha code. */
	public static JSONArray updatecommunicationaddress(String IsPoBox, String Address1, String Address2, String CityName,
			String StateId, String ZipCode, String Country, String CityId, String StateCode, String CustomerId,
			String LoginToken, String SessionCode, String UtilityAccountNumber) {
		// array gives null when the answer is not a JSON array, including a failed call's "".
		return array(post(ACCOUNT + "UpdateCommunicationAddress",
				"IsPoBox,Address1,Address2,CityName,StateId,ZipCode,Country,CityId,StateCode,CustomerId,LoginToken,SessionCode,UtilityAccountNumber",
				IsPoBox, Address1, Address2, CityName, StateId, ZipCode, Country, CityId, StateCode, CustomerId, LoginToken,
				SessionCode, UtilityAccountNumber));
	}

	public static JSONArray validateandgetaddress(String Address1, String Address2, String ZipCode, String CityName, String StateId) {
		// As with updatecommunicationaddress, a failed or non-array answer gives null.
		return array(post(ACCOUNT + "ValidateAddress", "Address1,Address2,ZipCode,CityName,StateId", Address1, Address2, ZipCode, CityName, StateId));
	}

	public static ArrayList<ZipCode_propertyaddrs_dataset> GetZipCodePropertyAddress() {
		ArrayList<ZipCode_propertyaddrs_dataset> list = new ArrayList<ZipCode_propertyaddrs_dataset>();
		// Each row fills one dataset from StateID, State, CityId, Zipcode and CityName; keys
		// missing from a row become "".
		JSONArray a = rows(post(ACCOUNT + "GetZipCodePropertyAddress", ""), "GetZipCodePropertyAddressResult");
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			ZipCode_propertyaddrs_dataset d = new ZipCode_propertyaddrs_dataset();
			d.setStateID(o.optString("StateID"));
			d.setState(o.optString("State"));
			d.setCityId(o.optString("CityId"));
			d.setZipcode(o.optString("Zipcode"));
			d.setCityName(o.optString("CityName"));
			list.add(d);
		}
		return list;
	}

	public static ArrayList<State_PropertyAddress_dataset> GetStatePropertyAddress() {
		ArrayList<State_PropertyAddress_dataset> list = new ArrayList<State_PropertyAddress_dataset>();
		JSONArray a = rows(post(ACCOUNT + "GetStatePropertyAddress", ""), "GetStatePropertyAddressResult");
		for (int i = 0; i < a.length(); i++) {
			State_PropertyAddress_dataset d = new State_PropertyAddress_dataset();
			d.setStateId(a.optJSONObject(i).optString("StateId"));
			d.setStateName(a.optJSONObject(i).optString("StateName"));
			list.add(d);
		}
		return list;
	}

	public static ArrayList<MarketPref_dataset> marketprefrence(String CustomerId) {
		ArrayList<MarketPref_dataset> list = new ArrayList<MarketPref_dataset>();
		// rows falls back to an empty list on any failure, and IsEnabled is kept as the text the
		// server sent.
		JSONArray a = rows(post(ACCOUNT + "GetMarketingPreference", "CustomerId", CustomerId), "GetMarketingPreferenceResult");
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			MarketPref_dataset d = new MarketPref_dataset();
			d.setPreferenceId(o.optString("PreferenceId"));
			d.setPreferenceName(o.optString("PreferenceName"));
			d.setAccountNumber(o.optString("AccountNumber"));
			d.setIsEnabled(o.optString("IsEnabled"));
			list.add(d);
		}
		return list;
	}

	public static JSONArray savemarketprefrence(String CustomerId, String Preferences) {
		// Preferences travels as one text field, so the caller builds its whole content
		// beforehand.
		return array(post(ACCOUNT + "SetMarketingPreference", "CustomerId,Preferences", CustomerId, Preferences));
	}

	public static String getAboutMyBusiness(String AccountNumber, String SessionCode, String LoginToken) {
		return post(ACCOUNT + "GetAboutMyBusiness", "AccountNumber,SessionCode,LoginToken", AccountNumber, SessionCode, LoginToken);
	}

	public static String setAboutMyBusiness(MyAccount_AboutMyBusiness_dataset business, String AccountNumber, String SessionCode, String LoginToken) {
		// The business dataset's properties are spread first, in sorted key order, then the
		// account, session and token fields.
		return post(ACCOUNT + "SetAboutMyBusiness", "*,AccountNumber,SessionCode,LoginToken", business, AccountNumber, SessionCode, LoginToken);
	}

	public static String MyHomeloadpropertiesdetail(String CustomerId, Boolean IsMyAccount, String SessionCode) {
		// IsMyAccount is a Boolean sent as "true" or "false", or as an empty value when null.
		return post(ACCOUNT + "GetCustomerPropertiesMob", "CustomerId,IsMyAccount,SessionCode", CustomerId, IsMyAccount, SessionCode);
	}

	public static String SaveAbouthomeregister(DatasetRegisterMyHomeTask home) {
		// Every field comes from the home dataset's getter properties; nothing else is added.
		return post(ACCOUNT + "SaveAboutMyHome", "*", home);
	}

	// ---------------------------------------------------------------- low income programs

	public static String gethouseholdinfo(String AccountNumber, String SessionCode) {
		return post(EFFICIENCY + "GetApplicantHouseholdInformationMob", "AccountNumber,SessionCode", AccountNumber, SessionCode);
	}

	/**
	 * This lookup and the three after it send empty forms and return the raw answers.
	 */
	public static String getprimaryfueltype() {
		return post(EFFICIENCY + "GetPrimaryFuelTypeMob", "");
	}

	public static String getsecondaryfueltype() {
		return post(EFFICIENCY + "GetSecondryFuelTypeMob", "");
	}

	public static String getdwellinginfo() {
		return post(EFFICIENCY + "GetDwellingTypeMob", "");
	}

	public static String getoftenpaidinfo() {
		return post(EFFICIENCY + "GetApplicantOftenPaidMob", "");
	}

	public static String getcitystateandcountry(String ZipCode) {
		return post(EFFICIENCY + "GetCityStateAndCountryMob", "ZipCode", ZipCode);
	}

	public static String registerLowIncomeEligibility(String AccountNumber, String SessionCode, LowIncome_Register_dataset applicant,
			String FamilyInfo, String Sources, String UnearnedSources) {
		// The applicant's properties are spread between SessionCode and FamilyInfo; FamilyInfo,
		// Sources and UnearnedSources are each posted as one text field built by the caller.
		return post(EFFICIENCY + "GetSetApplicantHouseholdInformationMob", "AccountNumber,SessionCode,*,FamilyInfo,Sources,UnearnedSources",
				AccountNumber, SessionCode, applicant, FamilyInfo, Sources, UnearnedSources);
	}

	// ---------------------------------------------------------------- connect me

	public static ArrayList<Connectme_Demand_response_dataset> LoadProgramDetails(String PromotionId, String AccountNumber, String LoginToken) {
		Connectme_Demandresponse_handler p = new Connectme_Demandresponse_handler();
		p.setParserObjIntoObj(post(CONNECTME + "GetDRProgramMob", "PromotionId,AccountNumber,LoginToken", PromotionId, AccountNumber, LoginToken));
		return p.fetchJobsList();
	}

	public static String loadconnectme(String AccountNumber, String LoginToken, String SessionCode) {
		return post(CONNECTME + "GetConnectMeMob", "AccountNumber,LoginToken,SessionCode", AccountNumber, LoginToken, SessionCode);
	}

	public static String preloginsendconnectmedataViewPager(Hashtable<String, String> fields) {
		// Every entry of the Hashtable becomes a field, and the table's iteration order, not
		// insertion order, decides the field order.
		return post(CONNECTME + "SetConnectMe", "*", fields);
	}

	public static String sendconnectmedataviewpager(Hashtable<String, String> fields, boolean IsFromPreLogin) {
		// The table's entries come first, then IsFromPreLogin as "true" or "false".
		return post(CONNECTME + "SetConnectMe", "*,IsFromPreLogin", fields, IsFromPreLogin);
	}

	public static String preloginsendconnectmeOutageViewPager(Hashtable<String, String> fields) {
		return post(CONNECTME + "SetOutageNotification", "*", fields);
	}

	public static String sendconnectmedataOutageNotification(Hashtable fields) {
		// Same endpoint as the pre-login outage form; the raw Hashtable's keys go through
		// String.valueOf, so non-String keys still become field names.
		return post(CONNECTME + "SetOutageNotification", "*", fields);
	}

	public static String sendreporttheftdata(Hashtable<String, String> fields, boolean IsFromPreLogin) {
		// Posts to ReportTheft with the same table-plus-flag shape as sendconnectmedataviewpager.
		return post(CONNECTME + "ReportTheft", "*,IsFromPreLogin", fields, IsFromPreLogin);
	}

	// ---------------------------------------------------------------- service requests

	public static String loadservicerequest(String AccountNumber, String LoginToken, String SessionCode) {
		return post(SERVICE + "GetServiceRequestMob", "AccountNumber,LoginToken,SessionCode", AccountNumber, LoginToken, SessionCode);
	}

	public static String sendservicerequestdata(String AccountNumber, String UtilityAccountNumber, String Reason,
			String ScheduleDate, String PersonName, String PrimaryPhone, int Pets, int LockedGates, String Comments,
			String AttachmentName, String Latitude, String Longitude, String SecondaryPhone, String LoginToken,
			String SessionCode, String StreetNumber, String StreetName, String City, String State, String ZipCode, String Apt,
			String WhenMoveIn, String MailingStreetNumber, String MailingStreetName, String MailingCity, String MailingState,
			String MailingZipCode, String MailingApt, String EmailId, String WhenMoveOut, String Mod, String MailingMod,
			String MobileRequest) {
		// Thirty-three fields are posted; Pets and LockedGates are ints sent as decimal text, and
		// the other values go as given.
		return post(SERVICE + "SetServiceRequest",
				"AccountNumber,UtilityAccountNumber,Reason,ScheduleDate,PersonName,PrimaryPhone,Pets,LockedGates,Comments,AttachmentName,Latitude,Longitude,SecondaryPhone,LoginToken,SessionCode,StreetNumber,StreetName,City,State,ZipCode,Apt,WhenMoveIn,MailingStreetNumber,MailingStreetName,MailingCity,MailingState,MailingZipCode,MailingApt,EmailId,WhenMoveOut,Mod,MailingMod,MobileRequest",
				AccountNumber, UtilityAccountNumber, Reason, ScheduleDate, PersonName, PrimaryPhone, Pets, LockedGates, Comments,
				AttachmentName, Latitude, Longitude, SecondaryPhone, LoginToken, SessionCode, StreetNumber, StreetName, City,
				State, ZipCode, Apt, WhenMoveIn, MailingStreetNumber, MailingStreetName, MailingCity, MailingState,
				MailingZipCode, MailingApt, EmailId, WhenMoveOut, Mod, MailingMod, MobileRequest);
	}

	/** The form of Service_fragment: one more empty field before MobileRequest. */
	public static String sendservicerequestdata(String AccountNumber, String UtilityAccountNumber, String Reason,
			String ScheduleDate, String PersonName, String PrimaryPhone, int Pets, int LockedGates, String Comments,
			String AttachmentName, String Latitude, String Longitude, String SecondaryPhone, String LoginToken,
			String SessionCode, String StreetNumber, String StreetName, String City, String State, String ZipCode, String Apt,
			String WhenMoveIn, String MailingStreetNumber, String MailingStreetName, String MailingCity, String MailingState,
			String MailingZipCode, String MailingApt, String EmailId, String WhenMoveOut, String Mod, String MailingMod,
			String unused, String MobileRequest) {
		// Forwards every value except unused to the shorter form, which Java picks because it
		// takes one argument fewer.
		return sendservicerequestdata(AccountNumber, UtilityAccountNumber, Reason, ScheduleDate, PersonName, PrimaryPhone, Pets,
				LockedGates, Comments, AttachmentName, Latitude, Longitude, SecondaryPhone, LoginToken, SessionCode, StreetNumber,
				StreetName, City, State, ZipCode, Apt, WhenMoveIn, MailingStreetNumber, MailingStreetName, MailingCity,
				MailingState, MailingZipCode, MailingApt, EmailId, WhenMoveOut, Mod, MailingMod, MobileRequest);
	}

	// ---------------------------------------------------------------- notifications

	public static ArrayList<Inboxgriddataset> loadinboxdata(String AccountNumber, String Model, String LoginToken, int PageCount, String Offset) {
		InboxgridHandler p = new InboxgridHandler();
		// PageCount is an int sent as decimal text, and the list is read through fetchinboxList.
		p.setParserObjIntoObj(post(NOTIFY + "GetInboxMessagesMob", "AccountNumber,Model,LoginToken,PageCount,Offset",
				AccountNumber, Model, LoginToken, PageCount, Offset));
		return p.fetchinboxList();
	}

	public static ArrayList<Inboxdetaildataset> loadinboxdetaildata(String AccountNumber, String MessageId, String Offset) {
		InboxdetailHandler p = new InboxdetailHandler();
		p.setParserObjIntoObj(post(NOTIFY + "GetMessageBodyMob", "AccountNumber,MessageId,Offset", AccountNumber, MessageId, Offset));
		return p.fetchinboxList();
	}

	public static String updateinboxmsgdetails(String AccountNumber, String MessageId, String IsRead, String IsDelete,
			String IsReply, String IsSaved, String IsTrashDelete, String LoginToken, String SessionCode) {
		// Each flag is posted as the text given, so a single call carries all five flags for the
		// message.
		return post(NOTIFY + "UpdateMessage", "AccountNumber,MessageId,IsRead,IsDelete,IsReply,IsSaved,IsTrashDelete,LoginToken,SessionCode",
				AccountNumber, MessageId, IsRead, IsDelete, IsReply, IsSaved, IsTrashDelete, LoginToken, SessionCode);
	}

	public static String replyinboxmsg(String AccountNumber, String MessageId, String Message, String AttachmentName,
			String Latitude, String Longitude, String SessionCode) {
		// AttachmentName, Latitude and Longitude go with the reply as text.
		return post(NOTIFY + "ReplyMessage", "AccountNumber,MessageId,Message,AttachmentName,Latitude,Longitude,SessionCode",
				AccountNumber, MessageId, Message, AttachmentName, Latitude, Longitude, SessionCode);
	}

	// ---------------------------------------------------------------- settings

	public static ArrayList<SettingDataSet> loadsettinginfo(String AccountNumber, String CustomerId, String LoginToken,
			String SessionCode, String LanguageCode) {
		SettingInfoParser p = new SettingInfoParser();
		p.setParserObjIntoObj(post(SETTING + "GetMyAccountSettingMob", "AccountNumber,CustomerId,LoginToken,SessionCode,LanguageCode",
				AccountNumber, CustomerId, LoginToken, SessionCode, LanguageCode));
		return p.fetchJobsList();
	}

	public static String sendsettingpaymentconfiginfo(String AccountNumber, int PaymentConfig, String LoginToken) {
		// PaymentConfig is an int sent as decimal text.
		return post(SETTING + "SetPaymentConfig", "AccountNumber,PaymentConfig,LoginToken", AccountNumber, PaymentConfig, LoginToken);
	}

	public static String sendsettinginfo(String CustomerId, String AccountNumber, int PaymentConfig, String IsPaperless,
			String BudgetFifty, String BudgetSeventyFive, String BudgetNinety, String LanguageCode, String BudgetOther,
			String QuietHoursFrom, String QuietHoursTo, String IsQuietHours, String LoginToken, String SessionCode,
			String IsShowHCF, String IsShowGallon, String NotificationXml) {
		// Seventeen fields are posted; PaymentConfig goes as decimal text, and NotificationXml is
		// percent-encoded as one value like any other text.
		return post(SETTING + "SetMyAccountSetting",
				"CustomerId,AccountNumber,PaymentConfig,IsPaperless,BudgetFifty,BudgetSeventyFive,BudgetNinety,LanguageCode,BudgetOther,QuietHoursFrom,QuietHoursTo,IsQuietHours,LoginToken,SessionCode,IsShowHCF,IsShowGallon,NotificationXml",
				CustomerId, AccountNumber, PaymentConfig, IsPaperless, BudgetFifty, BudgetSeventyFive, BudgetNinety, LanguageCode,
				BudgetOther, QuietHoursFrom, QuietHoursTo, IsQuietHours, LoginToken, SessionCode, IsShowHCF, IsShowGallon, NotificationXml);
	}

	// ---------------------------------------------------------------- footprint and electric vehicles

	public static String loadfootprint(String AccountNumber, String Latitude, String Longitude, String LoginToken) {
		// Latitude and Longitude are sent as text with the account and token.
		return post(FOOTPRINT + "GetFootprint", "AccountNumber,Latitude,Longitude,LoginToken", AccountNumber, Latitude, Longitude, LoginToken);
	}

	public static String searchmyfootprintdata(String SearchText, String AccountNumber, String LoginToken) {
		return post(FOOTPRINT + "SearchFootprint", "SearchText,AccountNumber,LoginToken", SearchText, AccountNumber, LoginToken);
	}

	public static ArrayList<Pevdataset> loadelectricvehicle(String AccountNumber, String LoginToken, String SessionCode) {
		PEVParser p = new PEVParser();
		p.setParserObjIntoObj(post(EV + "GetElectricVehicleMob", "AccountNumber,LoginToken,SessionCode", AccountNumber, LoginToken, SessionCode));
		return p.fetchJobsList();
	}

	public static String sendelectricvehicledata(String AccountNumber, int CarId, int ChargeStatus, String InteriorTemperature,
			String ScheduleChargeTime, String LoginToken, String SessionCode) {
		// CarId and ChargeStatus are ints sent as decimal text; the temperature and schedule time
		// go as given.
		return post(EV + "SetElectricVehicle", "AccountNumber,CarId,ChargeStatus,InteriorTemperature,ScheduleChargeTime,LoginToken,SessionCode",
				AccountNumber, CarId, ChargeStatus, InteriorTemperature, ScheduleChargeTime, LoginToken, SessionCode);
	}

	public static ArrayList<Electric_Vehicle_Carlist_Dataset> loadVehicleList(String AccountNumber, String LoginToken, String SessionCode) {
		Electric_Vehicle_Carlist_Parser p = new Electric_Vehicle_Carlist_Parser();
		p.setParserObjIntoObj(post(EV + "GetSetElectricVehicle_List_Mob", "AccountNumber,LoginToken,SessionCode", AccountNumber, LoginToken, SessionCode));
		return p.fetchJobsList();
	}

	public static String SaveVehicleList(String AccountNumber, String LoginToken, String SessionCode, String CarIds) {
		// Loading and saving the vehicle list use the same operation; only this save adds CarIds.
		return post(EV + "GetSetElectricVehicle_List_Mob", "AccountNumber,LoginToken,SessionCode,CarIds", AccountNumber, LoginToken, SessionCode, CarIds);
	}

	public static ArrayList<PevChargeStationdataset> loadelectricvehiclechargingstation(String Latitude, String Longitude,
			String AccountNumber, String LoginToken) {
		PevChargeStationParser p = new PevChargeStationParser();
		// The coordinates are posted as text with the account and token.
		p.setParserObjIntoObj(post(EV + "GetGPSChargingStationsMob", "Latitude,Longitude,AccountNumber,LoginToken", Latitude, Longitude, AccountNumber, LoginToken));
		return p.fetchJobsList();
	}

	public static ArrayList<PevChargeStationdataset> searchelectricvehiclechargingstation(String Address, String AccountNumber, String LoginToken) {
		searchevchargingstationhandler p = new searchevchargingstationhandler();
		// The address search uses its own operation and handler but returns the same dataset type
		// as the coordinate search.
		p.setParserObjIntoObj(post(EV + "SearchChargingStationsMob", "Address,AccountNumber,LoginToken", Address, AccountNumber, LoginToken));
		return p.fetchJobsList();
	}

	// ---------------------------------------------------------------- smart home

	public static ArrayList<SmartHomeDataset> loadsmarthomeaddedappliancesdata(String AccountNumber) {
		SmartHomeDashboardHandler p = new SmartHomeDashboardHandler();
		p.setParserObjIntoObj(post(SMART + "GetAppliances", "AccountNumber", AccountNumber));
		return p.fetchJobsList();
	}

	public static String sendsmarthomeaddappliancedata(String AccountNumber, String ApplianceIds) {
		// ApplianceIds travels as one text field prepared by the caller.
		return post(SMART + "AddAppliances", "AccountNumber,ApplianceIds", AccountNumber, ApplianceIds);
	}

	public static String sendsmarthomedashboarddata(String AccountNumber, String UserApplianceId, String Status) {
		return post(SMART + "SetApplianceStatus", "AccountNumber,UserApplianceId,Status", AccountNumber, UserApplianceId, Status);
	}

	public static ArrayList<Handetaildatadataset> loadSmartHomedetaildata(String AccountNumber, int ApplianceTypeId) {
		// The parser is built with the appliance type id, and the same id is also posted as
		// ApplianceTypeId.
		SmartHomeDetailparser p = new SmartHomeDetailparser(ApplianceTypeId);
		p.setParserObjIntoObj(post(SMART + "GetSmartHomeMob", "AccountNumber,ApplianceTypeId", AccountNumber, ApplianceTypeId));
		return p.fetchHandata();
	}

	public static String sendsmarthomedata(String AccountNumber, int ApplianceTypeId, String UserApplianceId,
			SendSmartHomedataset settings, String ModelNumber) {
		// The settings dataset's properties are spread between UserApplianceId and ModelNumber.
		return post(SMART + "SetSmartHome", "AccountNumber,ApplianceTypeId,UserApplianceId,*,ModelNumber",
				AccountNumber, ApplianceTypeId, UserApplianceId, settings, ModelNumber);
	}

	public static ArrayList<Ecobee_requestpin_dataset> ecobee_requestpin() {
		Ecobee_requestpin_handler p = new Ecobee_requestpin_handler();
		// Sends an empty form, and the pin answer comes back through the handler.
		p.setParserObjIntoObj(post(SMART + "RequestPinMob", ""));
		return p.fetchJobsList();
	}

	public static ArrayList<Ecobeee_Requesttokendataset> ecobee_requesttoken(String Code) {
		Ecobee_Requesttokenhandler p = new Ecobee_Requesttokenhandler();
		// Code is the only field posted; the token answer is parsed into datasets.
		p.setParserObjIntoObj(post(SMART + "RequestTokenMob", "Code", Code));
		return p.fetchJobsList();
	}

	public static ArrayList<Ecobeee_Requesttokendataset> ecobee_refreshtoken(String RefreshToken) {
		Ecobee_Rereshtokenhandler p = new Ecobee_Rereshtokenhandler();
		// Refreshing a token yields the same dataset type as requesting one.
		p.setParserObjIntoObj(post(SMART + "RefreshTokenMob", "RefreshToken", RefreshToken));
		return p.fetchJobsList();
	}

	public static ArrayList<Ecobee_Getdevicedetaildataset> ecobee_getdevices(String AccessToken) {
		Ecobee_Getdevicehandler p = new Ecobee_Getdevicehandler();
		p.setParserObjIntoObj(post(SMART + "GetDevicesMob", "AccessToken", AccessToken));
		return p.fetchJobsList();
	}

	public static ArrayList<Ecobee_thermostatdataset> ecobee_getthermostatdata(String AccessToken, String AttributeKey) {
		Eobee_thermostathandler p = new Eobee_thermostathandler();
		p.setParserObjIntoObj(post(SMART + "GetThermostatMob", "AccessToken,AttributeKey", AccessToken, AttributeKey));
		return p.fetchJobsList();
	}

	public static String setecobee_hold(String ThermostatId, String CoolTemp, String HeatTemp, String Fan, String HoldAction,
			String HvacMode, String AccessToken, String LoginToken) {
		// The temperatures, fan and mode values are posted as the caller's text; both the
		// thermostat access token and the portal login token are sent.
		return post(SMART + "SetThermostatHoldMob", "ThermostatId,CoolTemp,HeatTemp,Fan,HoldAction,HvacMode,AccessToken,LoginToken",
				ThermostatId, CoolTemp, HeatTemp, Fan, HoldAction, HvacMode, AccessToken, LoginToken);
	}

	public static String setecobee_preferences(String ThermostatId, String Name, String TimeFormat, String TempUnit,
			String HoldAction, String AccessToken) {
		return post(SMART + "SetThermostatPreferenceMob", "ThermostatId,Name,TimeFormat,TempUnit,HoldAction,AccessToken",
				ThermostatId, Name, TimeFormat, TempUnit, HoldAction, AccessToken);
	}

	public static String setecobee_smartplug(String ThermostatId, String PlugName, String PlugState, String AccessToken) {
		return post(SMART + "SetSmartPlugMob", "ThermostatId,PlugName,PlugState,AccessToken", ThermostatId, PlugName, PlugState, AccessToken);
	}
}
