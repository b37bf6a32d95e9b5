/*
 * Binds the live controller layout to a LivePlayerControllerPresenter: it displays the title, lock
 * icon and video/audio mode buttons, and forwards six button clicks to the presenter. setPresenter
 * and the presenter's three observables mark bits in mDirtyFlags and request a rebind.
 * executeBindings then copies and clears those bits and touches only the views tied to them. Each
 * click listener is a ClickListenerAdapter holding a source id, which _internalCallbackOnClick
 * turns into a presenter call. The presenter is read afresh on every pass and every click.
 */
package kr.co.braterex.genplayer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.co.braterex.genplayer.BR;
import kr.co.braterex.genplayer.R;

/**
 * Implementing ClickCallback lets the ClickListenerAdapter instances built with this as their
 * target route clicks to _internalCallbackOnClick.
 */
public class GenplayerLiveOldControllerBindingLandImpl extends GenplayerLiveOldControllerBinding implements kr.co.braterex.genplayer.ClickCallback {

    /**
     * No layouts are included, so every view is found within this layout alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the player-controller container, found by its id, binding slot 8; the constructor
     * treats that slot as a LinearLayout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.umcm_view_live_controller_player_controller, 8);
    }
    /**
     * Bit meanings: 0x1 title, 0x2 locked, 0x4 videoMode, 0x8 presenter, 0x10 everything. The
     * initial -1 is overwritten with 0x10 by invalidateAll in the constructor. Every access to
     * this field is under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * The listeners are final and created once, so each rebind attaches the same instances.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public GenplayerLiveOldControllerBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the 9 views of the layout into a slot-indexed array for the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private GenplayerLiveOldControllerBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 3 covers the observable slots watched: 0 title, 1 locked, 2 videoMode.
        super(bindingComponent, root, 3
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageButton) bindings[7]
        , (android.widget.ImageButton) bindings[6]
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.ImageButton) bindings[5]
        );
        // Removes the tags mapBindings relied on to locate these views, so no layout tag remains
        // on them.
        this.liveAudio.setTag(null);
        this.liveExit.setTag(null);
        this.liveLayout.setTag(null);
        this.livePip.setTag(null);
        this.liveRotation.setTag(null);
        this.liveTitle.setTag(null);
        this.liveVideo.setTag(null);
        this.vodLock.setTag(null);
        // Records this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback4 = new kr.co.braterex.genplayer.ClickListenerAdapter(this, 3);
        // Ids: 1 liveAudio, 2 liveVideo, 3 liveExit, 4 vodLock, 5 liveRotation, 6 livePip,
        // matching the attachments in executeBindings. Field-name numbers differ from ids; for
        // example, mCallback1 carries id 5.
        mCallback7 = new kr.co.braterex.genplayer.ClickListenerAdapter(this, 6);
        mCallback3 = new kr.co.braterex.genplayer.ClickListenerAdapter(this, 2);
        mCallback5 = new kr.co.braterex.genplayer.ClickListenerAdapter(this, 4);
        mCallback1 = new kr.co.braterex.genplayer.ClickListenerAdapter(this, 5);
        mCallback2 = new kr.co.braterex.genplayer.ClickListenerAdapter(this, 1);
        // Schedules the first full bind. Until it runs, no button has a listener and the views
        // show layout defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting rather than OR-ing works because 0x10 is part of every mask in
                // executeBindings, so all views refresh and all listeners are reattached.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first pass, and after each setter call or
            // observable change until the queued pass completes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than BR.presenter is rejected with false, leaving the binding unchanged.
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
        // Written without the lock. Readers copy the field to a local once per pass or per click,
        // so each of them works with a single presenter.
        this.mPresenter = Presenter;
        synchronized(this) {
            // 0x8 appears in masks 0x19, 0x1a and 0x1c, so a new presenter refreshes all bound
            // views and swaps the observable registrations over to it.
            mDirtyFlags |= 0x8L;
        }
        // Notifies listeners of this binding's own properties before the views are updated.
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the updateRegistration calls: 0 title, 1 locked, 2 videoMode. Any other slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePresenterTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangePresenterLocked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangePresenterVideoMode((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangePresenterTitle(androidx.databinding.ObservableField<java.lang.String> PresenterTitle, int fieldId) {
        // Only BR._all, sent when the ObservableField's whole value is set, marks the title dirty;
        // true signals the base class to rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterLocked(androidx.databinding.ObservableBoolean PresenterLocked, int fieldId) {
        // A whole-value change of locked sets 0x2, which affects only the lock icon.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterVideoMode(androidx.databinding.ObservableBoolean PresenterVideoMode, int fieldId) {
        // A whole-value change of videoMode sets 0x4, which redraws both mode buttons.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-and-clear under the lock keeps any bits raised during this pass, so they cause
            // a later pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String presenterTitleText = null;
        androidx.databinding.ObservableBoolean presenterVideoMode = null;
        androidx.databinding.ObservableField<java.lang.String> presenterTitle = null;
        androidx.databinding.ObservableBoolean presenterLocked = null;
        // A single read keeps this pass consistent if setPresenter runs concurrently.
        kr.co.braterex.genplayer.player.live.LivePlayerControllerPresenter presenter = mPresenter;
        boolean videoMode = false;
        boolean audioMode = false;
        boolean locked = false;
        android.graphics.drawable.Drawable vodLockDrawable = null;
        android.graphics.drawable.Drawable liveAudioDrawable = null;
        android.graphics.drawable.Drawable liveVideoDrawable = null;

        // 0x1f catches any bit, and each inner mask pairs one observable bit with 0x8 and 0x10.
        // Example: a locked change alone gives 0x2, so only the lock block runs.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {

                if (presenter != null) {
                    // read presenter.title
                    presenterTitle = presenter.title;
                }
                // Moves the slot 0 watch to the current title observable. Passing null when there
                // is no presenter drops the watch, so a replaced presenter no longer triggers
                // rebinds.
                updateRegistration(0, presenterTitle);

                // A missing presenter or title object leaves the text null, and the title view
                // ends up empty.
                if (presenterTitle != null) {
                    // read presenter.title.get()
                    presenterTitleText = presenterTitle.get();
                }
            }

            if ((dirtyFlags & 0x1aL) != 0) {

                if (presenter != null) {
                    // read presenter.locked
                    presenterLocked = presenter.locked;
                }
                // Slot 1 is pointed at the current locked observable, or cleared if there is none.
                updateRegistration(1, presenterLocked);

                if (presenterLocked != null) {
                    // read presenter.locked.get()
                    locked = presenterLocked.get();
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(locked) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // With no presenter or no locked object, locked is false and the off icon is
                // chosen.
                vodLockDrawable = getDrawableFromResource(this.vodLock,
                        locked ? R.drawable.umcm_btn_lock_on : R.drawable.umcm_btn_lock_off);
            }

            if ((dirtyFlags & 0x1cL) != 0) {

                // Reached on a videoMode change, a new presenter or a full invalidation.
                if (presenter != null) {
                    // read presenter.videoMode
                    presenterVideoMode = presenter.videoMode;
                }
                updateRegistration(2, presenterVideoMode);

                if (presenterVideoMode != null) {
                    // read presenter.videoMode.get()
                    videoMode = presenterVideoMode.get();
                }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(videoMode) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // videoMode defaults to false when the presenter or observable is missing, which
                // means audio mode.
                liveVideoDrawable = getDrawableFromResource(this.liveVideo,
                        videoMode ? R.drawable.umcm_btn_live_normal_on : R.drawable.umcm_btn_live_normal_off);
                // audioMode is always the opposite of videoMode, so exactly one mode icon is on.
                // Example: videoMode false gives audio on, video off, liveVideo clickable and
                // liveAudio not clickable.
                audioMode = !videoMode;
                if((dirtyFlags & 0x1cL) != 0) {
                    if(audioMode) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                liveAudioDrawable = getDrawableFromResource(this.liveAudio,
                        audioMode ? R.drawable.umcm_btn_live_audio_on : R.drawable.umcm_btn_live_audio_off);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {
            // each mode button is clickable only while the other mode is active
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.liveAudio, liveAudioDrawable);
            // setOnClick both installs the listener and applies the clickable flag given as its
            // last argument.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.liveAudio, mCallback2, videoMode);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.liveVideo, liveVideoDrawable);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.liveVideo, mCallback3, audioMode);
        }
        // Only a full invalidation reattaches these four fixed listeners. They look up the
        // presenter when clicked, so a presenter change needs no reattachment.
        if ((dirtyFlags & 0x10L) != 0) {

            this.liveExit.setOnClickListener(mCallback4);
            this.livePip.setOnClickListener(mCallback7);
            this.liveRotation.setOnClickListener(mCallback1);
            this.vodLock.setOnClickListener(mCallback5);
        }
        // The title and lock icon update only when their own bit, the presenter or a full
        // invalidation is set.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.liveTitle, presenterTitleText);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.vodLock, vodLockDrawable);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The source id comes from the ClickListenerAdapter that fired; unmatched ids fall through
        // and do nothing.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                kr.co.braterex.genplayer.player.live.LivePlayerControllerPresenter presenter = mPresenter;



                // Clicks while no presenter is set are dropped.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.exitLive(callbackArg_0);
                    // presenter.exitLive(view)
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                kr.co.braterex.genplayer.player.live.LivePlayerControllerPresenter presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // The picture-in-picture handler receives the tapped view.
                    presenter.pipClickListener(callbackArg_0);
                    // presenter.pipClickListener(view)
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // presenter
                kr.co.braterex.genplayer.player.live.LivePlayerControllerPresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // Ids 2 (liveVideo) and 1 (liveAudio) both call radioClickListener, so the
                    // view argument is what distinguishes the two buttons.
                    presenter.radioClickListener(callbackArg_0);
                    // presenter.radioClickListener(view)
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // presenter
                kr.co.braterex.genplayer.player.live.LivePlayerControllerPresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // No view is passed. The lock icon changes only if the presenter later updates
                    // its locked observable.
                    presenter.lockClickListener();
                    // presenter.lockClickListener()
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                kr.co.braterex.genplayer.player.live.LivePlayerControllerPresenter presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // Rotation passes no view and affects no bound view here.
                    presenter.rotationClickListener();
                    // presenter.rotationClickListener()
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                kr.co.braterex.genplayer.player.live.LivePlayerControllerPresenter presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.radioClickListener(callbackArg_0);
                    // presenter.radioClickListener(view)
                }
                break;
            }
        }
    }

}
