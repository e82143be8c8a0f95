/*
 * Stand-in for the ldrawer library's ActionBarDrawerToggle, which no registry here serves: it shows
 * a DrawerArrowDrawable as the action bar's home indicator and moves it with the drawer.
 */
package com.ikimuhendis.ldrawer;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final ActionBar actionBar;
    private final DrawerLayout drawerLayout;
    private final DrawerArrowDrawable drawerArrow;
    private final int openDescription, closeDescription;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout,
                                 DrawerArrowDrawable drawerArrow, int openDescription, int closeDescription) {
        this.actionBar = activity.getActionBar();
        this.drawerLayout = drawerLayout;
        this.drawerArrow = drawerArrow;
        this.openDescription = openDescription;
        this.closeDescription = closeDescription;
        actionBar.setHomeAsUpIndicator(drawerArrow);
    }

    /** Sets the arrow and the home button's description from whether the drawer is open. */
    public void syncState() {
        boolean open = drawerLayout.isDrawerOpen(Gravity.START);
        drawerArrow.setProgress(open ? 1 : 0);
        actionBar.setHomeActionContentDescription(open ? closeDescription : openDescription);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        syncState();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        drawerArrow.setProgress(slideOffset);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        syncState();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        syncState();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
