/*
 * Checks the splash screen's two starts: on a fresh install it downloads labels into the local
 * database and then starts Login_Screen. With labels installed, a second start runs with the
 * server stopped and opens login only after a delay. The intent is held in a one-element array so
 * the lambda can store what nextStarted() found.
 */
package com.solsavo.scm_leavenworth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.activity.Login_Screen;
import com.solsavo.scm_leavenworth.activity.Splash_Screen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

	@Test
	public void freshInstallDownloadsLabelsThenOpensLogin() {
		Robolectric.buildActivity(Splash_Screen.class).setup();
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted()) != null);
		assertEquals(Login_Screen.class.getName(), next[0].getComponent().getClassName());
		DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
		assertEquals("OK", db.getLabelText("Common_OK", "EN"));

		// labels installed: the next start skips the downloads and opens login after its delay
		server.stop();
		Robolectric.buildActivity(Splash_Screen.class).setup();
		// Nothing has started yet, so the second start waits before it opens login.
		assertNull(nextStarted());
		waitFor(() -> (next[0] = nextStarted()) != null);
		assertEquals(Login_Screen.class.getName(), next[0].getComponent().getClassName());
	}
}
