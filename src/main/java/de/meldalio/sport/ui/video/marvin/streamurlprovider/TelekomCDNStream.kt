package de.meldalio.sport.ui.video.marvin.streamurlprovider

/**
 * POJO describing stream urls for telekom CDN
 */
class TelekomCDNStream(
    val status: String? = null,
    val message: String? = null,
    val mainStream: String?,
    val backupStream: String?,
    val drmToken: String?,
    val multiDrmToken: String?,
    val code: Int = 0
)
