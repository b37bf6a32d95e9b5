package kr.co.braterex.genplayer;

import fcl.dialog.MessageDlg;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class ErrorHandler implements Consumer<Throwable> {

    public final PlayerStarter activity;

    public ErrorHandler(PlayerStarter activity) {
        this.activity = activity;
    }

    private void showErrorDialog() {

        new MessageDlg(activity.context,"", PacketWriter.unscrambleString("") , (dialog, which) -> {
            EventBus.getDefault().post(PacketWriter.unscrambleString(""));
        }).show();
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.handler.post(() -> showErrorDialog());
    }
}
