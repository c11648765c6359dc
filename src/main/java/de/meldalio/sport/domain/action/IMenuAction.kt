/*
 * Marker for menu actions such as MenuItemSwitchToggled, with no members of its own.
 */
package de.meldalio.sport.domain.action

interface IMenuAction : IAction
