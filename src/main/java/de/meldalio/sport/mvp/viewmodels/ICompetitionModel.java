/*
 * Empty marker type for the model a competition item holds.
 */
package de.meldalio.sport.mvp.viewmodels;

public interface ICompetitionModel {}
