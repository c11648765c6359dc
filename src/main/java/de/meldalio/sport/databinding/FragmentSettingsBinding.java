/*
 * Exposes the nine named views of R.layout.fragment_settings, including four RadioButtons and a
 * SwitchCompat, together with the static factories that inflate the layout or bind a view already
 * built from it. Every inflate path ends in ViewDataBinding.inflateInternal with the layout id.
 * Both bind paths cast the base class's result to this type. The fields are final, are set in the
 * constructor and are read directly by callers.
 */
package de.meldalio.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.meldalio.sport.R;

/**
 * Binding for R.layout.fragment_settings: a MotionLayout root with the toolbar ComposeView and the
 * scrolling settings content (HD switch and the hidden advanced video settings).
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout advancedVideoSettingsContainer;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final RadioButton mediatypeDashLive;

  @NonNull
  public final RadioButton mediatypeDashVod;

  @NonNull
  public final RadioButton mediatypeHlsLive;

  @NonNull
  public final RadioButton mediatypeHlsVod;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final SwitchCompat switchAllowHDinMobile;

  @NonNull
  public final ComposeView toolbarContainer;

  /**
   * The four RadioButton parameters sit next to each other in alphabetical order (DashLive,
   * DashVod, HlsLive, HlsVod), which is not their slot order of 5, 7, 6, 8. Passing them in slot
   * order would still compile but would swap DashVod with HlsLive.
   */
  public FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout advancedVideoSettingsContainer, ScrollView content,
      RadioButton mediatypeDashLive, RadioButton mediatypeDashVod, RadioButton mediatypeHlsLive,
      RadioButton mediatypeHlsVod, MotionLayout motionLayout, SwitchCompat switchAllowHDinMobile,
      ComposeView toolbarContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advancedVideoSettingsContainer = advancedVideoSettingsContainer;
    this.content = content;
    this.mediatypeDashLive = mediatypeDashLive;
    this.mediatypeDashVod = mediatypeDashVod;
    this.mediatypeHlsLive = mediatypeHlsLive;
    this.mediatypeHlsVod = mediatypeHlsVod;
    this.motionLayout = motionLayout;
    this.switchAllowHDinMobile = switchAllowHDinMobile;
    this.toolbarContainer = toolbarContainer;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree becomes a child of root at once. With false, root
    // only provides layout parameters, and with a null root the flag has no effect.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
  }

  /**
   * The cast in the overload below assumes the view was inflated from R.layout.fragment_settings.
   */
  public static FragmentSettingsBinding bind(@NonNull View view) {
    // Uses whatever component DataBindingUtil holds as default, so the result matches what the
    // inflate overloads would build.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}
