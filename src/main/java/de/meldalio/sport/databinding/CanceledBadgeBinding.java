/*
 * Abstract binding for the canceled_badge layout, which exposes no view fields. The static
 * factories inflate or bind that layout through ViewDataBinding, and the overloads without a
 * component pass DataBindingUtil's default one.
 */
package de.meldalio.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.meldalio.sport.R;

public abstract class CanceledBadgeBinding extends ViewDataBinding {
  /**
   * No views are passed up, so the constructor only forwards the component, the root and the local
   * field count.
   */
  public CanceledBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CanceledBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload with a null parent and attachToRoot false, so the badge
    // is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CanceledBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CanceledBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CanceledBadgeBinding>inflateInternal(inflater, R.layout.canceled_badge, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CanceledBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CanceledBadgeBinding>inflateInternal(inflater, R.layout.canceled_badge, null, false, component);
  }

  /**
   * Binds an existing canceled_badge view rather than inflating a new one.
   */
  public static CanceledBadgeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CanceledBadgeBinding bind(@NonNull View view, @Nullable Object component) {
    return (CanceledBadgeBinding)bind(component, view, R.layout.canceled_badge);
  }
}
