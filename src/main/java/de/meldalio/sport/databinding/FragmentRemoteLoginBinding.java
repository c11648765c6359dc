/*
 * Holds typed references to the views of the remote login fragment layout, plus the one view model
 * variable they share, and offers static entry points that either inflate that layout or attach to
 * a view already inflated from it. The inflate and bind overloads without a component argument
 * pass DataBindingUtil's default component to the overloads that take one. Those hand the
 * fragment_remote_login resource to ViewDataBinding. setVm is abstract, so callers set the view
 * model on the returned concrete binding after inflating.
 */
package de.meldalio.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.meldalio.sport.R;
import de.meldalio.sport.mvp.viewmodels.remotelogin.RemoteLoginViewHelper;

public abstract class FragmentRemoteLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout helpBottomSheetHolder;

  @NonNull
  public final FrameLayout helpContainer;

  /**
   * Fields typed as Layout...Binding hold the binding objects of included layouts rather than
   * views, so the views and variables inside each include are reached through them.
   */
  @NonNull
  public final LayoutRemoteLoginFailedViewBinding remoteLoginFailedViewContainer;

  @NonNull
  public final LayoutRemoteLoginInitialCodeViewBinding remoteLoginInitialCodeViewContainer;

  @NonNull
  public final ConstraintLayout remoteLoginMainView;

  @NonNull
  public final LayoutRemoteLoginQrCodeViewBinding remoteLoginQrCodeViewContainer;

  @NonNull
  public final LayoutRemoteLoginSucceededViewBinding remoteLoginSuccessViewContainer;

  @NonNull
  public final LinearLayout swipeContainer;

  /**
   * The implementation assigns this in setVm, and getVm returns it as is, so it reads null until a
   * view model has been set.
   */
  @Bindable
  protected RemoteLoginViewHelper mVm;

  /**
   * Only stores what it is given; _localFieldCount goes to ViewDataBinding as the number of
   * observable local fields it tracks for this binding.
   */
  public FragmentRemoteLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeButton, FrameLayout helpBottomSheetHolder, FrameLayout helpContainer,
      LayoutRemoteLoginFailedViewBinding remoteLoginFailedViewContainer,
      LayoutRemoteLoginInitialCodeViewBinding remoteLoginInitialCodeViewContainer,
      ConstraintLayout remoteLoginMainView,
      LayoutRemoteLoginQrCodeViewBinding remoteLoginQrCodeViewContainer,
      LayoutRemoteLoginSucceededViewBinding remoteLoginSuccessViewContainer,
      LinearLayout swipeContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.helpBottomSheetHolder = helpBottomSheetHolder;
    this.helpContainer = helpContainer;
    this.remoteLoginFailedViewContainer = remoteLoginFailedViewContainer;
    this.remoteLoginInitialCodeViewContainer = remoteLoginInitialCodeViewContainer;
    this.remoteLoginMainView = remoteLoginMainView;
    this.remoteLoginQrCodeViewContainer = remoteLoginQrCodeViewContainer;
    this.remoteLoginSuccessViewContainer = remoteLoginSuccessViewContainer;
    this.swipeContainer = swipeContainer;
  }

  /**
   * Left abstract so the concrete binding can also mark itself dirty and request a rebind when the
   * view model changes; null is accepted.
   */
  public abstract void setVm(@Nullable RemoteLoginViewHelper vm);

  @Nullable
  public RemoteLoginViewHelper getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentRemoteLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRemoteLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRemoteLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate: with attachToRoot false, root
    // only supplies layout parameters for the new root view.
    return ViewDataBinding.<FragmentRemoteLoginBinding>inflateInternal(inflater, R.layout.fragment_remote_login, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentRemoteLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root is unattached and has no parent layout parameters.
    return ViewDataBinding.<FragmentRemoteLoginBinding>inflateInternal(inflater, R.layout.fragment_remote_login, null, false, component);
  }

  public static FragmentRemoteLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRemoteLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up by the fragment_remote_login layout id and cast to this type.
    return (FragmentRemoteLoginBinding)bind(component, view, R.layout.fragment_remote_login);
  }
}
