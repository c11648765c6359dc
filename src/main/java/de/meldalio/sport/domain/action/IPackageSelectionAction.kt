/*
 * Groups package selection actions under IAction and adds no members.
 */
package de.meldalio.sport.domain.action

interface IPackageSelectionAction : IAction
