/*
 * Connects a video-on-demand controller layout to a VodPlayerControllerPresenter: it shows the
 * title, speed text and lock state, and sends button clicks back to the presenter. The constructor
 * resolves 13 views into a bindings array, creates five click adapters and calls invalidateAll to
 * schedule the first bind. Observable presenter values (title, locked, speed) are registered in
 * local slots 0 to 2. A change to any of them sets a bit in mDirtyFlags. executeBindings later
 * takes a snapshot of those bits under a lock and updates only the views whose mask matches.
 * Clicks come back through _internalCallbackOnClick by source id and are dropped while no
 * presenter is set.
 */
package kr.co.braterex.genplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.braterex.genplayer.BR;
import kr.co.braterex.genplayer.ClickCallback;
import kr.co.braterex.genplayer.R;

/**
 * Implements ClickCallback so that the five ClickListenerAdapter instances built in the
 * constructor can be given this object together with the ids 1 to 5 that _internalCallbackOnClick
 * switches on.
 */
public class GenplayerVodControllerBindingImpl extends GenplayerVodControllerBinding implements ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions (the top bar, position, progress and
        // duration) are placed at the fixed slots 9 to 12 of the bindings array. The bound views
        // fill slots 0 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.palyerControllerTop, 9);
        sViewsWithIds.put(R.id.exo_position, 10);
        sViewsWithIds.put(R.id.exo_progress, 11);
        sViewsWithIds.put(R.id.exo_duration, 12);
    }
    /**
     * These five listeners are created once in the constructor and attached to views only during a
     * full rebind (flag 0x20).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public GenplayerVodControllerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 13 entries, slots 0 to 12, matching the indices cast in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private GenplayerVodControllerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed to the superclass is the number of observable local field slots, 0 to 2,
        // used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (com.google.android.exoplayer2.ui.DefaultTimeBar) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        // mapBindings has already found these views, so their layout tags are cleared before the
        // views are handed on.
        this.exoPause.setTag(null);
        this.exoPlay.setTag(null);
        this.vodClose.setTag(null);
        this.vodControllerLayout.setTag(null);
        this.vodLock.setTag(null);
        this.vodPip.setTag(null);
        this.vodRotation.setTag(null);
        this.vodSpeed.setTag(null);
        this.vodTitleTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new kr.co.braterex.genplayer.ClickListenerAdapter(this, 4);
        mCallback2 = new kr.co.braterex.genplayer.ClickListenerAdapter(this, 2);
        mCallback5 = new kr.co.braterex.genplayer.ClickListenerAdapter(this, 5);
        mCallback3 = new kr.co.braterex.genplayer.ClickListenerAdapter(this, 3);
        mCallback1 = new kr.co.braterex.genplayer.ClickListenerAdapter(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x20 is part of every mask tested in
                // executeBindings (0x3f, 0x3c, 0x29, 0x2a), so this single bit forces every view
                // group and the click listeners to be rebound.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. This includes the all-ones starting value, which
            // stays until the constructor's invalidateAll overwrites it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the presenter variable is accepted. Any other id returns false so that the caller
        // can tell the variable does not belong to this layout.
        if (BR.presenter == variableId) {
            setPresenter((kr.co.braterex.genplayer.player.vod.VodPlayerControllerPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable kr.co.braterex.genplayer.player.vod.VodPlayerControllerPresenter Presenter) {
        // Flag 0x8 is contained in masks 0x3c, 0x29 and 0x2a, so a new presenter refreshes the
        // speed text, the title and the lock state. The listeners (0x20) are not reattached,
        // because they read mPresenter at click time.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration in executeBindings: 0 is the
        // title, 1 is locked and 2 is speed. Returning true tells the caller that a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangePresenterTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangePresenterLocked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangePresenterSpeed((kr.co.braterex.genplayer.PlaybackSpeed) object, fieldId);
        }
        return false;
    }
    private boolean onChangePresenterTitle(androidx.databinding.ObservableField<java.lang.String> PresenterTitle, int fieldId) {
        // Only a change to the whole object (BR._all) marks the title dirty. Any other field id is
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterLocked(androidx.databinding.ObservableBoolean PresenterLocked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterSpeed(kr.co.braterex.genplayer.PlaybackSpeed PresenterSpeed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.speedText) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and reset together under the lock. A change that arrives while this
        // pass runs then sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidDatabindingAdaptersTextViewBindingAdapterSetTextPresenterSpeedGetSpeedText = null;
        boolean PresenterLockedGet = false;
        boolean NotPresenterLockedGet = false;
        kr.co.braterex.genplayer.PlaybackSpeed PresenterSpeedGet = null;
        kr.co.braterex.genplayer.player.vod.VodPlayerControllerPresenter Presenter = mPresenter;
        androidx.databinding.ObservableBoolean PresenterLocked = null;
        java.lang.String PresenterTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> PresenterTitle = null;
        android.graphics.drawable.Drawable presenterLockedVodLockAndroidDrawableVodLockDrawableVodLockAndroidDrawableVodUnlock = null;

        // 0x3f covers bits 0 to 5. Bits 6 and 7 are never in mDirtyFlags; they are set only in the
        // local copy further down.
        if ((dirtyFlags & 0x3fL) != 0) {
            // read presenter.speedText
            if ((dirtyFlags & 0x3cL) != 0) {
                // With no presenter, PresenterSpeedGet stays null, so slot 2 is registered with
                // null and the speed text stays null.
                if (Presenter != null) {
                    // read presenter.speed
                    PresenterSpeedGet = Presenter.speed;
                }
                // Re-registering slot 2 with the current speed object means changes to a replaced
                // speed object are observed from now on.
                updateRegistration(2, PresenterSpeedGet);
                if (PresenterSpeedGet != null) {
                    // read presenter.speedText
                    androidDatabindingAdaptersTextViewBindingAdapterSetTextPresenterSpeedGetSpeedText = PresenterSpeedGet.getSpeedText();
                }
            }
            // read presenter.title
            if ((dirtyFlags & 0x29L) != 0) {
                if (Presenter != null) {
                    // read presenter.title
                    PresenterTitle = Presenter.title;
                }
                // Slot 0 now tracks whichever title field the presenter holds at this moment.
                updateRegistration(0, PresenterTitle);


                if (PresenterTitle != null) {
                    // read presenter.title.get()
                    PresenterTitleGet = PresenterTitle.get();
                }
            }
            // read presenter.locked
            if ((dirtyFlags & 0x2aL) != 0) {
                if (Presenter != null) {
                    // read presenter.locked
                    PresenterLocked = Presenter.locked;
                }
                // Slot 1 now tracks whichever locked field the presenter holds at this moment.
                updateRegistration(1, PresenterLocked);


                if (PresenterLocked != null) {
                    // read presenter.locked.get()
                    PresenterLockedGet = PresenterLocked.get();
                }
                if((dirtyFlags & 0x2aL) != 0) {
                    if(PresenterLockedGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read !presenter.locked.get()
                NotPresenterLockedGet = !PresenterLockedGet;
                // read presenter.locked.get() ? umcm_btn_lock_on : umcm_btn_lock_off
                presenterLockedVodLockAndroidDrawableVodLockDrawableVodLockAndroidDrawableVodUnlock = PresenterLockedGet ? getDrawableFromResource(vodLock, R.drawable.umcm_btn_lock_on) : getDrawableFromResource(vodLock, R.drawable.umcm_btn_lock_off);
            }
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // While the controller is locked, only the play and pause buttons stop taking clicks.
            // The lock button keeps its listener, so the user can still unlock.
            this.exoPause.setClickable(NotPresenterLockedGet);
            this.exoPlay.setClickable(NotPresenterLockedGet);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.vodLock, presenterLockedVodLockAndroidDrawableVodLockDrawableVodLockAndroidDrawableVodUnlock);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Mask 0x20 alone means this runs only after invalidateAll, for example on the first
            // bind.
            this.vodClose.setOnClickListener(mCallback1);
            this.vodLock.setOnClickListener(mCallback2);
            this.vodPip.setOnClickListener(mCallback4);
            this.vodRotation.setOnClickListener(mCallback5);
            this.vodSpeed.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x3cL) != 0) {

            // Mask 0x3c combines the speed object (0x4), the presenter (0x8), speedText (0x10) and
            // full invalidation (0x20).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vodSpeed, androidDatabindingAdaptersTextViewBindingAdapterSetTextPresenterSpeedGetSpeedText);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // Mask 0x29 combines the title (0x1), the presenter (0x8) and full invalidation
            // (0x20).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vodTitleTextView, PresenterTitleGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The source ids match the adapters the constructor attaches: 1 is close, 2 is lock, 3 is
        // speed, 4 is pip and 5 is rotation. Every case copies mPresenter into a local variable
        // before the null check, so one read serves both the check and the call.
        switch(sourceId) {
            case 4: {
                // localize variables for thread safety
                // presenter
                kr.co.braterex.genplayer.player.vod.VodPlayerControllerPresenter Presenter = mPresenter;
                // presenter != null
                boolean PresenterJavaLangObjectNull = false;



                PresenterJavaLangObjectNull = (Presenter) != (null);
                if (PresenterJavaLangObjectNull) {


                    // Of the five handlers, only the pip handler receives the clicked view.
                    Presenter.pipClickListener(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // presenter
                kr.co.braterex.genplayer.player.vod.VodPlayerControllerPresenter Presenter = mPresenter;
                // presenter != null
                boolean PresenterJavaLangObjectNull = false;



                PresenterJavaLangObjectNull = (Presenter) != (null);
                if (PresenterJavaLangObjectNull) {


                    Presenter.lockClickListener();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // presenter
                kr.co.braterex.genplayer.player.vod.VodPlayerControllerPresenter Presenter = mPresenter;
                // presenter != null
                boolean PresenterJavaLangObjectNull = false;



                PresenterJavaLangObjectNull = (Presenter) != (null);
                if (PresenterJavaLangObjectNull) {


                    Presenter.rotationClickListener();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // presenter
                kr.co.braterex.genplayer.player.vod.VodPlayerControllerPresenter Presenter = mPresenter;
                // presenter != null
                boolean PresenterJavaLangObjectNull = false;



                PresenterJavaLangObjectNull = (Presenter) != (null);
                if (PresenterJavaLangObjectNull) {


                    Presenter.speedClickListener();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // presenter.closeClickListener()
                // presenter
                kr.co.braterex.genplayer.player.vod.VodPlayerControllerPresenter Presenter = mPresenter;
                // presenter != null
                boolean PresenterJavaLangObjectNull = false;



                PresenterJavaLangObjectNull = (Presenter) != (null);
                if (PresenterJavaLangObjectNull) {


                    Presenter.closeClickListener();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter.title
        flag 1 (0x2L): presenter.locked
        flag 2 (0x4L): presenter.speed
        flag 3 (0x8L): presenter
        flag 4 (0x10L): presenter.speedText
        flag 5 (0x20L): null
        flag 6 (0x40L): presenter.locked.get() ? umcm_btn_lock_on : umcm_btn_lock_off
        flag 7 (0x80L): presenter.locked.get() ? umcm_btn_lock_on : umcm_btn_lock_off
    flag mapping end*/
}
