/*
 * Hosts a Cordova web view inside the sliding-menu layout set up by AbstractActivity, loads the
 * saved URL (or the host plus auth default), and intercepts some links to open them natively, dial
 * them or download them as PDFs. A GdfMenu passed to refreshLeftSlidingMenu fills the left drawer,
 * and a click on one of its items loads that item's path on the saved host. Connectivity events
 * from EventBus, plus a synthetic one on each resume, show or hide a no-connection message.
 * enableActionBar sets the menu button, home button, sliding and mIsMenuActive together.
 * mMenuItemList is shared with the drawer adapter and indexed by mActiveItemPos.
 */
package com.solsafen.gdf.suiviconso.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsafen.bkdroid.adapters.EfficientListAdapter;
import com.solsafen.gdf.suiviconso.Constants;
import com.solsafen.gdf.suiviconso.R;
import com.solsafen.gdf.suiviconso.helpers.ActivityNavigationHelper;
import com.solsafen.gdf.suiviconso.helpers.Downloader;
import com.solsafen.gdf.suiviconso.helpers.UrlHelper;
import com.solsafen.gdf.suiviconso.model.GdfMenu;
import com.solsafen.gdf.suiviconso.model.GdfMenuItem;
import com.solsafen.gdf.suiviconso.receivers.ConnectivityEvent;
import com.solsafen.gdf.suiviconso.utils.NetworkUtils;
import com.solsafen.gdf.suiviconso.viewholders.MenuItemViewHolder;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

public class MainActivity extends AbstractActivity implements CordovaInterface, AdapterView.OnItemClickListener {

    /**
     * Handed to Cordova plugins through getThreadPool so they can run background work.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * Static, so it is shared by every instance; onCreate sets WRAP_ROOT_VALUE on it again each
     * time an activity is created.
     */
    private static ObjectMapper mObjectMapper = new ObjectMapper();
    protected CordovaInterfaceImpl cordovaInterface;
    private CordovaWebView mCordovaWebView;
    protected CordovaPreferences preferences;
    protected String launchUrl;
    protected ArrayList<PluginEntry> pluginEntries;
    private ProgressDialog mProgressDialog;

    private String mCurrentPage;

    /**
     * The adapter keeps this same list instance, so refreshLeftSlidingMenu clears and refills it
     * in place instead of replacing it.
     */
    private List<GdfMenuItem> mMenuItemList = new ArrayList<>();
    private GdfMenu mGdfMenu;
    private ListView mDrawerList;
    private EfficientListAdapter<?> mListAdapter;
    /**
     * Index into mMenuItemList of the item marked active; enableActionBar(false) resets it to 0.
     */
    private int mActiveItemPos = 0;
    /**
     * Mirrors the last enableActionBar argument and gates the home button toggle in
     * onMenuItemSelected.
     */
    private boolean mIsMenuActive = false;
    /**
     * Records that the offline message was shown, so a later connected event hides it only after a
     * real loss.
     */
    private boolean mConnectivityChange = false;
    private View mView;

    private final static String TAG = "MainActivityTag";
    private TextView mNoConnectionMsg;

