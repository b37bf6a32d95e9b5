/*
 * Does the same binding work as GenplayerVodController2BindingImpl, statement for statement. It
 * mirrors a VodPlayerControllerPresenter's title, lock state and speed text onto the controller
 * views, and it forwards lock, speed, PiP and rotation taps to that presenter. Setting the
 * presenter and observable callbacks only record dirty bits in mDirtyFlags and request a rebind.
 * executeBindings consumes those bits in one pass, re-reads and re-registers just the affected
 * observables, and updates the views. The click listeners are made once and attached whenever
 * invalidateAll has run.
 */
package kr.co.braterex.genplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import kr.co.braterex.genplayer.BR;
import kr.co.braterex.genplayer.ClickCallback;
import kr.co.braterex.genplayer.ClickListenerAdapter;
import kr.co.braterex.genplayer.R;

/**
 * Registers itself as the ClickCallback of each ClickListenerAdapter; the adapters' ids 1 to 4 are
 * the cases that _internalCallbackOnClick switches on.
 */
public class GenplayerVodController2BindingLandImpl extends GenplayerVodController2Binding implements ClickCallback {

    /**
     * The layout includes no other layouts, so this stays null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts =
            null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 8 to 11 hold views that have only an id and no expression; they follow the slots
        // of the bound views, giving a total of 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.vod_end, 8);
        sViewsWithIds.put(R.id.exo_position, 9);
        sViewsWithIds.put(R.id.exo_progress, 10);
        sViewsWithIds.put(R.id.exo_duration, 11);
    }
    /**
     * One instance per button, built in the constructor and kept for the binding's life.
     */
    @Nullable
    private final android.view.View.OnClickListener mRotationCallback;
    @Nullable
    private final android.view.View.OnClickListener mSpeedCallback;
    @Nullable
    private final android.view.View.OnClickListener mLockCallback;
    @Nullable
    private final android.view.View.OnClickListener mPipCallback;
    // pending change bits; all set until the first binding
    private long mDirtyFlags = -1L;

