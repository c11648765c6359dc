/*
 * Groups event page actions under IAction and declares no extra members.
 */
package de.meldalio.sport.domain.action

interface IEventPageAction : IAction
