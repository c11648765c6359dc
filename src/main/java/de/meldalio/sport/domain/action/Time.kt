package de.meldalio.sport.domain.action

/**
 * Timestamp in milliseconds at which an action was performed (see IAction.performedAt).
 */
typealias Time = Long
