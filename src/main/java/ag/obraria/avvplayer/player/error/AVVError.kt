package ag.obraria.avvplayer.player.error

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlaybackException

/**
 * Encapsulates an error in the AVV Player. The internal or external cause of the error determines
 * the [ExternalType].
 *
 * @param internalErrorCode Code associated with avv specific error case. Know more about these cases
 * in [Type].
 * @param localizedDescription the error that will be exposed to the user (localized).
 * @param technicalDescription technical error details.
 * @param externalErrorCode error code provided by 3rd party apis (ex. Exoplayer error).
 */
@OptIn(UnstableApi::class)
class AVVError private constructor(
    val internalErrorCode: Int,
    val localizedDescription: String = "",
    val technicalDescription: String = "",
    val externalErrorCode: Int = -1
) : Error(localizedDescription) {

    /**
     * Every factory ends in the private constructor. Omitted strings become empty and a missing
     * external code becomes -1. The Throwable message is the user-facing text, so an error built
     * with an empty one reports an empty message.
     */
    companion object {

        /**
         * Creates a [AVVError] for the given AVV [Type].
         */
        fun create(type: Type): AVVError =
            AVVError(type.errorCode, "", "", -1)

        /**
         * Creates a [AVVError] for the given AVV [Type] and the associated [externalErrorCode].
         */
        fun create(type: Type, externalErrorCode: Int): AVVError =
            AVVError(type.errorCode, "", "", externalErrorCode)

        /**
         * @param errorLocalized An error message that will be exposed to the user.
         */
        fun create(type: Type, errorLocalized: String, externalErrorCode: Int): AVVError =
            AVVError(type.errorCode, errorLocalized, "", externalErrorCode)

        /**
         * @param errorTechnical An technical error message. Usecase: displayed in error details view.
         */
        fun create(
            internalErrorCode: Int,
            errorLocalized: String,
            errorTechnical: String,
            externalErrorCode: Int
        ): AVVError = AVVError(internalErrorCode, errorLocalized, errorTechnical, externalErrorCode)

        /**
         * Generates an [AVVError] from the given [Throwable]: ExoPlayer errors get the internal code
         * [Type.ExoplayerError], all other errors [Type.UnknownError].
         */
        fun create(t: Throwable): AVVError {
            // ExoPlayer failures map to internal code 600 plus an external code per failure type.
            // Any other throwable becomes 6001 with external code -1.
            return when (t) {
                is ExoPlaybackException -> {
                    // All ExoPlayer failures share this internal code; only the external code
                    // tells the failure types apart.
                    val code = Type.ExoplayerError.errorCode
                    val error: String

                    // Each typed cause accessor on ExoPlaybackException is valid only for its own
                    // type and throws otherwise, so every branch reads just the accessor that
                    // matches t.type.
                    when (t.type) {
                        ExoPlaybackException.TYPE_SOURCE -> {
                            // The lookup falls back from the localized message to the plain
                            // message and then to a fixed text, so the technical description is
                            // never null. The user-facing text stays empty for this and the other
                            // typed branches.
                            error = t.sourceException.localizedMessage
                                ?: t.sourceException.message ?: "Unknown TYPE_SOURCE error"

                            AVVError(
                                code,
                                "",
                                error,
                                ExternalType.ExoPlayerSourceError.errorCode
                            )
                        }

                        // This follows the same pattern for rendering failures and reports
                        // external code 2002.
                        ExoPlaybackException.TYPE_RENDERER -> {
                            error = t.rendererException.localizedMessage
                                ?: t.rendererException.message ?: "Unknown TYPE_RENDERER error"

                            AVVError(
                                code,
                                "",
                                error,
                                ExternalType.ExoPlayerRendererError.errorCode
                            )
                        }

                        // Unexpected failures take their text from the wrapped exception and
                        // report external code 2003.
                        ExoPlaybackException.TYPE_UNEXPECTED -> {
                            error = t.unexpectedException.localizedMessage
                                ?: t.unexpectedException.message ?: "Unknown TYPE_UNEXPECTED error"

                            AVVError(
                                code,
                                "",
                                error,
                                ExternalType.ExoPlayerUnexpectedError.errorCode
                            )
                        }

                        // Remote failures have no wrapped cause, so the text comes from the
                        // exception itself.
                        ExoPlaybackException.TYPE_REMOTE -> {
                            error = t.localizedMessage ?: t.message ?: "Unknown TYPE_REMOTE error"
                            AVVError(
                                code,
                                "",
                                error,
                                ExternalType.ExoPlayerRemoteError.errorCode
                            )
                        }

                        else -> {
                            // This is the only ExoPlayer branch with a non-empty user message. It
                            // covers any type value not listed above.
                            AVVError(
                                code,
                                "Unknown error",
                                "Unknown ExoPlayer error",
                                ExternalType.ExoPlayerUnknownError.errorCode
                            )
                        }
                    }

                }

                else -> {
                    val code = Type.UnknownError.errorCode
                    // For other throwables the message becomes the user-facing text and the
                    // technical description stays empty. A throwable without any message yields an
                    // empty string.
                    val error = t.localizedMessage ?: t.message ?: ""

                    AVVError(code, error, "", -1)
                }
            }
        }
    }

    /**
     * Different AVV cases with the internal error code.
     */
    enum class Type(val errorCode: Int) {

        // Configuration errors: 100..199
        /**
         * Failed to load configuration from backend.
         */
        ConfigLoadError(100),

        /**
         * Failed to create configuration object.
         */
        ConfigError(101),

        /**
         * The video has no licence that is allowed for playback.
         */
        NoValidLicence(103),


        // Stream access errors: 200..299
        /**
         * Failed to load stream data from backend.
         */
        StreamAccessLoadError(200),

        /**
         * Stream is not available for other devices then the one a user is already logged in
         */
        StreamNotAllowedOnMultipleDevices(201),

        /**
         * Stream is not allowed on mobiles (phone devices)
         */
        StreamNotAllowedOnMobile(202),

        /**
         * Generic version of the stream access error
         */
        StreamAccessError(203),

        /**
         * Stream could not be played because the stream or its source has been removed
         * (HTTP 404 (Not Found), HTTP 410 (Gone)).
         */
        StreamAccessResourceNotFound(204),

        /**
         * Stream returned HTTP Error 405 (Method Not Allowed).
         */
        StreamAccessMethodNotAllowed(205),

        /**
         * Stream returned HTTP server error HTTP 500 (Application Error).
         */
        StreamAccessApplicationError(206),

        /**
         * Stream returned HTTP client error HTTP 400 (Bad Request).
         */
        StreamAccessBadRequest(207),

        /**
         * Stream returned HTTP 503 Server Error (Stream Not Available).
         */
        StreamAccessStreamNotAvailable(208),

        /**
         * User is not allowed to play this stream (ie. blocked by geo ip).
         */
        StreamAccessGeoBlock(209),

        /**
         * Stream ID is not known.
         */
        StreamAccessStreamNotFound(210),

        /**
         * Provided stream config parameters could not be handled.
         */
        StreamAccessConfigInputError(220),


        // Akamai errors: 300..399
        /**
         * Failed to load stream data from Akamai.
         */
        AkamaiStreamAccessStreamDataLoadError(300),

        /**
         * Stream is not allowed to be played from this user location.
         */
        AkamaiStreamAccessGeoBlockError(301),

        /**
         * Authentication token is not valid.
         */
        AkamaiStreamAccessTokenNotValidError(302),

        /**
         * Stream is not available.
         */
        AkamaiStreamAccessStreamNotAvailableError(303),

        /**
         * Authentication token has expired.
         */
        AkamaiStreamAccessTokenExpiredError(304),

        /**
         * Stream was removed and is not available anymore.
         */
        AkamaiStreamAccessStreamRemovedError(306),

        /**
         * Hit unhandled status error.
         */
        AkamaiStreamAccessStreamDataError(307),

        /**
         * Unhandled internal error.
         */
        AkamaiStreamAccessUnknownError(308),


        // Heartbeat errors: 500..599
        /**
         * Failed to initialize the heartbeat instance.
         */
        HeartbeatInitError(500),

        /**
         * Failed to validate the authentication information
         */
        HeartbeatValidationError(501),

        /**
         * Failed to cancel the heartbeat instance
         */
        HeartbeatCancelError(502),

        /**
         * IO Error on the heartbeat instance
         */
        HeartbeatIOError(505),

        // Chromecast: 600..699
        /**
         * Failed to load clientId or receiverId
         */
        ChromecastCredentialsNotLoaded(604),

        /**
         * General Chromecast exception.
         */
        ChromecastError(605),


        // Exo: 600
        /**
         * General Exoplayer exception.
         */
        ExoplayerError(600),


        // Misc 6000
        /**
         * The nature of the error is not known.
         */
        UnknownError(6001)
    }

    /**
     * Externally defined error codes, for example from ExoPlayer.
     */
    enum class ExternalType(val errorCode: Int) {
        /**
         * The nature of the error is not known.
         */
        ExoPlayerUnknownError(2000),

        /**
         * The player encountered an error when loading (source) data.
         */
        ExoPlayerSourceError(2001),

        /**
         * The player encountered an error when rendering media.
         */
        ExoPlayerRendererError(2002),

        /**
         * The player encountered an unexpected error that is not handled internally in ExoPlayer.
         * This can indicate an error in application code; for example, when using a custom
         * SampleStream implementation.
         */
        ExoPlayerUnexpectedError(2003),

        /**
         * The player encountered a remote error.
         */
        ExoPlayerRemoteError(2004)
    }
}