    public GenplayerVodController2BindingLandImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills a 12-slot array from the views under root through mapBindings, then hands it to
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludedLayouts, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private GenplayerVodController2BindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Three local observable slots are reserved: title at 0, locked at 1 and speed at 2,
        // matching updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
                , (android.widget.TextView) bindings[11]
                , (android.widget.ImageButton) bindings[6]
                , (android.widget.ImageButton) bindings[5]
                , (android.widget.TextView) bindings[9]
                , (com.google.android.exoplayer2.ui.DefaultTimeBar) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageButton) bindings[8]
                , (android.widget.ImageButton) bindings[2]
                , (android.widget.ImageButton) bindings[4]
                , (android.widget.ImageButton) bindings[7]
                , (android.widget.Button) bindings[3]
                , (android.widget.TextView) bindings[1]
                );
        // Clears the tags on the mapped views before setRootTag links the root view to this
        // binding.
        this.exoPause.setTag(null);
        this.exoPlay.setTag(null);
        this.vodControllerLayout.setTag(null);
        this.vodLock.setTag(null);
        this.vodPip.setTag(null);
        this.vodRotation.setTag(null);
        this.vodSpeed.setTag(null);
        this.vodTitleTextView.setTag(null);
        setRootTag(root);
        // listeners
        mRotationCallback = new ClickListenerAdapter(this, 4);
        // Each number picks the branch in _internalCallbackOnClick: 1 lock, 2 speed, 3 PiP, 4
        // rotation.
        mSpeedCallback = new ClickListenerAdapter(this, 2);
        mLockCallback = new ClickListenerAdapter(this, 1);
        mPipCallback = new ClickListenerAdapter(this, 3);
        // Queues the first pass, so every value and all four listeners are applied before anything
        // is shown bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x20 alone. Because 0x20 is part of the 0x29, 0x2a and
                // 0x3c masks and is tested on its own for listeners, one bit refreshes everything.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while some recorded change still awaits executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Recognises just BR.presenter; for any other id the value is dropped and false is
        // returned.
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
        // The presenter is stored first and 0x8 is set second, so the next pass sees it. 0x8 is in
        // all three value masks, so title, lock and speed are re-read and re-registered against
        // the new presenter.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Fires the presenter property change for observers of this binding, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by the slot used in updateRegistration. Returning true asks for a rebind, and an
        // unknown slot returns false.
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
    private boolean onChangePresenterTitle(androidx.databinding.ObservableField<java.lang.String> Presenter, int fieldId) {
        // Only BR._all is handled for the title; it sets 0x1, and among the masks only 0x29
        // contains that bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterLocked(androidx.databinding.ObservableBoolean Presenter, int fieldId) {
        // Bit 0x2 belongs only to 0x2a, so a lock change touches play/pause clickability and the
        // lock icon and nothing else.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterSpeed(kr.co.braterex.genplayer.PlaybackSpeed Presenter, int fieldId) {
        // BR._all sets 0x4 and BR.speedText sets 0x10. Either bit passes 0x3c and causes
        // getSpeedText to run again, while other PlaybackSpeed property ids are ignored with
        // false.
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
        long dirtyFlags = 0;
        // Reads and zeroes the flags atomically, so a change that comes in during the view updates
        // schedules its own pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null presenter or a null observable these defaults are what get written: empty
        // texts, the unlocked icon and clickable play/pause.
        java.lang.String presenterSpeedSpeedText = null;
        java.lang.String presenterTitleGet = null;
        boolean presenterLockedGet = false;
        kr.co.braterex.genplayer.PlaybackSpeed presenterSpeed = null;
        kr.co.braterex.genplayer.player.vod.VodPlayerControllerPresenter presenter = this.mPresenter;
        android.graphics.drawable.Drawable vodLockAndroidDrawableVodLockUnlockAndroidDrawableVodUnLock = null;
        androidx.databinding.ObservableField<java.lang.String> presenterTitle = null;
        androidx.databinding.ObservableBoolean presenterLocked = null;
        boolean presenterLockedGetNot = false;

        // Any of the six change bits enters; since the later masks are all subsets of 0x3f,
        // nothing happens when none is set.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Worked case: a new presenter sets 0x8, and 0x8 & 0x29 is non-zero, so the title is
            // re-read; 0x8 also passes 0x2a and 0x3c, so all three values refresh.
            if ((dirtyFlags & 0x29L) != 0) {
                        if (presenter != null) {
                            // read presenter.title
                            presenterTitle = presenter.title;
                        }
                        // Called with null too, which unregisters slot 0's previous observable
                        // when there is no longer a title to watch.
                        updateRegistration(0, presenterTitle);


                        if (presenterTitle != null) {
                            // read presenter.title.get()
                            presenterTitleGet = presenterTitle.get();
                        }
            }
            // Reached on 0x2, 0x8 or 0x20, meaning a lock change, a new presenter or a full
            // refresh.
            if ((dirtyFlags & 0x2aL) != 0) {
                        if (presenter != null) {
                            // read presenter.locked
                            presenterLocked = presenter.locked;
                        }
                        updateRegistration(1, presenterLocked);


                        if (presenterLocked != null) {
                            // read presenter.locked.get()
                            presenterLockedGet = presenterLocked.get();
                        }
                    if((dirtyFlags & 0x2aL) != 0) {
                        if(presenterLockedGet) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                        // read !presenter.locked.get()
                        presenterLockedGetNot = !presenterLockedGet;

                    // read presenter.locked.get() ? @drawable/genplayer_icon_top_lock : @drawable/genplayer_icon_top_unlocked
                    vodLockAndroidDrawableVodLockUnlockAndroidDrawableVodUnLock = ((presenterLockedGet) ? (getDrawableFromResource(vodLock, R.drawable.genplayer_icon_top_lock)) : (getDrawableFromResource(vodLock, R.drawable.genplayer_icon_top_unlocked)));
            }
            // Reached on 0x4, 0x10, 0x8 or 0x20. For example, a speedText change of 0x10 passes
            // 0x3c but not 0x29 or 0x2a, so the title and lock work is skipped.
            if ((dirtyFlags & 0x3cL) != 0) {
                        if (presenter != null) {
                            // read presenter.speed
                            presenterSpeed = presenter.speed;
                        }
                        // Watching the PlaybackSpeed object in slot 2 is what delivers its
                        // speedText notifications to onChangePresenterSpeed.
                        updateRegistration(2, presenterSpeed);


                        if (presenterSpeed != null) {
                            // read presenter.speed.speedText
                            presenterSpeedSpeedText = presenterSpeed.getSpeedText();
                        }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x2aL) != 0) {
            // play and pause only react while the controller is unlocked
            this.exoPause.setClickable(presenterLockedGetNot);
            this.exoPlay.setClickable(presenterLockedGetNot);
            // One lock read feeds both the clickability and the icon, so the two stay consistent.
            ImageViewBindingAdapter.setImageDrawable(this.vodLock, vodLockAndroidDrawableVodLockUnlockAndroidDrawableVodUnLock);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Gated on 0x20, which only invalidateAll sets, so ordinary value changes never
            // reattach listeners.
            this.vodLock.setOnClickListener(mLockCallback);
            this.vodPip.setOnClickListener(mPipCallback);
            this.vodRotation.setOnClickListener(mRotationCallback);
            this.vodSpeed.setOnClickListener(mSpeedCallback);
        }
        if ((dirtyFlags & 0x3cL) != 0) {

            // With no speed object, the speed button shows no text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vodSpeed, presenterSpeedSpeedText);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // With no presenter or no title observable, the title view shows no text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vodTitleTextView, presenterTitleGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mPresenter is read when the tap happens, so a presenter swapped in later is the one
        // called. A missing presenter or an unmatched id makes the tap a no-op.
        boolean presenterNotNull = false;
        kr.co.braterex.genplayer.player.vod.VodPlayerControllerPresenter presenter = null;
        boolean presenter1NotNull = false;
        kr.co.braterex.genplayer.player.vod.VodPlayerControllerPresenter presenter1 = null;
        switch(sourceId) {
            case 1: {
                // read presenter
                presenter1 = mPresenter;
                // presenter != null
                presenter1NotNull = (presenter1) != (null);
                if (presenter1NotNull) {


                    presenter1.lockClickListener();
                }
                break;
            }
            case 2: {
                // read presenter
                presenter = mPresenter;
                // presenter != null
                presenterNotNull = (presenter) != (null);
                if (presenterNotNull) {


                    presenter.speedClickListener();
                }
                break;
            }
            case 3: {
                // read presenter
                presenter1 = mPresenter;
                // presenter != null
                presenter1NotNull = (presenter1) != (null);
                if (presenter1NotNull) {


                    // PiP is the single handler that receives the view that was tapped.
                    presenter1.pipClickListener(callbackArg_0);
                }
                break;
            }
            case 4: {
                // read presenter
                presenter = mPresenter;
                // presenter != null
                presenterNotNull = (presenter) != (null);
                if (presenterNotNull) {


                    presenter.rotationClickListener();
                }
                break;
            }
        }
    }
}
