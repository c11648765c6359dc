/*
 * Maps another set of state strings onto event phases, with an extra POSTPONED phase.
 */
package de.meldalio.sport.backend.cms.model.types;

public enum ObrariaEventState {

    PRE,
    LIVE,
    POST,
    CANCELED,
    POSTPONED,
    NOSTATE;

    /**
     * Several spellings share a phase: "closed" counts as POST and "not_started" as PRE. Only
     * "post", "closed" and "live" ignore case, and "cancelled" here is spelled with two l's.
     */
    public static ObrariaEventState getStateFromString(String state) {
        if (state.equalsIgnoreCase("post") || state.equalsIgnoreCase("closed")) {
            return POST;
        } else if (state.equalsIgnoreCase("live")) {
            return LIVE;
        } else if (state.equals("pre") || state.equals("not_started")) {
            return PRE;
        } else if (state.equals("cancelled")) {
            return CANCELED;
        } else if (state.equals("postponed")) {
            return POSTPONED;
        } else {
            return NOSTATE;
        }
    }

}
