/*
 * Drives the messages screen end to end under Robolectric and checks each effect both on screen
 * and in the server store's account JSON. messages() logs in and builds Notification_Screen.
 * list() waits for the recycler to hold an expected row count, row() scrolls rows into existence
 * to find one by subject, and open() taps that row's surface and waits for the thread.
 * countInbox() derives the expected inbox size from the seed, and message() reads a message back
 * from the store once the app's requests have changed it. The last test calls the push service
 * directly and inspects the posted notifications.
 */
package com.solsavo.scm_leavenworth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.solsavo.scm.gcm.FCMNotificationIntentService;
import com.solsavo.scm_leavenworth.activity.Notification_Screen;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** Messages: folders in the sliding menu, the inbox list, a message's thread, reply with an attachment, save and delete; a push shows a notification. */
public class MessagesTest extends AppTest {

	/**
	 * login() must run first so the screen starts with the seed user's session; each call builds a
	 * new Notification_Screen.
	 */
	Activity messages() {
		login();
		return Robolectric.buildActivity(Notification_Screen.class).setup().get();
	}

	/** The message list on screen once it holds n rows. */
	static RecyclerView list(Activity a, int n) {
		// The adapter can be set or refilled after the screen appears, so the wait needs the view
		// shown with exactly n rows; a count that never reaches n keeps it waiting.
		waitFor(() -> {
			RecyclerView rv = (RecyclerView) a.findViewById(R.id.my_recycler_view);
			return rv != null && rv.isShown() && rv.getAdapter() != null && rv.getAdapter().getItemCount() == n;
		});
		return (RecyclerView) a.findViewById(R.id.my_recycler_view);
	}

