/*
 * Marker interface for calendar actions that adds nothing beyond IAction.
 */
package de.meldalio.sport.domain.action

interface ICalendarAction : IAction
