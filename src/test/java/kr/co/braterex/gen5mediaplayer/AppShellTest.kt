package kr.co.braterex.gen5mediaplayer

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import kr.co.braterex.gen5mediaplayer.permission.PermissionRequestActivity
import kr.co.braterex.genplayer.PlayerStarter.PlayerMode
import kr.co.braterex.genplayer.common.AdditionalInfoManager
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import wings.PushServerRule
import wings.awaitResult

@RunWith(RobolectricTestRunner::class)
class AppShellTest {
    @get:Rule val push = PushServerRule()
    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * Holds every required value. The missing-value test drops one key at a time from it, and the
     * version tests use it unchanged; with masterNick set, MiddleActivity picks LIVE_MASTER.
     */
    private val query = "masterNick=bj&userNick=viewer&title=show&companyCode=140&vendorNumber=261&siteID=site"

    /**
     * commit() writes synchronously, so the flag is in place before the next activity is built.
     */
    private fun grantOnce() = app.getSharedPreferences("MiddleActivity", Context.MODE_PRIVATE)
            .edit().putBoolean("permissionGranted", true).commit()

    /**
     * A null query gives an ACTION_VIEW intent with no data. setup() runs create through resume,
     * so parsing and any finish have happened when this returns.
     */
    private fun middle(query: String?) = Robolectric.buildActivity(MiddleActivity::class.java,
            Intent(Intent.ACTION_VIEW, query?.let { Uri.parse("gen5mediaplayer://remote?$it") })).setup().get()

