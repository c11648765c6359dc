/*
 * Marker subtype of IAction for onboarding actions, with no extra members.
 */
package de.meldalio.sport.domain.action

interface IOnboardingAction : IAction
