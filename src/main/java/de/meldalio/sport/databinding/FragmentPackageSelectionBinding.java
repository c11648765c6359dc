/*
 * Gives typed access to the fragment_package_selection layout through two ComposeView references,
 * one for content and one for a toolbar. Static bind and inflate methods resolve the concrete
 * binding through ViewDataBinding.bind or ViewDataBinding.inflateInternal with
 * R.layout.fragment_package_selection, then cast it to this type. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to the @Deprecated variants that
 * take an explicit component.
 */
package de.meldalio.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.meldalio.sport.R;

public abstract class FragmentPackageSelectionBinding extends ViewDataBinding {
    @NonNull
    public final ComposeView content;
    @NonNull
    public final ComposeView toolbarContainer;

    /**
     * The concrete subclass passes 0 for the int, because it observes no fields.
     */
    public FragmentPackageSelectionBinding(Object obj, View view, int i, ComposeView composeView, ComposeView composeView2) {
        super(obj, view, i);
        this.content = composeView;
        this.toolbarContainer = composeView2;
    }

    public static FragmentPackageSelectionBinding bind(@NonNull View view) {
        // This attaches to an already inflated view of this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPackageSelectionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // z decides whether the root is attached to viewGroup right away.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPackageSelectionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // This inflates with no parent and no attachment, through the overload that passes null
        // and false.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPackageSelectionBinding bind(@NonNull View view, @Nullable Object obj) {
        return (FragmentPackageSelectionBinding) ViewDataBinding.bind(obj, view, R.layout.fragment_package_selection);
    }

    @Deprecated
    @NonNull
    public static FragmentPackageSelectionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (FragmentPackageSelectionBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_package_selection, viewGroup, z, obj);
    }

    @Deprecated
    @NonNull
    public static FragmentPackageSelectionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // The parent is null and attachment is false, so the caller must add the returned root to
        // a container.
        return (FragmentPackageSelectionBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_package_selection, null, false, obj);
    }
}
