/*
 * Marker subtype of IAction that adds no members of its own.
 */
package de.meldalio.sport.domain.action

interface IPushNotificationIAction : IAction
