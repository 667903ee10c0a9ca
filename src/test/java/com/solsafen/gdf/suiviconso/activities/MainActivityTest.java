/*
 * Drives MainActivity under Robolectric through its Cordova web view: the start URL read from
 * shared preferences, the GDFMenuPlugin actions that fill the side drawer, link handling in the
 * web view client, PDF download and opening, reaction to connectivity broadcasts and rotations,
 * and the field that changes the server URL. Each test builds fresh activities with start, and the
 * helpers reach inner views by position or id.
 */
package com.solsafen.gdf.suiviconso.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solsafen.gdf.suiviconso.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * One menu holding items A at /a and B at /b, both available, wrapped in the argument array
     * the plugin receives.
     */
    private static final String MENU = "[{\"menuItems\":[{\"disponible\":true,\"url\":\"/a\",\"nom\":\"A\"},"
            + "{\"disponible\":true,\"url\":\"/b\",\"nom\":\"B\"}]}]";

    /**
     * Last result the plugin sent through the callback set up in exec.
     */
    private PluginResult mResult;

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static WebView webView(MainActivity activity) {
        // Relies on the layout order: the web view is the second child of the parent of the
        // no-connection message.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.no_connection_msg).getParent()).getChildAt(1);
    }

    /**
     * Same file and key the activity reads its start URL from; commit writes synchronously, so the
     * next start sees it.
     */
    private static void saveUrl(String url) {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.solsafen.gdf.suiviconso.preferences", Context.MODE_PRIVATE)
                .edit().putString("com.solsafen.gdf.suiviconso.url", url).commit();
    }

    /** Runs the action on the plugin that Cordova loaded from config.xml, as PluginManager.exec does */
    private boolean exec(MainActivity activity, String action, String args) throws Exception {
        // The web view is Cordova's engine view, which leads to the CordovaWebView and its plugin
        // manager.
        CordovaWebView cordovaWebView = ((CordovaWebViewEngine.EngineView) webView(activity)).getCordovaWebView();
        // The boolean from execute tells whether the action was taken; any result the plugin sends
        // lands in mResult.
        return cordovaWebView.getPluginManager().getPlugin("GDFMenuPlugin").execute(action, args, new CallbackContext("cb", cordovaWebView) {
            @Override
            public void sendPluginResult(PluginResult pluginResult) {
                mResult = pluginResult;
            }
        });
    }

    private static int menuButton(MainActivity activity) {
        return activity.findViewById(R.id.menu).getVisibility();
    }

    /**
     * Asks the drawer's adapter for a fresh row, so it shows the state at the time of the call
     * rather than a recycled view.
     */
    private static View row(MainActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.left_drawer);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void startLoadsTheDefaultUrlOrTheSavedOne() {
        assertEquals("http://localhost:8080/auth", shadowOf(webView(start())).getLastLoadedUrl());
        saveUrl("http://127.0.0.1:9000/home");
        assertEquals("http://127.0.0.1:9000/home", shadowOf(webView(start())).getLastLoadedUrl());
    }

    @Test
    public void setMenuFillsTheDrawerAndShowsTheMenuButton() throws Exception {
        MainActivity activity = start();
        assertEquals(View.INVISIBLE, menuButton(activity));
        assertTrue(exec(activity, "setMenu", MENU));

        ListAdapter adapter = ((ListView) activity.findViewById(R.id.left_drawer)).getAdapter();
        // Two items plus one footer give three positions; the ListView wraps the adapter to add
        // it, which is why position 2 reports the header-or-footer type.
        assertEquals(3, adapter.getCount());
        assertEquals(AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER, adapter.getItemViewType(2));
        View first = row(activity, 0);
        View second = row(activity, 1);
        assertEquals("A", ((TextView) first.findViewById(R.id.menu_item)).getText().toString());
        assertEquals("B", ((TextView) second.findViewById(R.id.menu_item)).getText().toString());
        // Only the first item starts active, with its image shown and text at alpha 1 against 0.7;
        // the divider is hidden on the last row.
        assertEquals(View.VISIBLE, first.findViewById(R.id.list_divider).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.list_divider).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.active_img).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.active_img).getVisibility());
        assertEquals(1f, first.findViewById(R.id.menu_item).getAlpha(), 0f);
        assertEquals(0.7f, second.findViewById(R.id.menu_item).getAlpha(), 0f);
        assertEquals(View.VISIBLE, menuButton(activity));
        assertEquals(PluginResult.Status.OK.ordinal(), mResult.getStatus());
    }

    @Test
    public void setMenuWithoutItemsLeavesTheMenuDisabled() throws Exception {
        // An empty item list, a missing menuItems key and a non-object entry are each accepted,
        // returning true, yet leave the menu button hidden.
        for (String args : new String[]{"[{\"menuItems\":[]}]", "[{}]", "[\"not a menu\"]"}) {
            // A new activity per case, so one case cannot leave the button visible for the next.
            MainActivity activity = start();
            assertTrue(exec(activity, "setMenu", args));
            assertEquals(args, View.INVISIBLE, menuButton(activity));
        }
    }

    @Test
    public void currentPageLocksPortraitAndUnknownActionsAreRefused() throws Exception {
        MainActivity activity = start();
        assertTrue(exec(activity, "currentPage", "[\"conso\"]"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(exec(activity, "unknown", "[]"));
    }

    @Test
    public void tappingADrawerItemClosesTheDrawerAndLoadsItsPage() throws Exception {
        saveUrl("http://127.0.0.1:8090/dev/auth");
        MainActivity activity = start();
        exec(activity, "setMenu", MENU);
        // The menu button opens the drawer, so the list is shown before the tap.
        activity.findViewById(R.id.menu).performClick();
        ListView list = (ListView) activity.findViewById(R.id.left_drawer);
        assertTrue(list.isShown());

        // Taps item B at position 1; the drawer closes and the active image moves from row 0 to
        // row 1.
        list.performItemClick(null, 1, 1);

        assertFalse(list.isShown());
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.active_img).getVisibility());
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.active_img).getVisibility());
        assertEquals("http://127.0.0.1:8090/b", shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void linksOpenOtherAppsOrStayInTheWebView() {
        MainActivity activity = start();
        WebView webView = webView(activity);
        String link = "http://127.0.0.1/page?displayInNativeBrowser=true";

        // A displayInNativeBrowser=true query sends the link to another app through ACTION_VIEW
        // and the web view does not load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(link), view.getData());

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:0102030405"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:0102030405"), dial.getData());

        // An ordinary link returns false, so the web view loads it itself and no activity starts.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1/page"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pdfLinksAreDownloadedThenOpened() throws Exception {
        final byte[] pdf = "%PDF-1.4 test".getBytes("UTF-8");
        // Port 0 binds any free port on the loopback address; the handler answers every path with
        // the same PDF bytes.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, pdf.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(pdf);
            }
        });
        server.start();
        try {
            MainActivity activity = start();
            WebView webView = webView(activity);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/docs/facture.pdf";

            // A .pdf link is taken over: a progress dialog shows while the file downloads.
            assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url));
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            Intent intent = null;
            // Polls up to 200 times, 50 ms apart (about 10 s), idling the main looper each time so
            // the finished download can start the viewer.
            for (int i = 0; i < 200 && intent == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(activity).getNextStartedActivity();
            }

            assertNotNull(intent);
            // By then the dialog is gone and the viewer intent carries the PDF type and the local
            // file, whose bytes match what the server sent.
            assertFalse(progress.isShowing());
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("application/pdf", intent.getType());
            assertArrayEquals(pdf, Files.readAllBytes(new File(intent.getData().getPath()).toPath()));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void connectivityLossShowsTheMessageAndDisablesTheMenu() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default active network is kept so that connectivity can be restored after the loss.
        NetworkInfo online = manager.getActiveNetworkInfo();
        MainActivity activity = start();
        View message = activity.findViewById(R.id.no_connection_msg);

        setNetwork(manager, null);
        assertEquals(View.VISIBLE, message.getVisibility());
        setNetwork(manager, online);
        assertEquals(View.GONE, message.getVisibility());
        // Coming back online does not show the menu button when no menu was set.
        assertEquals(View.INVISIBLE, menuButton(activity));

        exec(activity, "setMenu", MENU);
        setNetwork(manager, null);
        assertEquals(View.VISIBLE, message.getVisibility());
        // With a menu, losing the network hides the button and regaining it shows it again.
        assertEquals(View.INVISIBLE, menuButton(activity));
        setNetwork(manager, online);
        assertEquals(View.GONE, message.getVisibility());
        assertEquals(View.VISIBLE, menuButton(activity));
    }

    /**
     * Swaps the active network, then sends the broadcast the activity listens for and idles the
     * main looper so its receiver runs before the assertions.
     */
    private static void setNetwork(ConnectivityManager manager, NetworkInfo networkInfo) {
        shadowOf(manager).setActiveNetworkInfo(networkInfo);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void landscapeDisablesTheMenuAndPortraitEnablesIt() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        exec(activity, "setMenu", MENU);
        ListView list = (ListView) activity.findViewById(R.id.left_drawer);
        list.performItemClick(null, 1, 1);

        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        configuration.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // In landscape the menu button is hidden even though a menu was set and an item tapped.
        controller.configurationChange(configuration);
        assertEquals(View.INVISIBLE, menuButton(activity));

        configuration = new Configuration(configuration);
        configuration.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(configuration);
        assertEquals(View.VISIBLE, menuButton(activity));

        // The item that was active before the rotation no longer is; tapping another activates only it
        list.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.active_img).getVisibility());
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.active_img).getVisibility());
    }

    @Test
    public void savingTheServerUrlRestartsOnItAndAnEmptyFieldRestoresTheDefault() {
        MainActivity activity = start();
        // With nothing saved, the server URL field shows the default URL.
        EditText field = (EditText) activity.findViewById(R.id.url_edit);
        assertEquals("http://localhost:8080/auth", field.getText().toString());

        field.setText("http://127.0.0.1:9000/home");
        ((ViewGroup) field.getParent()).getChildAt(1).performClick();
        // Saving starts MainActivity again instead of reloading in place; building an activity
        // from that intent loads the saved URL.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("http://127.0.0.1:9000/home", shadowOf(webView(restarted)).getLastLoadedUrl());

        field = (EditText) restarted.findViewById(R.id.url_edit);
        // Saving an empty field brings back the default URL, which a fresh start then loads.
        field.setText("");
        ((ViewGroup) field.getParent()).getChildAt(1).performClick();
        assertEquals("http://localhost:8080/auth", shadowOf(webView(start())).getLastLoadedUrl());
    }
}
