/*
 * Checks logging in against the AppTest server. A right password stores customer id 1001, a wrong
 * one clears the password field and stores no id, and a login without remember-me keeps no
 * password.
 */
package com.solsavo.scm_leavenworth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.solsavo.scm_leavenworth.activity.Login_Screen;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTest {

	@Test
	public void rightPasswordOpensDashboard() {
		assertNotNull(login());
		assertEquals("1001", SharedprefStorage.getInstance(RuntimeEnvironment.getApplication()).loadPreferences(Constant.CUSTID));
	}

	@Test
	public void wrongPasswordIsRefused() {
		Robolectric.buildActivity(com.solsavo.scm_leavenworth.activity.Splash_Screen.class).setup();
		// The splash screen must first hand over to the login screen, which is then built on its
		// own so that text can be typed into it.
		waitForStart(Login_Screen.class);
		Activity login = Robolectric.buildActivity(Login_Screen.class).setup().get();
		type(login, R.id.et_userid, "demo");
		type(login, R.id.et_userpassword, "wrong");
		login.findViewById(R.id.bt_login).performClick();
		// A dialog together with the emptied password field, read through the screen's static
		// et_userpassword, marks the refusal.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && Login_Screen.et_userpassword.getText().length() == 0);
		assertEquals("", SharedprefStorage.getInstance(RuntimeEnvironment.getApplication()).loadPreferences(Constant.CUSTID));
	}

	@Test
	public void loginWithoutRememberMeKeepsNoPassword() {
		assertNotNull(login());
		assertEquals("", SharedprefStorage.getInstance(RuntimeEnvironment.getApplication()).loadPreferences("password"));
	}
}
