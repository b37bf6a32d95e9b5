/*
 * Binds the LandImpl variant of activity_live_player, which has no chat top area or split image
 * and so passes null for those base fields. Beyond scale and presenter wiring, it observes the
 * view model's chatViewIsVisible and shows or hides the included chat root. setViewModel and the
 * observable callbacks OR bits into mDirtyFlags under the object lock. executeBindings takes and
 * clears them, then uses three masks to redo only the affected work: scale 0x19, presenter 0x18,
 * visibility 0x1c.
 */
package kr.co.braterex.genplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

import kr.co.braterex.genplayer.R;
import kr.co.braterex.genplayer.PlayerStateFlags;
import kr.co.braterex.genplayer.BR;
import kr.co.braterex.genplayer.player.live.LivePlayerViewModel;
import kr.co.braterex.genplayer.player.view.chat.ChatPresenter;

public class ActivityLivePlayerBindingLandImpl extends ActivityLivePlayerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Nine slots for this variant; the chat layout's binding is placed in bindings[2].
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(0, 
        new String[] {PlayerStateFlags.decode("")},
        new int[] {2}, 
        new int[] {R.layout.genplayer_layout_chat});
    // ID-found views fill slots 3 to 8; slots 0 and 1, the root and player view, come from binding
    // tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guideline, 3);
    sViewsWithIds.put(R.id.genplayerTouchView, 4);
    sViewsWithIds.put(R.id.genplayer_player_control, 5);
    sViewsWithIds.put(R.id.empty1, 6);
    sViewsWithIds.put(R.id.empty2, 7);
    sViewsWithIds.put(R.id.empty3, 8);
  }
  @NonNull
  private final ConstraintLayout mboundView0;

  public ActivityLivePlayerBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings must be given the same count of 9 that sizes sIncludes.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityLivePlayerBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three observer slots: 0 scaleFactor, 1 the chat binding, 2 chatViewIsVisible, matching
    // onFieldChange.
    super(bindingComponent, root, 3
        , null
        , (GenplayerLayoutChatBinding) bindings[2]
        , (View) bindings[6]
        , (View) bindings[7]
        , (View) bindings[8]
        , (PlayerView) bindings[1]
        , (PlayerControlView) bindings[5]
        , (View) bindings[4]
        , (Guideline) bindings[3]
        , null
        );
    // Tags used while mapping the player view and root are no longer needed once the references
    // are held.
    this.genplayerLivePlayer.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Lets DataBindingUtil.getBinding find this binding from the root view.
    setRootTag(root);
    // Schedules the first full bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 lies in all three masks (0x19, 0x18, 0x1c), so every value is recomputed.
        mDirtyFlags = 0x10L;
    }
    // The chat layout is reset too, so both rebind from scratch.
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
    // The parent counts as pending while the chat binding still has work.
    if (chatBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only viewModel is accepted; other ids return false.
    if (BR.viewModel == variableId) {
      setViewModel((LivePlayerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable LivePlayerViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x8 also lies in all three masks, so a new view model refreshes scale, presenter and chat
      // visibility.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Shares the lifecycle owner with the chat binding.
    this.chatBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelScaleFactor((ObservableFloat) object, fieldId);
      case 1 :
        return onChangeChatView((GenplayerLayoutChatBinding) object, fieldId);
      case 2 :
        // Slot 2 is chatViewIsVisible, registered in executeBindings.
        return onChangeViewModelChatViewIsVisible((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelScaleFactor(ObservableFloat ViewModelScaleFactor, int fieldId) {
    // Only the BR._all id that ObservableFloat sends marks the scale dirty.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeChatView(GenplayerLayoutChatBinding ChatView, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelChatViewIsVisible(ObservableBoolean ViewModelChatViewIsVisible, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          // 0x4 lies only in mask 0x1c, so a visibility change redoes just the visibility step.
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
      // Takes and clears the bits under the lock, so changes made during this pass wait for the
      // next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ObservableFloat viewModelScaleFactor = null;
    ObservableBoolean viewModelChatViewIsVisible = null;
    float javaLangMathFloatViewModelScaleFactor = 0f;
    ChatPresenter viewModelChat = null;
    int javaLangBooleanViewVISIBLEViewGONE = 0;
    LivePlayerViewModel viewModel = mViewModel;
    boolean viewModelChatViewIsVisibleGet = false;

    // 0x1d is the union of 0x19, 0x18 and 0x1c, so any relevant bit enters.
    if ((dirtyFlags & 0x1dL) != 0) {


        // Runs for a scale change, a new view model or invalidateAll.
        if ((dirtyFlags & 0x19L) != 0) {

            if (viewModel != null) {
              // read viewModel.scaleFactor
              viewModelScaleFactor = viewModel.scaleFactor;
            }
            // Keeps observer slot 0 on the current ObservableFloat, or drops it when the model is
            // null.
            updateRegistration(0, viewModelScaleFactor);


            if (viewModelScaleFactor != null) {
              // read viewModel.scaleFactor.get()
              javaLangMathFloatViewModelScaleFactor = viewModelScaleFactor.get();
            }
        }


        // The presenter is read only for a new view model or a full invalidation.
        if ((dirtyFlags & 0x18L) != 0) {
          if (viewModel != null) {
            // read viewModel.chatPresenter
            viewModelChat = viewModel.chatPresenter;
          }
        }


        // Runs for a chatViewIsVisible change, a new view model or invalidateAll; for example,
        // setting it to false sets 0x4 and yields View.GONE.
        if ((dirtyFlags & 0x1cL) != 0) {



                if (viewModel != null) {
                  // read viewModel.chatViewIsVisible
                  viewModelChatViewIsVisible = viewModel.chatViewIsVisible;
                }
                // Moves observer slot 2 to the current ObservableBoolean so later set() calls
                // reach onChangeViewModelChatViewIsVisible.
                updateRegistration(2, viewModelChatViewIsVisible);


                if (viewModelChatViewIsVisible != null) {
                  // read viewModel.chatViewIsVisible.get()
                  viewModelChatViewIsVisibleGet = viewModelChatViewIsVisible.get();
                }
            if((dirtyFlags & 0x1cL) != 0) {
                if(viewModelChatViewIsVisibleGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read viewModel.chatViewIsVisible.get() ? View.VISIBLE : View.GONE
                javaLangBooleanViewVISIBLEViewGONE = ((viewModelChatViewIsVisibleGet) ? (View.VISIBLE) : (View.GONE));
        }
    }
    // With no view model the flag stays false, so the chat root is set to GONE.
    if ((dirtyFlags & 0x1cL) != 0) {

        this.chatBinding.getRoot().setVisibility(javaLangBooleanViewVISIBLEViewGONE);
    }
    // Passes the presenter, or null, into the chat binding's vm variable.
    if ((dirtyFlags & 0x18L) != 0) {

        this.chatBinding.setVm(viewModelChat);
    }
    // Applies one scale to both axes; with no view model the default 0f is used.
    if ((dirtyFlags & 0x19L) != 0) {
        // api target 11
        if(getBuildSdkInt() >= 11) {

            this.genplayerLivePlayer.setScaleX(javaLangMathFloatViewModelScaleFactor);
            this.genplayerLivePlayer.setScaleY(javaLangMathFloatViewModelScaleFactor);
        }
    }
    // Lets the chat binding apply its own pending work in this pass.
    executeBindingsOn(chatBinding);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.scaleFactor
      flag 1 (0x2L): chat
      flag 2 (0x4L): viewModel.chatViewIsVisible
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): null
    flag mapping end*/
}
