/*
 * Feeds a ViewPager three tutorial pages, each a FragmentTutorialNew made from one step label. As
 * a FragmentStatePagerAdapter it may drop off-screen pages and rebuild them through getItem.
 */
package com.solsavo.scm_leavenworth.utilities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solsavo.scm_leavenworth.fragments.FragmentTutorialNew;

/**
 * The tutorial's pages, STEP1 to STEP3.
 */
public class TutorialPagerAdapterNew extends FragmentStatePagerAdapter {

    private static final String[] PAGES = {"STEP1", "STEP2", "STEP3"};

    public TutorialPagerAdapterNew(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount, so the index stays inside PAGES.
        return FragmentTutorialNew.newInstance(PAGES[position]);
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }
}
