package com.solsavo.scm.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.utilities.Constant;

import java.util.Random;

/**
 * Turns each incoming push into a system notification that opens the app.
 */
public class FCMNotificationIntentService extends FirebaseMessagingService {

	private static final String TAG = "MyFirebaseMsgService";

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {

		//check is message contains data
		if (remoteMessage.getData().size() > 0) {
			Log.d(TAG, "Message data payload: " + remoteMessage.getData().get(Constant.MESSAGE_KEY));
			//handle data message here


			sendNotification(remoteMessage.getData().get(Constant.MESSAGE_KEY));

		}

		//check is message contains notification
		else if (remoteMessage.getNotification() != null) {
			Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
			//handle notification message here
			sendNotification(remoteMessage.getNotification().getBody());
		}


	}

	private void sendNotification(String messageBody) {
		// Tapping the notification opens the app's launch activity
		Intent intentDashborad = getPackageManager().getLaunchIntentForPackage("com.solsavo.scm_leavenworth");
		// Clearing the launcher flags and package leaves only CLEAR_TOP, so an existing dashboard
		// instance is reused instead of stacking a new one.
		intentDashborad.setFlags(0);
		intentDashborad.setPackage(null);
		intentDashborad.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		Random random = new Random();
		// A random id means notifications do not replace each other; a rare collision overwrites
		// an older one.
		int messageId = random.nextInt();

		// The notification id is used as request code, so each notification gets its own
		// one-shot PendingIntent and tapping one does not affect the others.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, messageId /* Request code */, intentDashborad,
				PendingIntent.FLAG_ONE_SHOT);

		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.app_logo_white)
				.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.login_logo))
				.setContentTitle(getResources().getString(R.string.app_name)).setContentText(messageBody)
				.setAutoCancel(true).setSound(defaultSoundUri).setContentIntent(pendingIntent);

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		notificationManager.notify(messageId /* ID of notification */,
				notificationBuilder.build());


	}
}
