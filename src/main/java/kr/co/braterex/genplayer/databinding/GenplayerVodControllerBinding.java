/*
 * Declares the typed view references and the presenter variable for the genplayer_vod_controller
 * layout, and leaves setPresenter to a concrete subclass. The static inflate overloads build that
 * layout through ViewDataBinding.inflateInternal, and the bind overloads attach to a view that is
 * already inflated. The non-deprecated overloads supply DataBindingUtil's default component and
 * delegate to the deprecated ones, which take a component explicitly.
 */
package kr.co.braterex.genplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import com.google.android.exoplayer2.ui.DefaultTimeBar;

import kr.co.braterex.genplayer.R;
import kr.co.braterex.genplayer.player.vod.VodPlayerControllerPresenter;

public abstract class GenplayerVodControllerBinding extends ViewDataBinding {
  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageView exoPause;

  @NonNull
  public final ImageView exoPlay;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final LinearLayout palyerControllerTop;

  @NonNull
  public final ImageView vodClose;

  @NonNull
  public final ConstraintLayout vodControllerLayout;

  @NonNull
  public final ImageButton vodLock;

  @NonNull
  public final ImageButton vodPip;

  @NonNull
  public final ImageButton vodRotation;

  @NonNull
  public final Button vodSpeed;

  @NonNull
  public final TextView vodTitleTextView;

  @Bindable
  public VodPlayerControllerPresenter mPresenter;

  public GenplayerVodControllerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView exoDuration, ImageView exoPause, ImageView exoPlay, TextView exoPosition,
      DefaultTimeBar exoProgress, LinearLayout palyerControllerTop, ImageView vodClose,
      ConstraintLayout vodControllerLayout, ImageButton vodLock, ImageButton vodPip,
      ImageButton vodRotation, Button vodSpeed, TextView vodTitleTextView) {
    // _localFieldCount is how many observables the subclass may register. The view fields are
    // final, so each reference is fixed for the binding's life.
    super(_bindingComponent, _root, _localFieldCount);
    this.exoDuration = exoDuration;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.palyerControllerTop = palyerControllerTop;
    this.vodClose = vodClose;
    this.vodControllerLayout = vodControllerLayout;
    this.vodLock = vodLock;
    this.vodPip = vodPip;
    this.vodRotation = vodRotation;
    this.vodSpeed = vodSpeed;
    this.vodTitleTextView = vodTitleTextView;
  }

  /**
   * Left abstract, since only the concrete subclass knows which views depend on the presenter.
   */
  public abstract void setPresenter(@Nullable VodPlayerControllerPresenter Presenter);

  @Nullable
  public VodPlayerControllerPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static GenplayerVodControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GenplayerVodControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and unattached, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GenplayerVodControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates without a parent and unattached, using whatever component the caller gives.
    return ViewDataBinding.<GenplayerVodControllerBinding>inflateInternal(inflater, R.layout.genplayer_vod_controller, null, false, component);
  }

  @NonNull
  @Deprecated
  public static GenplayerVodControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GenplayerVodControllerBinding>inflateInternal(inflater, R.layout.genplayer_vod_controller, root, attachToRoot, component);
  }

  public static GenplayerVodControllerBinding bind(@NonNull View view) {
    // Binds a view already inflated from genplayer_vod_controller, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GenplayerVodControllerBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind builds the binding for this layout id, and the result is cast to this
    // type.
    return (GenplayerVodControllerBinding)bind(component, view, R.layout.genplayer_vod_controller);
  }
}
