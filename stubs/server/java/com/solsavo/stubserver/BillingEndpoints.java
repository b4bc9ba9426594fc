// Part of a plain stand-in of the utility's customer-portal web service (stubs/server), not its back office.
package com.solsavo.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Part of a plain stand-in of the utility's customer-portal web service (not the real back office):
 * billing and payments: the current bill computed from each account's charges and payments, the rate
 * popup, bill PDF, history, payment methods, payments with a convenience fee, recurring (auto) pay,
 * budget my bill, level payment, prepayment, payment extension and rate analysis. Data: portal.json.
 */
class BillingEndpoints {

	static void register(PortalServer s) {
		s.register("GetBillMob", BillingEndpoints::bill);
		s.register("GetBillPdfUrl", (p, st) -> StartEndpoints.account(st, p.get("AccountNumber")) == null ? ""
				: p.get("_server") + "portalservice/BillPdf.ashx?AccountNumber=" + p.get("AccountNumber"));
		s.register("BillPdf.ashx", BillingEndpoints::pdf);
		s.register("GetUsageRatePlanMob", (p, st) -> {
			JSONObject r = st.part("portal").getJSONObject("rates");
			return Store.wrap("GetUsageRatePlanMobResult", new JSONArray().put(new JSONObject().put("Power", r.getJSONArray("Power").toString())
					.put("Water", r.getJSONArray("Water").toString()).put("Gas", r.getJSONArray("Gas").toString())).toString());
		});
		s.register("GetHistoryMob", BillingEndpoints::history);
		s.register("GetTransactionDetailsMob", BillingEndpoints::transactions);
		s.register("FindPaymthByCust", BillingEndpoints::paymentMethods);
		s.register("CreatePaymentCustomer", (p, st) -> {
			String cust = customerOf(st, p);
			return cust == null ? "" : new JSONObject().put("customer_token", "PT" + cust).toString();
		});
		s.register("AddPaymentMethod", BillingEndpoints::addMethod);
		s.register("UpdatePaymentMethod", BillingEndpoints::updateMethod);
		s.register("DeletePaymentMethod", (p, st) -> {
			JSONArray all = st.part("portal").getJSONArray("paymentMethods");
			for (int i = 0; i < all.length(); i++)
				if (all.getJSONObject(i).getString("paymethod_token").equals(p.get("PaymethodToken"))) {
					all.remove(i);
					return new JSONObject().put("paymethod_token", p.get("PaymethodToken")).toString();
				}
			return "{}";
		});
		s.register("SetDefaultPayment", (p, st) -> {
			JSONObject m = Store.find(st.part("portal").getJSONArray("paymentMethods"), "paymethod_token", p.get("PayId"));
			if (m == null) m = Store.find(st.part("portal").getJSONArray("paymentMethods"), "paymethod_token", p.get("PaymentId"));
			if (m == null) return StartEndpoints.result(false, "The payment method was not found.");
			JSONArray all = st.part("portal").getJSONArray("paymentMethods");
			for (int i = 0; i < all.length(); i++) all.getJSONObject(i).put("IsDefault", all.getJSONObject(i) == m ? "1" : "0");
			return StartEndpoints.result(true, "Your default payment method has been updated.");
		});
		s.register("SetBillingPayment", BillingEndpoints::pay);
		s.register("GetAutoPayDetailsMob", (p, st) -> {
			JSONObject a = StartEndpoints.account(st, p.get("AccountNumber"));
			JSONObject ap = a == null ? null : a.optJSONObject("AutoPay");
			return Store.wrap("GetAutoPayDetailsMobResult", ap == null ? "null" : new JSONArray().put(ap).toString());
		});
		s.register("GetAutoPayDaysMob", (p, st) -> {
			JSONArray days = new JSONArray();
			for (int d = 1; d <= 28; d++) days.put(new JSONObject().put("DayId", String.valueOf(d)).put("ValidDay", String.valueOf(d)));
			return Store.wrap("GetAutoPayDaysMobResult", days.toString());
		});
		s.register("SetAutoPay", BillingEndpoints::setAutoPay);
		s.register("DeleteAutoPay", (p, st) -> {
			JSONObject a = StartEndpoints.account(st, p.get("AccountNumber"));
			if (a == null || a.optJSONObject("AutoPay") == null) return StartEndpoints.result(false, "No recurring payment is set up.");
			a.put("AutoPay", JSONObject.NULL);
			a.put("AutoPayCode", "");
			return StartEndpoints.result(true, "Your recurring payment has been cancelled.");
		});
		s.register("LevelPayEnroll", BillingEndpoints::levelPay);
		s.register("GetAverageBill", (p, st) -> {
			JSONObject a = StartEndpoints.account(st, p.get("AccountNumber"));
			if (a == null) return StartEndpoints.result(false, "The account number was not found.");
			JSONObject o = new JSONArray(StartEndpoints.result(true, "")).getJSONObject(0);
			return new JSONArray().put(o.put("AvgBilling", a.getJSONObject("LevelPay").getString("Average"))).toString();
		});
		s.register("GetPaymentExtension", (p, st) -> {
			JSONObject a = StartEndpoints.account(st, p.get("AccountNumber"));
			return a == null ? "[]" : new JSONArray().put(a.optJSONObject("Extension") == null ? new JSONObject() : a.getJSONObject("Extension")).toString();
		});
		s.register("SetPaymentExtension", BillingEndpoints::extension);
		s.register("GetBudgetMyBill", BillingEndpoints::budget);
		s.register("SetBudgetMyBill", (p, st) -> {
			JSONObject a = StartEndpoints.account(st, p.get("AccountNumber"));
			if (a == null) return StartEndpoints.result(false, "The account number was not found.");
			double amount;
			try {
				amount = Double.parseDouble(p.get("BudgetAmount"));
			} catch (Exception e) {
				return StartEndpoints.result(false, "Please enter a valid budget.");
			}
			a.getJSONObject("Budget").put("Monthlybudget", String.format("%.0f", amount)).put("Notify", p.get("IsEnabled"));
			return StartEndpoints.result(true, "Your budget has been saved.");
		});
		s.register("GetRateAnalysisMob", BillingEndpoints::rateAnalysis);
	}

