/*
 * An RxJava observer of OkHttp response bodies that holds a ChatSession. It ignores subscription,
 * values and completion, and only prints the stack trace of errors.
 */
package kr.co.braterex.genplayer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

public class ResponseBodyObserver implements Observer<ResponseBody> {
    public final ChatSession session;

    public ResponseBodyObserver(ChatSession session) {
        this.session = session;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseBody value) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
