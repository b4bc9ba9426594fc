/*
 * Static helpers that report whether a Wi-Fi or mobile network is connected right now, and that
 * show a short toast when the caller finds none.
 */
package com.solsavo.scm_leavenworth.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class NetworkProvider {

	//Checking network is available or not
	public static boolean haveNetworkConnection(Context context) {
		// This is cleared at the end only when neither type was seen connected, so a missing
		// ConnectivityManager or a null info array also yields false.
		boolean network = true;
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager != null) {
			NetworkInfo[] netInfo = connManager.getAllNetworkInfo();
			if (netInfo != null) {
				for (NetworkInfo ni : netInfo) {
					// Type names are matched without regard to case, and any other network type is
					// ignored, so it never makes the result true.
					if (ni.getTypeName().equalsIgnoreCase("WIFI"))
						if (ni.isConnected())
							haveConnectedWifi = true;
					if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
						if (ni.isConnected())
							haveConnectedMobile = true;
				}
			}
		}
		if (haveConnectedWifi == false && haveConnectedMobile == false) {
			network = false;
		}

		return network;
	}

	//If there is not network then print message
	public static void networkAlertMessage(Context context) {
		Toast.makeText(context, "Please check your Internet Connection!", Toast.LENGTH_SHORT).show();
	}
}
