/*
 * Shows the payment and credit history of the default account as a list. When the view is created,
 * it reads the account number from shared preferences. With a network connection it then starts a
 * background task that fetches the records through WebServicesPost and binds them to the ListView
 * through the inner adapter; without one it shows a network alert instead. The fetched records sit
 * in a static list that any instance of the fragment shares, and the adapter reads the list object
 * it was handed.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.Paybill_payment_Credit_Dataset;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;
import com.solsavo.scm_leavenworth.webservices.WebServicesPost;

import java.util.ArrayList;

public class Billing_Paybill_payments_credits_Fragment extends BaseFragment {

    TextView tv_editmode;
    ListView lv_payments_credit_detail;
    private PaymentscreditAdapter paymentscreditadapter;
    Paybill_payment_Credit_Dataset paymentsdataforrow;
    /**
     * Static, so it outlives this fragment and is shared with any other instance. The task
     * replaces the reference rather than refilling the list.
     */
    public static ArrayList<Paybill_payment_Credit_Dataset> billingdatarray = new ArrayList<Paybill_payment_Credit_Dataset>();
    String accountnumber = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootview = inflater.inflate(R.layout.fragment_paybill_payments_credit, container, false);

        // A failure here is only logged, and view setup carries on.
        try {
            setDefaultVariables();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            lv_payments_credit_detail = (ListView) rootview.findViewById(R.id.lv_payments_credit_detail);

            // Looked up in the activity rather than in rootview because it belongs to the hosting
            // activity's layout; it is hidden while this list is shown.
            tv_editmode = (TextView) getActivity().findViewById(R.id.tv_editmode);
            tv_editmode.setVisibility(View.GONE);
            // Must be set before the task starts, because doInBackground reads this field to build
            // the request.
            accountnumber = SharedprefStorage.loadPreferences(Constant.DEFAULTACCOUNTNUMBER);

            if (globalvariables.haveNetworkConnection(getActivity())) {
                loadbillingdatatask getmeterewaddressobj = new loadbillingdatatask();
                // The task uses this context to show its progress dialog, so it has to be assigned
                // before execute().
                getmeterewaddressobj.applicationContext = getActivity();
                getmeterewaddressobj.execute();
            } else {
                globalvariables.Networkalertmessage(getActivity());
            }
            globalvariables.findAlltexts((ViewGroup) rootview);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootview;
    }

    /**
     * Shows a progress dialog, fetches the records off the main thread, and then on the main
     * thread either binds them to the list or shows a service-unavailable alert.
     */
    private class loadbillingdatatask extends AsyncTask<Void, Void, Integer> {

        protected Context applicationContext;
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            progressdialog = ProgressDialog.show(applicationContext, null, DBNew.getLabelText(getString(R.string.Common_Please_Wait), languageCode));
        }

        @Override
        protected Integer doInBackground(Void... pathparams) {

            try {
                // Clearing empties the old list object, which any adapter set earlier still holds.
                // If loadpaymentcreditinfo throws, the field keeps pointing at this cleared list,
                // so onPostExecute sees size 0 and shows the alert.
                if (!billingdatarray.isEmpty()) {
                    billingdatarray.clear();
                }
                billingdatarray = WebServicesPost.loadpaymentcreditinfo(accountnumber, globalvariables.BILLINGID, SharedprefStorage.loadPreferences("logintoken"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is always 1; onPostExecute decides what to show from the list contents,
            // not from this value.
            return 1;
        }

        @Override
        protected void onPostExecute(Integer Result) {
            super.onPostExecute(Result);
            try {

                // The dialog is cancelled first so that it closes on both the data branch and the
                // alert branch.
                progressdialog.cancel();
                if (billingdatarray.size() > 0 && !billingdatarray.toString().equalsIgnoreCase("null")) {

                    for (int i = 0; i < billingdatarray.size(); i++) {

                        paymentscreditadapter = new PaymentscreditAdapter(getActivity(), billingdatarray);
                        lv_payments_credit_detail.setAdapter(paymentscreditadapter);
                        lv_payments_credit_detail.invalidate();
                    }
                } else {
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));
                }
                // Logs the first record's date. With an empty list, get(0) throws after the alert,
                // and the empty catch below ends the method.
                System.out.println("Data from array  : " + billingdatarray.get(0).getTransactionDate());
            } catch (Exception e) {
            }
        }
    }


    /**
     * Turns each record into one row that shows its transaction date and amount.
     */
    public class PaymentscreditAdapter extends BaseAdapter {
        public static final String LOG_TAG = "BI::CA";
        int arrayposition = 0;
        private Context context;
        private ArrayList<Paybill_payment_Credit_Dataset> deviceList = new ArrayList<Paybill_payment_Credit_Dataset>();

        public PaymentscreditAdapter(Context context, ArrayList<Paybill_payment_Credit_Dataset> deviceList) {
            this.context = context;
            this.deviceList = deviceList;
        }

        public int getCount() {
            // A null or empty list gives zero rows, so the ListView stays blank instead of
            // failing.
            if (deviceList != null && deviceList.size() > 0) {
                return deviceList.size();
            } else {
                return 0;
            }
        }

        public Paybill_payment_Credit_Dataset getItem(int position) {
            return deviceList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {

            public TextView tv_payments_date, tv_payments_value;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // first check to see if the view is null. if so, we have to inflate it.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            final ViewHolder holder;
            // Inflates only when there is no recycled row; a recycled row is reused, and its
            // TextViews are looked up again below.
            if (convertView == null) {

                LayoutInflater inflater = (LayoutInflater)
                        getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.listview_paybill_payment_credits, null);
            }

            holder = new ViewHolder();

            holder.tv_payments_date = (TextView) convertView.findViewById(R.id.tv_payments_date);

            holder.tv_payments_value = (TextView) convertView.findViewById(R.id.tv_payments_value);

            // The holder is stored under the layout id as the tag key, not with the plain setTag.
            convertView.setTag(R.layout.listview_paybill_payment_credits, holder);


            try {

                // Writes to the fragment-level field, which every row shares, so after a render it
                // holds the last row bound.
                paymentsdataforrow = getItem(position);

                if (paymentsdataforrow != null) {


                    holder.tv_payments_date.setText("" + paymentsdataforrow.getTransactionDate());
                    // The amount gets a "$" prefix, so an amount that prints as 25.50 shows as
                    // "$25.50".
                    holder.tv_payments_value.setText("$" + paymentsdataforrow.getTransactionAmount());


                } else {

                    // A null entry shows the service-unavailable alert, and that row keeps
                    // whatever text its recycled views had before.
                    Constant.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Service_Unavailable), languageCode));

                }
            }

            catch (Exception exception)

            {

                exception.printStackTrace();

            }
            return convertView;
        }


    }
}
