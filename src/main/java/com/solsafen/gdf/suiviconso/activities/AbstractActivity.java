package com.solsafen.gdf.suiviconso.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solsafen.gdf.suiviconso.Constants;
import com.solsafen.gdf.suiviconso.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Abstract class that attach the sliding menu to the activity
 */
public abstract class AbstractActivity extends Activity {
    private static final String TAG = "AbstractActivity";

    /**
     * The sliding menu
     */
    protected SlidingMenu mSlidingMenu;

    /**
     * Adds the sliding menu
     */
    public void addSlidingMenu() {

        // configure the SlidingMenu
        mSlidingMenu = new SlidingMenu(this);
        // Configure above view parameters
        mSlidingMenu.setMode(SlidingMenu.LEFT);
        // Don't allow the sliding menu on main activity
        mSlidingMenu.setSlidingEnabled(false);
        // Configure left menu content view
        mSlidingMenu.setMenu(R.layout.include_menu_drawer);
        // Configure the menu size
        mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        mSlidingMenu.setFadeEnabled(false);
        mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

        // Attach the menu above the current activity
        mSlidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
        setCurrentUrl(getWindow().getDecorView());

    }

    /**
     * Gets the saved URL and set to the content view
     *
     * @param v the dialog's content View
     */
    private void setCurrentUrl(View v) {
        // Reads the saved URL, falling back to the host resource followed by the auth resource
        // when nothing has been saved yet, so the field always shows the URL that would be loaded.
        SharedPreferences webviewPreferences = getSharedPreferences(Constants.APP_PREFERENCES, Context.MODE_PRIVATE);
        String url = webviewPreferences.getString(Constants.WEBVIEW_URL, getResources().getString(R.string.url_host) + getResources().getString(R.string.url_auth));
        EditText editText = (EditText) v.findViewById(R.id.url_edit);
        editText.setText(url);
    }


    /**
     * Save the URL in the native preferences
     *
     * @param v the save button
     */
    public void updateUrl(View v) {
        EditText editText = (EditText) findViewById(R.id.url_edit);
        String url = editText.getText().toString();
        SharedPreferences webviewPreferences = getSharedPreferences(Constants.APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = webviewPreferences.edit();
        // An empty field stores null, which clears the saved value so later reads fall back to the
        // default host and auth URL instead of loading an empty address.
        editor.putString(Constants.WEBVIEW_URL, TextUtils.isEmpty(url) ? null : url);
        // apply() writes asynchronously; the value is already in memory, so MainActivity started
        // just below reads the new URL.
        editor.apply();

        // Starting MainActivity again makes its onCreate load the newly saved URL in a fresh web
        // view.
        Intent myIntent = new Intent(AbstractActivity.this, MainActivity.class);
        startActivity(myIntent);
    }


}
