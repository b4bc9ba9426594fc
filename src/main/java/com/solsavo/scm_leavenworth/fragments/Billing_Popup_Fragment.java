/*
 * Shows a dialog that lists the rate tiers of one utility, chosen by the "icon value" argument:
 * "Power Icon", "Water Icon" or "Gas Icon". onCreateView looks up localized labels through
 * DBHelper by language code. It then picks the matching static list held by
 * Billing_UtilityBillFragment and hands it to an inner adapter that builds one row per tier. The
 * adapter reads the fragment's type field and header views, so power and gas rows also reshape the
 * column headers. Each setup phase sits in its own try block, so a failure in one phase still lets
 * the later phases run.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Billing_Popup_Fragment extends DialogFragment {

    TextView tv_header,tv_tier_title, tv_range_title, tv_rate_title,tv_rate_formula;
    SharedprefStorage sharedpref;
    ListView lv_ratelist;
    TextView iv_crossicon;

    DBHelper DBNew=null;

    /**
     * Overwritten by getView with each row as it is bound, so it holds only the last row drawn,
     * not a selection.
     */
    Billing_ratepopup_detail_dataset ratechargesdata = new Billing_ratepopup_detail_dataset();
    /**
     * Stays empty when no arguments were passed, in which case no adapter is set and the list
     * shows no rows.
     */
    String type = "";


    private RatePopupDataListAdapter powerratepopupadapter;
    private RatePopupDataListAdapter waterratepopupadapter;
    private RatePopupDataListAdapter gasratepopupadapter;
    GlobalAccess globalvariables;
    String languageCode;
    public Billing_Popup_Fragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_popup, container,
                false);
        // These services feed every label lookup below; if this block fails, the later blocks
        // throw on the null fields and their own catches absorb it.
        try{
            globalvariables = (GlobalAccess) getActivity().getApplicationContext();
            sharedpref = SharedprefStorage.getInstance(getActivity());
            DBNew = DBHelper.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            // Must run before the dialog's content is set, which happens after onCreateView
            // returns; Android rejects requestFeature once content exists.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            lv_ratelist = (ListView) rootView.findViewById(R.id.lv_ratelist);

            tv_rate_formula=(TextView) rootView.findViewById(R.id.tv_rate_formula);
            tv_tier_title = (TextView) rootView.findViewById(R.id.tv_tier_title);
            tv_range_title = (TextView) rootView.findViewById(R.id.tv_range_title);
            tv_rate_title = (TextView) rootView.findViewById(R.id.tv_rate_title);
            tv_header = (TextView) rootView.findViewById(R.id.tv_header);
            tv_header.setText(DBNew.getLabelText("ML_BILLDASHBOARD_h4_H1Calculation",languageCode));
            tv_tier_title.setText(DBNew.getLabelText("ML_Billing_Header_TierName",languageCode));
            tv_range_title.setText(DBNew.getLabelText("ML_Billing_Header_Range",languageCode));
            tv_rate_title.setText(DBNew.getLabelText("ML_Billing_Header_Rate",languageCode));
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            Bundle args = getArguments();
            if(args!=null) {
                type = args.getString("icon value");

            }
            Log.e("type value",type+"aa");

            // Matching is case-insensitive and the three checks are independent, so at most one
            // list is bound for a given type string.
            if(!type.equalsIgnoreCase("")){
                if(type.equalsIgnoreCase("Power Icon")){
                    tv_rate_formula.setText("");
                    tv_tier_title.setVisibility(View.GONE);
                    tv_rate_formula.setText(DBNew.getLabelText("ML_Billing_Popup_Formula",languageCode));
                    // get(0) expects at least one entry; an empty list throws here, the catch
                    // below absorbs it and no adapter is set. The label switches to "RangeType"
                    // when the first entry's plan type is "Hourly" in any letter case.
                    if(Billing_UtilityBillFragment.RatepopupElectricdataList.get(0).getPlanType().equalsIgnoreCase("Hourly")){
                        tv_tier_title.setText("RangeType");
                    }
                    powerratepopupadapter =new RatePopupDataListAdapter(getActivity(), Billing_UtilityBillFragment.RatepopupElectricdataList);
                    lv_ratelist.setAdapter(powerratepopupadapter);

                }
                if(type.equalsIgnoreCase("Water Icon")){
                    tv_rate_formula.setText("");
                    // Water is the only utility that keeps the tier column header; power and gas
                    // hide it.
                    tv_tier_title.setVisibility(View.VISIBLE);
                    tv_rate_formula.setText(DBNew.getLabelText("ML_Billing_Popup_Water",languageCode));
                    if(Billing_UtilityBillFragment.RatepopupWaterdataList.get(0).getPlanType().equalsIgnoreCase("Hourly")){
                        tv_tier_title.setText("RangeType");
                    }
                    waterratepopupadapter =new RatePopupDataListAdapter(getActivity(), Billing_UtilityBillFragment.RatepopupWaterdataList);
                    lv_ratelist.setAdapter(waterratepopupadapter);
                }
                if(type.equalsIgnoreCase("Gas Icon")){
                    tv_rate_formula.setText("");
                    tv_tier_title.setVisibility(View.GONE);
                    tv_rate_formula.setText(DBNew.getLabelText("ML_Billing_Popup_Gas",languageCode));
                    if(Billing_UtilityBillFragment.RatepopupGaschargesList.get(0).getPlanType().equalsIgnoreCase("Hourly")){
                        tv_tier_title.setText("RangeType");
                    }
                    gasratepopupadapter =new RatePopupDataListAdapter(getActivity(), Billing_UtilityBillFragment.RatepopupGaschargesList);
                    lv_ratelist.setAdapter(gasratepopupadapter);
                }
            }



        }catch (Exception e){
            e.printStackTrace();
        }

        try{
            // The header row reuses the data-row layout and is added with isSelectable false, so
            // taps on it are ignored.
            ViewGroup headerView = (ViewGroup) inflater.inflate(
                    R.layout.popuplistview, lv_ratelist, false);
            lv_ratelist.addHeaderView(headerView, null, false);

            iv_crossicon =(TextView)rootView.findViewById(R.id.iv_crossicon);
            iv_crossicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   getDialog().dismiss();

                }
            });

            globalvariables.findAlltexts((ViewGroup) rootView);

           }catch(Exception e){
            e.printStackTrace();
        }
        return rootView;
    }



    /**
     * Builds one row per rate entry from the list it is given; it reads the enclosing fragment's
     * type, DBNew and header title views, so it only works inside this fragment.
     */
    class RatePopupDataListAdapter extends BaseAdapter {
        private ArrayList<Billing_ratepopup_detail_dataset> deviceList = new ArrayList<Billing_ratepopup_detail_dataset>();

        public static final String LOG_TAG = "BI::CA";
        private Context context;
        int arrayposition = 0;

        public RatePopupDataListAdapter(final Context context, ArrayList<Billing_ratepopup_detail_dataset> deviceList) {
            this.context = context;
            this.deviceList = deviceList;
        }

        @Override
        public int getCount() {
            // A null or empty list yields zero rows instead of throwing.
            if (deviceList != null && deviceList.size() > 0) {
                return deviceList.size();
            } else
                return 0;
        }

        @Override
        public Billing_ratepopup_detail_dataset getItem(int position) {
            return deviceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            public TextView tv_tier_value, tv_range_value, tv_rate_value;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            // A fresh row is inflated on every call, so a view hidden or resized for one row never
            // carries into another.
            View rowView = getActivity().getLayoutInflater().inflate(R.layout.popuplistview, null);
            final ViewHolder viewHolder = new ViewHolder();
            ratechargesdata = getItem(position);


            viewHolder.tv_tier_value = (TextView) rowView.findViewById(R.id.tv_tier_value);
            viewHolder.tv_range_value = (TextView) rowView.findViewById(R.id.tv_range_value);
            viewHolder.tv_rate_value = (TextView) rowView.findViewById(R.id.tv_rate_value);


            try {

                if (ratechargesdata != null) {

                    if(type.equalsIgnoreCase("Water Icon")){
                        viewHolder.tv_tier_value.setVisibility(View.VISIBLE);
                    }else{
                        // For every non-water row this rewrites the shared range header text. It
                        // also sets the row's range and rate cells and both header titles to
                        // weight 50, so the two columns split the width evenly.
                        tv_range_title.setText(DBNew.getLabelText("ML_Billing_Span_Header_Time_Frame",languageCode));

                        LinearLayout.LayoutParams layoutParamsself = (LinearLayout.LayoutParams) viewHolder.tv_range_value.getLayoutParams();
                        layoutParamsself.weight = 50;

                        LinearLayout.LayoutParams layoutParamsoptional = (LinearLayout.LayoutParams) viewHolder.tv_rate_value.getLayoutParams();
                        layoutParamsoptional.weight = 50;

                        LinearLayout.LayoutParams layoutParamsremove = (LinearLayout.LayoutParams) tv_range_title.getLayoutParams();
                        layoutParamsremove.weight = 50;

                        LinearLayout.LayoutParams layoutParamsremove1 = (LinearLayout.LayoutParams) tv_rate_title.getLayoutParams();
                        layoutParamsremove1.weight = 50;
                    }
                    viewHolder.tv_range_value.setVisibility(View.VISIBLE);
                    viewHolder.tv_rate_value.setVisibility(View.VISIBLE);

                    // An empty tier name falls back to the plan type, so hourly plans show their
                    // type in the first column.
                    if (!(ratechargesdata.getTierName().equalsIgnoreCase(""))) {
                        viewHolder.tv_tier_value.setText("" + ratechargesdata.getTierName());
                    } else {
                        viewHolder.tv_tier_value.setText("" + ratechargesdata.getPlanType());
                    }

                    // When a start value exists, the range reads from and to joined by a dash,
                    // e.g. 0 and 500 give "0-500"; otherwise the entry's own range string is
                    // shown.
                    if (!ratechargesdata.getTierFrom().toString().equalsIgnoreCase("")) {
                        viewHolder.tv_range_value.setText(ratechargesdata.getTierFrom().toString() + "-" + ratechargesdata.getTierTo().toString());
                    } else {
                        viewHolder.tv_range_value.setText("" + ratechargesdata.getRange().toString());
                    }


                    // The rate is parsed before the empty check, so an empty or non-numeric rate
                    // throws NumberFormatException and the row keeps only its tier and range text.
                    // A rate of "12.5" formats to "12.50" and is shown as "$12.50".
                    String max2DecimalPlacesString = new DecimalFormat("#0.00").format(Double.parseDouble(ratechargesdata.getRate().toString()));

                    if (!ratechargesdata.getRate().toString().equalsIgnoreCase("")) {
                        viewHolder.tv_rate_value.setText("$" + max2DecimalPlacesString);
                    } else {
                        viewHolder.tv_rate_value.setText("");
                    }

                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return rowView;
        }
    }
}
