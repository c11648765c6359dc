/*
 * Marker for filter actions, for example LoadPrevEventsClicked; nothing beyond IAction's contract.
 */
package de.meldalio.sport.domain.action

interface IFilterAction : IAction
