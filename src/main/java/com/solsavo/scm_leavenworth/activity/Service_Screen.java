package com.solsavo.scm_leavenworth.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Service requests. Loads the customer's service details (contact, reasons, holidays), the zip
 * codes and the states, then shows the general request form. Picking a reason opens the move in,
 * move out or transfer form, or the general form for any other reason. IS_FROM_PRE_LOGIN marks a
 * visitor who has not logged in. The forms' dates and pickers are handled here.
 */
public class Service_Screen extends BaseFormActivity implements
        Service_Reasondetail_Fragment.Service_listview_fragment_Listener {

    /** State names and zip code suggestions for the address fields of the forms. */
    public static String[] stringArrayState = new String[0];
    /**
     * Replaced on each load; the forms read it for their zip code fields.
     */
    public static ArrayAdapter<String> zipAdapter;
    /** The reason checked in the reason list, -1 before any is picked. */
    public int selectedPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpForms(R.layout.activity_service_screen, DBNew.getLabelText("ML_DASHBOARD_Lbl_Service", languageCode), new LoadServiceTask());
    }

    @Override
    protected void openFirstFragment() {
        // A logged-in user's form gets no arguments. A visitor's form gets the pre-login flag and
        // the Service title as its selected item.
        Bundle args = null;
        if (isFromPreLogin) {
            args = new Bundle();
            args.putBoolean("IS_FROM_PRE_LOGIN", true);
            args.putString(global_access.SELECTED_ITEM_ID, "0");
            args.putString(global_access.SELECTED_ITEM_VALUE, DBNew.getLabelText("ML_DASHBOARD_Lbl_Service", languageCode));
        }
        replaceForm(new Service_fragment(), args, "Service_fragment");
    }

    /* The reason list lies over a form; the picked reason replaces that form with its own. */
    @Override
    public void onService_reasonlist_selected(String ReasonID, String ReasonName) {
        // The reason list is taken off first, so Back from the new form does not return to the
        // list.
        manager.popBackStack();
        Bundle args = new Bundle();
        args.putString(global_access.SELECTED_ITEM_ID, ReasonID);
        args.putString(global_access.SELECTED_ITEM_VALUE, ReasonName);
        args.putBoolean("IS_FROM_PRE_LOGIN", isFromPreLogin);
        // Names are compared, ignoring case, with the labels in the current language, so a reason
        // name must match the translated label text.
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

    /**
     * Counts the blank fields; the "mandatory" hint text counts as blank.
     */
    public int getEmptyFieldCount(ArrayList<String> fields) {
        String mandatory = DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode);
        int count = 0;
        for (String field : fields) {
            // Null, whitespace-only and the mandatory placeholder all count. For example, ["", "
            // ", "John"] gives 2.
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
        // Tomorrow at the current time of day is the lowest date allowed.
        minimum.add(Calendar.DATE, 1);
        try {
            // minimumDate can only raise the bound. An earlier, empty or unparsable one leaves
            // tomorrow, and a parse error is only logged.
            if (minimumDate != null && !minimumDate.equals("") && format.parse(minimumDate).after(minimum.getTime())) {
                minimum.setTime(format.parse(minimumDate));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A copy, so moving the start date does not move the minimum.
        Calendar shown = (Calendar) minimum.clone();
        try {
            // A shown date before the minimum is not reopened; the dialog then starts at the
            // minimum.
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
                // Only the date part is used; the time of day is never formatted.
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

    /**
     * Turns typing in the field on or off without hiding its text.
     */
    public void editTextEditable(EditText editText, boolean editable) {
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        editText.setClickable(editable);
        editText.setCursorVisible(editable);
    }

    /** Loads the service details for the forms, and the zip codes and states for their addresses. */
    private class LoadServiceTask extends LoadFormsTask {
        private ArrayList<ZipCode_propertyaddrs_dataset> zipcodes;
        private ArrayList<State_PropertyAddress_dataset> states;

        @Override
        protected String doInBackground(Void... params) {
            String result = "";
            try {
                // A visitor sends an empty account number.
                result = WebServicesPost.loadservicerequest(isFromPreLogin ? "" : sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER),
                        sharedpref.loadPreferences("logintoken"), sharedpref.loadPreferences("sessioncode"));
                // An exception in one call skips the calls after it. A null zip list gives an
                // empty adapter, and a null state list keeps the previous state array.
                zipcodes = WebServicesPost.GetZipCodePropertyAddress();
                states = WebServicesPost.GetStatePropertyAddress();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void loaded(String result) throws Exception {
            new ServiceRequestparser().setParserObjIntoObj(result);
            ArrayList<String> zips = new ArrayList<String>();
            for (int i = 0; zipcodes != null && i < zipcodes.size(); i++) {
                zips.add(zipcodes.get(i).getZipcode());
            }
            // Built even when empty, so the forms always find an adapter.
            zipAdapter = new ArrayAdapter<String>(Service_Screen.this, android.R.layout.simple_dropdown_item_1line, zips);
            if (states != null) {
                stringArrayState = new String[states.size()];
                for (int i = 0; i < states.size(); i++) {
                    stringArrayState[i] = states.get(i).getStateName();
                }
            }
        }
    }
}
