/*
 * Tests WingsAppUpdater's version check against the loopback push server, which reports the
 * version the test sets. check() starts a check and spins the looper until the success listener,
 * the error listener or a new dialog answers, then returns that dialog if one is showing. Dialog
 * buttons are pressed on the real AlertDialog, and the outcome is read from the listeners, stored
 * preferences, started intents and isFinishing. The last test calls UpdatePresenter.checkVersion
 * directly to pin the comparison rules.
 */
package wings

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import wings.preference.WingsPreference
import wings.update.UpdateCheckErrorEnum
import wings.update.UpdateEnum
import wings.update.UpdatePresenter
import wings.update.WingsAppUpdater

@RunWith(RobolectricTestRunner::class)
class WingsAppUpdaterTest {
    @get:Rule val push = PushServerRule()
    /**
     * A fresh activity for each test, since JUnit builds a new test instance per method.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val pkg = activity.packageName
    private var succeeded = false
    private var error: Pair<UpdateCheckErrorEnum, String>? = null

    /** Checks against the server and runs the main looper until a listener or a dialog answers. */
    private fun check(): AlertDialog? {
        // The dialog shown before the check, so a newly shown one can be told apart from it.
        val before = ShadowDialog.getLatestDialog()
        WingsAppUpdater.checkVersion(activity, { succeeded = true }, { type, msg -> error = type to msg })
        // The wait ends at the first of three outcomes: success, an error, or a different latest
        // dialog.
        awaitResult { if (succeeded || error != null || ShadowDialog.getLatestDialog() !== before) true else null }
        // Null when no new, showing dialog appeared.
        return (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it !== before && it.isShowing }
    }

    private fun AlertDialog.press(which: Int) {
        getButton(which).performClick()
        // Idling runs the work that the button's click handler posts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun newerMajorOrMinorForcesTheUpdateAndOpensTheMarket() {
        // A newer minor version forces the update.
        push.server.setAppVersion(pkg, "1.1.0")
        val dialog = check()!!
        // A forced dialog has no neutral button text, so it can't be declined.
        assertNull(dialog.getButton(DialogInterface.BUTTON_NEUTRAL).text.takeIf { it.isNotEmpty() })
        // The positive button opens the store page for the package and finishes the activity
        // without reporting success.
        dialog.press(DialogInterface.BUTTON_POSITIVE)
        val market = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals(Uri.parse("market://details?id=$pkg"), market.data)
        assertTrue(activity.isFinishing)
        assertFalse(succeeded)
    }

    @Test
    fun forcedCancelEndsTheApp() {
        push.server.setAppVersion(pkg, "2.0.0")
        // Cancelling a forced update finishes the activity.
        check()!!.press(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun newerPatchIsOptionalAndNextTimeRemembersTheDeclinedVersion() {
        push.server.setAppVersion(pkg, "1.0.3")
        // The neutral button on an optional (patch) update continues and stores the declined
        // version.
        check()!!.press(DialogInterface.BUTTON_NEUTRAL)
        assertTrue(succeeded)
        assertEquals("1.0.3", WingsPreference(activity).doNotUpdate)

        succeeded = false
        // The same version, now declined, gives no dialog and succeeds at once.
        assertNull(check())
        assertTrue(succeeded)
    }

    @Test
    fun doNotUpdateContinues() {
        push.server.setAppVersion(pkg, "1.0.1")
        // The negative button on an optional update continues without finishing the activity.
        check()!!.press(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(succeeded)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun optionalDialogRecreatedWithItsActivityStillCloses() {
        push.server.setAppVersion(pkg, "1.0.1")
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        WingsAppUpdater.checkVersion(controller.get(), { succeeded = true }, { type, msg -> error = type to msg })
        // Waits until the fragment tagged "UpdateFragment" is added.
        awaitResult { controller.get().supportFragmentManager.findFragmentByTag("UpdateFragment") }
        // Recreation restores the DialogFragment in the new activity.
        controller.recreate()
        val fragment = controller.get().supportFragmentManager.findFragmentByTag("UpdateFragment") as DialogFragment
        (fragment.dialog as AlertDialog).press(DialogInterface.BUTTON_NEUTRAL)
        // The restored dialog does not call the listener from the first activity, yet it still
        // stores the declined version.
        assertFalse(succeeded)
        assertEquals("1.0.1", WingsPreference(activity).doNotUpdate)
    }

    @Test
    fun sameOrOlderVersionSucceeds() {
        push.server.setAppVersion(pkg, "0.9.9")
        assertNull(check())
        assertTrue(succeeded)
    }

    @Test
    fun failureResultAndUnreachableServerReportErrors() {
        // No version is set on the server, which answers with a failure reported as RESULT_BLANK
        // together with its message.
        check()
        assertEquals(UpdateCheckErrorEnum.RESULT_BLANK to "unknown app", error)

        error = null
        // With the server stopped, the request fails and is reported as ERROR1.
        push.server.stop()
        check()
        assertEquals(UpdateCheckErrorEnum.ERROR1, error!!.first)
    }

    @Test
    fun storedVersionIsDecidedLocally() {
        // A stored updateVersion is compared locally with no request; a newer one shows a dialog.
        WingsPreference(activity).updateVersion = "3.0.0"
        assertTrue(check()!!.isShowing)
        WingsPreference(activity).updateVersion = "1.0.0"
        // An older stored version succeeds and resets updateVersion to the default.
        assertNull(check())
        assertTrue(succeeded)
        assertEquals(WingsPreference.DEFAULT_APP_VERSION, WingsPreference(activity).updateVersion)
        assertEquals(emptyList<String>(), push.server.requests())
    }

    @Test
    fun versionRules() {
        // checkVersion(newer, current): a higher major or minor gives FORCE, a higher patch only
        // gives NEED, and an equal or lower version gives NEW.
        assertEquals(UpdateEnum.FORCE, UpdatePresenter.checkVersion("2.0.0", "1.9.9"))
        assertEquals(UpdateEnum.FORCE, UpdatePresenter.checkVersion("1.3.0", "1.2.9"))
        assertEquals(UpdateEnum.NEED, UpdatePresenter.checkVersion("1.2.3", "1.2.1"))
        assertEquals(UpdateEnum.NEW, UpdatePresenter.checkVersion("1.2.3", "1.3.0"))
        assertEquals(UpdateEnum.NEW, UpdatePresenter.checkVersion("1.2.3", "1.2.3"))
        assertEquals(UpdateEnum.NEW, UpdatePresenter.checkVersion("0.9.0", "1.0.0"))
    }
}
