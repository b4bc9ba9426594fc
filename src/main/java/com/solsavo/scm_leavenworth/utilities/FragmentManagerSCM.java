/*
 * Wraps the support FragmentManager of one activity so that fragments can be added, replaced,
 * hidden, shown or removed in a single container with one call each. Every operation begins a new
 * transaction in the shared fragmentTransaction field, queues its steps, and ends in
 * commitTransaction, which applies the customTransaction animation and commits. Optional
 * arguments, tags and back-stack names are skipped when null. Back-stack entries let
 * popUpBackStack undo an earlier operation.
 */
package com.solsavo.scm_leavenworth.utilities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

public class FragmentManagerSCM {
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * Applied at every later commit, so changing it affects all operations that follow.
     */
    public int customTransaction = FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
    FragmentActivity activity;
    ViewGroup content_frame;

    public FragmentManagerSCM(FragmentActivity fragmentActivity, int container) {
        this.activity = fragmentActivity;
        this.fragmentManager = fragmentActivity.getSupportFragmentManager();
        // The container must already be in the activity's layout when this object is built, since
        // every operation reads its id from the view found here.
        this.content_frame = (ViewGroup) fragmentActivity.findViewById(container);
    }


    private void BeginTransaction() {
        fragmentTransaction = fragmentManager.beginTransaction();
    }

    public void addFragment(Fragment fragmentDetail) {
        addFragment(fragmentDetail, null, null);
    }

    public void addFragment(Fragment fragmentDetail, Bundle args) {
        addFragment(fragmentDetail, args, null);
    }

    public void addFragment(Fragment fragmentDetail, Bundle args, String keytoFragment) {
        this.BeginTransaction();
        if (args != null)
            fragmentDetail.setArguments(args);
        if (keytoFragment != null)
            fragmentTransaction.add(content_frame.getId(), fragmentDetail, keytoFragment);
        else
            fragmentTransaction.add(content_frame.getId(), fragmentDetail);
        this.commitTransaction();
    }

    public void replaceFragment(Fragment fragmentDetail, Bundle args, String keytoFragment) {
        this.BeginTransaction();
        if (args != null)
            fragmentDetail.setArguments(args);
        if (keytoFragment != null)
            fragmentTransaction.replace(content_frame.getId(), fragmentDetail, keytoFragment);
        else
            fragmentTransaction.replace(content_frame.getId(), fragmentDetail);
        this.commitTransaction();
    }

    /**
     * The hidden fragment stays attached, and the back-stack entry named by Tag means a pop
     * removes fragmentAdd and shows fragmentHide again; unlike the other overloads, the bundle is
     * set even when it is null.
     */
    public void fragmentHideAdd(Fragment fragmentHide, Fragment fragmentAdd, String Tag, Bundle bundle) {
        this.BeginTransaction();
        fragmentAdd.setArguments(bundle);
        fragmentTransaction.hide(fragmentHide);
        fragmentTransaction.add(content_frame.getId(), fragmentAdd, Tag);
        fragmentTransaction.addToBackStack(Tag);
        this.commitTransaction();
    }

    /**
     * No back-stack entry is recorded, so popUpBackStack cannot undo this step.
     */
    public void fragmentRemoveShow(Fragment fragmentRemove, Fragment fragmentShow, Bundle bundle) {
        this.BeginTransaction();
        if(bundle != null)
            fragmentShow.setArguments(bundle);
        fragmentTransaction.remove(fragmentRemove);
        fragmentTransaction.show(fragmentShow);
        this.commitTransaction();
    }

    public void replaceFragment(Fragment fragmentDetail, Bundle args, String keytoFragment, String backStack) {
        this.BeginTransaction();
        if (args != null)
            fragmentDetail.setArguments(args);
        if (keytoFragment != null)
            fragmentTransaction.replace(content_frame.getId(), fragmentDetail, keytoFragment);
        else
            fragmentTransaction.replace(content_frame.getId(), fragmentDetail);
        if (backStack != null)
            fragmentTransaction.addToBackStack(backStack);
        this.commitTransaction();
    }

    public void addFragment(Fragment fragmentDetail, Bundle args, String keytoFragment, String backStack) {
        this.BeginTransaction();
        if (args != null)
            fragmentDetail.setArguments(args);
        if (keytoFragment != null)
            fragmentTransaction.add(content_frame.getId(), fragmentDetail, keytoFragment);
        else
            fragmentTransaction.add(content_frame.getId(), fragmentDetail);
        if (backStack != null)
            fragmentTransaction.addToBackStack(backStack);
        this.commitTransaction();
    }

    public void fragmentHideAdd(Fragment fragmentHide, Fragment fragmentAdd, String Tag, String backStack) {
        this.BeginTransaction();
        fragmentTransaction.hide(fragmentHide);
        fragmentTransaction.add(content_frame.getId(), fragmentAdd, Tag);
        fragmentTransaction.addToBackStack(backStack);
        this.commitTransaction();
    }

    /**
     * Must follow a transaction that has been begun and not yet committed, because committing the
     * same transaction twice throws.
     */
    public void commitTransaction() {
        fragmentTransaction.setTransition(customTransaction);
        fragmentTransaction.commit();
    }

    public FragmentManager getSCM_FragmentManager() {
        return activity.getSupportFragmentManager();
    }

    /**
     * Pops the top back-stack entry asynchronously, undoing the last operation that was added to
     * the back stack.
     */
    public void popUpBackStack() {
        this.getSCM_FragmentManager().popBackStack();
    }
}
