/*
 * Performs the same presenter-to-view binding for the genplayer_live_controller layout as
 * GenplayerLiveControllerBindingImpl, but with liveChat located by binding tag and given a click
 * handler, so four buttons are routed instead of three. Titles follow the same path: setPresenter
 * or a change to presenter.title sets a bit in mDirtyFlags and requests a rebind, and
 * executeBindings re-reads presenter.title into liveTitle. Click adapters carry ids 1 to 4 into
 * _internalCallbackOnClick, which looks up mPresenter at click time.
 */
package kr.co.braterex.genplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.braterex.genplayer.BR;
import kr.co.braterex.genplayer.R;

public class GenplayerLiveControllerBindingLandImpl extends GenplayerLiveControllerBinding implements kr.co.braterex.genplayer.ClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only three views are found by id here, at slots 6 to 8; slots 0 to 5 hold the tagged
        // views, with liveChat at slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.exo_play, 6);
        sViewsWithIds.put(R.id.exo_pause, 7);
        sViewsWithIds.put(R.id.live_reduce, 8);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public GenplayerLiveControllerBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private GenplayerLiveControllerBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from the other implementation: chat is 2, radio 3, pip 4, rotation 5,
        // and exoPlay, exoPause and liveReduce are 6, 7 and 8.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // Six views carry binding tags in this layout, so six tags are cleared, liveChat included.
        this.liveChat.setTag(null);
        this.liveLayout.setTag(null);
        this.livePip.setTag(null);
        this.liveRadio.setTag(null);
        this.liveRotation.setTag(null);
        this.liveTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new kr.co.braterex.genplayer.ClickListenerAdapter(this, 3);
        // Ids map to handlers as 1 chat, 2 radio, 3 pip, 4 rotation; the listener assignments in
        // executeBindings must keep this pairing.
        mCallback4 = new kr.co.braterex.genplayer.ClickListenerAdapter(this, 4);
        mCallback1 = new kr.co.braterex.genplayer.ClickListenerAdapter(this, 1);
        mCallback2 = new kr.co.braterex.genplayer.ClickListenerAdapter(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full invalidation; because executeBindings tests 0x7 for the title, this
                // single bit also forces the title to be read again.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((kr.co.braterex.genplayer.player.live.LivePlayerControllerPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable kr.co.braterex.genplayer.player.live.LivePlayerControllerPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Only the 0x2 bit is set: the next pass reads the new presenter's title and moves the
            // registration to it, but the four click listeners stay as they are, since they look
            // up mPresenter on each click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePresenterTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePresenterTitle(androidx.databinding.ObservableField<java.lang.String> PresenterTitle, int fieldId) {
        // For example, presenter.title.set("News") notifies with BR._all, which sets bit 0x1 and
        // returns true, so the next executeBindings writes "News" to liveTitle.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed in one locked step, so bits set by another thread
            // after this point trigger a later pass rather than being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String presenterTitleGet = null;
        kr.co.braterex.genplayer.player.live.LivePlayerControllerPresenter presenter = mPresenter;
        androidx.databinding.ObservableField<java.lang.String> presenterTitle = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (presenter != null) {
                    // read presenter.title
                    presenterTitle = presenter.title;
                }
                // Registration is updated even when presenterTitle is null, which detaches the
                // listener from the previous presenter's title.
                updateRegistration(0, presenterTitle);


                if (presenterTitle != null) {
                    // read presenter.title.get()
                    presenterTitleGet = presenterTitle.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Assigned only on a full invalidation, since the adapters are created once and never
            // change.
            this.liveChat.setOnClickListener(mCallback1);
            this.livePip.setOnClickListener(mCallback3);
            this.liveRadio.setOnClickListener(mCallback2);
            this.liveRotation.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.liveTitle, presenterTitleGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        kr.co.braterex.genplayer.player.live.LivePlayerControllerPresenter presenter = mPresenter;



        // Reading mPresenter once keeps the null check and the call on the same object; with no
        // presenter every click here is dropped.
        presenterJavaLangObjectNull = (presenter) != (null);
        switch(sourceId) {
            case 3: {
                if (presenterJavaLangObjectNull) {


                    presenter.pipClickListener(callbackArg_0);
                }
                break;
            }
            case 4: {
                if (presenterJavaLangObjectNull) {
                    presenter.rotationClickListener();
                }
                break;
            }
            case 1: {
                if (presenterJavaLangObjectNull) {

                    // Unlike the other cases, the chat handler is called without the clicked view.
                    presenter.hideChatClickListener();
                }
                break;
            }
            case 2: {
                if (presenterJavaLangObjectNull) {


                    presenter.radioClickListener(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter.title
        flag 1 (0x2L): presenter
        flag 2 (0x4L): null
    flag mapping end*/
}
