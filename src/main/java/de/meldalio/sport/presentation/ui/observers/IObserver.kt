/*
 * Empty marker type that lets IObservable accept any observer subtype.
 */
package de.meldalio.sport.presentation.ui.observers

interface IObserver
