/*
 * Wraps the activity_vod_player layout: it holds final references to that layout's views, the
 * included chat binding, and the bound VodPlayerViewModel. The single subclass fills the fields in
 * the constructor and implements setViewModel to schedule a rebind. The static inflate and bind
 * overloads pass DataBindingUtil's default component when none is given, and end in
 * inflateInternal or bind with R.layout.activity_vod_player.
 */
package kr.co.braterex.genplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

import kr.co.braterex.genplayer.R;
import kr.co.braterex.genplayer.player.vod.VodPlayerViewModel;

public abstract class ActivityVodPlayerBinding extends ViewDataBinding {
  /**
   * Binding of the included chat layout; the subclass forwards invalidation, lifecycle owner,
   * presenter and visibility to it.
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
  public final View empty4;

  @NonNull
  public final PlayerControlView genplayerPlayerControl;

  @NonNull
  public final PlayerView genplayerVodplayer;

  @NonNull
  public final Guideline guideline;

  /**
   * VOD view model read during executeBindings; null until setViewModel is called.
   */
  @Bindable
  public VodPlayerViewModel mViewModel;

  public ActivityVodPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GenplayerLayoutChatBinding chatBinding, View empty1, View empty2, View empty3, View empty4,
      PlayerControlView genplayerPlayerControl, PlayerView genplayerVodplayer,
      Guideline guideline) {
    // _localFieldCount sets how many observer slots the subclass can register.
    super(_bindingComponent, _root, _localFieldCount);
    this.chatBinding = chatBinding;
    // Marks the chat binding as contained, so its rebinds run through this parent.
    setContainedBinding(this.chatBinding);
    this.empty1 = empty1;
    this.empty2 = empty2;
    this.empty3 = empty3;
    this.empty4 = empty4;
    this.genplayerPlayerControl = genplayerPlayerControl;
    this.genplayerVodplayer = genplayerVodplayer;
    this.guideline = guideline;
  }

  /**
   * The implementation stores the model, sets a dirty bit and requests a rebind, so views change
   * on the next frame.
   */
  public abstract void setViewModel(@Nullable VodPlayerViewModel viewModel);

  @Nullable
  public VodPlayerViewModel getViewModel() {
    // Returns the last model set, or null.
    return mViewModel;
  }

  @NonNull
  public static ActivityVodPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the layout joins root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVodPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("deprecation")
  @NonNull
  @Deprecated
  public static ActivityVodPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_vod_player and builds its binding together.
    return ViewDataBinding.<ActivityVodPlayerBinding>inflateInternal(inflater, R.layout.activity_vod_player, root, attachToRoot, component);
  }

  @SuppressWarnings("deprecation")
  @NonNull
  @Deprecated
  public static ActivityVodPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to a null root with attachToRoot false.
    return ViewDataBinding.<ActivityVodPlayerBinding>inflateInternal(inflater, R.layout.activity_vod_player, null, false, component);
  }

  public static ActivityVodPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("deprecation")
  @Deprecated
  public static ActivityVodPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from R.layout.activity_vod_player.
    return (ActivityVodPlayerBinding)bind(component, view, R.layout.activity_vod_player);
  }
}
