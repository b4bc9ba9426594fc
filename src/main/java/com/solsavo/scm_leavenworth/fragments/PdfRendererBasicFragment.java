package com.solsavo.scm_leavenworth.fragments;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.utilities.GlobalAccess;

import java.io.File;

/**
 * Shows the PDF last downloaded to the cache (download.pdf: a bill or a message attachment) page
 * by page with PdfRenderer. The optional "PDFutility" argument (Billing_Screen) titles the header
 * as the utility bill (true) or the billing history (false).
 */
public class PdfRendererBasicFragment extends BaseFragment {

    ImageView iv_pdfpage;
    Button bt_previous, bt_next;
    TextView tv_pagecount;
    private ParcelFileDescriptor fileDescriptor;
    private PdfRenderer pdfRenderer;
    private PdfRenderer.Page currentPage;
    private int pageIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayout(inflater, container, R.layout.fragment_pdf_renderer_basic);
        setDefaultVariables();
        try {
            iv_pdfpage = (ImageView) mainView.findViewById(R.id.iv_pdfpage);
            bt_previous = (Button) mainView.findViewById(R.id.bt_previous);
            bt_next = (Button) mainView.findViewById(R.id.bt_next);
            tv_pagecount = (TextView) mainView.findViewById(R.id.tv_pagecount);
            bt_previous.setText(DBNew.getLabelText(getString(R.string.Common_Previous), languageCode));
            bt_next.setText(DBNew.getLabelText(getString(R.string.Common_Next), languageCode));
            bt_previous.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage(pageIndex - 1);
                }
            });
            bt_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage(pageIndex + 1);
                }
            });

            if (getArguments() != null && getArguments().containsKey("PDFutility")) {
                TextView tv_modulename = (TextView) getActivity().findViewById(R.id.tv_modulename);
                tv_modulename.setText(DBNew.getLabelText(getString(getArguments().getBoolean("PDFutility")
                        ? R.string.Billing_Utility_Billing : R.string.Billing_History), languageCode));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainView;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // The callers download the file to this path just before opening the fragment.
            File file = new File(getActivity().getCacheDir() + "/download.pdf");
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            pdfRenderer = new PdfRenderer(fileDescriptor);
            showPage(pageIndex);
        } catch (Exception e) {
            e.printStackTrace();
            showOpenFailure();
        }
    }

    @Override
    public void onStop() {
        try {
            if (currentPage != null) {
                currentPage.close();
                currentPage = null;
            }
            if (pdfRenderer != null) {
                pdfRenderer.close();
                pdfRenderer = null;
            }
            if (fileDescriptor != null) {
                fileDescriptor.close();
                fileDescriptor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /** Renders page index (from 0) into the image and updates the page count and buttons. */
    private void showPage(int index) {
        if (pdfRenderer == null || index < 0 || index >= pdfRenderer.getPageCount()) {
            return;
        }
        try {
            if (currentPage != null) {
                currentPage.close();
            }
            currentPage = pdfRenderer.openPage(index);
            pageIndex = index;
            Bitmap bitmap = Bitmap.createBitmap(currentPage.getWidth(), currentPage.getHeight(), Bitmap.Config.ARGB_8888);
            currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            iv_pdfpage.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int count = pdfRenderer.getPageCount();
        tv_pagecount.setText((pageIndex + 1) + " / " + count);
        bt_previous.setEnabled(pageIndex > 0);
        bt_next.setEnabled(pageIndex + 1 < count);
    }

    /** The file is missing or is not a PDF. */
    private void showOpenFailure() {
        try {
            GlobalAccess.showAlert(getActivity(), DBNew.getLabelText(getString(R.string.Common_Message), languageCode),
                    DBNew.getLabelText(getString(R.string.Common_Apologize_Inconv), languageCode), 1,
                    DBNew.getLabelText(getString(R.string.Common_OK), languageCode), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
