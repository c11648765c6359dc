/*
 * Gives typed access to the seven views of layout_remote_login_initial_code_view and to a bindable
 * RemoteLoginViewHelper variable named vm. Callers get an instance through the inflate overloads,
 * which all reach ViewDataBinding.inflateInternal with that layout id. A view already inflated
 * from the layout can be wrapped with bind instead. A concrete subclass supplies the located views
 * through the constructor and implements setVm, which is how the vm reaches the bindings.
 */
package de.meldalio.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
public abstract class LayoutRemoteLoginInitialCodeViewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout parentContainer;

  @NonNull
  public final LinearLayout remoteLoginCodeContainer;

  @NonNull
  public final TextView remoteLoginConnectButton;

  @NonNull
  public final TextView remoteLoginErrorMassageWrongCode;

  @NonNull
  public final TextView remoteLoginHeadline;

  @NonNull
  public final TextView remoteLoginHelpButton;

  @NonNull
  public final TextView remoteLoginText;

  /**
   * The variable the subclass reads observable state from. It stays null until setVm is called,
   * and getVm returns it as is.
   */
  @Bindable
  protected RemoteLoginViewHelper mVm;

  /**
   * Called by the subclass with views already found in the inflated layout; _localFieldCount is
   * the number of observable fields the subclass registers.
   */
  public LayoutRemoteLoginInitialCodeViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout parentContainer, LinearLayout remoteLoginCodeContainer,
      TextView remoteLoginConnectButton, TextView remoteLoginErrorMassageWrongCode,
      TextView remoteLoginHeadline, TextView remoteLoginHelpButton, TextView remoteLoginText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.parentContainer = parentContainer;
    this.remoteLoginCodeContainer = remoteLoginCodeContainer;
    this.remoteLoginConnectButton = remoteLoginConnectButton;
    this.remoteLoginErrorMassageWrongCode = remoteLoginErrorMassageWrongCode;
    this.remoteLoginHeadline = remoteLoginHeadline;
    this.remoteLoginHelpButton = remoteLoginHelpButton;
    this.remoteLoginText = remoteLoginText;
  }

  /**
   * LayoutRemoteLoginInitialCodeViewBindingImpl stores the value in mVm, marks it dirty and
   * schedules a rebind so the views pick up its state.
   */
  public abstract void setVm(@Nullable RemoteLoginViewHelper vm);

  @Nullable
  public RemoteLoginViewHelper getVm() {
    return mVm;
  }

  @NonNull
  public static LayoutRemoteLoginInitialCodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutRemoteLoginInitialCodeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the views with no parent and does not attach them.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRemoteLoginInitialCodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated inflate routes end here with the fixed layout id, and the result comes back
    // typed as this class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_remote_login_initial_code_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutRemoteLoginInitialCodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_remote_login_initial_code_view, null, false, component);
  }

  public static LayoutRemoteLoginInitialCodeViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRemoteLoginInitialCodeViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for a view inflated from this same layout and narrows it to
    // this type.
    return (LayoutRemoteLoginInitialCodeViewBinding)bind(component, view, R.layout.layout_remote_login_initial_code_view);
  }
}
