/*
 * Static helpers that tell whether the active network is Wi-Fi or cellular. Below API 23 they
 * check the legacy type of the active NetworkInfo. From API 23 on they read the
 * NetworkCapabilities of the active network and test for a transport. Both paths return false when
 * no network is active. The class also carries a two-key XOR string routine that is independent of
 * the network checks.
 */
package kr.co.braterex.genplayer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkUtil {
    /**
     * The private constructor prevents instances, so the class is used only through its static
     * methods.
     */
    private NetworkUtil() {
    }

    @SuppressLint({"NewApi"})
    public static boolean isWifiConnected(Context context) {
        // getActiveNetwork does not exist before M, so older devices fall back to
        // getActiveNetworkInfo; the SuppressLint covers M-only calls that are reached only past
        // this guard.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            NetworkInfo info = getActiveNetworkInfo(context);
            return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
        }
        // Capabilities are null when no network is active, and the null check turns that into
        // false.
        NetworkCapabilities capabilities = getCapabilities(context);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /**
     * Called only after the M check, which matches the TargetApi annotation; a null active network
     * yields null capabilities.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static NetworkCapabilities getCapabilities(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringVault.decode(""));
        return connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
    }

    public static boolean isMobileConnected(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            NetworkInfo info = getActiveNetworkInfo(context);
            return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
        }
        NetworkCapabilities capabilities = getCapabilities(context);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    /**
     * Used only by the pre-M branches, and returns null when nothing is active.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        return ((ConnectivityManager) context.getSystemService(StringVault.decode(""))).getActiveNetworkInfo();
    }

    public static String decode(Object encoded) {
        final String str = (String) encoded;
        final char[] chars = new char[str.length()];
        // characters are XOR-ed alternately with two keys, starting from the end
        for (int i = str.length() - 1; i >= 0; ) {
            // The last character always takes 0x54; for a length of 3, indices 2 and 0 use 0x54
            // and index 1 uses 0x02.
            chars[i] = (char) (str.charAt(i) ^ 0x54);
            i--;
            // For odd lengths, index 0 has just used 0x54 and i is now -1, so the loop must stop
            // before applying the second key.
            if (i < 0) {
                break;
            }
            chars[i] = (char) (str.charAt(i) ^ 0x02);
            i--;
        }
        return new String(chars);
    }

    /**
     * Forwards to decode and returns the same result.
     */
    public static String decodeString(Object encoded) {
        return decode(encoded);
    }
}
