/*
 * Holds the seven named views of R.layout.fragment_connection_lost_dialog, most of them TextViews,
 * together with the static inflate and bind entry points for that layout. The convenience
 * overloads fill in DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads.
 * Those either inflate through ViewDataBinding.inflateInternal or wrap an existing view through
 * the base class's bind. The fields are final and set once by the constructor, so code that shows
 * and hides them always works on the views of this one inflation.
 */
package de.meldalio.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.meldalio.sport.R;

/**
 * Binding for R.layout.fragment_connection_lost_dialog. The dialog switches between the checking,
 * countdown and failed states by toggling the visibility of these views.
 */
public abstract class FragmentConnectionLostDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView connectionTryAgainButton;

  @NonNull
  public final TextView connectionTryAgainError;

  @NonNull
  public final TextView connectionTryAgainText;

  @NonNull
  public final TextView connectionTryAgainTimerCountdown;

  @NonNull
  public final TextView connectionTryAgainTimerText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView wifiIcon;

  /**
   * Five of the seven parameters are TextViews, so the compiler cannot catch a mix-up among them.
   * The subclass passes slots 7, 6, 2, 5 and 4 for them in this order, then slot 3 for progressBar
   * and slot 1 for wifiIcon.
   */
  public FragmentConnectionLostDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView connectionTryAgainButton, TextView connectionTryAgainError,
      TextView connectionTryAgainText, TextView connectionTryAgainTimerCountdown,
      TextView connectionTryAgainTimerText, ProgressBar progressBar, ImageView wifiIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectionTryAgainButton = connectionTryAgainButton;
    this.connectionTryAgainError = connectionTryAgainError;
    this.connectionTryAgainText = connectionTryAgainText;
    this.connectionTryAgainTimerCountdown = connectionTryAgainTimerCountdown;
    this.connectionTryAgainTimerText = connectionTryAgainTimerText;
    this.progressBar = progressBar;
    this.wifiIcon = wifiIcon;
  }

  @NonNull
  public static FragmentConnectionLostDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new tree is added to root. When it is false, root is used
    // only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentConnectionLostDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentConnectionLostDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentConnectionLostDialogBinding>inflateInternal(inflater, R.layout.fragment_connection_lost_dialog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentConnectionLostDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentConnectionLostDialogBinding>inflateInternal(inflater, R.layout.fragment_connection_lost_dialog, null, false, component);
  }

  /**
   * The cast in the overload below assumes the view was inflated from R.layout.fragment_connection_lost_dialog.
   */
  public static FragmentConnectionLostDialogBinding bind(@NonNull View view) {
    // Uses the global default component, which is null when DataBindingUtil.setDefaultComponent
    // was never called.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConnectionLostDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentConnectionLostDialogBinding)bind(component, view, R.layout.fragment_connection_lost_dialog);
  }
}
