/*
 * Marker for remote login actions; it inherits only IAction's contract.
 */
package de.meldalio.sport.domain.action

interface IRemoteLoginAction : IAction
