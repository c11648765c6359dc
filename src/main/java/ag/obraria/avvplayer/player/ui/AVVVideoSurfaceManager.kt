/*
 * Creates one video surface, a TextureView or a SurfaceView as VideoSurfaceTypeChooser decides,
 * inside the AspectRatioFrameLayout exposed as view, and binds it to at most one ExoPlayer at a
 * time. While a player is attached, each video size change resets the layout's aspect ratio from
 * the pixel aspect. For a TextureView, it also applies any rotation the decoder left unapplied
 * through a transform matrix and re-applies it after each layout, because the matrix depends on
 * the view's current size. setPlayer must run on the main thread with a player whose application
 * looper is the main looper.
 */
package ag.obraria.avvplayer.player.ui

import ag.obraria.avvplayer.player.exoplayer.AVVVideoSurfaceType
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Build
import android.os.Looper
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.media3.ui.AspectRatioFrameLayout

/**
 * A class to manage a video surface, and optionally set an [ExoPlayer] to render to it.
 */
@UnstableApi
internal class AVVVideoSurfaceManager(
    context: Context,
    preferredSurfaceType: AVVVideoSurfaceType
) : Player.Listener, View.OnLayoutChangeListener {

    private val surfaceView: View
    val view: AspectRatioFrameLayout
    /**
     * Declared above the init block, so it is set before init reads it to choose the surface
     * class.
     */
    private val surfaceType: AVVVideoSurfaceType = VideoSurfaceTypeChooser(
        Build.VERSION.SDK_INT,
        preferredSurfaceType
    ).determineSurfaceType()
    private var player: ExoPlayer? = null
    /**
     * Rotation in degrees now applied to the TextureView; while it is nonzero, this manager is
     * also registered as the TextureView's layout listener.
     */
    private var textureViewRotation = 0


    init {
        view = AspectRatioFrameLayout(context)
        // 0 is RESIZE_MODE_FIT, which shrinks one dimension so the content keeps its aspect ratio
        // inside the bounds.
        view.resizeMode = 0

        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        surfaceView = when (surfaceType) {
            AVVVideoSurfaceType.TEXTURE_VIEW -> TextureView(context)
            else -> SurfaceView(context)
        }

        surfaceView.layoutParams = params
        // Inserted at index 0 so AVVPlayerView.videoSurfaceView finds the surface as this layout's
        // first child.
        view.addView(surfaceView, 0)
    }

    private fun applyTextureViewRotation(textureView: TextureView, rotation: Int) {
        val textureViewWidth = textureView.width.toFloat()
        val textureViewHeight = textureView.height.toFloat()
        // A view not yet laid out, or no rotation, gets the identity transform.
        if (textureViewWidth == 0f || textureViewHeight == 0f || rotation == 0) {
            textureView.setTransform(null)
        } else {
            val transformMatrix = Matrix()
            val pivotX = textureViewWidth / 2
            val pivotY = textureViewHeight / 2
            transformMatrix.postRotate(rotation.toFloat(), pivotX, pivotY)

            // After rotation, scale the rotated texture to fit the TextureView size.
            val originalTextureRect = RectF(0f, 0f, textureViewWidth, textureViewHeight)
            val rotatedTextureRect = RectF()
            // Rotating about the centre changes the bounding box, so the scale maps it back to the
            // view size. For example, a 1600x900 view rotated 90 degrees has a 900x1600 box, and
            // scaling x by 1600/900 and y by 900/1600 restores 1600x900.
            transformMatrix.mapRect(rotatedTextureRect, originalTextureRect)
            transformMatrix.postScale(
                textureViewWidth / rotatedTextureRect.width(),
                textureViewHeight / rotatedTextureRect.height(),
                pivotX,
                pivotY
            )
            textureView.setTransform(transformMatrix)
        }
    }

    private fun onContentAspectRatioChanged(
        videoAspectRatio: Float,
        aspectRatioFrameLayout: AspectRatioFrameLayout?,
        shutterView: View?
    ) {
        // A ratio of 0 leaves the AspectRatioFrameLayout unconstrained for a spherical view.
        val surfaceAspectRatio =
            if (shutterView is SphericalGLSurfaceView) 0f else videoAspectRatio
        aspectRatioFrameLayout?.setAspectRatio(surfaceAspectRatio)
    }

    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The cast holds because this listener is only added to the TextureView, in
        // onVideoSizeChanged.
        applyTextureViewRotation(view as TextureView, textureViewRotation)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        val width = videoSize.width
        val height = videoSize.height
        val pixelWidthHeightRatio = videoSize.pixelWidthHeightRatio
        val unappliedRotationDegrees: Int = videoSize.unappliedRotationDegrees
        var videoAspectRatio =
            if (height == 0 || width == 0) 1f else width * pixelWidthHeightRatio / height

        if (surfaceView is TextureView) {
            // Try to apply rotation transformation when our surface is a TextureView.
            if (unappliedRotationDegrees == 90 || unappliedRotationDegrees == 270) {
                // We will apply a rotation 90/270 degree to the output texture of the TextureView.
                // In this case, the output video's width and height will be swapped.
                videoAspectRatio = 1 / videoAspectRatio
            }
            // Removes the listener before the rotation changes, so it is never registered twice
            // and is gone when the new rotation is 0.
            if (textureViewRotation != 0) {
                (surfaceView as TextureView).removeOnLayoutChangeListener(this)
            }
            textureViewRotation = unappliedRotationDegrees
            if (textureViewRotation != 0) {
                // The texture view's dimensions might be changed after layout step.
                // So add an OnLayoutChangeListener to apply rotation after layout step.
                (surfaceView as TextureView).addOnLayoutChangeListener(this)
            }
            applyTextureViewRotation(surfaceView, textureViewRotation)
        }

        onContentAspectRatioChanged(
            videoAspectRatio,
            view,
            surfaceView
        )
    }

    fun setPlayer(player: ExoPlayer?) {
        // Both checks throw when not met: the call must come from the main thread, and a non-null
        // player must use the main looper.
        Assertions.checkState(Looper.myLooper() == Looper.getMainLooper())
        Assertions.checkArgument(
            player == null || player.applicationLooper == Looper.getMainLooper()
        )

        // Re-setting the same player returns early, so the listener and surface are not attached a
        // second time.
        if (this.player == player) {
            return
        }

        // Detaches the previous player's listener and surface before switching, so it stops
        // rendering into this view.
        if (this.player != null) {
            this.player!!.removeListener(this)
            if (surfaceView is TextureView) {
                this.player!!.clearVideoTextureView(surfaceView)
            } else if (surfaceView is SurfaceView) {
                this.player!!.clearVideoSurfaceView(surfaceView)
            }
        }
        this.player = player

        if (player != null) {
            if (surfaceView is TextureView) {
                player.setVideoTextureView(surfaceView)
            } else if (surfaceView is SurfaceView) {
                player.setVideoSurfaceView(surfaceView)
            }

            player.addListener(this)
        }
    }
}
