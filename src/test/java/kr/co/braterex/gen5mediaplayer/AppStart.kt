/*
 * The run steps through fixed stages: the form or a given URI, MiddleActivity, a permission screen
 * when one appears, a wait for the start-up dialog or next activity, and finally whatever was
 * started last. show, started and open share the application's started-activity queue. started
 * takes the next intent from that queue, and open builds the activity an intent resolves to, then
 * shows it.
 */
package kr.co.braterex.gen5mediaplayer

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import pushserver.PushServer
import wings.awaitResult

/**
 * The README's start command: launches the app from its launcher TestActivity as a user does (or
 * MiddleActivity with -Duri=...), presses the buttons a user presses, follows each started
 * activity and prints what every screen shows. Form values: -Dform.<field>=value (remoteValue,
 * userNick, title, companyCode, vendorNumber, siteID, userLevel, fontColor, fontSize,
 * buttonColor); the push-server replacement answers -Dserver.version (default: the app's own).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class AppStart {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Maps each name used in -Dform.<name> to the EditText it fills.
     */
    private val fields = mapOf("remoteValue" to R.id.edit_remote_value, "userNick" to R.id.edit_user_nick,
            "title" to R.id.edit_title, "companyCode" to R.id.edit_company_code, "vendorNumber" to R.id.edit_vendor_number,
            "siteID" to R.id.edit_site_id, "userLevel" to R.id.edit_user_level, "fontColor" to R.id.edit_font_color,
            "fontSize" to R.id.edit_font_size, "buttonColor" to R.id.edit_button_color)

    /**
     * Order matters: EditText, CompoundButton and Button are all TextViews, and CompoundButton is
     * a Button, so the narrower types are checked first. The visibility filter covers this view's
     * whole list, so a hidden layout drops all its children's lines. For example, a visible
     * checked CheckBox labelled portrait prints "(x) portrait".
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is EditText -> listOf("[${view.hint}: ${view.text}]")
        is CompoundButton -> listOf("(${if (view.isChecked) "x" else " "}) ${view.text}")
        is Button -> listOf("<${view.text}>")
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }.filter { view.visibility == View.VISIBLE }

    /**
     * Counts saved pictures so file names follow the order of screens, e.g. 1-TestActivity.png,
     * then 2-MiddleActivity.png.
     */
    private var shots = 0

    /**
     * The latest dialog is printed only while it is showing. It is never cleared, so a dialog that
     * stays open is listed again under each later screen.
     */
    private fun show(activity: Activity) {
        println("== ${activity.javaClass.simpleName}")
        val view = activity.window.decorView
        // A decor view that has not been laid out has zero size, and Bitmap.createBitmap rejects
        // zero dimensions, so no picture is taken then.
        if (view.width > 0 && view.height > 0) {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val file = File("target/screens/${++shots}-${activity.javaClass.simpleName}.png").apply { parentFile.mkdirs() }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   (picture: $file)")
        }
        texts(activity.window.decorView).filter { it.isNotBlank() }.forEach { println("   $it") }
        // Only the latest toast is printed, and reset clears the count so the next screen reports
        // only its own toasts.
        if (ShadowToast.shownToastCount() > 0) println("   toast: ${ShadowToast.getTextOfLatestToast()}")
        ShadowToast.reset()
        (ShadowDialog.getLatestDialog() as Dialog?)?.takeIf { it.isShowing }?.let { println("   dialog:"); texts(it.window!!.decorView).forEach { t -> println("     $t") } }
    }

    /**
     * nextStartedActivity removes the intent from the queue, so each start is printed and handled
     * once.
     */
    private fun started(): Intent? = shadowOf(app).nextStartedActivity?.also {
        println("-> ${it.action ?: ""} ${it.dataString ?: it.component?.className}")
    }

    private fun open(intent: Intent?): Activity? {
        // Returns null when the intent is null or nothing in the app resolves it. The resolved
        // class name is loaded by reflection and built with the same intent.
        val target = intent?.let { app.packageManager.resolveActivity(it, 0) }?.activityInfo?.name ?: return null
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(target) as Class<out Activity>, intent).setup().get().also { show(it) }
    }

    @Test
    fun run() {
        val server = PushServer().start()
        // Set before any activity is built, so code reading this property sees the replacement
        // server's URL.
        System.setProperty("wings.push.server", server.url())
        // Without -Dserver.version, the server answers the app's own versionName.
        server.setAppVersion(app.packageName, System.getProperty("server.version")
                ?: app.packageManager.getPackageInfo(app.packageName, 0).versionName)
        try {
            val uri = System.getProperty("uri")
            // With -Duri the form is skipped. Otherwise each given -Dform value replaces its field
            // before start is pressed. If nothing opens, run returns and the finally block still
            // stops the server.
            val middle = if (uri != null) open(Intent(Intent.ACTION_VIEW, Uri.parse(uri))) else {
                val form = Robolectric.buildActivity(TestActivity::class.java).setup().get()
                fields.forEach { (name, id) -> System.getProperty("form.$name")?.let { form.requireViewById<EditText>(id).setText(it) } }
                show(form)
                println("   press ${form.requireViewById<Button>(R.id.button_start).text}")
                form.requireViewById<Button>(R.id.button_start).performClick()
                open(started())
            } ?: return
            var next = started()
            // On a first start the grant button is pressed, and every requested permission is
            // reported granted, since Robolectric shows no system dialog.
            if (next?.component?.className?.endsWith("PermissionRequestActivity") == true) {
                val screen = open(next)!!
                println("   press ${screen.requireViewById<Button>(R.id.btn_permission_grant).text}")
                screen.requireViewById<Button>(R.id.btn_permission_grant).performClick()
                val request = shadowOf(screen).lastRequestedPermission
                println("   system permission dialog: ${request.requestedPermissions.joinToString()} granted")
                screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
                // Takes and prints whatever the grant started, if anything. next is then cleared
                // so the wait below runs as it does for a start without a permission screen.
                started()
                next = null
            }
            if (next == null) {
                // Waits for a showing dialog or a started activity. peek leaves the intent in the
                // queue for started() below, and runCatching keeps a wait that throws from ending
                // the run.
                runCatching { awaitResult { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: shadowOf(app).peekNextStartedActivity() } }
                // Errors handed to Crashlytics show up as throwables under that log tag; the first
                // three stack frames of each are printed.
                ShadowLog.getLogsForTag("Crashlytics").mapNotNull { it.throwable }.forEach {
                    println("   reported to Crashlytics: $it\n     at ${it.stackTrace.take(3).joinToString("\n     at ")}")
                }
                // MiddleActivity is shown again so any dialog it now holds is printed.
                show(middle)
                next = started()
            }
            // open ignores a null intent, so the run ends quietly when nothing was started.
            open(next)
        } finally {
            server.stop()
        }
    }
}
