/*
 * Marker subtype of IAction that declares no members of its own.
 */
package de.meldalio.sport.domain.action

interface IBottomSheetAction : IAction
