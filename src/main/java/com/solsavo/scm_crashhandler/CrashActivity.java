/*
 * Shows a crash screen that receives a stack trace through the launching intent's "STACKTRACE"
 * extra, lets the user add a comment and choose whether to include device details, and then
 * uploads a report. onCreate prepares three text pieces held in fields: a timestamp header, a
 * device block built by recoltInformations followed by createInformationString, and the trace
 * itself. The report button joins these pieces, then on a worker thread calls Helper.saveAsFile
 * with the text and then sendErrorMail. sendErrorMail posts a file from external storage as a
 * multipart attachment to Constant.upload_URLlocal. Finishing the activity by either button leads
 * to onDestroy, which relaunches Splash_Screen in a fresh task.
 */
package com.solsavo.scm_crashhandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.activity.Splash_Screen;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;

public class CrashActivity extends Activity {
    Button btn_report, btn_cancel;
    EditText et_crash;
    CheckBox cb_crash;
    TextView tv_systemlog;
    /**
     * Holds the trace from the intent; the report button appends the user's comment to this same
     * string before building the report.
     */
    String crashreport;
    SharedprefStorage sharedpref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.crashlog);
        try {
            Intent intent = getIntent();
            // If the extra is absent this is null, and later string concatenation renders it as
            // the text "null".
            crashreport = intent.getStringExtra("STACKTRACE");

            sharedpref = SharedprefStorage.getInstance(this);
            btn_report = (Button) findViewById(R.id.btn_report);
            btn_cancel = (Button) findViewById(R.id.btn_cancel);
            et_crash = (EditText) findViewById(R.id.et_crash);
            cb_crash = (CheckBox) findViewById(R.id.cb_crash);
            tv_systemlog = (TextView) findViewById(R.id.tv_systemlog);
            // Only characters 42 up to 52 of the systemlog string resource become a tappable,
            // underlined link, so editing that resource's text means moving these offsets too.
            SpannableString spn = new SpannableString(getResources().getString(R.string.systemlog));
            spn.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // deviceinfo is read when the link is tapped, not when the span is
                            // built, so the dialog shows the block filled in further down this
                            // method.
                            Constant.showAlert(CrashActivity.this, "System Log", deviceinfo, 1, "OK", "");
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(true);
                        }
                    }
                    , 42, 52, 33);
            tv_systemlog.setMovementMethod(LinkMovementMethod.getInstance());
            tv_systemlog.setHighlightColor(Color.parseColor("#008DC4"));
            tv_systemlog.setText(spn);
            Date date = new Date();
            // reportinitiation starts as an empty field, so after this step it holds just one
            // line: "Error Report collected on : " followed by the Date text and a newline.
            reportinitiation += "Error Report collected on : " + date.toString();
            reportinitiation += "\n";
            // Must run before createInformationString, which only concatenates the fields this
            // call sets; if the call fails, those fields stay null and print as "null".
            recoltInformations(this);
            deviceinfo = "\n";
            deviceinfo += "Informations :";
            deviceinfo += "\n";
            deviceinfo += "==============";
            deviceinfo += "\n";
            deviceinfo += "\n";
            deviceinfo += createInformationString();

        } catch (Exception e) {
            // Any failure above is only printed; views assigned before the failing step keep their
            // values and the rest stay null.
            e.printStackTrace();
        }


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish leads to onDestroy, which starts the splash screen again, so cancelling
                // returns the user to the app rather than closing it.
                finish();
            }
        });

        btn_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty comment adds nothing; otherwise the text goes onto crashreport itself
                // under a "User comments- " label.
                if (!et_crash.getText().toString().equalsIgnoreCase("")) {
                    crashreport += "\n";
                    crashreport += "User comments- ";
                    crashreport += et_crash.getText().toString();
                }
                // Checked box gives header, device block, then trace; unchecked gives header then
                // trace. Both versions end with a newline and the end marker below.
                if (cb_crash.isChecked()) {
                    report = reportinitiation;
                    report += deviceinfo;
                    report += crashreport;
                } else {
                    report = reportinitiation;
                    report += crashreport;
                }

                report += "\n";
                report += "****  End of current Report ***";

                Log.v("crash log is>>>>>", crashreport.toString());
                // Android does not allow network calls on the main thread, so saving and uploading
                // run here; the finally block closes the screen whether they succeed or throw.
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            Helper helper = new Helper();

                            // Saving and upload run one after the other on this thread, so the
                            // upload starts only after saveAsFile returns.
                            helper.saveAsFile(report, CrashActivity.this);
                            sendErrorMail();
                            System.out.println("Crash OK clicked");
                        } catch (Exception ex) {
                            System.out.println("Crash exception faced.");
                            ex.printStackTrace();
                        } finally {
                            System.out.println("Crash finally called");
                            finish();
                        }
                    }
                };
                thread.start();
            }
        });
    }

    /**
     * Builds an email chooser with the file at the given path attached as a stream; the second
     * setType replaces "plain/text", so the intent is sent as message/rfc822.
     */
    private void sendErrorMail1(Context _context, String ERROR_CONTENT) {


        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("plain/text");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"example@gmail.com"});
        email.putExtra(Intent.EXTRA_TEXT, "Sorry for your inconvenience .\nWe assure you that we will solve this problem as soon possible.\n\nThanks for using app.");
        email.putExtra(Intent.EXTRA_SUBJECT, "Error Description");
        email.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ERROR_CONTENT)));
        email.setType("message/rfc822");
        _context.startActivity(Intent.createChooser(email, "Complete action using"));
    }

    /**
     * Builds a query string from a few parameters, opens a POST to the upload URL and sends
     * errorTrace.txt from external storage as the "attachment" part, then prints the server reply.
     * Every failure is caught and printed; nothing is returned to the caller.
     */
    private void sendErrorMail() {

        String strFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SCM_BASE/errorTrace.txt";

        System.out.println("Crash service function start.");
        URL url = null;
        try {
            StringBuffer httpConnectionUrl = new StringBuffer();
            Hashtable<String, String> params = new Hashtable<String, String>();

            params.put("MODE", "1");
            // Hashtable rejects null values, so if loadPreferences returns null this put throws
            // NullPointerException, the outer catch prints it, and no request is made.
            params.put("CustomerId", sharedpref.loadPreferences(Constant.CUSTID));
            params.put("DeviceId", "11");
            params.put("UserIP", "" + Constant.getLocalIpAddress());

            httpConnectionUrl.append(Constant.upload_URLlocal + "?DeviceType=A&");
            if (params != null && !params.isEmpty()) { // formating to string query
                // Hashtable enumeration order is unspecified, so the order of parameters in the
                // query can differ between runs.
                for (Enumeration<String> e = params.keys(); e.hasMoreElements(); ) {

                    String key = e.nextElement();
                    httpConnectionUrl.append(key + "=");
                    httpConnectionUrl.append(params.get(key) + "&");
                }
            }
            // Drops the trailing separator, e.g. "...?DeviceType=A&MODE=1&DeviceId=11&" becomes
            // "...?DeviceType=A&MODE=1&DeviceId=11".
            httpConnectionUrl.deleteCharAt(httpConnectionUrl.length() - 1);
            Log.e("params created---", httpConnectionUrl.toString());
            System.out.println("Crash service 1");

            try {
                url = new URL(httpConnectionUrl.toString());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

            File file;

            try {
                file = new File(strFile);
                // Creates an empty file when none exists, so FileBody has something to read; if
                // creation throws IOException, file is set to null.
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
                file = null;
            }

            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            ContentBody cbFile = new FileBody(file, "application/octet-stream");
            entity.addPart("attachment", cbFile);

            try {
                // The connect attempt may take up to 15 seconds and each read may wait up to 10
                // seconds before timing out.
                urlConnection.setReadTimeout(10000 /* milliseconds */);
                urlConnection.setConnectTimeout(15000 /* milliseconds */);
                urlConnection.setRequestMethod("POST");
                urlConnection.setUseCaches(false);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                urlConnection.setRequestProperty("Connection", "Keep-Alive");
                // Length and content type come from the entity, so the header carries the
                // multipart boundary the body is written with.
                urlConnection.addRequestProperty("Content-length", entity.getContentLength() + "");
                urlConnection.addRequestProperty(entity.getContentType().getName(), entity.getContentType().getValue());

                OutputStream os = urlConnection.getOutputStream();
                entity.writeTo(urlConnection.getOutputStream());
                os.close();
                urlConnection.connect();

                InputStream inputStream;
                // A 200 status reads the reply from the input stream; any other status reads the
                // error stream, so the server's error text is still printed.
                if (urlConnection.getResponseCode() == 200) {
                    inputStream = urlConnection.getInputStream();
                } else {
                    inputStream = urlConnection.getErrorStream();
                }
                System.out.println("Crash service 3");

                try {
                    System.out.println("Crash service 4");
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    System.out.println("Crash service 5");
                    String line = "";
                    StringBuilder stringBuilder = new StringBuilder();
                    // Lines are joined without separators, so a multi-line reply prints as one
                    // line.
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    System.out.println("Response frm server: " + stringBuilder.toString());
                } catch (Exception ex) {
                    System.out.println("Crash service function inner catch.");
                    ex.printStackTrace();
                }
                System.out.println("Crash service function end.");
            } catch (Exception ex) {
                System.out.println("Crash service function catch.");
                ex.printStackTrace();
            }

        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    String report = "";
    String reportinitiation = "";
    String deviceinfo = "";


    @Override
    protected void onDestroy() {
        // Runs on every destroy, including cancel, the upload thread's finish and destruction by
        // the system. CLEAR_TASK with NEW_TASK clears the activities already in the task and
        // starts the splash screen as the root of a new one.
        super.onDestroy();
        Intent i = new Intent(CrashActivity.this, Splash_Screen.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);

    }

    /**
     * Free bytes on the data partition: block size is stored in a long before multiplying, so e.g.
     * 250,000 free blocks × 4,096 bytes gives 1,024,000,000 without int overflow.
     */
    public long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * Same calculation over all blocks instead of free ones, giving the partition's total size in
     * bytes.
     */
    public long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }


    /**
     * Set by recoltInformations and read by createInformationString; they stay null, or 0 for
     * time, until recoltInformations succeeds.
     */
    private static String TAG = "Crash Analytics";
    private String versionName;
    private String packageName;
    private String filePath;
    private String phoneModel;
    private String androidVersion;
    private String board;
    private String brand;
    private String device;
    private String display;
    private String host;
    private String ID;
    private String model;
    private String product;
    private long time;

    /**
     * Copies the app's version name and package name, its private files directory and several
     * Build values into fields. If getPackageInfo throws NameNotFoundException, only the message
     * is logged and every field is left unset.
     */
    void recoltInformations(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {

            pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            packageName = pi.packageName;
            filePath = context.getFilesDir().getAbsolutePath();
            phoneModel = android.os.Build.MODEL;
            androidVersion = android.os.Build.VERSION.RELEASE;
            board = android.os.Build.BOARD;
            brand = android.os.Build.BRAND;
            device = android.os.Build.DEVICE;
            display = android.os.Build.DISPLAY;
            host = android.os.Build.HOST;
            ID = android.os.Build.ID;
            model = android.os.Build.MODEL;
            product = android.os.Build.PRODUCT;
            // Build.TIME is the build timestamp in milliseconds since the epoch and is later
            // printed as a raw number.
            time = android.os.Build.TIME;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Get the app and device informations as text
     */
    public String createInformationString() {
        // Each entry is a label, its value and a newline; values are concatenated directly, so
        // unset fields appear as "null".
        String ReturnVal = "";
        ReturnVal += ("Version : " + versionName);
        ReturnVal += "\n";
        ReturnVal += ("Package : " + packageName);
        ReturnVal += "\n";
        ReturnVal += ("FilePath : " + filePath);
        ReturnVal += "\n";
        ReturnVal += ("Phone Model" + phoneModel);
        ReturnVal += "\n";
        ReturnVal += ("Android Version : " + androidVersion);
        ReturnVal += "\n";
        ReturnVal += ("Board : " + board);
        ReturnVal += "\n";
        ReturnVal += ("Brand : " + brand);
        ReturnVal += "\n";
        ReturnVal += ("Device : " + device);
        ReturnVal += "\n";
        ReturnVal += ("Display : " + display);
        ReturnVal += "\n";
        ReturnVal += ("Host : " + host);
        ReturnVal += "\n";
        ReturnVal += ("ID : " + ID);
        ReturnVal += "\n";
        ReturnVal += ("Model : " + model);
        ReturnVal += "\n";
        ReturnVal += ("Product : " + product);
        ReturnVal += "\n";
        ReturnVal += ("Time : " + time);
        ReturnVal += "\n";
        // Both memory figures are read at call time and printed as raw byte counts, not converted
        // to larger units.
        ReturnVal += ("Total Internal memory : " + getTotalInternalMemorySize());
        ReturnVal += "\n";
        ReturnVal += ("Available Internal memory : " + getAvailableInternalMemorySize());
        ReturnVal += "\n";
        return ReturnVal;
    }
}