	/** Scrolls to the row whose subject starts with subject and returns it. */
	static View row(RecyclerView rv, String subject) {
		// Only positions the RecyclerView has laid out have view holders, so each position is
		// scrolled into view before its row is read.
		for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
			int p = i;
			waitFor(() -> {
				rv.scrollToPosition(p); // again, should a reload have reset the list meanwhile
				return rv.findViewHolderForAdapterPosition(p) != null;
			});
			View v = rv.findViewHolderForAdapterPosition(i).itemView;
			// Matching is by prefix, so "Planned" finds "Planned outage on Front St".
			if (text(v, R.id.tv_subject).startsWith(subject)) return v;
		}
		// Reached only when no row's subject starts with the given text.
		throw new AssertionError("no row " + subject);
	}

	JSONObject message(String id) {
		// Reads the server's current store, so it reflects what the app's requests have changed.
		JSONArray all = server.store().part("after_login").optJSONObject("accounts").optJSONObject("1000001").optJSONArray("Messages");
		for (int i = 0; i < all.length(); i++) if (all.optJSONObject(i).optString("MessageId").equals(id)) return all.optJSONObject(i);
		// An unknown id yields an empty object; optString then gives an empty string and getString
		// throws.
		return new JSONObject();
	}

	/** Opens a row's message (the row's surface, as a tap does) and waits for its thread. */
	static View open(Activity a, View row, int messages) {
		((com.daimajia.swipe.SwipeLayout) row.findViewById(R.id.swipe)).getSurfaceView().performClick();
		// The thread layout holds one child per message, so reaching exactly that count means the
		// whole thread has loaded.
		waitFor(() -> {
			View l = a.findViewById(R.id.li_allmsglayout);
			return l != null && l.isShown() && ((android.view.ViewGroup) l).getChildCount() == messages;
		});
		return a.findViewById(R.id.li_allmsglayout);
	}

	@Test
	public void inboxOpensAnUnreadMessageAndMarksItRead() throws Exception {
		Activity a = messages();
		RecyclerView rv = list(a, countInbox());
		View row = row(rv, "Planned outage on Front St");
		// Message 9002 starts unread, and its row shows this icon.
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_notificationread).getVisibility());
		View thread = open(a, row, 1);
		assertTrue(text(thread, R.id.tv_messagedetails).contains("replace a transformer"));
		// Opening the thread must set IsRead in the server store.
		assertEquals("true", message("9002").getString("IsRead"));
	}

	/**
	 * Counts seed messages that are neither trashed nor in the Sent folder, then caps the count at
	 * 10, the most rows the inbox is expected to show; 12 such messages expect 10 rows, 4 expect
	 * 4.
	 */
	int countInbox() throws Exception {
		JSONArray all = seedAccount().getJSONArray("Messages");
		int n = 0;
		for (int i = 0; i < all.length(); i++) {
			JSONObject m = all.getJSONObject(i);
			if (!m.getString("IsTrashed").equals("true") && !m.getString("Folder").equals("Sent")) n++;
		}
		return Math.min(n, 10);
	}

	@Test
	public void foldersInTheMenuShowUnreadCountsAndFilter() throws Exception {
		Activity a = messages();
		list(a, countInbox());
		a.findViewById(R.id.iv_sliding_menu_toggle).performClick();
		ListView folders = (ListView) a.findViewById(R.id.lv_notification_folders);
		// Folder item 1 is expected to end with its unread count in brackets, here one.
		waitFor(() -> folders.isShown() && String.valueOf(folders.getAdapter().getItem(1)).endsWith("(1)"));
		assertTrue(String.valueOf(folders.getAdapter().getItem(1)).startsWith("Outage") || String.valueOf(folders.getAdapter().getItem(1)).contains("Outage"));
		// Picking the folder filters the list down to its single message.
		folders.performItemClick(folders.getChildAt(1), 1, 1);
		RecyclerView rv = list(a, 1);
		assertEquals("Planned outage on Front St", text(row(rv, "Planned"), R.id.tv_subject));
		assertTrue(!folders.isShown()); // the menu closes
	}

	@Test
	public void saveAndDeleteFromTheList() throws Exception {
		Activity a = messages();
		int n = countInbox();
		RecyclerView rv = list(a, n);
		// Save and Delete are bottom views of the row's swipe layout; performClick reaches them
		// without a swipe, even while they are INVISIBLE.
		row(rv, "Meter read scheduled").findViewById(R.id.tvSave).performClick();
		waitFor(() -> "true".equals(message("9003").optString("IsSaved")));
		// The list is looked up again because saving can reload it, which would leave the earlier
		// row view stale; ok() then confirms the delete.
		row(list(a, n), "Meter read scheduled").findViewById(R.id.tvDelete).performClick();
		ok();
		waitFor(() -> "true".equals(message("9003").optString("IsTrashed")));
		// The trashed message leaves the list, so one row fewer.
		list(a, n - 1);
	}

	@Test
	public void deleteAfterNextTrashesTheMessageShown() throws Exception {
		Activity a = messages();
		open(a, row(list(a, countInbox()), "Meter read scheduled"), 1);
		// Next moves from 9003 to the following message, here 9002 with the transformer text.
		a.findViewById(R.id.iv_next).performClick();
		waitFor(() -> {
			View l = a.findViewById(R.id.li_allmsglayout);
			return ((android.view.ViewGroup) l).getChildCount() == 1 && text(l, R.id.tv_messagedetails).contains("replace a transformer");
		});
		a.findViewById(R.id.iv_trash).performClick();
		ok();
		// Waits for either message to be trashed, so the asserts below can tell which one the app
		// chose.
		waitFor(() -> "true".equals(message("9002").optString("IsTrashed")) || "true".equals(message("9003").optString("IsTrashed")));
		assertEquals("false", message("9003").getString("IsTrashed"));
		assertEquals("true", message("9002").getString("IsTrashed"));
	}

	@Test
	public void replyWithAPhotoAttachment() throws Exception {
		Activity a = messages();
		// Message 9004 opens with a two-message thread.
		View thread = open(a, row(list(a, countInbox()), "Re: Question about my solar credit"), 2);
		a.findViewById(R.id.iv_replyall).performClick();
		waitFor(() -> a.findViewById(R.id.et_message) != null && a.findViewById(R.id.et_message).isShown());
		// an empty reply is refused
		a.findViewById(R.id.bt_submit).performClick();
		waitAlert("Enter Message");
		ok();
		// the paper-clip offers the gallery; the picked photo comes back from the picker
		a.findViewById(R.id.iv_attachment).performClick();
		// The neutral button of the attachment chooser is the gallery choice.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// Runs the posted main-thread work so the picker's start is recorded before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertNotNull(pick);
		// A small file in the app cache plays the picked photo; only its path and name travel back
		// in the result.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "meter.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9});
		}
		// The result extras carry the path, the name and the coordinates; the screen shows the
		// file name once it accepts them.
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("filePath", photo.getPath())
				.putExtra("filename", "meter.jpg").putExtra("lattitude", "47.59").putExtra("longitude", "-120.66"));
		waitFor(() -> "meter.jpg".equals(((TextView) a.findViewById(R.id.tv_detailattachment_details)).getText().toString()));
		type(a, R.id.et_message, "Here is a photo of my meter.");
		a.findViewById(R.id.bt_submit).performClick();
		waitAlert("Sent");
		// The reply is appended to 9004's thread, two messages before and three after, with the
		// new one last and holding one attachment.
		JSONArray t = message("9004").getJSONArray("Thread");
		assertEquals(3, t.length());
		assertTrue(t.getJSONObject(2).getString("MessageBody").contains("photo of my meter"));
		assertEquals(1, t.getJSONObject(2).getJSONArray("Attachment").length());
	}

	@Test
	public void aPushMessageShowsANotification() {
		// The service is built and given messages directly, with no push connection.
		FCMNotificationIntentService service = Robolectric.setupService(FCMNotificationIntentService.class);
		service.deliver(new RemoteMessage(Collections.singletonMap("message", "Your bill of $142.18 is ready."), null));
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).size());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Your bill of $142.18 is ready.", shadowOf(n).getContentText().toString());
		// A tap on the notification opens the splash screen.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(com.solsavo.scm_leavenworth.activity.Splash_Screen.class.getName(), open.getComponent().getClassName());
		// a push with both a data and a notification part is still one notification
		service.deliver(new RemoteMessage(Collections.singletonMap("message", "Planned outage on Front St tomorrow."),
				new RemoteMessage.Notification("Leavenworth Utilities", "Planned outage on Front St tomorrow.")));
		// The count is cumulative: the second push adds exactly one notification, not one for each
		// part.
		assertEquals(2, shadowOf(nm).size());
	}
}
