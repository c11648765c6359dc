/*
 * Marker interface for page actions that declares nothing beyond IAction.
 */
package de.meldalio.sport.domain.action

interface IPageAction : IAction
