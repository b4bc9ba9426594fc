// Part of a plain stand-in of the utility's customer-portal web service (stubs/server), not its back office.
package com.solsavo.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Part of a plain stand-in of the utility's customer-portal web service (not the real back office):
 * the features open before login: pay a bill (account look-up, convenience fee, routing number,
 * payment), outages and their areas, pay locations, address/zip look-ups, programs, rebates and
 * saving tips, the water-waste report with its photo upload, and image downloads. Data: portal.json.
 */
class PreLoginEndpoints {

	static void register(PortalServer s) {
		s.register("ValidateOnetimepaymentMob", PreLoginEndpoints::lookup);
		s.register("CalculateConvenienceFee", PreLoginEndpoints::fee);
		s.register("GetRoutingNumber", (p, st) -> {
			JSONObject b = Store.find(st.part("portal").getJSONArray("banks"), "RoutingNumber", p.get("RoutingNumber"));
			return b == null ? "[]" : new JSONArray().put(b).toString();
		});
		s.register("PreloginPaybill", PreLoginEndpoints::pay);
		s.register("GetOutageMapData", (p, st) -> outages(st, "1".equals(p.get("IsPlanned")) ? "planned" : "current", ""));
		s.register("SearchOutageMapData", (p, st) -> outages(st, "1".equals(p.get("IsPlanned")) ? "planned" : "current",
				p.containsKey("SearchText") ? p.get("SearchText").trim() : ""));
		s.register("GetOutageCount", (p, st) -> new JSONArray().put(new JSONObject().put("TotalOutage",
				String.valueOf(st.part("portal").getJSONObject("outages").getJSONArray("current").length()))).toString());
		s.register("GetPayLocation", PreLoginEndpoints::payLocations);
		s.register("json", PreLoginEndpoints::geocode);
		s.register("AddPromotionCategoryMob", (p, st) -> Store.wrap("AddPromotionCategoryMobResult",
				st.part("portal").getJSONArray("promotionCategories").toString()));
		s.register("GetEnergyEfficiencyPreloginMob", (p, st) -> Store.wrap("GetEnergyEfficiencyPreloginMobResult",
				promotions(st, p.get("CategoryId")).toString()));
		s.register("GetSetConnectMeTopicMob", (p, st) -> {
			JSONArray topics = new JSONArray(st.part("portal").getJSONArray("waterWasteTopics").toString());
			for (int i = 0; i < topics.length(); i++)
				topics.getJSONObject(i).put("ImageUrl", RequestEndpoints.icon(p, "waterwaste" + topics.getJSONObject(i).optString("TopicId")));
			return Store.wrap("GetSetConnectMeTopicMobResult", new JSONObject().put("TopicList", topics).toString());
		});
		s.register("ReportWaterWaste", PreLoginEndpoints::report);
		s.register("Upload.ashx", PreLoginEndpoints::upload);
		s.register("Download.ashx", PreLoginEndpoints::download);
		s.register("utilitybill-img.png", (p, st) -> image("utilitybill-img.png"));
	}

	/** One-time payment: the account asked for, matched by its phone number when one is given. */
	static String lookup(Map<String, String> p, Store st) throws Exception {
		// This stub checks only the account number and, when a phone number is given, its digits.
		// It accepts the account without any further check, and the Token it returns is just "OT"
		// followed by the store's next id.
		JSONObject a = StartEndpoints.account(st, p.get("AccountNumber"));
		String phone = p.containsKey("PhoneNumber") ? p.get("PhoneNumber").replaceAll("\\D", "") : "";
		if (a == null || (!phone.isEmpty() && !phone.equals(a.getString("Phone"))))
			return new JSONObject().put("ValidateOnetimepaymentMobResult", "null").put("Status", "0")
					.put("Message", "No account matches this account number and phone number.").toString();
		JSONObject row = new JSONObject().put("AccountNumber", a.getString("AccountNumber")).put("Address", a.getString("Address"))
				.put("Addressid", a.getString("AddressId")).put("CustomerType", "1").put("CustomerTypeDesc", "Residential")
				.put("Customerid", a.optString("CustomerId")).put("Name", a.getString("Name")).put("CityName", a.getString("City"))
				.put("StateName", a.getString("State")).put("ZipCode", a.getString("ZipCode")).put("EmailID", "")
				.put("MobilePhone", a.getString("Phone")).put("AmountDue", String.format("%.2f", BillingEndpoints.balance(a)));
		return new JSONObject().put("ValidateOnetimepaymentMobResult", new JSONArray().put(row).toString()).put("Status", "")
				.put("Message", "").put("Token", "OT" + st.nextId()).put("CustomerID", a.optString("CustomerId"))
				.put("AutoPayCode", a.optString("AutoPayCode")).put("CashOnlyFlag", a.optString("CashOnlyFlag")).toString();
	}

