/*
 * Shows and edits a customer's business profile. On creation it fetches the saved answers and the
 * business size and type choices from a web service, then fills text fields and switches from
 * them. On submit it checks the numeric fields, packs the form into a dataset and posts it back.
 * Both calls run as AsyncTasks whose background step only stores the raw response, leaving parsing
 * and view updates to onPostExecute on the main thread. The fetch, the pick-list dialogs and
 * submit share userdataObject, the two code-to-name maps, their name arrays and the selected row
 * indexes, so the dialogs only have rows once the fetch has filled them.
 */
package com.solsavo.scm_leavenworth.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.MyAccount_AboutMyBusiness_dataset;
import com.solsavo.scm_leavenworth.switch_button_helper.SwitchButton;
import com.solsavo.scm_leavenworth.utilities.BidirectionalMap;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.DrawableClickListener;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAccount_AboutMyBusiness extends BaseActivity {

    /**
     * Set in onCreate by casting the application context. It supplies the network check and alert,
     * the logged-in flag key used by moveToDeshboard, and the findAlltexts pass over the content
     * view.
     */
    public GlobalAccess globalvariables;

    Context mContext;
    TextView closebutton;
    Button bt_submit;
    TextView tv_hvac, tv_electrical, tv_water, tv_server, tv_area_size, tv_lot_size;
    TextView tv_lot_size_info, tv_area_size_info, tv_elevator_info, tv_hvac_info, tv_electrical_info, tv_water_info, tv_server_info;
    TextView tv_accountnumbervalue_myaccount;
    LinearLayout ll_business_size, ll_business_type, ll_gen_cap, ll_bottom_bar;

    // Text fields
    EditText et_business_size, et_business_type,
            et_emp_no,
            et_offc_area,
            et_lot_size,
            et_floors,
            et_restroom,
            et_area_size,
            et_gen_cap;

    // Switch buttons
    SwitchButton sb_solarpanel,
            sb_elevator,
            sb_hvac,
            sb_electrical,
            sb_water,
            sb_server,
            sb_swimming_pool;

    TextView tv_back;

    /**
     * Holds the first row of the fetch's "Table" array, which setedit, setswitchbutton and the
     * size and type preselection read. The save task later replaces it with the first row of its
     * own response.
     */
    JSONObject userdataObject;
    /**
     * Each map goes from a choice's MasterCode to its Name. get turns a saved code into the text
     * shown in the box, and submit uses getKey on that text to find the code to send.
     */
    BidirectionalMap<String, String> BusinessSizeList = new BidirectionalMap<>(), BusinessTypeList = new BidirectionalMap<>();
    /**
     * These hold the choice names in server order and serve as the rows of the single-choice
     * dialogs. They stay null until the fetch has finished.
     */
    String[] BusinessSizeList_item = null, BusinessTypeList_item = null;

    String bussiness_size_selected_id = "0";
    /**
     * These are the zero-based rows preselected in the dialogs. The fetch sets each to the index
     * of the saved choice's name, which indexOf gives as -1 when that name is not in the list, and
     * a tap sets it to the tapped row.
     */
    int selectedbusSize = 0, selectedbusType = 0;

    /**
     * Read from the "fromMyAccount" intent extra and false when the extra is absent. It decides
     * the navigation controls and whether a save message leads on to the dashboard.
     */
    Boolean isMyAccount = false;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_account__about_my_business);
        // A failure in this setup is only logged. Every later label lookup still relies on DBNew
        // and languageCode being set here.
        try {
            mContext = this;

            // Get Global Values
            globalvariables = (GlobalAccess) getApplicationContext();

            /*** sharedpref globalvariables setup **/
            sharedpref = SharedprefStorage.getInstance(mContext);
            DBNew = DBHelper.getInstance(mContext);

            languageCode = SharedprefStorage.loadPreferences(Constant.LANGUAGE_CODE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Views must be bound before the visibility branches below run and before any listener is
        // attached to them.
        intializeview();
        try {
            isMyAccount = getIntent().getBooleanExtra("fromMyAccount", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // From the account area the BaseActivity setup through setComponent runs and a back link
        // replaces the close button. Otherwise the bottom bar is hidden and close leads to the
        // dashboard.
        if (isMyAccount) {

            setComponent(this);

            closebutton.setVisibility(View.GONE);
            tv_back.setVisibility(View.VISIBLE);

        } else {
            ll_bottom_bar.setVisibility(View.GONE);
            tv_back.setVisibility(View.GONE);
            closebutton.setVisibility(View.VISIBLE);
        }

        tv_accountnumbervalue_myaccount.setText(sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER));

        // The fetch runs off the main thread and its result arrives after onCreate returns, so
        // every listener below is in place before data appears. Without a connection only the
        // network alert shows, the fields keep their layout values and the dialogs have no rows.
        try {
            if (globalvariables.haveNetworkConnection(MyAccount_AboutMyBusiness.this)) {
                getAboutMyHomewebservicetask task = new getAboutMyHomewebservicetask();
                task.applicationContext = mContext;
                task.execute();
            } else {
                globalvariables.Networkalertmessage(MyAccount_AboutMyBusiness.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A tap on the right-hand drawable of each label opens the matching localized help text
        // through alertmessage, without navigation.
        try {
            drawableclick(tv_hvac, "ML_AboutMyBusiness_Info_HVACSystem");
            drawableclick(tv_server, "ML_AboutMyBusiness_Info_ServerRoom");
            drawableclick(tv_water, "ML_AboutMyBusiness_Info_PlumbingWaterSystem");
            drawableclick(tv_electrical, "ML_AboutMyBusiness_Info_ElectricalSystem");
            drawableclick(tv_area_size, "ML_AboutMyBusiness_Info_LandscapeAreaSize");
            drawableclick(tv_lot_size, "ML_AboutMyBusiness_Info_LotSize");

        } catch (Exception e) {
            e.printStackTrace();
        }


        // The generating capacity row is shown only while the solar switch is on, which is also
        // the only case in which submit checks that field for zero.
        sb_solarpanel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                try {
                    if (sb_solarpanel.isChecked()) {
                        ll_gen_cap.setVisibility(View.VISIBLE);
                    } else {
                        ll_gen_cap.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // This opens a single-choice list of business types. A tap only records the row, and Done
        // writes the name stored under code row+1 into the box, so Cancel leaves the box
        // unchanged. Example: tapping the third row sets selectedbusType to 2 and Done looks up
        // code "3". That shows the tapped name only when the server's codes run 1, 2, 3 in list
        // order.
        ll_business_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(DBNew.getLabelText("ML_SERVICE_Place_Select", languageCode) + " " + DBNew.getLabelText("ML_AboutMyBusiness_Lbl_BusinessSize", languageCode));
                builder.setSingleChoiceItems(BusinessTypeList_item, selectedbusType,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {

                                try {

                                    bussiness_size_selected_id = "" + (item + 1);

                                    selectedbusType = item;

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                builder.setPositiveButton(DBNew.getLabelText("ML_Common_Navigation_done", languageCode), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            et_business_type.setText(BusinessTypeList.get("" + (selectedbusType + 1)));
                            // hide soft keyboard
                            Constant.keyboardhide(MyAccount_AboutMyBusiness.this);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                builder.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        // Business sizes follow the same pattern as types: a tap records the row in
        // selectedbusSize, and Done shows the name stored under code row+1.
        ll_business_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(DBNew.getLabelText("ML_SERVICE_Place_Select", languageCode) + " " + DBNew.getLabelText("ML_AboutMyBusiness_Lbl_BusinessSize", languageCode));
                builder.setSingleChoiceItems(BusinessSizeList_item, selectedbusSize,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {

                                try {

                                    // This shares bussiness_size_selected_id with the business
                                    // type dialog. Done reads the row kept for its own dialog.
                                    bussiness_size_selected_id = "" + (item + 1);
                                    selectedbusSize = item;

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                builder.setPositiveButton(DBNew.getLabelText("ML_Common_Navigation_done", languageCode), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        try {
                            // Pressing Done without touching a row uses the preselected row of
                            // this dialog.
                            et_business_size.setText(BusinessSizeList.get("" + (selectedbusSize + 1)));
                            // hide soft keyboard
                            Constant.keyboardhide(MyAccount_AboutMyBusiness.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                builder.setNegativeButton(DBNew.getLabelText(getString(R.string.Common_Cancel), languageCode), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        // The trimmed copies below feed only the zero check. The dataset later takes each field's
        // untrimmed text.
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String empno = et_emp_no.getText().toString().trim();
                String offcarea = et_offc_area.getText().toString().trim();
                String lotsize = et_lot_size.getText().toString().trim();
                String floors = et_floors.getText().toString().trim();
                String restroom = et_restroom.getText().toString().trim();
                String area = et_area_size.getText().toString().trim();
                String genc = et_gen_cap.getText().toString().trim();

                // Since && binds tighter than ||, each pair reads "non-empty and equal to zero".
                // Empty fields pass and an explicit 0 is rejected. Generating capacity is checked
                // only while the solar switch is on. Decimals such as a lot size of 0.5 pass; text
                // that is not a number counts as 0 and is rejected.
                if (!empno.equalsIgnoreCase("") && Double.parseDouble(Constant.CheckZeroValidation(empno)) == 0 || !offcarea.equalsIgnoreCase("") && Double.parseDouble(Constant.CheckZeroValidation(offcarea)) == 0 || !lotsize.equalsIgnoreCase("") && Double.parseDouble(Constant.CheckZeroValidation(lotsize)) == 0 || !floors.equalsIgnoreCase("") && Double.parseDouble(Constant.CheckZeroValidation(floors)) == 0
                        || !restroom.equalsIgnoreCase("") && Double.parseDouble(Constant.CheckZeroValidation(restroom)) == 0 || !area.equalsIgnoreCase("") && Double.parseDouble(Constant.CheckZeroValidation(area)) == 0 || sb_solarpanel.isChecked() && !genc.equalsIgnoreCase("") && Double.parseDouble(Constant.CheckZeroValidation(genc)) == 0) {
                    alertmessageInfo(DBNew.getLabelText("ML_Msz_Valid_Information", languageCode));
                } else {

                    // The dataset is filled only after validation passes, so a rejected form sends
                    // nothing and just shows the validation message.
                    final MyAccount_AboutMyBusiness_dataset passdataObj = new MyAccount_AboutMyBusiness_dataset();


                    try {
                        // The displayed name is turned back into its MasterCode. An empty box
                        // sends "", and an exception during the lookup also falls back to "".
                        try {
                            if (!et_business_size.getText().toString().equalsIgnoreCase("")) {
                                passdataObj.setBusinessSize(BusinessSizeList.getKey(et_business_size.getText().toString()));
                            } else {
                                passdataObj.setBusinessSize("");
                            }
                        } catch (Exception e) {
                            passdataObj.setBusinessSize("");
                            e.printStackTrace();
                        }
                        try {
                            if (!et_business_type.getText().toString().equalsIgnoreCase("")) {
                                passdataObj.setBusinessType(BusinessTypeList.getKey(et_business_type.getText().toString()));
                            } else {
                                passdataObj.setBusinessType("");
                            }
                        } catch (Exception e) {
                            passdataObj.setBusinessType("");
                            e.printStackTrace();
                        }

                        passdataObj.setNoOfEmployees(et_emp_no.getText().toString());
                        passdataObj.setOfficeArea(et_offc_area.getText().toString());
                        passdataObj.setLotSize(et_lot_size.getText().toString());
                        passdataObj.setNoOfFloors(et_floors.getText().toString());
                        passdataObj.setNoOfRestrooms(et_restroom.getText().toString());
                        passdataObj.setLandcapeArea(et_area_size.getText().toString());
                        // Switch states are sent as "1" or "0". Generating capacity is sent from
                        // its field whatever the solar switch shows.
                        passdataObj.setHasSolarPanels(sb_solarpanel.isChecked() ? "1" : "0");
                        passdataObj.setGeneratingCapacity(et_gen_cap.getText().toString());
                        passdataObj.setHasElevator(sb_elevator.isChecked() ? "1" : "0");
                        passdataObj.setHasHVACSystem(sb_hvac.isChecked() ? "1" : "0");
                        passdataObj.setHasElectricalSystem(sb_electrical.isChecked() ? "1" : "0");
                        passdataObj.setHasPlumingWaterSystem(sb_water.isChecked() ? "1" : "0");
                        passdataObj.setHasServerRoom(sb_server.isChecked() ? "1" : "0");
                        passdataObj.setHasSwimmingPool(sb_swimming_pool.isChecked() ? "1" : "0");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The dataset is the save task's single parameter and becomes datalist[0] in
                    // doInBackground. Without a connection only the network alert appears.
                    try {
                        if (globalvariables.haveNetworkConnection(MyAccount_AboutMyBusiness.this)) {
                            setAboutMyHomewebservicetask task = new setAboutMyHomewebservicetask();
                            task.applicationContext = mContext;
                            task.execute(passdataObj);
                        } else {
                            globalvariables.Networkalertmessage(MyAccount_AboutMyBusiness.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The root content view is handed to findAlltexts after every view has been bound and
        // given its listener.
        View view = findViewById(android.R.id.content);
        globalvariables.findAlltexts((ViewGroup) view);
    }

    /**
     * Copies one string from the fetched row into a field. optString yields "" for a missing key,
     * so a missing or empty value leaves the field's current text. If no row was fetched,
     * userdataObject is null and the call is logged and skipped.
     */
    void setedit(String str, EditText t) {
        try {
            if (userdataObject.optString(str) != null && !userdataObject.optString(str).equalsIgnoreCase("")) {
                t.setText(userdataObject.optString(str));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Boolean.parseBoolean is true only for the text "true" in any letter case. A missing key
     * (""), "false" or any other text turns the switch off. Example: "True" checks it, while "yes"
     * unchecks it.
     */
    void setswitchbutton(String str, SwitchButton b) {
        try {
            String s = userdataObject.optString(str).toString();
            if (Boolean.parseBoolean(s)) {

                b.setChecked(true);

            } else {
                b.setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches a touch listener that reacts to the right-hand drawable. The label key is resolved
     * when tapped, using the current languageCode. Returning true marks the touch as handled.
     */
    void drawableclick(TextView t, final String s) {
        t.setOnTouchListener(new DrawableClickListener.RightDrawableClickListener(t) {
            @Override
            public boolean onDrawableClick() {
                alertmessage(DBNew.getLabelText(s, languageCode), false);
                return true;
            }
        });
    }

    /**
     * Html.fromHtml parses the markup, and concatenating with "" turns the result into a plain
     * String, so tags are dropped and styling is lost. The dialog is not cancelable, so only OK
     * closes it. OK finishes this screen and opens the dashboard only when isMoveToDeshboard is
     * set and the screen was not opened from the account area.
     */
    public void alertmessage(String s, final Boolean isMoveToDeshboard) {
        try {
            AlertDialog.Builder dialog1 = new AlertDialog.Builder(mContext);
            dialog1.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
            dialog1.setMessage("" + Html.fromHtml(s));

            dialog1.setCancelable(false).setPositiveButton(
                    DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                            if (isMoveToDeshboard && !isMyAccount) {
                                MyAccount_AboutMyBusiness.this.finish();
                                moveToDeshboard();
                            }

                        }
                    });
            AlertDialog alert11 = dialog1.create();
            alert11.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Views are found in groups, each in its own try, so a failed lookup or cast in one group
     * leaves only that group's fields null. The close and back bindings at the end sit outside any
     * try.
     */
    void intializeview() {
        try {
            bt_submit = (Button) findViewById(R.id.bt_submit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            ll_gen_cap = (LinearLayout) findViewById(R.id.ll_gen_cap);
            ll_business_size = (LinearLayout) findViewById(R.id.ll_business_size);
            ll_business_type = (LinearLayout) findViewById(R.id.ll_business_type);

            ll_bottom_bar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            tv_hvac = (TextView) findViewById(R.id.tv_hvac);
            tv_electrical = (TextView) findViewById(R.id.tv_electrical);
            tv_water = (TextView) findViewById(R.id.tv_water);
            tv_server = (TextView) findViewById(R.id.tv_server);
            tv_area_size = (TextView) findViewById(R.id.tv_area_size);
            tv_lot_size = (TextView) findViewById(R.id.tv_lot_size);

            tv_lot_size_info = (TextView) findViewById(R.id.tv_lot_size_info);
            tv_area_size_info = (TextView) findViewById(R.id.tv_area_size_info);
            tv_elevator_info = (TextView) findViewById(R.id.tv_elevator_info);
            tv_hvac_info = (TextView) findViewById(R.id.tv_hvac_info);
            tv_electrical_info = (TextView) findViewById(R.id.tv_electrical_info);
            tv_water_info = (TextView) findViewById(R.id.tv_water_info);
            tv_server_info = (TextView) findViewById(R.id.tv_server_info);

            tv_accountnumbervalue_myaccount = (TextView) findViewById(R.id.tv_accountnumbervalue_myaccount);

            // The info links show the same localized help keys as the drawable taps, through
            // alertmessageInfo, which never navigates.
            tv_lot_size_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertmessageInfo(DBNew.getLabelText("ML_AboutMyBusiness_Info_LotSize", languageCode));
                }
            });
            tv_area_size_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertmessageInfo(DBNew.getLabelText("ML_AboutMyBusiness_Info_LandscapeAreaSize", languageCode));
                }
            });
            tv_elevator_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            tv_hvac_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertmessageInfo(DBNew.getLabelText("ML_AboutMyBusiness_Info_HVACSystem", languageCode));
                }
            });
            tv_electrical_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertmessageInfo(DBNew.getLabelText("ML_AboutMyBusiness_Info_ElectricalSystem", languageCode));
                }
            });
            tv_water_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertmessageInfo(DBNew.getLabelText("ML_AboutMyBusiness_Info_PlumbingWaterSystem", languageCode));
                }
            });
            tv_server_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertmessageInfo(DBNew.getLabelText("ML_AboutMyBusiness_Info_ServerRoom", languageCode));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            et_business_size = (EditText) findViewById(R.id.et_business_size);
            et_business_type = (EditText) findViewById(R.id.et_business_type);
            et_emp_no = (EditText) findViewById(R.id.et_emp_no);
            et_offc_area = (EditText) findViewById(R.id.et_offc_area);
            et_lot_size = (EditText) findViewById(R.id.et_lot_size);
            et_floors = (EditText) findViewById(R.id.et_floors);
            et_restroom = (EditText) findViewById(R.id.et_restroom);
            et_area_size = (EditText) findViewById(R.id.et_area_size);
            et_gen_cap = (EditText) findViewById(R.id.et_gen_cap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sb_solarpanel = (SwitchButton) findViewById(R.id.sb_solarpanel);
            sb_elevator = (SwitchButton) findViewById(R.id.sb_elevator);
            sb_hvac = (SwitchButton) findViewById(R.id.sb_hvac);
            sb_electrical = (SwitchButton) findViewById(R.id.sb_electrical);
            sb_water = (SwitchButton) findViewById(R.id.sb_water);
            sb_server = (SwitchButton) findViewById(R.id.sb_server);
            sb_swimming_pool = (SwitchButton) findViewById(R.id.sb_swimming_pool);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Back only finishes this activity. Close goes through moveToDeshboard, which starts the
        // dashboard without finishing this one.
        closebutton = (TextView) findViewById(R.id.closebutton);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyAccount_AboutMyBusiness.this.finish();
            }
        });
        closebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    moveToDeshboard();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Hides the keyboard, stores the logged-in flag as true under the key from globalvariables,
     * and starts Dashboard_Screen. It never finishes this activity itself; alertmessage calls
     * finish first when it wants this screen closed.
     */
    private void moveToDeshboard() {

        try {
            Constant.keyboardhide(MyAccount_AboutMyBusiness.this);
            sharedpref.savePreferences(globalvariables.ISALREADYLOGGED, true);
            Intent in = new Intent(mContext, Dashboard_Screen.class);
            startActivity(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same non-cancelable message dialog as alertmessage, except that OK only dismisses
     * it. The help texts and the validation error use it.
     */
    public void alertmessageInfo(String s) {
        try {
            AlertDialog.Builder dialog1 = new AlertDialog.Builder(MyAccount_AboutMyBusiness.this);
            dialog1.setTitle(DBNew.getLabelText(getString(R.string.Common_Message), languageCode));
            dialog1.setMessage("" + Html.fromHtml(s));

            dialog1.setCancelable(false).setPositiveButton(
                    DBNew.getLabelText(getString(R.string.Common_OK), languageCode),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                        }
                    });
            AlertDialog alert11 = dialog1.create();
            alert11.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the form with the account number, session code and login token read from shared
     * preferences. The raw response travels through the result field, because doInBackground
     * always returns 1 and the Integer passed to onPostExecute carries nothing.
     */
    private class setAboutMyHomewebservicetask extends AsyncTask<MyAccount_AboutMyBusiness_dataset, Void, Integer> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        String result = "";

        @Override
        protected void onPreExecute() {
            try {
                // The wait dialog is shown on the main thread before the call starts. If showing
                // it fails, progressdialog stays null, cancel throws in onPostExecute, and the
                // outer catch logs it and skips the message.
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(MyAccount_AboutMyBusiness_dataset... datalist) {

            try {
                String acno = sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER);
                MyAccount_AboutMyBusiness_dataset d = datalist[0];


                // Any failure here leaves result as "". Parsing it in onPostExecute then throws,
                // and no message is shown.
                result = WebServicesPost.setAboutMyBusiness(d, acno, sharedpref.loadPreferences("sessioncode"), sharedpref.loadPreferences("logintoken"));

            } catch (Exception e) {
                e.printStackTrace();
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            JSONObject dataObj = null;

            try {
                progressdialog.cancel();
                try {
                    // The response is expected to hold a "Table" array whose first row carries
                    // "Message". That row replaces userdataObject, and its message is shown with
                    // dashboard navigation requested, whatever else the row contains.
                    JSONArray arr = new JSONObject(this.result).getJSONArray("Table");
                    dataObj = arr.getJSONObject(0);
                    userdataObject = dataObj;
                    try {
                        alertmessage(userdataObject.optString("Message").toString(), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);

        }
    }

    /**
     * Fetches the saved answers and both choice lists in one call. It parses the response into
     * three arrays in the background and fills the form from them on the main thread.
     */
    private class getAboutMyHomewebservicetask extends AsyncTask<Void, Void, Integer> {
        protected Context applicationContext;
        private ProgressDialog progressdialog;
        String result = "";
        JSONArray userdataarray = null, businesstypedataarray = null, businesssizedataarray = null;


        @Override
        protected void onPreExecute() {
            try {
                progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Integer doInBackground(Void... voids) {

            try {
                result = WebServicesPost.getAboutMyBusiness(sharedpref.loadPreferences(Constant.UTILITY_ACCOUNT_NUMBER), sharedpref.loadPreferences("sessioncode"), sharedpref.loadPreferences("logintoken"));
                // The response must be an object with the arrays "Table" (saved answers), "Table1"
                // (business sizes) and "Table2" (business types). A missing array stops parsing at
                // that point, leaving it and any later array null.
                JSONObject dataobject = new JSONObject(this.result);
                userdataarray = dataobject.getJSONArray("Table");
                businesssizedataarray = dataobject.getJSONArray("Table1");
                businesstypedataarray = dataobject.getJSONArray("Table2");

            } catch (Exception e) {
                e.printStackTrace();
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {


            try {
                progressdialog.cancel();
                try {
                    // The first row of "Table" becomes userdataObject. An empty array makes
                    // getJSONObject(0) throw JSONException, which is caught, so userdataObject
                    // keeps its earlier value, which is null on first load.
                    if (userdataarray != null && !userdataarray.equals("[]") && !userdataarray.equals("")) {
                        try {
                            userdataObject = userdataarray.getJSONObject(0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // If either choice array is null, length() throws. The whole block below
                        // is then skipped, including the saved numbers and switches.
                        BusinessSizeList_item = new String[businesssizedataarray.length()];
                        BusinessTypeList_item = new String[businesstypedataarray.length()];
                        // Example: rows {MasterCode "1", Name "Small"} and {MasterCode "2", Name
                        // "Medium"} give the map 1→Small, 2→Medium and the items ["Small",
                        // "Medium"].
                        for (int i = 0; i < businesssizedataarray.length(); i++) {
                            BusinessSizeList.put(businesssizedataarray.getJSONObject(i).optString("MasterCode"), businesssizedataarray.getJSONObject(i).optString("Name"));
                            BusinessSizeList_item[i] = businesssizedataarray.getJSONObject(i).optString("Name");
                        }

                        for (int i = 0; i < businesstypedataarray.length(); i++) {
                            BusinessTypeList.put(businesstypedataarray.getJSONObject(i).optString("MasterCode"), businesstypedataarray.getJSONObject(i).optString("Name"));
                            BusinessTypeList_item[i] = businesstypedataarray.getJSONObject(i).optString("Name");
                        }

                        try {
                            // Continuing that example, a saved BusinessSize of "2" puts "Medium"
                            // in the box and sets selectedbusSize to 1, so the dialog opens with
                            // that row checked.
                            if (userdataObject.optString("BusinessSize") != null && !userdataObject.optString("BusinessSize").equalsIgnoreCase("")) {
                                et_business_size.setText(BusinessSizeList.get(userdataObject.optString("BusinessSize")));
                                selectedbusSize = Arrays.asList(BusinessSizeList_item).indexOf(BusinessSizeList.get(userdataObject.optString("BusinessSize")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (userdataObject.optString("BusinessType") != null && !userdataObject.optString("BusinessType").equalsIgnoreCase("")) {
                                et_business_type.setText(BusinessTypeList.get(userdataObject.optString("BusinessType")));
                                selectedbusType = Arrays.asList(BusinessTypeList_item).indexOf(BusinessTypeList.get(userdataObject.optString("BusinessType")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The numeric fields and switches are filled after the choice lists in the
                        // same try, so a failure while building the lists leaves them empty as
                        // well.
                        setedit("NoOfEmployees", et_emp_no);
                        setedit("OfficeArea", et_offc_area);
                        setedit("LotSize", et_lot_size);
                        setedit("NoOfFloors", et_floors);
                        setedit("NoOfRestrooms", et_restroom);
                        setedit("LandcapeArea", et_area_size);
                        setedit("GeneratingCapacity", et_gen_cap);

                        setswitchbutton("HasSolarPanels", sb_solarpanel);
                        setswitchbutton("HasElevator", sb_elevator);
                        setswitchbutton("HasHVACSystem", sb_hvac);
                        setswitchbutton("HasElectricalSystem", sb_electrical);
                        setswitchbutton("HasPlumingWaterSystem", sb_water);
                        setswitchbutton("HasServerRoom", sb_server);
                        setswitchbutton("HasSwimmingPool", sb_swimming_pool);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);

        }
    }

}
