/*
 * Declares the binding type for the genplayer_vod_controller_2 layout. It holds final references
 * to the layout's twelve views and the bindable VodPlayerControllerPresenter, and provides static
 * inflate and bind factories. A subclass supplies setPresenter. Every factory ends in
 * ViewDataBinding.inflateInternal or bind with this layout's id, and uses DataBindingUtil's
 * default component when none is given.
 */
package kr.co.braterex.genplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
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

/**
 * Because this type is abstract, the object returned by the factories is a subclass that
 * implements setPresenter.
 */
public abstract class GenplayerVodController2Binding extends ViewDataBinding {
  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ConstraintLayout vodControllerLayout;

  @NonNull
  public final ImageButton vodEnd;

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

  /**
   * Stored by the subclass's setPresenter and returned unchanged by getPresenter; it is null until
   * set.
   */
  @Bindable
  public VodPlayerControllerPresenter mPresenter;

  public GenplayerVodController2Binding(Object _bindingComponent, View _root, int _localFieldCount,
                                           TextView exoDuration, ImageButton exoPause, ImageButton exoPlay, TextView exoPosition,
                                           DefaultTimeBar exoProgress, ConstraintLayout vodControllerLayout, ImageButton vodEnd,
                                           ImageButton vodLock, ImageButton vodPip, ImageButton vodRotation, Button vodSpeed,
                                           TextView vodTitleTextView) {
    // _localFieldCount tells the base class how many observable slots to reserve for watching
    // presenter fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.exoDuration = exoDuration;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.vodControllerLayout = vodControllerLayout;
    this.vodEnd = vodEnd;
    this.vodLock = vodLock;
    this.vodPip = vodPip;
    this.vodRotation = vodRotation;
    this.vodSpeed = vodSpeed;
    this.vodTitleTextView = vodTitleTextView;
  }

  public abstract void setPresenter(@Nullable VodPlayerControllerPresenter presenter);

  @Nullable
  public VodPlayerControllerPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static GenplayerVodController2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads forward with DataBindingUtil's default component; when
    // attachToRoot is true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GenplayerVodController2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GenplayerVodController2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates genplayer_vod_controller_2 and returns its binding typed by the explicit type
    // argument.
    return ViewDataBinding.<GenplayerVodController2Binding>inflateInternal(inflater, R.layout.genplayer_vod_controller_2, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GenplayerVodController2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is detached until the caller adds it
    // somewhere.
    return ViewDataBinding.<GenplayerVodController2Binding>inflateInternal(inflater, R.layout.genplayer_vod_controller_2, null, false, component);
  }

  public static GenplayerVodController2Binding bind(@NonNull View view) {
    // Wraps an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GenplayerVodController2Binding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id on the given view, then casts it to this type; the
    // view is expected to come from genplayer_vod_controller_2.
    return (GenplayerVodController2Binding)bind(component, view, R.layout.genplayer_vod_controller_2);
  }
}
