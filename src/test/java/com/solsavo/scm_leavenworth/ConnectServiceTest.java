/*
 * Drives the Connect Me and service-request screens through Robolectric the way a user would, then
 * checks what the test server stored. Every test first calls login. A screen helper opens the
 * activity, waits for the account to fill it and picks a topic or reason from the shared choice
 * list. Form helpers then fill fields page by page, and submitted or submittedWhileTurning press
 * the button and read the last stored message to check its subject, body and attachments. Most
 * photo tests skip the picker by answering its result with a file path; one test runs the picker
 * and editor activities for real.
 */
package com.solsavo.scm_leavenworth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.activity.ConnectMe_Screen;
import com.solsavo.scm_leavenworth.activity.Service_Screen;
import com.solsavo.scm_leavenworth.imageedit.CameraOperationActivity;
import com.solsavo.scm_leavenworth.imageedit.ImageEditingActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;

/** Connect Me (topics, contact form, theft report with a photo, outage notification) and service requests (move in, move out, transfer, other reasons). */
public class ConnectServiceTest extends AppTest {

	/** Picks value in the choice list on screen (topics, outage types, reasons). */
	static void pick(Activity a, String value) {
		// Right after the click the list may be missing or still empty, so the lookup waits until
		// at least one row view exists.
		waitFor(() -> a.findViewById(R.id.lv_common) != null && ((ListView) a.findViewById(R.id.lv_common)).getChildCount() > 0);
		ListView lv = (ListView) a.findViewById(R.id.lv_common);
		// Walks the adapter rather than the visible children, so rows outside the viewport are
		// found as well; each row view is built fresh with a null convertView.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			// Topic rows carry tv_topic_details; other choice lists use the platform's single-line
			// row, whose label is android.R.id.text1.
			TextView t = v.findViewById(R.id.tv_topic_details) != null ? (TextView) v.findViewById(R.id.tv_topic_details) : (TextView) v.findViewById(android.R.id.text1);
			if (t.getText().toString().equals(value)) {
				// Passes the position as both position and id, so a listener that reads either one
				// sees the same index.
				lv.performItemClick(v, i, i);
				return;
			}
		}
		// Matching is exact and case-sensitive, so a missing or misspelt value fails the test and
		// names the value.
		throw new AssertionError("no choice " + value);
	}

	static Activity open(Class<? extends Activity> c) {
		// setup() moves the activity through create, start, resume and visible in one call.
		return Robolectric.buildActivity(c).setup().get();
	}

	/** Connect Me from the menu, on the form of the topic picked in its topic list. */
	static Activity connectMe(String topic) {
		Activity cm = open(ConnectMe_Screen.class);
		// Waits for the customer name so the account data has arrived before the topic row is
		// tapped.
		waitFor(() -> cm.findViewById(R.id.ll_topic) != null && text(cm, R.id.tv_custname).equals("Dana Demo"));
		cm.findViewById(R.id.ll_topic).performClick();
		pick(cm, topic);
		// The topic shown in the form's detail field confirms that the pick reached the form
		// before callers start typing.
		waitFor(() -> cm.findViewById(R.id.tv_topicdetail) != null && text(cm, R.id.tv_topicdetail).equals(topic));
		return cm;
	}

	/** Service requests from the menu, on the form of the reason picked in its reason list. */
	static Activity service(String reason) {
		Activity sv = open(Service_Screen.class);
		// Waits for a name containing "Demo", which shows the account's contact data has filled
		// the form.
		waitFor(() -> sv.findViewById(R.id.rel_reason) != null && text(sv, R.id.et_name).contains("Demo"));
		sv.findViewById(R.id.rel_reason).performClick();
		pick(sv, reason);
		// Service forms label the chosen reason with one of two ids, so the wait accepts either
		// one showing the reason.
		waitFor(() -> (sv.findViewById(R.id.tv_reason_detail) != null && text(sv, R.id.tv_reason_detail).equals(reason))
				|| (sv.findViewById(R.id.tv_reasondetail) != null && text(sv, R.id.tv_reasondetail).equals(reason)));
		return sv;
	}

	JSONArray messages() throws Exception {
		// Reads the server-side seed account, so tests can compare counts before and after a
		// refused submit to prove nothing was filed.
		return seedAccount().getJSONArray("Messages");
	}

	/** Picks a state in the form's state choice box. */
	static void chooseState(Activity a, int row, String state) {
		a.findViewById(row).performClick();
		// The state choices come as an AlertDialog list, so this waits until the latest dialog is
		// an AlertDialog that has its list.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
		ListView lv = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// Items are compared through String.valueOf, so the adapter may hold any object whose text
		// equals the state name.
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (String.valueOf(lv.getAdapter().getItem(i)).equals(state)) {
				// The shadow's performItemClick goes through the list's own click handling, which
				// dismisses the dialog as a real tap would.
				shadowOf(lv).performItemClick(i);
				return;
			}
		throw new AssertionError("no state " + state);
	}

	/** Submits a's service form with button and returns the request it filed. */
	JSONObject submitted(Activity a, int button) throws Exception {
		a.findViewById(button).performClick();
		// The submitted alert shows only after the server answered, so lastMessage is read once
		// the request is stored.
		waitFor(() -> alertShows("has been submitted"));
		return lastMessage();
	}

	/** Submits a's service form with button and turns the phone before the request goes out; returns the request it filed. */
	JSONObject submittedWhileTurning(Activity a, int button) throws Exception {
		// AsyncTasks queued on this paused executor stay pending until runAll, which lets the
		// activity be recreated between starting the request and running it.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		a.findViewById(button).performClick();
		// recreate() is the configuration change a turn of the phone causes; the request is still
		// queued at this point.
		a.recreate();
		// Lets the main looper finish the recreation before the queued request runs.
		shadowOf(Looper.getMainLooper()).idle();
		background.runAll();
		// A second idle delivers the task's main-thread completion, which happens after the
		// recreation. No alert is awaited because the original activity has been replaced.
		shadowOf(Looper.getMainLooper()).idle();
		return lastMessage();
	}

	/** The filed request names reason in its subject and holds inBody in its text. */
	static void assertFiled(JSONObject m, String reason, String inBody) throws Exception {
		// The subject ends with the reason after a colon and a space, for example "…: Meter
		// Re-read"; the body is checked only in the thread's first entry.
		assertTrue(m.getString("Subject").endsWith(": " + reason));
		assertTrue(m.getJSONArray("Thread").getJSONObject(0).getString("MessageBody").contains(inBody));
	}

	/** Files reason's form for a new address in Leavenworth, WA 98826, mailed there too; returns the request. */
	JSONObject newAddress(String reason, String number, String street) throws Exception {
		return submitted(newAddressForm(reason, number, street), R.id.bt_submit);
	}

	/** Reason's form filled for a new address in Leavenworth, WA 98826, mailed there too, on its last page. */
	static Activity newAddressForm(String reason, String number, String street) {
		Activity sv = service(reason);
		type(sv, R.id.et_street_number, number);
		type(sv, R.id.et_street_name, street);
		type(sv, R.id.et_city, "Leavenworth");
		chooseState(sv, R.id.rl_state, "Washington");
		type(sv, R.id.et_zip_code, "98826");
		// This first press only moves to the next page. Checking cb_same_moving_addr there makes
		// the mailing address the new service address, and the caller's later press files the
		// request.
		sv.findViewById(R.id.bt_submit).performClick();
		((android.widget.CompoundButton) sv.findViewById(R.id.cb_same_moving_addr)).setChecked(true);
		return sv;
	}

	/** The move-out form sv filled with a mailing address in Cashmere, on its last page. */
	static Activity moveOutForm(Activity sv) {
		// The same bt_next_submit button first advances to the mailing page and later files the
		// move-out request.
		sv.findViewById(R.id.bt_next_submit).performClick();
		type(sv, R.id.et_mailing_street_number, "55");
		type(sv, R.id.et_mailing_street_name, "Main St");
		type(sv, R.id.et_mailing_city, "Cashmere");
		chooseState(sv, R.id.ll_mailing_state, "Washington");
		// The mailing zip is typed into a view whose id starts with tv_, unlike the other fields
		// on this page.
		type(sv, R.id.tv_mailing_zip_code, "98815");
		return sv;
	}

	/** Attaches a photo picked from the gallery with the form's attach button; returns its file. */
	static File attachPhoto(Activity a, int button) throws Exception {
		ShadowActivity.IntentForResult pickPhoto = pickPhoto(a, button);
		// The temp file keeps its random name, and the filed attachment name is expected to end
		// with it.
		File photo = File.createTempFile("meter", ".jpg");
		// Exactly seven bytes are written, which is the stored length the theft test checks.
		Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
		// Answers the picker request as the picker screen would, with the file's path and a
		// display name. The form shows "meter.jpg", while the upload keeps the temp file's name.
		shadowOf(a).receiveResult(pickPhoto.intent, Activity.RESULT_OK,
				new Intent().putExtra("filePath", photo.getPath()).putExtra("filename", "meter.jpg"));
		return photo;
	}

	static JSONArray attachments(JSONObject m) throws Exception {
		return m.getJSONArray("Thread").getJSONObject(0).getJSONArray("Attachment");
	}

	/** The filed request carries photo; after its OK a meter re-read from the general form is filed without a photo. */
	void nextRequestGoesWithoutThePhoto(Activity sv, JSONObject filed, File photo) throws Exception {
		// The first request must carry the photo before the follow-up is checked, or the empty
		// attachment list below would prove nothing.
		assertTrue(attachments(filed).getJSONObject(0).getString("AttachmentName").endsWith(photo.getName()));
		// OK on the submitted alert returns the screen to the general form, which the next line
		// waits for.
		tapAlert(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> sv.findViewById(R.id.tv_reasondetail) != null);
		sv.findViewById(R.id.rel_reason).performClick();
		pick(sv, "Meter Re-read");
		waitFor(() -> sv.findViewById(R.id.tv_reasondetail) != null && text(sv, R.id.tv_reasondetail).equals("Meter Re-read"));
		type(sv, R.id.et_comment, "Please read the meter again.");
		JSONObject m = submitted(sv, R.id.bt_submit);
		assertFiled(m, "Meter Re-read", "Please read the meter again.");
		// Zero attachments means the earlier photo was not kept for the next request sent from the
		// same screen.
		assertEquals(0, attachments(m).length());
	}

	@Test
	public void contactFormOnATopicIsFiledAsAMessage() throws Exception {
		login();
		// The Programs topic uses the general form, so Subject and comment are its only fields.
		Activity cm = connectMe("Programs"); // the programs topic takes the general form like any other
		int before = messages().length();

		// a comment without a subject is refused on the phone
		type(cm, R.id.et_comment, "Why is my bill higher this month?");
		cm.findViewById(R.id.bt_submit).performClick();
		// A refused submit shows an alert naming Subject, and the message count stays the same.
		waitFor(() -> alertShows("Subject"));
		tapAlert(DialogInterface.BUTTON_POSITIVE);
		assertEquals(before, messages().length());

		type(cm, R.id.et_subject, "Bill question & due date");
		cm.findViewById(R.id.bt_submit).performClick();
		waitFor(() -> alertShows("Thank you for contacting us."));
		JSONObject m = lastMessage();
		// The ampersand must arrive literally in the stored subject.
		assertEquals("Bill question & due date", m.getString("Subject"));
		assertEquals("Why is my bill higher this month?", m.getJSONArray("Thread").getJSONObject(0).getString("MessageBody"));
	}

	@Test
	public void theftReportCarriesItsPhoto() throws Exception {
		login();
		Activity cm = connectMe("Report Water Theft");
		// The theft address is prefilled from the account's service address.
		assertEquals("100 Front St, Leavenworth, WA 98826", text(cm, R.id.et_theftaddress));
		type(cm, R.id.et_subject, "Hydrant tapping");
		type(cm, R.id.et_comment, "Someone fills a tank truck at night.");
		type(cm, R.id.et_theft_description, "Hydrant at Front St and 9th");

		// a photo from the gallery: the app's picker screen hands back the file
		File photo = attachPhoto(cm, R.id.iv_attachment);
		assertEquals("meter.jpg", text(cm, R.id.tv_attachment_selected));

		// the reporter page comes filled in from the account
		cm.findViewById(R.id.button_next_submit).performClick();
		assertEquals("demo@example.com", text(cm, R.id.et_reporter_email));
		cm.findViewById(R.id.button_next_submit).performClick();
		waitFor(() -> alertShows("Your theft report has been received."));
		JSONObject m = lastMessage();
		assertEquals("Hydrant tapping", m.getString("Subject"));
		String stored = m.getJSONArray("Thread").getJSONObject(0).getJSONArray("Attachment").getJSONObject(0).getString("AttachmentName");
		assertTrue(stored.endsWith(photo.getName()));
		// The server stores the seven bytes written by attachPhoto under the attachment's name.
		assertEquals(7, server.store().files.get(stored).length);
	}

	/** Taps the form's attachment, then the gallery's image: the app's picker screen is started for a photo. */
	static ShadowActivity.IntentForResult pickPhoto(Activity cm) {
		return pickPhoto(cm, R.id.iv_attachment);
	}

	/** Taps the form's attach button, then the gallery's image: the app's picker screen is started for a photo. */
	static ShadowActivity.IntentForResult pickPhoto(Activity cm, int button) {
		cm.findViewById(button).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// The one-element array lets the lambda keep the intent it found. Each poll consumes one
		// started activity, so ones that are not the picker are skipped.
		ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		waitFor(() -> (started[0] = shadowOf(cm).getNextStartedActivityForResult()) != null
				&& started[0].intent.getComponent().getClassName().equals(CameraOperationActivity.class.getName()));
		// The action extra is what tells the picker to use the gallery rather than the camera.
		assertEquals("gallery_photo", started[0].intent.getStringExtra("action"));
		return started[0];
	}

	@Test
	public void pickedPhotoIsEditedBeforeItIsAttached() throws Exception {
		login();
		Activity cm = connectMe("Report Water Theft");
		ShadowActivity.IntentForResult pickPhoto = pickPhoto(cm);
		// Unlike attachPhoto, this runs the real picker activity with the intent the form started.
		Activity picker = Robolectric.buildActivity(CameraOperationActivity.class, pickPhoto.intent).setup().get();
		File photo = File.createTempFile("hydrant", ".png");
		try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
			// Writes a real 40×30 PNG, so the editor has an image it can decode.
			android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		// Answers the gallery request the picker started, with a file Uri, as the gallery app
		// would.
		shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(android.net.Uri.fromFile(photo)));

		// the picked photo opens in the editor, whose saved picture is attached
		Intent edit = shadowOf(picker).getNextStartedActivityForResult().intent;
		// The picker hands the picked image on to the editor with picture_by set to gallery.
		assertEquals("gallery", edit.getStringExtra("picture_by"));
		Activity editor = Robolectric.buildActivity(ImageEditingActivity.class, edit).setup().get();
		// Waits until no progress dialog is showing, so Save is not pressed while the image is
		// still loading.
		waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
		editor.findViewById(R.id.btnSave).performClick();
		// The editor's result is passed back to the picker, which then sets its own result with
		// the saved file path.
		shadowOf(picker).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		File saved = new File(shadowOf(picker).getResultIntent().getStringExtra("filePath"));
		// The edited picture must be saved in the app's files directory under the name that the
		// path carries.
		assertEquals(new File(cm.getFilesDir(), saved.getName()), saved);
		assertTrue(saved.length() > 0);
		// The picker's result then reaches the form, which shows the saved file's name.
		shadowOf(cm).receiveResult(pickPhoto.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals(saved.getName(), text(cm, R.id.tv_attachment_selected));
	}

	@Test
	public void outageNotificationOfAChosenTypeIsFiled() throws Exception {
		login();
		Activity cm = connectMe("Outage Notification");
		// Power out is the preselected outage type before any pick.
		assertEquals("Power out", text(cm, R.id.tv_outage_type));
		cm.findViewById(R.id.rel_outage_type).performClick();
		pick(cm, "Wire down");
		waitFor(() -> text(cm, R.id.tv_outage_type).equals("Wire down"));
		type(cm, R.id.et_subject, "Line down on Front St");
		type(cm, R.id.et_outage_others, "Sparking near the bakery");

		// the place of the outage: a city and zip code are needed
		cm.findViewById(R.id.button_next_submit).performClick();
		type(cm, R.id.et_streetnumber, "220");
		type(cm, R.id.et_streetname, "Front St");
		type(cm, R.id.et_city, "Leavenworth");
		type(cm, R.id.et_neareststreet, "9th St");
		// A three-digit zip is refused on the next tap with the zip alert, and nothing is filed.
		type(cm, R.id.et_zip_code, "988");
		cm.findViewById(R.id.button_next_submit).performClick();
		waitFor(() -> alertShows("Please enter zip code"));
		tapAlert(DialogInterface.BUTTON_POSITIVE);

		type(cm, R.id.et_zip_code, "98826");
		cm.findViewById(R.id.button_next_submit).performClick();
		waitFor(() -> alertShows("Your outage report has been received."));
		JSONObject m = lastMessage();
		// Outage reports are stored with the fixed reason "Outage" and keep the typed subject.
		assertEquals("Outage", m.getString("Reason"));
		assertEquals("Line down on Front St", m.getString("Subject"));
	}

	@Test
	public void serviceRequestForAReasonIsFiledAndNeedsTheReason() throws Exception {
		login();
		Activity sv = open(Service_Screen.class);
		// Waits for the account phone, so the form has loaded before the submit without a reason.
		waitFor(() -> sv.findViewById(R.id.bt_submit) != null && text(sv, R.id.et_contact_general).equals("509-555-0100"));
		int before = messages().length();
		sv.findViewById(R.id.bt_submit).performClick();
		waitFor(() -> alertShows("Select Reason"));
		tapAlert(DialogInterface.BUTTON_POSITIVE);
		assertEquals(before, messages().length());

		sv.findViewById(R.id.rel_reason).performClick();
		pick(sv, "Meter Re-read");
		waitFor(() -> sv.findViewById(R.id.tv_reasondetail) != null && text(sv, R.id.tv_reasondetail).equals("Meter Re-read"));
		type(sv, R.id.et_comment, "The reading looks too high.");
		assertFiled(submitted(sv, R.id.bt_submit), "Meter Re-read", "The reading looks too high.");
	}

	@Test
	public void serviceRequestSaysTheServiceIsUnavailableWhenItIsDown() throws Exception {
		login();
		Activity sv = service("Meter Re-read");
		type(sv, R.id.et_comment, "The reading looks too high.");
		// Stopping the server before the tap makes the request fail, and the form shows the
		// unavailable alert.
		server.stop();
		sv.findViewById(R.id.bt_submit).performClick();
		waitFor(() -> alertShows("Service is currently unavailable."));
	}

	@Test
	public void serviceRequestIsFiledWhenThePhoneTurnsWhileItIsSent() throws Exception {
		login();
		Activity sv = service("Meter Re-read");
		type(sv, R.id.et_comment, "Read it while I turn the phone.");
		assertFiled(submittedWhileTurning(sv, R.id.bt_submit), "Meter Re-read", "Read it while I turn the phone.");
	}

	@Test
	public void requestAfterOneWithAPhotoGoesWithoutIt() throws Exception {
		login();
		Activity sv = service("High Bill Investigation");
		File photo = attachPhoto(sv, R.id.iv_attachment);
		// Service forms show the attachment name in tv_attachmentstext, not in the Connect Me
		// view.
		assertEquals("meter.jpg", text(sv, R.id.tv_attachmentstext));
		nextRequestGoesWithoutThePhoto(sv, submitted(sv, R.id.bt_submit), photo);
	}

	@Test
	public void requestAfterAMoveInWithAPhotoGoesWithoutIt() throws Exception {
		login();
		Activity sv = newAddressForm("Drop Down Move In", "310", "Commercial St");
		// The move-in and transfer forms attach through btn_attachment, not iv_attachment.
		File photo = attachPhoto(sv, R.id.btn_attachment);
		nextRequestGoesWithoutThePhoto(sv, submitted(sv, R.id.bt_submit), photo);
	}

	@Test
	public void requestAfterAMoveOutWithAPhotoGoesWithoutIt() throws Exception {
		login();
		Activity sv = moveOutForm(service("Drop Down Move Out"));
		File photo = attachPhoto(sv, R.id.btn_attachment);
		// The move-out form files with bt_next_submit, the same button that led to the mailing
		// page.
		nextRequestGoesWithoutThePhoto(sv, submitted(sv, R.id.bt_next_submit), photo);
	}

	@Test
	public void requestAfterATransferWithAPhotoGoesWithoutIt() throws Exception {
		login();
		Activity sv = newAddressForm("Drop Down Transfer", "12", "Icicle Rd");
		File photo = attachPhoto(sv, R.id.btn_attachment);
		nextRequestGoesWithoutThePhoto(sv, submitted(sv, R.id.bt_submit), photo);
	}

	@Test
	public void moveOutSaysTheServiceIsUnavailableWhenItIsDown() throws Exception {
		login();
		Activity sv = moveOutForm(service("Drop Down Move Out"));
		server.stop();
		sv.findViewById(R.id.bt_next_submit).performClick();
		waitFor(() -> alertShows("Service is currently unavailable."));
	}

	@Test
	public void moveInIsFiledWhenThePhoneTurnsWhileItIsSent() throws Exception {
		login();
		Activity sv = newAddressForm("Drop Down Move In", "310", "Commercial St");
		// Move-in text includes the typed street number, street and city, joined as "310
		// Commercial St, Leavenworth".
		assertFiled(submittedWhileTurning(sv, R.id.bt_submit), "Drop Down Move In", "310 Commercial St, Leavenworth");
	}

	@Test
	public void moveOutIsFiledWhenThePhoneTurnsWhileItIsSent() throws Exception {
		login();
		Activity sv = moveOutForm(service("Drop Down Move Out"));
		assertFiled(submittedWhileTurning(sv, R.id.bt_next_submit), "Drop Down Move Out", "Cashmere");
	}

	@Test
	public void moveInGivesTheNewAddress() throws Exception {
		login();
		assertFiled(newAddress("Drop Down Move In", "310", "Commercial St"), "Drop Down Move In", "310 Commercial St, Leavenworth");
	}

	@Test
	public void moveOutGivesTheMailingAddress() throws Exception {
		login();
		Activity sv = service("Drop Down Move Out");
		// the move-out day starts at tomorrow, the first day that can be booked
		java.util.Calendar tomorrow = java.util.Calendar.getInstance();
		tomorrow.add(java.util.Calendar.DATE, 1);
		// The move-out day must read tomorrow's date in MM/dd/yyyy form as the form opens.
		assertEquals(new java.text.SimpleDateFormat("MM/dd/yyyy").format(tomorrow.getTime()), text(sv, R.id.tv_when_move_out_detail));
		assertFiled(submitted(moveOutForm(sv), R.id.bt_next_submit), "Drop Down Move Out", "Cashmere");
	}

	@Test
	public void transferIsFiledWhenThePhoneTurnsWhileItIsSent() throws Exception {
		login();
		Activity sv = newAddressForm("Drop Down Transfer", "12", "Icicle Rd");
		// The transfer body must still hold the new address after the activity is recreated
		// mid-request.
		assertFiled(submittedWhileTurning(sv, R.id.bt_submit), "Drop Down Transfer", "12 Icicle Rd, Leavenworth");
	}

	@Test
	public void transferMovesServiceToTheNewAddress() throws Exception {
		login();
		assertFiled(newAddress("Drop Down Transfer", "12", "Icicle Rd"), "Drop Down Transfer", "12 Icicle Rd, Leavenworth");
	}
}
