/*
 * Fills an alert dialog for one of three startup situations, chosen by the type passed to
 * createDialog. Bomb and update dialogs take their title, message, button text and link from a
 * NotifierItem, and fall back to the loading-error dialog when it is null. Their link button opens
 * the link and finishes the main activity, or shows a toast if no app handles it. onCreate makes
 * the dialog non-cancelable, so only its buttons close it.
 */
package de.meldalio.sport.presentation.ui.dialogs

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import de.meldalio.sport.baseActivity
import de.meldalio.sport.data.entities.config.NotifierItem
import de.meldalio.sport.mainActivity
import de.meldalio.sport.presentation.ui.activities.MainActivity

class SplashDialog(private val context: Context) : AlertDialog(context) {

    fun createDialog(type: SplashDialogType, notifierItem: NotifierItem? = null) = when (type) {
        SplashDialogType.BOMB -> createBombDialog(notifierItem)
        SplashDialogType.UPDATE -> createUpdateDialog(notifierItem)
        SplashDialogType.LOADING_ERROR -> createLoadingErrorDialog()
    }

    /**
     * A bomb dialog offers no way to continue: both buttons end in finishing the main activity
     * unless the link cannot be opened.
     */
    private fun createBombDialog(notifierItem: NotifierItem?) {
        notifierItem?.let {
            setTitle(it.title)
            setMessage(it.message)
            setButton(DialogInterface.BUTTON_POSITIVE, it.update.positiveButtonText) { _, _ ->
                try {
                    (context as MainActivity).apply {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.update.positiveButtonLink)))
                        finish()
                    }
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(context, "Play Store nicht installiert", Toast.LENGTH_LONG).show()
                }
            }
            setButton(DialogInterface.BUTTON_NEGATIVE, "Abbrechen") { _, _ ->
                context.mainActivity.finish()
            }
        } ?: run {
            createLoadingErrorDialog()
        }
    }

    /**
     * Unlike the bomb dialog, the negative button here lets startup continue by creating the view
     * models.
     */
    private fun createUpdateDialog(notifierItem: NotifierItem?) {
        notifierItem?.let {
            setTitle(it.title)
            setMessage(it.message)
            setButton(DialogInterface.BUTTON_POSITIVE, it.update.positiveButtonText) { _, _ ->
                context.apply {
                    try {
                        mainActivity.apply {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.update.positiveButtonLink)))
                            finish()
                        }
                    } catch (ex: ActivityNotFoundException) {
                        Toast.makeText(context, "Play Store nicht installiert", Toast.LENGTH_LONG).show()
                    }
                }
            }
            setButton(DialogInterface.BUTTON_NEGATIVE, "Fortfahren") { _, _ ->
                context.baseActivity.initViewModels()
                dismiss()
            }
        } ?: run {
            createLoadingErrorDialog()
        }
    }

    /**
     * Retry starts config loading again and dismisses the dialog; cancel finishes the activity.
     */
    private fun createLoadingErrorDialog() {
        setTitle("Ladefehler")
        setMessage("Während dem Laden der Daten kam es zu einem Fehler. Bitte überprüfe deine Internetverbindung und versuch es nochmal.")
        setButton(DialogInterface.BUTTON_POSITIVE, "Erneut Versuchen") { _, _ ->
            context.baseActivity.initConfig()
            dismiss()
        }
        setButton(DialogInterface.BUTTON_NEGATIVE, "Abbrechen") { _, _ ->
            val mainActivity = context as MainActivity
            mainActivity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps do not close the dialog.
        setCancelable(false)
    }
}
