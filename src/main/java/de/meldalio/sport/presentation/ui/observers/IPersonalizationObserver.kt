/*
 * Argument-free callback for personalization changes, so no values are delivered.
 */
package de.meldalio.sport.presentation.ui.observers

interface IPersonalizationObserver : IObserver {

    fun onPersonalizationChanged()
}
