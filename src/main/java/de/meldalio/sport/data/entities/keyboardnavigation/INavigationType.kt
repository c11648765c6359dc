/*
 * Declares an empty marker interface; implementing it adds no members or behavior.
 */
package de.meldalio.sport.data.entities.keyboardnavigation

interface INavigationType
