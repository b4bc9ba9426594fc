/*
 * Shows one thermostat's settings and sends changes back to it. On creation it requests the
 * thermostat entries for the stored account number. The reply fills macAddressList and the
 * parallel macAddressForPopup array, then opens a selection dialog. Choosing an entry stores
 * positionSelected and starts GetAddressDetail, whose parsed reply feeds setServerValues to set
 * the fan, pickers and mode. The mode and fan buttons then edit the shared settempstate and
 * isFanSelected fields. Tapping Done starts SaveAddressDetail, which turns those fields and the
 * picker values into a command for the same entry.
 */
package com.solsavo.scm_leavenworth.fragments.SmartHome;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.api.CreateRequestApi;
import com.solsavo.scm_leavenworth.dataset.ThermostateLADWP_Details;
import com.solsavo.scm_leavenworth.dataset.ThermostateMacAddress;
import com.solsavo.scm_leavenworth.fragments.BaseFragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartHome_Thermostat_Ladwp_Fragment extends BaseFragment {

    Button btn_heat, btn_cool, btn_auto1, btn_off, btn_fanon, btn_auto2, bt_submit;
    RelativeLayout rel_heat_temp, rel_cool_temp, rel_holdhours;

    NumberPicker np_cool_temperature, np_heat_temperature;
    TextView tv_hold, tv_currenttmp_detail, tv_coolmin, tv_coolmax, tv_heatmin, tv_heatmax, tv_temptype, txtDone;
    public TextView tv_editmode;
    ImageView iv_modeicon;
    CreateRequestApi apiRequest, apiResquestMacAddress;
    ThermostateLADWP_Details thermo;
    /**
     * Built together from the same reply, so index i in both refers to the same thermostat;
     * macAddressForPopup holds each entry's getThermoStateMacID() and is both the dialog's item
     * list and the source of the "mac" value in both requests.
     */
    ArrayList<ThermostateMacAddress> macAddressList;
    String[] macAddressForPopup;

    /**
     * Builds a fresh SaveAddressDetail on every tap because an AsyncTask instance can be executed
     * only once.
     */
    private View.OnClickListener doneClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SaveAddressDetail saveAddressDetail = new SaveAddressDetail();
            saveAddressDetail.applicationContext = getActivity();
            saveAddressDetail.execute();
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setLayout runs first because every later step, including initalize and findAlltexts,
        // reads mainView.
        setLayout(inflater, container, R.layout.fragment_ecobee_thermostate);
        setDefaultVariables();
        initalize();
        globalvariables.findAlltexts(mainView);

        return mainView;
    }
    /**
     * Selected heating mode: 0 off, 1 heat, 2 cool, 3 auto. setVisibleOption styles the screen
     * from it and SaveAddressDetail sends it as the CO code.
     */
    int settempstate = 0;

    /**
     * Binds the views, starts the account lookup and wires the handlers. Until a thermostat's
     * details arrive, the mode buttons still work but the pickers keep their unset ranges.
     */
    private void initalize() {
        rel_heat_temp = (RelativeLayout) mainView.findViewById(R.id.rel_heat_temp);
        rel_cool_temp = (RelativeLayout) mainView.findViewById(R.id.rel_cool_temp);
        rel_holdhours = (RelativeLayout) mainView.findViewById(R.id.rel_holdhours);

        btn_heat = (Button) mainView.findViewById(R.id.btn_heat);
        btn_cool = (Button) mainView.findViewById(R.id.btn_cool);
        btn_auto1 = (Button) mainView.findViewById(R.id.btn_auto1);
        btn_off = (Button) mainView.findViewById(R.id.btn_off);
        btn_fanon = (Button) mainView.findViewById(R.id.btn_fanon);
        btn_auto2 = (Button) mainView.findViewById(R.id.btn_auto2);
        tv_hold = (TextView) mainView.findViewById(R.id.tv_hold);
        tv_currenttmp_detail = (TextView) mainView.findViewById(R.id.tv_currenttmp_detail);
        tv_coolmin = (TextView) mainView.findViewById(R.id.tv_coolmin);
        tv_coolmax = (TextView) mainView.findViewById(R.id.tv_coolmax);
        tv_heatmin = (TextView) mainView.findViewById(R.id.tv_heatmin);
        tv_heatmax = (TextView) mainView.findViewById(R.id.tv_heatmax);
        tv_temptype = (TextView) mainView.findViewById(R.id.tv_temptype);
        txtDone = (TextView) mainView.findViewById(R.id.txtDone);
        txtDone.setVisibility(View.VISIBLE);

        iv_modeicon = (ImageView) mainView.findViewById(R.id.iv_modeicon);
        np_cool_temperature = (NumberPicker) mainView.findViewById(R.id.np_cool_temperature);
        np_heat_temperature = (NumberPicker) mainView.findViewById(R.id.np_heat_temperature);

        // Looked up in the hosting activity's layout rather than mainView, so it relies on the
        // activity providing that view.
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        tv_editmode.setText(DBNew.getLabelText("ML_Common_Navigation_done", languageCode));
        mainView.findViewById(R.id.tv_ecobeethemostate).setVisibility(View.INVISIBLE);
        mainView.findViewById(R.id.ll_currenttmp).setVisibility(View.INVISIBLE);


        // Asks for the account's thermostat entries using the account number saved in shared
        // preferences and mode "2". The reply goes to the response listener declared below.
        apiRequest = new CreateRequestApi.CreateBuilder(getActivity())
                .addParams("AccountNumber", SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
                .addParams("mode", "2")
                .addEncType()
                .addEncQueryAndBuild(response);
        // The progress dialog is shown before the call starts, so it is up for the whole request.
        apiRequest.showDialog();
        apiRequest.runApi("https://portal.example/portalservice/Smart.svc/GetAccountMob");

        rel_holdhours.setOnClickListener(reOpenPopUp);

        btn_fanon.setOnClickListener(fanClick);
        btn_auto2.setOnClickListener(autoTwoClick);
        np_cool_temperature.setOnValueChangedListener(coolValueChanged);
        np_heat_temperature.setOnValueChangedListener(heatValueChanged);

        btn_heat.setOnClickListener(heatClick);
        btn_cool.setOnClickListener(coolClick);
        btn_auto1.setOnClickListener(autoOneClick);
        btn_off.setOnClickListener(offClick);
        txtDone.setOnClickListener(doneClick);

        tv_hold.setText("Select Mac Address");
    }


    /**
     * Heat, cool and auto each store their mode code and restyle the screen. The catch covers
     * resource lookups in setVisibleOption, such as colors and label text.
     */
    private View.OnClickListener heatClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                settempstate = 1;
                setVisibleOption();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

        }
    };
    private View.OnClickListener coolClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                settempstate = 2;
                setVisibleOption();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    };
    private View.OnClickListener autoOneClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                settempstate = 3;

                setVisibleOption();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Unlike the other three mode buttons, a resource lookup failure here is not caught.
     */
    private View.OnClickListener offClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            settempstate = 0;
            setVisibleOption();
        }
    };

    /**
     * The fan buttons only change the local fan flag and styling; nothing is sent until Done.
     */
    private View.OnClickListener fanClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setFanModeOn(true);
        }
    };

    private View.OnClickListener autoTwoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setFanModeOn(false);
        }
    };
    /**
     * Read by SaveAddressDetail for the CF code; set only through setFanModeOn.
     */
    boolean isFanSelected = false;


    /**
     * Reopens the selection dialog from the list already loaded, without asking the server again.
     */
    private View.OnClickListener reOpenPopUp = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            createPopUpDialoge();
        }
    };

    /**
     * Both listeners do nothing; the picker values are read directly when the save command is
     * built.
     */
    private NumberPicker.OnValueChangeListener coolValueChanged = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

        }
    };

    private NumberPicker.OnValueChangeListener heatValueChanged = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

        }
    };
    /**
     * Parses the account reply into the thermostat lists and then opens the selection dialog.
     */
    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {

        @Override
        public void getResponse(String response) {
            try {
                response = apiRequest.parseResponse(response, "GetAccountMobResult");


                // The payload under GetAccountMobResult must be a JSON array; otherwise a
                // JSONException is printed and no dialog opens.
                JSONArray objectArrAddressMac = new JSONArray(response);
                if (objectArrAddressMac == null) {
                    objectArrAddressMac = new JSONArray();
                }

                // Both containers are sized to the array length, so an empty array still opens the
                // dialog, with no entries to pick.
                macAddressList = new ArrayList<>(objectArrAddressMac.length());
                macAddressForPopup = new String[objectArrAddressMac.length()];
                for (int i = 0; i < objectArrAddressMac.length(); i++) {
                    macAddressList.add(new ThermostateMacAddress(objectArrAddressMac.optJSONObject(i)));
                    macAddressForPopup[i] = macAddressList.get(i).getThermoStateMacID();
                }

                createPopUpDialoge();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void getErrorResponse(int errorCode, String message) {

            // On a failed request only a network alert is shown; the lists stay unset.
            globalvariables.Networkalertmessage(getActivity());
        }
    };

    /**
     * Index into macAddressForPopup of the last chosen thermostat. It starts at 0 and keeps its
     * value when the dialog is reopened, so both tasks address the latest choice.
     */
    int positionSelected = 0;
    /**
     * Kept as a field so the item listener, created before the dialog exists, can dismiss it.
     */
    AlertDialog levelDialog = null;

    /**
     * Clears every mode button to gray with the plain shape, shows both set-point panels and
     * enables both pickers, then highlights the mode in settempstate. Resetting first means a
     * switch, say from cool to heat, leaves no earlier highlight or hidden panel behind.
     */
    private void setVisibleOption() {
        rel_cool_temp.setVisibility(View.VISIBLE);
        rel_heat_temp.setVisibility(View.VISIBLE);

        btn_heat.setTextColor(getResources().getColor(R.color.gray_holo_dark));
        btn_cool.setTextColor(getResources().getColor(R.color.gray_holo_dark));
        btn_auto1.setTextColor(getResources().getColor(R.color.gray_holo_dark));
        btn_off.setTextColor(getResources().getColor(R.color.gray_holo_dark));
        btn_heat.setBackgroundResource(R.drawable.thermostatebutton_shape);
        btn_off.setBackgroundResource(R.drawable.thermostatebutton_shape);
        btn_cool.setBackgroundResource(R.drawable.thermostatebutton_shape);
        btn_auto1.setBackgroundResource(R.drawable.thermostatebutton_shape);
        np_cool_temperature.setEnabled(true);
        np_heat_temperature.setEnabled(true);

        // Off disables both pickers; heat hides the cool panel; cool hides the heat panel; auto
        // keeps both. Any other code leaves all four buttons unhighlighted.
        if (settempstate == 0) {
            btn_off.setTextColor(getResources().getColor(R.color.Orange));
            btn_off.setBackgroundResource(R.drawable.thermostatebutton_orangeshape);
            tv_temptype.setText(DBNew.getLabelText("ML_SmartCAS_btn_Off", languageCode));
            np_cool_temperature.setEnabled(false);
            np_heat_temperature.setEnabled(false);

        } else if (settempstate == 1) {
            rel_cool_temp.setVisibility(View.GONE);

            btn_heat.setTextColor(getResources().getColor(R.color.red));
            btn_heat.setBackgroundResource(R.drawable.thermostatebutton_redshape);
            tv_temptype.setText("");

        } else if (settempstate == 2) {
            rel_heat_temp.setVisibility(View.GONE);
            btn_cool.setTextColor(getResources().getColor(R.color.blue));
            btn_cool.setBackgroundResource(R.drawable.thermostatebutton_blueshape);
            tv_temptype.setText("");
        } else if (settempstate == 3) {
            btn_auto1.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
            btn_auto1.setBackgroundResource(R.drawable.thermostatebutton_greenshape);
            tv_temptype.setText(DBNew.getLabelText("ML_SmartJac_div_Auto", languageCode));
        }


    }

    /**
     * Stores the flag and swaps the icon, its tag ("fan" or "auto") and the highlight between the
     * fan-on and auto buttons. Exactly one of the two is styled as selected.
     */
    private void setFanModeOn(boolean fanModeOn) {
        isFanSelected = fanModeOn;
        if (fanModeOn) {

            iv_modeicon.setImageResource(R.drawable.fan_on);
            iv_modeicon.setTag("fan");
            btn_fanon.setTextColor(getResources().getColor(R.color.blue));
            btn_auto2.setTextColor(getResources().getColor(R.color.gray_holo_dark));
            btn_auto2.setBackgroundResource(R.drawable.thermostatebutton_shape);
            btn_fanon.setBackgroundResource(R.drawable.thermostatebutton_blueshape);
        } else {
            iv_modeicon.setImageResource(R.drawable.auto);
            iv_modeicon.setTag("auto");
            btn_auto2.setTextColor(getResources().getColor(R.color.apptheme_primary_color));
            btn_fanon.setTextColor(getResources().getColor(R.color.gray_holo_dark));
            btn_auto2.setBackgroundResource(R.drawable.thermostatebutton_greenshape);
            btn_fanon.setBackgroundResource(R.drawable.thermostatebutton_shape);
        }

    }

    /**
     * The dialog cannot be dismissed without picking an entry, and -1 means nothing is
     * preselected.
     */
    private void createPopUpDialoge() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Mac Address");
        builder.setCancelable(false);
        // A pick records the index before starting the task, because GetAddressDetail reads
        // positionSelected when it runs. A new task is created for each pick, since one instance
        // cannot run twice.
        builder.setSingleChoiceItems(macAddressForPopup, -1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                positionSelected = item;

                GetAddressDetail getAddressDetail = new GetAddressDetail();
                getAddressDetail.applicationContext = getActivity();
                getAddressDetail.execute();
                levelDialog.dismiss();
            }
        });
         levelDialog = builder.create();
        levelDialog.show();
    }


    /**
     * Fetches the chosen thermostat's current data and applies it to the screen when done.
     */
    public class GetAddressDetail extends AsyncTask<Void, Void, Void> {

        protected Context applicationContext;
        private ProgressDialog progressdialog;
        String result = "";

        @Override
        protected void onPreExecute() {
            try {
                // A failure to show the progress dialog is only printed and leaves progressdialog
                // null.
                progressdialog = ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Sends {"mac": chosen id} as UTF-8 JSON, with Content-Length taken from the encoded byte
         * count. Redirects are not followed; connecting may take 5 seconds and reading 120
         * seconds.
         */
        protected Void doInBackground(Void... urls) {

            try {


                JSONObject jsonObject = new JSONObject();
                jsonObject.put("mac", macAddressForPopup[positionSelected]);
                System.out.println("json onject : " + jsonObject.toString());
                byte[] data = jsonObject.toString().getBytes("UTF-8");
                int postdatalength = data.length;

                URL url = new URL(Constant.ServerUrl + "TStatAppCtl/Service.svc/JSON/TStatData");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setInstanceFollowRedirects(false);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("charset", "utf-8");
                conn.setRequestProperty("Content-Length", Integer.toString(postdatalength));
                conn.setUseCaches(false);
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(120000);
                DataOutputStream dataOutputStream = new DataOutputStream(conn.getOutputStream());
                dataOutputStream.write(data);
                int responseCode = conn.getResponseCode();
                String responseMessage = conn.getResponseMessage();
                InputStream is;
                // For status 400 or above the error stream is taken but not read, so result stays
                // "". Any exception is logged and also leaves it "".
                if (responseCode >= 400) {
                    is = conn.getErrorStream();
                } else {
                    is = conn.getInputStream();
                    result = WebServicesPost.convertStreamToString(is);
                }

            } catch (Exception e) {
                Log.e(e.getClass().getName(), e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            try {
                progressdialog.dismiss();


                // An empty or non-JSON result throws JSONException here, which is printed, leaving
                // thermo and the screen unchanged.
                JSONObject record = null != new JSONObject(result) ? new JSONObject(result) : new JSONObject();

                // Walks down TStatRecord, TStatDataSet and TD. A missing level becomes an empty
                // object, so ThermostateLADWP_Details always receives a non-null object.
                record = record.optJSONObject("TStatRecord") != null ?
                        record.optJSONObject("TStatRecord") : new JSONObject();


                record = record.optJSONObject("TStatDataSet") != null ?
                        record.optJSONObject("TStatDataSet") : new JSONObject();


                record = record.optJSONObject("TD") != null ?record.optJSONObject("TD") : new JSONObject();

                thermo = new ThermostateLADWP_Details(record);

                setServerValues();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Applies the loaded thermo to the screen. The fan mode is set outside the try, so it applies
     * even if a later step throws.
     */
    private void setServerValues() {
        if (thermo.isFMODE()) {
            setFanModeOn(true);
        } else {
            setFanModeOn(false);
        }
        try {

            np_cool_temperature.setMinValue(0);
            // Both pickers run over whole degrees 0 to 99, in either unit, so a set point can be
            // moved up as well as down; an empty value shows 0.
            np_cool_temperature.setMaxValue(99);
            np_cool_temperature.setWrapSelectorWheel(false);
            // A non-numeric set point makes Integer.parseInt throw. The empty catch below then
            // skips the remaining picker and mode updates, leaving them as they were.
            np_cool_temperature.setValue(!thermo.getCOOL().isEmpty() ? Integer.parseInt(thermo.getCOOL()) : 0);
            np_heat_temperature.setMinValue(0);
            np_heat_temperature.setMaxValue(99);
            np_heat_temperature.setWrapSelectorWheel(false);
            np_heat_temperature.setValue(!thermo.getHEAT().isEmpty() ? Integer.parseInt(thermo.getHEAT()) : 0);


            // Codes 0, 1 and 2 map directly to off, heat and cool. Any other value, for example 5
            // or -1, falls through to auto (3).
            if (thermo.getcMode() == 0) {
                settempstate = 0;
                setVisibleOption();
            } else if (thermo.getcMode() == 1) {

                settempstate = 1;

                setVisibleOption();
            } else if (thermo.getcMode() == 2) {

                settempstate = 2;
                setVisibleOption();
            } else {
                settempstate = 3;
                setVisibleOption();
            }

        } catch (Exception e) {

        }

    }

    /**
     * Sends the screen's current settings as a command to the chosen thermostat.
     */
    public class SaveAddressDetail extends AsyncTask<Void, Void, Void> {

        protected Context applicationContext;
        private ProgressDialog progressdialog;
        String result = "";
        JSONObject jsonObject, jsonObjectCMDS;

        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));

                // The payload is built here rather than in doInBackground because it reads
                // NumberPicker values, and views should be read on the main thread. For mac "X",
                // cool 76, heat 68, cool mode and fan on, it becomes
                // {"mac":"X","cmds":{"CT":"76,68","CO":"02","CF":"02","CH":"00","CE":"00","CU":"00"}}.
                jsonObject = new JSONObject();

                jsonObject.put("mac", macAddressForPopup[positionSelected]);

                jsonObjectCMDS = new JSONObject();
                // "cool,heat" set points
                jsonObjectCMDS.put("CT", String.valueOf(np_cool_temperature.getValue() + "," + np_heat_temperature.getValue() + ""));

                // Maps settempstate to a two-digit code: 0 gives "00", 1 gives "01", 2 gives "02",
                // and anything else gives "03".
                jsonObjectCMDS.put("CO", (settempstate == 0) ? "00" : ((settempstate == 1) ? "01"
                        : ((settempstate == 2) ? "02" : "03")));

                // Fan on is sent as "02" and auto as "00"; the code "01" is never produced.
                jsonObjectCMDS.put("CF", ((isFanSelected == true) ? "02" : "00"));

                // These three codes are always sent as "00", whatever the screen shows.
                jsonObjectCMDS.put("CH", "00");
                jsonObjectCMDS.put("CE", "00");
                jsonObjectCMDS.put("CU", "00");

                jsonObject.put("cmds", jsonObjectCMDS);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Posts the prepared JSON with the same headers and timeouts as the detail request.
         * Exceptions are logged, and for status 400 or above result stays "".
         */
        protected Void doInBackground(Void... urls) {

            try {


                System.out.println("json onject : " + jsonObject.toString());
                byte[] data = jsonObject.toString().getBytes("UTF-8");
                int postdatalength = data.length;

                URL url = new URL(Constant.ServerUrl + "TStatAppCtl/Service.svc/PCT/TStatCmds");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                conn.setInstanceFollowRedirects(false);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("charset", "utf-8");
                conn.setRequestProperty("Content-Length", Integer.toString(postdatalength));
                conn.setUseCaches(false);
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(120000);
                DataOutputStream output = new DataOutputStream(conn.getOutputStream());
                output.write(data);
                int responseCode = conn.getResponseCode();
                String responseMessage = conn.getResponseMessage();
                InputStream is;
                if (responseCode >= 400) {
                    is = conn.getErrorStream();
                } else {
                    is = conn.getInputStream();
                    result = WebServicesPost.convertStreamToString(is);
                }

            } catch (Exception e) {
                Log.e(e.getClass().getName(), e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only closes the progress dialog; the screen is left as the user set it.
            progressdialog.dismiss();
        }
    }

}
