/*
 * Gives typed access to the fragment_play_off layout, whose only exposed view is a ComposeView.
 * Static inflate and bind methods resolve the concrete binding through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_play_off, then
 * cast it to this type. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentPlayOffBinding extends ViewDataBinding {
    /**
     * In the concrete subclass this field is the root view itself, taken from slot 0.
     */
    @NonNull
    public final ComposeView compose;

    /**
     * The concrete subclass passes 0 for the int, because it observes no fields.
     */
    public FragmentPlayOffBinding(Object obj, View view, int i, ComposeView composeView) {
        super(obj, view, i);
        this.compose = composeView;
    }

    @NonNull
    public static FragmentPlayOffBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // This inflates with no parent and no attachment, through the overload that passes null
        // and false.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPlayOffBinding bind(@NonNull View view) {
        // This looks up or creates the binding for a view already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPlayOffBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // z decides whether the inflated root is attached to viewGroup.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPlayOffBinding bind(@NonNull View view, @Nullable Object obj) {
        return (FragmentPlayOffBinding) ViewDataBinding.bind(obj, view, R.layout.fragment_play_off);
    }

    @Deprecated
    @NonNull
    public static FragmentPlayOffBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (FragmentPlayOffBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_play_off, viewGroup, z, obj);
    }

    @Deprecated
    @NonNull
    public static FragmentPlayOffBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Because attachment is false, the caller must add the returned root to a container.
        return (FragmentPlayOffBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_play_off, null, false, obj);
    }
}