    /**
     * Loads the Cordova preferences, launch URL and plugin entries.
     */
    protected void loadConfig() {
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(getActivity());
        preferences = parser.getPreferences();
        preferences.setPreferencesBundle(getActivity().getIntent().getExtras());
        launchUrl = parser.getLaunchUrl();
        pluginEntries = parser.getPluginEntries();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The inflated root is kept because the web view is added to it later; the cast there
        // requires this layout's root to be a FrameLayout.
        mView = getLayoutInflater().inflate(R.layout.activity_main_layout, null);
        setContentView(mView);
        // Runs after setContentView because the sliding menu attaches to the window and fills
        // url_edit from the decor view.
        addSlidingMenu();

        // Customize the action bar
        getActionBar().setDisplayShowTitleEnabled(false);
        getActionBar().setDisplayShowCustomEnabled(true);
        getActionBar().setCustomView(R.layout.toolbar_layout);

        View customView = getActionBar().getCustomView();

        // R.id.menu in the custom bar is the same button that enableActionBar shows or hides.
        customView.findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mSlidingMenu != null) mSlidingMenu.toggle();
            }
        });


        cordovaInterface = new CordovaInterfaceImpl(this.getActivity());
        // Must run before the engine is created on the next line, which reads the preferences
        // loaded here.
        this.loadConfig();

        mCordovaWebView = new CordovaWebViewImpl(CordovaWebViewImpl.createEngine(this.getActivity(), this.preferences));

        ((WebView) mCordovaWebView.getView()).setWebViewClient(new SystemWebViewClient((SystemWebViewEngine) mCordovaWebView.getEngine()) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the app handled the URL; false lets the web view load it.
                // The query parameter is checked first, so a PDF link carrying
                // displayInNativeBrowser opens natively rather than being downloaded.
                boolean ret = false;
                Log.i(TAG, "WebView opening url in shouldOverrideUrlLoading " + url);

                if (UrlHelper.getParameters(url).containsKey("displayInNativeBrowser")) {
                    ActivityNavigationHelper.presentActivity(mCordovaWebView.getContext(), url);
                    ret = true;
                } else if (url.startsWith("tel:")) {
                    // Strips the four characters of "tel:" and rebuilds the URI, so "tel:0102"
                    // opens the dialer on 0102 without calling.
                    String tel = url.substring(4);
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + tel));
                    startActivity(callIntent);
                    ret = true;
                } else if (url.endsWith(".pdf")) {
                    new RetrievePdfTask().execute(url);
                    ret = true;
                }
                return ret;
            }

        });

        RelativeLayout.LayoutParams wvlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mCordovaWebView.getView().setLayoutParams(wvlp);
        // Guards against initialising the web view a second time.
        if (!mCordovaWebView.isInitialized()) {
            mCordovaWebView.init(this.cordovaInterface, pluginEntries, this.preferences);
        }
        // Plugins are initialised only after the web view and its plugin manager exist.
        cordovaInterface.onCordovaInit(mCordovaWebView.getPluginManager());
        ((FrameLayout) mView).addView(mCordovaWebView.getView());
        Config.init(this);

        SharedPreferences preferences = getSharedPreferences(Constants.APP_PREFERENCES, Context.MODE_PRIVATE);
        // Falls back to host plus auth path when nothing is saved; updateUrl stores null for empty
        // text, so clearing the field brings this default back.
        String url = preferences.getString(Constants.WEBVIEW_URL, getResources().getString(R.string.url_host) + getResources().getString(R.string.url_auth));
        mObjectMapper.configure(SerializationConfig.Feature.WRAP_ROOT_VALUE, true);
        mCordovaWebView.loadUrl(url);
        // Receives ConnectivityEvent through onEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

    }

    /**
     * Passes the downloaded file as a file URI with the PDF MIME type to whichever app handles
     * viewing it.
     */
    public void showPdf(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "application/pdf");
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Builds an event from the current network state so the offline message matches reality
        // after the activity returns to the foreground.
        onEvent(new ConnectivityEvent(NetworkUtils.isConnectedToNetwork(this)));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension by name; getIdentifier returns 0 when it is absent, so
        // the method then returns 0.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = this.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void onEvent(ConnectivityEvent connectivityEvent) {
        boolean isConnected = connectivityEvent.isConnected();

        // Looked up lazily on the first event and cached.
        if (mNoConnectionMsg == null)
            mNoConnectionMsg = (TextView) findViewById(R.id.no_connection_msg);

        if (!isConnected) {
            mConnectivityChange = true;
            mNoConnectionMsg.setVisibility(View.VISIBLE);
            enableActionBar(false);
        } else {
            // Example: going offline sets the flag, shows the message and disables the bar;
            // reconnecting clears the flag and hides the message, but re-enables the bar only if a
            // menu was received. A connected event with no earlier loss changes nothing.
            if (mConnectivityChange) {
                mConnectivityChange = false;
                mNoConnectionMsg.setVisibility(View.GONE);
                if (mGdfMenu != null)
                    enableActionBar(true);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait re-enables the menu even when no menu items have been loaded.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            enableActionBar(false);
        else
            enableActionBar(true);
    }


    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mCordovaWebView != null) {
            mCordovaWebView.handleDestroy();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_layout, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Handle selected menu item
        switch (item.getItemId()) {
            // The home button opens the drawer only while the menu is enabled.
            case android.R.id.home:
                if (mIsMenuActive) mSlidingMenu.toggle();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Rebuilds the sliding menu list from the given menu and enables the action bar
     * when the menu has items.
     *
     */
    public void refreshLeftSlidingMenu(GdfMenu gdfMenu) {
        this.mGdfMenu = gdfMenu;

        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mListAdapter = new EfficientListAdapter<>(this, R.layout.menu_drawer_item, MenuItemViewHolder.class, mMenuItemList);

        mDrawerList.setOnItemClickListener(this);

        // Add the menu footer
        View footerView = getLayoutInflater().inflate(R.layout.include_menu_footer, null);
        // The footer is inflated on each call but added only once, so repeated refreshes do not
        // stack footers.
        if (mDrawerList.getFooterViewsCount() == 0)
            mDrawerList.addFooterView(footerView);

        // Get the list view and bind the menu item adapter to it
        mDrawerList.setAdapter(mListAdapter);

        mMenuItemList.clear();
        if (gdfMenu != null && gdfMenu.getMenuItems() != null) {
            // The item at mActiveItemPos is marked active and the final item is flagged as last
            // for the view holders; both calls need a non-empty list.
            mMenuItemList.addAll(0, gdfMenu.getMenuItems());
            if (!mMenuItemList.isEmpty()) {
                mMenuItemList.get(mActiveItemPos).setActive(true);
                mMenuItemList.get(mMenuItemList.size() - 1).setLast(true);
            }
        }
        // Notify the adapter that the items have change
        mListAdapter.notifyDataSetChanged();

        // The bar is enabled only for a non-null menu with at least one item; otherwise it is
        // disabled and the active position resets.
        enableActionBar(gdfMenu != null && gdfMenu.getMenuItems() != null && gdfMenu.getMenuItems().size() != 0);

    }

    private void enableActionBar(boolean enable) {
        ImageButton menuButton = (ImageButton) findViewById(R.id.menu);
        if (enable) {
            menuButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the bar, so the layout does not shift.
            menuButton.setVisibility(View.INVISIBLE);
            // The active item is released with its position, so no stale entry stays active.
            if (!mMenuItemList.isEmpty()) {
                mMenuItemList.get(mActiveItemPos).setActive(false);
                mListAdapter.notifyDataSetChanged();
            }
            mActiveItemPos = 0;
        }
        // Home button, up indicator and drawer swipe follow the same flag, so the drawer can only
        // be opened while the button is shown.
        getActionBar().setHomeButtonEnabled(enable);
        getActionBar().setDisplayHomeAsUpEnabled(enable);
        mSlidingMenu.setSlidingEnabled(enable);
        mIsMenuActive = enable;
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int listItemPos, long l) {
        // Always close the menu
        mSlidingMenu.toggle();

        // Perform action when item is selected
        if (listItemPos < mMenuItemList.size()) {
            // Refresh the contant only if the clicked item is not the current one
            if (mMenuItemList.get(listItemPos).isActive()) {
                // Close the menu
                mSlidingMenu.showContent();
            } else {
                // Disable selected item
                mMenuItemList.get(mActiveItemPos).setActive(false);
                // Update the item position
                mActiveItemPos = listItemPos;
                // Make the selected item active
                mMenuItemList.get(mActiveItemPos).setActive(true);

                mListAdapter.notifyDataSetChanged();
                String menuItemURL = mMenuItemList.get(listItemPos).getUrl();

                SharedPreferences prefs = getSharedPreferences(Constants.APP_PREFERENCES, Context.MODE_PRIVATE);
                // Only the scheme and authority of this URL are used, so the default here is the
                // bare host without the auth path.
                String url = prefs.getString(Constants.WEBVIEW_URL, getResources().getString(R.string.url_host));
                Uri uri = Uri.parse(url);
                // Load the item page on the scheme, host and port of the saved URL
                mCordovaWebView.loadUrl(uri.getScheme() + "://" + uri.getAuthority() + menuItemURL);
            }
        }
    }

    /**
     * Stores the current page and locks the screen to portrait.
     *
     * @param currentPage the current page
     */
    public void setCurrentPage(String currentPage) {
        this.mCurrentPage = currentPage;
        // Each page change locks the screen to portrait, which also keeps the menu from being
        // disabled by a landscape configuration change.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void showProgressDialog() {
        // A new dialog is created on each download and kept in the field so the task can dismiss
        // it when the download finishes.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle("Chargement");
        mProgressDialog.setMessage("Veuillez patienter...");
        mProgressDialog.show();
    }

    /**
     * Downloads on a background thread, then shows the result on the UI thread; the progress
     * dialog spans the whole download.
     */
    private class RetrievePdfTask extends AsyncTask<String, Integer, File> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected File doInBackground(String... strings) {
            // Only the first URL is used; execute is always given exactly one.
            return Downloader.downloadFile(strings[0], getApplicationContext());
        }

        @Override
        protected void onPostExecute(File pdfFile) {
            mProgressDialog.dismiss();
            // The file is passed straight to the PDF viewer once the dialog is dismissed.
            showPdf(pdfFile);
        }
    }

}
