/*
 * Keeps at most one of these dialogs on screen through static state shared by all instances. show
 * displays a dialog only when the count is zero, and otherwise just adds to the count. dismiss
 * subtracts one and closes the dialog only when the count drops to zero or below. dismissCurrent
 * forces the count to zero and closes whichever dialog is current.
 */
package kr.co.braterex.genplayer;

import android.content.Context;
import android.content.DialogInterface;

public class SingleDialog extends CustomDialog {

    private static SingleDialog currentDialog;
    private static int showCount;

    public SingleDialog(Context context, String title, String message, int iconId, int buttonCount, String button1Text, DialogInterface.OnClickListener button1Listener, String button2Text, DialogInterface.OnClickListener button2Listener) {
        super(context, title, message, iconId, buttonCount, button1Text, button1Listener, button2Text, button2Listener);
    }

    public SingleDialog(Context context, String title, String message, int iconId, int buttonCount, DialogInterface.OnClickListener button1Listener, DialogInterface.OnClickListener button2Listener) {
        super(context, title, message, iconId, buttonCount, button1Listener, button2Listener);
    }

    @Override
    public void show() {
        // While a dialog is showing, later show calls only add to the count; for example, three
        // show calls need three dismiss calls before the first dialog closes.
        if (showCount == 0) {
            try {
                super.show();
                SingleDialog.currentDialog = this;
            } catch (Exception e) {
                e.printStackTrace();
                // A failed show returns before counting, so the count stays 0 and the next show
                // tries again.
                return;
            }
        }

        showCount += 1;
    }

    @Override
    public void dismiss() {
        // Any instance's dismiss lowers the shared count, not only the instance that was shown.
        showCount -= 1;

        if (showCount <= 0) {
            try {
                super.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Resetting to 0 keeps extra dismiss calls from leaving a negative count, which would
            // fail the == 0 test in show and block later dialogs.
            showCount = 0;
            SingleDialog.currentDialog = null;
        }
    }

    public static void dismissCurrent() {
        if (SingleDialog.currentDialog != null) {
            try {
                // Zeroing first makes the following dismiss drop the count to -1, which still
                // meets the <= 0 test and closes the dialog; the final reset then restores 0.
                showCount = 0;
                SingleDialog.currentDialog.dismiss();
                SingleDialog.currentDialog = null;
            } catch (Exception e) {
                // dismissCurrent 가 밑에서 showCount = 0 처리하므로 여기서는 예외만 처리해준다.
            }
        }
        showCount = 0;
    }

}
