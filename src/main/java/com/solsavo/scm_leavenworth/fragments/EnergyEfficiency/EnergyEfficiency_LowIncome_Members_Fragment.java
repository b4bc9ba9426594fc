/*
 * Shows an editable list of household members for a low-income energy-efficiency form, with one
 * swipeable card per member. The list is kept in the static MembersList, so entries survive the
 * fragment being recreated. onCreateView applies any choice passed in its arguments, builds the
 * RecyclerViewAdapter over that list, and wires the activity's plus icon to add a blank member.
 * Each card writes typed text back to the list through text watchers, sends sex, citizen and
 * handicapped choices to the host activity through the listener, and opens a date picker for the
 * birth date. setUIArguments applies a returned choice without rebuilding, and each card's submit
 * button checks its mandatory fields before replacing that row.
 */
package com.solsavo.scm_leavenworth.fragments.EnergyEfficiency;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import com.solsavo.scm_leavenworth.dataset.LowIncome_Members_Dataset;
import com.solsavo.scm_leavenworth.fragments.BaseFragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.DatePickerDialog;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The host activity must implement the listener interface declared below, or onAttach stops
 * attachment with an exception.
 */
public class EnergyEfficiency_LowIncome_Members_Fragment extends BaseFragment {

    /**
     * One flag for the whole fragment, not one per card: every card's expand button reads and
     * flips it, so a tap acts on whatever the last toggle on any card left behind.
     */
    boolean isVisible = false;
    /**
     * Holds the one-based number of the card bound most recently and is used only to build that
     * card's title.
     */
    int memberNumber = 0;
    boolean isFirstTime = false;
    Button bt_submit_eelim;
    TextView iv_searchicon;
    RelativeLayout rel_working_member;
    RecyclerView mRecyclerView;
    EnergyEfficiency_LowIncome_Members_Fragment_Listener mCallback;
    Context context;
    /**
     * Static, so the rows outlive this fragment instance and onCreateView picks them up again. The
     * adapter's memberslist is this same list object, so edits made through either name change the
     * same rows.
     */
    public static ArrayList<LowIncome_Members_Dataset> MembersList;
    /**
     * Static so that the static nested DatePickerFragment can reach the adapter, both to rebind it
     * and to hand it the chosen date.
     */
    private static RecyclerViewAdapter recyclerViewAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast is checked once here, so the card click handlers that later call mCallback can
        // rely on the activity implementing the listener.
        try {
            mCallback = (EnergyEfficiency_LowIncome_Members_Fragment_Listener) context;
        } catch (ClassCastException e) {
            // The exception is rethrown with the context's text added, so the message names the
            // activity that failed the cast.
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Cards call this with "sex", "handicapped" or "citizen" and their row position. These are the
     * same type strings that onCreateView and setUIArguments match when the chosen value comes
     * back.
     */
    public interface EnergyEfficiency_LowIncome_Members_Fragment_Listener {
        void low_income_option_members_selected(String selectedoption, int position);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.energyefficiency_lowincome_members_fragment, container, false);
        try {
            setDefaultVariables();
            context = getActivity();
            // The plus icon is in the activity's layout, not this fragment's, so it is looked up
            // through getActivity(). Further down it is made visible and turned into an add-member
            // button.
            iv_searchicon=(TextView)getActivity().findViewById(R.id.iv_searchicon);
            mRecyclerView = (RecyclerView) v.findViewById(R.id.rv_members);
            rel_working_member=(RelativeLayout) v.findViewById(R.id.rel_working_member);
            rel_working_member.setVisibility(View.GONE);
            bt_submit_eelim = (Button) v.findViewById(R.id.bt_submit_eelim);
            bt_submit_eelim.setText(DBNew.getLabelText(getString(R.string.Common_Save), languageCode));
            bt_submit_eelim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Saving only pops this fragment off the back stack. The entries stay in the
                    // static MembersList, where the text watchers and card submit buttons have
                    // already written them.
                    getActivity().getSupportFragmentManager().popBackStack();

                }
            });
            try
            {
                // The arguments carry a pending choice: Type names the field, position the row,
                // and selecteditemvalue the value. If a bundle has no Type, getString returns
                // null, the comparison throws, and the inner catch also skips attaching the
                // adapter.
                Bundle mBundle= getArguments();

                // A non-empty list is reused, so rows entered earlier reappear. A null or empty
                // list is replaced in the else branch by a list holding one blank member.
                if(MembersList!=null&&MembersList.size()!=0) {

                    try {
                        if (mBundle != null) {
                            // The three checks compare the same Type, so at most one setter runs.
                            // A Type that matches none of them leaves the list unchanged.
                            if (mBundle.getString("Type").equalsIgnoreCase("sex")) {
                                MembersList.get(mBundle.getInt("position")).setSex(mBundle.getString("selecteditemvalue"));
                            }
                            if (mBundle.getString("Type").equalsIgnoreCase("citizen")) {
                                MembersList.get(mBundle.getInt("position")).setCitizen(mBundle.getString("selecteditemvalue"));
                            }
                            if (mBundle.getString("Type").equalsIgnoreCase("handicapped")) {
                                MembersList.get(mBundle.getInt("position")).setISDisable(mBundle.getString("selecteditemvalue"));
                            }

                        }
                        // The adapter is built only after the pending choice is applied, so the
                        // first bind already shows the new value.
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerViewAdapter = new RecyclerViewAdapter(getActivity(), MembersList);
                        mRecyclerView.setAdapter(recyclerViewAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                else
                {
                    // Starting with one blank member fits the delete rule, which never lets the
                    // list fall below one row.
                    LowIncome_Members_Dataset mbrdata = new LowIncome_Members_Dataset();
                    MembersList = new ArrayList<>();
                    MembersList.add(mbrdata);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerViewAdapter = new RecyclerViewAdapter(getActivity(), MembersList);
                    mRecyclerView.setAdapter(recyclerViewAdapter);

                }
            }
            catch (Exception e)
            {

                e.printStackTrace();
            }


            iv_searchicon.setVisibility(View.VISIBLE);
            iv_searchicon.setText(R.string.scm_updated_plus_icon);
            iv_searchicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Adds a blank member at the end and rebinds everything. With two cards
                    // already shown, the new one is titled with the number 3.
                    LowIncome_Members_Dataset mbrdata = new LowIncome_Members_Dataset();
                    MembersList.add(mbrdata);
                    recyclerViewAdapter.notifyDataSetChanged();
                }
            });




        } catch (Exception e) {
            e.printStackTrace();
        }
        globalvariables.findAlltexts(container);
        return v;
    }
    /**
     * Opens the date picker and writes the chosen date into textView as month/day/year without
     * zero padding. For example, month index 2 and day 7 give "3/7/" followed by the year. Type 1
     * limits the range for a birth date; any other type starts on today with no limits.
     */
    public void dateDialogue(final Context context, final TextView textView, final int type) {

        Calendar mcurrentDate = Calendar.getInstance();
        // type 1 is a date of birth: at least 18 years back
        if (type==1) {

            mcurrentDate.add(Calendar.YEAR, -18);

        }
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        com.solsavo.scm_leavenworth.utilities.DatePickerDialog mDatePicker = new com.solsavo.scm_leavenworth.utilities.DatePickerDialog(context,
                new com.solsavo.scm_leavenworth.utilities.DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                        // DatePicker months are zero-based, so one is added before the date is
                        // built.
                        selectedmonth = selectedmonth + 1;
                        String checkdate = selectedmonth + "/" + selectedday + "/" + selectedyear;
                        // Setting the text fires the card's birth-date watcher, which copies the
                        // value into the list row.
                        textView.setText(checkdate);
                    }
                }, mYear, mMonth,
                mDay);

        DatePicker datePicker = mDatePicker.getDatePicker();
        if (type==1)
        {
            // The maximum is taken while the calendar still stands 18 years back. Subtracting 95
            // more then moves the same calendar to 113 years back for the minimum, so selectable
            // ages run from 18 to 113. Reversing these two steps would shift both limits.
            datePicker.setMaxDate(mcurrentDate.getTimeInMillis());
            mcurrentDate.add(Calendar.YEAR, -95);

            datePicker.setMinDate(mcurrentDate.getTimeInMillis());

            datePicker.setCalendarViewShown(false);
        }
        // Both buttons get localized labels and use the dialog itself as their click handler.
        mDatePicker.setButton(DatePickerDialog.BUTTON_POSITIVE, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), mDatePicker);
        mDatePicker.setButton(DatePickerDialog.BUTTON_NEGATIVE, DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode), mDatePicker);
        mDatePicker.show();
    }

    /**
     * Applies a choice that returns after the fragment view already exists, using the same bundle
     * keys as onCreateView, then rebinds so the detail text shows it. The work is posted to the UI
     * thread because it touches the adapter. Only Resources.NotFoundException is caught here, so
     * other exceptions from the bundle or list are not handled in this method.
     */
    public void setUIArguments(final Bundle bd)
    {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (bd != null) {
                        if (bd.getString("Type").equalsIgnoreCase("sex")) {
                            MembersList.get(bd.getInt("position")).setSex(bd.getString("selecteditemvalue"));
                        }
                        if (bd.getString("Type").equalsIgnoreCase("citizen")) {
                            MembersList.get(bd.getInt("position")).setCitizen(bd.getString("selecteditemvalue"));
                        }
                        if (bd.getString("Type").equalsIgnoreCase("handicapped")) {
                            MembersList.get(bd.getInt("position")).setISDisable(bd.getString("selecteditemvalue"));
                        }

                    }
                    // Redrawing plus notifying rebinds every card, so the detail view for the
                    // changed row shows the new value.
                    mRecyclerView.invalidate();
                    recyclerViewAdapter.notifyDataSetChanged();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Binds MembersList rows to swipeable member cards. It also implements DateListener, so
     * DatePickerFragment can hand it a date for a given row.
     */
    private class RecyclerViewAdapter extends RecyclerSwipeAdapter<MemberViewHolder> implements SwipeItemMangerInterface, DatePickerFragment.DateListener {
        public Context adaptercontext;
        /**
         * The constructor replaces this with the caller's list. The fragment passes MembersList
         * itself, not a copy.
         */
        ArrayList<LowIncome_Members_Dataset> memberslist = new ArrayList<>();
        public String selecteddate = "";

        public RecyclerViewAdapter(Context context, ArrayList<LowIncome_Members_Dataset> membersList) {
            this.adaptercontext = context;
            this.memberslist = membersList;

        }

        @Override
        public MemberViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            // Each item is inflated from the member template. Fixed labels are set later, in bind.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.energyefficiency_lowincome_members_template, parent, false);
            globalvariables.findAlltexts((ViewGroup) itemView);
            return new MemberViewHolder(itemView);
        }

        @Override
        public void returnDate(String date, int position) {
            // Called from DatePickerFragment.onDateSet with a zero-padded date. It stores the date
            // as that row's birth date and rebinds so the card shows it.
            selecteddate = date;

            memberslist.get(position).setDateOfBirth(selecteddate);
            recyclerViewAdapter.notifyDataSetChanged();

        }

        @Override
        public void onBindViewHolder(final MemberViewHolder viewHolder, final int position) {
            try {
                memberNumber = position + 1;
                // The title is the localized member label followed by the one-based position, so
                // row 0 shows number 1.
                viewHolder.tv_member.setText(DBNew.getLabelText(getString(R.string.Efficiency_low_income_member), languageCode) + " " + memberNumber);
                // A swipe pulls the back view, which holds the delete action, out from the right
                // edge.
                viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
                viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.swipeLayout.findViewById(R.id.back));
                // Every label and hint comes from the database label lookup for the current
                // language code, with the string resource as key.
                viewHolder.tv_firstname.setHint(DBNew.getLabelText(getString(R.string.Efficiency_otp_first_name), languageCode));
                viewHolder.tv_middlename.setHint(DBNew.getLabelText(getString(R.string.Efficiency_label_middle_name), languageCode));
                viewHolder.tv_lastname.setHint(DBNew.getLabelText(getString(R.string.ConnectMe_LastName), languageCode));
                viewHolder.tv_relation.setHint(DBNew.getLabelText(getString(R.string.Efficiency_label_relationship), languageCode));
                viewHolder.tv_sex.setHint(DBNew.getLabelText(getString(R.string.Efficiency_low_income_sex), languageCode));
                viewHolder.tv_dob.setHint(DBNew.getLabelText(getString(R.string.Efficiency_low_income_DOB), languageCode));
                viewHolder.tv_citizen.setHint(DBNew.getLabelText(getString(R.string.Efficiency_non_citizen), languageCode));
                viewHolder.tv_handicapped.setHint(DBNew.getLabelText(getString(R.string.Efficiency_low_income_physically_challenged), languageCode));
                viewHolder.tv_ssn.setHint(DBNew.getLabelText(getString(R.string.Common_Social_Security_No), languageCode));
                // Mandatory hints mark the fields the submit check requires. Middle name is the
                // only typed field marked optional, and it is also the only one the submit check
                // skips.
                viewHolder.et_firstname.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
                viewHolder.et_middlename.setHint(DBNew.getLabelText(getString(R.string.Common_Optional), languageCode));
                viewHolder.et_lastname.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
                viewHolder.et_relation.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
                viewHolder.tv_sex_detail.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
                viewHolder.tv_citizen_detail.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
                viewHolder.tv_dob_detail.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
                viewHolder.et_ssn.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));
                viewHolder.tv_handicapped_detail.setHint(DBNew.getLabelText(getString(R.string.Common_Mandatory), languageCode));

                viewHolder.ll_dob.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 1 applies the birth-date limits. The chosen date lands in
                        // tv_dob_detail, whose watcher saves it to the row.
                        dateDialogue(getActivity(),viewHolder.tv_dob_detail,1);
                    }
                });

                viewHolder.ll_sex.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The choice itself is made in the host activity. The value comes back
                        // through the arguments or through setUIArguments, matched on the same
                        // "sex" string.
                        mCallback.low_income_option_members_selected("sex", position);
                    }
                });
                viewHolder.ll_handicapped.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.low_income_option_members_selected("handicapped", position);
                    }
                });
                viewHolder.ll_citizen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.low_income_option_members_selected("citizen", position);
                    }
                });

                // The tag holds the row position, so a watcher reads the row this view shows now
                // rather than a position captured when the watcher was made.
                viewHolder.et_firstname.setTag(position);
                // The tag is set before the text. Setting the text fires the watchers already
                // attached, and they must find the new row position in the tag.
                viewHolder.et_firstname.setText(memberslist.get(position).getFirstName());
                try {
                    viewHolder.et_firstname.addTextChangedListener(new MyTextWatcher(viewHolder.et_firstname) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            int firstnamePosition = (Integer) et.getTag();
                            // Empty text is written back only when the model already holds a
                            // value, so clearing a field clears it in the model too.
                            if (!s.toString().equalsIgnoreCase("") || memberslist.get(firstnamePosition).getFirstName() != null) {

                                memberslist.get(firstnamePosition).setFirstName(s.toString());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                viewHolder.et_middlename.setTag(position);
                viewHolder.et_middlename.setText(memberslist.get(position).getMiddleName());
                try {
                    viewHolder.et_middlename.addTextChangedListener(new MyTextWatcher(viewHolder.et_middlename) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            int middlenamePosition = (Integer) et.getTag();
                            if (!s.toString().equalsIgnoreCase("") || memberslist.get(middlenamePosition).getMiddleName() != null) {

                                memberslist.get(middlenamePosition).setMiddleName(s.toString());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                viewHolder.et_lastname.setTag(position);
                viewHolder.et_lastname.setText(memberslist.get(position).getLastName());
                try {
                    viewHolder.et_lastname.addTextChangedListener(new MyTextWatcher(viewHolder.et_lastname) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            int lastnamePosition = (Integer) et.getTag();
                            // The same write rule as first name applies: empty text reaches the
                            // model only if a last name is already stored.
                            if (!s.toString().equalsIgnoreCase("") || memberslist.get(lastnamePosition).getLastName() != null) {

                                memberslist.get(lastnamePosition).setLastName(s.toString());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                viewHolder.et_relation.setTag(position);
                viewHolder.et_relation.setText(memberslist.get(position).getRelationshipToYou());
                try {
                    viewHolder.et_relation.addTextChangedListener(new MyTextWatcher(viewHolder.et_relation) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            int relationPosition = (Integer) et.getTag();
                            // The relationship uses the same rule, so an untouched blank field
                            // stays null in the model.
                            if (!s.toString().equalsIgnoreCase("") || memberslist.get(relationPosition).getRelationshipToYou() != null) {

                                memberslist.get(relationPosition).setRelationshipToYou(s.toString());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewHolder.et_ssn.setTag(position);
                viewHolder.et_ssn.setText(memberslist.get(position).getSocialSecurityNumber());
                try {
                    viewHolder.et_ssn.addTextChangedListener(new MyTextWatcher(viewHolder.et_ssn) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            int ssnposition = (Integer) et.getTag();
                            // The social security number follows the same rule as the other typed
                            // fields.
                            if (!s.toString().equalsIgnoreCase("") || memberslist.get(ssnposition).getSocialSecurityNumber() != null) {

                                memberslist.get(ssnposition).setSocialSecurityNumber(s.toString());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unlike the typed fields, the chosen fields never write empty text back, so
                // clearing the view leaves the stored choice as it was.
                viewHolder.tv_sex_detail.setTag(position);
                viewHolder.tv_sex_detail.setText(memberslist.get(position).getSex());
                try {
                    viewHolder.tv_sex_detail.addTextChangedListener(new MyTextWatcher(viewHolder.tv_sex_detail) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            // This reads tv, not et: passing a TextView selects MyTextWatcher's
                            // TextView constructor, which leaves et null.
                            int sexposition = (Integer) tv.getTag();
                            if (!s.toString().equalsIgnoreCase("")) {

                                memberslist.get(sexposition).setSex(s.toString());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                viewHolder.tv_dob_detail.setTag(position);
                viewHolder.tv_dob_detail.setText(memberslist.get(position).getDateOfBirth());
                try {
                    viewHolder.tv_dob_detail.addTextChangedListener(new MyTextWatcher(viewHolder.tv_dob_detail) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            // The value comes from dateDialogue in unpadded form, such as "3/7/"
                            // plus the year, and is stored as written.
                            int dateofbirthposition = (Integer) tv.getTag();
                            if (!s.toString().equalsIgnoreCase("")) {

                                memberslist.get(dateofbirthposition).setDateOfBirth(s.toString());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewHolder.tv_handicapped_detail.setTag(position);
                viewHolder.tv_handicapped_detail.setText(memberslist.get(position).getISDisable());
                try {
                    viewHolder.tv_handicapped_detail.addTextChangedListener(new MyTextWatcher(viewHolder.tv_handicapped_detail) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            int handicapposition = (Integer) tv.getTag();
                            if (!s.toString().equalsIgnoreCase("")) {

                                memberslist.get(handicapposition).setISDisable(s.toString());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewHolder.tv_citizen_detail.setTag(position);
                viewHolder.tv_citizen_detail.setText(memberslist.get(position).getCitizen());
                try {
                    viewHolder.tv_citizen_detail.addTextChangedListener(new MyTextWatcher(viewHolder.tv_citizen_detail) {
                        @Override
                        public void afterTextChanged(Editable s) {
                            int citizenposition = (Integer) tv.getTag();
                            if (!s.toString().equalsIgnoreCase("")) {

                                memberslist.get(citizenposition).setCitizen(s.toString());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                viewHolder.btn_members_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collapsing hides the card's details and shows the plus icon; expanding
                        // shows them with the minus icon.
                        if (isVisible) {
                            viewHolder.cv_member.setVisibility(View.GONE);
                            viewHolder.btn_members_info.setText(R.string.scm_updated_plus_icon);
                            isVisible = false;
                        } else {
                            viewHolder.cv_member.setVisibility(View.VISIBLE);
                            viewHolder.btn_members_info.setText(R.string.scm_updated_minus_icon);
                            isVisible = true;
                        }


                    }
                });
                // setTag(int, Object) needs a resource id as key, so the position is stored under
                // one, and the click reads it back with the same key.
                viewHolder.tv_delete.setTag(R.integer.abc_config_activityDefaultDur, position);
                viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int deletePosition;


                        // Deletion is refused when one row is left, which keeps the list
                        // non-empty. The row is removed from MembersList, the same list the
                        // adapter shows, and everything is rebound so the numbers close up.
                        // Deleting card 2 of 3, for example, makes the old card 3 the new card 2.
                        if (MembersList.size() > 1) {
                            deletePosition = (int) v.getTag(R.integer.abc_config_activityDefaultDur);
                            MembersList.remove(deletePosition);
                            recyclerViewAdapter.notifyDataSetChanged();
                        } else {
                            globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                    "There must be at least 1 family member", 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");

                        }
                    }
                });

                viewHolder.bt_submit.setTag(R.integer.abc_config_activityDefaultDur, position);
                viewHolder.bt_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int validatePosition = 0;
                        // number of empty mandatory fields
                        int key = 0;

                        try {

                            // The checks read the views, not the model, so they test exactly what
                            // the card shows at the moment of the tap.
                            validatePosition = (int) v.getTag(R.integer.abc_config_activityDefaultDur);
                            if (viewHolder.et_firstname.getText().toString().trim().equalsIgnoreCase("")) {
                                key += 1;
                            }
                            if (viewHolder.et_lastname.getText().toString().trim().equalsIgnoreCase("")) {
                                key += 1;
                            }
                            if (viewHolder.et_relation.getText().toString().trim().equalsIgnoreCase("")) {
                                key += 1;
                            }
                            if (viewHolder.tv_citizen_detail.getText().toString().trim().equalsIgnoreCase("")) {
                                key += 1;
                            }
                            if (viewHolder.tv_sex_detail.getText().toString().trim().equalsIgnoreCase("")) {
                                key += 1;
                            }
                            if (viewHolder.tv_dob_detail.getText().toString().trim().equalsIgnoreCase("")) {
                                key += 1;
                            }
                            if (viewHolder.tv_handicapped_detail.getText().toString().trim().equalsIgnoreCase("")) {
                                key += 1;
                            }
                            if (viewHolder.et_ssn.getText().toString().trim().equalsIgnoreCase("")) {
                                key += 1;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Two or more empty fields give one general message. Exactly one gives
                            // a message and focus for that field, checked in the order first name,
                            // last name, relation, sex, birth date, citizen, handicapped, then
                            // SSN. If only last name and SSN are empty, for example, key is 2 and
                            // the general message appears.
                            if (key > 1) {

                                globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                        DBNew.getLabelText(getString(R.string.Efficiency_payment_span_msg), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");

                            } else if (viewHolder.et_firstname.getText().toString().trim().equalsIgnoreCase("")) {
                                globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                        DBNew.getErrorMessageText(getString(R.string.Effciency_regsi_span_error), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                                viewHolder.et_firstname.requestFocus();
                            } else if (viewHolder.et_lastname.getText().toString().trim().equalsIgnoreCase("")) {
                                globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                        DBNew.getErrorMessageText(getString(R.string.Efficiency_regi_txt_last_name), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                                viewHolder.et_lastname.requestFocus();
                            } else if (viewHolder.et_relation.getText().toString().trim().equalsIgnoreCase("")) {
                                globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                        DBNew.getErrorMessageText(getString(R.string.Efficiency_label_relationship), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                                viewHolder.et_relation.requestFocus();
                            } else if (viewHolder.tv_sex_detail.getText().toString().trim().equalsIgnoreCase("")) {
                                globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                        DBNew.getErrorMessageText(getString(R.string.Efficiency_low_income_sex), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                                viewHolder.tv_sex_detail.requestFocus();
                            } else if (viewHolder.tv_dob_detail.getText().toString().trim().equalsIgnoreCase("")) {
                                globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                        DBNew.getErrorMessageText(getString(R.string.Efficiency_low_income_DOB), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                                viewHolder.tv_dob_detail.requestFocus();
                            } else if (viewHolder.tv_citizen_detail.getText().toString().trim().equalsIgnoreCase("")) {
                                globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                        DBNew.getErrorMessageText(getString(R.string.Efficiency_non_citizen), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                                viewHolder.tv_citizen_detail.requestFocus();
                            } else if (viewHolder.tv_handicapped_detail.getText().toString().trim().equalsIgnoreCase("")) {
                                globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                        DBNew.getErrorMessageText(getString(R.string.Efficiency_low_income_physically_challenged), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                                viewHolder.tv_handicapped_detail.requestFocus();
                            } else if (viewHolder.et_ssn.getText().toString().trim().equalsIgnoreCase("")) {
                                globalvariables.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                                        DBNew.getErrorMessageText(getString(R.string.Efficiency_social_security), languageCode), 1, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
                                viewHolder.et_ssn.requestFocus();
                            } else {


                                // A fresh entry replaces the row, so any field of the old entry
                                // that is not set here is not carried over. The card title from
                                // tv_member is stored as the member name.
                                LowIncome_Members_Dataset ds = new LowIncome_Members_Dataset();
                                ds.setFirstName(viewHolder.et_firstname.getText().toString());
                                if (viewHolder.et_middlename.getText().toString() != null) {
                                    ds.setMiddleName(viewHolder.et_middlename.getText().toString());
                                }

                                ds.setLastName(viewHolder.et_lastname.getText().toString());
                                ds.setSocialSecurityNumber(viewHolder.et_ssn.getText().toString());
                                ds.setRelationshipToYou(viewHolder.et_relation.getText().toString());
                                ds.setDateOfBirth(viewHolder.tv_dob_detail.getText().toString());
                                ds.setCitizen(viewHolder.tv_citizen_detail.getText().toString());
                                ds.setISDisable(viewHolder.tv_handicapped_detail.getText().toString());
                                ds.setSex(viewHolder.tv_sex_detail.getText().toString());
                                ds.setMemberName(viewHolder.tv_member.getText().toString());
                                ds.setSocialSecurityNumber(viewHolder.et_ssn.getText().toString());

                                // No rebind follows, because the card already shows exactly the
                                // values that were just stored.
                                MembersList.set(validatePosition, ds);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            // Tells the swipe library which view inside each item is the SwipeLayout.
            return R.id.swipe;
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so adding or deleting through MembersList changes
            // it once the adapter is notified.
            return memberslist.size();
        }

        /**
         * A base watcher that only remembers which view it watches. The adapter subclasses it
         * inline, overrides afterTextChanged, and reads the row position from that view's tag.
         */
        class MyTextWatcher implements TextWatcher {
            EditText et;
            TextView tv;

            /**
             * Java chooses this constructor for EditText arguments because it is the more specific
             * overload, so et is set and tv stays null.
             */
            MyTextWatcher(EditText editText) {
                this.et = editText;
            }

            MyTextWatcher(TextView textView) {
                this.tv = textView;
            }

            /**
             * This and beforeTextChanged are left empty; only the text after each change matters
             * here.
             */
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        }
    }

    /**
     * A date dialog for the row position given at construction. It reports the chosen date through
     * the static adapter's returnDate. The annotation silences the lint check against a fragment
     * that takes constructor arguments.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends DialogFragment implements android.app.DatePickerDialog.OnDateSetListener {
        android.app.DatePickerDialog datepicker = null;
        int pos = 0;
        DateListener dateListener;
        DBHelper DBNew = null;
        SharedprefStorage sharedpref;
        String languageCode;

        public DatePickerFragment(int position) {
            this.pos = position;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            try {
                 // Has its own database and preference lookups, because a static nested class
                 // cannot reach the enclosing fragment's fields.
                 DBNew= DBHelper.getInstance(getActivity());
                this.sharedpref = SharedprefStorage.getInstance(getActivity());
                languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);

                // Use the current date as the default date in the picker
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                // Passes this as the listener, so the chosen date arrives in onDateSet below.
                datepicker = new android.app.DatePickerDialog(getActivity(), this, year, month, day);
                datepicker.setButton(android.app.DatePickerDialog.BUTTON_POSITIVE, DBNew.getLabelText(getString(R.string.Common_OK), languageCode), datepicker);
                datepicker.setButton(android.app.DatePickerDialog.BUTTON_NEGATIVE, DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode), datepicker);
                DatePicker _datePicker = datepicker.getDatePicker();
                recyclerViewAdapter.notifyDataSetChanged();

                // Hides the calendar view, so the dialog shows only the date spinners.
                _datePicker.setCalendarViewShown(false);

            } catch (Exception e) {
                e.printStackTrace();

            }
            return datepicker;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {


            // The listener is the static adapter, so the date goes to whichever adapter the
            // fragment created most recently.
            dateListener = recyclerViewAdapter;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");

            try {
                // Parsing and formatting with MM/dd/yyyy pads month and day: month index 0 and day
                // 5 read "1/5/" plus the year and come out as "01/05/" plus the year. On a
                // ParseException the error is only logged and no date is returned.
                Date date = simpleDateFormat.parse((month + 1) + "/" + day + "/" + year);

                String actualdate = simpleDateFormat.format(date);

                dateListener.returnDate(actualdate, pos);


            } catch (ParseException e) {
                e.printStackTrace();

            }

        }

        /**
         * Receives a formatted date together with the row it belongs to. In this file only the
         * adapter implements it.
         */
        public interface DateListener {
            public void returnDate(String date, int position);


        }


    }

    /**
     * Looks up every view of a card once per inflated item, so binding only sets text and
     * listeners. A failed lookup or cast is logged, and the fields after it stay null.
     */
    private class MemberViewHolder extends RecyclerView.ViewHolder {
        TextView tv_firstname, tv_middlename, tv_lastname, tv_relation, tv_sex, tv_dob, tv_citizen, tv_handicapped, tv_member, btn_members_info, tv_ssn;
        TextView tv_sex_detail, tv_citizen_detail, tv_dob_detail, tv_handicapped_detail, tv_delete;
        EditText et_firstname, et_middlename, et_lastname, et_relation, et_ssn;
        RelativeLayout cv_member;
        SwipeLayout swipeLayout;
        Button bt_submit, ba_dob;
        LinearLayout ll_sex, ll_citizen, ll_handicapped, ll_dob;

        public MemberViewHolder(View itemView) {
            super(itemView);
            try {
                tv_firstname = (TextView) itemView.findViewById(R.id.tv_firstname);
                tv_middlename = (TextView) itemView.findViewById(R.id.tv_middlename);
                tv_lastname = (TextView) itemView.findViewById(R.id.tv_lastname);
                tv_handicapped = (TextView) itemView.findViewById(R.id.tv_handicapped);
                tv_relation = (TextView) itemView.findViewById(R.id.tv_relation);
                tv_sex = (TextView) itemView.findViewById(R.id.tv_sex);
                tv_ssn = (TextView) itemView.findViewById(R.id.tv_ssn);
                tv_citizen = (TextView) itemView.findViewById(R.id.tv_citizen);
                tv_dob = (TextView) itemView.findViewById(R.id.tv_dob);
                tv_member = (TextView) itemView.findViewById(R.id.tv_member);
                tv_citizen_detail = (TextView) itemView.findViewById(R.id.tv_citizen_detail);
                tv_sex_detail = (TextView) itemView.findViewById(R.id.tv_sex_detail);
                tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
                tv_dob_detail = (TextView) itemView.findViewById(R.id.tv_dob_detail);
                tv_handicapped_detail = (TextView) itemView.findViewById(R.id.tv_handicapped_detail);
                et_relation = (EditText) itemView.findViewById(R.id.et_relation);
                et_firstname = (EditText) itemView.findViewById(R.id.et_firstname);
                et_middlename = (EditText) itemView.findViewById(R.id.et_middlename);
                et_lastname = (EditText) itemView.findViewById(R.id.et_lastname);
                et_ssn = (EditText) itemView.findViewById(R.id.et_ssn);
                ll_dob = (LinearLayout) itemView.findViewById(R.id.ll_dob);
                ll_citizen = (LinearLayout) itemView.findViewById(R.id.ll_citizen);
                ll_handicapped = (LinearLayout) itemView.findViewById(R.id.ll_handicapped);
                ll_sex = (LinearLayout) itemView.findViewById(R.id.ll_sex);
                cv_member = (RelativeLayout) itemView.findViewById(R.id.cv_member);
                swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
                btn_members_info = (TextView) itemView.findViewById(R.id.btn_members_info);


                ba_dob = (Button) itemView.findViewById(R.id.ba_dob);
                bt_submit = (Button) itemView.findViewById(R.id.bt_submit);
                // Uses the enclosing fragment's label lookup and language code. Binding sets hints
                // on the other fields each time.
                tv_firstname.setHint(DBNew.getLabelText(getString(R.string.Efficiency_otp_first_name), languageCode));

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
}
