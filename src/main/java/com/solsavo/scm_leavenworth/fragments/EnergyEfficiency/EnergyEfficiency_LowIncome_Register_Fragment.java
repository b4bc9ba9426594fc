/*
 * Runs a low-income energy assistance registration form with collapsible applicant, dwelling,
 * income and utility sections. Its pick-list rows hand off to the host Activity through the
 * listener interface, and chosen values come back through setUIArguments under the same type keys.
 * onCreateView starts six AsyncTasks that prefill the form from saved household data and load the
 * fuel, city/state/country, dwelling-type and pay-frequency lists into shared fields. Submit
 * checks the required fields, turns displayed names into IDs through those lists, and
 * LowIncomeRegisterTask posts the result with XML built from the static member and earned-income
 * lists of two sibling fragments.
 */
package com.solsavo.scm_leavenworth.fragments.EnergyEfficiency;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.LowIncome_Members_Dataset;
import com.solsavo.scm_leavenworth.dataset.LowIncome_Object_Dataset;
import com.solsavo.scm_leavenworth.dataset.LowIncome_Register_dataset;
import com.solsavo.scm_leavenworth.dataset.LowIncome_Sources_Dataset;
import com.solsavo.scm_leavenworth.fragments.BaseFragment;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.PhoneNumberAddHyphenFilter;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DBNew, languageCode, globalvariables and sharedpref are used here without being declared, so
 * they come from BaseFragment or above. Every visible label and error text is fetched through
 * DBNew.getLabelText or getErrorMessageText, using the string resource value as the lookup key and
 * languageCode as the language.
 */
public class EnergyEfficiency_LowIncome_Register_Fragment extends BaseFragment {


    /**
     * Set in onAttach to the host Activity. Every pick-list row, the members row and the
     * earned-income row call through it, so those taps work only after the fragment is attached.
     */
    EnergyEfficiency_LowIncome_Register_Fragment_Listener mCallback;

    /**
     * Contract the host Activity must implement; onAttach casts the attached Context to it and
     * fails fast if it does not.
     */
    public interface EnergyEfficiency_LowIncome_Register_Fragment_Listener {
        /**
         * The type string is the same key that setUIArguments later matches against its "Type"
         * entry. For example, the mailing-city row sends "mcity" with cityList. The list is null
         * for rows that pass no options, such as the yes/no rows and the income-type row.
         */
        public void lowIncome_register_option_selected(String type,
                                                       ArrayList<LowIncome_Object_Dataset> dataset);

        /**
         * Called from the members row with no data. Member data travels through the static
         * EnergyEfficiency_LowIncome_Members_Fragment.MembersList, which GetHouseholdInfoTask
         * fills and convertMemberStringToXML reads at submit.
         */
        public void lowIncome_Members_Fragment_Selected();

        /**
         * Receives frequencyList as it is at the moment the earned-income row is tapped. It is
         * still null until GetFrequencyOfPayment has parsed a non-empty response.
         */
        public void lowIncome_Sources_Fragment_Selected(ArrayList<LowIncome_Object_Dataset> frequencyList);


    }

    /**
     * Same-as-home-address switch. Its listener in onCreateView copies or clears the mailing
     * fields.
     */
    CheckBox cb_same_moving_addr;
    /**
     * Several of these fields hold only a display name: city, state, country, dwelling type, fuels
     * and frequency. Submit turns each name into an ID by a case-insensitive text match against
     * the loaded lists, so the text must equal an entry's name for its ID to be sent.
     */
    EditText et_address_line_1, et_address_line_2, et_city,
            et_zip_code, et_mailing_address_line_1, et_mailing_address_line_2, et_mailing_city,
            et_mailing_zip_code,
            et_phone_number, et_alternate_number, et_emailid, et_dwellingtype, et_landlord_name, et_landlord_mobileno, et_landlord_address, et_subsidy_home, et_low_income, et_residal_healthcare, et_source_unearned_income,
            et_person_receiving, et_gross_amt, et_state, et_mailing_state, et_pri_heat_fuel, et_pri_heat_fuel_supplier_name, et_pri_heat_fuel_accnt, et_sec_heat_fuel,
            et_sec_heat_fuel_supplier_name, et_sec_heat_fuel_accnt, et_income_type, et_frequency, et_country, et_mailing_country;
    /**
     * A TextView rather than an EditText. Its text comes only from the renter/owner popup or from
     * DwellOwnership_Desc in the household data, and submit requires it to be non-empty.
     */
    TextView et_ownership;

    Button bt_submit;
    /**
     * Header icons whose text switches between the plus and minus glyph strings as each section
     * opens and closes.
     */
    TextAwesome btn_applicant_info, btn_dwelling_info, btn_income_info, btn_utility_info;
    LinearLayout ll_income_assistance, ll_subsidized_home, ll_health_care, layOwnership;
    TextView iv_searchicon;
    /**
     * The four section headers (applicant, dwelling, income, utility) toggle the matching cv_
     * content layouts. The other rows open pick lists or sub-screens through mCallback.
     */
    RelativeLayout rel_applicant_info, rel_dwelling_info, rel_income_details, rel_utility_info, rel_members, rel_primary_fuel, rel_secondary_fuel, rel_city, rel_mailing_city,
            rel_state, rel_mailing_state, rel_country, rel_mailing_country, rel_unearned_income,
            rel_income_type, rel_frequency, rel_dwelling_type, rel_earned_income;
    /**
     * Holds the unearned-income details. It is visible only while the unearned-income answer
     * equals the localized yes label, and the utility header and content are shown or hidden
     * together with it.
     */
    LinearLayout rel_unearned_income_hide_Show;
    /**
     * Collapsible content of the four sections. Each header's click handler tests isShown() on its
     * content to decide which way to toggle.
     */
    RelativeLayout cv_applicant_info, cv_dwelling_info, cv_income_details, cv_utility_info;


    /**
     * Applicant ID read from the Dwellinginfo part of the household data. Until that loads it
     * stays 0, and a submit then sends "0".
     */
    int applicant_id = 0;
    int city_id = 0;
    int mailcity_id = 0;
    int state_id = 0;
    int mailstate_id = 0;
    int country_id = 0;
    int mailcountry_id = 0;
    int dwell_id = 0;
    /**
     * Becomes 1 or 2 when the ownership popup is used or when DwellOwnership is parsed from the
     * household data. Before either happens it is 0, which submit sends as "1".
     */
    int owner_id = 0;
    int frequency_id = 0;
    int primaryfuel_id = 0;
    int secondaryfuel_id = 0;
    int incometype_id = 0;
    String isIncludeElec = "";
    String islowincomeassist = "";
    String isHcare = "";
    String isunearned = "";

    /**
     * Option lists that the loader tasks fill in onPostExecute; they are also handed to the host
     * for pick lists. Each stays null until its task parses a non-empty response. Submit stops
     * while any of them except frequencyList is still null.
     */
    public ArrayList<LowIncome_Object_Dataset> PrimaryFuels;
    public ArrayList<LowIncome_Object_Dataset> SecondaryFuels;
    public ArrayList<LowIncome_Object_Dataset> cityList;
    public ArrayList<LowIncome_Object_Dataset> stateList;
    public ArrayList<LowIncome_Object_Dataset> countryList;
    public ArrayList<LowIncome_Object_Dataset> dwellingList;
    public ArrayList<LowIncome_Object_Dataset> frequencyList;


