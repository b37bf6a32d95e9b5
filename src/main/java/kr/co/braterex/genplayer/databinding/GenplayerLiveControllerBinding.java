/*
 * Declares the view fields and presenter variable for the genplayer_live_controller layout, plus
 * the static entry points that create a binding for it. The inflate overloads without a component
 * pass DataBindingUtil.getDefaultComponent() to the component overloads, which inflate
 * R.layout.genplayer_live_controller through inflateInternal; bind does the same for a view that
 * already exists. Subclasses receive the views already located and must implement setPresenter,
 * which stores into mPresenter, so getPresenter only returns what that setter last wrote.
 */
package kr.co.braterex.genplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.braterex.genplayer.R;
import kr.co.braterex.genplayer.player.live.LivePlayerControllerPresenter;

public abstract class GenplayerLiveControllerBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final ImageButton liveChat;

  @NonNull
  public final ConstraintLayout liveLayout;

  @NonNull
  public final ImageButton livePip;

  @NonNull
  public final ImageButton liveRadio;

  @NonNull
  public final ImageButton liveReduce;

  @NonNull
  public final ImageButton liveRotation;

  @NonNull
  public final TextView liveTitle;

  @Bindable
  public LivePlayerControllerPresenter mPresenter;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; the nine views arrive
   * already found in the inflated tree, and each final field is assigned exactly once here.
   */
  public GenplayerLiveControllerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton exoPause, ImageButton exoPlay, ImageButton liveChat, ConstraintLayout liveLayout,
      ImageButton livePip, ImageButton liveRadio, ImageButton liveReduce,
      ImageButton liveRotation, TextView liveTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.liveChat = liveChat;
    this.liveLayout = liveLayout;
    this.livePip = livePip;
    this.liveRadio = liveRadio;
    this.liveReduce = liveReduce;
    this.liveRotation = liveRotation;
    this.liveTitle = liveTitle;
  }

  public abstract void setPresenter(@Nullable LivePlayerControllerPresenter presenter);

  @Nullable
  public LivePlayerControllerPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static GenplayerLiveControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GenplayerLiveControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GenplayerLiveControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated view is not attached to any parent; the caller
    // must add binding.getRoot() to a container itself.
    return ViewDataBinding.<GenplayerLiveControllerBinding>inflateInternal(inflater, R.layout.genplayer_live_controller, null, false, component);
  }

  @NonNull
  @Deprecated
  public static GenplayerLiveControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GenplayerLiveControllerBinding>inflateInternal(inflater, R.layout.genplayer_live_controller, root, attachToRoot, component);
  }

  public static GenplayerLiveControllerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GenplayerLiveControllerBinding bind(@NonNull View view, @Nullable Object component) {
    return (GenplayerLiveControllerBinding)bind(component, view, R.layout.genplayer_live_controller);
  }
}
