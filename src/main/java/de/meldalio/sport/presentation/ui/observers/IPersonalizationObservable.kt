/*
 * Subject reporting a personalization change without passing any values.
 */
package de.meldalio.sport.presentation.ui.observers

interface IPersonalizationObservable : IObservable {

    fun notifyPersonalizationChanged()
}
