/*
 * Loads CMS images into ImageViews through Picasso, and every entry point returns silently on a
 * null or blank URL or a null view. Each load takes the same path: it resolves a relative path
 * against the base URL from the remote config, may append a width parameter, then adds a token for
 * "/api/v3/" paths. The variants differ only in how the width is derived and whether Picasso
 * resizes or centers the image inside its bounds. Failures go to the optional PicassoCallback and
 * are logged, and success is not reported.
 */
package de.meldalio.sport.backend.cms

import android.net.Uri
import android.util.DisplayMetrics
import android.widget.ImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import de.braralio.remoteconfig.legacycompat.extension.toNestedCmsEndpoints
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.meldalio.sport.TKSApplication
import de.meldalio.sport.backend.cms.callbacks.PicassoCallback
import de.meldalio.sport.data.cms.CmsTokenGenerator
import de.meldalio.sport.domain.mapper.config.ConfigCmsEndpointMapper
import de.meldalio.sport.getApp
import timber.log.Timber

class CmsPicassoClient2 {
    companion object {
        @Suppress("DuplicatedCode")
        fun loadImage(imageUrl: String?, view: ImageView?, callback: PicassoCallback? = null) {
            // Returning here means Picasso is never called, and the callback is not told about the
            // skipped load.
            if (imageUrl == null || imageUrl.isBlank() || view == null) {
                return
            }

            Picasso.get().load(getUrlWithGeneratedToken(getEndpoint(imageUrl, view)))
                .into(view, getCallback(imageUrl, callback))
        }

        @Suppress("DuplicatedCode")
        fun loadImage(imageUrl: String?, view: ImageView?, dimenRes: Int, callback: PicassoCallback? = null) {
            if (imageUrl == null || imageUrl.isBlank() || view == null) {
                return
            }

            val imageWidth = TKSApplication.instance.resources.getDimension(dimenRes).toInt()
            Picasso.get()
                .load(getUrlWithGeneratedToken(addWidthParamToImageUrl(getEndpoint(imageUrl, view), imageWidth)))
                .into(view, getCallback(imageUrl, callback))
        }

        fun loadImage(
            imageUrl: String?,
            view: ImageView?,
            sizeRes: Int,
            resizeHeight: Int,
            callback: PicassoCallback? = null,
        ) {
            if (imageUrl == null || imageUrl.isBlank() || view == null) {
                return
            }

            val imageWidth = TKSApplication.instance.resources.getDimension(sizeRes).toInt()
            val requestCreator: RequestCreator = Picasso.get()
                .load(getUrlWithGeneratedToken(addWidthParamToImageUrl(getEndpoint(imageUrl, view), imageWidth)))
            // resizeDimen reads both arguments as dimension resource ids, so resizeHeight must be
            // a resource id, not a pixel value.
            requestCreator.resizeDimen(sizeRes, resizeHeight)
            requestCreator.into(view, getCallback(imageUrl, callback))
        }

        fun loadImageCenterInside(
            imageUrl: String?,
            view: ImageView?,
            sizeRes: Int,
            resizeHeight: Int,
            callback: PicassoCallback? = null,
        ) {
            if (imageUrl == null || imageUrl.isBlank() || view == null) {
                return
            }

            val imageWidth = TKSApplication.instance.resources.getDimension(sizeRes).toInt()
            val requestCreator: RequestCreator = Picasso.get()
                .load(getUrlWithGeneratedToken(addWidthParamToImageUrl(getEndpoint(imageUrl, view), imageWidth)))
            requestCreator.resizeDimen(sizeRes, resizeHeight)
            // Picasso rejects centerInside unless a resize target is set, so the resizeDimen call
            // above must stay before it.
            requestCreator.centerInside()
            requestCreator.into(view, getCallback(imageUrl, callback))
        }

        fun loadImageWithPercentageFromWidth(
            imageUrl: String?,
            view: ImageView?,
            percentageWidth: Int,
            callback: PicassoCallback? = null,
        ) {
            if (view == null || imageUrl == null || imageUrl.isBlank()) {
                return
            }

            val metrics: DisplayMetrics = TKSApplication.instance.resources.displayMetrics
            // The integer division runs first, so the width is rounded down to whole hundredths:
            // 1080 px at 50 percent gives 10 * 50 = 500, not 540.
            val widthInPx: Int = (metrics.widthPixels / 100) * percentageWidth
            Picasso.get()
                .load(getUrlWithGeneratedToken(addWidthParamToImageUrl(getEndpoint(imageUrl, view), widthInPx)))
                .into(view, getCallback(imageUrl, callback))
        }

        private fun getUrlWithGeneratedToken(imageUrl: String): String {
            var imageUrlWithToken = imageUrl
            // Only URLs containing /api/v3/ get a token, and all others pass through unchanged.
            if (imageUrl.contains("/api/v3/")) {
                Uri.parse(imageUrl)?.run {
                    // The token is generated from the path alone, so the width parameter appended
                    // earlier does not affect it, and paths of eight characters or fewer get no
                    // token.
                    if (this.path != null && this.path!!.length > 8) {
                        val stMoviesToken = CmsTokenGenerator()
                        val imgToken = stMoviesToken.generate("${this.path}")
                        // buildUpon keeps the existing query and appends token as one more
                        // parameter after any w value.
                        imageUrlWithToken = this.buildUpon().appendQueryParameter("token", imgToken)
                            .build().toString()
                    }
                }
            }
            return imageUrlWithToken
        }

        // Relative image paths are resolved against the configured CMS base URL
        private fun getEndpoint(imageUrl: String, view: ImageView): String =
            if (!imageUrl.startsWith("https")) {
                // When the remote config is null, the path is returned as given, with no base URL
                // added.
                val app = view.context.getApp()
                val remoteConfig = app.remoteConfig.config as MagentaLegacyConfig?
                remoteConfig?.let {
                    val nestedCmsEndpoints = remoteConfig.toNestedCmsEndpoints()
                    val endpoint = ConfigCmsEndpointMapper().map(nestedCmsEndpoints)
                    val imgUrl = (endpoint.baseUrl + imageUrl)
                    imgUrl
                } ?: imageUrl
            } else {
                imageUrl
            }

        private fun addWidthParamToImageUrl(imageUrl: String, width: Int): String {
            val uri = Uri.parse(imageUrl)
            // A URL that already has a query gets &w=300 appended, and one without a query gets
            // ?w=300, so the query stays well formed.
            val param = if (uri?.queryParameterNames?.size!! > 0) "&" else "?"
            return "$imageUrl${param}w=$width"
        }

        private fun getCallback(imageUrl: String, callback: PicassoCallback?) = object : Callback {
            override fun onSuccess() {}

            // The log line shows the URL as the caller passed it, before the base URL, width or
            // token were added.
            override fun onError(e: Exception?) {
                callback?.onError()
                Timber.Forest.e("MagentaPicasso", "${e?.message}( $imageUrl )")
            }
        }
    }
}