	static double fee(double amount, Store st) throws Exception {
		JSONObject f = st.part("portal").getJSONObject("convenienceFee");
		return Math.round(Math.max(f.getDouble("Minimum"), amount * f.getDouble("Percent") / 100) * 100) / 100.0;
	}

	static String fee(Map<String, String> p, Store st) throws Exception {
		double amount = Double.parseDouble(p.get("Amount"));
		double fee = fee(amount, st);
		return new JSONObject().put("Table1", new JSONArray().put(new JSONObject().put("ServiceFeeAmount", String.format("%.2f", fee))
				.put("TotalAmount", String.format("%.2f", amount + fee)))).toString();
	}

	/**
	 * A real payment is checked and charged, but this stub checks only that the card fields
	 * (number and expiry) or the bank fields are present. It then records the payment in the seed
	 * data, so any card or account number is accepted.
	 */
	static String pay(Map<String, String> p, Store st) throws Exception {
		JSONObject a = StartEndpoints.account(st, p.get("AccountNunber"));
		if (a == null) return StartEndpoints.result(false, "The account number was not found.");
		double amount;
		try {
			amount = Double.parseDouble(p.get("TotalPowerPaymentAmount"));
		} catch (Exception e) {
			return StartEndpoints.result(false, "Please enter a valid amount.");
		}
		if (amount <= 0) return StartEndpoints.result(false, "Payment amount cannot be zero.");
		boolean card = "C".equalsIgnoreCase(p.get("TypeOfPayment"));
		if (card ? !Store.has(p, "CardNumber", "ExpiryMonth", "ExpiryYear") : !Store.has(p, "RoutingNumber", "BankAccountNumber"))
			return StartEndpoints.result(false, card ? "Please enter the card details." : "Please enter the bank details.");
		double fee = card ? fee(amount, st) : 0;
		JSONObject t = BillingEndpoints.recordPayment(st, a, amount, card ? "Card" : "Bank").put("FirstName", p.get("FirstName")).put("LoginToken", p.get("LoginToken"));
		JSONObject o = new JSONArray(StartEndpoints.result(true, "Thank you. Your payment has been received.")).getJSONObject(0);
		o.put("Amount", String.format("%.2f", amount)).put("Date", t.getString("Date")).put("Transactionid", t.getString("TransactionId"))
				.put("service_fee_amount", String.format("%.2f", fee));
		return new JSONArray().put(o).toString();
	}

	/** [{LatLongData, LatLongDetails, Status}] for the outages of one kind whose zip, area or title holds search. */
	static String outages(Store st, String kind, String search) throws Exception {
		JSONArray all = st.part("portal").getJSONObject("outages").getJSONArray(kind);
		JSONArray areas = new JSONArray(), details = new JSONArray();
		String q = search.toLowerCase();
		for (int i = 0; i < all.length(); i++) {
			JSONObject o = all.getJSONObject(i);
			if (!q.isEmpty() && !(o.getString("ZipCode").contains(q) || o.getString("Area").toLowerCase().contains(q)
					|| o.getString("CommunityAffected").toLowerCase().contains(q) || o.getString("Title").toLowerCase().contains(q)))
				continue;
			JSONArray pts = new JSONArray();
			JSONArray poly = o.getJSONArray("Polygon");
			for (int j = 0; j < poly.length(); j++)
				pts.put(new JSONObject().put("Latitude", String.valueOf(poly.getJSONArray(j).getDouble(0)))
						.put("Longitude", String.valueOf(poly.getJSONArray(j).getDouble(1))));
			areas.put(new JSONObject().put("Outageid", o.getString("Outageid")).put("ZipCode", o.getString("ZipCode")).put("LatLongData", pts));
			JSONObject d = new JSONObject(o.toString());
			d.remove("Polygon");
			details.put(d);
		}
		String msg = details.length() == 0 ? (q.isEmpty() ? "There are no outages at this time." : "No outages found for " + search + ".") : "";
		return new JSONArray().put(new JSONObject().put("LatLongData", areas).put("LatLongDetails", details)
				.put("Status", new JSONArray().put(new JSONObject().put("Message", msg)))
				.put("Message", msg)).toString(); // the signed-in outage screens read the message here
	}

	/** [[], [locations]]; by zip code when one is given. */
	static String payLocations(Map<String, String> p, Store st) throws Exception {
		JSONArray all = st.part("portal").getJSONArray("payLocations");
		JSONArray list = Store.has(p, "ZipCode") ? Store.filter(all, "ZipCode", p.get("ZipCode").trim()) : all;
		return new JSONArray().put(new JSONArray()).put(list).toString();
	}

