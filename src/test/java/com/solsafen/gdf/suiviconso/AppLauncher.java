/*
 * Launches the main activity with native graphics, so drawing the window yields real pixels for
 * the PNG.
 */
package com.solsafen.gdf.suiviconso;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solsafen.gdf.suiviconso.activities.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric (README's start command): prints the URL that the web view
 * loaded and writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        // The web view is taken as the second child of the layout holding the no-connection
        // message.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(R.id.no_connection_msg).getParent()).getChildAt(1);
        System.out.println("Loaded URL: " + shadowOf(webView).getLastLoadedUrl());

        // The bitmap matches the decor view's size after setup; decor.draw then paints the whole
        // window into it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/screen.png");
    }
}
