package com.lorbeRex.PeerChat.ui;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.util.Log;

import com.lorbeRex.PeerChat.R;

/**
 * Used to enable tabbed view on actionbar.
 */
public final class FragmentTabListener implements ActionBar.TabListener {
	/**
	 * Fragment to swap in/out when a tab is selected.
	 */
    private Fragment fragment;

    /**
     * Create listener.
     * @param f fragment to swap.
     */
    public FragmentTabListener(final Fragment f) {
    	this.fragment = f;
    }

    /**
     * Reselecting keeps the current fragment; nothing to do.
     */
    @Override
    public void onTabReselected(final android.app.ActionBar.Tab tab, final FragmentTransaction ft) {
    }

    /**
     * The same fragment instance goes back into fragment_place on each selection. The framework
     * commits ft together with the previous tab's unselect.
     */
    @Override
    public void onTabSelected(final android.app.ActionBar.Tab tab, final FragmentTransaction ft) {
    	Log.v("PeerChat", "Selected new tab.");
    	ft.replace(R.id.fragment_place, this.fragment, null);
    }

    @Override
    public void onTabUnselected(final android.app.ActionBar.Tab tab, final FragmentTransaction ft) {
    	ft.remove(this.fragment);
    }
}
