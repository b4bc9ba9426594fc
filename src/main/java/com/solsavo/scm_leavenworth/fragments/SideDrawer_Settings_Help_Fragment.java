/*
 * Shows the help/FAQ page in a WebView, loading Constant.FAQ_URL with the saved language code as a
 * LanguageCode query parameter. A progress bar is visible from the start and is hidden when
 * loading reaches 100. Callback keeps link loading in the WebView, and CustomWebChromeClient
 * drives the progress bar.
 */
package com.solsavo.scm_leavenworth.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.utilities.Constant;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

public class SideDrawer_Settings_Help_Fragment extends Fragment {
    /**
     * Public and static, so one reference is shared by all instances and each onCreateView
     * replaces it.
     */
    public static WebView viewhelpwebview;
    SharedprefStorage sharedpref;
    String languageCode;
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_help, container, false);

        try {
            // A failure here is only printed and leaves languageCode null, which the URL
            // concatenation turns into the text "null".
            sharedpref = sharedpref.getInstance(getActivity());
            languageCode = sharedpref.loadPreferences(Constant.LANGUAGE_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        try {

            viewhelpwebview = (WebView) v.findViewById(R.id.viewhelpwebview);
            viewhelpwebview.getSettings().setJavaScriptEnabled(true);
            viewhelpwebview.getSettings().setPluginState(WebSettings.PluginState.ON);
            viewhelpwebview.getSettings().setBuiltInZoomControls(true);
            viewhelpwebview.getSettings().setSupportZoom(true);
            viewhelpwebview.setWebChromeClient(new WebChromeClient());
            viewhelpwebview.setWebViewClient(new Callback());
            // Replaces the plain WebChromeClient set two lines earlier, so only the custom client
            // receives progress updates.
            viewhelpwebview.setWebChromeClient(new CustomWebChromeClient());
            // For language code "en" the request ends with "?LanguageCode=en".
            viewhelpwebview.loadUrl(Constant.FAQ_URL + "?LanguageCode=" + languageCode);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }


    // Keeps link navigation inside the WebView
    private class Callback extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return (false);
        }
    }

    private class CustomWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {

            // Intermediate values leave the bar visible; once it is hidden at 100, nothing here
            // shows it again for later page loads.
            if (progress == 100) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, progress);
        }

    }

}
