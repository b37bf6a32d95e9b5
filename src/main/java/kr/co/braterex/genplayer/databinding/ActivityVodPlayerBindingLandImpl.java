/*
 * Binds a VodPlayerViewModel to the video player screen. It scales the ExoPlayer PlayerView by
 * viewModel.scaleFactor, shows or hides the included chat panel from
 * viewModel.chatPresenter.chatVisibility, and hands the chat presenter to the included
 * GenplayerLayoutChatBinding. Setters and observable callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the object lock, reads
 * only the values whose bits are set, and applies them to the views. The included chat binding is
 * invalidated and checked for pending work together with this one, and it is executed at the end
 * of each pass.
 */
package kr.co.braterex.genplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import kr.co.braterex.genplayer.BR;
import kr.co.braterex.genplayer.R;
import kr.co.braterex.genplayer.StringDecoder;

public class ActivityVodPlayerBindingLandImpl extends ActivityVodPlayerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine binding slots in all: the chat layout included under the root (slot 0) is stored in
        // slot 2 and built from genplayer_layout_chat.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {StringDecoder.decode("")},
            new int[] {2},
            new int[] {R.layout.genplayer_layout_chat});
        // Views that have no binding expression are located by id into slots 3 to 8, which the
        // private constructor casts into the base class fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 3);
        sViewsWithIds.put(R.id.genplayer_player_control, 4);
        sViewsWithIds.put(R.id.empty1, 5);
        sViewsWithIds.put(R.id.empty2, 6);
        sViewsWithIds.put(R.id.empty3, 7);
        sViewsWithIds.put(R.id.empty4, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityVodPlayerBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a nine-element array from the inflated root using the two static
        // tables, and the private constructor consumes it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityVodPlayerBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots: 0 for viewModel.scaleFactor, 1 for chatVisibility and 2 for the
        // chat binding, matching the cases of onFieldChange. Slot 1 holds the player view and slot
        // 0 the root layout.
        super(bindingComponent, root, 3
            , (kr.co.braterex.genplayer.databinding.GenplayerLayoutChatBinding) bindings[2]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (com.google.android.exoplayer2.ui.PlayerControlView) bindings[4]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            );
        this.genplayerVodplayer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with the full-refresh bit, so the
        // first pass binds every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit, and every mask in executeBindings (0x1b, 0x19,
                // 0x1a, 0x18) includes it, so all values are re-read.
                mDirtyFlags = 0x10L;
        }
        chatBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still pending in the included chat binding also counts as pending here.
        if (chatBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id changes nothing and returns false.
        if (BR.viewModel == variableId) {
            setViewModel((kr.co.braterex.genplayer.player.vod.VodPlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable kr.co.braterex.genplayer.player.vod.VodPlayerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 makes the next pass re-read scaleFactor, chatVisibility and the chat
            // presenter, since all three are reached through the view model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        chatBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings. Only a BR._all
        // notification sets a dirty bit, and a true result asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelScaleFactor((androidx.databinding.ObservableFloat) object, fieldId);
            case 1 :
                return onChangeViewModelChatPresenterChatVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeChat((kr.co.braterex.genplayer.databinding.GenplayerLayoutChatBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelScaleFactor(androidx.databinding.ObservableFloat ViewModelScaleFactor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChatPresenterChatVisibility(androidx.databinding.ObservableBoolean ViewModelChatPresenterChatVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChat(kr.co.braterex.genplayer.databinding.GenplayerLayoutChatBinding Chat, int fieldId) {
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
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being updated sets bits for a later pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float viewModelScaleFactorGet = 0.0f;
        boolean ViewModelChatPresenterChatVisibilityViewGONEViewVISIBLE = false;
        kr.co.braterex.genplayer.player.vod.VodPlayerViewModel viewModel = mViewModel;
        int ViewModelChatPresenterChatVisibilityViewGoneViewVisibleInt = 0;
        androidx.databinding.ObservableFloat viewModelScaleFactor = null;
        kr.co.braterex.genplayer.player.view.chat.ChatPresenter viewModelChatPresenter = null;
        androidx.databinding.ObservableBoolean viewModelChatPresenterChatVisibility = null;

        // 0x1b covers scaleFactor (0x1), chatVisibility (0x2), viewModel (0x8) and full refresh
        // (0x10). A change to the chat binding alone (0x4) skips every read.
        if ((dirtyFlags & 0x1bL) != 0) {


            // Example: after setViewModel alone, dirtyFlags is 0x8, and 0x8 & 0x19 is non-zero, so
            // the scale is re-read. After only a scaleFactor change (0x1), 0x1 & 0x1a is 0, so the
            // chat part is skipped.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.scaleFactor
                    viewModelScaleFactor = viewModel.scaleFactor;
                }
                // Moves slot 0 onto the current observable, or drops it when there is no view
                // model, so later scale changes arrive through onFieldChange case 0.
                updateRegistration(0, viewModelScaleFactor);


                // With no view model or no scaleFactor, viewModelScaleFactorGet stays 0.0f, and
                // that value is applied to both axes.
                if (viewModelScaleFactor != null) {
                    // read viewModel.scaleFactor.get()
                    viewModelScaleFactorGet = viewModelScaleFactor.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.chatPresenter
                        viewModelChatPresenter = viewModel.chatPresenter;
                    }


                    if (viewModelChatPresenter != null) {
                        // read viewModel.chatPresenter.chatVisibility
                        viewModelChatPresenterChatVisibility = viewModelChatPresenter.chatVisibility;
                    }
                    updateRegistration(1, viewModelChatPresenterChatVisibility);


                    // A missing view model, presenter or observable leaves the value false, which
                    // maps to View.GONE.
                    if (viewModelChatPresenterChatVisibility != null) {
                        // read viewModel.chatPresenter.chatVisibility.get()
                        ViewModelChatPresenterChatVisibilityViewGONEViewVISIBLE = viewModelChatPresenterChatVisibility.get();
                    }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(ViewModelChatPresenterChatVisibilityViewGONEViewVISIBLE) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.chatPresenter.chatVisibility.get() ? View.VISIBLE : View.GONE
                    ViewModelChatPresenterChatVisibilityViewGoneViewVisibleInt = ViewModelChatPresenterChatVisibilityViewGONEViewVISIBLE ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {
            // Applied on a chatVisibility, view model or full-refresh change, to the root view of
            // the included chat panel.
            this.chatBinding.getRoot().setVisibility(ViewModelChatPresenterChatVisibilityViewGoneViewVisibleInt);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Only a new view model or a full refresh passes a presenter down; it is null when no
            // view model is set.
            this.chatBinding.setVm(viewModelChatPresenter);
        }
        // setScaleX and setScaleY exist from API level 11, hence the SDK check.
        if ((dirtyFlags & 0x19L) != 0 && getBuildSdkInt() >= 11) {
            // api target 11
            genplayerVodplayer.setScaleX(viewModelScaleFactorGet);
            genplayerVodplayer.setScaleY(viewModelScaleFactorGet);
        }
        // The included binding runs last, so it binds with the presenter set just above in the
        // same pass.
        executeBindingsOn(chatBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.scaleFactor
        flag 1 (0x2L): viewModel.chatPresenter.chatVisibility
        flag 2 (0x4L): chat
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.chatPresenter.chatVisibility.get() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.chatPresenter.chatVisibility.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
