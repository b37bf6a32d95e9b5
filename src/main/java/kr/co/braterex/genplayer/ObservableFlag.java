/*
 * Bindable boolean that switches itself off: setting it true notifies BR.flag and schedules a
 * reset to false three seconds later, while setting it false cancels every pending reset.
 */
package kr.co.braterex.genplayer;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

public class ObservableFlag extends BaseObservable {

    private boolean flag;
    private CompositeDisposable disposables = new CompositeDisposable();

    public ObservableFlag(boolean flag){
        this.flag = flag;
    }

    public ObservableFlag(){

    }

    @Bindable
    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        // Notifies only on an actual change, so setting the same value twice fires no binding
        // update.
        if(this.flag != flag){
            this.flag = flag;
            notifyPropertyChanged(BR.flag);
        }

        // Each true set adds another timer without cancelling earlier ones, so the earliest
        // pending timer clears the flag three seconds after the first true.
        if(flag){
            // clear the flag again after three seconds
            this.disposables.add(Single.just(false)
                    .delay(3, TimeUnit.SECONDS)
                    .subscribe((flag2)->{
                        // Single.delay runs on RxJava's computation scheduler by default, so this
                        // write and notification happen off the calling thread.
                        this.flag = false;
                        notifyPropertyChanged(BR.flag);
                    }));
        }else{
            this.disposables.clear();
        }
    }
}
