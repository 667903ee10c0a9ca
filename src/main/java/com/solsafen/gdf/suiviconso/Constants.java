package com.solsafen.gdf.suiviconso;

/**
 * Constants and shared file names
 *
 */
public class Constants {

    /**
     * App preferences file name
     */
    public static final String APP_PREFERENCES = "com.solsafen.gdf.suiviconso.preferences";

    /**
     * Url of the web view
     */
    public static final String WEBVIEW_URL = "com.solsafen.gdf.suiviconso.url";

    /**
     * First launch indicator
     */
    public static final String FIRST_LAUNCH = "com.solsafen.gdf.suiviconso.preferences.first.launch";

    /**
     * Number of times the app was launched
     */
    public static final String NB_LAUNCH = "com.solsafen.gdf.suiviconso.preferences.nb.launch";

    /**
     * App rating flag
     */
    public static final String ASK_FOR_REVIEW = "com.solsafen.gdf.suiviconso.preferences.ask.review";
}
