/*
 * Shows the billing menu, a set of tappable tiles, and fills in a due-date or remaining-balance
 * line. onAttach stores the host activity as the listener, and each tile tap passes straight to
 * it. onCreateView finds the views and shows or hides tiles through setHideShow using feature
 * flags and globalvariables.PAYMENTCONFIG. If a network connection exists, it starts
 * loadbillingdatatask. That task replaces the static billingdatarray off the main thread, then
 * writes the formatted due date (built with setMonth and getDayNumberSuffix) or the balance into
 * the header views.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Billing_dataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The hosting activity must implement Billing_Selection_Screen_Fragment_Listener, because onAttach
 * casts it and every tile click calls mCallback.
 */
public class Billing_Selection_Screen_Fragment extends BaseFragment
{
    TextView tv_editmode, tv_modulename,tv_due_date_value,tv_due_date_label;
    RelativeLayout cv_utilitybill, cv_payment_history, cv_budgetmybill, cv_recurring_bill, cv_level_payment, cv_rate_analysis;
    /**
     * Public and unused inside this class; the budget tile itself is looked up into
     * cv_budgetmybill from the same view id.
     */
    public RelativeLayout cv_budget;
    Boolean budgetmybill = true;
    Billing_Selection_Screen_Fragment_Listener mCallback;
    /**
     * Contract for the host activity. The five position-taking callbacks are always passed 0 by
     * this fragment, and onRecurringbill_selected takes no argument.
     */
    public interface Billing_Selection_Screen_Fragment_Listener
    {
        void onPaybill_utlitybill_selected(int position);
        void onPaybill_history_selected(int position);
        void onPaybill_Budgetmybill_selected(int position);
        void onPaybill_levelPayment_selected(int position);
        void onPaybill_rateAnalysis_selected(int position);
        void onRecurringbill_selected();
    }

