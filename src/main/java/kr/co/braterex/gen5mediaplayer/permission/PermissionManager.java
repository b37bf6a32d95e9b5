/*
 * Static gatekeeper for runtime permissions. init must run first to store the context and open
 * private SharedPreferences; otherwise later calls hit null fields. checkGrantedWithCallback
 * stores one callback, then either reports success at once or starts PermissionRequestActivity,
 * which later reports back through permissionGranted or permissionDenied. checkGranted passes only
 * when a stored flag shows the request screen has succeeded once and every required permission is
 * currently granted. Only one callback is kept, so a newer call replaces the older one.
 */
package kr.co.braterex.gen5mediaplayer.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Arrays;
import java.util.List;

import kr.co.braterex.gen5mediaplayer.MiddleActivity;

public class PermissionManager {
    /**
     * The preferences file is named after MiddleActivity's simple class name, so renaming that
     * class would open a different file and lose the stored flag.
     */
    private static final String TAG = MiddleActivity.class.getSimpleName();
    private static final String PERMISSION_GRANTED = "permissionGranted";

    /**
     * The array is empty, so checkRequiredPermissionsIsGranted passes and checkRequiredPermission
     * returns false for every input.
     */
    public static final String[] requiredPermissions = {
    };
    /**
     * Requested together with the required permissions, but the result handler ignores them, so
     * denying them does not count as a denial.
     */
    public static final String[] optionalPermissions = {
            Manifest.permission.CALL_PHONE
    };

    private static Context context;
    private static SharedPreferences preference;
    private static PermissionManager.PermissionGrantedCallback callback;

    public static void init(Context context) {
        PermissionManager.context = context;
        PermissionManager.preference = PermissionManager.context.getSharedPreferences(PermissionManager.TAG, Context.MODE_PRIVATE);
    }

    public interface PermissionGrantedCallback {
        void onPermissionDenied();
        void onPermissionGranted();
    }

    public static void checkGrantedWithCallback(PermissionManager.PermissionGrantedCallback callback) {
        PermissionManager.callback = callback;

        if(checkGranted()) {
            permissionGranted();
        }
        else {
            popupPermissionRequestActivity();
        }
    }

    /**
     * On first run this returns false, because the preference defaults to false until
     * permissionGranted writes true.
     */
    public static boolean checkGranted() {

        // 최초 1회 권한 허용 화면(PermissionRequestActivity) 호출 필요
        boolean flag = preference.getBoolean(PERMISSION_GRANTED, false);
        if(!flag) { return false; }

        // 필수 권한이 모두 허용되었는지 검사
        flag = checkRequiredPermissionsIsGranted();
        if(!flag) { return false; }

        return true;
    }

    public static boolean checkRequiredPermission(String permission) {
        // 시스템의 manifest 파일에 등록되어 있지만 런타임시 즉석에서 거부/허용 권한 부여 해야만 하는 permission 애들이 체크 대상

        List<String> requiredPermissionList = Arrays.asList(PermissionManager.requiredPermissions);

        if(requiredPermissionList.contains(permission))
        { return true; }

        return false;
    }

    public static boolean checkRequiredPermissionsIsGranted() {
        // Below API 23, permissions are granted at install time, so nothing is checked at runtime.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            for(String permission : PermissionManager.requiredPermissions) {
                // A single denied required permission fails the whole check.
                boolean flag = context.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED;

                if (flag) { return false; }
            }
        }

        return true;
    }

    /**
     * Concatenates the required and then the optional permissions into one array for a single
     * system request; with zero required and one optional, the result has length 1 and holds only
     * CALL_PHONE.
     */
    public static String[] getPermissions() {
        String[] permissions = new String[PermissionManager.requiredPermissions.length + PermissionManager.optionalPermissions.length];

        int index = 0;

        for(String req : PermissionManager.requiredPermissions) {
            permissions[index++] = req;
        }

        for(String opt : PermissionManager.optionalPermissions) {
            permissions[index++] = opt;
        }

        return permissions;
    }

    /**
     * Stores the flag before notifying, so the next checkGranted can pass without showing the
     * screen again; apply writes asynchronously.
     */
    public static void permissionGranted() {
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean(PERMISSION_GRANTED, true);
        editor.apply();

        callback.onPermissionGranted();
    }

    /**
     * Leaves the stored flag untouched, so an earlier success still counts on the next check.
     */
    public static void permissionDenied() {
        callback.onPermissionDenied();
    }



    // Permission Popup Activity 호출
    private static void popupPermissionRequestActivity() {
        // NEW_TASK is needed because the stored context may not be an Activity.
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }
}
