/*
 * Drives an energy-assistance eligibility form: on creation it fetches master lists (household
 * sizes, income ranges, monthly bills, occupancy types, utility providers) from the portal service
 * and fills default selections. Tapping a row hands all three option lists and the last chosen
 * position to the host activity through the listener interface, and the host pushes the picked
 * value back through setUIArguments. Submit checks the income and zip fields, maps the shown texts
 * back to ids and posts an eligibility request. The response either forwards the service message
 * to the host or shows it in an alert, and it rebuilds the static programs list.
 */
package com.solsavo.scm_leavenworth.fragments.EnergyEfficiency;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.Handler.LowIncomeMasterListParser;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.api.CreateRequestApi;
import com.solsavo.scm_leavenworth.dataset.LowIncome_HouseHoldSize_Dataset;
import com.solsavo.scm_leavenworth.dataset.LowIncome_IncomeRange_Dataset;
import com.solsavo.scm_leavenworth.dataset.LowIncome_MonthlyBills_Dataset;
import com.solsavo.scm_leavenworth.dataset.LowIncome_OccupancyType_Dataset;
import com.solsavo.scm_leavenworth.dataset.LowIncome_ProgramsList_Dataset;
import com.solsavo.scm_leavenworth.dataset.LowIncome_UtilityProvider_Dataset;
import com.solsavo.scm_leavenworth.fragments.BaseFragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * mainView, sharedpref, DBNew, languageCode and globalvariables are not declared in this class and
 * come from BaseFragment.
 */
public class EnergyLowIncomeFragment extends BaseFragment {


    Button bt_submit;
    TextView tv_typical_bill_details, tv_household_size_details,
            tv_income_range_details, tv_zip_code_details;
    /**
     * Reassigned to a fresh object for each rebate program entry while validateResponse builds
     * ProgramsList.
     */
    LowIncome_ProgramsList_Dataset lowIncome_programsList_dataset;
    /**
     * These three lists are static, so they outlive this fragment instance and are shared by every
     * instance; ProgramsList is replaced on each eligibility response.
     */
    public static ArrayList<LowIncome_OccupancyType_Dataset> OccupancyList;
    public static ArrayList<LowIncome_UtilityProvider_Dataset> UtilityProvidersList;
    public static ArrayList<LowIncome_ProgramsList_Dataset> ProgramsList;
    /**
     * Assigned from the parser in the masters response and passed unchanged to the host on every
     * row tap.
     */
    public ArrayList<LowIncome_MonthlyBills_Dataset> BillsList;
    public ArrayList<LowIncome_HouseHoldSize_Dataset> HouseHoldSizeList;
    public ArrayList<LowIncome_IncomeRange_Dataset> IncomeRangeList;
    /**
     * Filled on submit by matching the shown texts. Because they are fields, a submit that finds
     * no match keeps the id from an earlier submit, or "" if none matched before.
     */
    String billId = "", houseId = "", IncomeiD = "";
    EnergyEfficiency_LowIncome_Fragment_Listener mCallback;
    /**
     * -1 means nothing has been picked yet; the value is sent to the host so it can mark the
     * previous choice.
     */
    int positionSelected = -1, positionHouseSelect = -1, positionBillsSelected = -1;
    CreateRequestApi apiRequest;
    RelativeLayout cv_bills, cv_household, cv_income, cv_zipcode;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement the listener; any other context fails here and the
            // ClassCastException is rethrown with a message.
            mCallback = (EnergyEfficiency_LowIncome_Fragment_Listener) context;

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * The three option methods receive a type tag ("bills", "household", "income"), all three
     * lists and the last position for that row; LowIncome_Estimated_Saving_Selected receives the
     * service message on a status of "1".
     */
    public interface EnergyEfficiency_LowIncome_Fragment_Listener {
        public void bills_typical_option_selected(String string, ArrayList<LowIncome_HouseHoldSize_Dataset> houseHoldSizeList, ArrayList<LowIncome_MonthlyBills_Dataset> BillsList, ArrayList<LowIncome_IncomeRange_Dataset> IncomeRangeList, int position);

        public void house_hold_option_selected(String string, ArrayList<LowIncome_HouseHoldSize_Dataset> houseHoldSizeList, ArrayList<LowIncome_MonthlyBills_Dataset> BillsList, ArrayList<LowIncome_IncomeRange_Dataset> IncomeRangeList, int position);

