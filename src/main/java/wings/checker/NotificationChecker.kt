/*
 * Checks whether the app may post notifications and shows a short toast when notifications are
 * allowed, a default notification ringtone is set, and the ringer is silent. check first calls the
 * private permission test. That test reads the post-notification app op through reflection, taking
 * the method and field names from string resources. It treats a caught reflection failure, or an
 * SDK below Lollipop, as enabled. No state is kept between calls.
 */
package wings.checker

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.media.AudioManager
import android.media.RingtoneManager
import android.os.Build
import android.view.View
import android.widget.Toast
import java.lang.reflect.InvocationTargetException
import kr.co.braterex.wings.R

object NotificationChecker {

    private fun isNotificationEnabled(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val appOpsManager = activity.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val applicationInfo = activity.applicationInfo
            val context = activity.applicationContext
            val pkg = context.packageName
            val uid = applicationInfo.uid
            try {
                val cls = Class.forName(AppOpsManager::class.java.name)
                val checkOpNoThrowMethod = cls.getMethod(
                    activity.getString(R.string.notification_checker_check_op_no_throw),
                    Int::class.java /* Int Type */,
                    Int::class.java,
                    String::class.java
                )
                // The field's value is the op code passed to the looked-up method, together with
                // the app's uid and package name.
                val opPostNotificationValue = cls.getDeclaredField(activity.getString(R.string.notification_checker_op_post_notification)).get(Int::class.java) as Int
                val mode = checkOpNoThrowMethod.invoke(appOpsManager,
                    opPostNotificationValue, uid, pkg) as Int
                // Only MODE_ALLOWED counts as enabled, so ignored, errored or default modes all
                // return false.
                return (mode == AppOpsManager.MODE_ALLOWED)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
            // Reached only after one of the caught reflection exceptions, so check still goes on
            // to the ringer test; other exceptions, such as a failed Int cast, propagate.
            return true
        } else {
            return true
        }
    }


    /**
     * 푸시 수신 체크 상태
     * <ul>
     *     <li>푸시 수신이 가능한지 ({@link NotificationChecker#isNotificationEnabled(Activity)}</li>
     *     <li>푸시벨을 사용하는 경우 무음 모드인 경우</li>
     * </ul>
     * 대해서 체크한다.
     * @param activity 현재 액티비티
     * @param view view or root view or any view
     * @param snackbarColor snackbar color resource (default colorResId = R.color.snackbarDefault)
     */
    @JvmOverloads
    fun check(activity: Activity, view: View, snackbarColor: Int = R.color.snackbarDefault) {
        // When the op test returns false, nothing is shown at all.
        if (isNotificationEnabled(activity)) {
            try {
                val ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(activity.applicationContext,
                    RingtoneManager.TYPE_NOTIFICATION)
                // With no notification ringtone set, the silent ringer would not mute anything, so
                // no toast is shown.
                if (ringtoneUri != null) {
                    val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    // Vibrate mode does not count here; only RINGER_MODE_SILENT shows the toast.
                    if (audioManager.ringerMode == AudioManager.RINGER_MODE_SILENT) {
                        Toast.makeText(activity,
                            activity.getString(R.string.notification_checker_push_sound_silent),
                            Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }

        }
    }


}
