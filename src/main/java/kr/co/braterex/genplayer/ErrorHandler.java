/*
 * RxJava error consumer: any Throwable only triggers a message dialog, posted to the starter's
 * handler so it is built on that handler's thread; the dialog's button posts a decoded string on
 * the default EventBus.
 */
package kr.co.braterex.genplayer;

import fcl.dialog.MessageDlg;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class ErrorHandler implements Consumer<Throwable> {

    public final PlayerStarter starter;

    public ErrorHandler(PlayerStarter starter) {
        this.starter = starter;
    }

    private void showErrorDialog() {

        new MessageDlg(starter.context,"", PacketWriter.unscrambleString("") , (dialog, which) -> {
            EventBus.getDefault().post(PacketWriter.unscrambleString(""));
        }).show();
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // The throwable itself is neither logged nor shown to the user.
        starter.handler.post(() -> showErrorDialog());
    }
}
