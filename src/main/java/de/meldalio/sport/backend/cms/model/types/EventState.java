/*
 * Names the phases of an event and maps incoming state strings to them.
 */
package de.meldalio.sport.backend.cms.model.types;

import java.io.Serializable;

public enum EventState implements Serializable {

    PRE,
    LIVE,
    POST,
    CANCELED,
    NOSTATE;

    /**
     * "post" and "live" match in any case, but "pre" and "canceled" match only in lower case, so
     * "PRE" yields NOSTATE; a null string throws NullPointerException.
     */
    public static EventState getStateFromString(String state) {
        if (state.equalsIgnoreCase("post")) {
            return POST;
        } else if (state.equalsIgnoreCase("live")) {
            return LIVE;
        } else if (state.equals("pre")) {
            return PRE;
        } else if (state.equals("canceled")) {
            return CANCELED;
        } else {
            return NOSTATE;
        }
    }

}
