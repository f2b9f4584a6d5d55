/*
 * Declares the calls an activity offers to drive a SlidingMenu: showing content or either menu,
 * toggling, setting the behind view, and action-bar sliding.
 */
package com.evrorex.tcp001.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * SlidingActivity's interface
 */

public interface SlidingActivityBase {
    void showContent() ;

    void showMenu() ;

    void showSecondaryMenu() ;

    void toggle() ;

    void setBehindContentView(int id) ;

    void setBehindContentView(View view) ;

    void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams) ;

    SlidingMenu getSlidingMenu() ;

	void setSlidingActionBarEnabled(boolean b);
}
