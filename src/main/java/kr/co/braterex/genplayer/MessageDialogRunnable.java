/*
 * Runnable that shows a message dialog on the host context of the given ErrorConsumer; when the
 * user confirms, it posts a decoded text object to the default EventBus for any subscriber of that
 * type. Because it shows a dialog, run must execute on the main thread.
 */
package kr.co.braterex.genplayer;

import android.content.DialogInterface;

import fcl.dialog.MessageDlg;

import org.greenrobot.eventbus.EventBus;

public class MessageDialogRunnable implements Runnable {
    public final ErrorConsumer errorConsumer;

    public MessageDialogRunnable(ErrorConsumer errorConsumer) {
        this.errorConsumer = errorConsumer;
    }

    @Override
    public void run() {
        new MessageDlg(this.errorConsumer.host.context, ""
                , TextDecoder.decode("")
                , (dialog, which) -> onConfirm(dialog, which)).show();
    }

    private static void onConfirm(DialogInterface dialog, int which) {
        EventBus.getDefault().post(LayoutNode.decodeText(""));
    }
}
