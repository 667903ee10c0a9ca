/*
 * Stand-in for jfeinstein10's SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no
 * package registry serves here. It has only the members the app calls. The menu is shown over the
 * left of the window, as wide as the window less the behind offset, or hidden: there are no
 * gestures, fading or animations, so the mode, touch mode, fade and sliding settings change nothing.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int SLIDING_WINDOW = 0;

    private View mMenu;
    private int mBehindOffset;

    public SlidingMenu(Context context) {
        super(context);
    }

    public void setMode(int mode) {
    }

    public void setSlidingEnabled(boolean enabled) {
    }

    public void setFadeEnabled(boolean enabled) {
    }

    public void setTouchModeAbove(int touchMode) {
    }

    /**
     * Sets the menu layout, hidden until toggled.
     */
    public void setMenu(int layoutResId) {
        mMenu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        mMenu.setVisibility(View.GONE);
    }

    /**
     * Sets the part of the window that the shown menu leaves uncovered.
     */
    public void setBehindOffsetRes(int dimenResId) {
        mBehindOffset = getResources().getDimensionPixelSize(dimenResId);
        requestLayout();
    }

    /**
     * Moves the window's content into this view, under the menu, and puts this view in the window.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        // slideStyle is ignored here: the whole window is always wrapped, unlike the library,
        // which wraps only the content view for SLIDING_CONTENT.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
        decor.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the menu when it is hidden, hides it when it is shown.
     */
    public void toggle() {
        mMenu.setVisibility(mMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Hides the menu.
     */
    public void showContent() {
        mMenu.setVisibility(View.GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mMenu.getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec) - mBehindOffset;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
