/*
 * Startup dialog kinds that SplashDialog.createDialog maps to its builders.
 */
package de.meldalio.sport.presentation.ui.dialogs

enum class SplashDialogType {
    BOMB,
    UPDATE,
    LOADING_ERROR,
}
