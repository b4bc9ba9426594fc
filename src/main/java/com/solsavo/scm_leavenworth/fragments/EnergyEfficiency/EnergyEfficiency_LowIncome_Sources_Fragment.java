/*
 * Shows an editable, swipeable list of income sources for a low-income energy-efficiency
 * registration. The list is backed by the static SourcesList, which outlives the fragment, so
 * entries survive when the screen is popped and rebuilt. onCreateView reads the Bundle passed back
 * after a picker screen: an "oftenpaid" result is written into the row at the given position, and
 * a "workingmember" result sets the header text and decides whether the list and add icon are
 * shown. Row edits reach SourcesList through text watchers and through the date dialog, which
 * reports back to the static adapter via DateListener. Picker screens are requested from the host
 * activity through the listener captured in onAttach.
 */
package com.solsavo.scm_leavenworth.fragments.EnergyEfficiency;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.LowIncome_Object_Dataset;
import com.solsavo.scm_leavenworth.dataset.LowIncome_Sources_Dataset;
import com.solsavo.scm_leavenworth.fragments.BaseFragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class EnergyEfficiency_LowIncome_Sources_Fragment extends BaseFragment {
    /**
     * The host activity, cast in onAttach; header and row taps call it to open picker screens.
     */
    EnergyEfficiency_LowIncome_Sources_Fragment_Listener mCallback;
    RelativeLayout rel_working_member;
    RecyclerView mRecyclerView;
    /**
     * Static so that the nested static DatePickerFragment can reach the current adapter;
     * onCreateView replaces it each time it builds a new adapter.
     */
    private static RecyclerViewAdapter adapter;
    TextView tv_working_member_detail, iv_searchicon, tv_working_member;
    /**
     * Stays empty until a "workingmember" result arrives in the arguments. An empty value or the
     * localized "yes" label keeps the list visible; any other value hides the add icon and
     * attaches no adapter.
     */
    private String selectedType = "";
    Button bt_submit_eelim;
    /**
     * Holds the last 1-based row number written by onBindViewHolder.
     */
    int j=0;
    /**
     * A single flag that the collapse buttons of every row share.
     */
    boolean isVisible=true;
    /**
     * Public and static, so the rows persist across fragment instances. onCreateView seeds it with
     * one blank row when it is null or empty.
     */
    public static ArrayList<LowIncome_Sources_Dataset> SourcesList;
    Context context;
    /**
     * Forwarded unchanged with each "oftenpaid" request to the host.
     */
    ArrayList<LowIncome_Object_Dataset> lowincomeregisterlist;

    /**
     * Implemented by the host. The type is "workingmember" or "oftenpaid". For "oftenpaid" the
     * position is the row index and the list is the register list; for "workingmember" the
     * position is 0 and the list is null.
     */
    public interface EnergyEfficiency_LowIncome_Sources_Fragment_Listener {
        void low_income_sources_option_selected(String type, int position, ArrayList<LowIncome_Object_Dataset> lowincomecustomerlist);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails at attach time when the activity does not implement the listener, because
            // every picker tap goes through mCallback.
            mCallback = (EnergyEfficiency_LowIncome_Sources_Fragment_Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.energyefficiency_lowincome_members_fragment, container, false);

        try{
            // The label lookups below use DBNew and languageCode, which are not declared in this
            // class and so come from BaseFragment.
            setDefaultVariables();
            context=getActivity();
            // The add icon belongs to the activity's layout, not to this fragment's view, so it is
            // found through getActivity() and made visible here.
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_members);
            rel_working_member = (RelativeLayout) view.findViewById(R.id.rel_working_member);
            tv_working_member_detail = (TextView) view.findViewById(R.id.tv_working_member_detail);
            tv_working_member = (TextView) view.findViewById(R.id.tv_working_member);
            tv_working_member_detail.setText(DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode));
            iv_searchicon.setVisibility(View.VISIBLE);
            rel_working_member.setVisibility(View.VISIBLE);
            tv_working_member.setText(DBNew.getLabelText(getString(R.string.Efficiency_reg_label_age), languageCode));
            bt_submit_eelim=(Button)view.findViewById(R.id.bt_submit_eelim);
            bt_submit_eelim.setText(DBNew.getLabelText(getString(R.string.Common_Save),languageCode));
            // Save only pops this fragment. The row data already sit in the static SourcesList
            // through the watchers, so nothing is written here.
            bt_submit_eelim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            });
        }catch (Exception e){
            try {
                e.printStackTrace();
            }catch (Exception ee){
                ee.printStackTrace();
            }
        }

        try {
            Bundle bd = getArguments();
            // Arguments are applied only when rows already exist. On a first visit the else branch
            // seeds one blank row and ignores any Bundle.
            if(SourcesList!=null&&SourcesList.size()!=0){
                if (bd != null ) {
                    // Any Bundle given must carry "Type". For "oftenpaid" the picked value goes to
                    // the row at "position"; for example, position 2 sets the third source's pay
                    // frequency.
                    if (bd.getString("Type").equalsIgnoreCase("oftenpaid")) {
                        SourcesList.get(bd.getInt("position")).setHowOftenPaid(bd.getString("selecteditemvalue"));
                    }
                    if(bd.getString("Type").equalsIgnoreCase("workingmember")){
                        selectedType = bd.getString("selecteditemvalue", "");
                        tv_working_member_detail.setText(bd.getString("selecteditemvalue"));
                    }
                }
                // Chooses the list state from the last working-member pick. Empty or the localized
                // "yes" label builds a fresh adapter over SourcesList. Any other value hides the
                // add icon and leaves the RecyclerView without a new adapter.
                if(selectedType.equalsIgnoreCase("")){
                    tv_working_member_detail.setText(DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode));
                    iv_searchicon.setVisibility(View.VISIBLE);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    adapter = new RecyclerViewAdapter(getActivity(), SourcesList);
                    mRecyclerView.setAdapter(adapter);
                }else if(selectedType.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode))){
                    iv_searchicon.setVisibility(View.VISIBLE);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    adapter = new RecyclerViewAdapter(getActivity(), SourcesList);
                    mRecyclerView.setAdapter(adapter);
                }else {
                    iv_searchicon.setVisibility(View.GONE);
                }
            }
            else {
                // On a first visit the list starts with one blank source, so the user has a form
                // to fill in.
                LowIncome_Sources_Dataset mem=new LowIncome_Sources_Dataset();
                SourcesList= new ArrayList<>();
                SourcesList.add(mem);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                adapter = new RecyclerViewAdapter(getActivity(), SourcesList);
                mRecyclerView.setAdapter(adapter);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        try {
            iv_searchicon.setText(R.string.scm_updated_plus_icon);
            rel_working_member.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Asks the host to open the working-member picker; the choice comes back later
                    // as a "workingmember" Bundle.
                    mCallback.low_income_sources_option_selected("workingmember",0,null);
                }
            });
            iv_searchicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Appends a blank row. notifyDataSetChanged redraws every row, so the "Source
                    // n" numbering stays in order.
                    LowIncome_Sources_Dataset dataset=new LowIncome_Sources_Dataset();
                    SourcesList.add(dataset);
                    adapter.notifyDataSetChanged();
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }
        // findAlltexts receives the container, not the inflated view.
        globalvariables.findAlltexts(container);
        return view;
    }

    /**
     * Applies a picker result while this fragment is already on screen. The work is posted with
     * runOnUiThread so that views are changed on the main thread. Only "workingmember" updates the
     * header here, and the list is then redrawn from SourcesList. The activity and the adapter
     * must both exist when this is called.
     */
    public void setUIArguments(final Bundle bd) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (bd != null) {
                        if(bd.getString("Type").equalsIgnoreCase("workingmember")) {
                            tv_working_member_detail.setText(bd.getString("selecteditemvalue"));
                        }
                    }
                    mRecyclerView.invalidate();
                    adapter.notifyDataSetChanged();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Keeps the caller's list reference, which is the one forwarded with each "oftenpaid" request.
     */
    public void setLowIncomeRegisterList(ArrayList<LowIncome_Object_Dataset> LowIncomeRegisterList){
        this.lowincomeregisterlist=new ArrayList<>();
        this.lowincomeregisterlist=LowIncomeRegisterList;
    }

    /**
     * The lint suppression covers the non-default constructor. That constructor also copies the
     * row index into the arguments, so a dialog rebuilt with the empty constructor still knows its
     * row.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        /**
         * Built in onCreateDialog and returned from it.
         */
        DatePickerDialog datepicker = null;
        DateListener dateListener;
        int pos = 0;
        SharedprefStorage sharedpref;
        String languageCode;
        DBHelper DBNew = null;
        /**
         * Used when the system re-creates the dialog; the row comes back from the arguments.
         */
        public DatePickerFragment() {
        }

        /**
         * Stores the row index in both the field and the arguments. onCreateDialog reads it back
         * from the arguments, which makes the arguments the value that counts.
         */
        public DatePickerFragment(int position) {
            pos = position;
            Bundle args = new Bundle();
            args.putInt("position", position);
            setArguments(args);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            try {
                // If no arguments were set, this throws before the dialog is built; the catch logs
                // it and null is returned.
                pos = getArguments().getInt("position");
                // The dialog opens on the current date.
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                DBNew = DBHelper.getInstance(getActivity());
                sharedpref = SharedprefStorage.getInstance(getActivity());
                languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
                // Create a new instance of DatePickerDialog and return it
                datepicker = new DatePickerDialog(getActivity(), this, year, month,
                        day);
                // Both buttons get localized labels and use the dialog itself as click listener,
                // so OK commits through the dialog's own handling and onDateSet fires.
                datepicker.setButton(DatePickerDialog.BUTTON_POSITIVE,
                        DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                        datepicker);
                datepicker.setButton(DatePickerDialog.BUTTON_NEGATIVE,
                        DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode),
                        datepicker);

                DatePicker datePicker = datepicker.getDatePicker();

                // Redraws the list before the dialog shows, through the static adapter.
                adapter.notifyDataSetChanged();

                // Hides the calendar view part of the picker.
                datePicker.setCalendarViewShown(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return datepicker;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The result goes to whichever adapter the static field holds at this moment, not
            // necessarily the one that opened the dialog.
            dateListener = (DateListener) adapter;
            DateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            Date fromDate1;
            // DatePicker months are zero-based, hence the +1. Month 2 and day 5 give "3/5/" plus
            // the year, which the parse and format below turn into "03/05/" plus the year.
            String mmddyydate = (month + 1) + "/" + day + "/"+ year;
            try {

                fromDate1 = sdf.parse(mmddyydate);
                String fromDate = sdf.format(fromDate1);
                // The position is the row index fixed when the dialog was created.
                dateListener.returnDate(fromDate, pos);
            } catch (ParseException e) {

                e.printStackTrace();
            }
        }

        /**
         * Implemented by RecyclerViewAdapter to receive the formatted date and its row index.
         */
        public interface DateListener {
            void returnDate(String date, int position);
        }
    }
    /**
     * A non-static inner class, so it reads the fragment's fields directly: mCallback, DBNew,
     * languageCode, lowincomeregisterlist and isVisible. It adds a swipe-out action to each row
     * and receives dates from the dialog.
     */
    private class RecyclerViewAdapter extends RecyclerSwipeAdapter<MemberViewHolder> implements SwipeItemMangerInterface, DatePickerFragment.DateListener {
        ArrayList<LowIncome_Sources_Dataset> memberslist = new ArrayList<LowIncome_Sources_Dataset>();
        public String selecteddate = "";
        public Context adaptercontext;

        public RecyclerViewAdapter(Context context1, ArrayList<LowIncome_Sources_Dataset> members) {
            this.adaptercontext = context1;
            // When built in onCreateView, this is the same list object as SourcesList, so a change
            // through either name shows in both.
            this.memberslist = members;
        }
        @Override
        public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.energyefficiency_lowincome_sources_template, parent, false);
            // Runs findAlltexts over each newly inflated row.
            globalvariables.findAlltexts((ViewGroup) v);
            return new MemberViewHolder(v);

        }

        @Override
        public void returnDate(String date, int position) {
            selecteddate = date;
            memberslist.get(position).setDateOfHire(date);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final MemberViewHolder viewHolder, final int position) {
            try {
                // Rows are numbered from 1: position 0 shows "Source 1".
                j = position+1;
                viewHolder.tv_source.setText("Source "+j);
                viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
                // Swiping from the right edge pulls out the view with id back.
                viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewById(R.id.back));
                viewHolder.ll_dob.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position captured at bind time travels into the dialog's arguments
                        // and comes back in returnDate.
                        DatePickerFragment datepickerfragment = new DatePickerFragment(position);
                        datepickerfragment.show(getActivity().getSupportFragmentManager(), "datePicker");
                    }
                });
                viewHolder.ll_often_paid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The host opens the frequency picker; the pick returns as an "oftenpaid"
                        // Bundle carrying this position.
                        mCallback.low_income_sources_option_selected("oftenpaid", position,lowincomeregisterlist);
                    }
                });
                viewHolder.tv_personname.setHint(DBNew.getLabelText(getString(R.string.Effici_connect_person), languageCode));
                viewHolder.tv_employer.setHint(DBNew.getLabelText(getString(R.string.Effici_reg_employer), languageCode));
                viewHolder.tv_dob.setHint(DBNew.getLabelText(getString(R.string.Effici_reg_doh), languageCode));
                viewHolder.tv_typeofwork.setHint(DBNew.getLabelText(getString(R.string.Effici_reg_type), languageCode));
                viewHolder.tv_gross_pay.setHint(DBNew.getLabelText(getString(R.string.Effici_reg_gross_pay), languageCode));
                viewHolder.tv_often_paid.setHint(DBNew.getLabelText(getString(R.string.Efficiency_lowincome_Reg_OftenPaid), languageCode));
                viewHolder.et_employer.setHint(DBNew.getLabelText(getString(R.string.Common_Optional), languageCode));
                viewHolder.et_personname.setHint(DBNew.getLabelText(getString(R.string.Common_Optional), languageCode));
                viewHolder.et_gross_pay.setHint(DBNew.getLabelText(getString(R.string.Common_Optional), languageCode));
                viewHolder.tv_dob_detail.setHint(DBNew.getLabelText(getString(R.string.Common_Optional), languageCode));
                viewHolder.et_type_of_work.setHint(DBNew.getLabelText(getString(R.string.Common_Optional), languageCode));
                viewHolder.tv_often_paid_detail.setHint(DBNew.getLabelText(getString(R.string.Common_Optional), languageCode));
                // The tag carries the row index, so the watcher writes to the row that this view
                // currently shows.
                viewHolder.et_personname.setTag(position);
                viewHolder.et_personname.setText(memberslist.get(position).getPersonName());
                try {
                    viewHolder.et_personname.addTextChangedListener(new MyTextWatcher(viewHolder.et_personname) {
                        public void afterTextChanged(Editable s) {
                            // Reads the row index from the tag rather than from the bound
                            // position, so it follows the view when it is rebound to another row.
                            int pos = (int) et.getTag();
                            // Empty text is stored only when the row already holds a value, so
                            // clearing a field clears it in the dataset too.
                            if (!s.toString().equalsIgnoreCase("") || memberslist.get(pos).getPersonName() != null)
                                memberslist.get(pos).setPersonName(s.toString());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewHolder.et_employer.setTag(position);
                viewHolder.et_employer.setText(memberslist.get(position).getEmployer());
                try {
                    viewHolder.et_employer.addTextChangedListener(new MyTextWatcher(viewHolder.et_employer) {
                        public void afterTextChanged(Editable s) {
                            int pos = (int) et.getTag();
                            // Same storing rule as the person name: empty text is written only
                            // over a value that already exists.
                            if (!s.toString().equalsIgnoreCase("") || memberslist.get(pos).getEmployer() != null)
                                memberslist.get(pos).setEmployer(s.toString());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewHolder.et_type_of_work.setTag(position);
                viewHolder.et_type_of_work.setText(memberslist.get(position).getTypeOfWork());
                try {
                    viewHolder.et_type_of_work.addTextChangedListener(new MyTextWatcher(viewHolder.et_type_of_work) {
                        public void afterTextChanged(Editable s) {
                            int pos = (int) et.getTag();
                            if (!s.toString().equalsIgnoreCase("") || memberslist.get(pos).getTypeOfWork() != null)
                                memberslist.get(pos).setTypeOfWork(s.toString());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewHolder.et_gross_pay.setTag(position);
                viewHolder.et_gross_pay.setText(memberslist.get(position).getGrossPay());
                try {
                    viewHolder.et_gross_pay.addTextChangedListener(new MyTextWatcher(viewHolder.et_gross_pay) {
                        public void afterTextChanged(Editable s) {
                            int pos = (int) et.getTag();
                            if (!s.toString().equalsIgnoreCase("") || memberslist.get(pos).getGrossPay() != null)
                                memberslist.get(pos).setGrossPay(s.toString());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The two text fields filled by pickers use their own tags and watchers in the
                // same way as the editable fields.
                viewHolder.tv_often_paid_detail.setTag(position);
                viewHolder.tv_often_paid_detail.setText(memberslist.get(position).getHowOftenPaid());
                try {
                    viewHolder.tv_often_paid_detail.addTextChangedListener(new MyTextWatcher(viewHolder.tv_often_paid_detail) {
                        public void afterTextChanged(Editable s) {
                            int pos = (int) tv.getTag();
                            // For the two picker-filled fields, empty text is never stored, so a
                            // row keeps its value when the view is cleared.
                            if (!s.toString().equalsIgnoreCase(""))
                                memberslist.get(pos).setHowOftenPaid(s.toString());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewHolder.tv_dob_detail.setTag(position);
                viewHolder.tv_dob_detail.setText(memberslist.get(position).getDateOfHire());
                try {
                    viewHolder.tv_dob_detail.addTextChangedListener(new MyTextWatcher(viewHolder.tv_dob_detail) {
                        public void afterTextChanged(Editable s) {
                            int pos = (int) tv.getTag();
                            if (!s.toString().equalsIgnoreCase(""))
                                memberslist.get(pos).setDateOfHire(s.toString());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewHolder.btn_sources_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The button toggles from the fragment-wide isVisible flag, not from the
                        // row's own state. Collapsing row 1 sets the flag to false, so the next
                        // tap on row 2 shows row 2 and sets it back to true.
                        if (isVisible) {
                            viewHolder.cv_source.setVisibility(View.GONE);
                            viewHolder.btn_sources_info.setText(R.string.scm_updated_plus_icon);
                            isVisible=false;
                        } else {
                            viewHolder.cv_source.setVisibility(View.VISIBLE);
                            viewHolder.btn_sources_info.setText(R.string.scm_updated_minus_icon);
                            isVisible=true;
                        }

                    }
                });
                // The position is stored under a resource-id key, so it does not share the plain
                // tag slot.
                viewHolder.tv_delete.setTag(R.integer.abc_config_activityDefaultDur, position);
                viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // At least one row always remains; with a single row, an alert is shown
                        // instead of deleting.
                        if(SourcesList.size()>1){
                            int int_value = (int) view.getTag(R.integer.abc_config_activityDefaultDur);
                            // Removes by index, not by object. Tapping delete on "Source 3"
                            // removes index 2, and the full redraw renumbers the rows after it.
                            SourcesList.remove(int_value);
                            adapter.notifyDataSetChanged();
                        }else {
                            globalvariables.showAlert(getActivity(),DBNew.getLabelText(getString(R.string.Common_Message), languageCode),"There must be at least 1 family member",1,DBNew.getLabelText(getString(R.string.Common_OK), languageCode),"");
                        }
                    }
                });
                viewHolder.bt_submit.setTag(R.integer.abc_config_activityDefaultDur, position);
                viewHolder.bt_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Builds a new row from the fields as they appear on screen, including the
                        // "Source n" label, and appends it to SourcesList. The list is not redrawn
                        // here.
                        LowIncome_Sources_Dataset dataset=new LowIncome_Sources_Dataset();
                        dataset.setPersonName(viewHolder.et_personname.getText().toString());
                        if(viewHolder.et_employer.getText().toString()!=null){
                            dataset.setEmployer(viewHolder.et_employer.getText().toString());
                        }
                        dataset.setTypeOfWork(viewHolder.et_type_of_work.getText().toString());
                        dataset.setGrossPay(viewHolder.et_gross_pay.getText().toString());
                        dataset.setDateOfHire(viewHolder.tv_dob_detail.getText().toString());
                        dataset.setHowOftenPaid(viewHolder.tv_often_paid_detail.getText().toString());
                        dataset.setSource(viewHolder.tv_source.getText().toString());
                        SourcesList.add(dataset);
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                        builder.setMessage("Source Added Successfully");
                        builder.setCancelable(false)
                                .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so additions and removals through SourcesList
            // show after the next notify.
            return memberslist.size();
        }


        @Override
        public int getSwipeLayoutResourceId(int position) {
            // Tells the swipe library which view in each row is the SwipeLayout.
            return R.id.swipe;
        }


        // Base watcher holding the field whose tag carries the row position
        class MyTextWatcher implements TextWatcher {
            /**
             * Only one of these is set, depending on which constructor ran, and each subclass
             * reads the one that matches its field.
             */
            EditText et = null;
            TextView tv = null;

            MyTextWatcher(EditText e) {
                this.et = e;
            }

            /**
             * Java picks the overload by the argument's static type, so passing an EditText
             * selects the constructor above and fills et.
             */
            MyTextWatcher(TextView e) {
                this.tv = e;
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        }
    }
    /**
     * Looks up each row's views once when the row is inflated; onBindViewHolder only fills them.
     */
    private class MemberViewHolder extends RecyclerView.ViewHolder {
        TextView tv_personname,tv_source, tv_employer, tv_dob, tv_typeofwork, tv_gross_pay, tv_often_paid, tv_delete,tv_dob_detail,tv_often_paid_detail;
        EditText et_personname,et_employer,et_type_of_work,et_gross_pay;
        Button ba_dob,bt_submit;
        SwipeLayout swipeLayout;
        LinearLayout ll_dob, ll_often_paid;
        RelativeLayout cv_source;
        TextView btn_sources_info;
        public MemberViewHolder(View itemView) {
            // The lookups share one try block, so a failure partway leaves every later field null.
            super(itemView);
            try {
                tv_personname = itemView.findViewById(R.id.tv_personname);
                tv_employer = itemView.findViewById(R.id.tv_employer);
                tv_dob = itemView.findViewById(R.id.tv_dob);
                tv_typeofwork = itemView.findViewById(R.id.tv_typeofwork);
                tv_gross_pay = itemView.findViewById(R.id.tv_gross_pay);
                tv_often_paid = itemView.findViewById(R.id.tv_often_paid);
                tv_source = itemView.findViewById(R.id.tv_source);
                tv_often_paid_detail = itemView.findViewById(R.id.tv_often_paid_detail);
                tv_delete = itemView.findViewById(R.id.tv_delete);
                tv_dob_detail = itemView.findViewById(R.id.tv_dob_detail);
                et_gross_pay = itemView.findViewById(R.id.et_gross_pay);
                et_personname = itemView.findViewById(R.id.et_personname);
                et_employer = itemView.findViewById(R.id.et_employer);
                et_type_of_work = itemView.findViewById(R.id.et_type_of_work);
                ll_dob = itemView.findViewById(R.id.ll_dob);
                ll_often_paid = itemView.findViewById(R.id.ll_often_paid);
                swipeLayout = itemView.findViewById(R.id.swipe);
                btn_sources_info=itemView.findViewById(R.id.btn_sources_info);

                ba_dob = itemView.findViewById(R.id.ba_dob);
                bt_submit = itemView.findViewById(R.id.bt_submit);
                cv_source = itemView.findViewById(R.id.cv_source);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
}
