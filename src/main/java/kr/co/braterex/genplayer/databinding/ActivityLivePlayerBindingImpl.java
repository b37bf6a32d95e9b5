/*
 * Binds one variant of activity_live_player, one that supplies every base-class field, including
 * the chat top area and split image. Construction collects the layout's views into an 11-slot
 * array, hands them to the base class, then calls invalidateAll to schedule a first full bind.
 * setViewModel and the observable callback OR bits into mDirtyFlags under the object lock.
 * executeBindings takes and clears those bits, reads the view model's scaleFactor and
 * chatPresenter, applies the scale to the player view, passes the presenter to the chat binding,
 * then runs the chat binding's own pending work.
 */
package kr.co.braterex.genplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

import kr.co.braterex.genplayer.R;
import kr.co.braterex.genplayer.StringDecoder;
import kr.co.braterex.genplayer.BR;
import kr.co.braterex.genplayer.player.live.LivePlayerViewModel;
import kr.co.braterex.genplayer.player.view.chat.ChatPresenter;

public class ActivityLivePlayerBindingImpl extends ActivityLivePlayerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0, the root, includes the chat layout; its binding lands in bindings[2], and the count
    // 11 must match the one given to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(0, 
        new String[] {StringDecoder.decode("")},
        new int[] {2}, 
        new int[] {R.layout.genplayer_layout_chat});
    // Maps view IDs to slots 3 to 10 of the bindings array; slots 0 and 1, the root and player
    // view, are found by their binding tags instead.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guideline, 3);
    sViewsWithIds.put(R.id.genplayerTouchView, 4);
    sViewsWithIds.put(R.id.genplayer_player_control, 5);
    sViewsWithIds.put(R.id.chat_layout_top, 6);
    sViewsWithIds.put(R.id.line_split_image, 7);
    sViewsWithIds.put(R.id.empty1, 8);
    sViewsWithIds.put(R.id.empty2, 9);
    sViewsWithIds.put(R.id.empty3, 10);
  }
  /**
   * Root ConstraintLayout from slot 0; it is kept only so its tag can be cleared.
   */
  @NonNull
  private final ConstraintLayout mboundView0;

  public ActivityLivePlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root once and returns the 11-element array that the private constructor
    // unpacks by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ActivityLivePlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observer slots: 0 for viewModel.scaleFactor and 1 for the chat binding, matching the
    // cases in onFieldChange.
    super(bindingComponent, root, 2
        , (View) bindings[6]
        , (GenplayerLayoutChatBinding) bindings[2]
        , (View) bindings[8]
        , (View) bindings[9]
        , (View) bindings[10]
        , (PlayerView) bindings[1]
        , (PlayerControlView) bindings[5]
        , (View) bindings[4]
        , (Guideline) bindings[3]
        , (ImageView) bindings[7]
        );
    // The tags that let mapBindings find the player view and root are no longer needed once the
    // references are held.
    this.genplayerLivePlayer.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so DataBindingUtil.getBinding can return it later.
    setRootTag(root);
    // Schedules the first bind; no view reflects the model until executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 lies inside both masks used by executeBindings (0xd and 0xc), so this single bit
        // recomputes the scale and the chat presenter.
        mDirtyFlags = 0x8L;
    }
    // The contained chat layout is reset as well, so both layouts rebind fully.
    chatBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any bit set means a rebind is still owed, whichever field caused it.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A parent with nothing left to do still reports pending work while the chat binding has some.
    if (chatBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // viewModel is the only variable this layout declares; any other id is left unset and reported
    // with false.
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
      // 0x4 falls inside 0xd and 0xc, so a new view model causes both the scale and the presenter
      // to be read again.
      mDirtyFlags |= 0x4L;
    }
    // Notifies observers of this binding, since mViewModel is @Bindable.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The chat binding receives the same owner, so its lifecycle-aware observers start and stop
    // with the parent.
    this.chatBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the scaleFactor registered in executeBindings; slot 1 is the chat binding.
        return onChangeViewModelScaleFactor((ObservableFloat) object, fieldId);
      case 1 :
        return onChangeChatView((GenplayerLayoutChatBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelScaleFactor(ObservableFloat ViewModelScaleFactor, int fieldId) {
    // ObservableFloat reports a new value as BR._all; any other field id is ignored and returns
    // false, so no rebind is scheduled.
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

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the bits under the lock, so changes that arrive during this pass set fresh
    // bits for the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ObservableFloat viewModelScaleFactor = null;
    float javaLangMathFloatViewModelScaleFactor = 0f;
    ChatPresenter viewModelChat = null;
    LivePlayerViewModel viewModel = mViewModel;

    // 0xd = 0x8 | 0x4 | 0x1; for example, a scaleFactor change sets only 0x1, which enters here
    // but not the 0xc presenter branch below.
    if ((dirtyFlags & 0xdL) != 0) {



      // With no view model both reads are skipped, leaving scale 0f and presenter null.
      if (viewModel != null) {
        // read viewModel.scaleFactor
        viewModelScaleFactor = viewModel.scaleFactor;
        // read viewModel.chatPresenter
        viewModelChat = viewModel.chatPresenter;
      }
      // Moves observer slot 0 to the current ObservableFloat, or drops it when null, so later
      // set() calls reach onChangeViewModelScaleFactor.
      updateRegistration(0, viewModelScaleFactor);


      if (viewModelScaleFactor != null) {
        // read viewModel.scaleFactor.get()
        javaLangMathFloatViewModelScaleFactor = viewModelScaleFactor.get();
      }
    }
    // The presenter is pushed only when the view model is replaced or all bindings are
    // invalidated, not on a scale change.
    if ((dirtyFlags & 0xcL) != 0) {

        this.chatBinding.setVm(viewModelChat);
    }
    // The same value goes to both axes; for example, scaleFactor 1.5 gives scaleX 1.5 and scaleY
    // 1.5, and with no view model 0f is applied.
    if ((dirtyFlags & 0xdL) != 0) {
        // api target 11
        if(getBuildSdkInt() >= 11) {

            this.genplayerLivePlayer.setScaleX(javaLangMathFloatViewModelScaleFactor);
            this.genplayerLivePlayer.setScaleY(javaLangMathFloatViewModelScaleFactor);
        }
    }
    // Runs after the parent's changes, so setVm from this pass is reflected in the chat views now.
    executeBindingsOn(chatBinding);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.scaleFactor
      flag 1 (0x2L): chat
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
    flag mapping end*/
}