	/** A geocode answer for latlng=LAT,LNG or address=TEXT: the nearest known address of the data. */
	static String geocode(Map<String, String> p, Store st) throws Exception {
		// A real geocoding service resolves the coordinates or address it is given, but this stub
		// always answers with one of the seed accounts. For latlng it picks the account with the
		// smallest squared difference in degrees. For an address it picks the last account whose
		// Address appears inside the query text. With neither parameter, or when no address
		// matches, it answers with the first account.
		JSONArray accts = st.part("portal").getJSONArray("accounts");
		JSONObject best = accts.getJSONObject(0);
		if (Store.has(p, "latlng")) {
			String[] ll = p.get("latlng").split(",");
			double lat = Double.parseDouble(ll[0].trim()), lng = Double.parseDouble(ll[1].trim()), d = Double.MAX_VALUE;
			for (int i = 0; i < accts.length(); i++) {
				JSONObject a = accts.getJSONObject(i);
				double x = Math.pow(a.getDouble("Latitude") - lat, 2) + Math.pow(a.getDouble("Longitude") - lng, 2);
				if (x < d) {
					d = x;
					best = a;
				}
			}
		} else if (Store.has(p, "address")) {
			for (int i = 0; i < accts.length(); i++)
				if (p.get("address").toLowerCase().contains(accts.getJSONObject(i).getString("Address").toLowerCase()))
					best = accts.getJSONObject(i);
		}
		JSONArray parts = new JSONArray()
				.put(new JSONObject().put("long_name", best.getString("Address")).put("types", new JSONArray().put("route")))
				.put(new JSONObject().put("long_name", best.getString("City")).put("types", new JSONArray().put("locality")))
				.put(new JSONObject().put("long_name", best.getString("State")).put("short_name", best.getString("State"))
						.put("types", new JSONArray().put("administrative_area_level_1")))
				.put(new JSONObject().put("long_name", best.getString("ZipCode")).put("types", new JSONArray().put("postal_code")));
		JSONObject loc = new JSONObject().put("lat", best.getDouble("Latitude")).put("lng", best.getDouble("Longitude"));
		return new JSONObject().put("status", "OK").put("results", new JSONArray().put(new JSONObject()
				.put("formatted_address", StartEndpoints.address(best) + ", USA").put("address_components", parts)
				.put("geometry", new JSONObject().put("location", loc)))).toString();
	}

	static JSONArray promotions(Store st, String category) throws Exception {
		JSONArray all = st.part("portal").getJSONArray("promotions");
		return category == null || category.isEmpty() ? all : Store.filter(all, "CategoryId", category);
	}

	static String report(Map<String, String> p, Store st) throws Exception {
		if (!Store.has(p, "Problem") || !Store.has(p, "Address")) return StartEndpoints.result(false, "Please select the problem and the address.");
		String attachment = p.containsKey("AttachmentName") ? p.get("AttachmentName") : "";
		if (!attachment.isEmpty() && !st.files.containsKey(attachment)) return StartEndpoints.result(false, "The photo was not received.");
		int id = st.nextId();
		st.part("portal").getJSONArray("reports").put(new JSONObject(p).put("ReportId", id));
		return StartEndpoints.result(true, "Thank you. Your report #" + id + " has been received.");
	}

	/** Answers the stored name of the uploaded file, which later requests refer to; a request with only imagename gets that image. */
	static String upload(Map<String, String> p, Store st) throws Exception {
		for (Map.Entry<String, String> e : p.entrySet())
			if (st.files.containsKey(e.getValue())) return e.getValue();
		return Store.has(p, "imagename") ? download(p, st) : "";
	}

	/** The file named by imagename: an uploaded one as it was sent, any other name a small generated PDF or PNG. */
	static String download(Map<String, String> p, Store st) throws Exception {
		String name = p.containsKey("imagename") ? p.get("imagename").trim() : "";
		byte[] file;
		synchronized (st) {
			file = st.files.get(name);
		}
		if (file == null) return name.toLowerCase().endsWith(".pdf") ? BillingEndpoints.pdf(name) : image(name);
		String type = name.toLowerCase().endsWith(".pdf") ? "application/pdf" : name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
		return "data:" + type + ";base64," + Base64.getEncoder().encodeToString(file);
	}

	/** A 32x32 PNG of one color chosen by the name. */
	static String image(String name) throws Exception {
		int w = 32, rgb = name.hashCode() & 0xffffff;
		byte[] raw = new byte[w * (1 + 3 * w)];
		for (int y = 0, i = 0; y < w; y++) {
			raw[i++] = 0;
			for (int x = 0; x < w; x++) {
				raw[i++] = (byte) (rgb >> 16);
				raw[i++] = (byte) (rgb >> 8);
				raw[i++] = (byte) rgb;
			}
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		DeflaterOutputStream d = new DeflaterOutputStream(z);
		d.write(raw);
		d.close();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
		chunk(png, "IDAT", z.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());
	}

	static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(type.getBytes(StandardCharsets.US_ASCII));
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
