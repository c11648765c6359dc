/*
 * Hosts an MRAID ad in a WebView and moves that view between its slot in the app layout and an
 * overlay added to the activity's decor view. A constructor records granted permissions and runs
 * init(), which checks manifest requirements, creates the sensor, location and network listeners
 * and builds the WebView; execute() then starts an AdRequestTask on a background executor. When
 * the page finishes loading, webViewClient pushes supported features, positions, sizes and state
 * into the page as injected javascript: URLs and signals readiness. Page commands arrive as
 * Messages on handler, which is given to the JavaScriptBridge exposed to the page, and are applied
 * by expand, resize, close, hide and show while the state field tracks the MRAID state. The view's
 * Context must be an Activity, because the window, root view and orientation calls cast it to one.
 */
package com.velrolia.android.sdk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CalendarContract;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velrolia.android.sdk.browser.AditionBrowser;
import com.velrolia.android.sdk.browser.AditionBrowserImpl;
import com.velrolia.android.sdk.cache.CachedFile;
import com.velrolia.android.sdk.cache.RamCache;
import com.velrolia.android.sdk.creativeProperties.ExpandProperties;
import com.velrolia.android.sdk.creativeProperties.OrientationProperties;
import com.velrolia.android.sdk.creativeProperties.ResizeProperties;
import com.velrolia.android.sdk.dao.AdDAO;
import com.velrolia.android.sdk.dao.AdRequestDAO;
import com.velrolia.android.sdk.exception.ProfileValidationException;
import com.velrolia.android.sdk.learningtag.LearningTag;
import com.velrolia.android.sdk.net.HttpConnection;
import com.velrolia.android.sdk.util.FeatureHelper;
import com.velrolia.android.sdk.util.FileUtil;
import com.velrolia.android.sdk.util.Log;
import com.velrolia.android.sdk.util.PermissionHelper;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p/>
 * This class is responsible for handling ad loading and display. MRAID events are all handled here.<br>
 * <p/>
 * Use the View AditionView#execute() method to load an ad in your activity. <br>
 * Call AditionView#closeAd() to close an ad <br>
 *
 */

public final class AditionView extends RelativeLayout
{

    /**
     * Message codes that handler switches on in handleMessage; a code with no case there falls to
     * the default branch and is only passed on to super.handleMessage.
     */
    public static final int MESSAGE_SERVICE = 1000;
    public static final int MESSAGE_EXPAND = 1001;
    public static final int MESSAGE_RESIZE = 1002;
    public static final int MESSAGE_CLOSE = 1003;
    public static final int MESSAGE_HIDE = 1004;
    public static final int MESSAGE_SHOW = 1005;
    public static final int MESSAGE_OPEN = 1006;
    public static final int MESSAGE_MAKE_CALL = 1007;
    public static final int MESSAGE_SEND_SMS = 1008;
    public static final int MESSAGE_SEND_MAIL = 1009;
    public static final int MESSAGE_OPEN_MAP = 1010;
    public static final int MESSAGE_PLAY_AUDIO = 1011;
    public static final int MESSAGE_PLAY_VIDEO = 1012;
    public static final int MESSAGE_CREATE_EVENT = 1013;
    public static final int MESSAGE_REQUEST = 1014;
    public static final int MESSAGE_ADD_ASSET = 1015;
    public static final int MESSAGE_REMOVE_ASSET = 1016;
    public static final int MESSAGE_CONSOLE_LOG = 1017;
    public static final int MESSAGE_ERROR = 1018;
    public static final int MESSAGE_JS_EVENT = 1019;
    public static final int MESSAGE_OS_EVENT = 1020;
    public static final int MESSAGE_ORIENTATION = 1021;

    /**
     * Cleared in onPageStarted and set in onPageFinished; onSizeChanged injects positions only
     * while it is true, so size changes that happen during a page load are not pushed into the
     * page.
     */
    private boolean pageFinishedLoading = false;


    /**
     * Internal MRAID states; getCurrentState turns them into the names injected into the page.
     * init() starts every view in STATE_LOADING, and the main WebView finishing its page moves it
     * to STATE_DEFAULT.
     */
    private final static int STATE_LOADING = 0;
    private final static int STATE_DEFAULT = 1;
    private final static int STATE_EXPANDED = 2;
    private final static int STATE_RESIZED = 3;
    private final static int STATE_HIDDEN = 4; // Closed

    /**
     * PLACEHOLDER_ID is set on the placeholder that keeps this view's slot in its parent;
     * BACKGROUND_ID is set on the overlay, and expand() looks it up in the root view to tell
     * whether the overlay is already attached.
     */
    private static final int PLACEHOLDER_ID = 100;
    private static final int BACKGROUND_ID = 101;

    private final static String PLACEMENT_TYPE_INLINE = "inline";
    private final static String PLACEMENT_TYPE_INTERSTITIAL = "interstitial";

    /**
     * XML namespace under which getAttributeStringValue looks up content_unit_id, network_id and
     * the optional layout attributes.
     */
    private final static String namespace = "http://schemas.android.com/apk/lib/com.velrolia.android.sdk";

    /**
     * Created anew in init(); execute brackets its work with startExecute and finishExecute, and
     * finishAdLoad is called when the page finishes or when the device is offline.
     */
    Timings timings; // records timings for the ad loading process
    /**
     * expandProperties comes from MESSAGE_EXPAND with width and height overwritten by maxWidth and
     * maxHeight, orientationProperties from MESSAGE_EXPAND or MESSAGE_ORIENTATION, and
     * resizeProperties from MESSAGE_RESIZE; resize() and handleCloseRegion read resizeProperties,
     * so a resize needs a RESIZE message to have supplied it.
     */
    private ExpandProperties expandProperties;
    private OrientationProperties orientationProperties;
    private ResizeProperties resizeProperties;
    /**
     * Pixel-sized parameters for expanded content: created in expand, rescaled in
     * handleLayoutChanges and cleared in closeExpand.
     */
    private RelativeLayout.LayoutParams expandedLayout;
    /**
     * Set through setBrowser; when still null, MESSAGE_OPEN creates an AditionBrowserImpl on first
     * use.
     */
    private AditionBrowser browser;
    private JavaScriptBridge javaScriptBridge;

    private SharedPreferences prefs;

    /**
     * displayWidth and displayHeight hold the real screen size in dp from updateScreenSize;
     * currentOrientation is compared in onConfigurationChanged to skip configuration changes that
     * keep the orientation.
     */
    private int displayWidth, displayHeight, currentOrientation;
    /**
     * Child index of this view in its original parent, fixed by the first getParentAndSaveIndex
     * call and used to put the view back at the same place when an expand or resize closes.
     */
    private int indexInParent;
    private int state;
    /**
     * Chosen by the constructors; it decides whether closing hides the ad or returns it to
     * default, whether expand and resize are allowed, and whether positions use the screen
     * location or the origin.
     */
    private String placementType = PLACEMENT_TYPE_INLINE;
    /**
     * Display density from init(); every dp to px conversion multiplies or divides by it, and it
     * is zero until init() runs.
     */
    private float density;


    /**
     * Recorded on the first attach to a window; resetLayout restores initLayoutWidth and
     * initLayoutHeight only when gotLayoutParams is true.
     */
    private boolean gotLayoutParams;
    private int initLayoutHeight, initLayoutWidth;

    /**
     * Layout parameters this view had before moving into the overlay, restored on close; expand
     * saves them only when the field is still null, so a resize followed by an expand keeps the
     * parameters from before the resize.
     */
    private ViewGroup.LayoutParams backupLayoutParams;
    /**
     * Second WebView created by expand for a valid remote URL; while it is non-null, the
     * one-argument injectJavascript and injectCurrentPosition target it instead of webView.
     */
    private WebView expandedRemoteUrlWebView;
    /**
     * Default position and size in dp, set by setAndInjectDefaultPosition; resize() multiplies
     * defaultX and defaultY by density to get the pixel origin of the resized ad.
     */
    private int defaultWidth;
    private int defaultHeight;
    private int defaultX;
    private int defaultY;
    /**
     * Size of the visible viewport in dp from sanitizeMaxDimensions; it sets the expanded size and
     * caps a resize that may not go offscreen.
     */
    private int maxWidth;
    private int maxHeight;
    /**
     * Copied from the ad description by setAdParameters; in this class they are only returned by
     * getters and reported in toJSON.
     */
    private int adWidth;
    private int adHeight;
    private JSONObject adJson;

    /**
     * backgroundOverlay is created lazily by getBackgroundOverlay, rootView caches the decor view,
     * parent caches the original parent, and closeRegion is created once by handleCloseRegion.
     */
    private RelativeLayout backgroundOverlay = null;
    private View placeHolder = null;
    private ViewGroup rootView = null;
    private ViewGroup parent = null;
    private ImageView closeRegion = null;

    /**
     * Set by setAndInjectDefaultPosition; in this class it is only reported in toJSON.
     */
    private boolean isDefaultPositionSet = false;

    private WebView webView;

    /**
     * Most recent request task; a new execute() replaces the reference without cancelling an
     * earlier task.
     */
    private AdRequestTask currentRequestTask = null;
    /**
     * Created in init(), except that locListener stays null when no GPS or network provider exists
     * or the lookup throws a SecurityException; all are stopped on a real detach.
     */
    private AccelListener accelListener = null;
    private LocListener locListener = null;
    private NetworkListener networkListener = null;

    private ConnectivityManager connectivityManager = null;
    /**
     * Replaced in init() by the package name and then by the application label when that can be
     * read; in this class it is only reported in toJSON.
     */
    private String hostAppName = "[unknown]";

    /**
     * True while this view is being removed from a parent on purpose to move into or out of the
     * overlay; onDetachedFromWindow then skips pausing the WebView and stopping listeners, and
     * onAttachedToWindow clears it.
     */
    private boolean isTransitioning = false;
    /**
     * Guards the one-time default and current position injection in passFeatureInfoToWebLayer;
     * onSizeChanged sets it too once it has injected a position itself.
     */
    private boolean hasInjectedPositions = false;

    /**
     * visibilityPercentage is the last value sent to the page, and lastViewableState the last
     * viewable flag found by computeVisibilityPercentage, which onPageFinished replays to a
     * freshly loaded page.
     */
    private int visibilityPercentage = 0;
    private boolean lastViewableState = false;

    /**
     * Shared by webView and by the remote WebView that expand creates, so onPageFinished tells
     * them apart by comparing the view it is given.
     */
    private final WebViewClient webViewClient = new WebViewClient()
    {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            // Stops onSizeChanged from injecting positions until the new page has finished.
            AditionView.this.pageFinishedLoading = false;
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            try
            {
                AditionView.this.pageFinishedLoading = true;

                // A page titled NOBANNER ends here, so the state stays loading, no features are
                // sent, signalReady is not called and the listener never receives onAdLoaded for
                // it.
                if (view == null || view.getTitle().equals("NOBANNER"))
                {
                    return;

                }

                // Features and positions go to the main WebView only while no remote expansion
                // exists; a remote page's own finish is handled in the branch below.
                if (expandedRemoteUrlWebView == null)
                {
                    AditionView.this.passFeatureInfoToWebLayer();
                }

                if (view == webView)
                {
                    // The main page finishing puts the ad in the default state that closeAd and
                    // the handler check against.
                    state = STATE_DEFAULT;
                }
                else if (view == expandedRemoteUrlWebView)
                {
                    // A finished remote page is the expanded ad; its width and height in px are
                    // divided by density, and the same rectangle is injected as both its current
                    // and default position.
                    state = STATE_EXPANDED;
                    int width = (int) (expandedRemoteUrlWebView.getWidth() / density);
                    int height = (int) (expandedRemoteUrlWebView.getHeight() / density);

                    int[] value = getLocationOnScreenDP();
                    int x = (int)(value[0]/density);
                    int y = (int)(value[1]/density);
                    injectCurrentPosition(expandedRemoteUrlWebView, width, height, x, y);
                    injectDefaultPosition(expandedRemoteUrlWebView, width, height, x, y);

                }

                // Replays the last viewable state so the newly loaded page learns it without
                // waiting for a layout or scroll event.
                setViewable(AditionView.this.lastViewableState);

                // Load timing ends here; signalReady then notifies the listener and the page's
                // mraid object.
                AditionView.this.timings.finishAdLoad();

                AditionView.this.signalReady();
            }
            catch (Exception e)
            {
                Log.e(e);
            }

        }

