/*
 * Marker shared by the three KeyboardNavigate actions; it adds no members.
 */
package de.meldalio.sport.domain.action

interface IKeyboardAction : IAction
