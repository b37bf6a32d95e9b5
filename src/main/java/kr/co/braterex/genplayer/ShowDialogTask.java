/*
 * Runnable that shows a message dialog, using the context of the response handler's host.
 * Confirming the dialog posts a decoded PacketItem on the default EventBus.
 */
package kr.co.braterex.genplayer;

import android.content.DialogInterface;

import fcl.dialog.MessageDlg;

import org.greenrobot.eventbus.EventBus;

public class ShowDialogTask implements Runnable {
    public final XmlResponseHandler responseHandler;
    public ShowDialogTask(XmlResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }
    /**
     * The dialog and which arguments are ignored, so every confirm posts the same event.
     */
    private static void onConfirm(DialogInterface dialog, int which) {
        EventBus.getDefault().post(PacketItem.decode(""));
    }
    @Override
    public void run() {
        new MessageDlg(responseHandler.host.context,
                "",
Transmitter.xorDecode(""),
                (dialog, which) -> onConfirm(dialog, which)).show();
    }
}
