/*
 * Gives typed access to the fragment_pushnotification_settings layout: a MotionLayout and two
 * ComposeViews, one for the page content and one for a toolbar. Static bind and inflate methods
 * resolve the concrete binding through ViewDataBinding.bind or ViewDataBinding.inflateInternal
 * with R.layout.fragment_pushnotification_settings, then cast it to this type. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() to the @Deprecated
 * variants that take an explicit component.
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

public abstract class FragmentPushnotificationSettingsBinding extends ViewDataBinding {
    /**
     * In the concrete subclass the MotionLayout is the root view, taken from slot 0.
     */
    @NonNull
    public final MotionLayout motionLayout;
    @NonNull
    public final ComposeView pageContent;
    @NonNull
    public final ComposeView toolbarContainer;

    /**
     * The content view comes before the toolbar in the parameter list, so the subclass must pass
     * its slots in that order.
     */
    public FragmentPushnotificationSettingsBinding(Object obj, View view, int i, MotionLayout motionLayout, ComposeView composeView, ComposeView composeView2) {
        super(obj, view, i);
        this.motionLayout = motionLayout;
        this.pageContent = composeView;
        this.toolbarContainer = composeView2;
    }

    public static FragmentPushnotificationSettingsBinding bind(@NonNull View view) {
        // This attaches to an already inflated view of this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPushnotificationSettingsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // z decides whether the inflated root is attached to viewGroup.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPushnotificationSettingsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // This inflates with no parent and no attachment, through the overload that passes null
        // and false.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPushnotificationSettingsBinding bind(@NonNull View view, @Nullable Object obj) {
        return (FragmentPushnotificationSettingsBinding) ViewDataBinding.bind(obj, view, R.layout.fragment_pushnotification_settings);
    }

    @Deprecated
    @NonNull
    public static FragmentPushnotificationSettingsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (FragmentPushnotificationSettingsBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_pushnotification_settings, viewGroup, z, obj);
    }

    @Deprecated
    @NonNull
    public static FragmentPushnotificationSettingsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Because attachment is false, the caller must add the returned root to a container.
        return (FragmentPushnotificationSettingsBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_pushnotification_settings, null, false, obj);
    }
}
