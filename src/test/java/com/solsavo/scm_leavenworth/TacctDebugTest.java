package com.solsavo.scm_leavenworth;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.activity.Myaccount_Screen;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TacctDebugTest extends AppTest {
	static void dump(View v, String ind) {
		System.out.println("DBG " + ind + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-")
				+ " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
	}

	@Test
	public void debug() throws Exception {
		login();
		Activity a = Robolectric.buildActivity(Myaccount_Screen.class).setup().get();
		java.lang.reflect.Field f = com.solsavo.stubserver.PortalServer.class.getDeclaredField("endpoints");
		f.setAccessible(true);
		java.util.Map<String, com.solsavo.stubserver.Endpoint> eps = (java.util.Map<String, com.solsavo.stubserver.Endpoint>) f.get(server);
		for (String k : new java.util.ArrayList<>(eps.keySet())) {
			com.solsavo.stubserver.Endpoint e = eps.get(k);
			eps.put(k, (p, st) -> { System.out.println("DBG req " + k + " " + System.currentTimeMillis() % 100000); String r = e.handle(p, st); System.out.println("DBG ans " + k + " " + (r.length() > 200 ? r.substring(0, 200) : r)); return r; });
		}
		a.findViewById(R.id.cv_payment_mode).performClick();
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((android.widget.EditText) d.findViewById(R.id.et_password)).setText("Demo@123");
		d.findViewById(R.id.bt_submit).performClick();
		for (int i = 0; i < 30; i++) {
			waitFor(() -> true);
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
			System.out.println("DBG t " + System.currentTimeMillis() % 100000 + " showing " + d.isShowing() + " latest " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
		}
		dump(a.findViewById(R.id.li_fragmentlayout), "");
	}
}
