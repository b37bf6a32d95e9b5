/*
 * Binds the live-player controller layout to a LivePlayerControllerPresenter: it shows the
 * presenter's title, lock state and video/audio mode, and sends six button clicks back to it.
 * Setting the presenter, or a change in one of its three observables, sets bits in mDirtyFlags and
 * requests a rebind. executeBindings later takes a snapshot of those bits, clears them, and
 * updates only the views whose bits were set. Clicks arrive through ClickListenerAdapter instances
 * that each carry a numeric source id, and _internalCallbackOnClick maps that id to a presenter
 * method. Both paths read mPresenter when they run, so a newly set presenter is used on the next
 * rebind or click.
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
 * Implements ClickCallback so that each ClickListenerAdapter built with this as its target calls
 * back into _internalCallbackOnClick with its own source id.
 */
public class GenplayerLiveOldControllerBindingImpl extends GenplayerLiveOldControllerBinding implements kr.co.braterex.genplayer.ClickCallback {

    /**
     * There are no included layouts, so mapBindings resolves only views declared directly in this
     * layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the player-controller container id to binding slot 8 so mapBindings can locate it by
     * id; the constructor casts slot 8 to LinearLayout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.umcm_view_live_controller_player_controller, 8);
    }
    /**
     * Pending-change bits: 0x1 title, 0x2 locked, 0x4 videoMode, 0x8 presenter, 0x10 full
     * invalidation. The field starts at -1 (all bits set), but invalidateAll in the constructor
     * replaces it with 0x10. It is read and written only under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    /**
     * Each listener is created once in the constructor and kept for the life of the binding, so
     * every rebind attaches the same object.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public GenplayerLiveOldControllerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's 9 views into an array indexed by binding slot, and the
        // private constructor unpacks that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private GenplayerLiveOldControllerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots this binding can watch at once: title, locked
        // and videoMode, which are ids 0 to 2 in onFieldChange.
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
        // Clears the binding tags that mapBindings used to find these views, so they carry no
        // leftover layout tag.
        this.liveAudio.setTag(null);
        this.liveExit.setTag(null);
        this.liveLayout.setTag(null);
        this.livePip.setTag(null);
        this.liveRotation.setTag(null);
        this.liveTitle.setTag(null);
        this.liveVideo.setTag(null);
        this.vodLock.setTag(null);
        // Attaches this binding to the root view so the binding can later be retrieved from that
        // view.
        setRootTag(root);
        // listeners
        mCallback7 = new kr.co.braterex.genplayer.ClickListenerAdapter(this, 6);
        // Source ids: 1 liveAudio, 2 liveVideo, 3 liveExit, 4 vodLock, 5 liveRotation, 6 livePip,
        // matching where executeBindings attaches each listener. The number in a field's name is
        // not its id; for example, mCallback7 carries id 6.
        mCallback4 = new kr.co.braterex.genplayer.ClickListenerAdapter(this, 3);
        mCallback2 = new kr.co.braterex.genplayer.ClickListenerAdapter(this, 1);
        mCallback5 = new kr.co.braterex.genplayer.ClickListenerAdapter(this, 4);
        mCallback3 = new kr.co.braterex.genplayer.ClickListenerAdapter(this, 2);
        mCallback1 = new kr.co.braterex.genplayer.ClickListenerAdapter(this, 5);
        // Queues the first full bind. Until it runs, the views show layout defaults and no button
        // has a click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x10 falls inside every mask tested in
                // executeBindings, so a full invalidation refreshes every view and reattaches all
                // listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings, and again after any
            // setter call or observable change until the queued rebind runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.presenter is accepted. Any other id leaves the state untouched and returns
        // false, which tells the caller that the variable does not belong to this layout.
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
        // The field is written outside the lock. executeBindings and each click handler copy it
        // into a local once, so a single pass sees only one presenter.
        this.mPresenter = Presenter;
        synchronized(this) {
            // 0x8 falls inside masks 0x19, 0x1a and 0x1c, so a new presenter refreshes the title,
            // the lock icon and both mode buttons, and re-registers the new presenter's three
            // observables.
            mDirtyFlags |= 0x8L;
        }
        // Tells listeners of this binding's own properties that presenter changed, then schedules
        // the view update.
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 title, 1
        // locked, 2 videoMode. An unknown slot returns false and marks nothing.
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
        // Only a whole-value change (BR._all, which set on an ObservableField sends) marks the
        // title dirty; returning true tells the base class that a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterLocked(androidx.databinding.ObservableBoolean PresenterLocked, int fieldId) {
        // Same pattern as the title: a whole-value change of locked sets bit 0x2, which only the
        // lock-icon block reacts to.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterVideoMode(androidx.databinding.ObservableBoolean PresenterVideoMode, int fieldId) {
        // A whole-value change of videoMode sets bit 0x4, which redraws both mode buttons
        // together.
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
            // Takes the snapshot and clears the bits under the lock, so bits set by changes that
            // arrive while this pass runs stay in mDirtyFlags and trigger another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String presenterTitleText = null;
        androidx.databinding.ObservableField<java.lang.String> presenterTitle = null;
        // Read once so the whole pass works with one presenter, even if setPresenter is called
        // meanwhile.
        kr.co.braterex.genplayer.player.live.LivePlayerControllerPresenter presenter = mPresenter;
        androidx.databinding.ObservableBoolean presenterVideoMode = null;
        boolean videoMode = false;
        boolean audioMode = false;
        boolean locked = false;
        androidx.databinding.ObservableBoolean presenterLocked = null;
        android.graphics.drawable.Drawable vodLockDrawable = null;
        android.graphics.drawable.Drawable liveVideoDrawable = null;
        android.graphics.drawable.Drawable liveAudioDrawable = null;

        // 0x1f matches any of the five bits, and each inner mask combines one observable's bit
        // with 0x8 and 0x10. Example: if only the title changes, the flags are 0x1, so only the
        // first block runs and the lock and mode views keep their current state.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {

                if (presenter != null) {
                    // read presenter.title
                    presenterTitle = presenter.title;
                }
                // Watches the current title observable in slot 0 and replaces any earlier one.
                // With no presenter, null is passed, which stops watching, so the old presenter's
                // changes stop reaching this binding.
                updateRegistration(0, presenterTitle);

                // With no presenter or no title object, the text stays null and the title view
                // shows nothing.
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
                // Slot 1 now follows the current locked observable, or nothing if there is no
                // presenter.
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
                // If the presenter or its locked object is missing, locked stays false and the
                // unlocked icon is shown.
                vodLockDrawable = getDrawableFromResource(this.vodLock,
                        locked ? R.drawable.umcm_btn_lock_on : R.drawable.umcm_btn_lock_off);
            }

            if ((dirtyFlags & 0x1cL) != 0) {

                // The mode block runs for a videoMode change, a new presenter or a full
                // invalidation.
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
                // A null presenter or observable leaves videoMode false, which this block treats
                // as audio mode.
                liveVideoDrawable = getDrawableFromResource(this.liveVideo,
                        videoMode ? R.drawable.umcm_btn_live_normal_on : R.drawable.umcm_btn_live_normal_off);
                // audioMode is derived rather than read, and is always the inverse of videoMode,
                // so exactly one mode icon is in its on state. Example: videoMode true gives video
                // on, audio off, liveAudio clickable and liveVideo not clickable.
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
            // setOnClick attaches the listener and sets the view's clickable state from the third
            // argument in a single call.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.liveAudio, mCallback2, videoMode);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.liveVideo, liveVideoDrawable);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.liveVideo, mCallback3, audioMode);
        }
        // Runs only on a full invalidation because these four listeners never change. A presenter
        // change alone (0x8) leaves them attached, and their handlers read the current presenter
        // at click time.
        if ((dirtyFlags & 0x10L) != 0) {

            this.liveExit.setOnClickListener(mCallback4);
            this.livePip.setOnClickListener(mCallback7);
            this.liveRotation.setOnClickListener(mCallback1);
            this.vodLock.setOnClickListener(mCallback5);
        }
        // The title and lock icon are applied only when their own data, the presenter or
        // everything changed, so unrelated updates do not reset them.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.liveTitle, presenterTitleText);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.vodLock, vodLockDrawable);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to the ClickListenerAdapter that fired; an id with no case does
        // nothing.
        switch(sourceId) {
            case 6: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                kr.co.braterex.genplayer.player.live.LivePlayerControllerPresenter presenter = mPresenter;



                // A click before a presenter is set, or after it has been set to null, is ignored.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.pipClickListener(callbackArg_0);
                    // presenter.pipClickListener(view)
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // presenter
                kr.co.braterex.genplayer.player.live.LivePlayerControllerPresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // The exit handler receives the tapped view.
                    presenter.exitLive(callbackArg_0);
                    // presenter.exitLive(view)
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
                    // liveAudio (id 1) and liveVideo (id 2) both call radioClickListener, and the
                    // view passed in is the only thing that tells the two clicks apart.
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
                    // The lock toggle passes no view. The icon changes only if the presenter then
                    // changes its locked observable, which sets bit 0x2.
                    presenter.lockClickListener();
                    // presenter.lockClickListener()
                }
                break;
            }
            case 2: {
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
            case 5: {
                // localize variables for thread safety
                // presenter
                kr.co.braterex.genplayer.player.live.LivePlayerControllerPresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    // Rotation passes no view and has no bound state in this layout, so nothing
                    // here redraws after it.
                    presenter.rotationClickListener();
                    // presenter.rotationClickListener()
                }
                break;
            }
        }
    }

}
