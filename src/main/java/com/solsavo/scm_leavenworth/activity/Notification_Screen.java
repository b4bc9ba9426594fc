/*
 * Hosts the notification screens: a dashboard list in the sliding menu's container, and a detail
 * list, single mail, reply or PDF view in li_fragmentlayout. Each fragment reports a user choice
 * through a listener callback, and the activity answers by replacing li_fragmentlayout with the
 * next fragment and pushing a back-stack entry. The navigation methods share the manager and
 * transaction fields, each starting and committing its own transaction. Speech results that come
 * back under request code 100 are matched by keyword against whichever of the reply or mail
 * fragments is visible, and the matching view of that fragment is clicked.
 */
package com.solsavo.scm_leavenworth.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.fragments.NotificationDetail_Fragment;
import com.solsavo.scm_leavenworth.fragments.Notification_Dashboard_Fragment;
import com.solsavo.scm_leavenworth.fragments.Notification_individual_email_Fragment;
import com.solsavo.scm_leavenworth.fragments.Notification_reply_fragment;
import com.solsavo.scm_leavenworth.fragments.PdfRendererBasicFragment;
import com.solsavo.scm_leavenworth.utilities.SharedprefStorage;

import java.util.ArrayList;

public class Notification_Screen extends BaseActivity implements View.OnClickListener, Notification_Dashboard_Fragment.NotificationDashboardFragmentListener, NotificationDetail_Fragment.NotificationDetailFragmentListener, Notification_individual_email_Fragment.NotificationIndividualMailFragmentListener, Notification_reply_fragment.NotificationReplyFragmentListener {

    /**
     * Reassigned by every navigation method, which begins a new transaction here and commits it
     * before returning, so it only ever refers to the most recent transaction.
     */
    private FragmentTransaction transaction;
    private SharedprefStorage sharedpref;
    private TextView tv_editmode, tv_back;
    private TextView tv_modulename;
    /**
     * Set by a field initializer, so it is obtained when the activity object is constructed,
     * before onCreate runs; every transaction in this class goes through it.
     */
    private FragmentManager manager = getSupportFragmentManager();
    private LinearLayout li_fragmentlayout;
    private SlidingMenu slidingMenuNotification;
    /**
     * onActivityResult only acts on results that arrive with this request code; any other code
     * falls through the switch untouched.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;

    /**
     * Called when the activity is first created.
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_screen);
        try {
            // On a fresh start this runs before the views are looked up, so the first detail
            // fragment is committed with submodule 0 as soon as the layout is set.
            if (savedInstanceState == null) {
                onNotificationDashboardSelected(0);
            }
            setMicroPhone();

            tv_modulename = (TextView) findViewById(R.id.tv_modulename);
            tv_editmode = (TextView) findViewById(R.id.tv_editmode);
            tv_back = (TextView) findViewById(R.id.tv_back);
            // The sliding menu is built after the views are looked up, and building it also
            // commits the dashboard fragment into the menu's container.
            initSlidingMenu();
            setComponent(this);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates a left-side menu that opens from a margin drag, attaches it over the activity
     * content and inflates its layout. setMenu runs before openFragmentSlidingMenu, which replaces
     * into fragment_notification_container. After that the open and close listeners are
     * registered: opening calls slidingMenuSlidingDisabled and closing calls
     * slidingMenuSlidingEnabled. Any failure is printed and leaves the menu partly configured.
     */
    public void initSlidingMenu() {
        try {
            slidingMenuNotification = new SlidingMenu(this);
            slidingMenuNotification.setShadowWidthRes(R.dimen.shadow_width);
            slidingMenuNotification.setBehindOffsetRes(R.dimen.slidingmenu_offset);
            slidingMenuNotification.setFadeDegree(0.15f);
            slidingMenuNotification.setSlidingEnabled(true);
            slidingMenuNotification.setMode(SlidingMenu.LEFT);
            slidingMenuNotification.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
            slidingMenuNotification.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
            slidingMenuNotification.setMenu(R.layout.sliding_menu_notification);

            openFragmentSlidingMenu();

            slidingMenuNotification.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
                @Override
                public void onOpened() {
                    slidingMenuSlidingDisabled();
                }
            });

