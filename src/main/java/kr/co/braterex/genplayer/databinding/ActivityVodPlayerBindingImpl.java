/*
 * Binds activity_vod_player: views are collected into a 9-slot array, passed to the base class,
 * and a full bind is scheduled. It applies the view model's scaleFactor to the VOD player view,
 * passes the chat presenter to the chat binding, and shows or hides the chat root from the
 * presenter's chatVisibility. That visibility field sits on the presenter rather than the view
 * model, so reading it also moves the observer onto the current presenter's field. Bits in
 * mDirtyFlags, set under the object lock, select which of the masks 0x19, 0x1a and 0x18
 * executeBindings redoes.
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
import kr.co.braterex.genplayer.BR;
import kr.co.braterex.genplayer.Transmitter;
import kr.co.braterex.genplayer.player.view.chat.ChatPresenter;
import kr.co.braterex.genplayer.player.vod.VodPlayerViewModel;

public class ActivityVodPlayerBindingImpl extends ActivityVodPlayerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 includes the chat layout, whose binding goes to bindings[2]; 9 must equal the count
    // given to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(0, 
        new String[] {Transmitter.decode("")},
        new int[] {2}, 
        new int[] {R.layout.genplayer_layout_chat});
    // ID-found views fill slots 3 to 8; the player view in slot 1 is found by its binding tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guideline, 3);
    sViewsWithIds.put(R.id.genplayer_player_control, 4);
    sViewsWithIds.put(R.id.empty1, 5);
    sViewsWithIds.put(R.id.empty2, 6);
    sViewsWithIds.put(R.id.empty3, 7);
    sViewsWithIds.put(R.id.empty4, 8);
  }
  @NonNull
  private final ConstraintLayout mboundView0;

  public ActivityVodPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityVodPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Observer slots: 0 scaleFactor, 1 chatPresenter.chatVisibility, 2 the chat binding, as listed
    // in onFieldChange.
    super(bindingComponent, root, 3
        , (GenplayerLayoutChatBinding) bindings[2]
        , (View) bindings[5]
        , (View) bindings[6]
        , (View) bindings[7]
        , (View) bindings[8]
        , (PlayerControlView) bindings[4]
        , (PlayerView) bindings[1]
        , (Guideline) bindings[3]
        );
    // Clears the binding tags from the player view and root now that references are held.
    this.genplayerVodplayer.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Makes DataBindingUtil.getBinding(root) return this binding.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 lies in masks 0x19, 0x1a and 0x18, so all three outputs are recomputed.
        mDirtyFlags = 0x10L;
    }
    // Resets the chat layout too, so both rebind fully.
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
    // Pending work in the chat binding also counts as pending here.
    if (chatBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only viewModel is accepted; any other id returns false.
    if (BR.viewModel == variableId) {
      setViewModel((VodPlayerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable VodPlayerViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x8 is in all three masks, so a new model refreshes scale, presenter and visibility.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The chat binding shares this owner for its lifecycle-aware observers.
    this.chatBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelScaleFactor((ObservableFloat) object, fieldId);
      case 1 :
        // Slot 1 is the presenter's chatVisibility, not a field of the view model itself.
        return onChangeViewModelChatPresenterChatVisibility((ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeChatView((GenplayerLayoutChatBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelScaleFactor(ObservableFloat ViewModelScaleFactor, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelChatPresenterChatVisibility(ObservableBoolean ViewModelChatPresenterChatVisibility, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          // 0x2 lies only in 0x1a, so a visibility change redoes just that step.
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeChatView(GenplayerLayoutChatBinding ChatView, int fieldId) {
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
      // Takes and clears the bits under the lock, so later changes set bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ObservableFloat viewModelScaleFactor = null;
    ObservableBoolean viewModelChatPresenterChatVisibility = null;
    float javaLangMathFloatViewModelScaleFactor = 0f;
    ChatPresenter viewModelChatPresenter = null;
    int javaLangBooleanViewVISIBLEViewGONE = 0;
    VodPlayerViewModel viewModel = mViewModel;
    boolean viewModelChatPresenterChatVisibilityGet = false;

    // 0x1b is the union of 0x19 and 0x1a; the 0x18 presenter step is also covered, since its bits
    // are in 0x1a.
    if ((dirtyFlags & 0x1bL) != 0) {


            // Runs for a scale change, a new model or invalidateAll.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.scaleFactor
                    viewModelScaleFactor = viewModel.scaleFactor;
                }
                // Keeps observer slot 0 on the current ObservableFloat, or drops it when null.
                updateRegistration(0, viewModelScaleFactor);

                if (viewModelScaleFactor != null) {
                    // read viewModel.scaleFactor.get()
                    javaLangMathFloatViewModelScaleFactor = viewModelScaleFactor.get();
                }
            }

            // The presenter is read here as well, since the visibility field hangs off it.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.chatPresenter
                        viewModelChatPresenter = viewModel.chatPresenter;
                    }

                    // With no presenter the visibility field is null, the flag stays false, and
                    // the chat root becomes GONE.
                    if (viewModelChatPresenter != null) {
                        // read viewModel.chatPresenter.chatVisibility
                        viewModelChatPresenterChatVisibility = viewModelChatPresenter.chatVisibility;
                    }
                    // Moves observer slot 1 to the current presenter's field, so a new presenter's
                    // chatVisibility changes are the ones heard.
                    updateRegistration(1, viewModelChatPresenterChatVisibility);


                    if (viewModelChatPresenterChatVisibility != null) {
                        // read viewModel.chatPresenter.chatVisibility.get()
                        viewModelChatPresenterChatVisibilityGet = viewModelChatPresenterChatVisibility.get();
                    }
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(viewModelChatPresenterChatVisibilityGet) {
                            dirtyFlags |= 0x40L;
                        }
                        else {
                            dirtyFlags |= 0x20L;
                        }
                    }

                    // read viewModel.chatPresenter.chatVisibility.get() ? View.VISIBLE : View.GONE
                    javaLangBooleanViewVISIBLEViewGONE = ((viewModelChatPresenterChatVisibilityGet) ? (View.VISIBLE) : (View.GONE));
            }
    }
    // Applies View.VISIBLE or View.GONE to the included chat root.
    if ((dirtyFlags & 0x1aL) != 0) {

            this.chatBinding.getRoot().setVisibility(javaLangBooleanViewVISIBLEViewGONE);
    }
    // Only a new model or invalidateAll pushes the presenter; a chatVisibility change sets 0x2,
    // and 0x2 & 0x18 is 0.
    if ((dirtyFlags & 0x18L) != 0) {

            this.chatBinding.setVm(viewModelChatPresenter);
    }
    // Same scale on both axes; for example, 2.0 gives scaleX and scaleY 2.0, and with no view
    // model 0f is applied.
    if ((dirtyFlags & 0x19L) != 0) {
            // api target 11
            if(getBuildSdkInt() >= 11) {

                this.genplayerVodplayer.setScaleX(javaLangMathFloatViewModelScaleFactor);
                this.genplayerVodplayer.setScaleY(javaLangMathFloatViewModelScaleFactor);
            }
    }
    // Runs the chat binding's pending work after the parent's changes.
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
    flag mapping end*/
}
