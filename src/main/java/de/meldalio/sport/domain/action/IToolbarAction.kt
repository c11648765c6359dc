/*
 * Groups toolbar actions under IAction and declares no further members.
 */
package de.meldalio.sport.domain.action

interface IToolbarAction : IAction
