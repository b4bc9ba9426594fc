package com.solsavo.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Date;
import java.util.Map;

import static com.solsavo.stubserver.AfterLoginEndpoints.*;

/**
 * Part of a plain stand-in of the utility's customer-portal web service (not the real back office):
 * the message center (folders, counts, threads, replies, read/saved/trash flags), Connect Me
 * (topics, contact form, outage notification, theft report, demand-response programs) and service
 * requests (reasons, holidays, move in/out, transfer). A filed form or request is kept as a sent
 * message of the account, so the message center shows it afterwards.
 */
class RequestEndpoints {

	static final String[] FOLDERS = {"Inbox", "Outage", "Billing", "Services", "Connect Me", "All Mail", "Sent", "Saved", "Trash", "Leak Alert"};

	static void register(PortalServer s) {
		s.register("GetInboxMessagesMob", RequestEndpoints::inbox);
		s.register("GetMessageBodyMob", RequestEndpoints::body);
		s.register("UpdateMessage", RequestEndpoints::update);
		s.register("ReplyMessage", RequestEndpoints::reply);
		s.register("GetMailCount", RequestEndpoints::counts);
		s.register("GetConnectMeMob", RequestEndpoints::connectMe);
		s.register("SetConnectMe", (p, st) -> file(p, st, "Connect Me", "Thank you for contacting us. Your message has been received."));
		s.register("SetOutageNotification", (p, st) -> yes(p("IsDrMode", p)) ? enroll(p, st)
				: file(p, st, "Outage", "Thank you. Your outage report has been received."));
		s.register("ReportTheft", (p, st) -> file(p, st, "Connect Me", "Thank you. Your theft report has been received."));
		s.register("GetDRProgramMob", RequestEndpoints::program);
		s.register("GetServiceRequestMob", RequestEndpoints::serviceRequest);
		s.register("SetServiceRequest", RequestEndpoints::fileServiceRequest);
	}

	/** The core's user record of the account's owner (an empty record for an account without one). */
	static JSONObject owner(Store st, JSONObject a) throws Exception {
		JSONObject u = find(portalList(st, "users"), "CustomerId", a.optString("CustomerId"));
		return u == null ? new JSONObject() : u;
	}

	/** A label's English text from the core's label list (the screens compare topic names with it). */
	static String label(Store st, String id, String fallback) {
		try {
			return st.part("labels").getJSONObject("Labels").optString(id, fallback);
		} catch (Exception e) {
			return fallback;
		}
	}

	static boolean inFolder(JSONObject m, String folder) {
		boolean trashed = yes(m.optString("IsTrashed")), sent = m.optString("Folder").equals("Sent");
		if (folder.equalsIgnoreCase("Trash")) return trashed;
		if (trashed) return false;
		if (folder.equalsIgnoreCase("All Mail")) return true;
		if (folder.equalsIgnoreCase("Saved")) return yes(m.optString("IsSaved"));
		if (folder.equalsIgnoreCase("Inbox") || folder.isEmpty()) return !sent;
		return m.optString("Folder").equalsIgnoreCase(folder);
	}