        public void low_income_option_selected(String string, ArrayList<LowIncome_HouseHoldSize_Dataset> houseHoldSizeList, ArrayList<LowIncome_MonthlyBills_Dataset> BillsList, ArrayList<LowIncome_IncomeRange_Dataset> IncomeRangeList, int position);

        public void LowIncome_Estimated_Saving_Selected(String msg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // setLayout must run before the lookups below, because they all search mainView.
        setLayout(inflater, container, R.layout.fragment_low_income);
        setDefaultVariables();
        try {

            bt_submit = (Button) mainView.findViewById(R.id.bt_submit);
            tv_typical_bill_details = (TextView) mainView.findViewById(R.id.tv_typical_bill_details);
            tv_household_size_details = (TextView) mainView.findViewById(R.id.tv_household_size_details);
            tv_income_range_details = (TextView) mainView.findViewById(R.id.tv_income_range_details);
            tv_zip_code_details = (TextView) mainView.findViewById(R.id.tv_zip_code_details);
            cv_bills = (RelativeLayout) mainView.findViewById(R.id.cv_bills);
            cv_income = (RelativeLayout) mainView.findViewById(R.id.cv_income);
            cv_household = (RelativeLayout) mainView.findViewById(R.id.cv_household);
            cv_zipcode = (RelativeLayout) mainView.findViewById(R.id.cv_zipcode);
            // The zip code starts from the stored preference and can later be replaced through
            // setUIArguments with Type "zipcode".
            tv_zip_code_details.setText(sharedpref.loadPreferences(Constant.Zipcode));
            // The title view belongs to the host activity's layout, not to mainView.
            TextView titletext = (TextView) getActivity().findViewById(
                    R.id.tv_modulename);
           titletext.setText(DBNew.getLabelText(getString(R.string.Efficiency_energy_assistance), languageCode));
            cv_bills.setOnClickListener(billClick);
            cv_household.setOnClickListener(houseClick);
            cv_income.setOnClickListener(incomeClick);
            bt_submit.setOnClickListener(submitClick);
            // Master lists are fetched only with a connection; otherwise an alert is shown and the
            // list fields stay unassigned.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                callApi();

            } else {
                globalvariables.Networkalertmessage(getActivity());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        globalvariables.findAlltexts(mainView);
        return mainView;
    }

    /**
     * Called by the host after the user picks an option; the work is posted to the UI thread
     * before it touches views. Only one position key is read per bundle, because the checks form
     * an else-if chain. For example, {"housePosition": 2, "Type": "household",
     * "selecteditemvalue": "3"} sets positionHouseSelect to 2 and the household text to "3".
     */
    public void setUIArguments(final Bundle bd) {

        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                try {

                    if (bd != null) {
                        if (bd.containsKey("position")) {
                            positionSelected = bd.getInt("position");
                        } else if (bd.containsKey("housePosition")) {
                            positionHouseSelect = bd.getInt("housePosition");
                        } else if (bd.containsKey("billsPosition")) {
                            positionBillsSelected = bd.getInt("billsPosition");
                        }
                        if (bd.getString("Type").equalsIgnoreCase("zipcode"))
                            tv_zip_code_details.setText(bd.getString("selecteditemvalue"));
                        if (bd.getString("Type").equalsIgnoreCase("income"))
                            tv_income_range_details.setText(bd.getString("selecteditemvalue"));
                        if (bd.getString("Type").equalsIgnoreCase("bills"))
                            tv_typical_bill_details.setText(bd.getString("selecteditemvalue"));
                        if (bd.getString("Type").equalsIgnoreCase("household"))
                            tv_household_size_details.setText(bd.getString("selecteditemvalue"));

                    }

                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Parses the masters reply with LowIncomeMasterListParser, stores its lists, then preselects
     * the household and bill texts whose id equals the parser's default id.
     */
    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {

        @Override
        public void getResponse(String result) {

            if (result != null) {
                try {
                    LowIncomeMasterListParser gethomedata = new LowIncomeMasterListParser();
                    gethomedata.setParserObjIntoObj(result);

                    // These empty lists are replaced at once by the parser's getters below.
                    HouseHoldSizeList = new ArrayList<>();
                    IncomeRangeList = new ArrayList<>();
                    BillsList = new ArrayList<>();


                    UtilityProvidersList = gethomedata.getUtilityList();
                    HouseHoldSizeList = gethomedata.getHouseList();
                    OccupancyList = gethomedata.getOccupancyList();
                    IncomeRangeList = gethomedata.getIncomelist();
                    BillsList = gethomedata.getBillslist();


                    // If several entries match the default id, the last match sets the text.
                    for (int i = 0; i < HouseHoldSizeList.size(); i++) {
                        if (LowIncomeMasterListParser.defaulthouseId.equalsIgnoreCase(HouseHoldSizeList.get(i).getID()))
                            tv_household_size_details.setText(HouseHoldSizeList.get(i).getHouseholdSize());
                    }
                    for (int i = 0; i < BillsList.size(); i++) {
                        if (LowIncomeMasterListParser.defaulthouseId.equalsIgnoreCase(BillsList.get(i).getID()))
                            tv_typical_bill_details.setText(BillsList.get(i).getTypicalMonthlyEnergyBills());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void getErrorResponse(int ResponceCode, String ResponceMSG) {

        }
    };


    /**
     * Each row listener only forwards to the host; the host decides how the choice is made and
     * returns it through setUIArguments.
     */
    private View.OnClickListener billClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mCallback.bills_typical_option_selected("bills", HouseHoldSizeList, BillsList, IncomeRangeList, positionBillsSelected);

        }
    };

    private View.OnClickListener houseClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mCallback.house_hold_option_selected("household", HouseHoldSizeList, BillsList, IncomeRangeList, positionHouseSelect);

        }
    };


    private View.OnClickListener incomeClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mCallback.low_income_option_selected("income", HouseHoldSizeList, BillsList, IncomeRangeList, positionSelected);

        }
    };


    /**
     * The income range is checked first, then the zip code; household size and bill are not
     * required and may resolve to no id.
     */
    private View.OnClickListener submitClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {


            try {
                // Trimming means a text of only spaces counts as empty.
                if (tv_income_range_details.getText().toString().trim().equalsIgnoreCase("")) {

                    GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(getString(R.string.Efficiency_low_income_range), languageCode),
                            1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                } else if (tv_zip_code_details.getText().toString().trim().equalsIgnoreCase("")) {
                    GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(getString(R.string.Efficiency_make_otp_txt), languageCode),
                            1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");


                } else {

                    // Map the displayed selections back to their ids
                    for (int i = 0; i < HouseHoldSizeList.size(); i++) {
                        // Matching is a case-insensitive comparison of the shown text with each
                        // entry's display value. When several entries share a text, the last one's
                        // id wins.
                        if (tv_household_size_details.getText().toString().trim().equalsIgnoreCase(HouseHoldSizeList.get(i)
                                .getHouseholdSize()))
                            houseId = HouseHoldSizeList.get(i)
                                    .getID();
                    }

                    for (int i = 0; i < IncomeRangeList.size(); i++) {
                        if (tv_income_range_details.getText().toString().trim().equalsIgnoreCase(IncomeRangeList.get(i)
                                .getIncomeRange()))
                            IncomeiD = IncomeRangeList.get(i)
                                    .getID();
                    }
                    for (int i = 0; i < BillsList.size(); i++) {
                        if (tv_typical_bill_details.getText().toString().trim().equalsIgnoreCase(BillsList.get(i)
                                .getTypicalMonthlyEnergyBills()))
                            billId = BillsList.get(i)
                                    .getID();
                    }

                    // Runs only after all three ids have been resolved from the current texts.
                    callValidateApi();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    CreateRequestApi validateRequest;

    /**
     * Requests the master lists with the stored account number and session code and an empty zip
     * code. addEncQueryAndBuild registers response as the callback, and the wait dialog is shown
     * before runApi starts the call.
     */
    private void callApi() {

        CreateRequestApi.CreateBuilder createRequest = new CreateRequestApi.CreateBuilder(getActivity());
        apiRequest = createRequest.addParams("AccountNumber", SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER)).addParams
                ("ZipCode", "").addParams("SessionCode", SharedprefStorage.loadPreferences("sessioncode"))
                .addEncType().addEncQueryAndBuild(response);

        apiRequest.showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
        apiRequest.runApi("https://portal.example/portalservice/UserLogin.svc/GetAllMastersMob");
    }

    /**
     * Expects a top-level object whose ValidateEligibilityMobResult value is a string that itself
     * holds JSON. The first element of its objListLIHEAPMessage array supplies Status and Message.
     * Status "1" goes to the host, "0" shows an alert, and any other value shows nothing.
     * ProgramsList is rebuilt whatever the status.
     */
    private CreateRequestApi.GetResponse validateResponse = new CreateRequestApi.GetResponse() {

        @Override
        public void getResponse(String result) {

            try {
                if (result != null && result.length() > 0) {

                    JSONObject cameObj = new JSONObject(result);
                    String resultData = cameObj.optString("ValidateEligibilityMobResult");
                    // The result field is parsed a second time because it arrives as a JSON
                    // string, not as a nested object.
                    JSONObject jsonOMessage = new JSONObject(resultData);
                    JSONArray StatusArray = jsonOMessage.optJSONArray
                            ("objListLIHEAPMessage");

                    // A missing or empty message array throws here. The catch below only logs it,
                    // so ProgramsList is left as it was.
                    String status = StatusArray.getJSONObject(0).optString("Status");
                    String msg = StatusArray.getJSONObject(0).optString("Message");

                    JSONArray RebateProgramArray = jsonOMessage.optJSONArray
                            ("RebateProgram");
                    if (status.equalsIgnoreCase("1")) {
                        mCallback.LowIncome_Estimated_Saving_Selected(msg);
                    } else if (status.equalsIgnoreCase("0")) {
                        // The dialog cannot be cancelled by back or by an outside tap; only its OK
                        // button dismisses it.
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        builder.setMessage(msg)
                                .setCancelable(false)
                                .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                        final AlertDialog alert = builder.create();
                        alert.show();

                    }
                    // A new list is made on every parsed response, so earlier programs are dropped
                    // even when the reply carries no RebateProgram entries.
                    ProgramsList = new ArrayList<>();
                    if (RebateProgramArray != null && RebateProgramArray.length() > 0) {
                        for (int i = 0; i < RebateProgramArray.length(); i++) {
                            // A fresh dataset per entry keeps each list element a separate object.
                            lowIncome_programsList_dataset = new LowIncome_ProgramsList_Dataset();
                            if (!RebateProgramArray.getJSONObject(i).optString("Id").toString().equals(null)) {
                                lowIncome_programsList_dataset.setId(RebateProgramArray.getJSONObject(i).optString("Id"));
                            }
                            if (!RebateProgramArray.getJSONObject(i).optString("ProgramName").toString().equals(null)) {
                                lowIncome_programsList_dataset.setProgramName(RebateProgramArray.getJSONObject(i).optString("ProgramName"));
                            }
                            if (!RebateProgramArray.getJSONObject(i).optString("RebateAmount").toString().equals(null)) {
                                lowIncome_programsList_dataset.setRebateAmount(RebateProgramArray.getJSONObject(i).optString("RebateAmount"));
                            }
                            ProgramsList.add(lowIncome_programsList_dataset);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public void getErrorResponse(int ResponceCode, String ResponceMSG) {

        }
    };

    /**
     * Sends the zip code from its text view and the ids resolved on submit; the utility provider
     * and occupancy ids are always sent empty. Results arrive in validateResponse.
     */
    private void callValidateApi() {

        CreateRequestApi.CreateBuilder createRequest = new CreateRequestApi.CreateBuilder(getActivity());


        validateRequest = createRequest.addParams("AccountNumber", SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER)).addParams
                ("ZipCode", tv_zip_code_details.getText().toString()).addParams("SessionCode", SharedprefStorage.loadPreferences("sessioncode"))
                .addParams("UtilityProvideId", "").addParams("OccupancyId", "").addParams("HouseholdSize", houseId)
                .addParams("HHIncomeId", IncomeiD).addParams("MonthlyEnergyBillId", billId)
                .addEncType().addEncQueryAndBuild(validateResponse);
        // The wait dialog is shown before the request starts.
        validateRequest.showDialog(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
        validateRequest.runApi("https://portal.example/portalservice/UserLogin.svc/ValidateEligibilityMob");
    }


}
