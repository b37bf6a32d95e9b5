/*
 * Binds a LivePlayerControllerPresenter to the genplayer_live_controller views: it shows
 * presenter.title in liveTitle and routes clicks on livePip, liveRadio and liveRotation to
 * presenter methods. Setters and observable changes only set bits in mDirtyFlags and request a
 * rebind; executeBindings later clears those bits and updates the views that depend on them. Click
 * adapters call back into _internalCallbackOnClick with an id, and that method reads the presenter
 * at click time, so listeners set once keep working after the presenter changes.
 */
package kr.co.braterex.genplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.braterex.genplayer.BR;
import kr.co.braterex.genplayer.R;

public class GenplayerLiveControllerBindingImpl extends GenplayerLiveControllerBinding implements kr.co.braterex.genplayer.ClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views found by id rather than by binding tag go to the array slots given here, after
        // slots 0 to 4 taken by the tagged views; for example exo_play lands in bindings[5], which
        // the constructor passes as exoPlay.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.exo_play, 5);
        sViewsWithIds.put(R.id.exo_pause, 6);
        sViewsWithIds.put(R.id.live_reduce, 7);
        sViewsWithIds.put(R.id.live_chat, 8);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public GenplayerLiveControllerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must match the slot map: 0 is the root ConstraintLayout, 1 the title, 2 to 4 the
     * radio, pip and rotation buttons, and 5 to 8 the id-mapped views.
     */
    private GenplayerLiveControllerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags on the five views located by tag, now that they are held in
        // fields.
        this.liveLayout.setTag(null);
        this.livePip.setTag(null);
        this.liveRadio.setTag(null);
        this.liveRotation.setTag(null);
        this.liveTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new kr.co.braterex.genplayer.ClickListenerAdapter(this, 3);
        // Each adapter pairs this binding, as its ClickCallback, with a fixed id; these are the
        // cases handled in _internalCallbackOnClick (1 radio, 2 pip, 3 rotation).
        mCallback1 = new kr.co.braterex.genplayer.ClickListenerAdapter(this, 1);
        mCallback2 = new kr.co.braterex.genplayer.ClickListenerAdapter(this, 2);
        // Marks a full rebind so the first executeBindings sets both the click listeners and the
        // title; this replaces the all-ones starting value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only BR.presenter is accepted; any other id returns false and changes nothing, while an
        // object that is not a presenter under this id fails the cast.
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
            // Sets only the presenter bit, so the next pass re-reads and re-registers the title
            // but does not reassign the click listeners.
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
        // ObservableField.set reports changes as BR._all, so only that id marks the title dirty;
        // returning true tells the base class a rebind is needed.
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
            // Copying and zeroing the flags under the lock means a change made during the view
            // updates sets fresh bits and gets its own pass instead of being lost.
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
                // Moves the listener for local field 0 to the current title observable, or drops
                // it when the presenter or its title is null; the text then becomes null too.
                updateRegistration(0, presenterTitle);


                if (presenterTitle != null) {
                    // read presenter.title.get()
                    presenterTitleGet = presenterTitle.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            this.livePip.setOnClickListener(mCallback2);
            this.liveRadio.setOnClickListener(mCallback1);
            this.liveRotation.setOnClickListener(mCallback3);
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



        // The switch uses the local copy, so with no presenter set a click is ignored, and an id
        // outside 1 to 3 does nothing.
        presenterJavaLangObjectNull = (presenter) != (null);
        switch(sourceId) {
            case 3: {
                if (presenterJavaLangObjectNull) {
                    presenter.rotationClickListener();
                }
                break;
            }
            case 2: {
                if (presenterJavaLangObjectNull) {


                    presenter.pipClickListener(callbackArg_0);
                }
                break;
            }
            case 1: {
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
