package com.solsavo.scm_leavenworth.audit;

import android.app.IntentService;
import android.content.Intent;

import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Records a move between screens: BaseActivity hands it SourceURL, DestinationURL (activity
 * class names) and ScreenName (the dashboard module id). It posts them to the portal's audit
 * trail and broadcasts the answer to ResponseReceiver.
 */
public class AuditService extends IntentService {

    public AuditService() {
        super("AuditService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String result = "";
        try {
            SharedprefStorage.getInstance(this);
            String body = "CustomerId=" + enc(SharedprefStorage.loadPreferences(Constant.CUSTID))
                    + "&SourceURL=" + enc(intent.getStringExtra("SourceURL"))
                    + "&DestinationURL=" + enc(intent.getStringExtra("DestinationURL"))
                    + "&ScreenName=" + enc(intent.getStringExtra("ScreenName"))
                    + "&UserIP=" + enc(Constant.getLocalIpAddress())
                    + "&DeviceType=A";
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    Constant.BaseUrl + "Audit.svc/InsertAuditTrail").openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) answer.write(buffer, 0, n);
            in.close();
            result = answer.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent broadcast = new Intent(ResponseReceiver.ACTION_RESP);
        broadcast.addCategory(Intent.CATEGORY_DEFAULT);
        broadcast.putExtra(ResponseReceiver.PARAM_OUT_MSG, result);
        sendBroadcast(broadcast);
    }

    private static String enc(String value) throws Exception {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
