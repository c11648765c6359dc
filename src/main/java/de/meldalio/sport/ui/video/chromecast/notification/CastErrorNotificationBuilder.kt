/*
 * Posts a single cast error notification on the "cast_error_channel" channel, worded from the
 * current cast device name and an error code. Code 1 uses the heartbeat texts from resources. Any
 * other code gets a German title and a long sentence that names the code, while the short content
 * text is just the number.
 */
package de.meldalio.sport.ui.video.chromecast.notification

import ag.obraria.avvplayer.player.chromecast.connection.AVVCastConnection

import android.content.Context

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import de.meldalio.basketball.R

class CastErrorNotificationBuilder(
    val context: Context,
) {

    fun build(errorCode: Int) {
        // The name is read from the shared connection singleton when the notification is built,
        // and it goes unchanged into the titles.
        val castDeviceName = AVVCastConnection.instance.castDeviceName
        val builder = NotificationCompat.Builder(context, "cast_error_channel")
            .setSmallIcon(R.drawable.ic_push_icon)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        // Error code 1 signals a heartbeat error
        if (errorCode == 1) {
            val text = context.getString(R.string.heartbeat_error_long)
            val title = "Information für Chromecast: $castDeviceName"
            val contentText = context.getString(R.string.heartbeat_error_short)
            builder
                .setContentTitle(title)
                .setContentText(contentText)
                .setStyle(NotificationCompat.BigTextStyle().bigText(text))
        } else {
            val text = "Die Wiedergabe auf $castDeviceName wurde durch Fehler $errorCode unerwartet beendet."
            val title = "Fehler auf Chromecast: $castDeviceName"
            builder
                .setContentTitle(title)
                .setContentText(errorCode.toString())
                .setStyle(NotificationCompat.BigTextStyle().bigText(text))
        }
        // Posting with a null tag and the fixed id 11 replaces any notification already shown
        // under that id instead of adding another one.
        NotificationManagerCompat.from(context)
            .notify(
                null,
                11,
                builder.build()
            )
    }
}
