/*
 * Builds a month-by-month consumption table for one utility. onCreateView reads the TabSelected
 * argument, labels the four comparison tabs and hides them by feature flag, then posts the
 * account, type and login token to GetCompareSpendingMob. The response callback fills four lists
 * and clicks the first visible tab. tabClick marks that tab as selected and calls showRows with
 * headings and the lists to compare, and showRows rebuilds li_compare_rows through addRow. The
 * lists are fields shared between the callback and the click listener, so a tab clicked before the
 * answer arrives shows only the heading row.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.Handler.CompareSpendingHandler;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.api.CreateRequestApi;
import com.solsavo.scm_leavenworth.dataset.CompareSpendingDataSet;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;

/**
 * Spending comparison of one utility ("TabSelected" argument: Power, Water or Gas), month by month:
 * the account against its own previous year (me), its zip code, the utility, or all of them. Each
 * comparison tab shows only when its feature (Compare.Me, Compare.Zip, Compare.Utility,
 * Compare.All) is on; CompareSpending_Screen's voice commands click the tabs.
 */
public class CompareSpending_Detail_Fragment extends Fragment {

    public TextView tv_compareme, tv_comparezip, tv_compareutility, tv_compareall;
    TextView tv_compare_title;
    LinearLayout li_compare_rows;
    DBHelper DBNew = null;
    SharedprefStorage sharedpref;
    GlobalAccess globalvariables;
    String languageCode;
    /**
     * Defaults to Power; an argument other than Water or Gas also gets the power title, but it is
     * still sent unchanged as the Type parameter.
     */
    String tabSelected = "Power";
    CreateRequestApi apiRequest;
    /**
     * Set only in the response callback and read by tabClick; each may be null, which yearOf and
     * showRows handle.
     */
    ArrayList<CompareSpendingDataSet> currentList, previousList, utilityList, zipList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comparespending_detail, container, false);
        try {
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            // Checked twice so that a Bundle without the key keeps the Power default instead of
            // setting tabSelected to null, which would make equalsIgnoreCase below throw.
            if (getArguments() != null && getArguments().getString("TabSelected") != null) {
                tabSelected = getArguments().getString("TabSelected");
            }

            tv_compare_title = (TextView) view.findViewById(R.id.tv_compare_title);
            li_compare_rows = (LinearLayout) view.findViewById(R.id.li_compare_rows);
            tv_compareme = (TextView) view.findViewById(R.id.tv_compareme);
            tv_comparezip = (TextView) view.findViewById(R.id.tv_comparezip);
            tv_compareutility = (TextView) view.findViewById(R.id.tv_compareutility);
            tv_compareall = (TextView) view.findViewById(R.id.tv_compareall);

            if (tabSelected.equalsIgnoreCase("Water")) {
                tv_compare_title.setText(DBNew.getLabelText(getString(R.string.Compare_ViewWaterConsumption), languageCode));
            } else if (tabSelected.equalsIgnoreCase("Gas")) {
                tv_compare_title.setText(DBNew.getLabelText(getString(R.string.Compare_ViewGasConsumption), languageCode));
            } else {
                tv_compare_title.setText(DBNew.getLabelText(getString(R.string.Compare_ViewPowerConsumption), languageCode));
            }
            tv_compareme.setText(DBNew.getLabelText(getString(R.string.Compare_Me), languageCode));
            tv_comparezip.setText(DBNew.getLabelText(getString(R.string.Compare_Zip), languageCode));
            tv_compareutility.setText(DBNew.getLabelText(getString(R.string.Compare_Utility), languageCode));
            tv_compareall.setText(DBNew.getLabelText(getString(R.string.Compare_All), languageCode));
            // Visibility here decides which tab the response callback opens first: it clicks the
            // first visible one in the order me, zip, utility, all.
            tv_compareme.setVisibility(DBNew.getFeatureShowStatus("Compare.Me") ? View.VISIBLE : View.GONE);
            tv_comparezip.setVisibility(DBNew.getFeatureShowStatus("Compare.Zip") ? View.VISIBLE : View.GONE);
            tv_compareutility.setVisibility(DBNew.getFeatureShowStatus("Compare.Utility") ? View.VISIBLE : View.GONE);
            tv_compareall.setVisibility(DBNew.getFeatureShowStatus("Compare.All") ? View.VISIBLE : View.GONE);

            tv_compareme.setOnClickListener(tabClick);
            tv_comparezip.setOnClickListener(tabClick);
            tv_compareutility.setOnClickListener(tabClick);
            tv_compareall.setOnClickListener(tabClick);

            // Without a network no request is made, so the lists stay null and no tab is clicked;
            // the tabs still show, and clicking one draws only the heading row.
            if (globalvariables.haveNetworkConnection(getActivity())) {
                // addEncQueryAndBuild receives the response listener, so the answer goes to the
                // callback below; apiRequest must be assigned before that callback runs, because
                // the callback calls apiRequest.parseResponse.
                apiRequest = new CreateRequestApi.CreateBuilder(getActivity())
                        .addParams("AccountNumber", sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER))
                        .addParams("Type", tabSelected)
                        .addParams("Token", sharedpref.loadPreferences("logintoken"))
                        .addEncType()
                        .addEncQueryAndBuild(response);
                apiRequest.showDialog();
                apiRequest.runApi(Constant.BaseUrl + "CompareSpending.svc/GetCompareSpendingMob");
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }
            globalvariables.findAlltexts((ViewGroup) view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private CreateRequestApi.GetResponse response = new CreateRequestApi.GetResponse() {
        @Override
        public void getResponse(String result) {
            // A null result ends quietly with no alert, unlike an empty current list below.
            if (result == null)
                return;
            try {
                // The answer holds Node1 (this year), Node2 (previous year), Node3 (utility) and
                // Node4 (zip code); a node that is missing leaves its list null.
                CompareSpendingHandler handler = new CompareSpendingHandler();
                // The raw answer goes through parseResponse with the result name before the
                // handler splits it into lists.
                handler.setParserObjIntoObjNew(apiRequest.parseResponse(result, "GetCompareSpendingMobResult"));
                currentList = handler.fetchcurrentdata();
                previousList = handler.fetchpreviousdata();
                utilityList = handler.fetchutilitydata();
                zipList = handler.fetchzipdata();

                // Without this year's rows there is nothing to build rows from, so one apology
                // alert is shown and no tab is opened.
                if (currentList == null || currentList.isEmpty()) {
                    GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                            DBNew.getLabelText(getString(R.string.Common_Apologize_Inconv), languageCode), 1,
                            DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                    return;
                }
                // The first tab that is shown opens first.
                TextView[] tabs = {tv_compareme, tv_comparezip, tv_compareutility, tv_compareall};
                // If every tab is hidden by its feature flag, no tab is clicked and no rows are
                // drawn.
                for (TextView tab : tabs) {
                    if (tab.getVisibility() == View.VISIBLE) {
                        tab.performClick();
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private View.OnClickListener tabClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Exactly one tab ends up selected, because each is set to whether it is the
                // clicked view.
                tv_compareme.setSelected(v == tv_compareme);
                tv_comparezip.setSelected(v == tv_comparezip);
                tv_compareutility.setSelected(v == tv_compareutility);
                tv_compareall.setSelected(v == tv_compareall);
                if (v == tv_compareme) {
                    // Me compares against last year: the headings are the Me label and the year
                    // read from the previous list's first row, or blank if that list is empty.
                    showRows(new String[]{tv_compareme.getText().toString(), yearOf(previousList)}, previousList);
                } else if (v == tv_comparezip) {
                    showRows(new String[]{tv_compareme.getText().toString(), tv_comparezip.getText().toString()}, zipList);
                } else if (v == tv_compareutility) {
                    showRows(new String[]{tv_compareme.getText().toString(), tv_compareutility.getText().toString()}, utilityList);
                } else {
                    // Any view other than the first three, tv_compareall included, shows every
                    // comparison: previous year, utility, then zip, in the same column order as
                    // the headings.
                    showRows(new String[]{tv_compareme.getText().toString(), yearOf(previousList),
                            tv_compareutility.getText().toString(), tv_comparezip.getText().toString()}, previousList, utilityList, zipList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private String yearOf(ArrayList<CompareSpendingDataSet> list) {
        // Reads the year of the first row only; a null or empty list gives "", so the heading cell
        // is blank instead of throwing.
        return list == null || list.isEmpty() ? "" : list.get(0).getYOD();
    }

    /**
     * One row per month of this year's list: the month, this year's consumption, then the same
     * month of each compared list (blank where that list has no such row).
     */
    @SafeVarargs
    private final void showRows(String[] headings, ArrayList<CompareSpendingDataSet>... compared) {
        // Old rows are removed first, so clicking another tab replaces the table rather than
        // appending to it.
        li_compare_rows.removeAllViews();
        // The blank first cell sits over the month column, so for Me the heading row is blank, Me,
        // year, over the columns month, current, previous: three cells each.
        String[] heading = new String[headings.length + 1];
        heading[0] = "";
        System.arraycopy(headings, 0, heading, 1, headings.length);
        addRow(heading);
        // The heading row is drawn even with no data, and the method then stops here.
        if (currentList == null)
            return;
        for (int i = 0; i < currentList.size(); i++) {
            String[] cells = new String[compared.length + 2];
            cells[0] = currentList.get(i).getMOD() + " " + currentList.get(i).getYOD();
            cells[1] = currentList.get(i).getConsumed();
            for (int j = 0; j < compared.length; j++) {
                // Rows are matched by index i, not by MOD, so a shorter compared list gives blank
                // cells at the end; for example, with 12 current rows and 10 zip rows, the last
                // two zip cells are "".
                cells[j + 2] = compared[j] != null && i < compared[j].size() ? compared[j].get(i).getConsumed() : "";
            }
            addRow(cells);
        }
    }

    private void addRow(String[] cells) {
        // Each cell gets weight 1 with width 0, so every column takes an equal share of the row
        // width whatever its text length.
        LinearLayout row = new LinearLayout(getActivity());
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (String cell : cells) {
            TextView text = new TextView(getActivity());
            text.setText(cell);
            text.setPadding(8, 8, 8, 8);
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        li_compare_rows.addView(row);
    }
}
