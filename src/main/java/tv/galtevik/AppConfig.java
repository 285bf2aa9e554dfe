/*
 * Holds the app-wide request urls and the user code as static fields, and checks connectivity.
 * apiUrl and baseUrl start as null. refreshOfflineState sets them, and isOffline calls it with the
 * main activity's context, so the urls are empty until one of these has run.
 */
package tv.galtevik;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.math.BigInteger;

final class AppConfig {

    public static String apiUrl;
    public static String baseUrl;
    public static String userCode = "";

    public static String decodeHex(String hex) {
        return new String(new BigInteger(hex, 16).toByteArray());
    }

    public static boolean isOffline() {
        return refreshOfflineState(MainActivity.appContext);
    }

    /**
     * Refreshes the request urls and checks the network state.
     *
     * @param context App context
     * @return Offline true/false
     */
    public static boolean refreshOfflineState(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        apiUrl = decodeHex("687474703a2f2f6c6976652e7476706c617965726c6174696e6f2e636f6d2f6170692f");
        baseUrl = decodeHex("687474703a2f2f6c6976652e7476706c617965726c6174696e6f2e636f6d2f");

        // The app counts as offline when there is no active network or when that network is not
        // connected.
        return activeNetworkInfo == null || !activeNetworkInfo.isConnected();
    }
}
