package com.solsavo.scm_leavenworth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.stubserver.PortalServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Runs each test against a fresh stand-in of the web service at Constant.ServerUrl (127.0.0.1:8089 unless -Dscm.server says otherwise). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected PortalServer server;

	@Before
	public void startServer() throws Exception {
		server = new PortalServer().start(java.net.URI.create(Constant.ServerUrl).getPort());
		// the phone is on Wi-Fi and mobile data, with their type names as a device reports them
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo wifi = connected(ConnectivityManager.TYPE_WIFI, "WIFI");
		network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, connected(ConnectivityManager.TYPE_MOBILE, "MOBILE"));
		network.setActiveNetworkInfo(wifi);
	}

	private static NetworkInfo connected(int type, String name) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(info, "mTypeName", name);
		return info;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The seed account's (1000001) data in the stand-in. */
	protected JSONObject seedAccount() throws Exception {
		return server.store().part("after_login").getJSONObject("accounts").getJSONObject("1000001");
	}

	/** Taps the microphone on a and answers the speech request with what the user said. */
	static void say(Activity a, String words) {
		a.findViewById(R.id.iv_microphone).performClick();
		Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
		ArrayList<String> said = new ArrayList<String>();
		said.add(words);
		shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, said));
	}

	/** The seed account's latest message in the stand-in. */
	protected JSONObject lastMessage() throws Exception {
		JSONArray messages = seedAccount().getJSONArray("Messages");
		return messages.getJSONObject(messages.length() - 1);
	}

	/** The next activity the app started, or null. */
	public static Intent nextStarted() {
		return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits for the app to start an activity of class c and returns its intent. */
	public static Intent waitForStart(Class<? extends Activity> c) {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted()) != null && c.getName().equals(next[0].getComponent().getClassName()));
		return next[0];
	}

	/** Starts the app as a user does (splash, labels), logs in as the seed user and returns the dashboard's intent. */
	public static Intent login() {
		Robolectric.buildActivity(com.solsavo.scm_leavenworth.activity.Splash_Screen.class).setup();
		waitForStart(com.solsavo.scm_leavenworth.activity.Login_Screen.class);
		Activity login = Robolectric.buildActivity(com.solsavo.scm_leavenworth.activity.Login_Screen.class).setup().get();
		type(login, R.id.et_userid, "demo");
		type(login, R.id.et_userpassword, "Demo@123");
		login.findViewById(R.id.bt_login).performClick();
		return waitForStart(com.solsavo.scm_leavenworth.activity.Dashboard_Screen.class);
	}

	/** Runs the main looper (AsyncTask results, posted and delayed work) until cond holds, for up to 30 s. */
	public static void waitFor(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 30000;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The text of the TextView id on a's screen. */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of the TextView id under root. */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Types value into the field id on a's screen. */
	static void type(Activity a, int id, String value) {
		((EditText) a.findViewById(id)).setText(value);
	}

	/** Types value into the field id under root. */
	static void type(View root, int id, String value) {
		((EditText) root.findViewById(id)).setText(value);
	}

	/** Waits for the latest alert (not a "please wait") to show a message containing part; on timeout says which message shows instead. */
	static void waitAlert(String part) {
		try {
			waitFor(() -> {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != null && !(d instanceof ProgressDialog) && d.isShowing() && String.valueOf(shadowOf(d).getMessage()).contains(part);
			});
		} catch (AssertionError e) {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			throw new AssertionError("no '" + part + "' alert; latest: " + (d == null ? null : shadowOf(d).getMessage()));
		}
	}

	/** Taps the latest alert's positive button and runs what it posts. */
	static void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The message of the latest alert while it shows, else "". */
	static String shownMessage() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d != null && d.isShowing() ? shadowOf(d).getMessage().toString() : "";
	}

	/** The alert that alertShows found last. */
	static AlertDialog shown;

	/** Some shown alert (not a "please wait"), not only the latest, holds part in its message; it is kept in shown. */
	static boolean alertShows(String part) {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()
					&& String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains(part)) {
				shown = (AlertDialog) d;
				return true;
			}
		return false;
	}

	/** Taps button on the alert alertShows found. */
	static void tapAlert(int button) {
		shown.getButton(button).performClick();
	}
}