    @Test
    fun testFormShowsSavedValuesAndOpensTheUri() {
        val form = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        val title = form.requireViewById<EditText>(R.id.edit_title)
        // The form opens with values already filled in; remoteValue is one of them.
        assertEquals("f테스터", form.requireViewById<EditText>(R.id.edit_remote_value).text.toString())
        // With an empty title, pressing start launches nothing.
        title.setText("")
        form.requireViewById<Button>(R.id.button_start).performClick()
        assertNull(shadowOf(form).nextStartedActivity)

        title.setText("live")
        form.requireViewById<EditText>(R.id.edit_user_level).setText("3")
        form.requireViewById<CheckBox>(R.id.check_portrait).isChecked = true
        form.requireViewById<Button>(R.id.button_start).performClick()
        val intent = shadowOf(form).nextStartedActivity
        // The URI carries the typed title, level and portrait flag next to the form's values for
        // the other fields. Uri.decode lets the Korean nicks be compared as text.
        assertEquals("gen5mediaplayer://remote?masterNick=f테스터&userNick=사용자1&title=live&companyCode=140" +
                "&vendorNumber=261&siteID=demosite_G5&userLevel=3&portrait=true", Uri.decode(intent.dataString))
        // The package manager resolves this URI to MiddleActivity.
        assertEquals(MiddleActivity::class.java.name,
                app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        // A fresh form shows the last title, so the form keeps its values across starts.
        val again = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        assertEquals("live", again.requireViewById<EditText>(R.id.edit_title).text.toString())
    }

    @Test
    fun middleActivityReadsTheUriIntoTheInjectedDelegateAndStarter() {
        grantOnce()
        // roomNumber without masterNick selects LIVE_ROOM; fontSize 5 and hideOrientation=false
        // are read as well.
        val activity = middle("roomNumber=77&userNick=viewer&title=show&companyCode=140&vendorNumber=261&siteID=site" +
                "&fontSize=5&hideOrientation=false")
        assertEquals("140", activity.delegate.vendorData.companyCode)
        assertEquals(261, activity.delegate.vendorData.vendorNumber)
        assertEquals(5, activity.delegate.fontSize)
        assertEquals(PlayerMode.LIVE_ROOM, activity.starter.playerMode)
        assertEquals("77", activity.starter.roomNumber)
        assertFalse(AdditionalInfoManager.getHideOrientationButton(activity))

        assertEquals(PlayerMode.LIVE_MASTER, middle(query).starter.playerMode)
        // An empty masterNick counts as absent, so roomNumber decides: LIVE_ROOM with room 77.
        val emptyMaster = middle(query.replace("masterNick=bj", "masterNick=&roomNumber=77")).starter
        assertEquals(PlayerMode.LIVE_ROOM, emptyMaster.playerMode)
        assertEquals("77", emptyMaster.roomNumber)
    }

    @Test
    fun missingOrBadRequiredValuesToastAndFinish() {
        grantOnce()
        val noUri = middle(null)
        assertTrue(noUri.isFinishing)
        assertTrue(ShadowToast.showedToast("다른 어플리케이션 또는 웹 페이지를 통해서만 사용하실 수 있습니다."))
        // Maps each key to the toast shown when it is absent. Removing masterNick with no
        // roomNumber present gives the combined message.
        mapOf("companyCode" to "companyCode가 없습니다.", "vendorNumber" to "vendorNumber가 없습니다.",
                "siteID" to "siteID가 없습니다.", "masterNick" to "masterNick과 roomNumber가 없습니다.",
                "userNick" to "userNick이 없습니다.", "title" to "title이 없습니다.").forEach { (name, toast) ->
            val activity = middle(query.split("&").filterNot { it.startsWith("$name=") }.joinToString("&"))
            // Passing the key as the assertion message tells which case failed.
            assertTrue(name, activity.isFinishing && ShadowToast.showedToast(toast))
            // The starter stays null, so nothing is started after a failed check.
            assertNull(activity.starter)
        }
        // replace("261", "x") makes vendorNumber a non-number. This finishes the activity like a
        // missing value, and the toast quotes the bad value.
        assertTrue(middle(query.replace("261", "x")).isFinishing)
        assertTrue(ShadowToast.showedToast("vendorNumber는 숫자여야 합니다 : x"))
    }

    @Test
    fun badOptionalValuesToastAndKeepDefaults() {
        grantOnce()
        // Optional values that are not numbers each get a toast but do not finish the activity,
        // and fontSize keeps its default of 2.
        val activity = middle("$query&userLevel=high&fontColor=red&fontSize=big&buttonColor=blue")
        assertFalse(activity.isFinishing)
        listOf("userLevel은 숫자여야 합니다 : high", "fontColor는 숫자여야 합니다", "fontSize는 숫자여야 합니다",
                "buttonColor는 숫자여야 합니다").forEach { assertTrue(it, ShadowToast.showedToast(it)) }
        assertEquals(2, activity.delegate.fontSize)
    }

    @Test
    fun permissionScreenOnFirstStartOnly() {
        // Without grantOnce, the first start goes to PermissionRequestActivity and builds no
        // starter until the grant.
        val first = middle(query)
        val request = shadowOf(first).nextStartedActivity
        assertEquals(PermissionRequestActivity::class.java.name, request.component!!.className)
        assertNull(first.starter)

        val screen = Robolectric.buildActivity(PermissionRequestActivity::class.java, request).setup().get()
        screen.requireViewById<Button>(R.id.btn_permission_grant).performClick()
        val asked = shadowOf(screen).lastRequestedPermission
        // Only CALL_PHONE is requested.
        assertEquals(listOf(Manifest.permission.CALL_PHONE), asked.requestedPermissions.toList())
        // Robolectric does not answer the request itself, so the test reports the grant. The
        // screen then finishes and the waiting MiddleActivity gets its starter.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(screen.isFinishing)
        assertNotNull(first.starter)

        // The grant is remembered: a second start opens no permission screen and gets a starter.
        // generateSequence drains every started intent until it reaches null.
        val later = middle(query)
        assertTrue(generateSequence { shadowOf(later).nextStartedActivity }
                .none { it.component?.className == PermissionRequestActivity::class.java.name })
        assertNotNull(later.starter)
    }

    @Test
    fun denyingPermissionShowsTheDialog() {
        val request = shadowOf(middle(query)).nextStartedActivity
        val screen = Robolectric.buildActivity(PermissionRequestActivity::class.java, request).setup().get()
        // Deny shows the required-permission dialog.
        screen.requireViewById<Button>(R.id.btn_permission_deny).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("필수 권한을 승인하셔야 앱 이용이 가능합니다.",
                dialog.requireViewById<TextView>(android.R.id.message).text.toString())
        // Back on this screen does not finish it.
        screen.onBackPressed()
        assertFalse(screen.isFinishing)
    }

    @Test
    fun newerVersionShowsTheUpdateDialog() {
        grantOnce()
        // With the server answering 2.0.0, the update dialog shows and home mode is 0.
        push.server.setAppVersion(app.packageName, "2.0.0")
        val activity = middle(query)
        // The block yields null until a dialog exists, so the test waits here for the version
        // check to answer.
        val dialog = awaitResult { ShadowDialog.getLatestDialog() as AlertDialog? }
        assertTrue(dialog.isShowing)
        assertEquals(0, activity.starter.playerHomeMode)
    }

    @Test
    fun sameVersionPlaysUntilTheHiddenServiceName() {
        grantOnce()
        // With the server answering 1.0.0, the test expects the E401 failure dialog, home mode 1
        // and an intent whose data has been cleared.
        push.server.setAppVersion(app.packageName, "1.0.0")
        val activity = middle(query)
        val failed = awaitResult { ShadowDialog.getLatestDialog() as AlertDialog? }
        assertEquals("버전 체크에 실패하였습니다.[E401]",
                failed.requireViewById<TextView>(android.R.id.message).text.toString())
        assertEquals(1, activity.starter.playerHomeMode)
        assertNull(activity.intent.data)
        // single() requires exactly one throwable logged under the Crashlytics tag, and its stack
        // must pass through a class whose name ends in NetworkUtil.
        val stop = ShadowLog.getLogsForTag("Crashlytics").mapNotNull { it.throwable }.single()
        assertTrue(stop is NullPointerException && stop.stackTrace.any { it.className.endsWith("NetworkUtil") })
    }

    @Test
    fun appFinishEventClosesTheTaskAndBackIsIgnored() {
        grantOnce()
        val activity = middle(query)
        // Back is ignored; only the "appFinish" string posted on EventBus finishes the activity.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        EventBus.getDefault().post("appFinish")
        assertTrue(activity.isFinishing)
    }
}
