/*
 * Pairs a button label with a parameterless action callback.
 */
package de.meldalio.sport.data.entities.page.groupelements

data class NoVideoPostButton(val text: String, val action: () -> Unit)
