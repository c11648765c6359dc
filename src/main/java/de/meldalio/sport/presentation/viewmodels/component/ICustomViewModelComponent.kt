/*
 * Marker interface with no members, implemented by the component data classes here.
 */
package de.meldalio.sport.presentation.viewmodels.component

interface ICustomViewModelComponent