	// ------------------------------------------------------------------ the bill

	static double total(JSONObject a) throws Exception {
		JSONObject b = a.getJSONObject("Bill");
		return b.getDouble("Electric") + b.getDouble("Water") + b.getDouble("Gas") + b.getDouble("Other") + b.getDouble("PreviousBalance");
	}

	/** What is still owed: the bill's total less what has been paid on it. */
	static double balance(JSONObject a) throws Exception {
		return Math.round((total(a) - a.optDouble("Paid", 0)) * 100) / 100.0;
	}

	static String today() {
		return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());
	}

	/** Records a payment on the account and lowers its balance. */
	static JSONObject recordPayment(Store st, JSONObject a, double amount, String method) throws Exception {
		a.put("Paid", Math.round((a.optDouble("Paid", 0) + amount) * 100) / 100.0);
		JSONObject t = new JSONObject().put("Date", today()).put("Amount", String.format("%.2f", amount)).put("Type", "Payment")
				.put("Method", method).put("TransactionId", "TX" + st.nextId());
		a.getJSONArray("History").put(t);
		return t;
	}

	static JSONObject head(String id, String name, Object value, String billingId) throws Exception {
		return new JSONObject().put("HeadId", id).put("HeaderName", name).put("Value", String.valueOf(value)).put("BillingId", billingId);
	}

	static String money(double d) {
		return String.format("%.2f", d);
	}

	static String bill(Map<String, String> p, Store st) throws Exception {
		JSONObject a = StartEndpoints.account(st, p.get("AccountNumber"));
		if (a == null) return Store.wrap("GetBillMobResult", "null");
		JSONObject b = a.getJSONObject("Bill");
		String id = b.getString("BillingId");
		double thisPeriod = total(a) - b.getDouble("PreviousBalance"), paid = a.optDouble("Paid", 0), due = balance(a);
		JSONArray t = new JSONArray()
				.put(head("1", "Last Recharge", "", id).put("LastRechargeAmount", money(paid)))
				.put(head("3", "Energy Charge", money(b.getDouble("Electric") - 9.50), id))
				.put(head("4", "Basic Charge", "9.50", id))
				.put(head("6", "Total Power Charges", money(b.getDouble("Electric")), id))
				.put(head("8", "Total Usage", b.getString("WaterUsage"), id))
				.put(head("9", "Total Water Charges", money(b.getDouble("Water")), id))
				.put(head("11", "Total Gas Usage", b.getString("GasUsage"), id))
				.put(head("12", "Total Gas Charges", money(b.getDouble("Gas")), id))
				.put(head("13", "Solid Waste", "", id))
				.put(head("16", "Total Solid Waste Charges", money(b.getDouble("Other")), id))
				.put(head("18", "Billing Period", b.getString("Period"), id))
				.put(head("19", "Amount This Period", money(thisPeriod), id))
				.put(head("20", "Previous Balance", money(b.getDouble("PreviousBalance")), id))
				.put(head("21", "Late Payment", b.getString("LatePayment"), id))
				.put(head("22", "Remaining Amount", money(due), id))
				.put(head("23", "Paid", money(paid), id))
				.put(head("24", "Total Amount Due", money(due), id))
				.put(head("25", "Due Date", b.getString("DueDate"), id));
		JSONArray t1 = new JSONArray()
				.put(new JSONObject().put("ServiceDescription", "Electric").put("Amount", money(b.getDouble("Electric"))))
				.put(new JSONObject().put("ServiceDescription", "Water").put("Amount", money(b.getDouble("Water"))))
				.put(new JSONObject().put("ServiceDescription", "Gas").put("Amount", money(b.getDouble("Gas"))))
				.put(new JSONObject().put("ServiceDescription", "Solid Waste").put("Amount", money(b.getDouble("Other"))));
		return Store.wrap("GetBillMobResult", new JSONObject().put("Table", t).put("Table1", t1).toString());
	}

	/** A one-page PDF of the current bill. */
	static String pdf(Map<String, String> p, Store st) throws Exception {
		JSONObject a = StartEndpoints.account(st, p.get("AccountNumber"));
		if (a == null) return null;
		return pdf("Account " + a.getString("AccountNumber") + "  Amount due $" + money(balance(a)) + "  Due "
				+ a.getJSONObject("Bill").getString("DueDate"));
	}

	/** A one-page PDF showing one line of text. */
	static String pdf(String text) {
		String stream = "BT /F1 14 Tf 50 750 Td (" + text + ") Tj ET";
		String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
				"<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		int[] off = new int[objs.length];
		for (int i = 0; i < objs.length; i++) {
			off[i] = pdf.length();
			pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
		}
		int xref = pdf.length();
		pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
		for (int o : off) pdf.append(String.format("%010d 00000 n \n", o));
		pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
		return "data:application/pdf;base64," + Base64.getEncoder().encodeToString(pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
	}

	static String history(Map<String, String> p, Store st) throws Exception {
		JSONObject a = StartEndpoints.account(st, p.get("AccountNumber"));
		if (a == null) return Store.wrap("GetHistoryMobResult", "null");
		JSONArray bills = new JSONArray(), pays = new JSONArray(), h = a.getJSONArray("History");
		for (int i = 0; i < h.length(); i++) {
			JSONObject x = h.getJSONObject(i);
			JSONObject row = new JSONObject().put("AccountNumber", a.getString("AccountNumber")).put("TransactionDate", x.getString("Date"))
					.put("TransactionAmount", x.getString("Amount"));
			("Bill".equals(x.getString("Type")) ? bills : pays).put(row);
		}
		return Store.wrap("GetHistoryMobResult", new JSONArray().put(new JSONObject().put("BillTransactions", bills)
				.put("PaymentTransactions", pays)).toString());
	}

	static String transactions(Map<String, String> p, Store st) throws Exception {
		JSONObject a = StartEndpoints.account(st, p.get("AccountNumber"));
		if (a == null) return Store.wrap("GetTransactionDetailsMobResult", "null");
		JSONArray out = new JSONArray(), h = a.getJSONArray("History");
		for (int i = 0; i < h.length(); i++)
			if ("Payment".equals(h.getJSONObject(i).getString("Type")))
				out.put(new JSONObject().put("TransactionDate", h.getJSONObject(i).getString("Date"))
						.put("TransactionAmount", h.getJSONObject(i).getString("Amount")));
		return Store.wrap("GetTransactionDetailsMobResult", out.toString());
	}

	// ------------------------------------------------------------------ payment methods

	/** The customer of the request: CustomerId, or the customer of AccountNumber, or of a payment token. */
	static String customerOf(Store st, Map<String, String> p) throws Exception {
		if (Store.has(p, "CustomerId") && StartEndpoints.user(st, "CustomerId", p.get("CustomerId")) != null) return p.get("CustomerId");
		JSONObject a = StartEndpoints.account(st, p.get("AccountNumber"));
		if (a != null && !a.optString("CustomerId").isEmpty()) return a.getString("CustomerId");
		String token = p.containsKey("PaymentToken") ? p.get("PaymentToken") : "";
		if (token.startsWith("PT") && StartEndpoints.user(st, "CustomerId", token.substring(2)) != null) return token.substring(2);
		return null;
	}

	static String paymentMethods(Map<String, String> p, Store st) throws Exception {
		String cust = customerOf(st, p);
		JSONArray mine = Store.filter(st.part("portal").getJSONArray("paymentMethods"), "CustomerId", cust == null ? "" : cust);
		JSONArray table = new JSONArray();
		for (int i = 0; i < mine.length(); i++) {
			JSONObject m = mine.getJSONObject(i);
			boolean card = m.has("card");
			JSONObject d = card ? m.getJSONObject("card") : m.getJSONObject("echeck");
			table.put(new JSONObject().put("PaymentId", m.getString("paymethod_token")).put("PaymentTypeId", card ? "1" : "2")
					.put("PaymentToken", m.getString("paymethod_token")).put("Type", card ? d.getString("card_type") : d.getString("account_type"))
					.put("Number", d.getString("masked_account_number"))
					.put("ExpiryDate", card ? d.getString("expire_month") + "/" + d.getString("expire_year") : "")
					.put("AccHolderName", card ? d.getString("name_on_card") : d.getString("account_holder")));
		}
		return Store.wrap("FindPaymthByCustResult", new JSONObject().put("results", mine).put("Table", table).toString());
	}

	/**
	 * Puts the customer's default payment method (the one marked IsDefault, else the first) on a profile row as
	 * MyAccountHandler reads it: DefaultPayType 1 card / 2 bank, DefaultPayId and CreditCardId or BankAccountID its token.
	 */
	static void defaultMethod(JSONObject row, Store st, String cust) throws Exception {
		JSONArray mine = Store.filter(st.part("portal").getJSONArray("paymentMethods"), "CustomerId", cust);
		JSONObject m = Store.find(mine, "IsDefault", "1");
		if (m == null) m = mine.optJSONObject(0);
		if (m == null) {
			row.put("DefaultPayId", "").put("DefaultPayType", "");
			return;
		}
		String token = m.getString("paymethod_token");
		row.put("DefaultPayId", token);
		if (m.has("card")) {
			JSONObject c = m.getJSONObject("card");
			row.put("DefaultPayType", "1").put("CreditCardId", token).put("CardType", c.getString("card_type"))
					.put("Cardnumber", c.getString("masked_account_number")).put("NameOnCard", c.getString("name_on_card"))
					.put("ExpiryDate", c.getString("expire_month") + "/" + c.getString("expire_year"));
		} else {
			JSONObject e = m.getJSONObject("echeck");
			row.put("DefaultPayType", "2").put("BankAccountID", token).put("BankRoutingNumber", e.getString("routing_number"))
					.put("BankName", e.getString("account_type")).put("BankAccount", e.getString("masked_account_number"))
					.put("AccountHolderName", e.getString("account_holder"));
		}
	}

	static String mask(String number) {
		String n = number == null ? "" : number.replaceAll("\\s", "");
		return n.length() <= 4 ? n : "XXXXXXXX".substring(0, Math.min(8, n.length() - 4)) + n.substring(n.length() - 4);
	}

	static String addMethod(Map<String, String> p, Store st) throws Exception {
		String cust = customerOf(st, p);
		if (cust == null) return "";
		JSONObject m = new JSONObject().put("CustomerId", cust).put("paymethod_token", "PM" + st.nextId());
		if ("Card".equals(p.get("PaymentType"))) {
			if (!Store.has(p, "CardNumber", "ExpiryMonth", "ExpiryYear")) return "";
			m.put("Type", "card").put("card", new JSONObject().put("card_type", p.containsKey("CardType") ? p.get("CardType") : "Card")
					.put("masked_account_number", mask(p.get("CardNumber"))).put("expire_month", p.get("ExpiryMonth"))
					.put("expire_year", p.get("ExpiryYear")).put("name_on_card", p.containsKey("NameOnCard") ? p.get("NameOnCard") : ""));
		} else {
			if (!Store.has(p, "BankAccountNumber", "RoutingNumber")) return "";
			m.put("Type", "bank").put("echeck", new JSONObject().put("account_holder", p.containsKey("AccountHolderName") ? p.get("AccountHolderName") : "")
					.put("routing_number", p.get("RoutingNumber")).put("account_type", p.containsKey("BankName") ? p.get("BankName") : "Checking")
					.put("masked_account_number", mask(p.get("BankAccountNumber"))));
		}
		st.part("portal").getJSONArray("paymentMethods").put(m);
		return new JSONObject().put("paymethod_token", m.getString("paymethod_token")).toString();
	}

	static String updateMethod(Map<String, String> p, Store st) throws Exception {
		JSONObject m = Store.find(st.part("portal").getJSONArray("paymentMethods"), "paymethod_token", p.get("PaymethodToken"));
		if (m == null) return new JSONObject().put("response", new JSONObject().put("response_desc", "Payment method not found.")).toString();
		if (m.has("card")) {
			JSONObject c = m.getJSONObject("card");
			if (Store.has(p, "NameOnCard")) c.put("name_on_card", p.get("NameOnCard"));
			if (Store.has(p, "ExpiryMonth")) c.put("expire_month", p.get("ExpiryMonth"));
			if (Store.has(p, "ExpiryYear")) c.put("expire_year", p.get("ExpiryYear"));
			if (Store.has(p, "CardNumber") && !p.get("CardNumber").contains("X")) c.put("masked_account_number", mask(p.get("CardNumber")));
		} else {
			JSONObject e = m.getJSONObject("echeck");
			if (Store.has(p, "AccountHolderName")) e.put("account_holder", p.get("AccountHolderName"));
			if (Store.has(p, "RoutingNumber")) e.put("routing_number", p.get("RoutingNumber"));
			if (Store.has(p, "BankAccountNumber") && !p.get("BankAccountNumber").contains("X")) e.put("masked_account_number", mask(p.get("BankAccountNumber")));
		}
		return new JSONObject().put("response", new JSONObject().put("response_desc", "Update Successful.").put("response_code", "0")).toString();
	}

	// ------------------------------------------------------------------ payments

	/** A payment of the amounts given (card payments carry the convenience fee); lowers the balance. */
	static String pay(Map<String, String> p, Store st) throws Exception {
		JSONObject a = StartEndpoints.account(st, p.get("AccountNumber"));
		double amount = 0;
		for (String k : new String[]{"ElectricAmount", "WaterAmount", "GasAmount", "OtherAmount"})
			try {
				amount += Double.parseDouble(p.get(k));
			} catch (Exception e) {
				// an amount not sent counts as 0
			}
		if (a == null || amount <= 0)
			return new JSONArray().put(new JSONObject().put("Status", "0").put("status", "0").put("Message", a == null
					? "The account number was not found." : "Payment amount cannot be zero.").put("message", "Payment failed.")).toString();
		boolean card = "1".equals(p.get("PaymentMode")) || Store.has(p, "CardNumber");
		double fee = card ? PreLoginEndpoints.fee(amount, st) : 0;
		JSONObject t = recordPayment(st, a, amount, card ? "Card" : "Bank");
		JSONObject o = new JSONObject().put("Status", "1").put("status", "1").put("Message", "Thank you. Your payment has been received.")
				.put("message", "Thank you. Your payment has been received.").put("Transactionid", t.getString("TransactionId"))
				.put("transactionid", t.getString("TransactionId")).put("TransactionId", t.getString("TransactionId"))
				.put("TransactionAmount", money(amount)).put("Amount", money(amount)).put("amount", money(amount))
				.put("TransactionDate", t.getString("Date")).put("service_fee_amount", money(fee))
				.put("remainingbalance", money(balance(a)));
		return new JSONArray().put(o).toString();
	}

	static String setAutoPay(Map<String, String> p, Store st) throws Exception {
		JSONObject a = StartEndpoints.account(st, p.get("AccountNumber"));
		if (a == null) return StartEndpoints.result(false, "The account number was not found.");
		if (!Store.has(p, "RoutingNumber", "BankAccountNumber", "AutoPayDay")) return StartEndpoints.result(false, "Please fill in all required fields.");
		// BankCode is the channel the app reads ("BA" bank draft, "CD" card); AccountNumber is the account drawn on
		a.put("AutoPay", new JSONObject().put("AccountNumber", p.get("BankAccountNumber")).put("AutoPayDay", p.get("AutoPayDay"))
				.put("AutoPayDescription", "Bank draft on day " + p.get("AutoPayDay")).put("BankCode", "BA")
				.put("BankDescription", p.containsKey("BankName") ? p.get("BankName") : "").put("RoutingNumber", p.get("RoutingNumber"))
				.put("CustomerFlag", "Y"));
		a.put("AutoPayCode", "B");
		return StartEndpoints.result(true, "Your recurring payment has been set up.");
	}

	/** Mode 0 answers the enrolment, 1 enrols or leaves (IsAverageBilling is the current state). */
	static String levelPay(Map<String, String> p, Store st) throws Exception {
		JSONObject a = StartEndpoints.account(st, p.get("AccountNumber"));
		if (a == null) return StartEndpoints.result(false, "The account number was not found.");
		JSONObject lp = a.getJSONObject("LevelPay");
		String msg = "";
		if ("1".equals(p.get("Mode"))) {
			boolean in = "1".equals(lp.getString("Enrolled"));
			lp.put("Enrolled", in ? "0" : "1");
			msg = in ? "You have left level payment." : "You are enrolled in level payment.";
		}
		JSONObject o = new JSONArray(StartEndpoints.result(true, msg)).getJSONObject(0);
		o.put("IsAverageBilling", "1".equals(lp.getString("Enrolled")) ? "True" : "False").put("AvgBilling", lp.getString("Average"));
		return new JSONArray().put(o).toString();
	}

	static String extension(Map<String, String> p, Store st) throws Exception {
		JSONObject a = StartEndpoints.account(st, p.get("AccountNumber"));
		if (a == null) return StartEndpoints.result(false, "The account number was not found.");
		if (a.optJSONObject("Extension") != null) return StartEndpoints.result(false, "A payment extension has already been granted for this bill.");
		if (balance(a) <= 0) return StartEndpoints.result(false, "There is no amount due on this account.");
		a.put("Extension", new JSONObject().put("BillingId", p.containsKey("BillingId") ? p.get("BillingId") : "").put("Date", today()));
		return StartEndpoints.result(true, "Your payment due date has been extended by 10 days.");
	}

	// ------------------------------------------------------------------ budget my bill

	static String budget(Map<String, String> p, Store st) throws Exception {
		JSONObject a = StartEndpoints.account(st, p.get("AccountNumber"));
		if (a == null) return "null";
		JSONObject b = a.getJSONObject("Budget");
		JSONArray chart = new JSONArray();
		double budget = b.optDouble("Monthlybudget", 0), spent = total(a) - a.getJSONObject("Bill").getDouble("PreviousBalance");
		String[] months = {"07", "08", "09", "10", "11", "12"};
		for (int i = 0; i < months.length; i++)
			chart.put(new JSONObject().put("MOD", months[i]).put("YOD", "2026").put("Monthlybudget", money(budget))
					.put("CurrentConsumed", money(i == months.length - 1 ? spent : spent * (0.8 + 0.05 * i))).put("ZipConsumed", money(spent * 1.1)));
		return new JSONArray().put(new JSONObject().put("Node1", new JSONArray().put(b)).put("Node2", chart)).toString();
	}

	/**
	 * {"GetRateAnalysisMobResult": {"json1": [[current plan], [compare plans]]}}; with IsCompare 1 and a PlanId,
	 * json1 is [[monthly cost on the current plan], [monthly cost on that plan]] ({Consumed, MOD, YOD}).
	 */
	static String rateAnalysis(Map<String, String> p, Store st) throws Exception {
		JSONObject a = StartEndpoints.account(st, p.get("AccountNumber"));
		if (a == null) return Store.wrap("GetRateAnalysisMobResult", "null");
		JSONArray plans = st.part("portal").getJSONArray("ratePlans");
		JSONObject other = "1".equals(p.get("IsCompare")) ? Store.find(plans, "PlanId", p.get("PlanId")) : null;
		if (other != null) {
			JSONArray mine = new JSONArray(), theirs = new JSONArray();
			double base = plans.getJSONObject(0).getDouble("Amount"), ratio = other.getDouble("Amount") / base;
			String[] months = {"7", "8", "9", "10", "11", "12"};
			for (int i = 0; i < months.length; i++) {
				double cost = base * (0.85 + 0.05 * i);
				mine.put(new JSONObject().put("Consumed", money(cost)).put("MOD", months[i]).put("YOD", "2026"));
				theirs.put(new JSONObject().put("Consumed", money(cost * ratio)).put("MOD", months[i]).put("YOD", "2026"));
			}
			return Store.wrap("GetRateAnalysisMobResult", new JSONObject().put("json1", new JSONArray().put(mine).put(theirs)).toString());
		}
		JSONObject current = new JSONObject().put("PowerPlanName", plans.getJSONObject(0).getString("PlanName"))
				.put("WaterPlanName", "Residential Water").put("GasPlanName", a.getString("MeterType").contains("G") ? "Residential Gas" : "")
				.put("ElectricVehiclePlanName", "");
		JSONArray compare = new JSONArray();
		for (int i = 0; i < plans.length(); i++) {
			JSONObject x = plans.getJSONObject(i);
			compare.put(new JSONObject(x.toString()).put("Description", "Estimated monthly cost $" + x.getString("Amount")));
		}
		return Store.wrap("GetRateAnalysisMobResult", new JSONObject().put("json1", new JSONArray().put(new JSONArray().put(current)).put(compare)).toString());
	}
}
