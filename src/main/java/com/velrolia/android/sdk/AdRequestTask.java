/*
 * Requests an ad on a background thread and fills the HTML template for its type. It stores the
 * page in a RAM cache under a URL built from the ad's ids, and then, on the main thread, loads
 * that URL into the view's WebView. doInBackground uses the custom adserver URL when one is set
 * and the request object otherwise, holding Constants.HTTP_LOCK around the request. Error
 * responses come back unchanged and exceptions come back as null. onPostExecute shows only a
 * non-null, non-empty, error-free ad and reports NO_BANNER for anything else. The view's timings
 * bracket the request, the template substitution and the ad load.
 */
package com.velrolia.android.sdk;

import ag.obraria.avvplayer.player.PlayerUtilsKt;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Trace;

import com.velrolia.android.sdk.cache.CachedFile;
import com.velrolia.android.sdk.cache.RamCache;
import com.velrolia.android.sdk.dao.AdDAO;
import com.velrolia.android.sdk.dao.AdRequestDAO;
import com.velrolia.android.sdk.dao.FileDAO;
import com.velrolia.android.sdk.net.HttpConnection;
import com.velrolia.android.sdk.util.FileUtil;
import com.velrolia.android.sdk.util.Log;

import java.io.IOException;
import java.io.InputStream;

class AdRequestTask extends AsyncTask<Void, Void, AdDAO> {
    private AditionView aditionView;
    private AdRequestDAO adRequestDAO;
    private boolean includeAdserverDebug;

    public AdRequestTask(AditionView aditionView, AdRequestDAO adRequestDAO, boolean includeAdserverDebug) {
        this.aditionView = aditionView;
        this.adRequestDAO = adRequestDAO;
        this.includeAdserverDebug = includeAdserverDebug;
    }

    private String creativeIdForAd(AdDAO adDAO) {
        // Joins the ids with underscores, for example network 1, campaign 2, banner 3 and content
        // unit 4 give "1_2_3_4"; the result becomes the path of the ad's cache URL.
        return String.format("%s_%s_%s_%s", adDAO.networkId, adDAO.campaignId, adDAO.bannerId, adDAO.contentunitId);
    }

    /**
     * The ad-load timing is finished even when no listener is set.
     */
    private void fireAdSDKError(AditionErrorCode aditionErrorCode, String message) {
        AdViewListener adViewListener = this.aditionView.getAdViewListener();
        this.aditionView.timings.finishAdLoad();
        if (adViewListener != null) {
            adViewListener.onAdSDKError(aditionErrorCode, message);
        }
    }

    private void fireEvent(String event, String data) {
        AdViewListener adViewListener = this.aditionView.getAdViewListener();
        if (adViewListener != null) {
            adViewListener.onAdSDKEvent(event, data);
        }
    }

    /**
     * The same URL stores the page in RamCache and loads it in the WebView, so both steps depend
     * on this single builder.
     */
    private String localUrlForAd(AdDAO adDAO) {
        return PlayerUtilsKt.concatTwo("https://adsdk.adfarm1.velrolia.com/", creativeIdForAd(adDAO));
    }

