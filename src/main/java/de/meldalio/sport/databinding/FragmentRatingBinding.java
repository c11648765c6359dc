/*
 * Gives typed access to the fragment_rating layout: a close ImageView, a FrameLayout container and
 * the root ConstraintLayout. Static bind and inflate methods resolve the concrete binding through
 * ViewDataBinding.bind or ViewDataBinding.inflateInternal with R.layout.fragment_rating, then cast
 * it to this type. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package de.meldalio.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.meldalio.sport.R;

public abstract class FragmentRatingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final FrameLayout ratingContainer;
    /**
     * In the concrete subclass this is the root view, taken from slot 0.
     */
    @NonNull
    public final ConstraintLayout ratingFirstLayout;

    /**
     * The concrete subclass passes 0 for the int, because it observes no fields.
     */
    public FragmentRatingBinding(Object obj, View view, int i, ImageView imageView, FrameLayout frameLayout, ConstraintLayout constraintLayout) {
        super(obj, view, i);
        this.closeButton = imageView;
        this.ratingContainer = frameLayout;
        this.ratingFirstLayout = constraintLayout;
    }

    public static FragmentRatingBinding bind(@NonNull View view) {
        // This attaches to an already inflated view of this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRatingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // z decides whether the inflated root is attached to viewGroup.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRatingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // This inflates with no parent and no attachment, through the overload that passes null
        // and false.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentRatingBinding bind(@NonNull View view, @Nullable Object obj) {
        return (FragmentRatingBinding) ViewDataBinding.bind(obj, view, R.layout.fragment_rating);
    }

    @Deprecated
    @NonNull
    public static FragmentRatingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (FragmentRatingBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_rating, viewGroup, z, obj);
    }

    @Deprecated
    @NonNull
    public static FragmentRatingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Because attachment is false, the caller must add the returned root to a container.
        return (FragmentRatingBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_rating, null, false, obj);
    }
}
