/*
 * Builds the app config location from three string resources.
 */
package de.meldalio.sport.data.appconfig

import android.content.Context
import de.meldalio.sport.R

object AppConfigUrl {

    fun getUrl(context: Context): String {
        val resources = context.resources
        // The parts are joined in the order path, version, filename with nothing between them, so
        // any separators must already be in the resource values.
        return resources.getString(R.string.config_path) +
                resources.getString(R.string.config_version) +
                resources.getString(R.string.config_filename)
    }
}
