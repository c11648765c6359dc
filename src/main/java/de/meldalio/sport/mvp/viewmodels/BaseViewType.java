/*
 * Marker shared by the item view-type enums; declares no methods.
 */
package de.meldalio.sport.mvp.viewmodels;

public interface BaseViewType {}
