/*
 * Ties R.layout.layout_feedback_send_rating_view to a binding type that has no view fields and no
 * variables. All inflate overloads end in ViewDataBinding.inflateInternal with this layout id, and
 * both bind overloads end in the library's bind with the same id. The non-deprecated overloads
 * only add DataBindingUtil's default component. The constructor hands its arguments to
 * ViewDataBinding and keeps no state of its own.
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

/**
 * Binding for R.layout.layout_feedback_send_rating_view, with no view fields and no variables.
 */
public abstract class LayoutFeedbackSendRatingViewBinding extends ViewDataBinding {
  public LayoutFeedbackSendRatingViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutFeedbackSendRatingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent is passed through and gives the root its layout parameters, whether or not
    // attachToRoot is set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutFeedbackSendRatingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutFeedbackSendRatingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutFeedbackSendRatingViewBinding>inflateInternal(inflater, R.layout.layout_feedback_send_rating_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutFeedbackSendRatingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the returned root detached from any hierarchy.
    return ViewDataBinding.<LayoutFeedbackSendRatingViewBinding>inflateInternal(inflater, R.layout.layout_feedback_send_rating_view, null, false, component);
  }

  /**
   * The cast in the overload below assumes the view was inflated from R.layout.layout_feedback_send_rating_view.
   */
  public static LayoutFeedbackSendRatingViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFeedbackSendRatingViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning the binding class registered for this layout id.
    return (LayoutFeedbackSendRatingViewBinding)bind(component, view, R.layout.layout_feedback_send_rating_view);
  }
}
