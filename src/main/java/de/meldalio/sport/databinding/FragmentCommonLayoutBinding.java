/*
 * Exposes the three views of R.layout.fragment_common_layout as final fields, together with the
 * static inflate and bind entry points that produce them. The one-argument and three-argument
 * inflate overloads add the default component and forward to the deprecated overloads, which call
 * ViewDataBinding.inflateInternal. bind does the same with the base class's bind and casts the
 * result. The constructor sets the fields once, so content and toolbarContainer refer to the same
 * ComposeView objects for as long as the binding lives.
 */
package de.meldalio.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.meldalio.sport.R;

/**
 * Binding for R.layout.fragment_common_layout, the page layout shared by the Compose fragments: a
 * MotionLayout root with a toolbar ComposeView and a content ComposeView.
 */
public abstract class FragmentCommonLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView content;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ComposeView toolbarContainer;

  /**
   * content and toolbarContainer share the ComposeView type, so passing them in the wrong order
   * would compile and silently swap the two.
   */
  public FragmentCommonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView content, MotionLayout motionLayout, ComposeView toolbarContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.motionLayout = motionLayout;
    this.toolbarContainer = toolbarContainer;
  }

  @NonNull
  public static FragmentCommonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCommonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCommonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root. When it is false, root only
    // supplies layout parameters and may be null.
    return ViewDataBinding.<FragmentCommonLayoutBinding>inflateInternal(inflater, R.layout.fragment_common_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCommonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCommonLayoutBinding>inflateInternal(inflater, R.layout.fragment_common_layout, null, false, component);
  }

  /**
   * The cast in the overload below assumes the view was inflated from R.layout.fragment_common_layout.
   */
  public static FragmentCommonLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCommonLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCommonLayoutBinding)bind(component, view, R.layout.fragment_common_layout);
  }
}
