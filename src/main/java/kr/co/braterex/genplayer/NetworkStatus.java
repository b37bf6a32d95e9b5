/*
 * Reports connectivity by asking ConnectivityManager separately about the Wi-Fi and mobile network
 * types. Each query sits in its own try block, so a failure for one type leaves only that type's
 * flags false.
 */
package kr.co.braterex.genplayer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * {@link NetworkStatus} checks whether a Wi-Fi or mobile connection is available.
 */

public class NetworkStatus {

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(StringDecoder.decode(""));

        boolean WiFiAvailable = false;
        boolean WiFiConnected = false;

        try {
            NetworkInfo WiFi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // getNetworkInfo returns null for a type the device lacks, so the call throws and the
            // catch keeps both Wi-Fi flags false.
            WiFiAvailable = WiFi.isAvailable();
            WiFiConnected = WiFi.isConnected();
        } catch (Exception ignored) {
        }

        boolean mobileAvailable = false;
        boolean mobileConnected = false;

        try {
            NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            mobileAvailable = mobile.isAvailable();
            mobileConnected = mobile.isConnected();
        } catch (Exception ignored) {
        }

        // A type counts only if it is both available and connected; for example, Wi-Fi available
        // but not connected plus mobile connected still returns true.
        return (WiFiAvailable && WiFiConnected) || (mobileAvailable && mobileConnected);
    }
}