            slidingMenuNotification.setOnClosedListener(new SlidingMenu.OnClosedListener() {
                @Override
                public void onClosed() {
                    slidingMenuSlidingEnabled();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only acts while the menu is closed. The dashboard is committed without a back-stack entry,
     * so Back never removes it, and the tag lets it be found by name.
     */
    public void openFragmentSlidingMenu() {
        try {
            if (!slidingMenuNotification.isMenuShowing()) {
                getSupportFragmentManager().findFragmentById(R.id.fragment_notification_container);
                transaction = manager.beginTransaction();
                final Notification_Dashboard_Fragment fragment = new Notification_Dashboard_Fragment();
                transaction.replace(R.id.fragment_notification_container, fragment, "Notification_Dashboard_Fragment");
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onResume() {
        super.onResume();
        setComponent(this);
    }

    @Override
    public void onBackPressed() {
        try {
            // The current screen is read from li_fragmentlayout. The detail list is the root
            // screen, so Back there closes the activity. On deeper screens the default handling
            // pops one entry, for example from a reply back to the mail it answers.
            Fragment mContent = getSupportFragmentManager().findFragmentById(R.id.li_fragmentlayout);
            if (mContent instanceof NotificationDetail_Fragment) {
                finish();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * slidingMenuNotification is only assigned in initSlidingMenu, so calling this before that has
     * run throws a NullPointerException.
     */
    public void toggleSlidingMenuNotification() {
        slidingMenuNotification.toggle();
    }

    @Override
    public void onClick(View view) {
        // The view is compared by identity with the stored back label, so only that one view does
        // anything here.
        if (view == tv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onNotificationDashboardSelected(int submodule) {
        try {
            transaction = manager.beginTransaction();
            final NotificationDetail_Fragment fragment = new NotificationDetail_Fragment();
            Bundle bundle = new Bundle();
            bundle.putInt("submodule", submodule);
            fragment.setArguments(bundle);
            transaction.replace(R.id.li_fragmentlayout, fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            if (manager.getFragments() != null) {
                transaction.addToBackStack("NotificationDetail_Fragment");
            }

            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationDetailSelected(int selectedmessageId) {
        try {
            transaction = manager.beginTransaction();
            final Notification_individual_email_Fragment fragment = new Notification_individual_email_Fragment();
            Bundle bundle = new Bundle();
            bundle.putInt("messageid", selectedmessageId);
            fragment.setArguments(bundle);
            transaction.replace(R.id.li_fragmentlayout, fragment, "Notification_individual_email_Fragment");
            // The fragment is tagged so findFragmentByTag in onActivityResult can find it; the
            // back-stack name alone is not a fragment tag.
            transaction.addToBackStack("Notification_individual_email_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNotificationIndividualMailSelected(int selectedmessageId, String strsendto, String strsubject) {
        try {
            transaction = manager.beginTransaction();
            final Notification_reply_fragment fragment = new Notification_reply_fragment();
            Bundle bundle = new Bundle();
            bundle.putInt("messageid", selectedmessageId);
            bundle.putString("sendto", strsendto);
            bundle.putString("subject", strsubject);
            fragment.setArguments(bundle);
            transaction.replace(R.id.li_fragmentlayout, fragment, "Notification_reply_fragment");
            // The fragment is tagged so findFragmentByTag in onActivityResult can find it; the
            // back-stack entry name differs in case and is not a fragment tag.
            transaction.addToBackStack("Notification_reply_Fragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openPDF() {
        try {
            transaction = manager.beginTransaction();
            final PdfRendererBasicFragment fragment = new PdfRendererBasicFragment();
            transaction.replace(R.id.li_fragmentlayout, fragment, "PdfRendererBasicFragment");
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("PdfRendererBasicFragment");
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                if (resultCode == RESULT_OK && null != data) {
                    try {
                        Notification_individual_email_Fragment notification_individual_email_fragment = (Notification_individual_email_Fragment) manager.findFragmentByTag("Notification_individual_email_Fragment");
                        Notification_reply_fragment notification_reply_fragment = (Notification_reply_fragment) manager.findFragmentByTag("Notification_reply_fragment");
                        ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        // Only the top recognizer hypothesis is used. A missing or empty list
                        // throws here, and the outer catch prints the exception, so nothing
                        // happens.
                        String sentences = results.get(0);
                        // Lowercased with the default locale, so the keyword tests below match
                        // whatever capitalisation the recognizer returns.
                        sentences = sentences.toLowerCase();

                        try {
                            if ((notification_reply_fragment != null) && (notification_reply_fragment.isVisible())) {
                                if (sentences.contains("cancel")) {
                                    notification_reply_fragment.tv_cancel.performClick();
                                } else if (sentences.contains("camera")) {
                                    notification_reply_fragment.iv_photoicon.performClick();
                                } else if (sentences.contains("attachment")) {
                                    notification_reply_fragment.iv_attachment.performClick();
                                } else if (sentences.contains("send")) {
                                    notification_reply_fragment.bt_submit.performClick();
                                } else if (sentences.contains("back")) {
                                    onBackPressed();
                                } else
                                    commonspeech(sentences);
                            }

                            else if ((notification_individual_email_fragment != null) && (notification_individual_email_fragment.isVisible())) {
                                // Next, previous, favourite and putback fire only while their icon
                                // is visible. Otherwise the remaining tests run, so "next" with
                                // iv_next hidden matches nothing and ends up in commonspeech.
                                if (sentences.contains("next") && notification_individual_email_fragment.iv_next.getVisibility() == View.VISIBLE) {
                                    notification_individual_email_fragment.iv_next.performClick();
                                } else if (sentences.contains("previous") && notification_individual_email_fragment.iv_previous.getVisibility() == View.VISIBLE) {
                                    notification_individual_email_fragment.iv_previous.performClick();
                                } else if (sentences.contains("reply")) {
                                    // Reply and delete are clicked without any visibility check.
                                    notification_individual_email_fragment.iv_replyall.performClick();
                                } else if (sentences.contains("favourite") && notification_individual_email_fragment.iv_favourite.getVisibility() == View.VISIBLE) {
                                    notification_individual_email_fragment.iv_favourite.performClick();
                                } else if (sentences.contains("putback") && notification_individual_email_fragment.iv_putback.getVisibility() == View.VISIBLE) {
                                    notification_individual_email_fragment.iv_putback.performClick();
                                } else if (sentences.contains("delete")) {
                                    notification_individual_email_fragment.iv_trash.performClick();
                                } else if (sentences.contains("attachment")) {
                                    Notification_individual_email_Fragment.iv_detailattachment.performClick();
                                } else if (sentences.contains("back")) {
                                    onBackPressed();
                                } else
                                    commonspeech(sentences);
                            } else {
                                // With neither fragment visible, only "back" is recognised here;
                                // everything else is passed on to commonspeech.
                                if (sentences.contains("back")) {
                                    onBackPressed();
                                } else
                                    commonspeech(sentences);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

        }
    }
}
