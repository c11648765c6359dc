/*
 * Marker interface for video player actions, with no members beyond IAction.
 */
package de.meldalio.sport.domain.action

interface IVideoPlayerAction : IAction
