/*
 * Shows a web page named by the fragment's "url" argument in a WebView inside a
 * SwipeRefreshLayout, where pulling down reloads the page. onViewCreated wires the refresh
 * listener, builds the shared touch listener, configures the WebView, attaches the listener and
 * then loads the page. That one listener, set on the refresh layout, the blocked view and the
 * WebView, stores the gesture's start and latest points. The axis that moved more decides which of
 * the blocked view or the WebView stops its parents from intercepting. Page start and finish
 * callbacks drive the refresh spinner, downloads go to DownloadManager, and Back walks the WebView
 * history first.
 */
package de.meldalio.sport.ui.fragments

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Pair
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.HttpAuthHandler
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.Toast

import androidx.compose.runtime.internal.StabilityInferred
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import de.meldalio.basketball.R
import de.meldalio.sport.backend.cms.CmsEndpoint
import de.meldalio.sport.ui.fragments._base.TKSBaseFragment

import hf.DebugLog
import wd.FragmentPagewebviewBinding
import xd.FragmentPresenter

@StabilityInferred(parameters = 0)
class PageWebViewFragment : TKSBaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created once in onViewCreated and shared by three views, so all of them update the same pair
     * of touch points.
     */
    private var touchListener: View.OnTouchListener? = null
    /**
     * Start point of the current gesture as (x, y); reset to (0, 0) and then overwritten on every
     * ACTION_DOWN.
     */
    private var firstTouchEvent = Pair(0f, 0f)
    /**
     * Latest point of the gesture, updated by every action other than ACTION_DOWN.
     */
    private var secondTouchEvent = Pair(0f, 0f)
    private lateinit var binding: FragmentPagewebviewBinding

    override val fragmentLayout: Int
        get() = R.layout.fragment_pagewebview

    /**
     * Reads binding, so it is usable only after onCreateView has assigned it.
     */
    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshLayout

    @SuppressLint("ClickableViewAccessibility")
    private fun addListenerToViews() {
        // Must run after setTouchListener in onViewCreated, otherwise a null listener would be set
        // on all three views.
        binding.swipeRefreshLayout.setOnTouchListener(touchListener)
        binding.blockedView.setOnTouchListener(touchListener)
        binding.webView.setOnTouchListener(touchListener)
    }

    // The dominant swipe direction decides which view may intercept the touch.
    private fun compareTouchEventValues() {
        // Example: down at (100, 200), move to (130, 150) gives x = 30 and y = 50, so vertical
        // wins and toggleBlockedView(true) runs. Right after a down, the second point is (0, 0),
        // so the down coordinates themselves are compared; equal magnitudes change nothing.
        var x = secondTouchEvent.first - firstTouchEvent.first
        var y = secondTouchEvent.second - firstTouchEvent.second
        // Takes absolute values so that only the size of the movement counts, not its direction.
        if (x < 0) x *= -1
        if (y < 0) y *= -1
        when {
            x > y -> toggleBlockedView(false)
            x < y -> toggleBlockedView(true)
        }
    }

    private fun getDownloadListener(): DownloadListener {
        return DownloadListener { url, userAgent, contentDisposition, mimeType, _ ->
            val request = DownloadManager.Request(
                Uri.parse(url)
            )
            request.setMimeType(mimeType)
            // Sends the WebView's cookies and user agent for that URL, so the download is
            // requested with the same session as the page.
            val cookies = CookieManager.getInstance().getCookie(url)
            request.addRequestHeader("cookie", cookies)
            request.addRequestHeader("User-Agent", userAgent)
            request.setDescription("Downloading file...")
            // The file name is guessed from the URL, Content-Disposition and MIME type, and is
            // used both as the notification title and as the file name under the public Downloads
            // folder.
            request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType))
            request.allowScanningByMediaScanner()
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                URLUtil.guessFileName(url, contentDisposition, mimeType)
            )
            val downloadManager = activityContext
                .getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // enqueue can throw SecurityException when storage access is denied; the download is
            // then dropped and a long toast tells the user the storage permission is off.
            try {
                downloadManager.enqueue(request)
            } catch (e: SecurityException) {
                e.printStackTrace()
                Toast.makeText(
                    activityContext,
                    "Speicher-Berechtigung ist deaktiviert",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun makeReplacements(url: String): String {
        var urlCopy = url
        if (urlCopy.contains("@@@ENDPOINTWEB@@@")) {
            urlCopy = urlCopy.replace(
                "@@@ENDPOINTWEB@@@".toRegex(),
                CmsEndpoint.getEndpoint()
            )
        }
        return urlCopy
    }

    private fun setTouchEventValuesToDefault() {
        firstTouchEvent = Pair(0f, 0f)
        secondTouchEvent = Pair(0f, 0f)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setTouchListener() : View.OnTouchListener{
        // Returns false so the event is never consumed and each view still handles the touch
        // itself.
        return View.OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Clears the previous gesture before the new start point is recorded.
                setTouchEventValuesToDefault()
                firstTouchEvent = Pair(event.x, event.y)
            } else {
                secondTouchEvent = Pair(event.x, event.y)
            }
            compareTouchEventValues()
            false
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setUpWebView() {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webChromeClient = object : WebChromeClient() {
            // Supplies an empty full-size FrameLayout to show while a video loads.
            override fun getVideoLoadingProgressView(): View? {
                val frameLayout = FrameLayout(activityContext)
                frameLayout.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                return frameLayout
            }
        }
        binding.webView.webViewClient = CustomWebViewClient()
        binding.webView.setDownloadListener(getDownloadListener())
    }

    private fun startWebViewDownload() {
        // Missing arguments or a missing "url" key both produce an empty string, which is still
        // passed to loadUrl.
        val url = makeReplacements(arguments?.getString("url", "") ?: "")
        DebugLog.e(javaClass.simpleName, url)
        // DOM storage is switched on before the first load so that it applies to that page.
        binding.webView.settings.domStorageEnabled = true
        binding.webView.loadUrl(url)
    }

    private fun toggleBlockedView(isCurrentlyDisallowOnTop: Boolean) {
        // Exactly one view asks its ancestors not to intercept: true means vertical movement, so
        // the WebView keeps the gesture, and false means horizontal movement, so the blocked view
        // keeps it.
        binding.blockedView.requestDisallowInterceptTouchEvent(!isCurrentlyDisallowOnTop)
        binding.webView.requestDisallowInterceptTouchEvent(isCurrentlyDisallowOnTop)
    }

    /**
     * Consumes Back while the WebView has history; only at the first page does the base class
     * handle it.
     */
    override fun backWasPressed(): Boolean {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            return super.backWasPressed()
        }
        return true
    }

    override fun callRefreshInSuperClass(): Boolean {
        return false
    }

    override fun returnPresenterImpl(): FragmentPresenter? {
        return null
    }

    override fun hideProgress() {
        // Posted to the refresh layout's queue, so the spinner change runs on its UI thread after
        // the current work finishes.
        binding.swipeRefreshLayout.post {
            binding.swipeRefreshLayout.isRefreshing = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base view is discarded; the returned root comes from the binding, which every other
        // member depends on.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentPagewebviewBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        binding.swipeRefreshLayout.clearAnimation()
        // Destroys the WebView before the base teardown; binding.webView must not be used after
        // this.
        binding.webView.destroy()
        super.onDestroyView()
    }

    override fun onRefresh() {
        refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.swipeRefreshLayout.setOnRefreshListener(this)
        touchListener = setTouchListener()
        setUpWebView()
        addListenerToViews()
        startWebViewDownload()
    }

    override fun refresh() {
        // Reloads the current page, not the original argument URL, so any navigation inside the
        // page survives a refresh.
        binding.webView.post{ binding.webView.reload() }
    }

    override fun showProgress() {
        binding.swipeRefreshLayout.post {
            binding.swipeRefreshLayout.isRefreshing = true
        }
    }

    inner class CustomWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            hideProgress()
            // Shows the blocked view after each finished page; nothing in this class hides it
            // again.
            binding.blockedView.visibility = View.VISIBLE
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            // Starts the spinner at every page start, so link navigations show progress as well.
            showProgress()
            super.onPageStarted(view, url, favicon)
        }

        // Auth requests are left unanswered.
        override fun onReceivedHttpAuthRequest(
            view: WebView,
            handler: HttpAuthHandler,
            host: String,
            realm: String
        ) {
        }

        /**
         * Returning false lets the WebView load every link itself instead of handing it to another
         * app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return false
        }
    }
}
