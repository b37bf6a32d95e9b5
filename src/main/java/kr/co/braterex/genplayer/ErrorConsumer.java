/*
 * RxJava error consumer for a PlayerStarter that prints the stack trace and then posts a
 * MessageDialogRunnable through the host's handler.
 */
package kr.co.braterex.genplayer;

import io.reactivex.functions.Consumer;

public class ErrorConsumer implements Consumer<Throwable> {
    public final PlayerStarter host;

    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();

        host.handler.post(new MessageDialogRunnable(this));
    }

    public ErrorConsumer(PlayerStarter host) {
        this.host = host;
    }
}
