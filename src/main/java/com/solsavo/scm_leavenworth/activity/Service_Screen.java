package com.solsavo.scm_leavenworth.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.Handler.ServiceRequestparser;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.State_PropertyAddress_dataset;
import com.solsavo.scm_leavenworth.dataset.ZipCode_propertyaddrs_dataset;
import com.solsavo.scm_leavenworth.fragments.ServiceMoveInFragment;
import com.solsavo.scm_leavenworth.fragments.ServiceMoveOutFragment;
import com.solsavo.scm_leavenworth.fragments.ServiceTransferFragment;
import com.solsavo.scm_leavenworth.fragments.Service_Reasondetail_Fragment;
import com.solsavo.scm_leavenworth.fragments.Service_fragment;
import com.solsavo.scm_leavenworth.imageedit.CameraOperationActivity;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Service requests. Loads the customer's service details (contact, reasons, holidays), the zip
 * codes and the states, then shows the general request form. Picking a reason opens the move in,
 * move out or transfer form, or the general form for any other reason. IS_FROM_PRE_LOGIN marks a
 * visitor who has not logged in. The forms' attachments, dates and pickers are handled here.
 */
public class Service_Screen extends BaseActivity implements View.OnClickListener,
        Service_Reasondetail_Fragment.Service_listview_fragment_Listener {

    /**
     * A form with pages of its own takes the Back key.
     */
    public interface OnBackPressedListener {
        void doBackPressFragment();
    }

    /** State names and zip code suggestions for the address fields of the forms. */
    public static String[] stringArrayState = new String[0];
    public static ArrayAdapter<String> zipAdapter;
    /** The name the server gave the uploaded attachment; the forms send it with their request. */
    public String uploadedFileName = "";
    /** The reason checked in the reason list, -1 before any is picked. */
    public int selectedPosition = -1;

    private TextView tv_modulename, tv_back;
    private FragmentManager manager = getSupportFragmentManager();
    private OnBackPressedListener onBackPressedListener;
    private CameraOperationActivity.Attachment attachment;
    private boolean isFromPreLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_service_screen);
        try {
            isFromPreLogin = getIntent().getBooleanExtra("IS_FROM_PRE_LOGIN", false);
            attachment = new CameraOperationActivity.Attachment(this);
            global_access.IS_FILE_ATTACH = false;
            setMicroPhone();
            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            tv_back = (TextView) findViewById(R.id.tv_back);
            tv_editmode = (TextView) findViewById(R.id.tv_editmode);
            tv_editmode.setVisibility(View.GONE);
            tv_back.setOnClickListener(this);
            tv_modulename.setText(DBNew.getLabelText("ML_DASHBOARD_Lbl_Service", languageCode));
            // Before login there is no dashboard or menu to go to.
            if (isFromPreLogin) {
                findViewById(R.id.iv_home).setVisibility(View.GONE);
                findViewById(R.id.iv_setting).setVisibility(View.GONE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.apptheme_primary_color));
            }
            global_access.findAlltexts((ViewGroup) findViewById(android.R.id.content));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (global_access.haveNetworkConnection(this)) {
            new LoadServiceTask().execute();
        } else {
            global_access.Networkalertmessage(this);
            openFirstFragment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFromPreLogin) {
            setComponent(this);
        }
        Constant.LOG_ACTIVITY_NAME = this.getClass().getSimpleName();
    }

    private void openFirstFragment() {
        Bundle args = null;
        if (isFromPreLogin) {
            args = new Bundle();
            args.putBoolean("IS_FROM_PRE_LOGIN", true);
            args.putString(global_access.SELECTED_ITEM_ID, "0");
            args.putString(global_access.SELECTED_ITEM_VALUE, DBNew.getLabelText("ML_DASHBOARD_Lbl_Service", languageCode));
        }
        replaceForm(new Service_fragment(), args, "Service_fragment");
    }

    private void replaceForm(Fragment fragment, Bundle args, String tag) {
        try {
            fragment.setArguments(args);
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.li_fragmentlayout, fragment, tag);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* The reason list lies over a form; the picked reason replaces that form with its own. */
    @Override
    public void onService_reasonlist_selected(String ReasonID, String ReasonName) {
        manager.popBackStack();
        Bundle args = new Bundle();
        args.putString(global_access.SELECTED_ITEM_ID, ReasonID);
        args.putString(global_access.SELECTED_ITEM_VALUE, ReasonName);
        args.putBoolean("IS_FROM_PRE_LOGIN", isFromPreLogin);
        if ("30".equals(ReasonID) || ReasonName.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Service_DropDown_MoveIn), languageCode))) {
            replaceForm(new ServiceMoveInFragment(), args, "ServiceMoveInFragment");
        } else if (ReasonName.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Service_DropDown_MoveOut), languageCode))) {
            replaceForm(new ServiceMoveOutFragment(), args, "ServiceMoveOutFragment");
        } else if (ReasonName.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Service_DropDown_Transfer), languageCode))) {
            replaceForm(new ServiceTransferFragment(), args, "ServiceTransferFragment");
        } else {
            replaceForm(new Service_fragment(), args, "Service_fragment");
        }
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        onBackPressedListener = listener;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (tv_modulename != null) {
            tv_modulename.setText(title);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            Fragment current = manager.findFragmentById(R.id.li_fragmentlayout);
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

    @Override
    public void onClick(View v) {
        if (v == tv_back) {
            onBackPressed();
        }
    }

    public void showAlertMessage(Context context, String message) {
        Constant.showAlert(context, message);
    }

    public boolean validateEmail(String email) {
        return Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")
                .matcher(email).matches();
    }

    public String getCurrentDate() {
        return new SimpleDateFormat("MM/dd/yyyy").format(new Date());
    }

    /**
     * Counts the blank fields; the "mandatory" hint text counts as blank.
     */
    public int getEmptyFieldCount(ArrayList<String> fields) {
        String mandatory = DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode);
        int count = 0;
        for (String field : fields) {
            if (field == null || TextUtils.isEmpty(field.trim()) || field.trim().equalsIgnoreCase(mandatory)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Lets the user pick a date, MM/dd/yyyy, from tomorrow on, and not before minimumDate when one
     * is given (a move out is not before the move in).
     */
    public void dateDialogueMinimum(Context context, final TextView textView, String minimumDate) {
        final SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        Calendar minimum = Calendar.getInstance();
        minimum.add(Calendar.DATE, 1);
        try {
            if (minimumDate != null && !minimumDate.equals("") && format.parse(minimumDate).after(minimum.getTime())) {
                minimum.setTime(format.parse(minimumDate));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar shown = (Calendar) minimum.clone();
        try {
            Date current = format.parse(textView.getText().toString());
            if (!current.before(minimum.getTime())) {
                shown.setTime(current);
            }
        } catch (Exception e) {
            // No date shown yet: the dialog starts at the minimum.
        }
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth);
                textView.setText(format.format(picked.getTime()));
            }
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(minimum.getTimeInMillis() - 1000);
        dialog.show();
    }

    public void singleChoiceDialogBox(Context context, String title, final String[] items, final TextView textView) {
        new AlertDialog.Builder(context).setTitle(title)
                .setSingleChoiceItems(items, Arrays.asList(items).indexOf(textView.getText().toString()), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        textView.setText(items[which]);
                        dialog.dismiss();
                    }
                }).show();
    }

    public void editTextEditable(EditText editText, boolean editable) {
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        editText.setClickable(editable);
        editText.setCursorVisible(editable);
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
            uploadedFileName = attachment.upload(context);
            return uploadedFileName;
        }

        @Override
        protected void onPostExecute(String result) {
            global_access.IS_FILE_ATTACH = false;
        }
    }

    /** Loads the service details for the forms, and the zip codes and states for their addresses. */
    private class LoadServiceTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog progressdialog;
        private ArrayList<ZipCode_propertyaddrs_dataset> zipcodes;
        private ArrayList<State_PropertyAddress_dataset> states;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(Service_Screen.this, null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            String result = "";
            try {
                result = WebServicesPost.loadservicerequest(isFromPreLogin ? "" : sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
                        sharedpref.loadPreferences("logintoken"), sharedpref.loadPreferences("sessioncode"));
                zipcodes = WebServicesPost.GetZipCodePropertyAddress();
                states = WebServicesPost.GetStatePropertyAddress();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                progressdialog.dismiss();
                new ServiceRequestparser().setParserObjIntoObj(result);
                ArrayList<String> zips = new ArrayList<String>();
                for (int i = 0; zipcodes != null && i < zipcodes.size(); i++) {
                    zips.add(zipcodes.get(i).getZipcode());
                }
                zipAdapter = new ArrayAdapter<String>(Service_Screen.this, android.R.layout.simple_dropdown_item_1line, zips);
                if (states != null) {
                    stringArrayState = new String[states.size()];
                    for (int i = 0; i < states.size(); i++) {
                        stringArrayState[i] = states.get(i).getStateName();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            openFirstFragment();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (attachment.onResult(requestCode, resultCode, data)) {
            uploadedFileName = "";
        } else if (requestCode == REQ_CODE_SPEECH_INPUT && resultCode == RESULT_OK && data != null) {
            try {
                ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                String command = text.get(0).toLowerCase();
                if (command.contains("back")) {
                    onBackPressed();
                } else {
                    commonspeech(command);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
