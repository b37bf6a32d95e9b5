/*
 * Declares the view fields and presenter variable for the genplayer_live_old_controller layout,
 * along with inflate and bind entry points that create bindings for it. Overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the component overloads, which call
 * inflateInternal or the base bind with R.layout.genplayer_live_old_controller. Concrete
 * subclasses supply the located views to the constructor and implement setPresenter to write
 * mPresenter, which getPresenter returns unchanged.
 */
package kr.co.braterex.genplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.braterex.genplayer.R;
import kr.co.braterex.genplayer.player.live.LivePlayerControllerPresenter;

public abstract class GenplayerLiveOldControllerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView liveAudio;

  @NonNull
  public final ImageView liveExit;

  @NonNull
  public final ConstraintLayout liveLayout;

  @NonNull
  public final ImageButton livePip;

  @NonNull
  public final ImageButton liveRotation;

  @NonNull
  public final TextView liveTitle;

  @NonNull
  public final ImageView liveVideo;

  @NonNull
  public final LinearLayout umcmViewLiveControllerPlayerController;

  @NonNull
  public final ImageButton vodLock;

  @Bindable
  public LivePlayerControllerPresenter mPresenter;

  /**
   * All nine view fields are final and assigned only here, so a binding keeps referring to the
   * views of the tree it was created for.
   */
  public GenplayerLiveOldControllerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView liveAudio, ImageView liveExit, ConstraintLayout liveLayout,
      ImageButton livePip, ImageButton liveRotation, TextView liveTitle, ImageView liveVideo,
      LinearLayout umcmViewLiveControllerPlayerController, ImageButton vodLock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.liveAudio = liveAudio;
    this.liveExit = liveExit;
    this.liveLayout = liveLayout;
    this.livePip = livePip;
    this.liveRotation = liveRotation;
    this.liveTitle = liveTitle;
    this.liveVideo = liveVideo;
    this.umcmViewLiveControllerPlayerController = umcmViewLiveControllerPlayerController;
    this.vodLock = vodLock;
  }

  public abstract void setPresenter(@Nullable LivePlayerControllerPresenter presenter);

  @Nullable
  public LivePlayerControllerPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static GenplayerLiveOldControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GenplayerLiveOldControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GenplayerLiveOldControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and unattached, so the caller must add the returned binding's root
    // view to a container.
    return ViewDataBinding.<GenplayerLiveOldControllerBinding>inflateInternal(inflater, R.layout.genplayer_live_old_controller, null, false, component);
  }

  @NonNull
  @Deprecated
  public static GenplayerLiveOldControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GenplayerLiveOldControllerBinding>inflateInternal(inflater, R.layout.genplayer_live_old_controller, root, attachToRoot, component);
  }

  public static GenplayerLiveOldControllerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GenplayerLiveOldControllerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (GenplayerLiveOldControllerBinding)bind(component, view, R.layout.genplayer_live_old_controller);
  }
}
