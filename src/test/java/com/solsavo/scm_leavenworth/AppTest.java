package com.solsavo.scm_leavenworth;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.solsavo.stubserver.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** Runs each test against a fresh stand-in of the web service on 127.0.0.1:8089, where Constant.ServerUrl points. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected PortalServer server;

	@Before
	public void startServer() throws Exception {
		server = new PortalServer().start(8089);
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

	/** Runs the main looper (AsyncTask results, posted and delayed work) until cond holds, for up to 15 s. */
	public static void waitFor(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 15000;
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
}
