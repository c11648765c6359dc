/*
 * Contract for selectable items that expose a target type, a target string, a pre-event flag and a
 * schedule start.
 */
package de.meldalio.sport.ui.listeners;

import de.meldalio.sport.backend.cms.model.types.TargetType;

public interface ISelectable {

    TargetType returnTargetType();

    String returnTarget();

    boolean isPreEvent();

    long returnScheduleStartWithOutKickoff();

}
