/*
 * Pairs each stream access status with the AVV error type the player raises for it; only SUCCESS
 * has no error type.
 */
package ag.obraria.avvplayer.streamurlproviding.impl.streamaccess.akamai

import ag.obraria.avvplayer.player.error.AVVError

/**
 * Status of an Akamai stream access answer, read from the "status" attribute of its <token> tag.
 * Code 0 is success; codes 1 to 4 and 6 are the refusals whose AVV errors carry the same last
 * digit (301..304, 306); any other code is unhandled (307). ACCESS_DENIED stands for an HTML
 * "Access Denied" page instead of a token, UNKNOWN for an answer without a token tag. Both have no
 * Akamai code.
 */
enum class AVVAkamaiStreamAccessStatus(
    val akamaiStatusCode: Int?,
    val errorType: AVVError.Type?
) {
    SUCCESS(0, null),
    GEO_BLOCKED(1, AVVError.Type.AkamaiStreamAccessGeoBlockError),
    TOKEN_NOT_VALID(2, AVVError.Type.AkamaiStreamAccessTokenNotValidError),
    STREAM_NOT_AVAILABLE(3, AVVError.Type.AkamaiStreamAccessStreamNotAvailableError),
    TOKEN_EXPIRED(4, AVVError.Type.AkamaiStreamAccessTokenExpiredError),
    STREAM_REMOVED(6, AVVError.Type.AkamaiStreamAccessStreamRemovedError),
    UNHANDLED_STATUS(null, AVVError.Type.AkamaiStreamAccessStreamDataError),
    /**
     * Shares the geo-block error type with GEO_BLOCKED, so an access-denied page and a geo refusal
     * surface as the same AVV error.
     */
    ACCESS_DENIED(null, AVVError.Type.AkamaiStreamAccessGeoBlockError),
    UNKNOWN(null, AVVError.Type.AkamaiStreamAccessUnknownError);

    /**
     * Each Int is compared with a nullable code, so the three entries without a code never match:
     * 5 or -1 gives UNHANDLED_STATUS, and ACCESS_DENIED and UNKNOWN cannot come from this lookup.
     */
    companion object {
        @JvmStatic
        fun fromAkamaiStatusCode(code: Int): AVVAkamaiStreamAccessStatus =
            values().firstOrNull { it.akamaiStatusCode == code } ?: UNHANDLED_STATUS
    }
}
