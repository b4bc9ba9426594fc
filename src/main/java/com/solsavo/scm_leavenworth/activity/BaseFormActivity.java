package com.solsavo.scm_leavenworth.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.imageedit.CameraOperationActivity;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.FragmentManagerSCM;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * A screen of request forms (ConnectMe_Screen, Service_Screen): loads the forms' details, then
 * opens the first form; without a network the form opens at once. IS_FROM_PRE_LOGIN marks a visitor
 * who has not logged in. The forms' attachments (camera, gallery, preview, upload), Back and title
 * are handled here.
 */
public abstract class BaseFormActivity extends BaseActivity {

    /**
     * A form with pages of its own takes the Back key.
     */
    public interface OnBackPressedListener {
        /**
         * Called instead of the usual Back handling, and only while the listener is the visible
         * form in the container.
         */
        void doBackPressFragment();
    }

    /** The name the server gave the uploaded attachment; the forms send it with their request. */
    public String uploadedFileName = "";

    protected FragmentManager manager = getSupportFragmentManager();
    protected FragmentManagerSCM forms;
    protected boolean isFromPreLogin;
    private TextView tv_modulename;
    private OnBackPressedListener onBackPressedListener;
    private CameraOperationActivity.Attachment attachment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; setUpForms calls that, so
        // subclasses call super.onCreate before setUpForms.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        isFromPreLogin = getIntent().getBooleanExtra("IS_FROM_PRE_LOGIN", false);
    }

    /**
     * Shows layout under a header titled title, then runs load, which opens the first form when it
     * is done. Before login there is no dashboard or menu to go to.
     */
    protected void setUpForms(int layout, String title, LoadFormsTask load) {
        setContentView(layout);
        // The layout must hold R.id.li_fragmentlayout; onBackPressed looks up the current form by
        // the same id.
        forms = new FragmentManagerSCM(this, R.id.li_fragmentlayout);
        // A failure in the header steps is only logged; the load or the first form still follows.
        try {
            attachment = new CameraOperationActivity.Attachment(this);
            // No file is attached yet on a newly set up screen.
            global_access.IS_FILE_ATTACH = false;
            setUpHeader();
            tv_editmode.setVisibility(View.GONE);
            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            tv_modulename.setText(title);
            if (isFromPreLogin) {
                findViewById(R.id.iv_home).setVisibility(View.GONE);
                findViewById(R.id.iv_setting).setVisibility(View.GONE);
            }
            colorStatusBar();
            global_access.findAlltexts((ViewGroup) findViewById(android.R.id.content));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Offline, the first form opens at once with no details loaded; online it opens from
        // LoadFormsTask.onPostExecute.
        if (global_access.haveNetworkConnection(this)) {
            load.execute();
        } else {
            global_access.Networkalertmessage(this);
            openFirstFragment();
        }
    }

    /** Opens the form the screen starts on. */
    protected abstract void openFirstFragment();

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFromPreLogin) {
            setComponent(this);
        }
        // Set on every resume so it names the screen in front, also after returning from another
        // one.
        Constant.LOG_ACTIVITY_NAME = this.getClass().getSimpleName();
    }

    protected void replaceForm(Fragment fragment, Bundle args, String tag) {
        try {
            forms.replaceFragment(fragment, args, tag, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        onBackPressedListener = listener;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // setTitle can run before setUpForms has found the header view; then only the window title
        // changes.
        if (tv_modulename != null) {
            tv_modulename.setText(title);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            Fragment current = manager.findFragmentById(R.id.li_fragmentlayout);
            // The listener gets Back only while it is the visible form; a listener left from an
            // earlier form gets nothing.
            if (current != null && current == onBackPressedListener && current.isVisible()) {
                onBackPressedListener.doBackPressFragment();
            } else if (manager.getBackStackEntryCount() > 0) {
                manager.popBackStack();
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAlertMessage(Context context, String message) {
        Constant.showAlert(context, message);
    }

    public boolean validateEmail(String email) {
        // Local part of letters, digits, _, + and -, in dot-separated runs; domain labels of
        // letters, digits and -, ending in a letters-only part of two or more; e.g.
        // "a.b+c@x-y.org" matches, "a@b" does not.
        return Pattern.compile("^[_A-Za-z0-9+-]+(\\.[_A-Za-z0-9+-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$")
                .matcher(email).matches();
    }

    public String getCurrentDate() {
        // Month first and a four-digit year, in the device's time zone.
        return new SimpleDateFormat("MM/dd/yyyy").format(new Date());
    }

    public void showCameraOptions(Context context, ImageView iv_attachment, TextView tv_attachment) {
        attachment.showCameraOptions(iv_attachment, tv_attachment);
    }

    public void showGalleryOptions(Context context, ImageView iv_attachment, TextView tv_attachment) {
        attachment.showGalleryOptions(iv_attachment, tv_attachment);
    }

    public void showRemoveAttachementDialog(Context context, ImageView iv_attachment, TextView tv_attachment) {
        attachment.showRemoveDialog(iv_attachment, tv_attachment);
    }

    public void showAttachmentInDialog() {
        attachment.showInDialog();
    }

    public String getImageLatitude() {
        return attachment.latitude;
    }

    public String getImageLongitude() {
        return attachment.longitude;
    }

    /**
     * Uploads the attached file. The forms start their own request right after; both tasks run on
     * the serial AsyncTask executor, so uploadedFileName is set before the request is built.
     */
    public void uploadImageOrVideoOnServer(Context context) {
        new UploadAttachmentTask(context).execute();
    }

    private class UploadAttachmentTask extends AsyncTask<Void, Void, String> {
        private Context context;

        UploadAttachmentTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs on the worker thread; the serial executor orders this write before the forms'
            // later task reads it.
            uploadedFileName = attachment.upload(context);
            return uploadedFileName;
        }

        @Override
        protected void onPostExecute(String result) {
            // Reset once the upload has run, whatever name it returned.
            global_access.IS_FILE_ATTACH = false;
        }
    }

    /** Loads the forms' details behind a "please wait"; the first form opens once they are in. */
    protected abstract class LoadFormsTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(BaseFormActivity.this, null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /** Takes in the server's answer for the forms. */
        protected abstract void loaded(String result) throws Exception;

        @Override
        protected void onPostExecute(String result) {
            try {
                // Dismissed first so the dialog closes even when loaded throws.
                progressdialog.dismiss();
                loaded(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Outside the try so the first form opens even when the answer fails to parse.
            openFirstFragment();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The attachment takes its camera and gallery results; a new file clears the name of an
        // earlier upload so it is not sent again.
        if (attachment.onResult(requestCode, resultCode, data)) {
            uploadedFileName = "";
        } else {
            // Every other request code goes to speech input.
            onSpeechResult(requestCode, resultCode, data);
        }
    }
}