    /**
     * Binds mCallback before onCreateView runs, so the click listeners set up there can call it
     * without a null check.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // A host that does not implement the listener fails here with a ClassCastException that
        // carries the activity's toString in its message, rather than failing later on a tap.
        try
        {
            mCallback = (Billing_Selection_Screen_Fragment_Listener) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Shared between onCreateView and the task: the task creates or reuses it, and the offline
     * path cancels any existing one.
     */
    ProgressDialog progressdialog;
    /**
     * accountnumber comes from the stored default account and is sent with the billing request.
     * duedate holds the raw due-date text of the entry currently being processed in onPostExecute.
     */
    String accountnumber = "",duedate="";
    /**
     * Static, so every instance and any other class reading it sees the list from the most recent
     * load. doInBackground reassigns it from a worker thread.
     */
    public static ArrayList<Billing_dataset> billingdatarray = new ArrayList<Billing_dataset>();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_billing_selection_screen, container, false);
        try
        {
            //textview
            tv_due_date_label = (TextView) v.findViewById(R.id.tv_due_date_label);
            tv_due_date_value=(TextView) v.findViewById(R.id.tv_due_date_value);
            // Runs after the due-date views are found and before the tiles are looked up.
            setDefaultVariables();
            //reference of relative layout
            cv_utilitybill = (RelativeLayout) v.findViewById(R.id.cv_utility);
            cv_payment_history = (RelativeLayout) v.findViewById(R.id.cv_payment);
            cv_budgetmybill = (RelativeLayout) v.findViewById(R.id.cv_budget);
            cv_recurring_bill = (RelativeLayout) v.findViewById(R.id.cv_recurring_bill);
            cv_level_payment = (RelativeLayout) v.findViewById(R.id.cv_level_payment);
            cv_rate_analysis = (RelativeLayout) v.findViewById(R.id.cv_rate_analysis);

            // These two views belong to the activity's layout, not this fragment's, so they are
            // looked up through getActivity(); a missing id throws here and the outer catch skips
            // the rest of setup.
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_editmode.setVisibility(View.GONE);
            tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
            tv_modulename.setText(DBNew.getLabelText(getString(R.string.Billing), languageCode));
            // Must follow the six tile lookups; if a tile were still null, setHideShow's own catch
            // would stop partway and leave the remaining tiles at their layout visibility.
            setHideShow();

            // The account number must be loaded before the task starts, because doInBackground
            // reads the field.
            sharedpref = SharedprefStorage.getInstance(getActivity());
            accountnumber = sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

            getFragmentManager().beginTransaction();


            //button click listener
            cv_utilitybill.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mCallback.onPaybill_utlitybill_selected(0);
                }
            });

            cv_payment_history.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mCallback.onPaybill_history_selected(0);
                }
            });

            cv_budgetmybill.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mCallback.onPaybill_Budgetmybill_selected(0);
                }
            });
            cv_recurring_bill.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    mCallback.onRecurringbill_selected();
                }
            });

            cv_level_payment.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mCallback.onPaybill_levelPayment_selected(0);
                }
            });

            cv_rate_analysis.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mCallback.onPaybill_rateAnalysis_selected(0);
                }
            });


            Boolean isInternetPresent = globalvariables.haveNetworkConnection(getActivity());
            // Offline, no request is made, so the due-date views keep whatever setDefaultVariables
            // or the layout put there, and an existing progress dialog is cancelled.
            if (isInternetPresent) {
                loadbillingdatatask serverrequestLoader = new loadbillingdatatask();
                // The task is an inner class and also reads accountnumber, sharedpref and
                // languageCode from this fragment; applicationContext only serves to show the
                // progress dialog.
                serverrequestLoader.applicationContext = getActivity();
                serverrequestLoader.execute();
            } else {
                if (progressdialog != null) {
                    progressdialog.cancel();
                }
                globalvariables.Networkalertmessage(getActivity());
            }



            globalvariables.findAlltexts((ViewGroup)v);

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return v;
    }



    /**
     * Loads billing records in the background and updates the header views on the main thread. It
     * returns 1 whatever happens, so onPostExecute uses the list contents to decide success.
     */
    private class loadbillingdatatask extends AsyncTask<Void, Void, Integer>
    {
        protected Context applicationContext;

        @Override
        protected void onPreExecute()
        {
            try
            {
                // A new dialog is created only when none exists or the existing one is hidden, so
                // one already on screen is reused rather than stacked.
                if (progressdialog != null)
                {
                    if (!progressdialog.isShowing())
                    {
                        progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                    }
                }
                else
                {
                    progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... params)
        {
            try
            {
                // The old list is emptied first, so if the web call throws before assigning, the
                // list stays empty and onPostExecute updates nothing.
                if (!billingdatarray.isEmpty())
                {
                    billingdatarray.clear();
                }
                billingdatarray = WebServicesPost.loadbilling(accountnumber, sharedpref.loadPreferences("logintoken"), languageCode);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result)
        {
            super.onPostExecute(result);
            try
            {
                // Kept in its own try so a missing or detached dialog cannot stop the view update
                // below.
                progressdialog.cancel();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            try
            {
                if (billingdatarray.size() > 0)
                {
                        // Guards against a list whose string form is the literal "null", in
                        // addition to the size check.
                        if(!billingdatarray.toString().equalsIgnoreCase("null"))
                        {
                            // Every pass writes the same two views, so with several entries the
                            // last entry's due date is what stays on screen. In the balance branch
                            // each pass reads entry 0.
                            for (int i = 0; i < billingdatarray.size(); i++) {
                                if (globalvariables.PAYMENTCONFIG == 1) {


                                    // Builds today as month/day/year without zero padding, for
                                    // example 7/5/yyyy, and parses it with the same pattern as the
                                    // due date. This drops the time of day, so the comparison is
                                    // by calendar day only.
                                    Calendar ca = Calendar.getInstance();
                                    int year = ca.get(Calendar.YEAR);
                                    // Add 1 to month as January is zero
                                    int month = ca.get(Calendar.MONTH) + 1;
                                    int day = ca.get(Calendar.DAY_OF_MONTH);

                                    String date = Integer.toString(month) + "/" + Integer.toString(day) + "/" + Integer.toString(year);

                                    duedate = billingdatarray.get(i).getBillDueDate();

                                    // SimpleDateFormat accepts single-digit month and day values
                                    // in parsing even with the MM and dd pattern, so both strings
                                    // parse whether or not they are padded.
                                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                                    SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd/yyyy");

                                    Date duedate_ = null, currentdate_ = null;
                                    try {
                                        duedate_ = sdf1.parse(duedate);
                                        currentdate_ = sdf.parse(date);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                        // after() is strict, so a due date equal to today takes
                                        // the else branch and is shown in pink, the same as an
                                        // overdue one.
                                        if (duedate_.after(currentdate_)) {
                                            try
                                            {
                                                Date currentDate = new Date();
                                                int date_ = currentDate.getDate();
                                                int Month = currentDate.getMonth();
                                                int Year = currentDate.getYear();
                                                String datetodisplay = "";




                                                // Splits the due date at the first and last '/', so
                                                // "7/22/yyyy" yields month_ 7, date__ 22 and the
                                                // year. Non-numeric parts throw
                                                // NumberFormatException, which is caught below
                                                // before setText runs, leaving the previous text.
                                                String temp = billingdatarray.get(i).getBillDueDate();
                                                int month_ = Integer.parseInt(temp.substring(0,temp.indexOf('/')));
                                                int date__ = Integer.parseInt(temp.substring(temp.indexOf('/')+1,temp.lastIndexOf('/')));
                                                int year_ = Integer.parseInt(temp.substring(temp.lastIndexOf('/')+1 ,temp.length() ));

                                                // Reparses the parts as day, month and year only so
                                                // "MMMM" can produce the full English month name,
                                                // which setMonth then swaps for the localized label.
                                                SimpleDateFormat parser = new SimpleDateFormat("dd MM yyyy");
                                                try
                                                {
                                                    Date date_selected = parser.parse(date__ +" "+ month_ +" "+ year_);
                                                    // For month 7 and day 22, this gives the July label,
                                                    // " 22", the suffix "nd", then ", " and the year.
                                                    datetodisplay = setMonth(new SimpleDateFormat("MMMM").format(date_selected)) + " " + date__+ getDayNumberSuffix(date__) + ", "+ year_;
                                                    System.out.println("date "+ date_selected);
                                                    System.out.println("datetodisplay "+ datetodisplay);

                                                }
                                                catch (ParseException e1)
                                                {
                                                    e1.printStackTrace();
                                                }


                                                // If the reparse failed, datetodisplay is still
                                                // empty and the view is cleared.
                                                tv_due_date_value.setText(datetodisplay);

                                            } catch (NumberFormatException n) {
                                                n.printStackTrace();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        else {
                                            try
                                            {
                                                Date currentDate = new Date();
                                                int date_ = currentDate.getDate();
                                                int Month = currentDate.getMonth();
                                                int Year = currentDate.getYear();
                                                String datetodisplay = "";




                                                String temp = billingdatarray.get(i).getBillDueDate();
                                                int month_ = Integer.parseInt(temp.substring(0,temp.indexOf('/')));
                                                int date__ = Integer.parseInt(temp.substring(temp.indexOf('/')+1,temp.lastIndexOf('/')));
                                                int year_ = Integer.parseInt(temp.substring(temp.lastIndexOf('/')+1 ,temp.length() ));

                                                SimpleDateFormat parser = new SimpleDateFormat("dd MM yyyy");
                                                try
                                                {
                                                    Date date_selected = parser.parse(date__ +" "+ month_ +" "+ year_);
                                                    datetodisplay = setMonth(new SimpleDateFormat("MMMM").format(date_selected)) + " " + date__+ getDayNumberSuffix(date__) + ", "+ year_;
                                                    System.out.println("date "+ date_selected);
                                                    System.out.println("datetodisplay "+ datetodisplay);

                                                }
                                                catch (ParseException e1)
                                                {
                                                    e1.printStackTrace();
                                                }


                                                tv_due_date_value.setText(datetodisplay);

                                            } catch (NumberFormatException n) {
                                                n.printStackTrace();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // The color is applied only here, so a view already
                                            // pink stays pink if a later entry in the loop is not
                                            // yet due.
                                            tv_due_date_value.setTextColor(getResources().getColor(R.color.pink));
                                        }
                                } else {

                                    // When PAYMENTCONFIG is not 1, the due-date header becomes a
                                    // remaining-balance header showing the first entry's total
                                    // payable after " $".
                                    tv_due_date_label.setText(DBNew.getLabelText("ML_BILLDASHBOARD_Lbl_RemainingBal", languageCode));
                                    tv_due_date_value.setText(" $" + billingdatarray.get(0).getTotalPayable());

                                }
                            }
                        }
                }
            }

            catch (Resources.NotFoundException r) {
                r.printStackTrace();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Utility bill and payment history follow their feature flags in every configuration. The four
     * payment tiles are all hidden when PAYMENTCONFIG is 0 and follow their own flags when it is
     * 1; any other value leaves them as the layout set them.
     */
    public void setHideShow()
    {
        try
        {

            if (DBNew.getFeatureShowStatus("Billing.UtilityBill"))
            {
                cv_utilitybill.setVisibility(View.VISIBLE);
            }
            else
            {
                cv_utilitybill.setVisibility(View.GONE);
            }
            if (DBNew.getFeatureShowStatus("Billing.History"))
            {
                cv_payment_history.setVisibility(View.VISIBLE);
            }
            else
            {
                cv_payment_history.setVisibility(View.GONE);
            }
            if(globalvariables.PAYMENTCONFIG==0)
            {
                cv_level_payment.setVisibility(View.GONE);
                cv_rate_analysis.setVisibility(View.GONE);
                cv_budgetmybill.setVisibility(View.GONE);
                cv_recurring_bill.setVisibility(View.GONE);
            }
            if(globalvariables.PAYMENTCONFIG==1)
            {
                if (DBNew.getFeatureShowStatus("Billing.BudgetMyBill"))
                {
                    cv_budgetmybill.setVisibility(View.VISIBLE);
                }
                else
                {
                    cv_budgetmybill.setVisibility(View.GONE);
                }

                if (DBNew.getFeatureShowStatus("Billing.RecurringBill"))
                {
                    cv_recurring_bill.setVisibility(View.VISIBLE);
                }
                else
                {
                    cv_recurring_bill.setVisibility(View.GONE);
                }

                if (DBNew.getFeatureShowStatus("Billing.RateAnalysis"))
                {
                    cv_rate_analysis.setVisibility(View.VISIBLE);
                }
                else
                {
                    cv_rate_analysis.setVisibility(View.GONE);
                }

                if (DBNew.getFeatureShowStatus("Billing.LevelPay"))
                {
                    cv_level_payment.setVisibility(View.VISIBLE);
                }
                else
                {
                    cv_level_payment.setVisibility(View.GONE);
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }



    /**
     * Returns the English ordinal suffix for a day of the month. 11 through 13 are checked first
     * so that, for example, 12 gives "th" instead of "nd"; otherwise the last digit decides, so 21
     * gives "st", 22 "nd", 23 "rd" and 30 "th".
     */
    private String getDayNumberSuffix(int day) {
        String suffix ="";
        try
        {
            if (day >= 11 && day <= 13)
            {
                suffix = "th";
            }
            else
            {
                switch (day % 10) {
                    case 1:
                        suffix = "st";
                        break;
                    case 2:
                        suffix = "nd";
                        break;
                    case 3:
                        suffix = "rd";
                        break;
                    default:
                        suffix = "th";
                        break;
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return suffix;
    }



    /**
     * Maps a month name to its localized label by checking for English three-letter abbreviations
     * in calendar order; the first match wins. If nothing matches, as when the default locale
     * formats month names in another language, the input string is returned unchanged.
     */
    public String setMonth(String monthint)
    {
        String month = monthint;
        try
        {
            // contains() also matches the full names that "MMMM" produces, so "January" matches
            // "Jan".
            if (monthint.contains("Jan"))
            {
                month = DBNew.getLabelText("ML_SvngLdr_LstItem_1",languageCode );
            }
            else if(monthint.contains("Feb"))
            {
                month = DBNew.getLabelText("ML_SvngLdr_LstItem_2",languageCode);
            }
            else if(monthint.contains("Mar"))
            {
                month = DBNew.getLabelText("ML_SvngLdr_LstItem_3",languageCode);
            }
            else if(monthint.contains("Apr"))
            {
                month = DBNew.getLabelText("ML_CompareSpending_ListItem_Apr",languageCode);
            }
            else if(monthint.contains("May"))
            {
                month = DBNew.getLabelText("ML_Month_May",languageCode);
            }
            else if(monthint.contains("Jun"))
            {
                month = DBNew.getLabelText("ML_SvngLdr_LstItem_6",languageCode);
            }
            else if(monthint.contains("Jul"))
            {
                month = DBNew.getLabelText("ML_SvngLdr_LstItem_7",languageCode);
            }
            else if(monthint.contains("Aug"))
            {
                month = DBNew.getLabelText("ML_SvngLdr_LstItem_8",languageCode);
            }
            else if(monthint.contains("Sep"))
            {
                month = DBNew.getLabelText("ML_SvngLdr_LstItem_9",languageCode);
            }
            else if(monthint.contains("Oct"))
            {
                month = DBNew.getLabelText("ML_SvngLdr_LstItem_10",languageCode);
            }
            else if(monthint.contains("Nov"))
            {
                month = DBNew.getLabelText("ML_SvngLdr_LstItem_11",languageCode);
            }
            else if(monthint.contains("Dec"))
            {
                month = DBNew.getLabelText("ML_SvngLdr_LstItem_12",languageCode);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return month;

    }

}
