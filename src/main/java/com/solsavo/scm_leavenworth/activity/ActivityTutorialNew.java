/*
 * Shows a full-screen, title-less tutorial as swipeable pages from TutorialPagerAdapterNew, with a
 * CirclePageIndicator bound to the pager to mark the current page. A scroll-state listener
 * registered on the indicator counts each time paging comes to rest on the last page, and the
 * activity finishes itself on the second such time.
 */
package com.solsavo.scm_leavenworth.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.solsavo.scm_leavenworth.R;
import com.solsavo.scm_leavenworth.utilities.TutorialPagerAdapterNew;
import com.viewpagerindicator.CirclePageIndicator;

public class ActivityTutorialNew extends FragmentActivity {
    private ViewPager mPager;
    private CirclePageIndicator mIndicator;
    private TutorialPagerAdapterNew tutorialPagerAdapter;
    /**
     * Number of times scrolling has settled while the last page is shown; reaching 2 ends the
     * tutorial.
     */
    private int scrollCount;

    public ActivityTutorialNew() {
        scrollCount=0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tutorial_new);
        // Applied after the content is set so the window fills the whole screen in both
        // directions.
        getWindow().setLayout(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        try {
            mPager = (ViewPager) findViewById(R.id.pager);
            tutorialPagerAdapter = new TutorialPagerAdapterNew(getSupportFragmentManager());
            mPager.setAdapter(tutorialPagerAdapter);
            mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
            mIndicator.setViewPager(mPager);
        }catch(Exception e){
            e.printStackTrace();
        }
        // The listener goes on the indicator, which was bound to mPager just above, so the
        // scroll-state callbacks describe the tutorial pager.
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // State 0 is ViewPager.SCROLL_STATE_IDLE. With 4 pages, getCount()-1 is 3:
                // arriving on page 3 counts 1, and a further swipe attempt that settles back on
                // page 3 counts 2 and finishes.
                if(i==0){
                    try {
                        if(mPager.getCurrentItem()==mPager.getAdapter().getCount()-1){
                            scrollCount++;
                        }
                        if(scrollCount==2){
                            finish();
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });

    }
}