    /**
     * Applies a pick-list choice from the host. bd carries "Type", one of the keys the row
     * listeners pass to lowIncome_register_option_selected, and "selecteditemvalue", the display
     * text to show. For example, Type "mcity" puts the text in the mailing-city field only; its ID
     * is worked out later, at submit, by matching that text against cityList. runOnUiThread lets
     * the host call this from any thread, but it needs getActivity(), so the fragment must be
     * attached. A null bundle changes nothing.
     */
    public void setUIArguments(final Bundle bd) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (bd != null) {
                        // Each key is tested in its own if rather than else-if. The keys all
                        // differ even ignoring case, so at most one field changes per call.
                        if (bd.getString("Type").equalsIgnoreCase("primaryfuel")) {
                            et_pri_heat_fuel.setText(bd.getString("selecteditemvalue"));
                        }
                        if (bd.getString("Type").equalsIgnoreCase("secondaryfuel")) {
                            et_sec_heat_fuel.setText(bd.getString("selecteditemvalue"));
                        }
                        // healthcare, subsidizedhome and incomeassistance are the yes/no rows. At
                        // submit, the text set here is compared with the localized yes label to
                        // produce "True" or "False".
                        if (bd.getString("Type").equalsIgnoreCase("healthcare")) {
                            et_residal_healthcare.setText(bd.getString("selecteditemvalue"));
                        }
                        if (bd.getString("Type").equalsIgnoreCase("subsidizedhome")) {
                            et_subsidy_home.setText(bd.getString("selecteditemvalue"));
                        }
                        if (bd.getString("Type").equalsIgnoreCase("incomeassistance")) {
                            et_low_income.setText(bd.getString("selecteditemvalue"));
                        }
                        if (bd.getString("Type").equalsIgnoreCase("city")) {
                            et_city.setText(bd.getString("selecteditemvalue"));
                        }
                        if (bd.getString("Type").equalsIgnoreCase("mcity")) {
                            et_mailing_city.setText(bd.getString("selecteditemvalue"));
                        }
                        if (bd.getString("Type").equalsIgnoreCase("state")) {
                            et_state.setText(bd.getString("selecteditemvalue"));
                        }
                        if (bd.getString("Type").equalsIgnoreCase("mstate")) {
                            et_mailing_state.setText(bd.getString("selecteditemvalue"));
                        }
                        if (bd.getString("Type").equalsIgnoreCase("country")) {
                            et_country.setText(bd.getString("selecteditemvalue"));
                        }
                        if (bd.getString("Type").equalsIgnoreCase("mcountry")) {
                            et_mailing_country.setText(bd.getString("selecteditemvalue"));
                        }
                        if (bd.getString("Type").equalsIgnoreCase("unearnedincome")) {
                            et_source_unearned_income.setText(bd.getString("selecteditemvalue"));
                            // Choosing the localized yes label shows the unearned details, the
                            // utility header and the utility content. Any other value hides all
                            // three. GetHouseholdInfoTask applies the same test when it prefills
                            // this answer.
                            if (et_source_unearned_income.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode))) {
                                rel_unearned_income_hide_Show.setVisibility(View.VISIBLE);
                                rel_utility_info.setVisibility(View.VISIBLE);
                                cv_utility_info.setVisibility(View.VISIBLE);
                            } else {
                                rel_unearned_income_hide_Show.setVisibility(View.GONE);
                                rel_utility_info.setVisibility(View.GONE);
                                cv_utility_info.setVisibility(View.GONE);
                            }
                        }
                        if (bd.getString("Type").equalsIgnoreCase("incometype")) {
                            et_income_type.setText(bd.getString("selecteditemvalue"));
                        }
                        if (bd.getString("Type").equalsIgnoreCase("frequency")) {
                            et_frequency.setText(bd.getString("selecteditemvalue"));
                        }
                        if (bd.getString("Type").equalsIgnoreCase("dwelling")) {
                            et_dwellingtype.setText(bd.getString("selecteditemvalue"));
                        }

                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Builds the form in three steps: look up the views, wire the listeners, then start the loader
     * tasks. Each step has its own try/catch, so a failure is only logged and the next step still
     * runs with whatever fields were already assigned. The submit listener is attached between the
     * second and third steps, outside any try block.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {



        View view = inflater.inflate(
                R.layout.energyefficiency_lowincome_register_fragment, container,
                false);

        try {
            // setDefaultVariables and findAlltexts come from the base class. findAlltexts is given
            // the whole inflated tree here and is called again on container just before returning.
            setDefaultVariables();
            globalvariables.findAlltexts((ViewGroup) view);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            rel_applicant_info = (RelativeLayout) view.findViewById(R.id.rel_applicant_info);
            rel_dwelling_info = (RelativeLayout) view.findViewById(R.id.rel_dwelling_info);
            rel_income_details = (RelativeLayout) view.findViewById(R.id.rel_income_details);
            rel_utility_info = (RelativeLayout) view.findViewById(R.id.rel_utility_info);

            ll_income_assistance = (LinearLayout) view.findViewById(R.id.ll_income_assistance);
            ll_subsidized_home = (LinearLayout) view.findViewById(R.id.ll_subsidized_home);
            ll_health_care = (LinearLayout) view.findViewById(R.id.ll_health_care);

            layOwnership = (LinearLayout) view.findViewById(R.id.layOwnership);

            rel_members = (RelativeLayout) view.findViewById(R.id.rel_members);

            rel_primary_fuel = (RelativeLayout) view.findViewById(R.id.rel_primary_fuel);
            rel_secondary_fuel = (RelativeLayout) view.findViewById(R.id.rel_secondary_fuel);

            rel_city = (RelativeLayout) view.findViewById(R.id.rel_city);
            rel_mailing_city = (RelativeLayout) view.findViewById(R.id.rel_mcity);

            rel_state = (RelativeLayout) view.findViewById(R.id.rel_state);
            rel_mailing_state = (RelativeLayout) view.findViewById(R.id.rel_mstate);

            rel_country = (RelativeLayout) view.findViewById(R.id.rel_country);
            rel_mailing_country = (RelativeLayout) view.findViewById(R.id.rel_mcountry);

            rel_unearned_income = (RelativeLayout) view.findViewById(R.id.rel_unearned_income);
            rel_income_type = (RelativeLayout) view.findViewById(R.id.rel_income_type);
            rel_frequency = (RelativeLayout) view.findViewById(R.id.rel_frequency);

            rel_dwelling_type = (RelativeLayout) view.findViewById(R.id.rel_dwelling_type);
            rel_earned_income = (RelativeLayout) view.findViewById(R.id.rel_earned_income);

            rel_unearned_income_hide_Show = (LinearLayout) view.findViewById(R.id.rel_unearned_income_hide_Show);


            cv_applicant_info = (RelativeLayout) view.findViewById(R.id.cv_applicant_info);
            cv_dwelling_info = (RelativeLayout) view.findViewById(R.id.cv_dwelling_info);
            cv_income_details = (RelativeLayout) view.findViewById(R.id.cv_income_details);
            cv_utility_info = (RelativeLayout) view.findViewById(R.id.cv_utility_info);

            btn_applicant_info = (TextAwesome) view.findViewById(R.id.btn_applicant_info);
            btn_dwelling_info = (TextAwesome) view.findViewById(R.id.btn_dwelling_info);
            btn_income_info = (TextAwesome) view.findViewById(R.id.btn_income_info);
            btn_utility_info = (TextAwesome) view.findViewById(R.id.btn_utility_info);

            // Looked up on the Activity rather than on this fragment's view, because it belongs to
            // the host layout. It is hidden further down so this screen shows no search icon.
            iv_searchicon = (TextView) getActivity().findViewById(R.id.iv_searchicon);

            et_ownership = (TextView) view.findViewById(R.id.et_ownership);
            et_subsidy_home = (EditText) view.findViewById(R.id.et_subsidy_home);
            et_low_income = (EditText) view.findViewById(R.id.et_low_income);
            et_residal_healthcare = (EditText) view.findViewById(R.id.et_residal_healthcare);

            et_pri_heat_fuel = (EditText) view.findViewById(R.id.et_pri_heat_fuel);
            et_pri_heat_fuel_supplier_name = (EditText) view.findViewById(R.id.et_pri_heat_fuel_supplier_name);
            et_pri_heat_fuel_accnt = (EditText) view.findViewById(R.id.et_pri_heat_fuel_accnt);

            et_address_line_1 = (EditText) view.findViewById(R.id.et_address_line_1);
            et_address_line_2 = (EditText) view.findViewById(R.id.et_address_line_2);
            et_zip_code = (EditText) view.findViewById(R.id.et_zip_code);
            et_city = (EditText) view.findViewById(R.id.et_city);
            et_state = (EditText) view.findViewById(R.id.et_state);
            et_country = (EditText) view.findViewById(R.id.et_country);

            et_mailing_address_line_1 = (EditText) view.findViewById(R.id.et_mailing_address_line_1);
            et_mailing_address_line_2 = (EditText) view.findViewById(R.id.et_mailing_address_line_2);
            et_mailing_zip_code = (EditText) view.findViewById(R.id.et_mailing_zip_code);
            et_mailing_city = (EditText) view.findViewById(R.id.et_mailing_city);
            et_mailing_state = (EditText) view.findViewById(R.id.et_mailing_state);
            et_mailing_country = (EditText) view.findViewById(R.id.et_mailing_country);

            et_phone_number = (EditText) view.findViewById(R.id.et_phone_number);
            et_alternate_number = (EditText) view.findViewById(R.id.et_alternate_number);
            et_emailid = (EditText) view.findViewById(R.id.et_emailid);
            et_dwellingtype = (EditText) view.findViewById(R.id.et_dwellingtype);
            et_landlord_name = (EditText) view.findViewById(R.id.et_landlord_name);
            et_landlord_mobileno = (EditText) view.findViewById(R.id.et_landlord_mobileno);
            et_landlord_address = (EditText) view.findViewById(R.id.et_landlord_address);
            et_subsidy_home = (EditText) view.findViewById(R.id.et_subsidy_home);
            et_low_income = (EditText) view.findViewById(R.id.et_low_income);
            et_residal_healthcare = (EditText) view.findViewById(R.id.et_residal_healthcare);

            et_source_unearned_income = (EditText) view.findViewById(R.id.et_source_unearned_income);
            et_income_type = (EditText) view.findViewById(R.id.et_income_type);
            et_person_receiving = (EditText) view.findViewById(R.id.et_person_receiving);
            et_gross_amt = (EditText) view.findViewById(R.id.et_gross_amt);
            et_frequency = (EditText) view.findViewById(R.id.et_frequency);

            et_pri_heat_fuel = (EditText) view.findViewById(R.id.et_pri_heat_fuel);
            et_pri_heat_fuel_supplier_name = (EditText) view.findViewById(R.id.et_pri_heat_fuel_supplier_name);
            et_pri_heat_fuel_accnt = (EditText) view.findViewById(R.id.et_pri_heat_fuel_accnt);

            et_sec_heat_fuel = (EditText) view.findViewById(R.id.et_sec_heat_fuel);
            et_sec_heat_fuel_supplier_name = (EditText) view.findViewById(R.id.et_sec_heat_fuel_supplier_name);
            et_sec_heat_fuel_accnt = (EditText) view.findViewById(R.id.et_sec_heat_fuel_accnt);

            // The checkbox id in the layout is cb_mailling_address, spelled that way; the field
            // name differs from it.
            cb_same_moving_addr = (CheckBox) view.findViewById(R.id.cb_mailling_address);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Copies a snapshot. Checking the box copies the home fields as they are at that
            // moment, and later edits to the home address are not mirrored. Unchecking clears all
            // six mailing fields, including values prefilled from the server.
            cb_same_moving_addr.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        et_mailing_address_line_1.setText(et_address_line_1.getText().toString());
                        et_mailing_address_line_2.setText(et_address_line_2.getText().toString());

                        et_mailing_country.setText(et_country.getText().toString());
                        et_mailing_state.setText(et_state.getText().toString());
                        et_mailing_zip_code.setText(et_zip_code.getText().toString());
                        et_mailing_city.setText(et_city.getText().toString());
                    }
                    // Uses a separate if rather than else, but isChecked is a boolean, so exactly
                    // one branch runs per change.
                    if (!isChecked) {
                        et_mailing_address_line_1.setText("");
                        et_mailing_address_line_2.setText("");

                        et_mailing_country.setText("");
                        et_mailing_state.setText("");
                        et_mailing_zip_code.setText("");
                        et_mailing_city.setText("");
                    }
                }
            });


            iv_searchicon.setVisibility(View.GONE);

            // Each TextWatcher instance is bound to one EditText, so the two phone fields get
            // separate PhoneNumberAddHyphenFilter objects. Both are also triggered when
            // GetHouseholdInfoTask later calls setText on these fields.
            et_phone_number.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6,
                    et_phone_number, getActivity()));
            et_alternate_number.addTextChangedListener(new PhoneNumberAddHyphenFilter(3, 6,
                    et_alternate_number, getActivity()));


            bt_submit = (Button) view.findViewById(R.id.bt_submit);
            // The button text is looked up in DBNew rather than taken from the string resource
            // directly, so it follows languageCode like the other labels.
            bt_submit.setText(DBNew.getLabelText(
                    getString(R.string.Common_Submit), languageCode));


            // The ownership row opens the renter/owner popup, anchored as a drop-down under the
            // row that was tapped.
            layOwnership.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopup(v);
                }
            });
            rel_earned_income.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The earned-income row goes to its own sub-screen callback instead of the
                    // generic option callback, and passes frequencyList along.
                    mCallback.lowIncome_Sources_Fragment_Selected(frequencyList);
                }
            });
            rel_unearned_income.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // unearnedincome, incometype, healthcare, subsidizedhome and incomeassistance
                    // pass a null list. setUIArguments handles each of these keys when a value is
                    // set.
                    mCallback.lowIncome_register_option_selected("unearnedincome", null);
                }
            });
            rel_income_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.lowIncome_register_option_selected("incometype", null);
                }
            });
            rel_frequency.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If GetFrequencyOfPayment has not finished yet, the null frequencyList is
                    // passed through unchanged.
                    mCallback.lowIncome_register_option_selected("frequency", frequencyList);
                }
            });
            rel_dwelling_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes dwellingList, which is null before GetDwellingInfo completes. The
                    // chosen name is turned into a dwelling ID only at submit.
                    mCallback.lowIncome_register_option_selected("dwelling", dwellingList);
                }
            });

            rel_primary_fuel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Primary and secondary fuels use separate lists, each filled by its own task;
                    // the keys tell setUIArguments which field to fill.
                    mCallback.lowIncome_register_option_selected("primaryfuel", PrimaryFuels);
                }
            });
            rel_secondary_fuel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.lowIncome_register_option_selected("secondaryfuel", SecondaryFuels);
                }
            });

            ll_health_care.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.lowIncome_register_option_selected("healthcare", null);
                }
            });
            ll_subsidized_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.lowIncome_register_option_selected("subsidizedhome", null);
                }
            });
            ll_income_assistance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.lowIncome_register_option_selected("incomeassistance", null);
                }
            });

            /*CITY,STATE,COUNTRY*/
            rel_city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The home and mailing rows share cityList, stateList and countryList. Only
                    // the key differs, and it decides which field setUIArguments writes.
                    mCallback.lowIncome_register_option_selected("city", cityList);
                }
            });
            rel_mailing_city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.lowIncome_register_option_selected("mcity", cityList);
                }
            });

            rel_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.lowIncome_register_option_selected("state", stateList);
                }
            });
            rel_mailing_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.lowIncome_register_option_selected("mstate", stateList);
                }
            });


            rel_country.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.lowIncome_register_option_selected("country", countryList);
                }
            });
            rel_mailing_country.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.lowIncome_register_option_selected("mcountry", countryList);
                }
            });


            // The section toggles use isShown(), which is false if the content or any ancestor is
            // not visible. Tapping a header flips its content between GONE and VISIBLE and sets
            // the plus or minus glyph to match.
            rel_applicant_info.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        if (cv_applicant_info.isShown()) {
                            cv_applicant_info.setVisibility(View.GONE);
                            btn_applicant_info.setText(getResources().getString(R.string.scm_updated_plus_icon));
                        } else {
                            cv_applicant_info.setVisibility(View.VISIBLE);
                            btn_applicant_info.setText(getResources().getString(R.string.scm_updated_minus_icon));
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            rel_dwelling_info.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        if (cv_dwelling_info.isShown()) {
                            cv_dwelling_info.setVisibility(View.GONE);
                            btn_dwelling_info.setText(getResources().getString(R.string.scm_updated_plus_icon));
                        } else {
                            cv_dwelling_info.setVisibility(View.VISIBLE);
                            btn_dwelling_info.setText(getResources().getString(R.string.scm_updated_minus_icon));
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            rel_income_details.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        if (cv_income_details.isShown()) {
                            cv_income_details.setVisibility(View.GONE);
                            btn_income_info.setText(getResources().getString(R.string.scm_updated_plus_icon));
                        } else {
                            btn_income_info.setText(getResources().getString(R.string.scm_updated_minus_icon));
                            cv_income_details.setVisibility(View.VISIBLE);
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The utility header itself can be hidden by the unearned-income answer and cannot be
            // tapped while hidden. Whenever that answer changes, both the header and its content
            // are set visible or gone again.
            rel_utility_info.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        if (cv_utility_info.isShown()) {
                            cv_utility_info.setVisibility(View.GONE);
                            btn_utility_info.setText(getResources().getString(R.string.scm_updated_plus_icon));
                        } else {
                            btn_utility_info.setText(getResources().getString(R.string.scm_updated_minus_icon));
                            cv_utility_info.setVisibility(View.VISIBLE);
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

            rel_members.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the members sub-screen with no arguments. Members entered there reach
                    // this fragment only through the static MembersList.
                    mCallback.lowIncome_Members_Fragment_Selected();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Validation counts the empty required fields in a fixed order and remembers the last one
        // that failed. Two or more empty fields give one generic message; exactly one focuses that
        // field and shows its own message. For example, if only the zip code is empty, errorFlag
        // is 1 and the zip field gets focus. If both zip and city are empty, errorFlag is 2 and
        // the Efficiency_payment_span_msg label is shown.
        bt_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    int errorFlag = 0;
                    String EmptyErrorMessage = "";
                    View focusView = null;

                    // Only these thirteen fields are required. Mailing address, phone numbers,
                    // email, landlord, dwelling type, unearned income and secondary-fuel fields
                    // may all be left empty.
                    if (et_address_line_1.getText().toString().equalsIgnoreCase("")) {
                        errorFlag++;
                        focusView = et_address_line_1;
                        EmptyErrorMessage = DBNew.getErrorMessageText(getString(R.string.MyAccount_Address_AddrsLine1), languageCode);
                    }
                    if (et_address_line_2.getText().toString().equalsIgnoreCase("")) {
                        errorFlag++;
                        focusView = et_address_line_2;
                        EmptyErrorMessage = DBNew.getErrorMessageText(getString(R.string.MyAccount_Address_AddrsLine2), languageCode);
                    }
                    if (et_zip_code.getText().toString().equalsIgnoreCase("")) {
                        errorFlag++;
                        focusView = et_zip_code;
                        EmptyErrorMessage = DBNew.getErrorMessageText(getString(R.string.MyAccount_Address_Zip), languageCode);
                    }
                    if (et_city.getText().toString().equalsIgnoreCase("")) {
                        errorFlag++;
                        focusView = et_city;
                        EmptyErrorMessage = DBNew.getErrorMessageText(getString(R.string.MyAccount_Address_City), languageCode);
                    }
                    if (et_state.getText().toString().equalsIgnoreCase("")) {
                        errorFlag++;
                        focusView = et_state;
                        EmptyErrorMessage = DBNew.getErrorMessageText(getString(R.string.OTP_State), languageCode);
                    }
                    if (et_country.getText().toString().equalsIgnoreCase("")) {
                        errorFlag++;
                        focusView = et_country;
                        EmptyErrorMessage = DBNew.getErrorMessageText(getString(R.string.MyAccount_Address_Country), languageCode);
                    }
                    // The ownership check reads the TextView set by the popup or by the household
                    // data. Choosing either option in the popup satisfies it.
                    if (et_ownership.getText().toString().equalsIgnoreCase("")) {
                        errorFlag++;
                        focusView = et_ownership;
                        EmptyErrorMessage = DBNew.getErrorMessageText(getString(R.string.Efficiency_ownership), languageCode);
                    }
                    if (et_subsidy_home.getText().toString().equalsIgnoreCase("")) {
                        errorFlag++;
                        focusView = et_subsidy_home;
                        EmptyErrorMessage = DBNew.getErrorMessageText(getString(R.string.Efficiency_low_income_included), languageCode);
                    }
                    if (et_low_income.getText().toString().equalsIgnoreCase("")) {
                        errorFlag++;
                        focusView = et_low_income;
                        EmptyErrorMessage = DBNew.getErrorMessageText(getString(R.string.Efficiency_income_rental_assis), languageCode);
                    }
                    if (et_residal_healthcare.getText().toString().equalsIgnoreCase("")) {
                        errorFlag++;
                        focusView = et_residal_healthcare;
                        EmptyErrorMessage = DBNew.getErrorMessageText(getString(R.string.Efficiency_health_care), languageCode);
                    }
                    if (et_pri_heat_fuel.getText().toString().equalsIgnoreCase("")) {
                        errorFlag++;
                        focusView = et_pri_heat_fuel;
                        EmptyErrorMessage = DBNew.getErrorMessageText(getString(R.string.Efficiency_low_income_fuel_type), languageCode);
                    }
                    if (et_pri_heat_fuel_supplier_name.getText().toString().equalsIgnoreCase("")) {
                        errorFlag++;
                        focusView = et_pri_heat_fuel_supplier_name;
                        EmptyErrorMessage = DBNew.getErrorMessageText(getString(R.string.Efficiency_fuel_supplier), languageCode);
                    }
                    if (et_pri_heat_fuel_accnt.getText().toString().equalsIgnoreCase("")) {
                        errorFlag++;
                        focusView = et_pri_heat_fuel_accnt;
                        EmptyErrorMessage = DBNew.getErrorMessageText(getString(R.string.Efficiency_fuel_heating), languageCode);
                    }

                    // When several fields are empty, none is focused and no field-specific text is
                    // shown; only the count matters.
                    if (errorFlag > 1) {
                        String message = DBNew.getLabelText(
                                getString(R.string.Efficiency_payment_span_msg),
                                languageCode);

                        alertmessage(message);

                    } else if (errorFlag == 1) {
                        // focusView is assigned every time errorFlag is incremented, so it is
                        // non-null in this branch.
                        focusView.requestFocus();
                        alertmessage("" + EmptyErrorMessage);
                    } else {

                        /* Submit Register */

                        LowIncome_Register_dataset mLowIncome_Register_dataset = new LowIncome_Register_dataset();

                        // "" + applicant_id turns the int into text; for example, 0 before the
                        // household data loads becomes "0".
                        mLowIncome_Register_dataset.setApplicantId("" + applicant_id);
                        mLowIncome_Register_dataset.setHomeAddressLine1(et_address_line_1.getText().toString());
                        mLowIncome_Register_dataset.setHomeAddressLine2(et_address_line_2.getText().toString());
                        mLowIncome_Register_dataset.setHomeZipCode(et_zip_code.getText().toString());

                        // The mailing fields are copied even when empty, because validation does
                        // not cover them.
                        mLowIncome_Register_dataset.setMailingAddressLine1(et_mailing_address_line_1.getText().toString());
                        mLowIncome_Register_dataset.setMailingAddressLine2(et_mailing_address_line_2.getText().toString());
                        mLowIncome_Register_dataset.setMailingZipCode(et_mailing_zip_code.getText().toString());

                        // Phone numbers are sent as they appear in the fields, including any
                        // characters the hyphen filter inserted.
                        mLowIncome_Register_dataset.setPhoneNumber(et_phone_number.getText().toString());
                        mLowIncome_Register_dataset.setAlternateNumber(et_alternate_number.getText().toString());
                        mLowIncome_Register_dataset.setEmailID(et_emailid.getText().toString());

                        mLowIncome_Register_dataset.setLandlordsName(et_landlord_name.getText().toString());
                        mLowIncome_Register_dataset.setLandlordsMobileNo(et_landlord_mobileno.getText().toString());
                        mLowIncome_Register_dataset.setLandlordAddress(et_landlord_address.getText().toString());

                        mLowIncome_Register_dataset.setPrimaryFuelSupplierName(et_pri_heat_fuel_supplier_name.getText().toString());
                        mLowIncome_Register_dataset.setPrimaryFuelAccount(et_pri_heat_fuel_accnt.getText().toString());
                        mLowIncome_Register_dataset.setSecondaryFuelSupplierName(et_sec_heat_fuel_supplier_name.getText().toString());
                        mLowIncome_Register_dataset.setSecondaryFuelAccount(et_sec_heat_fuel_accnt.getText().toString());

                        // City, state and country IDs come from matching the displayed names,
                        // case-insensitively, against the lists loaded by
                        // GetCityStateAndCountryTask. The last match wins, and if nothing matches
                        // the field stays unset. If a list is still null, a message is shown and
                        // nothing is submitted.
                        if (cityList == null || stateList == null || countryList == null || dwellingList == null
                                || PrimaryFuels == null || SecondaryFuels == null) {
                            // Reuses the please-wait label as the message. The dataset built so
                            // far is discarded, and pressing Submit again after the lists arrive
                            // builds it from scratch.
                            alertmessage(DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
                            return;
                        }
                        // One pass tests every entry against both the home name and the mailing
                        // name. If the checkbox copied the home address, both lookups therefore
                        // resolve to the same ID.
                        for (int i = 0; i < cityList.size(); i++) {
                            if (cityList.get(i).getObjectName().equalsIgnoreCase(et_city.getText().toString())) {
                                mLowIncome_Register_dataset.setHomeCity(cityList.get(i).getObjectID());
                            }
                            if (cityList.get(i).getObjectName().equalsIgnoreCase(et_mailing_city.getText().toString())) {
                                mLowIncome_Register_dataset.setMailingCity(cityList.get(i).getObjectID());
                            }
                        }
                        // stateList entries are named by StateCode, so a state field is matched
                        // only when it shows the code, ignoring case.
                        for (int i = 0; i < stateList.size(); i++) {
                            if (stateList.get(i).getObjectName().equalsIgnoreCase(et_state.getText().toString())) {
                                mLowIncome_Register_dataset.setHomeState(stateList.get(i).getObjectID());
                            }
                            if (stateList.get(i).getObjectName().equalsIgnoreCase(et_mailing_state.getText().toString())) {
                                mLowIncome_Register_dataset.setMailingState(stateList.get(i).getObjectID());
                            }
                        }
                        for (int i = 0; i < countryList.size(); i++) {
                            if (countryList.get(i).getObjectName().equalsIgnoreCase(et_country.getText().toString())) {
                                mLowIncome_Register_dataset.setHomeCountry(countryList.get(i).getObjectID());
                            }
                            if (countryList.get(i).getObjectName().equalsIgnoreCase(et_mailing_country.getText().toString())) {
                                mLowIncome_Register_dataset.setMailingCountry(countryList.get(i).getObjectID());
                            }
                        }

                        // Dwelling type is not a required field, so an empty et_dwellingtype
                        // usually matches nothing.
                        for (int i = 0; i < dwellingList.size(); i++) {
                            if (dwellingList.get(i).getObjectName().equalsIgnoreCase(et_dwellingtype.getText().toString())) {
                                // If no dwelling name matches, DwellingType is never set.
                                mLowIncome_Register_dataset.setDwellingType(dwellingList.get(i).getObjectID());
                            }
                        }
                        // Ownership is sent as the id set by the popup or loaded from
                        // Dwellinginfo: renter "2", otherwise "1".
                        if (owner_id == 2) {
                            // For example, tapping the renter option sets owner_id to 2 and sends
                            // "2". Tapping owner (1), or never choosing (0), sends "1".
                            mLowIncome_Register_dataset.setDwellOwnership("2");
                        } else {
                            mLowIncome_Register_dataset.setDwellOwnership("1");
                        }

                        // The yes/no rows send "True" only when their text equals the localized
                        // yes label, ignoring case. Anything else, including the Common_No label,
                        // becomes "False".
                        if (et_subsidy_home.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode))) {
                            mLowIncome_Register_dataset.setIsIncludeElec("True");
                        } else {
                            mLowIncome_Register_dataset.setIsIncludeElec("False");
                        }

                        if (et_low_income.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode))) {
                            mLowIncome_Register_dataset.setIsLowincomeAssist("True");
                        } else {
                            mLowIncome_Register_dataset.setIsLowincomeAssist("False");
                        }

                        if (et_residal_healthcare.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode))) {
                            mLowIncome_Register_dataset.setIsResidentHCare("True");
                        } else {
                            mLowIncome_Register_dataset.setIsResidentHCare("False");
                        }

                        // Fuel types are matched by name, like the address lists. The secondary
                        // fuel is optional, so an empty et_sec_heat_fuel matches only an entry
                        // whose FuelName came back empty; otherwise SecondaryFuelTypeID is left
                        // unset.
                        for (int i = 0; i < PrimaryFuels.size(); i++) {
                            if (PrimaryFuels.get(i).getObjectName().equalsIgnoreCase(et_pri_heat_fuel.getText().toString())) {
                                mLowIncome_Register_dataset.setPrimaryFuelTypeID(PrimaryFuels.get(i).getObjectID());
                            }
                        }
                        for (int i = 0; i < SecondaryFuels.size(); i++) {
                            if (SecondaryFuels.get(i).getObjectName().equalsIgnoreCase(et_sec_heat_fuel.getText().toString())) {
                                mLowIncome_Register_dataset.setSecondaryFuelTypeID(SecondaryFuels.get(i).getObjectID());
                            }
                        }

                        // applicationContext has to be set before execute, because onPreExecute
                        // uses it to show the progress dialog.
                        LowIncomeRegisterTask mLowIncomeRegisterTask = new LowIncomeRegisterTask();
                        mLowIncomeRegisterTask.applicationContext = getActivity();
                        mLowIncomeRegisterTask.execute(mLowIncome_Register_dataset);

                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        });


        // The loader tasks start only when there is a network connection. Without one the lists
        // stay null and every submit stops at the please-wait message. With the platform's default
        // serial executor, these tasks run one after another on a shared background thread in the
        // order started, and each shows its own progress dialog.
        try {
            if (globalvariables.haveNetworkConnection(getActivity())) {
                // The household prefill writes only text fields and the member, source and ID
                // fields, so it does not depend on the lists that the later tasks load.
                GetHouseholdInfoTask mGetHouseholdInfoTask = new GetHouseholdInfoTask();
                mGetHouseholdInfoTask.applicationContext = getActivity();
                mGetHouseholdInfoTask.execute();

                GetPrimaryFuelTask primaryfueltask = new GetPrimaryFuelTask();
                primaryfueltask.applicationContext = getActivity();
                primaryfueltask.execute();

                GetSecondaryFuelTask secondaryfueltask = new GetSecondaryFuelTask();
                secondaryfueltask.applicationContext = getActivity();
                secondaryfueltask.execute();

                GetCityStateAndCountryTask mGetCityStateAndCountryTask = new GetCityStateAndCountryTask();
                mGetCityStateAndCountryTask.applicationContext = getActivity();
                mGetCityStateAndCountryTask.execute();

                GetDwellingInfo mGetDwellingInfo = new GetDwellingInfo();
                mGetDwellingInfo.applicationContext = getActivity();
                mGetDwellingInfo.execute();

                GetFrequencyOfPayment mGetFrequencyOfPayment = new GetFrequencyOfPayment();
                mGetFrequencyOfPayment.applicationContext = getActivity();
                mGetFrequencyOfPayment.execute();

            } else {
                globalvariables.Networkalertmessage(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // findAlltexts also runs on container, the parent the new view will be attached to; the
        // view itself is not yet part of it at this point.
        globalvariables.findAlltexts(container);
        return view;

    }


    /**
     * Loads the saved application for the default account number and session code, and spreads it
     * over the form fields, the ID fields and the two sibling static lists. doInBackground only
     * stores the response in result. onPostExecute does all parsing and view updates on the UI
     * thread. If the call throws, result stays "" and onPostExecute only closes the dialog.
     */
    private class GetHouseholdInfoTask extends AsyncTask<String, Void, String> {

        private ProgressDialog progressdialog;
        String result = "";
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {

            try {
                progressdialog = ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                result = WebServicesPost.gethouseholdinfo(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), sharedpref.loadPreferences("sessioncode"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            try {
                progressdialog.cancel();
                // The response is nested: the value under
                // GetApplicantHouseholdInformationMobResult is a JSON array held as a string, so
                // it is parsed a second time.
                if (result != null && result.length() > 0) {

                    JSONObject jsonarray_Obj = new JSONObject(result);

                    String getdata = jsonarray_Obj.optString("GetApplicantHouseholdInformationMobResult");
                    JSONArray json = new JSONArray(getdata);
                    if (json != null && json.length() > 0) {

                        // Each array element may carry any of six sections, and each section is
                        // again a JSON array held as a string. optString returns "" for a missing
                        // key, so absent sections are skipped. Any parse error, including a
                        // non-numeric ID given to parseInt, jumps to the outer catch and skips the
                        // rest of the response.
                        for (int i = 0; i < json.length(); i++) {


                            // Members are loaded only while the static MembersList is still null.
                            // A later run, such as the reload after a successful submit, therefore
                            // leaves an existing list untouched. An empty Familyinfo array also
                            // leaves it null.
                            if (json.getJSONObject(i).optString("Familyinfo") != null && !json.getJSONObject(i).optString("Familyinfo").equalsIgnoreCase("")
                                    && EnergyEfficiency_LowIncome_Members_Fragment.MembersList == null) {

                                String family = json.getJSONObject(i).optString("Familyinfo");

                                JSONArray familyjson = new JSONArray(family);

                                if (familyjson.length() > 0) {
                                    // A new list is assigned before the loop, so a parse error
                                    // part-way through leaves a non-null list holding the members
                                    // read so far.
                                    EnergyEfficiency_LowIncome_Members_Fragment.MembersList = new ArrayList<LowIncome_Members_Dataset>();
                                    for (int j = 0; j < familyjson.length(); j++) {

                                        LowIncome_Members_Dataset mLowIncome_Members_Dataset = new LowIncome_Members_Dataset();

                                        JSONObject jsonobj = familyjson.getJSONObject(j);
                                        // Keys that are missing or empty are not passed to the
                                        // setters. convertMemberStringToXML omits any element
                                        // whose getter returns null.
                                        if (jsonobj.optString("FirstName") != null && !jsonobj.optString("FirstName").equalsIgnoreCase("")) {
                                            mLowIncome_Members_Dataset.setFirstName(jsonobj.optString("FirstName"));
                                        }
                                        if (jsonobj.optString("MiddleName") != null && !jsonobj.optString("MiddleName").equalsIgnoreCase("")) {
                                            mLowIncome_Members_Dataset.setMiddleName(jsonobj.optString("MiddleName"));
                                        }
                                        if (jsonobj.optString("LastName") != null && !jsonobj.optString("LastName").equalsIgnoreCase("")) {
                                            mLowIncome_Members_Dataset.setLastName(jsonobj.optString("LastName"));
                                        }
                                        if (jsonobj.optString("RelationshipToYou") != null && !jsonobj.optString("RelationshipToYou").equalsIgnoreCase("")) {
                                            mLowIncome_Members_Dataset.setRelationshipToYou(jsonobj.optString("RelationshipToYou"));
                                        }
                                        if (jsonobj.optString("DateOfBirth") != null && !jsonobj.optString("DateOfBirth").equalsIgnoreCase("")) {
                                            mLowIncome_Members_Dataset.setDateOfBirth(jsonobj.optString("DateOfBirth"));
                                        }
                                        if (jsonobj.optString("SocialSecurityNumber") != null && !jsonobj.optString("SocialSecurityNumber").equalsIgnoreCase("")) {
                                            mLowIncome_Members_Dataset.setSocialSecurityNumber(jsonobj.optString("SocialSecurityNumber"));
                                        }
                                        // Citizen, sex and disability are stored as their _Desc
                                        // texts. convertMemberStringToXML turns them back into
                                        // True/False and 1/2 by comparing with localized labels.
                                        if (jsonobj.optString("Citizen_Desc") != null && !jsonobj.optString("Citizen_Desc").equalsIgnoreCase("")) {
                                            mLowIncome_Members_Dataset.setCitizen(jsonobj.optString("Citizen_Desc"));
                                        }
                                        if (jsonobj.optString("Sex_Desc") != null && !jsonobj.optString("Sex_Desc").equalsIgnoreCase("")) {
                                            mLowIncome_Members_Dataset.setSex(jsonobj.optString("Sex_Desc"));
                                        }
                                        if (jsonobj.optString("ISDisable_Desc") != null && !jsonobj.optString("ISDisable_Desc").equalsIgnoreCase("")) {
                                            mLowIncome_Members_Dataset.setISDisable(jsonobj.optString("ISDisable_Desc"));
                                        }
                                        EnergyEfficiency_LowIncome_Members_Fragment.MembersList.add(mLowIncome_Members_Dataset);
                                    }

                                }

                            }

                            // The static SourcesList follows the same rule as the members: it is
                            // filled only while it is null and the section has entries.
                            if (json.getJSONObject(i).optString("Earninfo") != null && !json.getJSONObject(i).optString("Earninfo").equalsIgnoreCase("")
                                    && EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList == null) {
                                String earnedinfo = json.getJSONObject(i).optString("Earninfo");

                                JSONArray earnarray = new JSONArray(earnedinfo);

                                if (earnarray.length() > 0) {
                                    EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList = new ArrayList<LowIncome_Sources_Dataset>();
                                    for (int k = 0; k < earnarray.length(); k++) {

                                        LowIncome_Sources_Dataset mLowIncome_Sources_Dataset = new LowIncome_Sources_Dataset();
                                        JSONObject jsonobj1 = earnarray.getJSONObject(k);
                                        if (jsonobj1.optString("NameOfPerson") != null && !jsonobj1.optString("NameOfPerson").equalsIgnoreCase("")) {
                                            mLowIncome_Sources_Dataset.setPersonName(jsonobj1.optString("NameOfPerson"));
                                        }
                                        if (jsonobj1.optString("Employer") != null && !jsonobj1.optString("Employer").equalsIgnoreCase("")) {
                                            mLowIncome_Sources_Dataset.setEmployer(jsonobj1.optString("Employer"));
                                        }
                                        if (jsonobj1.optString("DateOfHire") != null && !jsonobj1.optString("DateOfHire").equalsIgnoreCase("")) {
                                            mLowIncome_Sources_Dataset.setDateOfHire(jsonobj1.optString("DateOfHire"));
                                        }
                                        if (jsonobj1.optString("TypeOfWork") != null && !jsonobj1.optString("TypeOfWork").equalsIgnoreCase("")) {
                                            mLowIncome_Sources_Dataset.setTypeOfWork(jsonobj1.optString("TypeOfWork"));
                                        }
                                        if (jsonobj1.optString("GrossPerCheck") != null && !jsonobj1.optString("GrossPerCheck").equalsIgnoreCase("")) {
                                            mLowIncome_Sources_Dataset.setGrossPay(jsonobj1.optString("GrossPerCheck"));
                                        }
                                        // The pay frequency is kept as its description.
                                        // convertSourcesStringToXML maps it back to an ID through
                                        // frequencyList, so it only takes effect once that list is
                                        // loaded.
                                        if (jsonobj1.optString("OftenPaid_Desc") != null && !jsonobj1.optString("OftenPaid_Desc").equalsIgnoreCase("")) {
                                            mLowIncome_Sources_Dataset.setHowOftenPaid(jsonobj1.optString("OftenPaid_Desc"));
                                        }
                                        EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList.add(mLowIncome_Sources_Dataset);

                                    }


                                }

                            }
                            // Only the first address entry is used. A field is overwritten only
                            // when the server value is non-empty, so a blank value keeps whatever
                            // the field already holds.
                            if (json.getJSONObject(i).optString("Addressinfo") != null && !json.getJSONObject(i).optString("Addressinfo").equalsIgnoreCase("")) {

                                String address = json.getJSONObject(i).optString("Addressinfo");

                                JSONArray addressarray = new JSONArray(address);

                                if (addressarray.length() > 0) {
                                    JSONObject addressjosn = addressarray.getJSONObject(0);

                                    if (addressjosn.optString("HomeAddressLine1") != null && !addressjosn.optString("HomeAddressLine1").equalsIgnoreCase("")) {
                                        et_address_line_1.setText(addressjosn.optString("HomeAddressLine1"));
                                    }
                                    if (addressjosn.optString("HomeAddressLine2") != null && !addressjosn.optString("HomeAddressLine2").equalsIgnoreCase("")) {
                                        et_address_line_2.setText(addressjosn.optString("HomeAddressLine2"));
                                    }
                                    if (addressjosn.optString("HomeZipCode") != null && !addressjosn.optString("HomeZipCode").equalsIgnoreCase("")) {
                                        et_zip_code.setText(addressjosn.optString("HomeZipCode"));
                                    }


                                    if (addressjosn.optString("MailingAddressLine1") != null && !addressjosn.optString("MailingAddressLine1").equalsIgnoreCase("")) {
                                        et_mailing_address_line_1.setText(addressjosn.optString("MailingAddressLine1"));
                                    }
                                    if (addressjosn.optString("MailingAddressLine2") != null && !addressjosn.optString("MailingAddressLine2").equalsIgnoreCase("")) {
                                        et_mailing_address_line_2.setText(addressjosn.optString("MailingAddressLine2"));
                                    }
                                    if (addressjosn.optString("MailingZipCode") != null && !addressjosn.optString("MailingZipCode").equalsIgnoreCase("")) {
                                        et_mailing_zip_code.setText(addressjosn.optString("MailingZipCode"));
                                    }


                                    // The numeric IDs are parsed with Integer.parseInt. A
                                    // non-numeric value throws and ends all further parsing
                                    // through the outer catch.
                                    if (addressjosn.optString("HomeCity") != null && !addressjosn.optString("HomeCity").equalsIgnoreCase("")) {
                                        city_id = Integer.parseInt(addressjosn.optString("HomeCity"));
                                    }
                                    if (addressjosn.optString("HomeState") != null && !addressjosn.optString("HomeState").equalsIgnoreCase("")) {
                                        state_id = Integer.parseInt(addressjosn.optString("HomeState"));
                                    }
                                    if (addressjosn.optString("HomeCountry") != null && !addressjosn.optString("HomeCountry").equalsIgnoreCase("")) {
                                        country_id = Integer.parseInt(addressjosn.optString("HomeCountry"));
                                    }


                                    if (addressjosn.optString("MailingCity") != null && !addressjosn.optString("MailingCity").equalsIgnoreCase("")) {
                                        mailcity_id = Integer.parseInt(addressjosn.optString("MailingCity"));
                                    }
                                    if (addressjosn.optString("MailingState") != null && !addressjosn.optString("MailingState").equalsIgnoreCase("")) {
                                        mailstate_id = Integer.parseInt(addressjosn.optString("MailingState"));
                                    }
                                    if (addressjosn.optString("MailingCountry") != null && !addressjosn.optString("MailingCountry").equalsIgnoreCase("")) {
                                        mailcountry_id = Integer.parseInt(addressjosn.optString("MailingCountry"));
                                    }


                                    // The city, state and country fields receive the _Desc texts.
                                    // At submit these texts must be found in cityList, stateList
                                    // and countryList for their IDs to be sent. For the state,
                                    // HomeState_Desc must therefore equal a StateCode, ignoring
                                    // case.
                                    if (addressjosn.optString("HomeCity_Desc") != null && !addressjosn.optString("HomeCity_Desc").equalsIgnoreCase("")) {
                                        et_city.setText(addressjosn.optString("HomeCity_Desc"));
                                    }
                                    if (addressjosn.optString("HomeState_Desc") != null && !addressjosn.optString("HomeState_Desc").equalsIgnoreCase("")) {
                                        et_state.setText(addressjosn.optString("HomeState_Desc"));
                                    }
                                    if (addressjosn.optString("HomeCountry_Desc") != null && !addressjosn.optString("HomeCountry_Desc").equalsIgnoreCase("")) {
                                        et_country.setText(addressjosn.optString("HomeCountry_Desc"));

                                    }
                                    if (addressjosn.optString("MailingCity_Desc") != null && !addressjosn.optString("MailingCity_Desc").equalsIgnoreCase("")) {
                                        et_mailing_city.setText(addressjosn.optString("MailingCity_Desc"));
                                    }
                                    if (addressjosn.optString("MailingState_Desc") != null && !addressjosn.optString("MailingState_Desc").equalsIgnoreCase("")) {
                                        et_mailing_state.setText(addressjosn.optString("MailingState_Desc"));
                                    }
                                    if (addressjosn.optString("MailingCountry_Desc") != null && !addressjosn.optString("MailingCountry_Desc").equalsIgnoreCase("")) {
                                        et_mailing_country.setText(addressjosn.optString("MailingCountry_Desc"));
                                    }

                                    // Stored phone numbers go through utilityFormatPhoneNumber
                                    // before being displayed.
                                    if (addressjosn.optString("PhoneNumber") != null && !addressjosn.optString("PhoneNumber").equalsIgnoreCase("")) {
                                        et_phone_number.setText(globalvariables.utilityFormatPhoneNumber(addressjosn.optString("PhoneNumber")));
                                    }
                                    if (addressjosn.optString("AlternateNumber") != null && !addressjosn.optString("AlternateNumber").equalsIgnoreCase("")) {
                                        et_alternate_number.setText(globalvariables.utilityFormatPhoneNumber(addressjosn.optString("AlternateNumber")));
                                    }
                                    if (addressjosn.optString("EmailID") != null && !addressjosn.optString("EmailID").equalsIgnoreCase("")) {
                                        et_emailid.setText(addressjosn.optString("EmailID"));
                                    }
                                }


                            }
                            if (json.getJSONObject(i).optString("Dwellinginfo") != null && !json.getJSONObject(i).optString("Dwellinginfo").equalsIgnoreCase("")) {

                                String dwellinginfo = json.getJSONObject(i).optString("Dwellinginfo");

                                JSONArray dwellingarray = new JSONArray(dwellinginfo);

                                if (dwellingarray.length() > 0) {
                                    // Only the first dwelling entry is read.
                                    JSONObject dwellingobj = dwellingarray.getJSONObject(0);

                                    if (dwellingobj.optString("ApplicantId") != null && !dwellingobj.optString("ApplicantId").equalsIgnoreCase("")) {
                                        // applicant_id and owner_id set here are read back by
                                        // submit. The ownership label and its ID therefore come
                                        // from the same record until the popup changes both.
                                        applicant_id = Integer.parseInt(dwellingobj.optString("ApplicantId"));
                                    }
                                    if (dwellingobj.optString("DwellingType") != null && !dwellingobj.optString("DwellingType").equalsIgnoreCase("")) {
                                        dwell_id = Integer.parseInt(dwellingobj.optString("DwellingType"));
                                    }
                                    if (dwellingobj.optString("DwellOwnership") != null && !dwellingobj.optString("DwellOwnership").equalsIgnoreCase("")) {
                                        owner_id = Integer.parseInt(dwellingobj.optString("DwellOwnership"));
                                    }

                                    if (dwellingobj.optString("DwellingType_Desc") != null && !dwellingobj.optString("DwellingType_Desc").equalsIgnoreCase("")) {
                                        et_dwellingtype.setText(dwellingobj.optString("DwellingType_Desc"));
                                    }
                                    if (dwellingobj.optString("DwellOwnership_Desc") != null && !dwellingobj.optString("DwellOwnership_Desc").equalsIgnoreCase("")) {
                                        et_ownership.setText(dwellingobj.optString("DwellOwnership_Desc"));
                                    }
                                    if (dwellingobj.optString("LandlordsName") != null && !dwellingobj.optString("LandlordsName").equalsIgnoreCase("")) {
                                        et_landlord_name.setText(dwellingobj.optString("LandlordsName"));
                                    }
                                    if (dwellingobj.optString("LandlordsMobileNo") != null && !dwellingobj.optString("LandlordsMobileNo").equalsIgnoreCase("")) {
                                        et_landlord_mobileno.setText(dwellingobj.optString("LandlordsMobileNo"));
                                    }
                                    if (dwellingobj.optString("LandlordAddress") != null && !dwellingobj.optString("LandlordAddress").equalsIgnoreCase("")) {
                                        et_landlord_address.setText(dwellingobj.optString("LandlordAddress"));
                                    }
                                    if (dwellingobj.optString("IsLowincomeAssist") != null && !dwellingobj.optString("IsLowincomeAssist").equalsIgnoreCase("")) {
                                        // Any value other than "true", case-insensitive, is shown
                                        // with the Common_No label.
                                        islowincomeassist = dwellingobj.optString("IsLowincomeAssist");
                                        if (dwellingobj.optString("IsLowincomeAssist").equalsIgnoreCase("true")) {
                                            et_low_income.setText(DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode));
                                        } else {
                                            et_low_income.setText(DBNew.getLabelText(getString(R.string.Common_No), languageCode));

                                        }

                                    }
                                    // IsIncludeElec follows the same mapping and is shown in the
                                    // subsidized-home field: "true" gives the localized yes label,
                                    // and anything else gives Common_No.
                                    if (dwellingobj.optString("IsIncludeElec") != null && !dwellingobj.optString("IsIncludeElec").equalsIgnoreCase("")) {
                                        isIncludeElec = dwellingobj.optString("IsIncludeElec");
                                        if (dwellingobj.optString("IsIncludeElec").equalsIgnoreCase("true")) {
                                            et_subsidy_home.setText(DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode));
                                        } else {
                                            et_subsidy_home.setText(DBNew.getLabelText(getString(R.string.Common_No), languageCode));
                                        }
                                    }
                                    // IsResidentHCare maps in the same way into the health-care
                                    // field.
                                    if (dwellingobj.optString("IsResidentHCare") != null && !dwellingobj.optString("IsResidentHCare").equalsIgnoreCase("")) {
                                        isHcare = dwellingobj.optString("IsResidentHCare");

                                        if (dwellingobj.optString("IsResidentHCare").equalsIgnoreCase("true")) {
                                            et_residal_healthcare.setText(DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode));
                                        } else {
                                            et_residal_healthcare.setText(DBNew.getLabelText(getString(R.string.Common_No), languageCode));
                                        }
                                    }
                                }

                            }

                            // Only the first unearned-income entry is read.
                            if (json.getJSONObject(i).optString("UnEarninfo") != null && !json.getJSONObject(i).optString("UnEarninfo").equalsIgnoreCase("")) {

                                String unearninfo = json.getJSONObject(i).optString("UnEarninfo");

                                JSONArray unearnarry = new JSONArray(unearninfo);

                                if (unearnarry.length() > 0) {
                                    JSONObject unearnobj = unearnarry.getJSONObject(0);

                                    if (unearnobj.optString("Frequency") != null && !unearnobj.optString("Frequency").equalsIgnoreCase("")) {
                                        frequency_id = Integer.parseInt(unearnobj.optString("Frequency"));
                                    }
                                    if (unearnobj.optString("Frequency_Desc") != null && !unearnobj.optString("Frequency_Desc").equalsIgnoreCase("")) {
                                        et_frequency.setText(unearnobj.optString("Frequency_Desc"));
                                    }
                                    if (unearnobj.optString("IsUnearnedSIncome") != null && !unearnobj.optString("IsUnearnedSIncome").equalsIgnoreCase("")) {
                                        isunearned = unearnobj.optString("IsUnearnedSIncome");
                                    }
                                    // Uses the same yes-label test as setUIArguments, so a
                                    // prefilled answer and a picked answer show or hide the same
                                    // three views.
                                    if (unearnobj.optString("IsUnearnedSIncome_Desc") != null && !unearnobj.optString("IsUnearnedSIncome_Desc").equalsIgnoreCase("")) {
                                        String isincome = unearnobj.optString("IsUnearnedSIncome_Desc");
                                        et_source_unearned_income.setText(isincome);
                                        if (isincome.equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode))) {
                                            rel_unearned_income_hide_Show.setVisibility(View.VISIBLE);
                                            rel_utility_info.setVisibility(View.VISIBLE);
                                            cv_utility_info.setVisibility(View.VISIBLE);
                                        } else {
                                            rel_unearned_income_hide_Show.setVisibility(View.GONE);
                                            rel_utility_info.setVisibility(View.GONE);
                                            cv_utility_info.setVisibility(View.GONE);
                                        }
                                    }
                                    // IncomeType is shown exactly as received.
                                    // convertUnearnedIncomeStringToXML finds a code only when this
                                    // text equals an incomeTypeArray entry.
                                    if (unearnobj.optString("IncomeType") != null && !unearnobj.optString("IncomeType").equalsIgnoreCase("")) {
                                        et_income_type.setText(unearnobj.optString("IncomeType"));
                                    }

                                    if (unearnobj.optString("PersonReceiving") != null && !unearnobj.optString("PersonReceiving").equalsIgnoreCase("")) {
                                        et_person_receiving.setText(unearnobj.optString("PersonReceiving"));
                                    }
                                    if (unearnobj.optString("GrossAmount") != null && !unearnobj.optString("GrossAmount").equalsIgnoreCase("")) {
                                        et_gross_amt.setText(unearnobj.optString("GrossAmount"));
                                    }
                                }


                            }
                            // Unlike the other sections, there is no length check here. An empty
                            // Fuelinfo array makes getJSONObject(0) throw, and the outer catch
                            // ends parsing.
                            if (json.getJSONObject(i).optString("Fuelinfo") != null && !json.getJSONObject(i).optString("Fuelinfo").equalsIgnoreCase("")) {

                                String fuelinfo = json.getJSONObject(i).optString("Fuelinfo");

                                JSONArray fuelarray = new JSONArray(fuelinfo);

                                JSONObject fuelobj = fuelarray.getJSONObject(0);
                                if (fuelobj.optString("PrimaryFuelType") != null && !fuelobj.optString("PrimaryFuelType").equalsIgnoreCase("")) {
                                    // The fuel fields show PrimaryFuelType and SecondaryFuelType
                                    // as text. Submit finds their IDs by matching this text
                                    // against PrimaryFuels and SecondaryFuels.
                                    et_pri_heat_fuel.setText(fuelobj.optString("PrimaryFuelType"));
                                }
                                if (fuelobj.optString("SecondaryFuelType") != null && !fuelobj.optString("SecondaryFuelType").equalsIgnoreCase("")) {
                                    et_sec_heat_fuel.setText(fuelobj.optString("SecondaryFuelType"));
                                }
                                if (fuelobj.optString("PrimaryFuelSupplierName") != null && !fuelobj.optString("PrimaryFuelSupplierName").equalsIgnoreCase("")) {
                                    et_pri_heat_fuel_supplier_name.setText(fuelobj.optString("PrimaryFuelSupplierName"));
                                }
                                if (fuelobj.optString("SecondaryFuelSupplierName") != null && !fuelobj.optString("SecondaryFuelSupplierName").equalsIgnoreCase("")) {
                                    et_sec_heat_fuel_supplier_name.setText(fuelobj.optString("SecondaryFuelSupplierName"));
                                }

                                if (fuelobj.optString("PrimaryFuelAccount") != null && !fuelobj.optString("PrimaryFuelAccount").equalsIgnoreCase("")) {
                                    et_pri_heat_fuel_accnt.setText(fuelobj.optString("PrimaryFuelAccount"));
                                }

                                if (fuelobj.optString("SecondaryFuelAccount") != null && !fuelobj.optString("SecondaryFuelAccount").equalsIgnoreCase("")) {
                                    et_sec_heat_fuel_accnt.setText(fuelobj.optString("SecondaryFuelAccount"));
                                }

                                if (fuelobj.optString("PrimaryFuelTypeID") != null && !fuelobj.optString("PrimaryFuelTypeID").equalsIgnoreCase("")) {
                                    primaryfuel_id = Integer.parseInt(fuelobj.optString("PrimaryFuelTypeID"));
                                }
                                if (fuelobj.optString("SecondaryFuelTypeID") != null && !fuelobj.optString("SecondaryFuelTypeID").equalsIgnoreCase("")) {
                                    secondaryfuel_id = Integer.parseInt(fuelobj.optString("SecondaryFuelTypeID"));
                                }
                            }
                        }


                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Loads the primary heating-fuel options into PrimaryFuels. A new list is assigned only when
     * the response is non-empty and before parsing starts, so a parse failure leaves an empty or
     * partly filled list instead of null, and submit then proceeds without a match.
     */
    private class GetPrimaryFuelTask extends AsyncTask<String, Void, String> {

        private ProgressDialog progressdialog;
        String result = "";
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(applicationContext, null,
                    DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
        }

        @Override
        protected String doInBackground(String... params) {
            result = WebServicesPost.getprimaryfueltype();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            try {
                progressdialog.cancel();
                if (result != null && result.length() > 0) {

                    PrimaryFuels = new ArrayList<LowIncome_Object_Dataset>();
                    JSONObject jsonarray_Obj = new JSONObject(result);

                    // The key GetPrimaryFuelTypeMobResult holds the array as a string. Each
                    // entry's FuelName becomes the display name and its ID the object ID.
                    String getdata = jsonarray_Obj.optString("GetPrimaryFuelTypeMobResult");
                    JSONArray json = new JSONArray(getdata);
                    if (json != null && json.length() > 0) {
                        for (int i = 0; i < json.length(); i++) {
                            LowIncome_Object_Dataset mLowIncome_object_dataset = new LowIncome_Object_Dataset();
                            // optString never returns null, so a missing FuelName or ID is stored
                            // as an empty string.
                            if (json.getJSONObject(i).optString("FuelName") != null) {
                                mLowIncome_object_dataset.setObjectName(json.getJSONObject(i).optString("FuelName"));
                            }
                            if (json.getJSONObject(i).optString("ID") != null) {
                                mLowIncome_object_dataset.setObjectID(json.getJSONObject(i).optString("ID"));
                            }
                            PrimaryFuels.add(mLowIncome_object_dataset);
                        }

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Same shape as GetPrimaryFuelTask, filling SecondaryFuels from the key
     * GetSecondryFuelTypeMobResult.
     */
    private class GetSecondaryFuelTask extends AsyncTask<String, Void, String> {

        private ProgressDialog progressdialog;
        String result = "";
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {

            try {

                progressdialog = ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {


                result = WebServicesPost.getsecondaryfueltype();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            try {
                progressdialog.cancel();
                if (result != null && result.length() > 0) {
                    // As with the primary list, the new list is assigned before parsing, so it
                    // becomes non-null as soon as any non-empty response arrives.
                    SecondaryFuels = new ArrayList<LowIncome_Object_Dataset>();
                    JSONObject jsonarray_Obj = new JSONObject(result);

                    String getdata = jsonarray_Obj.optString("GetSecondryFuelTypeMobResult");
                    JSONArray json = new JSONArray(getdata);
                    if (json != null && json.length() > 0) {
                        for (int i = 0; i < json.length(); i++) {

                            LowIncome_Object_Dataset mLowIncome_object_dataset = new LowIncome_Object_Dataset();
                            if (json.getJSONObject(i).optString("FuelName") != null) {
                                mLowIncome_object_dataset.setObjectName(json.getJSONObject(i).optString("FuelName"));
                            }
                            if (json.getJSONObject(i).optString("ID") != null) {
                                mLowIncome_object_dataset.setObjectID(json.getJSONObject(i).optString("ID"));
                            }
                            SecondaryFuels.add(mLowIncome_object_dataset);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Loads dwelling types into dwellingList from GetDwellingTypeMobResult, using DwellingName as
     * the display name. Submit maps et_dwellingtype to an ID through this list, and the dwelling
     * row passes it to the host.
     */
    private class GetDwellingInfo extends AsyncTask<String, Void, String> {

        private ProgressDialog progressdialog;
        String result = "";
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {

            try {

                progressdialog = ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            result = WebServicesPost.getdwellinginfo();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            try {
                progressdialog.cancel();
                if (result != null && result.length() > 0) {
                    dwellingList = new ArrayList<LowIncome_Object_Dataset>();
                    JSONObject jsonarray_Obj = new JSONObject(result);

                    String getdata = jsonarray_Obj.optString("GetDwellingTypeMobResult");
                    JSONArray json = new JSONArray(getdata);
                    if (json != null && json.length() > 0) {
                        for (int i = 0; i < json.length(); i++) {

                            LowIncome_Object_Dataset mLowIncome_object_dataset = new LowIncome_Object_Dataset();
                            if (json.getJSONObject(i).optString("DwellingName") != null) {
                                mLowIncome_object_dataset.setObjectName(json.getJSONObject(i).optString("DwellingName"));
                            }
                            if (json.getJSONObject(i).optString("ID") != null) {
                                mLowIncome_object_dataset.setObjectID(json.getJSONObject(i).optString("ID"));
                            }
                            dwellingList.add(mLowIncome_object_dataset);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Loads pay frequencies from GetApplicantOftenPaidMobResult, named by PaidName. frequencyList
     * is read by the earned-income hand-off, the frequency row, and both income XML builders that
     * turn a frequency text into its ID.
     */
    private class GetFrequencyOfPayment extends AsyncTask<String, Void, String> {

        private ProgressDialog progressdialog;
        String result = "";
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {

            try {

                progressdialog = ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                result = WebServicesPost.getoftenpaidinfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            try {
                progressdialog.cancel();
                if (result != null && result.length() > 0) {
                    frequencyList = new ArrayList<LowIncome_Object_Dataset>();
                    JSONObject jsonarray_Obj = new JSONObject(result);

                    String getdata = jsonarray_Obj.optString("GetApplicantOftenPaidMobResult");
                    JSONArray json = new JSONArray(getdata);
                    if (json != null && json.length() > 0) {
                        for (int i = 0; i < json.length(); i++) {

                            LowIncome_Object_Dataset mLowIncome_object_dataset = new LowIncome_Object_Dataset();
                            if (json.getJSONObject(i).optString("PaidName") != null) {
                                mLowIncome_object_dataset.setObjectName(json.getJSONObject(i).optString("PaidName"));
                            }
                            if (json.getJSONObject(i).optString("ID") != null) {
                                mLowIncome_object_dataset.setObjectID(json.getJSONObject(i).optString("ID"));
                            }

                            frequencyList.add(mLowIncome_object_dataset);
                        }
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Loads the three address lists in a single call, for the zip code saved under
     * Constant.Zipcode.
     */
    private class GetCityStateAndCountryTask extends AsyncTask<String, Void, String> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        String result = "";
        LowIncome_Object_Dataset mLowIncome_object_dataset;

        @Override
        protected void onPreExecute() {

            try {

                progressdialog = ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * This overrides doInBackground even without the annotation. The returned "" is not used;
         * the response travels in result.
         */
        protected String doInBackground(String... urls) {

            try {


                result = WebServicesPost.getcitystateandcountry(sharedpref.loadPreferences(Constant.Zipcode));
            } catch (Exception e) {

                e.printStackTrace();
            }

            return "";
        }


        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            try {
                progressdialog.cancel();
                if (result != null && result.length() > 0) {

                    JSONObject jsonarray_Obj = new JSONObject(result);

                    String getdata1 = jsonarray_Obj.optString("GetCityStateAndCountryMobResult");
                    // The inner result is a JSON object rather than an array. Its Cities, States
                    // and Countries values are each arrays held as strings, and a missing key
                    // leaves that list null, which blocks submit.
                    JSONObject json = new JSONObject(getdata1);

                    if (json.optString("Cities") != null && !json.optString("Cities").equalsIgnoreCase("")) {
                        cityList = new ArrayList<LowIncome_Object_Dataset>();
                        JSONArray citiesArray = new JSONArray(json.optString("Cities"));
                        for (int i = 0; i < citiesArray.length(); i++) {
                            mLowIncome_object_dataset = new LowIncome_Object_Dataset();
                            if (citiesArray.getJSONObject(i).optString("CityName") != null) {
                                mLowIncome_object_dataset.setObjectName(citiesArray.getJSONObject(i).optString("CityName"));
                            }
                            if (citiesArray.getJSONObject(i).optString("CityID") != null) {
                                mLowIncome_object_dataset.setObjectID(citiesArray.getJSONObject(i).optString("CityID"));
                            }
                            cityList.add(mLowIncome_object_dataset);
                        }
                    }

                    // States are named by StateCode, not by a full name. That code is what the
                    // state fields must match at submit.
                    if (json.optString("States") != null && !json.optString("States").equalsIgnoreCase("")) {
                        stateList = new ArrayList<LowIncome_Object_Dataset>();
                        JSONArray stateArray = new JSONArray(json.optString("States"));
                        for (int i = 0; i < stateArray.length(); i++) {
                            mLowIncome_object_dataset = new LowIncome_Object_Dataset();
                            if (stateArray.getJSONObject(i).optString("StateCode") != null) {
                                mLowIncome_object_dataset.setObjectName(stateArray.getJSONObject(i).optString("StateCode"));
                            }
                            if (stateArray.getJSONObject(i).optString("StateID") != null) {
                                mLowIncome_object_dataset.setObjectID(stateArray.getJSONObject(i).optString("StateID"));
                            }
                            stateList.add(mLowIncome_object_dataset);
                        }
                    }

                    if (json.optString("Countries") != null && !json.optString("Countries").equalsIgnoreCase("")) {
                        countryList = new ArrayList<LowIncome_Object_Dataset>();
                        JSONArray countryArray = new JSONArray(json.optString("Countries"));
                        for (int i = 0; i < countryArray.length(); i++) {
                            mLowIncome_object_dataset = new LowIncome_Object_Dataset();
                            if (countryArray.getJSONObject(i).optString("CountryName") != null) {
                                mLowIncome_object_dataset.setObjectName(countryArray.getJSONObject(i).optString("CountryName"));
                            }
                            if (countryArray.getJSONObject(i).optString("CountryID") != null) {
                                mLowIncome_object_dataset.setObjectID(countryArray.getJSONObject(i).optString("CountryID"));
                            }
                            countryList.add(mLowIncome_object_dataset);
                        }

                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Posts the registration. The three XML parts are built in doInBackground just before the
     * call: from the static member list, the static earned-income list, and this fragment's
     * unearned-income fields.
     */
    private class LowIncomeRegisterTask extends AsyncTask<LowIncome_Register_dataset, Void, String> {

        private ProgressDialog progressdialog;
        String result = "";
        LowIncome_Register_dataset mLowIncome_Register_dataset;
        protected Context applicationContext;

        @Override
        protected void onPreExecute() {

            try {
                progressdialog = ProgressDialog.show(applicationContext, null,
                        DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(LowIncome_Register_dataset... LowIncome_Register_datasets) {
            // Only the first dataset argument is used, and the submit handler passes exactly one.
            mLowIncome_Register_dataset = LowIncome_Register_datasets[0];
            try {
                String familyinfo = convertMemberStringToXML();
                String sources = convertSourcesStringToXML();
                String unearnedSources = convertUnearnedIncomeStringToXML();
                // Sends the account number, session code, the dataset and the three XML strings.
                // An empty member or earned list gives "" for that argument.
                result = WebServicesPost.registerLowIncomeEligibility(sharedpref.loadPreferences(Constant.DEFAULTACCOUNTNUMBER), sharedpref.loadPreferences("sessioncode"), mLowIncome_Register_dataset, familyinfo, sources, unearnedSources);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressdialog.cancel();
            try {
                progressdialog.cancel();

                // If the call failed, result is still "", so new JSONObject throws, no dialog
                // appears, and the catch only logs the error.
                JSONObject jsonarray_Obj = new JSONObject(result);

                String getdata = jsonarray_Obj.optString("GetSetApplicantHouseholdInformationMobResult");
                JSONArray message = new JSONArray(getdata);
                // Status and Message are read from the first element. The message dialog is shown
                // for every status. Only "1" starts a fresh GetHouseholdInfoTask, which reloads
                // the form fields but keeps the existing member and earned lists because they are
                // no longer null.
                String status = message.optJSONObject(0).optString("Status");
                String responseMsg = message.optJSONObject(0).optString("Message");

                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
                alert.setMessage(responseMsg)
                        .setCancelable(false)
                        .setPositiveButton(
                                DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        dialog.dismiss();
                                    }
                                });

                AlertDialog alertBox = alert.create();
                alertBox.show();

                if (status.equalsIgnoreCase("1")) {
                    GetHouseholdInfoTask mGetHouseholdInfoTask = new GetHouseholdInfoTask();
                    mGetHouseholdInfoTask.applicationContext = getActivity();
                    mGetHouseholdInfoTask.execute();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Serializes MembersList as a Family element with one Member element per entry. The result
     * stays "" when the list is null or empty, because resultxml is assigned only after the
     * closing tag is appended. Elements whose getter is null are left out, and values are inserted
     * as held, without percent-encoding.
     */
    private String convertMemberStringToXML() {
        StringBuilder xmlList = new StringBuilder();

        String resultxml = "";
        try {
            xmlList.append("<Family>");


            if (EnergyEfficiency_LowIncome_Members_Fragment.MembersList != null && EnergyEfficiency_LowIncome_Members_Fragment.MembersList.size() > 0) {

                for (int i = 0; i < EnergyEfficiency_LowIncome_Members_Fragment.MembersList.size(); i++) {
                    LowIncome_Members_Dataset member = EnergyEfficiency_LowIncome_Members_Fragment.MembersList.get(i);
                    xmlList.append("<Member>");

                    if (member.getFirstName() != null) {
                        xmlList.append("<FirstName>" + member.getFirstName() + "</FirstName>");
                    }
                    if (member.getMiddleName() != null) {
                        xmlList.append("<MiddleName>" + member.getMiddleName() + "</MiddleName>");
                    }
                    if (member.getLastName() != null) {
                        xmlList.append("<LastName>" + member.getLastName() + "</LastName>");
                    }
                    if (member.getRelationshipToYou() != null) {
                        xmlList.append("<RelationshipToYou>" + member.getRelationshipToYou() + "</RelationshipToYou>");
                    }
                    if (member.getDateOfBirth() != null) {
                        xmlList.append("<DateOfBirth>" + member.getDateOfBirth() + "</DateOfBirth>");
                    }
                    if (member.getSocialSecurityNumber() != null) {
                        xmlList.append("<SocialSecurityNumber>" + member.getSocialSecurityNumber() + "</SocialSecurityNumber>");
                    }
                    // Citizen and ISDisable become True only when the stored text equals the
                    // localized yes label. Sex becomes 1 when it equals the localized male label
                    // and 2 for any other text. For example, a member whose Sex_Desc matched the
                    // male label is sent as Sex 1, and one with no Sex value gets no Sex element.
                    if (member.getCitizen() != null) {
                        if (member.getCitizen().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode))) {
                            xmlList.append("<Citizen>" + "True" + "</Citizen>");
                        } else {
                            xmlList.append("<Citizen>" + "False" + "</Citizen>");
                        }

                    }
                    if (member.getISDisable() != null) {
                        if (member.getISDisable().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode))) {
                            xmlList.append("<ISDisable>" + "True" + "</ISDisable>");
                        } else {
                            xmlList.append("<ISDisable>" + "False" + "</ISDisable>");
                        }
                    }

                    if (member.getSex() != null) {
                        if (member.getSex().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Efficiency_low_income_male), languageCode))) {
                            xmlList.append("<Sex>" + "1" + "</Sex>");
                        } else {
                            xmlList.append("<Sex>" + "2" + "</Sex>");
                        }
                    }
                    xmlList.append("</Member>");
                }

                xmlList.append("</Family>");

                resultxml = xmlList.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultxml;
    }

    /**
     * Serializes SourcesList into an Income element with one EarnedIncome per source, each flagged
     * IsMemberWork True, then percent-encodes the result. It returns "" for a null or empty list,
     * like the member builder.
     */
    private String convertSourcesStringToXML() {
        String resultxml = "";
        try {
            StringBuilder xmlList = new StringBuilder();

            xmlList.append("<Income>");


            if (EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList != null && EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList.size() > 0) {

                for (int i = 0; i < EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList.size(); i++) {
                    LowIncome_Sources_Dataset source = EnergyEfficiency_LowIncome_Sources_Fragment.SourcesList.get(i);
                    xmlList.append("<EarnedIncome>");
                    // IsMemberWork is written as a constant True for every source, before any of
                    // the source's own fields.
                    xmlList.append("<IsMemberWork>" + "True" + "</IsMemberWork>");


                    if (source.getPersonName() != null) {
                        xmlList.append("<NameOfPerson>" + source.getPersonName() + "</NameOfPerson>");
                    }
                    if (source.getEmployer() != null) {
                        xmlList.append("<Employer>" + source.getEmployer() + "</Employer>");
                    }
                    if (source.getDateOfHire() != null) {
                        xmlList.append("<DateOfHire>" + source.getDateOfHire() + "</DateOfHire>");
                    }
                    if (source.getTypeOfWork() != null) {
                        xmlList.append("<TypeOfWork>" + source.getTypeOfWork() + "</TypeOfWork>");
                    }
                    if (source.getGrossPay() != null) {
                        xmlList.append("<GrossPerCheck>" + source.getGrossPay() + "</GrossPerCheck>");
                    }
                    if (source.getHowOftenPaid() != null) {


                        // The display text of the pay frequency is mapped back to its ID through
                        // frequencyList. If GetFrequencyOfPayment has not filled the list yet,
                        // OftenPaid is left out. Every matching entry appends its own OftenPaid
                        // element.
                        for (int j = 0; frequencyList != null && j < frequencyList.size(); j++) {
                            if (source.getHowOftenPaid().equalsIgnoreCase(frequencyList.get(j).getObjectName())) {
                                xmlList.append("<OftenPaid>" + frequencyList.get(j).getObjectID() + "</OftenPaid>");
                            }

                        }
                    }
                    xmlList.append("</EarnedIncome>");
                }

                xmlList.append("</Income>");

                resultxml = xmlList.toString();
                // Only this builder's output is encoded; the member and unearned XML are returned
                // raw. Five characters are replaced: less-than, greater-than, space, equals and
                // slash. For example, the closing Income tag becomes %3C%2FIncome%3E. None of the
                // replacement strings contains a later target, so no replacement is altered by a
                // later one.
                resultxml = resultxml.replaceAll("<", "%3C");
                resultxml = resultxml.replaceAll(">", "%3E");
                resultxml = resultxml.replaceAll(" ", "%20");
                resultxml = resultxml.replaceAll("=", "%3D");
                resultxml = resultxml.replaceAll("/", "%2F");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultxml;
    }

    String[] incomeTypeArray = {

            "Social Security", "Supplemental Security Income (SSI)",
            "TANF, SAB, BP, SP, Foster Care", "Alimony", "Child Support",
            "Unemployment Compensation", "Veterans Benefits", "Pensions",
            "Railroad Retirement",
            "Rent Received From Land or Buildings",
            "Money Received from Friends, Family or Organizations",
            "Armed Forces Allotment",
            "Union Funds or Strike Benefits",
            "Worker\u2019s Compensation or Temporary Private Disability",
            "Other"};

    /**
     * Builds the unearned-income XML from the form fields. It always includes the yes/no flag,
     * PersonReceiving and GrossAmount, even when the answer is no or the fields are empty. Unlike
     * the earned builder, it always returns a non-empty string unless an exception occurs.
     */
    private String convertUnearnedIncomeStringToXML() {
        String resultxml = "";
        try {
            StringBuilder xmlList = new StringBuilder();

            xmlList.append("<Income>");
            xmlList.append("<UnEarnedIncome>");
            if (et_source_unearned_income.getText().toString().equalsIgnoreCase(DBNew.getLabelText(getString(R.string.Efficiency_yes), languageCode))) {
                xmlList.append("<IsUnearnedSIncome>" + "True" + "</IsUnearnedSIncome>");
            } else {
                xmlList.append("<IsUnearnedSIncome>" + "False" + "</IsUnearnedSIncome>");
            }
            // No match, including an empty field, leaves IncomeType out. A match appends exactly
            // one element, because the entries differ even ignoring case.
            for (int i = 0; i < incomeTypeArray.length; i++) {
                if (et_income_type.getText().toString().equalsIgnoreCase(incomeTypeArray[i])) {
                    xmlList.append("<IncomeType>" + (i + 1) + "</IncomeType>");
                }
            }

            xmlList.append("<PersonReceiving>" + et_person_receiving.getText().toString() + "</PersonReceiving>");
            xmlList.append("<GrossAmount>" + et_gross_amt.getText().toString() + "</GrossAmount>");

            // Same name-to-ID lookup as for the earned sources. A null frequencyList leaves out
            // the Frequency element.
            for (int i = 0; frequencyList != null && i < frequencyList.size(); i++) {
                if (et_frequency.getText().toString().equalsIgnoreCase(frequencyList.get(i).getObjectName())) {
                    xmlList.append("<Frequency>" + frequencyList.get(i).getObjectID() + "</Frequency>");
                }

            }
            xmlList.append("</UnEarnedIncome>");
            xmlList.append("</Income>");

            resultxml = xmlList.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultxml;
    }


    /**
     * Shows a non-cancelable dialog with a single OK button that only dismisses it. "" + result
     * turns a null message into the text "null". Any failure building or showing the dialog is
     * only logged.
     */
    public void alertmessage(String result) {

        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
            alert.setMessage("" + result)
                    .setCancelable(false)
                    .setPositiveButton(DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

            AlertDialog alert11 = alert.create();
            alert11.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the Context overload of onAttach. If the host does not implement the listener, the
     * ClassCastException is rethrown with a message naming the required interface, so the problem
     * surfaces at attach time rather than on the first tap.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);


        try {
            mCallback = (EnergyEfficiency_LowIncome_Register_Fragment_Listener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement EnergyEfficiency_LowIncome_Register_Fragment_Listener");
        }
    }


    /**
     * Offers the renter/owner choice. The chosen label text is shown as is, and its id is kept in
     * owner_id for the submit.
     */
    private void showPopup(View view) {

        // The popup width is a fixed 350, in pixels as PopupWindow expects, and its height wraps
        // the content. Passing true makes the window focusable.
        final PopupWindow pwindo;
        LayoutInflater lInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = lInflater.inflate(R.layout.cell_rent_owner, null);

        final TextView txtRent = (TextView) layout.findViewById(R.id.txtRent);
        final TextView txtOwner = (TextView) layout
                .findViewById(R.id.txtOwner);

        pwindo = new PopupWindow(layout, 350, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // The popup layout gets the same findAlltexts pass as the main view before it is shown.
        globalvariables.findAlltexts((ViewGroup) layout);

        txtRent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The tapped option's own label text goes into et_ownership, so validation only
                // sees that some option was chosen. Renter stores 2 and owner stores 1, and the
                // popup closes either way.
                et_ownership.setText(txtRent.getText().toString());
                owner_id = 2;
                pwindo.dismiss();
            }
        });

        txtOwner.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                et_ownership.setText(txtOwner.getText().toString());
                owner_id = 1;
                pwindo.dismiss();
            }
        });
        // The popup is shown as a drop-down under the tapped row.
        pwindo.showAsDropDown(view, 0, 0);

    }


}
