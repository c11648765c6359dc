/*
 * Holds typed references to the views of the layout_magentacontrols layout and offers static
 * factories that inflate or bind that layout. The views include image buttons, text views, a
 * RadioGroup, a ComposeView and an AVVTimebar. Every view field is final and set once by the
 * constructor, which a concrete subclass calls with views it has located in the inflated
 * hierarchy. The overloads that take no component fetch DataBindingUtil's default component and
 * forward to the deprecated overloads. Those call ViewDataBinding's bind or inflateInternal with
 * this layout's resource id and cast the result to this type.
 */
package de.meldalio.sport.databinding;

import ag.obraria.avvplayer.player.ui.view.AVVTimebar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.meldalio.sport.R;

/**
 * Abstract, so the concrete subclass does the view lookup; callers obtain instances only through
 * bind or inflate.
 */
public abstract class LayoutMagentacontrolsBinding extends ViewDataBinding {

    @NonNull
    public final ImageView audioTrackButton;

    @NonNull
    public final ConstraintLayout audioTrackContainer;

    @NonNull
    public final TextView audioTrackTitle;

    @NonNull
    public final RadioGroup audioTracks;

    @NonNull
    public final LinearLayout bottomNavigation;

    @NonNull
    public final ConstraintLayout controlBackground;

    @NonNull
    public final TextView customLeagueTitle;

    @NonNull
    public final TextView date;

    @NonNull
    public final ImageView debugOverlayButton;

    @NonNull
    public final TextView duration;

    @NonNull
    public final ImageView fastForwardButton;

    @NonNull
    public final ImageView fullscreenButton;

    @NonNull
    public final FrameLayout fullscreenLoadingIndicator;

    @NonNull
    public final TextView league;

    @NonNull
    public final ImageView liveIndicator;

    @NonNull
    public final CoordinatorLayout magentaControlsCoordinator;

    /**
     * In the concrete binding this field receives slot 0 of the mapped views, which is the root of
     * the inflated layout.
     */
    @NonNull
    public final ConstraintLayout magentaControlsLayout;

    @NonNull
    public final ConstraintLayout metadataContainer;

    @NonNull
    public final ImageView minimizeButton;

    @NonNull
    public final View pausedDim;

    @NonNull
    public final ImageView playPauseButton;

    @NonNull
    public final TextView position;

    /**
     * A ComposeView, so this slot can host Jetpack Compose content inside the view-based layout;
     * nothing in this class sets that content.
     */
    @NonNull
    public final ComposeView relatedVideoLane;

    @NonNull
    public final FrameLayout relatedVideoLaneContainer;

    @NonNull
    public final ImageView rewindButton;

    @NonNull
    public final TextView seekDistance;

    @NonNull
    public final View space;

    /**
     * Typed with the player library's own class, so callers can use its API without casting.
     */
    @NonNull
    public final AVVTimebar timeBar;

    @NonNull
    public final FrameLayout timeBarContainer;

    @NonNull
    public final TextView title;

    @NonNull
    public final FrameLayout tooltipContainer;

    /**
     * Views arrive in alphabetical field order after the three base arguments. _localFieldCount
     * tells ViewDataBinding how many observable fields the subclass registers; the subclass passes
     * 0 because its executeBindings binds nothing.
     */
    public LayoutMagentacontrolsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           ImageView audioTrackButton, ConstraintLayout audioTrackContainer, TextView audioTrackTitle,
                                           RadioGroup audioTracks, LinearLayout bottomNavigation, ConstraintLayout controlBackground,
                                           TextView customLeagueTitle, TextView date, ImageView debugOverlayButton, TextView duration,
                                           ImageView fastForwardButton, ImageView fullscreenButton, FrameLayout fullscreenLoadingIndicator,
                                           TextView league, ImageView liveIndicator, CoordinatorLayout magentaControlsCoordinator,
                                           ConstraintLayout magentaControlsLayout, ConstraintLayout metadataContainer,
                                           ImageView minimizeButton, View pausedDim, ImageView playPauseButton, TextView position,
                                           ComposeView relatedVideoLane, FrameLayout relatedVideoLaneContainer, ImageView rewindButton,
                                           TextView seekDistance, View space, AVVTimebar timeBar, FrameLayout timeBarContainer, TextView title,
                                           FrameLayout tooltipContainer) {
        // Java requires the base constructor first; it records the component, the root view and
        // the field count.
        super(_bindingComponent, _root, _localFieldCount);
        this.audioTrackButton = audioTrackButton;
        this.audioTrackContainer = audioTrackContainer;
        this.audioTrackTitle = audioTrackTitle;
        this.audioTracks = audioTracks;
        this.bottomNavigation = bottomNavigation;
        this.controlBackground = controlBackground;
        this.customLeagueTitle = customLeagueTitle;
        this.date = date;
        this.debugOverlayButton = debugOverlayButton;
        this.duration = duration;
        this.fastForwardButton = fastForwardButton;
        this.fullscreenButton = fullscreenButton;
        this.fullscreenLoadingIndicator = fullscreenLoadingIndicator;
        this.league = league;
        this.liveIndicator = liveIndicator;
        this.magentaControlsCoordinator = magentaControlsCoordinator;
        this.magentaControlsLayout = magentaControlsLayout;
        this.metadataContainer = metadataContainer;
        this.minimizeButton = minimizeButton;
        this.pausedDim = pausedDim;
        this.playPauseButton = playPauseButton;
        this.position = position;
        this.relatedVideoLane = relatedVideoLane;
        this.relatedVideoLaneContainer = relatedVideoLaneContainer;
        this.rewindButton = rewindButton;
        this.seekDistance = seekDistance;
        this.space = space;
        this.timeBar = timeBar;
        this.timeBarContainer = timeBarContainer;
        this.title = title;
        this.tooltipContainer = tooltipContainer;
    }

    /**
     * Binds to a view already inflated from this layout, using the default component, which may be
     * null.
     */
    public static LayoutMagentacontrolsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the new hierarchy is added to root; with false, root only supplies
     * layout parameters, as with LayoutInflater.
     */
    @NonNull
    public static LayoutMagentacontrolsBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMagentacontrolsBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind returns the generic binding created for this layout id, hence the
        // cast.
        return (LayoutMagentacontrolsBinding)bind(component, view, R.layout.layout_magentacontrols);
    }

    @Deprecated
    @NonNull
    public static LayoutMagentacontrolsBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout resource and builds its binding; the cast relies on
        // that binding extending this type.
        return (LayoutMagentacontrolsBinding)inflateInternal(inflater, R.layout.layout_magentacontrols, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutMagentacontrolsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the views are inflated detached and get no layout parameters from
        // a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutMagentacontrolsBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable Object component) {
        // Passing null and false creates the hierarchy standalone; the caller must add getRoot()
        // to a parent itself.
        return (LayoutMagentacontrolsBinding)inflateInternal(inflater, R.layout.layout_magentacontrols, null, false, component);
    }
}
