/*
 * Declares the binding for the remote-login success layout: it holds the headline and text views
 * plus a RemoteLoginViewHelper, and offers static inflate and bind entry points. Each short
 * overload fills in DataBindingUtil's default component and delegates to a deprecated overload
 * that passes the layout id R.layout.layout_remote_login_succeeded_view to ViewDataBinding. The
 * concrete subclass supplies setVm and the binding logic.
 */
package de.meldalio.sport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.meldalio.sport.R;
import de.meldalio.sport.mvp.viewmodels.remotelogin.RemoteLoginViewHelper;

public abstract class LayoutRemoteLoginSucceededViewBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView remoteLoginSuccessfulHeadline;
    @NonNull
    public final TextView remoteLoginSuccessfulText;

    /**
     * Marks the helper as a bindable property; subclasses assign it in setVm, and getVm returns
     * whatever was last set, possibly null.
     */
    @Bindable
    protected RemoteLoginViewHelper mVm;

    /**
     * _localFieldCount is the number of observables the subclass will watch; the views come
     * already cast from the subclass's mapped bindings array.
     */
    public LayoutRemoteLoginSucceededViewBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView remoteLoginSuccessfulHeadline, TextView remoteLoginSuccessfulText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.remoteLoginSuccessfulHeadline = remoteLoginSuccessfulHeadline;
        this.remoteLoginSuccessfulText = remoteLoginSuccessfulText;
    }
    public abstract void setVm(@Nullable RemoteLoginViewHelper vm);
    @Nullable
    public RemoteLoginViewHelper getVm() {
        return mVm;
    }

    @NonNull
    public static LayoutRemoteLoginSucceededViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutRemoteLoginSucceededViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutRemoteLoginSucceededViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutRemoteLoginSucceededViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutRemoteLoginSucceededViewBinding>inflateInternal(inflater, R.layout.layout_remote_login_succeeded_view, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static LayoutRemoteLoginSucceededViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned
        // binding's root to a view tree itself.
        return ViewDataBinding.<LayoutRemoteLoginSucceededViewBinding>inflateInternal(inflater, R.layout.layout_remote_login_succeeded_view, null, false, component);
    }
    @Deprecated
    public static LayoutRemoteLoginSucceededViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up or creates the binding for an already inflated view; the cast assumes the view
        // came from this layout.
        return (LayoutRemoteLoginSucceededViewBinding)bind(component, view, R.layout.layout_remote_login_succeeded_view);
    }
}