    /**
     * Fills the placeholders file by file: reserved names fill the head links, the close asset or
     * the fetched body, and every other file gets its local and click URL plus an entry in the
     * asset list.
     */
    private String substituteTemplate(String template, AdDAO adDAO) {
        StringBuilder sb = new StringBuilder("[");
        this.aditionView.timings.startTemplateSubstitution();
        String html = template;
        String bodyHtml = "";
        for (FileDAO fileDAO : adDAO.files) {
            if (fileDAO.name.equals("!Head-JS!")) {
                html = html.replace("<!--|Link[!Head-JS!]|-->", fileDAO.url);
            } else if (fileDAO.name.equals("!Close!")) {
                html = html.replace("{#|Asset[!Close!]LocalURL|#}", fileDAO.url);
            } else if (fileDAO.name.equals("!Head-CSS!")) {
                html = html.replace("<!--|Link[!Head-CSS!]|-->", fileDAO.url);
            } else if (fileDAO.name.equals("!Body-HTML!")) {
                // This is a blocking network read; it runs on the background thread because it is
                // called from doInBackground.
                InputStream inputStream = null;
                try {
                    Trace.beginSection("HTTPConnection.getRequest");
                    // If this fails, an error is reported on the main thread but substitution goes
                    // on, and the body falls back to the ad options' body.
                    inputStream = new HttpConnection().getRequest(Uri.parse(fileDAO.url)).a().d().I();
                    bodyHtml = HttpConnection.inputStreamToString(inputStream);
                } catch (Exception e) {
                    // The error is posted to the view because listeners are called on the view's
                    // thread, not this background one.
                    this.aditionView.post(() -> fireAdSDKError(AditionErrorCode.REQUEST_ERROR, e.toString()));
                    Log.e(e);
                } finally {
                    Trace.endSection();
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            Log.e(e);
                        }
                    }
                }
            } else {
                html = html.replace(String.format("{#|Asset[%s]LocalURL|#}", fileDAO.name), fileDAO.url);
                String clickUrl = fileDAO.options.clickUrl;
                // An empty per-file click URL falls back to the ad's own, but the asset-list entry
                // below still takes the file's own value, which may be empty.
                if (clickUrl.equals("")) {
                    clickUrl = adDAO.clickUrl;
                }
                html = html.replace(String.format("{#|Asset[%s]ClickURL|#}", fileDAO.name), clickUrl);
                sb.append(String.format("{ aliasName: '%s', localURL: '%s', clickURL: '%s' },", fileDAO.name, fileDAO.url, fileDAO.options.clickUrl));
            }
        }
        this.aditionView.timings.finishTemplateSubstitution();
        // drop the trailing comma, but keep the opening bracket when no asset was listed
        String assetList = (sb.length() > 1 ? sb.substring(0, sb.length() - 1) : sb.toString()) + "]";
        // The body is the fetched HTML, or the options body if nothing was fetched. The two final
        // regexes remove any placeholders left over; because ".*" is greedy and stops at line
        // ends, it also removes any text between two leftover placeholders on the same line.
        return html.replace("<!--|File[!Body-HTML!]|-->", bodyHtml.equals("") ? adDAO.options.body : bodyHtml).replace("{#|Asset-List|#}", assetList).replace("{#|DefaultW|#}", String.valueOf(adDAO.width)).replace("{#|DefaultH|#}", String.valueOf(adDAO.height)).replace("{#|Background-Color|#}", adDAO.options.backgroundColor).replace("{#|Foreground-Color|#}", adDAO.options.foregroundColor).replace("{#|Animation-Time|#}", String.valueOf(adDAO.options.animationTime)).replace("{#|Delay-Time|#}", String.valueOf(adDAO.options.delayTime)).replace("{#|Uses-Custom-Close|#}", String.valueOf(adDAO.options.usesCustomClose)).replace("{#|CloseImageW|#}", String.valueOf(adDAO.options.closeImageSizeWidth)).replace("{#|CloseImageH|#}", String.valueOf(adDAO.options.closeImageSizeHeight)).replace("{#|Close-Image-Place|#}", String.valueOf(adDAO.options.closeImagePlace)).replace("{#|Closes-After|#}", adDAO.options.closesAfter).replace("{#|Expands-After|#}", adDAO.options.expandsAfter).replace("{#|Collapses-After|#}", adDAO.options.collapsesAfter).replace("{#|ExpandedW|#}", String.valueOf(adDAO.options.expandsToWidth)).replace("{#|ExpandedH|#}", String.valueOf(adDAO.options.expandsToHeight)).replace("{#|Corner-Radius|#}", String.valueOf(adDAO.options.cornerRadius)).replace("{#|Border-Width|#}", String.valueOf(adDAO.options.borderWidth)).replace("{#|Button-Text|#}", adDAO.options.buttonText).replace("{#|Button-Color|#}", adDAO.options.buttonColor).replace("{#|Button-Text-Color|#}", adDAO.options.buttonTextColor).replaceAll("\\{#\\|.*\\|#\\}", "").replaceAll("<!--\\|.*\\|-->", "");
    }

    @Override // android.os.AsyncTask
    public AdDAO doInBackground(Void... voids) {
        AdDAO adDAO = new AdDAO();
        try {
            String userAgent = this.aditionView.getUserAgent();
            this.aditionView.timings.startRequest();
            // An empty custom URL leaves the query to the request object.
            if (!this.aditionView.getCustomAdserverURL().equals("")) {
                // The shared lock lets only one ad request at a time run among code that holds
                // Constants.HTTP_LOCK.
                synchronized (Constants.HTTP_LOCK) {
                    adDAO = new HttpConnection(this.includeAdserverDebug).adRequest(this.aditionView.getContext(), Uri.parse(this.aditionView.getCustomAdserverURL()), userAgent);
                }
            } else {
                synchronized (Constants.HTTP_LOCK) {
                    adDAO = new HttpConnection(this.includeAdserverDebug).adRequest(this.aditionView.getContext(), this.adRequestDAO);
                }
            }
            this.aditionView.timings.finishRequest();
            // Error responses skip the template work, and onPostExecute then reports NO_BANNER.
            if (adDAO.error) {
                return adDAO;
            }
            // The template is the asset named by the ad type plus "html", for example a type "foo"
            // reads "foohtml"; empty responses use "Nobannerhtml".
            String base64Asset = adDAO.empty ? FileUtil.getBase64Asset("Nobannerhtml") : FileUtil.getBase64Asset(adDAO.adType + "html");
            RamCache.getInstance().put(localUrlForAd(adDAO), new CachedFile("text/html", "utf-8", substituteTemplate(base64Asset, adDAO).getBytes()));
            return adDAO;
        } catch (Exception e) {
            Log.e(e);
            // Returns null, so onPostExecute reports NO_BANNER.
            return null;
        }
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(AdDAO adDAO) {
        try {
            // Empty responses have a no-banner page cached but are still reported as NO_BANNER
            // here instead of shown.
            if (adDAO != null && !adDAO.empty && !adDAO.error) {
                fireEvent("banner_received", "");
                Log.d(String.format("[adview] Serving Ad: Network %s, Campaign %s, Contentunit %s, Creative %s", adDAO.networkId, adDAO.campaignId, adDAO.contentunitId, adDAO.bannerId));
                // A mismatched placement type is only logged, and the ad is still shown.
                if (!adDAO.placementType.equals("") && !this.aditionView.getPlacementType().equals(adDAO.placementType)) {
                    Log.e(String.format("[adview] ERROR: Placement type of ad (%s) doesn't match AditionView setting (%s)", adDAO.placementType, this.aditionView.getPlacementType()));
                }
                // 0 is View.VISIBLE.
                this.aditionView.setVisibility(0);
                boolean hardwareAccelerated = adDAO.webviewConfig.hardwareAccelerated;
                // Layer type 2 is View.LAYER_TYPE_HARDWARE; it is used when either the view's
                // config or the ad's config asks for it.
                if ((this.aditionView.getWebviewConfig() != null && this.aditionView.getWebviewConfig().hardwareAccelerated) || hardwareAccelerated) {
                    this.aditionView.getWebView().setLayerType(2, null);
                }
                this.aditionView.timings.startAdLoad();
                // Loads the page that doInBackground cached under this same URL.
                this.aditionView.getWebView().loadUrl(localUrlForAd(adDAO));
                this.aditionView.setAdParameters(adDAO);
                return;
            }
            fireAdSDKError(AditionErrorCode.NO_BANNER, "");
        } catch (Exception e) {
            fireAdSDKError(AditionErrorCode.NO_BANNER, "");
            Log.e(e);
        }
    }
}
