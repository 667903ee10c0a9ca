package com.solsafen.gdf.suiviconso.activities;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solsafen.gdf.suiviconso.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static WebView webView(MainActivity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(R.id.no_connection_msg).getParent()).getChildAt(1);
    }

    private static void saveUrl(String url) {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.solsafen.gdf.suiviconso.preferences", Context.MODE_PRIVATE)
                .edit().putString("com.solsafen.gdf.suiviconso.url", url).commit();
    }

    @Test
    public void startLoadsTheDefaultUrlOrTheSavedOne() {
        assertEquals("http://localhost:8080/auth", shadowOf(webView(start())).getLastLoadedUrl());
        saveUrl("http://127.0.0.1:9000/home");
        assertEquals("http://127.0.0.1:9000/home", shadowOf(webView(start())).getLastLoadedUrl());
    }
}