	/** One page (10 rows, PageCount from 1) of a folder, newest first. */
	static String inbox(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p);
		JSONArray rows = new JSONArray();
		if (a != null) {
			JSONArray all = a.getJSONArray("Messages");
			int page = Math.max(1, p("PageCount", p).matches("\\d+") ? Integer.parseInt(p("PageCount", p)) : 1), n = 0;
			for (int i = all.length() - 1; i >= 0; i--) {
				JSONObject m = all.getJSONObject(i);
				if (!inFolder(m, p("Model", p)) || n++ < (page - 1) * 10 || rows.length() == 10) continue;
				JSONArray thread = m.getJSONArray("Thread");
				JSONObject last = thread.getJSONObject(thread.length() - 1);
				rows.put(new JSONObject().put("MessageId", m.optString("MessageId")).put("Reason", m.optString("Reason"))
						.put("Subject", m.optString("Subject")).put("MessageBody", last.optString("MessageBody"))
						.put("MailFrom", last.optString("MailFrom")).put("PlaceHolderName", m.optString("Folder"))
						.put("CreatedDate", last.optString("CreatedDate")).put("IsRead", m.optString("IsRead"))
						.put("IsSaved", m.optString("IsSaved")).put("IsTrashed", m.optString("IsTrashed"))
						.put("IsReply", thread.length() > 1 ? "true" : "false").put("Attachment", hasAttachment(thread) ? "1" : "0")
						.put("MessageCount", "" + (thread.length() > 1 ? thread.length() : 0)));
			}
		}
		return result("GetInboxMessagesMob", new JSONArray().put(new JSONObject().put("Messages", rows)));
	}

	static boolean hasAttachment(JSONArray thread) throws Exception {
		for (int i = 0; i < thread.length(); i++) if (thread.getJSONObject(i).getJSONArray("Attachment").length() > 0) return true;
		return false;
	}

	static JSONObject message(Store st, Map<String, String> p) throws Exception {
		JSONObject a = account(st, p);
		return a == null ? null : find(a.getJSONArray("Messages"), "MessageId", p("MessageId", p));
	}

	/** The thread of a message, oldest first; reading it marks it read. */
	static String body(Map<String, String> p, Store st) throws Exception {
		JSONObject m = message(st, p);
		JSONArray rows = new JSONArray();
		if (m != null) {
			m.put("IsRead", "true");
			JSONArray thread = m.getJSONArray("Thread");
			for (int i = 0; i < thread.length(); i++)
				rows.put(copy(thread.getJSONObject(i)).put("MessageId", m.optString("MessageId")).put("Subject", m.optString("Subject"))
						.put("MessageDetailId", m.optString("MessageId") + "-" + (i + 1)).put("IsRead", "true")
						.put("IsSaved", m.optString("IsSaved")).put("IsTrashed", m.optString("IsTrashed")).put("IsReply", i > 0 ? "true" : "false"));
		}
		return result("GetMessageBodyMob", rows);
	}

	/** Read, saved and trash flags; a delete from the trash removes the message. */
	static String update(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p);
		JSONArray out = new JSONArray();
		int done = 0;
		if (a != null) {
			JSONArray all = a.getJSONArray("Messages");
			for (String id : p("MessageId", p).split("\\s*,\\s*")) {
				JSONObject m = find(all, "MessageId", id);
				if (m == null) continue;
				done++;
				if (yes(p("IsTrashDelete", p))) {
					for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i) == m) all.remove(i);
					continue;
				}
				if (!p("IsRead", p).isEmpty()) m.put("IsRead", yes(p("IsRead", p)) ? "true" : "false");
				if (yes(p("IsReply", p))) m.put("IsRead", "true");
				if (!p("IsSaved", p).isEmpty()) m.put("IsSaved", yes(p("IsSaved", p)) ? "true" : "false");
				if (!p("IsDelete", p).isEmpty()) m.put("IsTrashed", yes(p("IsDelete", p)) ? "true" : "false");
			}
		}
		return out.put(new JSONObject().put("Updated", done > 0 ? "1" : "0")).toString();
	}

	static JSONObject detail(String from, String to, String body, String attachment) throws Exception {
		JSONArray files = new JSONArray();
		if (attachment != null && !attachment.trim().isEmpty())
			files.put(new JSONObject().put("AttachmentName", attachment.trim()).put("AttachmentPath", attachment.trim())
					.put("AttachmentType", attachment.toLowerCase().endsWith(".pdf") ? "AutoPDF" : "Image"));
		return new JSONObject().put("MailFrom", from).put("MailTo", to).put("MessageBody", body)
				.put("CreatedDate", fmt("yyyy-MM-dd HH:mm:ss", new Date())).put("Attachment", files);
	}

	/** Adds the customer's reply (with its uploaded attachment, if any) to the thread. */
	static String reply(Map<String, String> p, Store st) throws Exception {
		JSONObject m = message(st, p);
		if (m == null || p("Message", p).trim().isEmpty()) return new JSONArray().put(new JSONObject().put("Updated", "0")).toString();
		JSONObject first = m.getJSONArray("Thread").getJSONObject(0);
		String me = first.optString("MailTo"), utility = first.optString("MailFrom");
		if (m.optString("Folder").equals("Sent")) { me = utility; utility = first.optString("MailTo"); }
		m.getJSONArray("Thread").put(detail(me, utility, p("Message", p).trim(), p("AttachmentName", p)));
		m.put("IsRead", "true");
		return new JSONArray().put(new JSONObject().put("Updated", "1")).toString();
	}

	/** Unread messages per folder. */
	static String counts(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p);
		JSONArray out = new JSONArray();
		for (String f : FOLDERS) {
			int unread = 0;
			JSONArray all = a == null ? new JSONArray() : a.getJSONArray("Messages");
			for (int i = 0; i < all.length(); i++)
				if (inFolder(all.getJSONObject(i), f) && !yes(all.getJSONObject(i).optString("IsRead"))) unread++;
			out.put(new JSONObject().put("NName", f).put("UnreadStatus", "" + unread));
		}
		return out.toString();
	}

	/** The address of a list icon (the screens load it as given), served by the download method. */
	static String icon(Map<String, String> p, String name) {
		return p("_server", p) + "portalservice/Download.ashx?imagename=" + name + ".png";
	}

	/** The customer's contact details with the topics and outage types; before login only the lists. */
	static String connectMe(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p), r = new JSONObject();
		JSONObject d = data(st).getJSONObject("connectMe");
		if (a == null && !p("AccountNumber", p).trim().isEmpty()) return result("GetConnectMeMob", new JSONArray());
		if (a != null) {
			JSONObject c = owner(st, a);
			String[] name = c.optString("Name").split(" ", 2);
			r.put("AccountNo", Integer.parseInt(a.optString("AccountNumber"))).put("FirstName", name[0]).put("MiddleName", "")
					.put("LastName", name.length > 1 ? name[1] : "").put("EmailID", c.optString("EmailID"))
					.put("HomePhone", c.optString("HomePhone")).put("BusinessPhone", c.optString("MobilePhone"));
		} else r.put("AccountNo", 0);
		JSONArray topics = new JSONArray(), t = d.getJSONArray("topics");
		for (int i = 0; i < t.length(); i++) {
			JSONObject o = t.getJSONObject(i);
			topics.put(new JSONObject().put("TopicId", o.optString("TopicId")).put("ImageUrl", icon(p, "topic" + o.optString("TopicId")))
					.put("TopicName", label(st, o.optString("Label"), o.optString("TopicName"))));
		}
		return result("GetConnectMeMob", new JSONArray().put(r.put("TopicList", topics).put("OutageList", d.getJSONArray("outageTypes"))
				.put("SupportContact", d.optString("SupportContact")).put("SupportEmail", d.optString("SupportEmail"))
				.put("BillingContact", d.optString("BillingContact")).put("BillingEmail", d.optString("BillingEmail"))));
	}

	/**
	 * Keeps a filed form as a sent message of the account (before login: only checked). A form
	 * needs a subject or message and, before login, an email address.
	 */
	static String file(Map<String, String> p, Store st, String folder, String thanks) throws Exception {
		String subject = text(p, "Subject"), body = text(p, "MessageBody");
		if (body.isEmpty()) body = (text(p, "Description") + " " + text(p, "DescriptionT") + " " + text(p, "OutageAdditionalInformation")).trim();
		if (subject.isEmpty() && body.isEmpty()) return fail("Please enter a subject and a message.");
		JSONObject a = account(st, p);
		boolean preLogin = yes(p("IsPreLogin", p)) || yes(p("IsFromPreLogin", p));
		if (a == null && !preLogin) return fail("The account was not found.");
		if (a == null) {
			String mail = p("UEmail", p) + p("FromEMail", p) + p("FromEmail", p) + p("ReporterEmailT", p);
			return mail.contains("@") || !p("PhoneNumber", p).isEmpty() ? ok(thanks) : fail("Please enter a valid email address.");
		}
		keep(st, a, folder, subject.isEmpty() ? folder : subject, body, p("AttachmentName", p));
		return ok(thanks);
	}

	/** The program form of Connect Me (IsDrMode 1): the request is filed and the account applies for the program. */
	static String enroll(Map<String, String> p, Store st) throws Exception {
		JSONObject pr = find(promotions(st), "PromotionId", p("PromotionId", p)), a = account(st, p);
		if (pr == null) return fail("Please choose a program.");
		String answer = file(p, st, "Connect Me", "Thank you for enrolling in " + pr.optString("Title") + ". We will contact you shortly.");
		if (a != null && new JSONArray(answer).getJSONObject(0).optString("Status").equals("1")) EfficiencyEndpoints.enroll(st, a, pr);
		return answer;
	}

	/** A free-text field; the Connect Me forms send them URL-encoded. */
	static String text(Map<String, String> p, String name) {
		try {
			return java.net.URLDecoder.decode(p(name, p), "UTF-8").trim();
		} catch (Exception e) {
			return p(name, p).trim();
		}
	}

	/** Adds a sent message to the account, the utility answering with an acknowledgement. */
	static void keep(Store st, JSONObject a, String category, String subject, String body, String attachment) throws Exception {
		JSONObject c = owner(st, a);
		String utility = data(st).getJSONObject("connectMe").optString("SupportEmail");
		JSONArray thread = new JSONArray().put(detail(c.optString("EmailID"), utility, body, attachment));
		a.getJSONArray("Messages").put(new JSONObject().put("MessageId", "" + st.nextId()).put("Folder", "Sent").put("Reason", category)
				.put("Subject", subject).put("IsRead", "true").put("IsSaved", "false").put("IsTrashed", "false").put("Thread", thread));
	}

	static String program(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p);
		JSONArray programs = promotions(st), rows = new JSONArray();
		JSONObject pr = find(programs, "PromotionId", p("PromotionId", p));
		if (a != null && pr != null) {
			JSONObject c = owner(st, a);
			rows.put(new JSONObject().put("Title", pr.optString("Title")).put("Description", pr.optString("Description"))
					.put("PromotionDisclaimer", pr.optString("Disclaimer")).put("ContactName", c.optString("Name"))
					.put("EmailId", c.optString("EmailID")).put("Phone", c.optString("MobilePhone")).put("MailingAddress", a.optString("Street"))
					.put("City", a.optString("City")).put("State", a.optString("State")).put("Zip", a.optString("ZipCode")));
		}
		return result("GetDRProgramMob", rows);
	}

	/** The contact details, the request reasons and the holidays on which no visit is scheduled. */
	static String serviceRequest(Map<String, String> p, Store st) throws Exception {
		JSONObject a = account(st, p), d = data(st).getJSONObject("service"), r = new JSONObject();
		if (a == null && !p("AccountNumber", p).trim().isEmpty()) return result("GetServiceRequestMob", new JSONArray());
		if (a != null) {
			JSONObject c = owner(st, a);
			String[] name = c.optString("Name").split(" ", 2);
			r.put("AccountNumber", a.optString("AccountNumber")).put("FirstName", name[0]).put("MiddleName", "")
					.put("LastName", name.length > 1 ? name[1] : "").put("EmailId", c.optString("EmailID"))
					.put("HomePhone", c.optString("HomePhone")).put("BusinessPhone", c.optString("MobilePhone"));
		}
		JSONArray reasons = new JSONArray(), rs = d.getJSONArray("reasons");
		for (int i = 0; i < rs.length(); i++) {
			JSONObject o = rs.getJSONObject(i);
			reasons.put(new JSONObject().put("ReasonId", o.optString("ReasonId")).put("ImageUrl", icon(p, "reason" + o.optString("ReasonId")))
					.put("ReasonName", o.has("Label") ? label(st, o.optString("Label"), o.optString("ReasonName")) : o.optString("ReasonName")));
		}
		Date now = new Date();
		return result("GetServiceRequestMob", new JSONArray().put(r.put("ReasonList", reasons).put("HolidayList", d.getJSONArray("holidays"))
				.put("RequestDate", fmt("MM/dd/yyyy", now)).put("RequestTime", fmt("hh:mm a", now))));
	}

	/** A request needs a reason, a schedule date and a contact phone; it is kept as a sent message with the new and mailing addresses. */
	static String fileServiceRequest(Map<String, String> p, Store st) throws Exception {
		if (p("Reason", p).trim().isEmpty() || p("ScheduleDate", p).trim().isEmpty() || p("PrimaryPhone", p).replaceAll("\\D", "").length() < 10)
			return fail("Please enter the reason, the date and a contact phone number.");
		JSONObject a = account(st, p);
		if (a == null && !yes(p("MobileRequest", p))) return fail("The account was not found.");
		int number = st.nextId();
		if (a != null) {
			String body = p("Reason", p) + " on " + p("ScheduleDate", p) + ". " + p("Comments", p).trim();
			if (!p("StreetName", p).trim().isEmpty())
				body += " New address: " + (p("StreetNumber", p) + " " + p("StreetName", p) + ", " + p("City", p) + ", " + p("State", p) + " " + p("ZipCode", p)).trim();
			if (!p("MailingStreetName", p).trim().isEmpty())
				body += " Mailing address: " + (p("MailingStreetNumber", p) + " " + p("MailingStreetName", p) + ", " + p("MailingCity", p) + ", "
						+ p("MailingState", p) + " " + p("MailingZipCode", p)).trim();
			keep(st, a, "Services", "Service request #" + number + ": " + p("Reason", p), body.trim(), p("AttachmentName", p));
		}
		return ok("Your service request #" + number + " has been submitted. We will contact you to confirm the date.");
	}
}
