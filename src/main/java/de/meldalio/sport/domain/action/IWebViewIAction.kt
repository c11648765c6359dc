/*
 * Marker subtype of IAction that declares no additional members.
 */
package de.meldalio.sport.domain.action

interface IWebViewIAction : IAction
