/*
 * Marker for favorite actions, such as both toolbar click actions; it adds no members.
 */
package de.meldalio.sport.domain.action

interface IFavoriteAction : IAction