        /**
         * delivers mraid.js and favicon.ico from the built-in Base64 assets and cached files from the RamCache
         *
         * @param view The Webview instance
         * @param url  The requested url
         * @return loaded WebResource
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url)
        {

            final List<String> interceptedNames = Arrays.asList("mraid.js", "favicon.ico");
            String[] split = url.split("/");
            String filename = split[split.length - 1];

            if (interceptedNames.contains(filename))
            {
                // Both intercepted names are answered from FileUtil's Base64 assets with an
                // application/x-javascript response, without any network request.
                Log.d(String.format("[adview] %s request intercepted: \"%s\". delivering locally", filename, url));
                String b64_asset = FileUtil.getBase64Asset(filename);
                return new WebResourceResponse("application/x-javascript", "UTF-8", new ByteArrayInputStream(b64_asset.getBytes()));
            }
            else if (RamCache.getInstance().containsFile(url))
            {
                // Files held in RamCache are keyed by the full URL and served with their stored
                // MIME type and encoding.
                CachedFile cf = RamCache.getInstance().get(url);
                return new WebResourceResponse(cf.getMimeType(), cf.getEncoding(), new ByteArrayInputStream(cf.getData()));
            }
            else
            {
                // Anything neither intercepted nor cached is loaded by the WebView as usual.
                return super.shouldInterceptRequest(view, url);
            }
        }

        /**
         * forwards the request to shouldInterceptRequest(WebView view, String url)
         *
         * @param view    The Webview instance
         * @param request The requested url
         * @return loaded WebResource
         */
        @TargetApi(21)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request)
        {
            // Newer WebViews call this overload; it reduces the request to its URL string so both
            // overloads share one path.
            return shouldInterceptRequest(view, request.getUrl().toString());
        }

        /**
         * Called when a url has been clicked on. ormma urls are not opened, all other urls are opened through the JavaScriptBridge
         *
         * @param view The webview the url is clicked in
         * @param url  the URL to be opened
         * @return always true
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            Log.d("AdSDK", "shouldLoadUrl:" + url);
            if (!url.startsWith("ormma://"))
            {
                javaScriptBridge.open(url);
            }
            return true;
        }

    };

    /**
     * Routes the page's console output to Log; returning true marks each message as handled.
     */
    private final WebChromeClient webChromeClient = new WebChromeClient()
    {
        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID)
        {
            Log.d("AdSDKConsoleLog", message + ": Line " + Integer.toString(lineNumber) + " in " + sourceID);
        }

        /**
         * @param consoleMessage console Message to be displayed
         * @return always true
         */
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage)
        {
            Log.d("AdSDKConsoleLog", consoleMessage.message() + ": Line " + consoleMessage.lineNumber() + " in " + consoleMessage.sourceId());
            return true;
        }
    };

    /**
     * When non-empty, execute() skips validateParameters, so neither a content unit ID nor a
     * network ID is needed.
     */
    private String customAdserverURL = "";


    /**
     * inflate view from XML
     *
     * @param context
     * @param attributes
     */
    public AditionView(Context context, AttributeSet attributes)
    {
        // Layout inflation path: reads the IDs from XML attributes, runs init() and requests an ad
        // immediately.
        super(context, attributes);

        // In the layout editor no WebView, listener or request is created.
        if (isInEditMode())
        {
            return;
        }

        try
        {
            // Bit i is set when POSSIBLE_PERMISSIONS[i] is granted; with indices 0 and 2 granted
            // the sum is 1 + 4 = 5. Math.pow gives a double and the compound += narrows it back to
            // int; any exception leaves Log.permissionSet unchanged.
            int bit = 0;
            for (int i = 0; i < Constants.POSSIBLE_PERMISSIONS.length; i++)
            {
                bit += PermissionHelper.hasPermission(context, Constants.POSSIBLE_PERMISSIONS[i]) ? Math.pow(2, i) : 0;
            }
            Log.permissionSet = bit;
        }
        catch (Exception e)
        {
        }

        // A missing content_unit_id or network_id throws a RuntimeException out of the
        // constructor, while keyword, tracking_group_name and human_language fall back to "".
        contentUnitID = getAttributeStringValue("content_unit_id", attributes, true, null);
        networkID = getAttributeStringValue("network_id", attributes, true, null);
        // Runs before init() sets density; init() recomputes the sizes through updateScreenSize
        // once density is known.
        sanitizeMaxDimensions();
        keyword = getAttributeStringValue("keyword", attributes, false, "");
        trackingGroupName = getAttributeStringValue("tracking_group_name", attributes, false, "");
        humanLanguage = getAttributeStringValue("human_language", attributes, false, "");
        placementType = PLACEMENT_TYPE_INLINE;

        try
        {
            // Errors from init() or execute() are logged rather than thrown, so inflation succeeds
            // even when the ad cannot be set up.
            init();
            execute();
        }
        catch (Exception e)
        {
            Log.e(e);
        }
    }


    /**
     * same as {@link AditionView#AditionView(Context, LearningTag, String, int, int, boolean)}, we don't want to handle a width and height when constructing
     *
     * @param context
     * @param learningTag   - the learning tag
     * @param networkID     - your unique network ID
     * @param isInline - true for an inline ad view, false for an interstitial
     * @throws MissingRequirementException - thrown if you miss a necessary Manifest.xml component
     */

    public AditionView(Context context, LearningTag learningTag, String networkID, boolean isInline) throws MissingRequirementException
    {
        // Delegates with zero width and height; the learning tag is stored after init() has
        // already run.
        this(context, learningTag, networkID, 0, 0, isInline);
    }


    /**
     * same as {@link AditionView#AditionView(Context, String, String, int, int, boolean)}, we don't want to handle a width and height when constructing
     *
     * @param context
     * @param contentUnitID - the content unit id
     * @param networkID     - your unique network ID
     * @param isInline - true for an inline ad view, false for an interstitial
     * @throws MissingRequirementException - thrown if you miss a necessary Manifest.xml component
     */

    public AditionView(Context context, String contentUnitID, String networkID, boolean isInline) throws MissingRequirementException
    {
        // Delegates with zero width and height; the content unit ID is stored after init() has
        // already run.
        this(context, contentUnitID, networkID, 0, 0, isInline);
    }

    /**
     * constructor based on a custom ad server URL
     *
     * @param context
     * @param customAdserverURL - your full request URL
     * @param isInline - true for an inline ad view, false for an interstitial
     * @throws MissingRequirementException - thrown if you miss a necessary Manifest.xml component
     */
    public AditionView(Context context, String customAdserverURL, boolean isInline) throws MissingRequirementException
    {
        // Builds the view with empty IDs and sets the URL afterwards; the field initializer has
        // already run inside the delegated constructor, so this assignment stands, and execute()
        // then skips ID validation.
        this(context, "", "", 0, 0, isInline);
        this.customAdserverURL = customAdserverURL;
    }


    /**
     * constructs a new AdView
     *
     * @param context - its context
     * @param learningTag - the learning tag
     * @param networkID - the network ID
     * @param width - the width
     * @param height - the height
     * @param isInline - true for an inline ad view, false for an interstitial
     * @throws MissingRequirementException When no adition activity is found in your manifest
     */
    public AditionView(Context context, LearningTag learningTag, String networkID, int width, int height, boolean isInline)
            throws MissingRequirementException
    {
        // Runs after the private constructor and init() have finished; contentUnitID stays null,
        // so validateParameters accepts the learning tag.
        this(context, networkID, width, height, isInline);
        this.learningTag = learningTag;


    }

    /**
     * constructs a new AdView
     *
     * @param context - its context
     * @param contentUnitID  - the Content Unit ID
     * @param networkID - the network ID
     * @param width - the width
     * @param height - the height
     * @param isInline - true for an inline ad view, false for an interstitial
     * @throws MissingRequirementException When no adition activity is found in your manifest
     */
    public AditionView(Context context, String contentUnitID, String networkID, int width, int height, boolean isInline)
            throws MissingRequirementException
    {
        this(context, networkID, width, height, isInline);
        // Runs after init(); learningTag stays null, so execute() builds the request from the
        // content unit ID.
        this.contentUnitID = contentUnitID;


    }

    /**
     * Shared end of the programmatic constructors: records permissions, sets the placement type
     * and runs init(), turning the failures that matter into MissingRequirementException.
     */
    private AditionView(Context context, String networkID, int width, int height, boolean isInline) throws MissingRequirementException
    {
        super(context);

        try
        {
            // Same permission bitmask as the XML constructor; e.g. only index 1 granted gives 2.
            int bit = 0;
            for (int i = 0; i < Constants.POSSIBLE_PERMISSIONS.length; i++)
            {
                bit += PermissionHelper.hasPermission(context, Constants.POSSIBLE_PERMISSIONS[i]) ? Math.pow(2, i) : 0;
            }
            Log.permissionSet = bit;
        }
        catch (Exception e)
        {
        }


        this.networkID = networkID;

        webviewConfig = null;

        // density is still zero here; init() recomputes screen and maximum sizes after reading it.
        updateScreenSize(getContext());
        sanitizeMaxDimensions();
        if (isInline)
            placementType = PLACEMENT_TYPE_INLINE;
        else
            placementType = PLACEMENT_TYPE_INTERSTITIAL;


        // MissingRequirementException from init() passes through unchanged,
        // IllegalArgumentException is rethrown as MissingRequirementException with its message,
        // and any other exception is only logged, so construction completes.
        try
        {
            init();
        }
        catch (MissingRequirementException e)
        {
            throw e;
        }
        catch (IllegalArgumentException e)
        {
            throw new MissingRequirementException("Missing required Permission: " + e.getMessage());
        }
        catch (Exception e)
        {
            Log.e(e);
        }
    }


    /**
     * This method is used to close the current ad in all cases, depending on what state the ad is in <br>
     * Interstitial - hide <br>
     * Expanded state - close expanded view and return to default <br>
     * Resized state - close resized view and return to default <br>
     * Other states - nothing <br>
     *
     */
    public boolean closeAd()
    {
        // Interstitials are hidden and report true whatever their state; inline ads report true
        // only when an expanded or resized state was closed, and false in default, loading or
        // hidden. The overlay's focus loss and the close region's click both end up here.
        if (placementType.equals(PLACEMENT_TYPE_INTERSTITIAL))
        {
            closeInterstitial();
            return true;
        }

        switch (state)
        {
            case STATE_DEFAULT:
                return false;
            case STATE_EXPANDED:
                closeExpand();
                return true;
            case STATE_RESIZED:
                closeResized();
                return true;
        }
        return false;
    }

    /**
     * This method closes the current interstitial ad.
     */
    public void closeInterstitial()
    {
        // hideAd removes the overlay from the root view; any exception it throws is logged here
        // and not passed to the caller.
        try
        {
            hideAd();
        }
        catch (Exception e)
        {
            Log.e(e);
        }
    }


    /**
     * This method is called to execute the request (use this only after you have called setKeyword(), setTrackingGroupName() and setHumanLanguage())<br>
     * It will contact the ad server, load ad, and display it.<br>
     */
    public void execute()
    {
        // Same request without forcing HTTP.
        execute(false);
    }

    /**
     * This method is called to execute the request (use this only after you have called setKeyword(), setTrackingGroupName() and setHumanLanguage())<br>
     * It will contact the ad server, load ad, and display it.<br>
     */
    public void execute(boolean forceHttp)
    {
        // Execute timing starts here and finishExecute below runs whether the request started, the
        // device was offline or an exception was logged.
        timings.startExecute();
        try
        {
            // Offline devices get no request; the listener receives REQUEST_ERROR with "offline"
            // instead.
            if (HttpConnection.isOnline(getContext()))
            {
                // Without a custom URL, missing IDs make validateParameters throw; the catch below
                // only logs that, so execute() returns without a request and without notifying the
                // listener.
                if (customAdserverURL.equals(""))
                    validateParameters();


                // The user agent is read from the WebView here, on the calling thread, before the
                // background task starts, and is kept for getUserAgent.
                userAgent = webView.getSettings().getUserAgentString();

                final AdRequestDAO requestDAO;
                // A learning tag, when set, takes priority over the content unit ID for the
                // request.
                if (learningTag == null)
                {
                    requestDAO = new AdRequestDAO(networkID, contentUnitID);
                }
                else
                {
                    requestDAO = new AdRequestDAO(networkID, learningTag);
                }
                requestDAO.profileFilter = profileTargetingMap;

                // Copies the values given earlier through gdprApplies(), setBase64ConsentData,
                // forceOptOut and setExternalUid into the request.
                requestDAO.userAgentString = userAgent;
                requestDAO.externalUid = dmp_externalUid;
                requestDAO.stableUid = dmp_stableUid;
                requestDAO.optOut = dmp_optOut;
                requestDAO.forceOptOut = forceOptOut;
                requestDAO.gdprApplies = gdprApplies;
                requestDAO.iabConsentData = iabConsentData;
                if (forceHttp)
                {
                    requestDAO.forceHttp = true;
                }
                // The window ID comes from the Page set with setPage, or from the default Page
                // created with the view.
                requestDAO.windowId = page.getWindowId();

                // The request runs on the shared thread pool executor rather than the default
                // serial one, and the reference is kept so toJSON can report its status.
                currentRequestTask = new AdRequestTask(this, requestDAO, includeAdserverDebug);
                currentRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


            }
            else
            {
                timings.finishAdLoad();
                if (adViewListener != null)
                {
                    adViewListener.onAdSDKError(AditionErrorCode.REQUEST_ERROR, "offline");
                }
            }

        } catch (Exception e)
        {
            Log.e(e);
        }
        timings.finishExecute();


    }

    public void failLocationChanged()
    {
        // Reports to the page, as an error on addEventListener, that no location provider is
        // enabled.
        injectErrorEvent("No location provider enabled", "addEventListener");
    }


    @Override
    public void onAttachedToWindow()
    {
        // The first attach records the layout size the host gave this view; later attaches after
        // moves into or out of the overlay leave it unchanged, so resetLayout returns to the
        // host's size.
        if (!gotLayoutParams)
        {
            ViewGroup.LayoutParams params = this.getLayoutParams();
            initLayoutHeight = params.height;
            initLayoutWidth = params.width;
            gotLayoutParams = true;
        }
        // Being attached again ends any move that set isTransitioning.
        isTransitioning = false;

        super.onAttachedToWindow();


        if (webView != null)
        {
            // Resumes the WebView that a real detach paused.
            webView.onResume();
        }
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Only a real detach pauses the WebView and stops the listeners; moves into or out of the
        // overlay set isTransitioning first and skip this.
        if (!isTransitioning)
        {
            if (webView != null)
            {
                try
                {
                    // The WebView is paused directly and again through reflection; failures are
                    // logged and the listeners are still stopped below.
                    webView.onPause();
                    Class.forName("android.webkit.WebView")
                            .getMethod("onPause", (Class[]) null)
                            .invoke(webView, (Object[]) null);
                }
                catch (Exception e)
                {
                    Log.e(e);
                }
            }
            try
            {
                // Stops network, sensor and location tracking so none keeps running for a view
                // that has left the screen; locListener may be null when no provider was found.
                if (networkListener != null)
                {
                    networkListener.stopAllNetworkListeners();
                }
                if (accelListener != null)
                {
                    accelListener.stopAllListeners();
                }
                if (locListener != null)
                {
                    locListener.stopTracking();
                }
            }
            catch (Exception e)
            {
                Log.e(e);
            }
        }
    }


    /**
     * notifies the ad of network changes
     */
    public void onConnectionChanged()
    {
        // Pushes the value of getNetwork, such as 'wifi', 'cell' or 'offline', as a change event.
        injectJavascript("window.AdSDK.core.fireChangeEvent({ network: '" + getNetwork() + "'});");
    }

    /**
     * notifies the ad of shake events
     */
    public void onShake()
    {
        injectJavascript("window.AdSDK.core.fireShakeEvent();");
    }

    /**
     * notifies the ad about changes to the heading value
     *
     * @param p float- the heading value
     */
    public void onHeadingChange(float p)
    {
        // %.15g under Locale.US keeps a dot as the decimal separator, so a heading of 12.5 is sent
        // as 12.5000000000000.
        injectJavascript(String.format(Locale.US, "window.AdSDK.core.fireChangeEvent({ heading: %.15g });", p));
    }


    /**
     * sets the ad to be "viewable" or back to hidden
     */
    public void setViewable(boolean viewable)
    {

        try
        {
            // The viewable flag is always sent, while a percentage is computed only when viewable;
            // otherwise it drops to 0.
            injectViewableChangeEvent(viewable);

            int newVisibilityPercentage = 0;
            if (viewable)
            {
                // The visible part of the view over its full area; a 300x250 px view with 300x125
                // px visible gives 37500 / 75000 * 100 = 50. The long divided by the float is a
                // float division, so the fraction is not truncated before scaling.
                Rect r = new Rect(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
                this.getGlobalVisibleRect(r, new Point(defaultX, defaultY));

                long area_r = r.width() * r.height();
                float area_tot = getWidth() * getHeight();

                newVisibilityPercentage = (int) ((area_r / area_tot) * 100);
            }

            // A visibility event is sent only when the percentage changes; staying at 50 sends
            // nothing new.
            if (visibilityPercentage != newVisibilityPercentage)
            {
                visibilityPercentage = newVisibilityPercentage;
                injectVisibilityChangeEvent(visibilityPercentage);
            }
        }
        catch (Exception e)
        {
            Log.e(e);
        }

    }

    /**
     * moves the view vertically by the difference between bottom and top
     *
     * @param left -
     * @param top -
     * @param right -
     * @param bottom -
     */
    public void onPositionChanged(int left, int top, int right, int bottom)
    {
        // Shifts the view vertically by its own height; with top 100 and bottom 350 it moves down
        // 250 px.
        offsetTopAndBottom(bottom - top);
    }

    /**
     * Injects the script into the given WebView, preceded by the mraidCheck.js asset
     *
     * @param js - the script to be injected
     */
    private static void injectJavascript(WebView webview, String js)
    {
        // Page-facing scripts are prefixed with the mraidCheck.js asset by default.
        injectJavascript(webview, js, true);
    }

    /**
     * Injects scripts into the given WebView
     *
     * @param js - the script
     * @param requiresMRAID - if true, the mraidCheck.js asset is prepended
     */
    private static void injectJavascript(WebView webview, String js, boolean requiresMRAID)
    {
        // Without a WebView the script is logged and dropped rather than queued.
        if (webview == null)
        {
            Log.e("[adview] No WebView to inject javascript into");
            Log.d("[adview] code: " + js);
            return;
        }

        try
        {
            Log.d("[adview] injecting: " + js);
            // The script, prefixed with the mraidCheck.js asset unless requiresMRAID is false, is
            // wrapped in an immediately called function and loaded as a javascript: URL; expand
            // uses false to inject mraid.js itself.
            String checkAndScript = requiresMRAID ? FileUtil.getBase64Asset("mraidCheck.js") + ";" + js : js;
            webview.loadUrl(String
                .format(Locale.US, "javascript:(function(){%s})()", checkAndScript));
        }
        catch (Exception e)
        {
            Log.e(e);
        }
    }

    /**
     * Injects scripts into the current active WebView
     *
     * @param js - the script
     */
    private void injectJavascript(String js)
    {
        // Scripts go to the remote expanded WebView while it exists, otherwise to the main
        // WebView; with neither nothing is injected.
        if (expandedRemoteUrlWebView != null)
        {
            injectJavascript(expandedRemoteUrlWebView, js);
        }
        else if (webView != null)
        {
            injectJavascript(webView, js);
        }
    }

    /**
     * internal call: sets an event listener for Accelerometer, Network, or Location
     * stops or registers a new service depending on the status of the javascript mraid event listener
     *
     * @param serviceName The name of the MRAID service being passed in
     * @param start       if true, the service is registered
     */
    private void switchService(String serviceName, boolean start)
    {
        // Maps MRAID event names to listener calls; unknown names are ignored, locationChange is
        // skipped when no locListener exists, and the accelerometer and network listeners are
        // assumed to exist because init() creates them.
        if (serviceName.equals("tiltChange"))
        {
            if (start)
                accelListener.startTrackingTilt();
            else
                accelListener.stopTrackingTilt();
        }
        else if (serviceName.equals("shake"))
        {
            if (start)
                accelListener.startTrackingShake();
            else
                accelListener.stopTrackingShake();
        }
        else if (serviceName.equals("headingChange"))
        {
            if (start)
                accelListener.startTrackingHeading();
            else
                accelListener.stopTrackingHeading();
        }
        else if (serviceName.equals("locationChange"))
        {
            if (locListener != null)
            {
                if (start)
                    locListener.startTracking();
                else
                    locListener.stopTracking();
            }
        }
        else if (serviceName.equals("rotationChange"))
        {
            if (start)
                accelListener.startTrackingRotation();
            else
                accelListener.stopTrackingRotation();
        }
        else if (serviceName.equals("networkChange"))
        {
            if (start)
                networkListener.startNetworkListener();
            else
                networkListener.stopNetworkListener();
        }
    }


    /**
     * internal call: applies the MRAID orientation properties (allowOrientationChange, forceOrientation)
     * unlocks the orientation, or locks it and forces portrait or landscape if requested
     * also triggers {@link AditionView#handleLayoutChanges(Configuration)} indirectly
     *
     *
     @param op the OrientationProperties constructed from the mraid call
     */
    private void handleOrientationProperties(OrientationProperties op)
    {
        // forceOrientation is upper-cased, so "portrait" matches PORTRAIT. When changes are
        // allowed the orientation is unlocked and forceOrientation ignored; otherwise it is locked
        // to the current rotation first and then switched to portrait or landscape, while any
        // other value keeps the lock.
        String fO = op.getForceOrientation().toUpperCase();

        if (op.isAllowOrientationChange())
        {
            ((Activity) this.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        else
        {
            ((Activity) this.getContext())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

            if (fO.equals("PORTRAIT"))
                ((Activity) this.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            else if (fO.equals("LANDSCAPE"))
                ((Activity) this.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * checks the manifest requirements and sets up listeners, display data and the WebView
     */
    @SuppressLint("NewApi")
    private void init()
        throws MissingRequirementException
    {
        // Timings are created first because execute() relies on them, and the view stays hidden
        // until resetLayout or a show command makes it visible.
        timings = new Timings();
        this.setVisibility(View.GONE);

        // A logging listener is installed by default so callbacks have a target; setAdViewListener
        // replaces it.
        adViewListener = new LoggingAdViewListener(this);

        PackageManager pm = getContext().getPackageManager();
        try
        {
            // The package name is stored first so that a failing label lookup still leaves a
            // usable name.
            hostAppName = getContext().getApplicationInfo().packageName;
            ApplicationInfo ai = pm.getApplicationInfo(hostAppName, 0);
            if(ai != null)
                hostAppName = (String) pm.getApplicationLabel(ai);
        }
        catch (Exception e)
        {
            Log.d(
                    "Can't read App name (getContext().getPackageManager().getApplicationLabel(getContext().getPackageManager().getApplicationInfo(getContext().getApplicationInfo().packageName, 0)))", e);
        }


        // The internet permission and the AditionActivity declaration are hard requirements;
        // missing either throws before any listener or WebView exists.
        if (!PermissionHelper.hasPermission(getContext(), "android.permission.INTERNET"))
        {
            Log.d("ATTENTION: Missing internet permission in Manifest!");
            throw new MissingRequirementException("Missing permission in Manifest: android.permission.INTERNET");
        }

        // Check for activity declaration
        if (!PermissionHelper.checkAditionActivityDeclaration(getContext()))
        {
            Log.d("ATTENTION: Missing declaration of 'com.velrolia.android.sdk.AditionActivity' in Manifest!");
            throw new MissingRequirementException("Missing declaration of 'com.velrolia.android.sdk.AditionActivity' in Manifest!");
        }

        // getNetwork reads the active network from this connectivity manager.
        connectivityManager = (ConnectivityManager) getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        networkListener = new NetworkListener(getContext(), this);
        accelListener = new AccelListener(getContext(), this);
        try
        {
            // GPS is preferred over the network provider; with neither, or on a SecurityException,
            // locListener stays null and locationChange requests are ignored.
            LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);

            if (locationManager.getProvider(LocationManager.GPS_PROVIDER) != null)
            {
                locListener = new LocListener(getContext(), this, LocationManager.GPS_PROVIDER);
            }
            else if (locationManager.getProvider(LocationManager.NETWORK_PROVIDER) != null)
            {
                locListener = new LocListener(getContext(), this, LocationManager.NETWORK_PROVIDER);
            }
        }
        catch (SecurityException e)
        {
            Log.d("No location information available");
        }


        // get our display data
        prefs = getContext().getSharedPreferences("adition.sdk.prefs", Context.MODE_PRIVATE);

        // density must be set before updateScreenSize below divides by it.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        density = metrics.density;

        currentOrientation = this.getResources().getConfiguration().orientation;

        updateScreenSize(getContext());

        // The ad counts as loading until the main WebView finishes its page.
        state = STATE_LOADING;

        // The bridge gets handler, so page commands are handled as Messages on handler's thread.
        javaScriptBridge = new JavaScriptBridge(getContext(), handler);


        timings.startWebViewInit();
        // After destroy(), loadUrl calls, including injected scripts, are dropped with a log entry
        // instead of reaching a destroyed WebView; exceptions thrown inside loadUrl are logged.
        webView = new WebView(getContext())
        {

            /**
             * Wrapper method to loadUrl that skips loading once the webview has been destroyed
             */
            @Override
            public void loadUrl(String url)
            {
                if (!isDestroyed)
                {
                    try
                    {
                        super.loadUrl(url);
                    }
                    catch (Exception e)
                    {
                        Log.e(e);
                    }
                }
                else
                {
                    Log.d("AditionView.webView has been destroyed and loadUrl could not be performed.");
                }
            }

            // A flag to know if this webview has been destroyed
            private boolean isDestroyed = false;

            @Override
            public void destroy()
            {
                isDestroyed = true;
                super.destroy();
            }
        };

        // Turns on web content debugging for every WebView in the process whenever logging is not
        // off.
        if (Log.LOG_LEVEL != Log.LEVEL_OFF)
        {
            WebView.setWebContentsDebuggingEnabled(true);

        }
        initWebView(webView, javaScriptBridge, webViewClient, webChromeClient);
        timings.finishWebViewInit();

        // The main WebView fills this view; resetLayout temporarily shrinks it.
        this.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Layout, scroll and focus changes all recompute viewability; the hooks are registered
        // only while the observer is alive.
        if (getViewTreeObserver().isAlive())
        {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    computeVisibilityPercentage();
                }
            });

            getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener()
            {
                @Override
                public void onScrollChanged()
                {
                    computeVisibilityPercentage();
                }
            });

            getViewTreeObserver().addOnGlobalFocusChangeListener(
                new ViewTreeObserver.OnGlobalFocusChangeListener()
                {
                    @Override
                    public void onGlobalFocusChanged(View oldFocus, View newFocus)
                    {
                        computeVisibilityPercentage();
                    }
                });
        }

    }

    /**
     * updates the viewable state when the visibility of this view changes
     */
    private void computeVisibilityPercentage()
    {
        // getLocalVisibleRect reports whether any part of the view is on screen; only a change
        // between visible and not visible calls setViewable, so partial visibility changes while
        // staying visible are not recomputed here.
        Rect rect = new Rect();
        getHitRect(rect);
        if (getLocalVisibleRect(rect))
        {
            if (!lastViewableState)
            {
                setViewable(true);
                lastViewableState = true;
            }
        }
        else if (lastViewableState)
        {
            setViewable(false);
            lastViewableState = false;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(WebView webView, JavaScriptBridge jsb, WebViewClient wvc, WebChromeClient wcc)
    {
        // Shared setup for the main WebView and the remote expanded WebView.
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // The background color depends on whether the WebView is hardware accelerated.
        if (webView.isHardwareAccelerated())
        {
            webView.setBackgroundColor(Color.parseColor("#01000000"));
        }
        else
        {
            webView.setBackgroundColor(Color.TRANSPARENT);
        }


        // Forces software rendering for the WebView layer.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        webView.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Any touch clears requiresUserInteraction, unblocking expand, resize, open and
                // orientation commands; returning false leaves the touch to the WebView.
                AditionView.this.requiresUserInteraction = false;
                Log.d("[adView] Touch: " + Integer.toString(event.getAction()) + " X" + event.getRawX() + " Y"
                    + event.getRawY());
                return false;
            }
        });

        webView.setPadding(0, 0, 0, 0);

        // The bridge is visible to page scripts as androidBridge, which requires JavaScript to be
        // enabled.
        webView.addJavascriptInterface(jsb, "androidBridge");
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(wvc);

        webView.setWebChromeClient(wcc);

    }


    private void injectCurrentPosition(WebView webview)
    {
        // Explicit sizes come from the layout parameters, but MATCH_PARENT is replaced by the
        // measured size; at density 2 a 600x100 px WebView reports 300x50 dp.
        int width = webview.getLayoutParams().width;
        int height = webview.getLayoutParams().height;

        if (height == LayoutParams.MATCH_PARENT || width == LayoutParams.MATCH_PARENT)
        {
            width = webview.getWidth();
            height = webview.getHeight();
        }

        injectCurrentPosition(webview, (int) (width / density), (int) (height / density));
    }


    private void injectCurrentPosition(int width, int height)
    {
        // The width and height given here are already in dp, as onSizeChanged passes them.
        injectCurrentPosition(this.webView, width, height);
    }

    private void injectCurrentPosition(WebView webview, int width, int height)
    {
        // Interstitials report the origin 0,0, while inline ads report their screen location in dp
        // relative to the viewport.
        int[] value = new int[] {0,0};
        if(this.placementType.equals(PLACEMENT_TYPE_INLINE))
            value = getLocationOnScreenDP();

        injectCurrentPosition(webview, width, height, value[0], value[1]);
    }

    /**
     * This sets the current position and dimensions in the Layer for mraid to fetch
     *
     * @param width    a width to inject
     * @param height   a height to inject
     * @param x x coordinate
     * @param y y coordinate
     */
    private void injectCurrentPosition(WebView webview, int width, int height, int x, int y)
    {
        // currentPosition and screenPosition carry the same rectangle.
        String jsvar = String.format("window.AdSDK.core.fireChangeEvent({ currentPosition: { x: %d, y: %d, width: %d, height: %d }}); ",
            x, y, width, height);
        injectJavascript(webview, jsvar);

        jsvar = String.format("window.AdSDK.core.fireChangeEvent({ screenPosition:  { x: %d, y: %d, width: %d, height: %d }}); ", x,
            y, width, height);
        injectJavascript(webview, jsvar);
    }

    private void setAndInjectDefaultPosition()
    {
        // The default rectangle is the view's current size in dp with its screen location; at
        // density 2 a 640x100 px view gives 320x50. Interstitials keep the origin 0,0.
        isDefaultPositionSet = true;
        defaultWidth = (int) (getWidth() / density);
        defaultHeight = (int) (getHeight() / density);
        int[] value = {0, 0};
        if (placementType.equals(PLACEMENT_TYPE_INLINE))
        {
            value = getLocationOnScreenDP();
        }
        defaultX = value[0];
        defaultY = value[1];
        injectDefaultPosition();
    }

    private void injectDefaultPosition()
    {
        injectDefaultPosition(webView, defaultWidth, defaultHeight, defaultX, defaultY);
    }

    private void injectDefaultPosition(WebView webview, int width, int height, int x, int y)
    {
        String jsvar = String.format("window.AdSDK.core.fireChangeEvent({ defaultPosition: { x: %d, y: %d, width: %d, height: %d }}); ",
            x, y, width, height);

        injectJavascript(webview, jsvar);
    }


    /**
     * called when the ad page has finished loading; notifies the listener and signals mraid readiness
     */
    private void signalReady()
    {
        // The listener is told first, then mraid.signalReady runs in the main WebView even when a
        // remote expanded WebView exists.
        timings.finishAdLoad();
        if (adViewListener != null)
        {
            adViewListener.onAdLoaded();
        }

        injectJavascript(webView, "window.mraid.signalReady();");
    }

    private void injectErrorEvent(String message, String errorObject)
    {
        // Both arguments are quoted by toJsStringLiteral so their text stays inside JavaScript
        // string literals.
        String event = String.format("window.AdSDK.core.fireErrorEvent(%s,%s);", toJsStringLiteral(message), toJsStringLiteral(errorObject));
        injectJavascript(event);
    }

    /**
     * quotes a value as a JavaScript string literal for use in injected scripts
     *
     * @param value the text to be quoted
     * @return the quoted string literal
     */
    private static String toJsStringLiteral(String value)
    {
        return JSONObject.quote(value)
            .replace("%", "\\u0025")
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029");
    }


    private void injectVisibilityChangeEvent(int visibilityPercentage)
    {
        // The percentage from setViewable, sent as an integer from 0 to 100.
        String event = String.format("window.AdSDK.core.fireChangeEvent({ visibility: %d });", visibilityPercentage);
        injectJavascript(event);
    }

    private void injectViewableChangeEvent(boolean viewable)
    {
        Boolean json;
        json = viewable;

        String event = String.format("window.AdSDK.core.fireChangeEvent({ viewable: %b });", json);

        injectJavascript(event);
    }


    private void injectCurrentState()
    {
        // The state name comes from getCurrentState, e.g. 'resized'.
        String event = String.format("window.AdSDK.core.fireChangeEvent({ state: '%s' });", getCurrentState());
        injectJavascript(event);
    }


    private void injectPlacementType(String placementType)
    {
        String event = String.format("window.AdSDK.core.fireChangeEvent({ placementType: '%s' });", placementType);
        injectJavascript(event);
    }


    private void injectCurrentNetworkStatus()
    {
        String event = String.format("window.AdSDK.core.fireChangeEvent({ network: '%s' });", getNetwork());
        injectJavascript(event);
    }


    private void injectScreenSize()
    {
        // Screen size in dp from updateScreenSize.
        String event = String.format("window.AdSDK.core.fireChangeEvent({ screenSize: { width: %d, height: %d } });", displayWidth,
            displayHeight);
        injectJavascript(event);
    }

    private void injectMaxSize()
    {
        // Maximum size in dp, the visible viewport from sanitizeMaxDimensions.
        String event = String.format("window.AdSDK.core.fireChangeEvent({ maxSize: { width: %d, height: %d } });", maxWidth,
            maxHeight);
        injectJavascript(event);
    }


    private void injectCompleteHostCommand()
    {
        // Tells the page a host command has been handled; handler sends it after most commands.
        String event = "window.AdSDK.core.completedHostCommand();";
        injectJavascript(event);
    }

    /**
     * simple reset to return the view to its initial layout size
     */
    private void resetLayout()
    {
        // The host's recorded size is restored only when onAttachedToWindow has captured it;
        // otherwise only the visibility and layout request below apply.
        ViewGroup.LayoutParams pp = this.getLayoutParams();
        if (gotLayoutParams)
        {
            pp.height = initLayoutHeight;
            pp.width = initLayoutWidth;

            ViewGroup.LayoutParams webviewLayoutParams = webView.getLayoutParams();
            // The WebView shrinks to 1x1 px and 100 ms later returns to MATCH_PARENT, which makes
            // it measure again at the restored size.
            webviewLayoutParams.height = 1;
            webviewLayoutParams.width = 1;

            this.postDelayed(new Runnable()
            {

                @Override
                public void run()
                {
                    ViewGroup.LayoutParams webviewLayoutParams = webView.getLayoutParams();

                    webviewLayoutParams.height = LayoutParams.MATCH_PARENT;
                    webviewLayoutParams.width = LayoutParams.MATCH_PARENT;
                    webView.requestLayout();
                }
            }, 100);
        }
        // The view becomes visible in either case.
        this.setVisibility(VISIBLE);
        this.requestLayout();
    }

    private void resize()
    {
        // Interstitials reject a resize with an error event and stay as they are.
        if (placementType.equals(PLACEMENT_TYPE_INTERSTITIAL))
        {
            injectErrorEvent("Interstitials are not resizable", "resize");
        }
        else
        {
            if (this.adViewListener != null)
            {
                this.adViewListener.beforeAdSDKEvent("ad_resize");
            }
            // Everything is converted to px, with the origin at default position plus offset; at
            // density 2 a 320x50 dp size with defaultX 100 and offsetX 0 gives 640x100 px at x =
            // 200.
            int width = (int) (resizeProperties.getWidth() * density);
            int height = (int) (resizeProperties.getHeight() * density);
            int x = (int) (defaultX * density + resizeProperties.getOffsetX() * density);
            int y = (int) (defaultY * density + resizeProperties.getOffsetY() * density);

            FrameLayout rootView = (FrameLayout) getRootView();
            // Without offscreen permission the size is capped at the viewport and the origin
            // pulled in so the ad fits; with maxWidth 360 dp at density 2 (720 px), width 640 and
            // x 200 give x = min(200, 80) = 80.
            if (!resizeProperties.isAllowOffscreen())
            {
                int maxWidthP = (int) (maxWidth * density);
                int maxHeightP = (int) (maxHeight * density);

                width = Math.max(Math.min(width, maxWidthP), 0);
                x = Math.max(Math.min(x, maxWidthP - width), 0);
                height = Math.max(Math.min(height, maxHeightP), 0);
                y = Math.max(Math.min(y, maxHeightP - height), 0);
            }

            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(width, height);
            layout.topMargin = y;
            layout.leftMargin = x;

            // The first resize swaps in the placeholder, saves the layout parameters and moves
            // this view into the overlay on the root view; repeated resizes only apply the new
            // parameters.
            if (state != STATE_RESIZED)
            {

                putPlaceholderInParent();

                RelativeLayout bgLayout = getBackgroundOverlay();
                backupLayoutParams = this.getLayoutParams();
                bgLayout.addView(AditionView.this, layout);

                rootView.addView(bgLayout);
                state = STATE_RESIZED;
            }
            else
            {
                this.setLayoutParams(layout);
                getBackgroundOverlay().requestLayout();
            }

            // The state goes to the page, and the close region is placed without an image, since a
            // resized inline ad clears it in handleCloseRegion.
            injectCurrentState();
            handleCloseRegion(false);

            if (this.adViewListener != null)
            {
                this.adViewListener.onAdSDKEvent("ad_resize", "");
            }

        }
    }

    private void closeResized()
    {
        // Only a resized ad can be closed here; any other state gets an error event.
        if (state == STATE_RESIZED)
        {
            if (this.adViewListener != null)
            {
                this.adViewListener.beforeAdSDKEvent("ad_close");
            }


            RelativeLayout backup = getBackgroundOverlay();
            // Set before the overlay and this view are removed so the detach does not pause the
            // WebView or stop listeners.
            isTransitioning = true;
            ((ViewGroup) backup.getParent()).removeView(backup);

            // This view returns to the saved index in its cached parent, the placeholder and close
            // region are removed, and the saved parameters are restored.
            backup.removeView(this);
            getParentAndSaveIndex().addView(this, indexInParent);
            getParentAndSaveIndex().removeView(getPlaceHolder());
            this.removeView(closeRegion);
            this.setLayoutParams(backupLayoutParams);
            backupLayoutParams = null;
            state = STATE_DEFAULT;

            injectCurrentState();

            if (this.adViewListener != null)
            {
                this.adViewListener.onAdSDKEvent("ad_close", "");
            }


        }
        else
        {
            injectErrorEvent("Not in state resized", "close");
        }
    }

    /**
     * used to expand the ad into the background overlay, either with this view or with a WebView for the remote URL
     */
    private void expand(String remoteUrl)
    {
        // Interstitials reject an expand with an error event.
        if (placementType.equals(PLACEMENT_TYPE_INTERSTITIAL))
        {
            injectErrorEvent("Interstitials are not expandable", "expand");
        }
        else
        {
            // A second expand is rejected with an error event and the current expansion stays.
            if (state == STATE_EXPANDED)
            {
                Log.d("Already in expanded state, command ignored");
                injectErrorEvent("Already in expanded state, command ignored.", "expand");
                return;
            }

            if (this.adViewListener != null)
            {
                this.adViewListener.beforeAdSDKEvent("ad_expand");
            }

            // The expanded size is the viewport maximum in px, e.g. 360x598 dp at density 3 gives
            // 1080x1794.
            expandedLayout = new RelativeLayout.LayoutParams((int) (maxWidth * density), (int) (maxHeight * density));
            FrameLayout rootView = (FrameLayout) getRootView();
            // A valid remote URL gets its own WebView, with mraid.js injected without the check
            // prefix, while this view stays in its parent; otherwise this view is moved and the
            // placeholder takes its slot.
            if (remoteUrl != null && URLUtil.isValidUrl(remoteUrl))
            {
                expandedRemoteUrlWebView = new WebView(getContext());

                initWebView(expandedRemoteUrlWebView, javaScriptBridge, webViewClient, webChromeClient);
                String mraidAsset = FileUtil.getBase64Asset("mraid.js");
                AditionView.injectJavascript(expandedRemoteUrlWebView, mraidAsset, false);
            }
            else
            {
                putPlaceholderInParent();
            }

            RelativeLayout bgLayout = getBackgroundOverlay();
            // The overlay is added to the root only when it is not there yet, as after a resize;
            // its touch listener consumes touches so the app below does not receive them.
            if (rootView.findViewById(BACKGROUND_ID) == null)
            {
                bgLayout.setOnTouchListener(new OnTouchListener()
                {
                    @Override
                    public boolean onTouch(View v, MotionEvent event)
                    {
                        Log.d("Background touched");
                        return true;
                    }
                });
                rootView.addView(bgLayout);
            }

            // Parameters saved by an earlier resize are kept, so closing returns to the pre-resize
            // size.
            if (backupLayoutParams == null)
            {
                backupLayoutParams = this.getLayoutParams();
            }

            if (expandedRemoteUrlWebView != null)
            {
                bgLayout.addView(expandedRemoteUrlWebView, expandedLayout);
                expandedRemoteUrlWebView.loadUrl(remoteUrl);

            }
            else
            {
                // Expanding from the resized state finds this view already in the overlay and only
                // changes its parameters.
                if (bgLayout.indexOfChild(AditionView.this) == -1)
                    bgLayout.addView(this, expandedLayout);
                else
                    this.setLayoutParams(expandedLayout);
            }

            state = STATE_EXPANDED;

            // Features and positions are sent again, now to whichever WebView is active, followed
            // by the new state.
            passFeatureInfoToWebLayer();
            injectCurrentState();
            // When the ad uses a custom close, the close region gets no image but stays tappable.
            handleCloseRegion(expandProperties.isUseCustomClose());

            if (this.adViewListener != null)
            {
                this.adViewListener.onAdSDKEvent("ad_expand", "");
            }
        }

    }

    private void handleCloseRegion(boolean usePredefined)
    {
        // The close region is created once and closes the ad through closeAd when tapped.
        if (closeRegion == null)
        {
            closeRegion = new ImageView(getContext());
            closeRegion.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        closeAd();
                    }
                    catch (Exception e)
                    {
                        Log.e(e);
                    }
                }
            });
        }

        // A 50 dp square, 150 px at density 3.
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams((int) (50 * density), (int) (50 * density));
        // When resized, customClosePosition picks the corner by substring, so "bottom-left" aligns
        // left and bottom and any value without those words aligns top right; other states use top
        // right.
        if (state == STATE_RESIZED)
        {
            if (resizeProperties.getCustomClosePosition().contains("left"))
            {
                layout.addRule(ALIGN_PARENT_LEFT);
            }
            else
            {
                layout.addRule(ALIGN_PARENT_RIGHT);
            }

            if (resizeProperties.getCustomClosePosition().contains("bottom"))
            {
                layout.addRule(ALIGN_PARENT_BOTTOM);
            }
            else
            {
                layout.addRule(ALIGN_PARENT_TOP);
            }
        }
        else
        {
            layout.addRule(ALIGN_PARENT_TOP);
            layout.addRule(ALIGN_PARENT_RIGHT);
        }

        closeRegion.setLayoutParams(layout);

        // A view can have only one parent, so the region is detached before being added again.
        ViewParent parent = closeRegion.getParent();
        if (parent != null)
        {
            ((ViewGroup) parent).removeView(closeRegion);
        }

        // A resized ad carries the region inside itself; expanded and interstitial ads place it on
        // the overlay.
        if (state == STATE_RESIZED)
        {
            this.addView(closeRegion);
        }
        else
        {
            getBackgroundOverlay().addView(closeRegion);
        }

        // An image is drawn only for expanded or interstitial ads that don't use a custom close; a
        // resized inline ad gets an invisible tap area.
        if (usePredefined || (state != STATE_EXPANDED && !placementType.equals(PLACEMENT_TYPE_INTERSTITIAL)))
        {
            closeRegion.setImageDrawable(null);
        }
        else
        {

            Bitmap bmp;
            // Screens below density 2 get the smaller close bitmap, all others the larger one.
            if (density < 2.0f)
            {
                bmp = FileUtil.stringToBitmap(Assets.getAdclose50png());
            } else
            {
                bmp = FileUtil.stringToBitmap(Assets.getAdclose150png());
            }
            closeRegion.setImageBitmap(bmp);
        }
    }

    /**
     * hides the ad overlay in order to show the placeholder again
     */
    private void closeExpand()
    {
        // Only an expanded ad is closed here; any other state gets an error event.
        if (state == STATE_EXPANDED)
        {
            if (this.adViewListener != null)
            {
                this.adViewListener.beforeAdSDKEvent("ad_close");
            }

            RelativeLayout backup = getBackgroundOverlay();
            isTransitioning = true;
            // The orientation is unlocked whatever the orientation properties asked for.
            unlockOrientation();
            // An ad expanded in place is taken back from the overlay and reinserted at its saved
            // index, using the parent cached when the placeholder was added.
            if (expandedRemoteUrlWebView == null)
            {
                backup.removeView(this);
                resetLayout();
                parent.addView(this, indexInParent, backupLayoutParams);
                parent.removeView(placeHolder);
            }

            ((ViewGroup) this.getRootView()).removeView(backup);

            // All expansion state is dropped so the next expand or resize builds a fresh overlay
            // and placeholder.
            backgroundOverlay = null;
            placeHolder = null;
            expandedRemoteUrlWebView = null;
            state = STATE_DEFAULT;
            backupLayoutParams = null;
            expandedLayout = null;

            injectCurrentState();

            if (this.adViewListener != null)
            {
                this.adViewListener.onAdSDKEvent("ad_close", "");
            }

        }
        else
        {
            injectErrorEvent("Not in expanded mode, command ignored.", "close");
        }

    }

    /**
     * Works in any state: the state becomes hidden first, the overlay is removed from the root,
     * and only inline ads also become GONE; the state is injected last.
     */
    private void hideAd()
    {
        if (this.adViewListener != null)
        {
            this.adViewListener.beforeAdSDKEvent("ad_close");
        }
        state = STATE_HIDDEN;
        RelativeLayout backup = getBackgroundOverlay();
        ViewGroup root = this.getRootView();
        root.removeView(backup);
        if (backup.indexOfChild(this) != -1)
        {
            backup.removeView(this);
        }
        if (placementType.equals(PLACEMENT_TYPE_INLINE))
        {
            this.setVisibility(View.GONE);
        }
        if (this.adViewListener != null)
        {
            this.adViewListener.onAdSDKEvent("ad_close", "");
        }

        injectCurrentState();

    }

    /**
     * updates sizes, paddings and positions after the configuration has changed
     */
    private void handleLayoutChanges(Configuration newConfig)
    {
        // Recomputes screen and maximum sizes for the new orientation before resizing the expanded
        // content to them in px.
        currentOrientation = newConfig.orientation;
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        updateScreenSize(getContext());
        if (expandedLayout != null)
        {
            expandedLayout.height = (int) (maxHeight * density);
            expandedLayout.width = (int) (maxWidth * density);
        }

        // The remote WebView or, for an in-place expansion, this view takes the rescaled expanded
        // parameters.
        if (expandedRemoteUrlWebView != null)
        {
            expandedRemoteUrlWebView.setLayoutParams(expandedLayout);
        }
        else if (expandedLayout != null)
        {
            this.setLayoutParams(expandedLayout);
        }

        // The overlay padding keeps content inside the visible frame: left and top equal the
        // frame's origin, right and bottom are the screen size in px minus the frame's far edges;
        // at a 1080x1920 px screen with the frame from top 48 to bottom 1920, the padding is 0,
        // 48, 0, 0.
        if (backgroundOverlay != null)
        {
            Rect viewPortRect = getViewportDimensionRP();
            backgroundOverlay.setPadding(viewPortRect.left, viewPortRect.top, (int)(displayWidth * density) - viewPortRect.right, (int)(displayHeight * density) - viewPortRect.bottom);
        }

        // The default position is recomputed only while the ad is in its default state.
        if (state == STATE_DEFAULT)
        {
            setAndInjectDefaultPosition();
        }

        updateCloseRegion();

        injectMaxSize();
        injectScreenSize();
        injectCurrentPosition();

    }

    private void injectCurrentPosition()
    {
        // Positions go to the remote WebView while it exists, else to the main one.
        if (expandedRemoteUrlWebView != null)
        {
            injectCurrentPosition(expandedRemoteUrlWebView);
        }
        else
        {
            injectCurrentPosition(webView);
        }
    }

    private void updateCloseRegion()
    {
        if (closeRegion != null)
        {

            // The region's existing RelativeLayout parameters from handleCloseRegion get the
            // alignment rules added again for the current state.
            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) closeRegion.getLayoutParams();
            if (state == STATE_RESIZED)
            {
                if (resizeProperties.getCustomClosePosition().contains("left"))
                    layout.addRule(ALIGN_PARENT_LEFT);
                else
                    layout.addRule(ALIGN_PARENT_RIGHT);

                if (resizeProperties.getCustomClosePosition().contains("bottom"))
                    layout.addRule(ALIGN_PARENT_BOTTOM);
                else
                    layout.addRule(ALIGN_PARENT_TOP);
            }
            else
            {
                layout.addRule(ALIGN_PARENT_TOP);
                layout.addRule(ALIGN_PARENT_RIGHT);
            }

            closeRegion.setLayoutParams(layout);
        }
    }


    /**
     * Unrecognized state values become "unknown".
     */
    private String getCurrentState()
    {
        switch (state)
        {
            case STATE_LOADING:
                return "loading";
            case STATE_DEFAULT:
                return "default";
            case STATE_HIDDEN:
                return "hidden";
            case STATE_EXPANDED:
                return "expanded";
            case STATE_RESIZED:
                return "resized";
            default:
                return "unknown";
        }
    }

    /**
     * this displays an interstitial ad on top of your view.<br>
     * It is called to display a view which was constructed with value false for the 'isInline' parameter
     *
     * @throws MissingRequirementException When this ad view is not an ad type interstitial.
     */
    public void showInterstitial() throws MissingRequirementException
    {
        // Inline views throw instead of showing.
        if (!placementType.equals(PLACEMENT_TYPE_INTERSTITIAL))
            throw new MissingRequirementException("Not placed as interstitial.");
        if (this.adViewListener != null)
        {
            this.adViewListener.beforeAdSDKEvent("ad_show");
        }
        try
        {
            RelativeLayout supportView = getBackgroundOverlay();
            // The overlay consumes touches so the app below does not react while the interstitial
            // shows.
            supportView.setOnTouchListener(new OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    Log.d("Background touched");
                    return true;
                }
            });
            supportView.addView(AditionView.this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

            // The overlay, with this view filling it, goes on the decor view, and the close region
            // is placed with its image before the state is set to default.
            ViewGroup root = this.getRootView();
            root.addView(supportView);
            this.requestLayout();
            handleCloseRegion(false);
            state = STATE_DEFAULT;

            injectCurrentState();

            if (this.adViewListener != null)
            {
                this.adViewListener.onAdSDKEvent("ad_show", "");
            }

        }
        catch (Exception e)
        {
            Log.e(e);
        }


    }

    private ViewGroup getParentAndSaveIndex()
    {
        // The first call caches the parent and this view's index; if the view is not found the
        // index equals the child count. Later calls return the cached values even after the view
        // has moved.
        if (parent == null)
        {
            parent = (ViewGroup) this.getParent();
            int count = parent.getChildCount();
            int i;
            for (i = 0; i < count; i++)
            {
                if (parent.getChildAt(i) == this)
                    break;
            }
            indexInParent = i;
        }
        return parent;
    }

    private int getIndexInParent()
    {
        // Fills the cache first when no parent is known yet.
        if (parent == null)
        {
            getParentAndSaveIndex();
        }
        return indexInParent;
    }


    /**
     * the placeholder keeps the view's place in its parent while the view itself is moved to the overlay
     *
     * @return the placeholder view
     */
    private View getPlaceHolder()
    {
        // Created on first use and reused until closeExpand clears it.
        if (placeHolder == null)
        {
            placeHolder = new View(getContext());
            placeHolder.setId(PLACEHOLDER_ID);
        }
        return placeHolder;
    }

    /**
     * the overlay used for expanded, resized and interstitial ads. Closes the ad when its window loses focus
     *
     * @return a relative layout which will contain the ad when transitioning
     */
    private RelativeLayout getBackgroundOverlay()
    {
        // Created on first use; losing window focus closes the ad through closeAd.
        if (backgroundOverlay == null)
        {
            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
            backgroundOverlay = new RelativeLayout(getContext())
            {
                @Override
                public void onWindowFocusChanged(boolean hasWindowFocus)
                {
                    super.onWindowFocusChanged(hasWindowFocus);
                    if (!hasWindowFocus)
                        AditionView.this.closeAd();
                }
            };

            if (webView.isHardwareAccelerated())
            {
                backgroundOverlay.setBackgroundColor(Color.parseColor("#01000000"));
            }
            else
            {
                backgroundOverlay.setBackgroundColor(Color.TRANSPARENT);
            }
            backgroundOverlay.setId(BACKGROUND_ID);
            backgroundOverlay.setLayoutParams(layout);

            // Padding keeps the ad inside the visible frame, as in handleLayoutChanges.
            Rect viewportRect = getViewportDimensionRP();
            backgroundOverlay.setPadding(viewportRect.left, viewportRect.top, (int)(displayWidth * density) - viewportRect.right, (int)(displayHeight * density) - viewportRect.bottom);

        }
        return backgroundOverlay;
    }

    //returns the location of the AditionView on screen in dp, relative to the visible viewport
    private int[] getLocationOnScreenDP()
    {
        // Screen position in px minus the viewport origin, divided by density; with y 300,
        // viewport top 50 and density 2.5 this gives 100.
        int[] value = new int[2];
        getLocationOnScreen(value);
        Rect viewportRect = getViewportDimensionRP();
        value[0] = (int)((value[0] - viewportRect.left)/density);
        value[1] = (int)((value[1] - viewportRect.top)/density);

        return value;
    }

    /**
     * returns the visible display frame of the activity window in pixels
     * @return the visible display frame
     */
    private Rect getViewportDimensionRP() {
        Rect frame = new Rect();

        // Reads the visible part of the window, excluding system bars; on an exception the empty
        // Rect is returned, so positions are measured from 0,0.
        Window window = getWindow();
        try
        {
            window.getDecorView().getWindowVisibleDisplayFrame(frame);
        } catch (Exception e)
        {
            Log.e(e);
        }

        return frame;
    }


    /**
     * returns the decor view of the activity window, cached after the first lookup
     *
     * @return the system root view
     */
    @Override
    public ViewGroup getRootView()
    {

        // The decor view is looked up once and cached; the context is cast to an Activity.
        Activity a = ((Activity) getContext());
        if (rootView == null && a != null)
        {
            Window w = a.getWindow();
            if (w != null)
            {
                rootView = (ViewGroup) w.getDecorView();
            }
        }
        return rootView;
    }

    /**
     * returns the activity window context, possibly null
     *
     * @return the Window associated with this ads parent activity
     */
    private Window getWindow()
    {
        Activity a = ((Activity) getContext());
        return a.getWindow();
    }

    /**
     * Releases any lock set by handleOrientationProperties.
     */
    private void unlockOrientation()
    {
        ((Activity) this.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * returns the screen size as a Point Object {x=, y=}
     *
     * @param context its context
     * @return the screen size in pixels
     */
    private Point getScreenSize(Context context)
    {
        // getRealSize includes system decorations; on an exception the point stays 0,0.
        Point p = new Point();

        try
        {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display disp = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();

            disp.getMetrics(metrics);

            disp.getRealSize(p);

        }
        catch (Exception e)
        {
            Log.e(e);
        }
        return p;
    }

    /**
     * returns the current network state
     *
     * @return String representation of the current network state
     */
    private String getNetwork()
    {
        // No active network reports "offline"; an unknown state reports "unknown", a disconnected
        // one "offline", and any other state is named by network type as "wifi", "cell" or
        // "unknown".
        String network = "offline";
        NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
        if (ni != null)
        {

            switch (ni.getState())
            {
                case UNKNOWN:
                    network = "unknown";
                    break;
                case DISCONNECTED:
                    network = "offline";
                    break;
                default:

                    switch (ni.getType())
                    {
                        case ConnectivityManager.TYPE_WIFI:

                            network = "wifi";
                            break;
                        case ConnectivityManager.TYPE_MOBILE:

                            network = "cell";
                            break;
                        default:
                            network = "unknown";
                            break;
                    }
                    break;

            }
        }
        return network;
    }

    /**
     * get supported features and pass those onto the WebView Layer
     */
    private void passFeatureInfoToWebLayer()
    {
        // These features are always advertised; the checks below append phone, camera, rotation,
        // heading, location, sms and calendar only when the permission, sensor or handling app
        // exists, and email unconditionally.
        String list = "'level-1', 'level-2', 'audio', 'video', 'screen', 'network', 'map', 'orientation', 'shake', 'tilt'";

        int hasPhonePerm = getContext().checkCallingOrSelfPermission("android.permission.CALL_PHONE");
        if (hasPhonePerm == PackageManager.PERMISSION_GRANTED)
        {
            list = list + ", 'phone'";
        }

        int hasCameraPerm = getContext().checkCallingOrSelfPermission("android.permission.CAMERA");
        if (hasCameraPerm == PackageManager.PERMISSION_GRANTED)
        {
            list = list + ", 'camera'";
        }

        SensorManager sensormgr = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensormgr.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null)
        {
            list = list + ", 'rotation'";
        }

        if (sensormgr.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null)
        {
            list = list + ", 'heading'";
        }

        // Location is advertised with the coarse permission, or with the fine permission on a
        // device that has GPS.
        if (getContext().checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED
            || (getContext().checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && FeatureHelper.hasSystemFeature(getContext(), PackageManager.FEATURE_LOCATION_GPS)))
        {
            list = list + ", 'location'";
        }

        list = list + ", 'email'";

        int hasSmsPerm = getContext().checkCallingOrSelfPermission("android.permission.SEND_SMS");
        if (hasSmsPerm == PackageManager.PERMISSION_GRANTED)
        {
            list = list + ", 'sms'";
        }

        PackageManager packageManager = getContext().getPackageManager();
        // Calendar support needs some activity that handles inserting a calendar event.
        Intent testIntent = new Intent();
        testIntent.setAction(Intent.ACTION_INSERT);
        testIntent.setData(CalendarContract.Events.CONTENT_URI);

        List<ResolveInfo> list2 = packageManager.queryIntentActivities(testIntent, 0);

        if (!list2.isEmpty())
        {
            list = list + ", 'calendar'";
        }

        String event = String.format("window.AdSDK.core.fireChangeEvent({ supports: [%s] });", list);
        injectJavascript(event);

        // Positions are injected only the first time, or not at all once onSizeChanged has
        // injected them.
        if (!hasInjectedPositions)
        {
            hasInjectedPositions = true;
            setAndInjectDefaultPosition();
            injectCurrentPosition(webView);
        }

        // Placement type, network, maximum and screen sizes are sent on every call.
        injectPlacementType(placementType);
        injectCurrentNetworkStatus();
        injectMaxSize();
        injectScreenSize();
    }

    private void putPlaceholderInParent()
    {
        // Set before removal so the detach does not pause the WebView or stop listeners.
        isTransitioning = true;
        try
        {
            ViewGroup p = getParentAndSaveIndex();
            if (p == null)
                throw new MissingRequirementException("Can't get parent, view not in hierarchy. Add first, then execute.");
            // The placeholder takes this view's index and the view leaves its parent, only if no
            // placeholder is there yet; a missing parent throws, and that and any other failure is
            // logged so the caller continues.
            if (p.indexOfChild(getPlaceHolder()) == -1)
            {
                p.addView(getPlaceHolder(), getIndexInParent());
                p.removeView(this);
            }
        }
        catch (Exception e)
        {
            Log.e(e);
        }
    }

    /**
     * reads out the XML attibutes so that our AdView is customizable in XML
     *
     * @param key          the name of the attibute to look for
     * @param attrs        an AttributeSet from an XML view
     * @param required     if true, a RuntimeException is thrown when no value is found
     * @param defaultValue the value which will be returned when the property isn't found
     * @return parsed attribute or default value
     */
    private String getAttributeStringValue(String key, AttributeSet attrs, boolean required, String defaultValue)
    {
        // Values are read in the namespace constant; a missing required key throws, a missing
        // optional one returns defaultValue.
        String val = attrs.getAttributeValue(namespace, key);
        if (val != null)
        {
            Log.d(String.format("%s: %s", key, val));
            return val;
        }
        else if (required)
        {
            throw new RuntimeException(
                String.format("Could not initialize AdView: Required XML attribute \"%s\" missing.", key));
        }

        Log.d(String.format("%s: %s", key, defaultValue));
        return defaultValue;
    }


    /**
     * recomputes the display size in dp and the maximum dimensions
     */
    private void updateScreenSize(Context context)
    {
        // Converts the real screen size to dp, e.g. 1080x1920 px at density 3 gives 360x640, then
        // refreshes the maximum size.
        Point screenSize = getScreenSize(context);
        displayWidth = (int) (screenSize.x / density);
        displayHeight = (int) (screenSize.y / density);

        sanitizeMaxDimensions();
    }

    private void sanitizeMaxDimensions()
    {
        // The viewport's width and height in dp; a 1080x1794 px frame at density 3 gives 360x598.
        Rect viewportRect = getViewportDimensionRP();
        maxWidth = (int) ((viewportRect.right - viewportRect.left)/density);
        maxHeight = (int) ((viewportRect.bottom - viewportRect.top)/density);

    }

    /**
     * Validates the request parameters and throws a RuntimeException if they are invalid.
     * Missing keyword, tracking group name and human language are set to empty strings.
     */
    private void validateParameters()
    {

        // Exactly one of a non-empty content unit ID and a learning tag is accepted; both set or
        // neither set throws a RuntimeException.
        if (contentUnitID != null && !contentUnitID.equals(""))
        {
            if (learningTag != null)
            {
                throw new RuntimeException("ContentUnitID and Learning Tag cannot both be set");
            }
        }
        else
        {
            if (learningTag == null)
            {
                throw new RuntimeException("ContentUnitID or Learning Tag must be set");
            }
        }

        // A null or empty network ID throws as well.
        if (networkID == null || networkID.equals("") == true)
        {
            throw new RuntimeException("NetworkID must be set");
        }

        // The optional texts are normalized from null to "".
        if (keyword == null)
        {
            keyword = "";
        }

        if (trackingGroupName == null)
        {
            trackingGroupName = "";
        }

        if (humanLanguage == null)
        {
            humanLanguage = "";
        }

    }


    public void gdprApplies()
    {
        // Sets the flag copied into the next request; this class offers no way to clear it.
        this.gdprApplies = true;
    }

    public boolean setBase64ConsentData(String s)
    {
        // Accepts only letters, digits, '/' and '+', so an empty string or one with '=' padding
        // returns false and keeps the previous value.
        if (!s.matches("^[A-Za-z0-9/+]+$"))
            return false;

        iabConsentData = s;

        return true;
    }

    public void forceOptOut()
    {
        this.forceOptOut = true;
    }

    public void setExternalUid(String externalUid, boolean isStable, boolean optOut)
    {
        // IDs longer than 36 characters are cut to their first 36; a 40-character ID keeps its
        // first 36.
        if (externalUid.length() > 36)
        {
            dmp_externalUid = externalUid.substring(0, 36);
        } else
        {
            dmp_externalUid = externalUid;
        }
        this.dmp_stableUid = isStable;
        this.dmp_optOut = optOut;

    }

    /**
     * Sets the page object to be used for interpolation of &lt;id_audit&gt; and &lt;id_winid&gt;.
     *
     * @param page Page object
     */
    public void setPage(Page page)
    {
        // A null page is replaced by a new Page so execute() can read a window ID.
        if (page == null)
            page = new Page();
        this.page = page;
    }

    // Getters and Setters
    public String getUserAgent()
    {
        // Null until execute() has run while online.
        return userAgent;
    }

    public Timings getTimings()
    {
        return timings;
    }

    /**
     * returns the WebView used to display the ad
     */
    public WebView getWebView()
    {
        return webView;
    }


    private boolean gdprApplies = false;
    private String contentUnitID;
    private String networkID;
    private String trackingGroupName;
    private String keyword;
    private String humanLanguage;
    private LearningTag learningTag = null;
    /**
     * Keys are stored lower-cased and map to the original key with its value, so keys that differ
     * only in case replace each other.
     */
    private Map<String, Pair<String, String>> profileTargetingMap = new HashMap<>();

    private AdViewListener adViewListener = null;
    /**
     * Values set by setExternalUid and copied into the next request.
     */
    private String dmp_externalUid = "";
    private boolean dmp_stableUid = false;
    private boolean dmp_optOut = false;

    private boolean forceOptOut = false;
    private String iabConsentData = null;
    /**
     * Supplies the window ID for each request; setPage replaces it.
     */
    private Page page = new Page();
    private boolean includeAdserverDebug = false;

    /**
     * if true, mraid expand, resize, open and setOrientationProperties commands are ignored
     * until the user touches the ad
     *
     */
    private boolean requiresUserInteraction = false;

    /**
     * Stored and returned by the accessors; in this class it is not applied to the WebView.
     */
    private WebviewConfig webviewConfig;
    private String userAgent;


    /**
     * getter method for profile targeting fields
     */
    public Map<String, Pair<String, String>> getProfileTargetingMap()
    {
        return profileTargetingMap;
    }

    /**
     * Checks size limits, then stores the pair under the lower-cased key.
     */
    public void addProfileTargetingKey(String key, String value) throws ProfileValidationException
    {
        // Key and value limits throw IllegalArgumentException, not ProfileValidationException.
        if (key.length() > 60)
            throw new IllegalArgumentException("Parameter key " + key + " must not exceed 60 characters.");

        if (value.length() > 255)
            throw new IllegalArgumentException("Parameter value " + value + " must not exceed 255 characters.");

        // The total counts all keys and values, skipping the entry this key would replace; with
        // "age"/"30" stored, adding "Gender"/"m" gives 7 + 5 = 12, while re-adding "AGE" does not
        // count the old entry.
        int length = key.length() + value.length();
        for (String k : profileTargetingMap.keySet())
        {
            //only add to the length if we aren't replacing the key
            if (!k.equals(key.toLowerCase()))
                length += k.length() + profileTargetingMap.get(k).second.length();
        }

        // Over 12000 characters throws and leaves the map unchanged.
        if (length > 12000)
            throw new ProfileValidationException("Profile targeting keys and values must not exceed 12000 characters total. Would be " + length + ".");

        profileTargetingMap.put(key.toLowerCase(), Pair.create(key, value));
    }

    public boolean removeProfileTargetingKey(String keyToRemove)
    {
        // Removal is case-insensitive, matching the lower-cased keys; false means nothing was
        // removed.
        String lowerKey = keyToRemove.toLowerCase();
        if (!profileTargetingMap.containsKey(lowerKey))
        {
            return false;
        }

        profileTargetingMap.remove(lowerKey);
        return true;
    }

    /**
     * enables or disables the adserver debug output for requests
     */
    public void enableAdserverDebugOutput(boolean includeAdserverDebug)
    {
        // Passed to the AdRequestTask of the next execute().
        this.includeAdserverDebug = includeAdserverDebug;
    }



    /**
     * Returns the height of the ad.
     * @return integer cointaining the height.
     */
    public int getAdHeight()
    {
        return adHeight;
    }

    /**
     * Gets the ad listener.
     * @return AdListener, if no listener has been set a LoggingAdViewListener is returned.
     */
    public AdViewListener getAdViewListener()
    {
        // Returns the logging listener from init() unless replaced, and null after
        // setAdViewListener(null).
        return adViewListener;
    }

    /**
     * Returns the width of the ad.
     * @return integer cointaining the width.
     */
    public int getAdWidth()
    {
        return adWidth;
    }

    /**
     * returns the currently set custom Ad Server URL for this AditionView
     *
     * @return String representation of the custom Ad server url
     */

    public String getCustomAdserverURL()
    {
        return this.customAdserverURL;
    }

    /**
     * returns the ads placement type, either "interstitial" or "inline" depending on how the view was initialized
     */
    public String getPlacementType()
    {
        return placementType;
    }

    /**
     * returns true, if mraid commands are ignored until the user touches the ad
     *
     * @return bool - reflecting the value for requireUserInteraction
     */

    public boolean getRequiresUserInteraction()
    {
        return requiresUserInteraction;
    }

    public void setAdParameters(AdDAO addao)
    {
        // Copies size and JSON from the ad description; they are only reported by getters and
        // toJSON.
        adWidth = addao.width;
        adHeight = addao.height;
        adJson = addao.json;
    }

    /**
     * sets an adview listener for ad lifecycle callbacks
     *
     * @param listener the AdViewListener to be set
     */
    public void setAdViewListener(AdViewListener listener)
    {
        this.adViewListener = listener;
    }

    /**
     * inserts a set browser for this ad to be used in the onClickThrough case
     *
     * @param browser the AditionBrowser to be set
     */
    @SuppressWarnings("unused")
    public void setBrowser(AditionBrowser browser)
    {
        this.browser = browser;
    }

    /**
     * use this method to override the default AdServer URL
     *
     * @param customAdserverURL REQUIRES the complete Ad request URL as a string
     */
    @SuppressWarnings("unused")
    public void setCustomAdserverURL(String customAdserverURL)
    {
        this.customAdserverURL = customAdserverURL;
    }

    /**
     * sets user defined human language
     *
     * @param humanLanguage the human language string to be set
     */
    @SuppressWarnings("unused")
    public void setHumanLanguage(String humanLanguage)
    {
        this.humanLanguage = humanLanguage;
    }

    /**
     * sets a user defined keyword
     *
     * @param keyword the keyword to be set
     */
    @SuppressWarnings("unused")
    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }

    /**
     * sets whether mraid commands are ignored until the user touches the ad
     * @param requiresUserInteraction Boolean
     */
    @SuppressWarnings("unused")
    public void setRequiresUserInteraction(boolean requiresUserInteraction)
    {
        // Any later touch on the ad's WebView clears the flag again.
        this.requiresUserInteraction = requiresUserInteraction;
    }

    /**
     * sets a user defined tracking group name
     *
     * @param trackingGroupName the tracking group name to be set
     */
    @SuppressWarnings("unused")
    public void setTrackingGroupName(String trackingGroupName)
    {
        this.trackingGroupName = trackingGroupName;
    }

    /**
     * getter for all WebView Config stuff
     */
    public WebviewConfig getWebviewConfig()
    {
        return webviewConfig;
    }

    /**
     * sets the WebView config
     */
    @SuppressWarnings("unused")
    public void setWebviewConfig(WebviewConfig webviewConfig)
    {
        this.webviewConfig = webviewConfig;
    }


    @Override
    public void onConfigurationChanged(final Configuration newConfig)
    {
        try
        {

            // Only orientation changes are handled; other configuration changes are ignored.
            if (newConfig.orientation != currentOrientation)
            {
                // Handling waits for the next layout pass so sizes reflect the new orientation,
                // and the listener removes itself after one successful run.
                this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                {

                    @Override
                    public void onGlobalLayout()
                    {
                        try
                        {
                            AditionView.this.handleLayoutChanges(newConfig);
                            AditionView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        catch (Exception e)
                        {
                           Log.e(e);
                        }
                    }
                });
            }
        }
        catch (Exception e)
        {
            Log.e(e);
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        // Converts px to dp; the compound division narrows back to int, so 601 px at density 2
        // gives 300.
        w /= density;
        h /= density;

        // Positions are pushed only after the page has finished loading; setting
        // hasInjectedPositions stops passFeatureInfoToWebLayer from injecting them later.
        if (pageFinishedLoading)
        {
            hasInjectedPositions = true;
            injectCurrentPosition(w, h);
        }
    }


    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that constructs the view; every command is wrapped in one try block whose exceptions are
     * logged.
     */
    private final Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            try
            {
                Bundle data = msg.getData();
                switch (msg.what)
                {

                    case MESSAGE_EXPAND:
                        // A blocked command ends here without completedHostCommand being sent.
                        if(requiresUserInteraction){
                            Log.d("[adView] ignoring mraid.expand() since requiresUserInteraction is true");
                            break;
                        }

                        String rUrl = null;
                        if (data.containsKey("remoteUrl"))
                            rUrl = data.getString("remoteUrl");

                        ExpandProperties properties = data.getParcelable("expandProperties");
                        // The expanded size is forced to the viewport maximum whatever the page
                        // asked for.
                        properties.setWidth(maxWidth);
                        properties.setHeight(maxHeight);
                        expandProperties = properties;

                        orientationProperties = data.getParcelable("orientationProperties");
                        // Orientation is applied before expanding, then the host command is marked
                        // complete.
                        handleOrientationProperties(orientationProperties);

                        expand(rUrl);

                        injectCompleteHostCommand();
                        break;
                    case MESSAGE_CLOSE:
                        // Interstitials close whatever their state; inline ads close from expanded
                        // or resized and get an error event in any other state.
                        if (placementType.equals(PLACEMENT_TYPE_INTERSTITIAL))
                        {
                            closeInterstitial();
                        }
                        else
                        {
                            if (state == STATE_DEFAULT)
                            {
                                injectErrorEvent("Cannot close inline ad in default state", "hide");
                            }
                            else if (state == STATE_EXPANDED)
                            {
                                closeExpand();
                            }
                            else if (state == STATE_RESIZED)
                            {
                                closeResized();
                            }

                            else if (state == STATE_HIDDEN)
                            {
                                injectErrorEvent("Already hidden, command ignored", "hide");
                            }
                            else if (state == STATE_LOADING)
                            {
                                injectErrorEvent("In loading state, command ignored", "hide");
                            }
                        }

                        injectCompleteHostCommand();
                        break;
                    case MESSAGE_HIDE:
                        // Hiding twice is an error; interstitials hide through closeInterstitial
                        // and inline ads through hideAd.
                        if (state == STATE_HIDDEN)
                        {
                            injectErrorEvent("Cannot hide if the ad is already hidden.", "hide");
                        }
                        else if (placementType.equals(PLACEMENT_TYPE_INTERSTITIAL))
                        {
                            closeInterstitial();
                        }
                        else
                        {
                            hideAd();
                        }

                        injectCompleteHostCommand();
                        break;
                    case MESSAGE_SHOW:
                        // Only a hidden ad can be shown again; it becomes visible and returns to
                        // default.
                        if (state == STATE_HIDDEN)
                        {
                            AditionView.this.setVisibility(View.VISIBLE);
                            state = STATE_DEFAULT;
                            injectCurrentState();
                        }
                        else
                        {
                            injectErrorEvent("Cannot show if the ad is not hidden.", "show");
                        }

                        injectCompleteHostCommand();
                        break;
                    case MESSAGE_RESIZE:
                        if(requiresUserInteraction){
                            Log.d("[adView] ignoring mraid.resize() since requiresUserInteraction is true");
                            break;
                        }
                        // Resize properties must come with the message, since resize() reads them.
                        resizeProperties = data.getParcelable("resizeProperties");
                        resize();
                        injectCompleteHostCommand();
                        break;
                    case MESSAGE_OPEN:
                        if(requiresUserInteraction){
                            Log.d("[adView] ignoring mraid.open() since requiresUserInteraction is true");
                            break;
                        }
                        // The listener hears of the click before the URL is handled.
                        if (adViewListener != null)
                            adViewListener.onAdClicked();

                        String uri = data.getString("url");
                        // A "nodisplay-" URL is loaded, with the prefix removed, in a new WebView
                        // that is never attached to the layout.
                        if (uri.startsWith("nodisplay-"))
                        {
                            WebView wv = new WebView(getContext());
                            wv.getSettings().setJavaScriptEnabled(true);
                            wv.setWebViewClient(new WebViewClient()
                            {
                                @Override
                                public boolean shouldOverrideUrlLoading(final WebView view, String url)
                                {
                                    try
                                    {
                                        Log.d("AdSDK", "shouldLoadUrl:" + url);
                                        Context mContext = getContext();

                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        PackageManager packMan = mContext.getPackageManager();
                                        ResolveInfo resolveInfo = packMan.resolveActivity(i, 0);
                                        if (resolveInfo != null)
                                        {
                                            // Links the hidden WebView meets go to the app that
                                            // handles them, except that an app labelled "Internet"
                                            // keeps the load in the hidden WebView; with no
                                            // handler the URL is only logged.
                                            CharSequence packName = packMan.getApplicationLabel(resolveInfo.activityInfo.applicationInfo);
                                            if (packName.toString().equals("Internet"))
                                            {
                                                view.loadUrl(url);
                                                return false;
                                            }

                                            mContext.startActivity(i);
                                        }else
                                        {
                                            Log.e("AdSDK", "no application found for URI: " + url);
                                        }
                                    }catch (Exception e)
                                    {
                                        Log.e(e);
                                    }
                                    // Returning true stops the hidden WebView from loading links
                                    // handed to another app.
                                    return true;

                                }
                            });
                            wv.setWebChromeClient(new WebChromeClient());
                            wv.loadUrl(uri.replaceFirst("nodisplay-", ""));
                        }
                        else
                        {
                            // Other URLs open in the set browser, or in a new AditionBrowserImpl
                            // when none was set.
                            if (browser == null)
                                browser = new AditionBrowserImpl(getContext());
                            browser.openBrowserForAd(data.getString("url"));
                            injectCompleteHostCommand();
                        }
                        break;

                    case MESSAGE_ORIENTATION:
                        if(requiresUserInteraction){
                            Log.d("[adView] ignoring mraid.setOrientationProperties() since requiresUserInteraction is true");
                            break;
                        }
                        // Orientation properties are applied as soon as they arrive.
                        orientationProperties = data.getParcelable("orientationProperties");
                        handleOrientationProperties(orientationProperties);

                        injectCompleteHostCommand();
                        break;

                    case MESSAGE_SERVICE:

                        // ENABLED decides whether the named service starts or stops.
                        Log.d(String.format("[adview] %s %s event listener", data.getBoolean("ENABLED") ? "Registered" : "Unregistered", data.getString("SERVICE_NAME")));

                        switchService(data.getString("SERVICE_NAME"), data.getBoolean("ENABLED"));
                        injectCompleteHostCommand();
                        break;

                    case MESSAGE_ERROR:

                        // Page errors are sent back as error events without a
                        // completedHostCommand.
                        injectErrorEvent(data.getString("message"), data.getString("errorObject"));


                        break;
                    case MESSAGE_JS_EVENT:
                        // Custom page events go to the listener with their name and payload.
                        String eventName = data.getString("eventName");
                        String eventPayload = data.getString("eventPayload");
                        if (adViewListener != null)
                        {
                            adViewListener.onAdFiredEvent(eventName, eventPayload);
                        }

                        break;
                    default:
                        break;
                }
            }
            catch (Exception e)
            {
                Log.e(e);
            }
            // Runs after every message, including ignored codes.
            super.handleMessage(msg);
        }
    };


    /**
     * Builds a diagnostic snapshot of fields, listeners, properties, shared preferences and
     * targeting data; the returned object is never null.
     */
    public JSONObject toJSON()
    {
        JSONObject ad = new JSONObject();

        try
        {
            ad.put("adHeight", adHeight);
            ad.put("adJson", this.adJson);
            ad.put("adWidth", adWidth);
            ad.put("contentunitID", contentUnitID);
            ad.put("learningTag", learningTag == null ? "null" : learningTag.asUrlComponent());
            ad.put("currentOrientation", currentOrientation);
            ad.put("defaultHeight", defaultHeight);
            ad.put("defaultWidth", defaultWidth);
            ad.put("defaultX", defaultX);
            ad.put("defaultY", defaultY);
            ad.put("density", density);
            ad.put("displayHeight", displayHeight);
            ad.put("displayWidth", displayWidth);
            ad.put("gotLayoutParams", gotLayoutParams);
            ad.put("hasInjectedPositions", hasInjectedPositions);
            ad.put("hostAppName", hostAppName);
            ad.put("humanLanguage", humanLanguage);
            ad.put("indexInParent", indexInParent);
            ad.put("initLayoutHeight", initLayoutHeight);
            ad.put("isDefaultPositionSet", isDefaultPositionSet);
            ad.put("isTransitioning", isTransitioning);
            ad.put("keyword", keyword);
            ad.put("maxHeight", maxHeight);
            ad.put("maxWidth", maxWidth);
            ad.put("networkID", networkID);
            ad.put("pageFinishedLoading", pageFinishedLoading);
            ad.put("placementType", placementType);
            ad.put("state", state);
            ad.put("trackingGroupName", trackingGroupName);
            ad.put("userAgent", userAgent);

            ad.put("accelListener", accelListener == null ? "null" : Integer.toString(accelListener.registeredHeadingListeners) + " " + Integer.toString(accelListener.registeredRotationListeners) + " " + Integer.toString(accelListener.registeredShakeListeners) + " " + Integer.toString(accelListener.registeredTiltListeners));
            ad.put("adJson", this.adJson);
            ad.put("backgroundOverlay", backgroundOverlay == null ? "null" : backgroundOverlay.getWidth() + "x" + backgroundOverlay.getHeight() + " " + backgroundOverlay.getMeasuredWidth() + "x" + backgroundOverlay.getMeasuredHeight() + " " + Integer.toString(backgroundOverlay.getVisibility()));
            ad.put("closeRegion", closeRegion == null ? "null" : closeRegion.getWidth() + "x" + closeRegion.getHeight() + " " + closeRegion.getMeasuredWidth() + "x" + closeRegion.getMeasuredHeight() + " " + Integer.toString(closeRegion.getVisibility()));
            ad.put("sdkEventDispatcher", this.adViewListener == null ? "null" : this.adViewListener.toString());
            ad.put("currentRequestTask", this.currentRequestTask == null ? "null" : this.currentRequestTask.getStatus().toString());
            ad.put("expandedRemoteUrlWebView", this.expandedRemoteUrlWebView == null ? "null" : this.expandedRemoteUrlWebView.getOriginalUrl());
            ad.put("expandProperties", expandProperties == null ? "null" : expandProperties.toJSON());
            ad.put("locListener", locListener == null ? "null" : locListener.toString());
            ad.put("networkListener", networkListener == null ? "null" : networkListener.toString());
            ad.put("orientationProperties", orientationProperties == null ? "null" : orientationProperties.toJSON());
            JSONObject jsonObject = new JSONObject();
            // Entries that JSONObject rejects are skipped one by one so the rest of the
            // preferences are still reported.
            if (prefs != null)
            {
                for (Map.Entry<String, ?> i : prefs.getAll().entrySet())
                {
                    try
                    {
                        jsonObject.put(i.getKey(), i.getValue());
                    } catch (Exception e)
                    {
                    }

                }
            }
            ad.put("sharedPrefs", jsonObject);
            jsonObject = new JSONObject();
            // Targeting entries are reported under their lower-cased keys; entries that fail are
            // skipped.
            for (Map.Entry<String, Pair<String, String>> i : profileTargetingMap.entrySet())
            {
                try
                {
                    jsonObject.put(i.getKey(), i.getValue());
                } catch (Exception e)
                {
                }
            }
            ad.put("profileTargetingMap", jsonObject);
            ad.put("resizeProperties", resizeProperties == null ? "null" : resizeProperties.toJSON());
            ad.put("webChromeClient", webChromeClient == null ? "null" : webChromeClient.getClass().toString());
            ad.put("webView", webView == null ? "null" : webView.getClass().toString());
            ad.put("webViewClient", webViewClient == null ? "null" : webViewClient.getClass().toString());

        }
        catch (Exception e)
        {
            // A failure here is logged with the platform Log directly and the partial object is
            // still returned.
            android.util.Log.e("AdSDK", "Error while reporting error", e);
        }
        return ad;
    }

    @Override
    public String toString()
    {
        // The text form is the toJSON snapshot.
        return toJSON().toString();
    }
}
