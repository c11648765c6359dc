/*
 * Writes a log line only when the shared AVVSettings instance has showLogs set. Each call reads
 * the settings again, so a change takes effect at once. If printlnLogs is set, output goes to
 * standard out; otherwise it goes to Logcat at the method's level. The caller's tag is prefixed
 * with a fixed library tag. Progress messages also need showProgressLogs to be set.
 */
package ag.obraria.avvplayer.util

import ag.obraria.avvplayer.player.settings.AVVSettings
import android.util.Log

class AVVLog {

    companion object {
        /**
         * Combined with the caller's tag: for example, tag "Player" gives "AVVLog: Player" on
         * Logcat.
         */
        private const val tag = "AVVLog"
        private const val progressTag = "AVVProgressLog"

        /**
         * The parameter named tag shadows the companion constant, so the constant is reached as
         * AVVLog.tag.
         */
        internal fun d(tag: String, message: String) {
            if (AVVSettings.instance.showLogs) {
                if (AVVSettings.instance.printlnLogs) {
                    // Prints, for example, "AVVLog: Player --> started" as one line.
                    println("${AVVLog.tag}: $tag --> $message")
                } else {
                    Log.d("${AVVLog.tag}: $tag", message)
                }
            }
        }

        internal fun debugProgress(tag: String, message: String) {
            // Both flags must be set, so turning off showLogs also silences progress output.
            if (AVVSettings.instance.showLogs && AVVSettings.instance.showProgressLogs) {
                if (AVVSettings.instance.printlnLogs) {
                    // In println mode, progress lines carry the general AVVLog prefix, not
                    // progressTag.
                    println("${AVVLog.tag}: $tag --> $message")
                } else {
                    Log.d("${AVVLog.progressTag}: $tag", message)
                }
            }
        }

        internal fun e(tag: String, message: String) {
            if (AVVSettings.instance.showLogs) {
                if (AVVSettings.instance.printlnLogs) {
                    println("${AVVLog.tag}: $tag --> $message")
                } else {
                    // The level methods share the same two checks and differ only in the Logcat
                    // call.
                    Log.e("${AVVLog.tag}: $tag", message)
                }
            }
        }

        internal fun i(tag: String, message: String) {
            if (AVVSettings.instance.showLogs) {
                if (AVVSettings.instance.printlnLogs) {
                    println("${AVVLog.tag}: $tag --> $message")
                } else {
                    Log.i("${AVVLog.tag}: $tag", message)
                }
            }
        }

        internal fun v(tag: String, message: String) {
            if (AVVSettings.instance.showLogs) {
                if (AVVSettings.instance.printlnLogs) {
                    println("${AVVLog.tag}: $tag --> $message")
                } else {
                    Log.v("${AVVLog.tag}: $tag", message)
                }
            }
        }

        internal fun w(tag: String, message: String) {
            if (AVVSettings.instance.showLogs) {
                if (AVVSettings.instance.printlnLogs) {
                    println("${AVVLog.tag}: $tag --> $message")
                } else {
                    Log.w("${AVVLog.tag}: $tag", message)
                }
            }
        }
    }
}
