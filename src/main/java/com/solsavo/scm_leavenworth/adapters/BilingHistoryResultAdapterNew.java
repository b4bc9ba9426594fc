/*
 * A RecyclerView adapter that shows billing history entries, one row per BillHistory_Dataset.
 * Label text comes from DBHelper in the given language code. The amount gets a dollar sign, and a
 * month/day/year date is rewritten as a localized month name, the day with an ordinal suffix, and
 * the year. Payment rows and bill rows get different amount labels, and the Billing.ViewBill
 * feature flag sets the arrow visibility. Each row's position is stored as a tag that the click
 * listener reads back. The inner Downloadpdf task saves a PDF from a URL into the cache directory
 * through the shared pdfFile field, then shows a PDF fragment on newer systems and offers a
 * chooser to open the file.
 */
package com.solsavo.scm_leavenworth.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavo.scm.database.DBHelper;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.dataset.BillHistory_Dataset;
import com.solsavo.scm_leavenworth.fragments.PdfRendererBasicFragment;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BilingHistoryResultAdapterNew extends RecyclerView.Adapter<BilingHistoryResultAdapterNew.ViewHolderRecycler> {
    public static final String LOG_TAG = "BI::CA";
    private Activity activity;
    /**
     * The caller's list reference is stored as is, so later changes to that list show up in
     * getItem and getItemCount.
     */
    private ArrayList<BillHistory_Dataset> deviceList;

    View listview;

    int arrayposition = 0;
    LayoutInflater vi;
    String status = "";
    Dialog pdfdialog = null;
    File pdfFile;
    SharedprefStorage sharedprefStorage;
    DBHelper DBNew=null;
    String languageCode;

    /**
     * Caches the row's views once per inflated row. A failed lookup is only printed and leaves the
     * affected fields null.
     */
    public class ViewHolderRecycler extends RecyclerView.ViewHolder {
        int ref;
        public TextView iv_arrow, tv_paymentdate_label, tv_billamount_label, tv_paymentdate_value, tv_billamount_value;
        public RelativeLayout rel_billrow;


        public ViewHolderRecycler(View v) {

            super(v);

            try {

                iv_arrow = (TextView) v.findViewById(R.id.iv_arrow);
                tv_paymentdate_label = (TextView) v.findViewById(R.id.tv_paymentdate_label);
                tv_billamount_label = (TextView) v.findViewById(R.id.tv_billamount_label);
                tv_billamount_value = (TextView) v.findViewById(R.id.tv_billamount_value);
                tv_paymentdate_value = (TextView) v.findViewById(R.id.tv_paymentdate_value);

                rel_billrow = (RelativeLayout) v.findViewById(R.id.rel_billrow);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public BilingHistoryResultAdapterNew(Activity act, ArrayList<BillHistory_Dataset> devicelst,String LANGUAGE_CODE) {
        try {
            activity = act;

            deviceList = devicelst;
            languageCode=LANGUAGE_CODE;
            sharedprefStorage = SharedprefStorage.getInstance(activity);
            DBNew = DBHelper.getInstance(act);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public ViewHolderRecycler onCreateViewHolder(ViewGroup parent,
                                                 int viewType) {
        activity.getLayoutInflater();
        View view;
        // Inflating with the parent and false takes the parent's layout params without attaching
        // the row; RecyclerView attaches it itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_billinghistory_details, parent, false);
        ViewHolderRecycler viewHoladerRecycler = new ViewHolderRecycler(view);

        return viewHoladerRecycler;
    }

    @Override
    public void onBindViewHolder(ViewHolderRecycler holder,
                                 final int position) {

        try {


            final BillHistory_Dataset device = getItem(position);
            // The bind-time position is stored in the row tag, and the click listener reads it
            // back to index deviceList.
            holder.rel_billrow.setTag(position);

            if (device != null) {

                holder.tv_paymentdate_label.setText(DBNew.getLabelText("ML_SrvcRqust_Date",languageCode));

                // The arrow visibility chosen here is always overwritten by the Billing.ViewBill
                // check below, so only the label text truly depends on isIspayment. For example, a
                // payment row with ViewBill on ends up with a VISIBLE arrow.
                if(device.isIspayment()==true) {
                    holder.iv_arrow.setVisibility(View.INVISIBLE);
                    holder.tv_billamount_label.setText(DBNew.getLabelText("ML_Billing_Span_Payment",languageCode) + " " + DBNew.getLabelText("ML_BILLING_Label_Amount",languageCode));
                }
                else {
                    holder.iv_arrow.setVisibility(View.VISIBLE);
                    holder.tv_billamount_label.setText(DBNew.getLabelText("ML_Title_Billing",languageCode) + " " + DBNew.getLabelText("ML_BILLING_Label_Amount",languageCode));
                }

                // When the amount is null, the value view is left untouched.
                if (device.getTransactionAmount() != null) {
                    holder.tv_billamount_value.setText("$" + device.getTransactionAmount());

                }
                if (DBNew.getFeatureShowStatus("Billing.ViewBill")) {
                    holder.iv_arrow.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_arrow.setVisibility(View.GONE);

                }

                if (device.getTransactionDate() != null) {

                    String datetodisplay = "";
                    String date="";
                    date=date + device.getTransactionDate();
                    // Expects month/day/year separated by slashes. For example, "3/7/2021" gives
                    // month 3, day 7 and year 2021. A non-numeric part throws
                    // NumberFormatException to the outer catch, which also skips setting the click
                    // listener below.
                    int month = Integer.parseInt(date.substring(0, date.indexOf('/')));
                    int day = Integer.parseInt(date.substring(date.indexOf('/') + 1, date.lastIndexOf('/')));
                    int year = Integer.parseInt(date.substring(date.lastIndexOf('/') + 1, date.length()));

                    // The parts are parsed back into a Date so that "MMMM" can produce the full
                    // month name in the default locale. For "3/7/2021" the parsed text is "7 3
                    // 2021", the month name "March" maps through setMonth to the ML_Month_March
                    // label, and the result is that label plus " 7th, 2021".
                    SimpleDateFormat format = new SimpleDateFormat("dd MM yyyy");

                    try {
                        Date date1 = format.parse(day + " " + month + " " + year);

                        SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
                        datetodisplay = setMonth(sdf.format(date1)) + " " + day + getDayNumberSuffix(day) + ", " + year;
                        System.out.println("date " + date1);
                        System.out.println("datetodisplay " + datetodisplay);
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }

                    // If parsing failed, datetodisplay is still empty, so the date view is
                    // cleared.
                    holder.tv_paymentdate_value.setText(datetodisplay);
                }


            }

            holder.rel_billrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The position comes from the tag set in onBindViewHolder, not from the
                        // captured position parameter.
                        int pos = (Integer) v.getTag();

                        BillHistory_Dataset billHistory_dataset = deviceList.get(pos);

                        if (billHistory_dataset.isIspayment() == false) {
                            if (DBNew.getFeatureShowStatus("Billing.ViewBill")) {
                            }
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

    public BillHistory_Dataset getItem(int location) {
        // No bounds or null check is done here; an index outside the list throws.
        return deviceList.get(location);
    }

    @Override
    public int getItemCount() {
        // Both a null list and an empty list count as zero rows.
        if (deviceList != null && deviceList.size() > 0)
            return deviceList.size();
        else
            return 0;

    }


    public class Downloadpdf extends AsyncTask<String, Void, Void> {

        /**
         * Created in onPreExecute on the main thread and dismissed in onPostExecute.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {

                progressDialog = ProgressDialog.show(activity, "Loading...", "Please Wait");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(String... arg0) {
            try {
                // Only the first argument is used, as the URL to fetch.
                URL url = new URL(arg0[0]);

                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");
                c.setDoOutput(false);
                c.connect();

                System.setProperty("http.keepAlive", "false");


                InputStream input = c.getInputStream();
                // The cache file name is fixed, so each download overwrites the previous
                // download.pdf. pdfFile is an adapter field that onPostExecute reads.
                pdfFile = new File(activity.getCacheDir() + "/" + "download.pdf");
                FileOutputStream fos = new FileOutputStream(pdfFile);
                byte[] buffer = new byte[1024];
                int size;
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                while ((size = input.read(buffer)) > 0) {
                    fos.write(buffer, 0, size);
                }
                fos.close();
                input.close();
            } catch (Exception e) {
                // A failure is only printed and onPostExecute still runs. If it happened before
                // pdfFile was set, pdfFile is null or still points to an earlier file, and a null
                // value makes getAbsolutePath throw into the inner catch.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                progressDialog.dismiss();
                // From Lollipop (API 21) on, a PdfRendererBasicFragment with PDFutility set to
                // false replaces the container content and goes on the back stack. The cast needs
                // activity to be a FragmentActivity; otherwise the outer catch drops the
                // exception. Both branches then offer the external viewer chooser.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
                    PdfRendererBasicFragment pdfUtility = new PdfRendererBasicFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("PDFutility", false);
                    pdfUtility.setArguments(bundle);
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.li_fragmentlayout, pdfUtility, "PdfRendererBasicFragment");
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack("PdfRendererBasicFragment");
                    transaction.commit();

                    try {
                        System.out.print("File path " + pdfFile.getAbsolutePath());

                        Intent objIntent = new Intent(Intent.ACTION_VIEW);
                        // The URI is the fixed content authority string followed by the cache file
                        // path. FLAG_ACTIVITY_NO_HISTORY keeps the viewer out of the task history
                        // once the user leaves it.
                        objIntent.setDataAndType(Uri.parse("content://com.solsavo.scm_leavenworth.utilities/" + pdfFile.getPath()), "application/pdf");
                        objIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        Intent intent = Intent.createChooser(objIntent, "Open File Using");
                        try {
                            // With no app able to handle the intent, startActivity throws, and a
                            // toast asks the user to install a PDF viewer.
                            activity.startActivity(intent);
                        } catch (Exception e1) {
                            Toast.makeText(activity, "Install a suitable pdf viewer", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        System.out.print("File path " + pdfFile.getAbsolutePath());

                        Intent objIntent = new Intent(Intent.ACTION_VIEW);
                        objIntent.setDataAndType(Uri.parse("content://com.solsavo.scm_leavenworth.utilities/" + pdfFile.getPath()), "application/pdf");
                        objIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        Intent intent = Intent.createChooser(objIntent, "Open File Using");
                        try {
                            activity.startActivity(intent);
                        } catch (Exception e1) {
                            Toast.makeText(activity, "Install a suitable pdf viewer", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 11, 12 and 13 are checked first because they take "th" even though they end in 1, 2 or 3.
     * After that the last digit decides: 1 becomes "1st", 21 "21st", 22 "22nd", 23 "23rd" and 30
     * "30th".
     */
    private String getDayNumberSuffix(int day) {
        if (day >= 11 && day <= 13) {
            return "th";
        }
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * Tests the English three-letter abbreviations in calendar order, and the first match is
     * replaced by its localized label. For example, "March" contains "Mar" and becomes
     * ML_Month_March. A name with no match, such as one from a non-English default locale, is
     * returned unchanged.
     */
    public String setMonth(String dategivn) {
        try {
            if (dategivn.contains("Jan")) {
                dategivn = DBNew.getLabelText("ML_Month_Jan",languageCode);
            } else if (dategivn.contains("Feb")) {
                dategivn = DBNew.getLabelText("ML_Month_Feb",languageCode);
            } else if (dategivn.contains("Mar")) {
                dategivn = DBNew.getLabelText("ML_Month_March",languageCode);
            } else if (dategivn.contains("Apr")) {
                // April is read from the ML_CompareSpending_ListItem_Apr key rather than an
                // ML_Month_ key.
                dategivn = DBNew.getLabelText("ML_CompareSpending_ListItem_Apr",languageCode);
            } else if (dategivn.contains("May")) {
                dategivn = DBNew.getLabelText("ML_Month_May",languageCode);
            } else if (dategivn.contains("Jun")) {
                dategivn = DBNew.getLabelText("ML_Month_June",languageCode);
            } else if (dategivn.contains("Jul")) {
                dategivn = DBNew.getLabelText("ML_Month_July",languageCode);
            } else if (dategivn.contains("Aug")) {
                dategivn = DBNew.getLabelText("ML_Month_Aug",languageCode);
            } else if (dategivn.contains("Sep")) {
                dategivn = DBNew.getLabelText("ML_Month_Sept",languageCode);
            } else if (dategivn.contains("Oct")) {
                dategivn = DBNew.getLabelText("ML_Month_Oct",languageCode);
            } else if (dategivn.contains("Nov")) {
                dategivn = DBNew.getLabelText("ML_Month_Nov",languageCode);
            } else if (dategivn.contains("Dec")) {
                dategivn = DBNew.getLabelText("ML_Month_Dec",languageCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dategivn;
    }
}
