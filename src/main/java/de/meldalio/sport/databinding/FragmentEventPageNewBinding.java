/*
 * Gives typed access to the views of the fragment_event_page_new layout. The layout's parts are
 * held as four public final references, one of which is the binding of an included bottom sheet
 * rather than a plain View. Static entry points either inflate the layout or attach to a view that
 * is already inflated. Each of them ends in ViewDataBinding.bind or
 * ViewDataBinding.inflateInternal with R.layout.fragment_event_page_new, and the result is cast to
 * this type. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package de.meldalio.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.meldalio.sport.R;

public abstract class FragmentEventPageNewBinding extends ViewDataBinding {
    /**
     * This holds the binding of the included bottom sheet layout, not its root view, so the
     * sheet's own views and pending state are reached through it.
     */
    @NonNull
    public final EventBottomSheetBinding eventBottomSheetContainer;
    @NonNull
    public final ConstraintLayout eventFirstConstraint;
    @NonNull
    public final CoordinatorLayout eventPageCoordinator;
    @NonNull
    public final ComposeView page;

    /**
     * The int goes straight to ViewDataBinding as its count of observed local fields. The concrete
     * subclass passes 1 here for the included binding.
     */
    public FragmentEventPageNewBinding(Object obj, View view, int i, EventBottomSheetBinding eventBottomSheetBinding, ConstraintLayout constraintLayout, CoordinatorLayout coordinatorLayout, ComposeView composeView) {
        super(obj, view, i);
        this.eventBottomSheetContainer = eventBottomSheetBinding;
        this.eventFirstConstraint = constraintLayout;
        this.eventPageCoordinator = coordinatorLayout;
        this.page = composeView;
    }

    public static FragmentEventPageNewBinding bind(@NonNull View view) {
        // This binds with the default component through the two-argument overload, which is marked
        // @Deprecated.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEventPageNewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // z decides whether the inflated root is attached to viewGroup. With a null viewGroup
        // nothing is attached.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEventPageNewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // This inflates with no parent and no attachment, through the overload that passes null
        // and false.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentEventPageNewBinding bind(@NonNull View view, @Nullable Object obj) {
        // The cast relies on the library returning the concrete subclass registered for this
        // layout id.
        return (FragmentEventPageNewBinding) ViewDataBinding.bind(obj, view, R.layout.fragment_event_page_new);
    }

    @Deprecated
    @NonNull
    public static FragmentEventPageNewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (FragmentEventPageNewBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_event_page_new, viewGroup, z, obj);
    }

    @Deprecated
    @NonNull
    public static FragmentEventPageNewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // With a null parent the root gets no layout params from a container, so the caller must
        // add it to a parent itself.
        return (FragmentEventPageNewBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_event_page_new, null, false, obj);
    }
}
