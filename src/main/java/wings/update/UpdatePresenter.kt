/*
 * Groups the update helpers. It builds a market VIEW intent from a resource format string and
 * either starts it or wraps it in a PendingIntent, opens the update dialog through UpdateFragment,
 * posts an update notice through WingsPush, and compares version strings. checkVersion turns both
 * versions into integer lists and decides on the major part first, then the minor part, then the
 * patch.
 */
package wings.update

import android.app.ActivityManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.rxkotlin.toObservable
import kr.co.braterex.wings.R
import wings.notification.WingsPush
import wings.notification.data.NotificationMessage

object UpdatePresenter {
    // 구글마켓 이동 intent 생성
    private fun getGoogleMarketIntent(context: Context, packageName: String): Intent {
        val url = context.getString(R.string.market_url)
        // market_url is a format string, and the package name fills its placeholder.
        val marketUri = String.format(url, packageName)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(marketUri)
        return intent
    }
    // 구글마켓 이동 (packageName이 없으면 자신 App 패키지명 사용)
    fun gotoGoogleMarket(context: Context, packageName:String = context.packageName) =  context.startActivity(getGoogleMarketIntent(context,packageName))

    // 구글마켓 이동 PendingIntent 얻기
    fun getGoogleMarketPendingIntent(context: Context, packageName: String):PendingIntent = PendingIntent.getActivity(context, 0, getGoogleMarketIntent(context,packageName),  PendingIntent.FLAG_UPDATE_CURRENT )


    // 팝업을 띄우고  갱신을 안내한다.
    fun showUpdateFragment (activity: AppCompatActivity, version: String, isForce:Boolean,  onListener: () -> Unit) {
        UpdateFragment.show(activity,version, isForce, onListener)
    }
    // 푸시 메시지로 갱신을 안내한다.
    fun showUpdateNotification(
        context: Context,
        appName:String,
        message:String,
        packageName:String,
        smallIcon:Int,
        largeIcon:Int,
        usePushBell:Boolean,
        usePushVibrate:Boolean){

        //show message by NotificationMessage
        NotificationMessage( message, appName).run {
            WingsPush( context).show(this)
        }
    }

    /**
     * Expects at least three dot-separated numbers in each string, since indexes 0 to 2 are read.
     * Example: newest 2.0.0 against app 1.9.9 gives FORCE at the major step; 1.2.5 against 1.2.3
     * gives NEED; 1.2.3 against 1.3.0 gives NEW at the minor step.
     */
    fun checkVersion(newestVersion: String, appVersion: String) :UpdateEnum{
        val newest = newestVersion.versionToIntArray()
        val app = appVersion.versionToIntArray()
        when{
            newest[0] > app[0] -> return UpdateEnum.FORCE  // Major Up 강제 업데이트
            newest[0] < app[0] -> return UpdateEnum.NEW    // Major Down : 최신 버젼이 APP 버젼보다 낮은 경우
            newest[1] > app[1] -> return UpdateEnum.FORCE   // Minor Up 강제 업데이트
            newest[1] < app[1] -> return UpdateEnum.NEW    // Minor Down : 최신 버젼이 APP 버젼보다 낮은 경우
            // Reached only when major and minor are equal; a lower or equal patch falls through to
            // NEW.
            newest[2] > app[2] -> return UpdateEnum.NEED  // Patch Up  필요시 업데이트
        }
        return UpdateEnum.NEW  // 그 외의 경우 최신 버젼
    }

    /**
     * Splits on a literal dot, drops trailing empty parts (so "1.2." gives two numbers), then
     * trims and parses each part; blockingGet collects the result synchronously. A part that is
     * not an integer throws NumberFormatException.
     */
    private fun String.versionToIntArray(): MutableList<Int> =  this.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().toObservable().map{it.trim().toInt()}.toList().blockingGet()

    private fun isRunning(context: Context):Boolean{
        var activityManager : ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var runningProcesses: List<ActivityManager.RunningAppProcessInfo>  = activityManager.runningAppProcesses
        for (processInfo:ActivityManager.RunningAppProcessInfo in runningProcesses){
            if(processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ){

                processInfo.pkgList.forEach{
                    if (it == context.packageName){
                        return true
                    }
                }
            }
        }

        return false
    }

}
