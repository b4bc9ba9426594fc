/*
 * Walks the app from its manifest launcher activity through at most four screens under
 * Robolectric, printing each screen's visible texts and field hints. When it reaches the login
 * screen it fills in and submits the form. It then follows whichever activity the screen starts
 * next. AppTest's setup starts the server and network before launch runs.
 */
package com.solsavo.scm_leavenworth;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not part of the test suite): the stand-in web service on 127.0.0.1:8089, then the
 * app's launcher activity from the manifest, following each screen it opens and printing the texts it shows.
 */
public class AppLauncher extends AppTest {

	@Test
	public void launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// get(0) throws if no launcher activity matches the package, and only the first match is
		// used.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		// Setting the class name makes the intent explicit, so each round can read the class to
		// build from getComponent.
		Intent intent = main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		// The cap of four ends a chain of screens that keep starting one another. intent turns
		// null when a screen starts nothing.
		for (int screens = 0; intent != null && screens < 4; screens++) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity screen = Robolectric.buildActivity(c, intent).setup().get();
			waitFor(() -> true);
			System.out.println("== " + c.getSimpleName());
			print(screen.getWindow().getDecorView());
			if (screen instanceof com.solsavo.scm_leavenworth.activity.Login_Screen) {
				((EditText) screen.findViewById(R.id.et_userid)).setText("demo");
				((EditText) screen.findViewById(R.id.et_userpassword)).setText("Demo@123");
				System.out.println("-- user id demo, password Demo@123, login");
				screen.findViewById(R.id.bt_login).performClick();
			}
			// A one-element array lets the lambda hand back the intent it polled.
			Intent[] next = new Intent[1];
			try {
				waitFor(() -> (next[0] = nextStarted()) != null);
			} catch (AssertionError e) {
				next[0] = null;
			}
			intent = next[0];
		}
	}

	/**
	 * Walks the view tree depth first. A view that is not VISIBLE is skipped along with its whole
	 * subtree.
	 */
	private static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) return;
		// EditText is a TextView, so it must be tested first, or fields would print their typed
		// text instead of their hint.
		if (v instanceof EditText) {
			CharSequence hint = ((EditText) v).getHint();
			if (hint != null && hint.length() > 0) System.out.println("  [" + hint + "]");
		} else if (v instanceof TextView) {
			CharSequence text = ((TextView) v).getText();
			if (text != null && text.toString().trim().length() > 0) System.out.println("  " + text.toString().trim());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
		}
	}
}
