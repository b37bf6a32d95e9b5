/*
 * Shows an update prompt as an AlertDialog. show() puts the version and force flag in the fragment
 * arguments and keeps the callback in a field. onCreateDialog reads those back and takes the
 * message and target package from WingsPreference, falling back to a default message and to this
 * app's package. Confirming opens the market page and closes the app's task. In force mode the
 * other button also closes it; otherwise the remaining buttons run the callback so the app can
 * continue.
 */
package wings.update

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import kr.co.braterex.wings.R
import wings.preference.WingsPreference

class UpdateFragment : DialogFragment() {

    /**
     * Finishes this activity and the ones below it in the task that share its affinity; the compat
     * call covers platforms before Jelly Bean.
     */
    fun finishApp() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity!!.finishAffinity()

        } else {
            ActivityCompat.finishAffinity(activity!!)
        }
        return
    }

    /**
     * Set only by show(), and not stored in the arguments.
     */
    private var successListener: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The keys are the string-resource values that show() used, so both sides must read the
        // same resources.
        val version = arguments?.getString(resources.getString(R.string.update_versoin)) ?: ""
        var message = activity?.let { WingsPreference(it).updateMessage} ?: ""
        var packageName = activity?.let { WingsPreference(it).updatePackageName} ?: ""
        val isForceUpdate = arguments?.getBoolean(resources.getString(R.string.update_force)) ?: false
        if (message.isBlank()) message = resources.getString(R.string.update_default_message)

        if(packageName.isBlank()) packageName = activity?.packageName ?: ""

        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle(resources.getString(R.string.update))
        builder.setMessage(message)
        builder.setPositiveButton(resources.getString(R.string.update)) { dialog, _ ->
            UpdatePresenter.gotoGoogleMarket(builder.context,packageName)
            dialog.dismiss()
            finishApp()
        }

        if (isForceUpdate) {
            builder.setNegativeButton(resources.getString(R.string.cancel)) { dialog, _ ->
                dialog.cancel()
                finishApp()
            }

        } else {
            builder.setNegativeButton(resources.getString(R.string.do_not_update)) { dialog, _ ->

                successListener?.invoke()
                dialog.dismiss()
            }

            // Only this choice records the version in doNotUpdate; the negative button continues
            // without saving anything.
            builder.setNeutralButton(resources.getString(R.string.next_time)) { dialog, _ ->
                successListener?.invoke()
                //update 안함 저장
                WingsPreference(builder.context).doNotUpdate = version
                dialog.dismiss()
            }
        }

        // In force mode a back press or an outside touch cannot dismiss the dialog, so the user
        // can only update or exit.
        isCancelable = !isForceUpdate

        return builder.create()
    }

    companion object {
        fun show(
            activity: AppCompatActivity,
            version: String,
            isForce: Boolean,
            onListener: () -> Unit
        ) {
            val fragment = UpdateFragment()
            fragment.successListener = onListener
            val bundle = Bundle()
            bundle.putString(activity.getString(R.string.update_versoin), version)
            bundle.putBoolean(activity.getString(R.string.update_force), isForce)
            fragment.arguments = bundle

            fragment.show(activity.supportFragmentManager, UpdateFragment::class.java.simpleName)
        }
    }
}
