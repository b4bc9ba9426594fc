/*
 * Fetches the rate analysis for the default account from the billing web service and shows the
 * current power, gas, water and electric-vehicle plan names. Below them it adds one tappable cell
 * per comparison plan. onAttach requires the host activity to implement the listener interface.
 * initalize builds and runs the request, and the response callback parses the reply, fills the
 * views and keeps the comparison plans in compareList. A tap on a cell sends that plan's JSON to
 * the host through onCompareClick.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.api.CreateRequestApi;
import com.solsavo.scm_leavenworth.dataset.CompareList;
import com.solsavo.scm_leavenworth.dataset.CurrentPlan;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Billing_Rate_Analysis_Fragment extends BaseFragment
{
    TextView txt_WaterPlan ,txt_PowerPlan ,txt_GasPlan ,txt_ElectricPlan;
    LinearLayout layCompareItems;

    Billing_Rate_Analysis_Fragment_Listener rateListener;
    CurrentPlan currentPlan;
    ArrayList<CompareList> compareList;
    CreateRequestApi apiRequest;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        setLayout(inflater, container, R.layout.fragment_rate_analysis);
        setDefaultVariables();
        initalize();
        return mainView;
    }

    @Override
    public void onAttach(Activity activity)
    {

        super.onAttach(activity);

        try {

            // A host activity that does not implement the listener fails at attach with a
            // ClassCastException carrying the activity's name.
            rateListener = (Billing_Rate_Analysis_Fragment_Listener) activity;

        } catch (ClassCastException e) {

            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    private void initalize()
    {
        txt_PowerPlan = (TextView) mainView.findViewById(R.id.txt_PowerPlan);
        txt_WaterPlan = (TextView) mainView.findViewById(R.id.txt_WaterPlan);
        txt_GasPlan = (TextView) mainView.findViewById(R.id.txt_GasPlan);
        txt_ElectricPlan = (TextView) mainView.findViewById(R.id.txt_ElectricPlan);
        layCompareItems = (LinearLayout) mainView.findViewById(R.id.layCompareItems);


        LinkedHashMap<String, String> request = new LinkedHashMap<String, String>();
        request.put("AccountNumber", (sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER)));
        request.put("SessionCode", sharedpref.loadPreferences("sessioncode"));
        request.put("IsCompare", "0");


        // The response callback is registered here, so results arrive asynchronously in
        // getResponse, after this method has returned.
        apiRequest = new CreateRequestApi.CreateBuilder(getActivity())
                .addParams("AccountNumber", (sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER)))
                .addParams("SessionCode", sharedpref.loadPreferences("sessioncode"))
                .addParams("IsCompare", "0")
                .addEncType()
                .addEncQueryAndBuild(response);
        // The progress dialog is shown before the call starts. The account number and session code
        // come from stored preferences, and IsCompare is sent as "0".
        apiRequest.showDialog();
        apiRequest.runApi("https://portal.example/portalservice/UserBilling.svc/GetRateAnalysisMob");
        globalvariables.findAlltexts(mainView);
    }

    private void setCurrentItems()
    {
        txt_PowerPlan.setText(currentPlan.getPowerPlanName());
        txt_GasPlan.setText(currentPlan.getGasPlanName());
        txt_WaterPlan.setText(currentPlan.getWaterPlanName());
        txt_ElectricPlan.setText(currentPlan.getElectricVehiclePlanName());

    }

    private void setCompareItem(CompareList compareList)
    {

        View compareItem = getActivity().getLayoutInflater().inflate(R.layout.cell_rate_analysis, null);
        TextView txt_Heading = (TextView) compareItem.findViewById(R.id.txt_Heading);
        TextView txt_Description = (TextView) compareItem.findViewById(R.id.txt_Description);

        txt_Heading.setText(compareList.getPlanName());
        txt_Description.setText(Html.fromHtml(compareList.getDescription().toString()));

        // The plan's JSON rides on the view's tag, so the shared click listener can read the
        // tapped plan back from v without capturing it.
        compareItem.setTag(compareList.getJsonObject());

        compareItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                rateListener.onCompareClick((JSONObject) v.getTag());
            }
        });

        layCompareItems.addView(compareItem);

    }

    /**
     * Created as a field initializer, so it already exists when initalize passes it to the
     * builder.
     */
    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String result) {

            if(result == null)
                return;

            try {

                // parseResponse pulls the "GetRateAnalysisMobResult" payload from the raw reply,
                // which must itself be a JSON object holding a "json1" array.
                JSONObject obj = new JSONObject(apiRequest.parseResponse(result,"GetRateAnalysisMobResult"));

                JSONArray json = obj.optJSONArray("json1");

                if(json == null)
                    return;

                // Only a two-element reply is used: index 0 holds the current plan as its first
                // object, and index 1 holds the comparison plans. Any other length leaves the
                // screen unfilled without an error.
                if (json.length() == 2) {
                    JSONArray currentPlan = json.optJSONArray(0);
                    JSONArray comparePlans = json.optJSONArray(1);

                    int count = comparePlans.length();

                    compareList = new ArrayList<CompareList>(count);

                    // The local currentPlan array shadows the field, so the qualified this is
                    // needed to store the parsed plan.
                    Billing_Rate_Analysis_Fragment.this.currentPlan = new CurrentPlan(currentPlan.optJSONObject(0));

                    setCurrentItems();

                    for (int i = 0; i < count; i++) {

                        CompareList compare = new CompareList(comparePlans.optJSONObject(i));

                        // Each comparison plan is added to the layout and to compareList in reply
                        // order, so the list index matches the on-screen position.
                        setCompareItem(compare);
                        compareList.add(compare);

                    }

                }
            } catch (Exception e) {

                // Only the cause is printed, which is null for exceptions thrown without one, such
                // as a JSONException from malformed text.
                System.out.println(e.getCause());
            }
        }

        @Override
        public void getErrorResponse(int errorCode, String errorData) {

        }
    };

    /**
     * Implemented by the host activity, which receives the full JSON object of the comparison plan
     * the user tapped.
     */
    public interface Billing_Rate_Analysis_Fragment_Listener
    {
        void onCompareClick(JSONObject compare);
    }
}
