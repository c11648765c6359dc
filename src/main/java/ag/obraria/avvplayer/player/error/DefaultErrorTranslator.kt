/*
 * Fills in an AVVError's user-facing and technical messages and returns a new AVVError. The text
 * comes from optional custom messages or from string resources looked up by name at runtime in the
 * app's package, as avv_error_<code> and avv_error_technical_<code>.
 */
package ag.obraria.avvplayer.player.error

import ag.obraria.avvplayer.player.customMessage.CustomUserMessages

import android.content.Context
import android.content.res.Resources

class DefaultErrorTranslator : ErrorTranslator {

    /**
     * getIdentifier returns 0 when no resource matches, which is why callers test for > 0.
     */
    private fun getLocalizedResId(res: Resources, errorCode: Int, packageName: String): Int {
        return res.getIdentifier("avv_error_$errorCode", "string", packageName)
    }

    private fun getTechnicalResId(res: Resources, errorCode: Int, packageName: String): Int {
        return res.getIdentifier("avv_error_technical_$errorCode", "string", packageName)
    }

    override fun translate(
        context: Context,
        error: AVVError,
        customUserMessages: CustomUserMessages?
    ): AVVError {
        val res: Resources = context.resources
        val packageName: String = context.packageName

        val originalDescription = error.localizedDescription
        // An existing technical description is kept. Otherwise code 42, for example, looks up
        // avv_error_technical_42, and the result is empty if that resource is absent.
        val technicalDescription = if (error.technicalDescription.isEmpty()) {
            val technicalResId = getTechnicalResId(res, error.internalErrorCode, packageName)
            if (technicalResId > 0) {
                res.getString(technicalResId)
            } else {
                ""
            }
        } else {
            error.technicalDescription
        }

        // The user message is chosen in this order: a non-empty custom message for the code, then
        // the error's own description, then the avv_error_<code> resource, else the empty
        // original.
        val defaultResId: Int = getLocalizedResId(res, error.internalErrorCode, packageName)

        //check if a custom error message exists for this code
        val translatedDescription = if (customUserMessages?.getErrorMessageByErrorCode(error.internalErrorCode)?.isNotEmpty() == true) {
            customUserMessages.getErrorMessageByErrorCode(error.internalErrorCode).orEmpty()
        } else if (originalDescription.isNotEmpty()) {
            originalDescription
        } else if (defaultResId > 0) {
            res.getString(defaultResId)
        } else {
            originalDescription
        }

        return AVVError.create(
            error.internalErrorCode,
            translatedDescription,
            technicalDescription,
            if (error.externalErrorCode >= 0) {
                error.externalErrorCode
            } else {
                error.internalErrorCode
            }

        )
    }
}
