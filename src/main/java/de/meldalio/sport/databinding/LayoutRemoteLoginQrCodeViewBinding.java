/*
 * Gives typed access to the six views of the QR-code remote-login layout and to a bindable
 * RemoteLoginViewHelper variable. A concrete subclass passes the views it has located through the
 * constructor and implements setVm. Callers obtain an instance through the inflate overloads,
 * which all reach ViewDataBinding.inflateInternal with layout_remote_login_qr_code_view, or
 * through bind for a view already inflated from that layout.
 */
package de.meldalio.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.meldalio.sport.R;
import de.meldalio.sport.mvp.viewmodels.remotelogin.RemoteLoginViewHelper;

@SuppressWarnings("unchecked")
public abstract class LayoutRemoteLoginQrCodeViewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout parentContainer;

  @NonNull
  public final TextView remoteLoginHelpButton;

  @NonNull
  public final TextView remoteLoginQrConnectButton;

  @NonNull
  public final TextView remoteLoginQrHeadline;

  @NonNull
  public final ImageView remoteLoginQrImage;

  @NonNull
  public final TextView remoteLoginQrText;

  /**
   * Read by the subclass's bindings. It is null until setVm is called, and getVm returns it
   * unchanged.
   */
  @Bindable
  protected RemoteLoginViewHelper mVm;

  /**
   * _localFieldCount is how many observable fields the subclass will watch; the views come from
   * the inflated layout and are kept in final fields.
   */
  public LayoutRemoteLoginQrCodeViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout parentContainer, TextView remoteLoginHelpButton,
      TextView remoteLoginQrConnectButton, TextView remoteLoginQrHeadline,
      ImageView remoteLoginQrImage, TextView remoteLoginQrText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.parentContainer = parentContainer;
    this.remoteLoginHelpButton = remoteLoginHelpButton;
    this.remoteLoginQrConnectButton = remoteLoginQrConnectButton;
    this.remoteLoginQrHeadline = remoteLoginQrHeadline;
    this.remoteLoginQrImage = remoteLoginQrImage;
    this.remoteLoginQrText = remoteLoginQrText;
  }

  /**
   * Left to the subclass, which has to store the value in mVm for getVm to return it.
   */
  public abstract void setVm(@Nullable RemoteLoginViewHelper vm);

  @Nullable
  public RemoteLoginViewHelper getVm() {
    return mVm;
  }

  @NonNull
  public static LayoutRemoteLoginQrCodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutRemoteLoginQrCodeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRemoteLoginQrCodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a root given and attachToRoot false, the root only supplies layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_remote_login_qr_code_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutRemoteLoginQrCodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the views are created detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_remote_login_qr_code_view, null, false, component);
  }

  public static LayoutRemoteLoginQrCodeViewBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRemoteLoginQrCodeViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id ties the lookup to this layout, and the cast narrows the binding found or
    // created for the view.
    return (LayoutRemoteLoginQrCodeViewBinding)bind(component, view, R.layout.layout_remote_login_qr_code_view);
  }
}
