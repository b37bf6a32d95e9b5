/*
 * Wraps the activity_live_player layout: it holds final references to that layout's views, the
 * binding of the included chat layout, and the bound LivePlayerViewModel. Subclasses fill every
 * field through the constructor and implement setViewModel to schedule a rebind. Every static
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_live_player. Overloads without a component pass DataBindingUtil's default
 * component, and the caller receives whichever subclass matches the layout variant that was
 * inflated.
 */
package kr.co.braterex.genplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

import kr.co.braterex.genplayer.R;
import kr.co.braterex.genplayer.player.live.LivePlayerViewModel;

public abstract class ActivityLivePlayerBinding extends ViewDataBinding {
  /**
   * The LandImpl subclass passes null here, as it does for lineSplitImage, so only the other
   * subclass supplies a real view.
   */
  @NonNull
  public final View chatLayoutTop;

  /**
   * Binding of the included chat layout; subclasses forward invalidation, pending checks,
   * lifecycle owner and the chat presenter to it.
   */
  @NonNull
  public final GenplayerLayoutChatBinding chatBinding;

  @NonNull
  public final View empty1;

  @NonNull
  public final View empty2;

  @NonNull
  public final View empty3;

  @NonNull
  public final PlayerView genplayerLivePlayer;

  @NonNull
  public final PlayerControlView genplayerPlayerControl;

  @NonNull
  public final View genplayerTouchView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView lineSplitImage;

  /**
   * View model read by subclasses during executeBindings; it stays null until setViewModel is
   * called, and the subclasses then bind default values.
   */
  @Bindable
  public LivePlayerViewModel mViewModel;

  public ActivityLivePlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View chatLayoutTop, GenplayerLayoutChatBinding chatBinding, View empty1, View empty2,
      View empty3, PlayerView genplayerLivePlayer, PlayerControlView genplayerPlayerControl,
      View genplayerTouchView, Guideline guideline, ImageView lineSplitImage) {
    // _localFieldCount sizes the observer slots that subclasses fill with updateRegistration; it
    // is 2 or 3 depending on the variant.
    super(_bindingComponent, _root, _localFieldCount);
    this.chatLayoutTop = chatLayoutTop;
    this.chatBinding = chatBinding;
    // Registers the chat binding as contained in this one, so its rebinds are driven through this
    // parent's executeBindings.
    setContainedBinding(this.chatBinding);
    this.empty1 = empty1;
    this.empty2 = empty2;
    this.empty3 = empty3;
    this.genplayerLivePlayer = genplayerLivePlayer;
    this.genplayerPlayerControl = genplayerPlayerControl;
    this.genplayerTouchView = genplayerTouchView;
    this.guideline = guideline;
    this.lineSplitImage = lineSplitImage;
  }

  /**
   * Implementations store the model in mViewModel, set a dirty bit and request a rebind, so views
   * update on the next frame rather than at once.
   */
  public abstract void setViewModel(@Nullable LivePlayerViewModel viewModel);

  @Nullable
  public LivePlayerViewModel getViewModel() {
    // Returns the last value given to setViewModel, or null before any call.
    return mViewModel;
  }

  @NonNull
  public static ActivityLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; when attachToRoot is true the inflated layout is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLivePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied to the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("deprecation")
  @NonNull
  @Deprecated
  public static ActivityLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_live_player and builds the binding in one step, using component
    // for any binding adapters.
    return ViewDataBinding.<ActivityLivePlayerBinding>inflateInternal(inflater, R.layout.activity_live_player, root, attachToRoot, component);
  }

  @SuppressWarnings("deprecation")
  @NonNull
  @Deprecated
  public static ActivityLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null root and attachToRoot false.
    return ViewDataBinding.<ActivityLivePlayerBinding>inflateInternal(inflater, R.layout.activity_live_player, null, false, component);
  }

  public static ActivityLivePlayerBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("deprecation")
  @Deprecated
  public static ActivityLivePlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from R.layout.activity_live_player.
    return (ActivityLivePlayerBinding)bind(component, view, R.layout.activity_live_player);
  }
}
