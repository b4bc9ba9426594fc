/*
 * A billing-history filter screen where the user picks all records, the last one, two or three
 * years, or a custom from–to period, then sends that choice to a new billing history list. On
 * creation it restores any earlier filter from its arguments, shows one check mark for the chosen
 * option, and derives the low and high due-date strings. The date pickers are a static nested
 * dialog fragment that writes into static fields shared with this class, so they update the date
 * views and bounds without holding the fragment. The Done button checks the period and replaces
 * this screen with a list fragment that carries the filter in a bundle.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BillingHistory_Filter_Fragment extends BaseFragment {
    /**
     * layFromto is the row holding the two date fields. SelectedFilterType shows it only for the
     * custom period.
     */
    LinearLayout layAll, layOneYear, layTwoYear, layThreeYear, layFromToYear, layFromto;

    /**
     * After SelectedFilterType runs, exactly one of these check marks is visible: the one for
     * filterSelected.
     */
    TextView butAllCheck,
            butLastOneYearCheck,
            butLastTwoYearCheck,
            butLastThreeYearCheck,
            butFromToCheck;
    /**
     * Static so the static DatePickerFragment can set their text. They refer to the views of
     * whichever instance ran initalize most recently.
     */
    static TextView tv_fromdate, tv_todate;
    TextView tv_editmode, tv_back;
    /**
     * Shared due-date bounds sent on to the list. They are empty strings for ALL and formatted by
     * getDateFormater otherwise. Pickers and preset options overwrite them directly.
     */
    static String lowDueDate, highDueDate;
    /**
     * Stays null when the fragment has no arguments, until an option row is tapped.
     */
    FilterOptionSelected filterSelected;
    /**
     * Read from the arguments and passed on unchanged to the next list fragment.
     */
    BillingHistory_All_Fragment.SelectedTab selectedTabName;

    /**
     * Stored in bundles as a Serializable under "PAYMENT_STATUS_STRING".
     */
    enum FilterOptionSelected {
        ALL, ONEYEAR, TWO_YEAR, THREE_YEAR, FROM_TWO
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The layout must be inflated first, because initalize looks up its views through
        // mainView.
        setLayout(inflater, container, R.layout.fragment_billinghistory_filter);
        setDefaultVariables();
        initalize();
        return mainView;
    }

    private void initalize() {

        // These two views come from the activity, not from this fragment's layout. Their state
        // therefore outlives this screen.
        tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
        tv_back = (TextView) getActivity().findViewById(R.id.tv_back);

        layAll = (LinearLayout) mainView.findViewById(R.id.layAll);
        layOneYear = (LinearLayout) mainView.findViewById(R.id.layOneYear);
        layTwoYear = (LinearLayout) mainView.findViewById(R.id.layTwoYear);
        layThreeYear = (LinearLayout) mainView.findViewById(R.id.layThreeYear);
        layFromToYear = (LinearLayout) mainView.findViewById(R.id.layFromToYear);
        layFromto = (LinearLayout) mainView.findViewById(R.id.layFromto);

        butAllCheck = (TextView) mainView.findViewById(R.id.butAllCheck);
        butLastOneYearCheck = (TextView) mainView.findViewById(R.id.butLastOneYearCheck);
        butLastTwoYearCheck = (TextView) mainView.findViewById(R.id.butLastTwoYearCheck);
        butLastThreeYearCheck = (TextView) mainView.findViewById(R.id.butLastThreeYearCheck);
        butFromToCheck = (TextView) mainView.findViewById(R.id.butFromToCheck);


        tv_fromdate = (TextView) mainView.findViewById(R.id.tv_fromdate);
        tv_todate = (TextView) mainView.findViewById(R.id.tv_todate);

        tv_editmode.setVisibility(View.VISIBLE);
        tv_editmode.setText(DBNew.getLabelText(getString(R.string.Common_Done), languageCode));
        tv_editmode.setOnClickListener(editModeClick);

        layAll.setOnClickListener(allClick);
        layOneYear.setOnClickListener(oneYearClick);
        layTwoYear.setOnClickListener(twoYearClick);
        layThreeYear.setOnClickListener(threeyearClick);
        layFromToYear.setOnClickListener(fromToClick);
        tv_fromdate.setOnClickListener(fromDateClick);
        tv_todate.setOnClickListener(toDateClick);

        try {
            Bundle args = getArguments();
            globalvariables.findAlltexts(mainView);
            if (args != null) {
                selectedTabName = (BillingHistory_All_Fragment.SelectedTab) args
                        .getSerializable("selectedTabName");

                // Restores an earlier filter. For the year presets, SelectedFilterType recomputes
                // both dates from today, so the restored strings are replaced.
                if (args.containsKey("PAYMENT_STATUS_STRING")) {
                    filterSelected = (FilterOptionSelected) args.getSerializable("PAYMENT_STATUS_STRING");
                    lowDueDate = (args.getString("PAYMENT_MODE_LOW_DUE_DATE"));
                    highDueDate = (args.getString("PAYMENT_MODE_HIGH_DUE_DATE"));
                    setFilterFeilds();
                } else {
                    // With no earlier filter, ALL is chosen. Its branch clears both date strings.
                    filterSelected = FilterOptionSelected.ALL;
                    SelectedFilterType();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * SelectedFilterType runs first because it hides layFromto and resets every check mark. After
     * it, the restored custom dates are written into the fields and the row is shown again. When
     * the fields' text fails to parse there, the restored strings are kept.
     */
    private void setFilterFeilds() {
        SelectedFilterType();
        if (filterSelected == FilterOptionSelected.FROM_TWO) {
            tv_fromdate.setText(lowDueDate);
            tv_todate.setText(highDueDate);
            layFromto.setVisibility(View.VISIBLE);
        }
    }

    /*
    * All click Listeners.
    * */

    private OnClickListener allClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the option that is already selected returns early, so its dates are not
            // recomputed or cleared.
            if (filterSelected == FilterOptionSelected.ALL) {
                return;
            } else {
                filterSelected = FilterOptionSelected.ALL;
                SelectedFilterType();
            }
        }
    };
    private OnClickListener oneYearClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (filterSelected == FilterOptionSelected.ONEYEAR) {
                return;
            } else {
                filterSelected = FilterOptionSelected.ONEYEAR;
                SelectedFilterType();
            }
        }
    };
    private OnClickListener twoYearClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (filterSelected == FilterOptionSelected.TWO_YEAR) {
                return;
            } else {
                filterSelected = FilterOptionSelected.TWO_YEAR;
                SelectedFilterType();
            }
        }
    };
    private OnClickListener threeyearClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (filterSelected == FilterOptionSelected.THREE_YEAR) {
                return;
            } else {
                filterSelected = FilterOptionSelected.THREE_YEAR;
                SelectedFilterType();
            }
        }
    };
    private OnClickListener fromToClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Switching to the custom period keeps whatever dates the two fields already show,
            // through setDateStringIfnOtSet.
            if (filterSelected == FilterOptionSelected.FROM_TWO) {
                return;
            } else {
                filterSelected = FilterOptionSelected.FROM_TWO;
                SelectedFilterType();
            }
        }
    };
    private OnClickListener editModeClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A custom period needs both fields picked. Matching "Select" while ignoring case is
            // how an unpicked field is detected.
            if (filterSelected == FilterOptionSelected.FROM_TWO && (tv_todate
                    .getText().toString().equalsIgnoreCase("Select") || tv_fromdate
                    .getText().toString().equalsIgnoreCase("Select"))) {
                globalvariables.showAlert(
                        getActivity(),
                        DBNew.getLabelText(
                                getString(R.string.Common_Message),
                                languageCode),
                        "Please Select Valid Period",
                        1,
                        DBNew.getLabelText(
                                getString(R.string.Common_OK),
                                languageCode), "");

                return;
            }
            try {
                // For ALL both strings are empty, so CheckDatesOnly fails to parse and returns
                // false. The ALL check is what lets it through. For the other options, equal from
                // and to dates pass, and from after to fails.
                if (CheckDatesOnly(lowDueDate, highDueDate)
                        || filterSelected == FilterOptionSelected.ALL) {
                    // Navigate for All fragment and filter the
                    // list..
                    FragmentManager fm = getFragmentManager();
                    // Uses the same keys initalize reads, so a filter fragment given this bundle
                    // restores the same option and dates.
                    Bundle bundle = new Bundle();
                    System.out.println("On Done..............");
                    bundle.putSerializable("PAYMENT_STATUS_STRING", filterSelected);
                    bundle.putString("PAYMENT_MODE_HIGH_DUE_DATE", highDueDate);
                    bundle.putString("PAYMENT_MODE_LOW_DUE_DATE", lowDueDate);
                    bundle.putSerializable("selectedTabName", selectedTabName);
                    bundle.putBoolean("IsFiltered", true);

                    BillingHistory_All_Fragment nextFrag = new BillingHistory_All_Fragment();
                    nextFrag.setArguments(bundle);
                    FragmentTransaction ftransaction = fm.beginTransaction();
                    // The list replaces this screen in the container and is added to the back
                    // stack, so Back returns to the filter screen.
                    ftransaction.replace(R.id.li_fragmentlayout, nextFrag, "billingHistory_All_Fragment");
                    ftransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ftransaction.addToBackStack("billingHistory_All_Fragment");
                    ftransaction.commit();
                } else {
                    // The localized message contains the literal backslash-escaped quoted tokens
                    // Date To and Date From. Each is replaced with the matching date string.
                    globalvariables.showAlert(
                            getActivity(),
                            DBNew.getLabelText(
                                    getString(R.string.Common_Message),
                                    languageCode),
                            DBNew.getLabelText(
                                    getString(R.string.Billing_DateFromCantBeLess),
                                    languageCode)
                                    .replace("\\\"Date To\\\"", highDueDate)
                                    .replace("\\\"Date From\\\"",
                                            lowDueDate), 1,
                            DBNew.getLabelText(
                                    getString(R.string.Common_OK),
                                    languageCode), "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private OnClickListener fromDateClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag passed to show tells the picker which field and bound to fill when a date is
            // set.
            DialogFragment datePickerdia = new DatePickerFragment();
            datePickerdia.show(getFragmentManager(), "fromDate");
        }
    };
    private OnClickListener toDateClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogFragment datePickerdia = new DatePickerFragment();
            datePickerdia.show(getFragmentManager(), "toDate");
        }
    };

    /**
     * Resets every check mark and hides the custom row before showing only what matches
     * filterSelected. This keeps the screen consistent however often the option changes.
     */
    public void SelectedFilterType() {
        butAllCheck.setVisibility(View.INVISIBLE);
        butLastOneYearCheck.setVisibility(View.INVISIBLE);
        butLastTwoYearCheck.setVisibility(View.INVISIBLE);
        butLastThreeYearCheck.setVisibility(View.INVISIBLE);
        butFromToCheck.setVisibility(View.INVISIBLE);
        layFromto.setVisibility(View.GONE);
        switch (filterSelected) {
            case ALL:
                butAllCheck.setVisibility(View.VISIBLE);
                lowDueDate = "";
                highDueDate = "";
                break;
            case ONEYEAR:
                butLastOneYearCheck.setVisibility(View.VISIBLE);
                setDateStringInCaseLastYears(1);
                break;
            case TWO_YEAR:
                butLastTwoYearCheck.setVisibility(View.VISIBLE);
                setDateStringInCaseLastYears(2);
                break;
            case THREE_YEAR:
                butLastThreeYearCheck.setVisibility(View.VISIBLE);
                setDateStringInCaseLastYears(3);
                break;
            case FROM_TWO:
                butFromToCheck.setVisibility(View.VISIBLE);
                layFromto.setVisibility(View.VISIBLE);
                // Takes the bounds from the two fields when both parse. Otherwise the previous
                // strings stay as they were.
                setDateStringIfnOtSet();
                break;
            default:
                break;
        }

    }

    // If user switch to the fromto date filter then we will at-least set the
    // filter to any selected date to replace empty values.
    private void setDateStringIfnOtSet() {
        try {
            Date fromDate;
            Date toDate;
            // Both values are parsed before either string is assigned, so if only one field
            // parses, neither bound changes. Parsing and then formatting again normalizes the text
            // to the formatter's pattern.
            fromDate = getDateFormater().parse(tv_fromdate.getText().toString());
            toDate = getDateFormater().parse(tv_todate.getText().toString());
            lowDueDate = getDateFormater().format(fromDate);
            highDueDate = getDateFormater().format(toDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Example with year 2: low is today's date minus two years and high is today's date, both
     * formatted by getDateFormater. Each call starts from the current moment.
     */
    private void setDateStringInCaseLastYears(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -year);
        Date fromDate = calendar.getTime();
        lowDueDate = getDateFormater().format(fromDate);
        Date selectedDate=Calendar.getInstance().getTime();
        highDueDate = getDateFormater().format(selectedDate);
        System.out.println("high date : " + highDueDate + " low: " + lowDueDate);
    }

    /**
     * A date-picker dialog whose fragment tag, fromDate or toDate, chooses which field and bound
     * onDateSet writes.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {
        String fragmentTag;

        public DatePickerFragment() {

        }

        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // getTag returns the tag given to show. It is saved here so onDateSet can tell the two
            // pickers apart.
            fragmentTag = getTag();
            final Calendar calender = Calendar.getInstance();
            int year = calender.get(Calendar.YEAR);
            int month = calender.get(Calendar.MONTH);
            int day = calender.get(Calendar.DAY_OF_MONTH);
            Calendar minCalander = Calendar.getInstance();
            // Only the year is moved back by three, so the earliest pickable day is today's month
            // and day three years ago. This matches the longest preset.
            minCalander.set(Calendar.YEAR, year - 3);
            DatePickerDialog datePickerDialog;

            datePickerDialog = new DatePickerDialog(getActivity(),
                    DatePickerDialog.THEME_HOLO_LIGHT, this, year, month, day);

            datePickerDialog.getDatePicker().setMinDate(
                    minCalander.getTimeInMillis());
            // The latest pickable day is today, so neither bound can be in the future.
            datePickerDialog.getDatePicker().setMaxDate(
                    calender.getTimeInMillis());
            // Shows only the spinners, not the calendar grid.
            datePickerDialog.getDatePicker().setCalendarViewShown(false);
            return datePickerDialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            // Only year, month and day are set. The time of day stays at the current time, which
            // the formatted string does not show.
            calendar.set(year, month, day);
            Date date = calendar.getTime();
            // dateString and currentDate come from the same date and formatter, so the field text
            // and the stored bound always match.
            String dateString = getDateFormater().format(date);
            String currentDate = getDateFormater().format(date);
            // Any other tag leaves both fields and bounds unchanged.
            if (fragmentTag.equals("fromDate")) {
                tv_fromdate.setText("" + dateString);
                lowDueDate = currentDate;
            } else if (fragmentTag.equals("toDate")) {
                tv_todate.setText("" + dateString);
                highDueDate = currentDate;

            }
        }
    }

    /**
     * Returns true when the from date is on or before the to date. Both strings are parsed as
     * month/day/year in the US locale, so any string that fails to parse, including an empty one,
     * yields false.
     */
    boolean CheckDatesOnly(String fromDate, String todate) {

        boolean b = false;

        SimpleDateFormat dfDate = new SimpleDateFormat("MM/dd/yyyy",
                Locale.US);
        try {
            // Each string is parsed to midnight of its day. This makes the before and equals
            // checks compare whole days.
            if (dfDate.parse(fromDate).before(dfDate.parse(todate))) {
                b = true;// If start date is before end date
            } else if (dfDate.parse(fromDate).equals(dfDate.parse(todate))) {
                b = true;// If two dates are equal
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return b;
    }

}
