/*
 * Read-only holder for a notifier's active and bomb flags, title, message and update block; every
 * field starts at false, empty or null.
 */
package de.meldalio.remoteconfig.config.model.notifier;

public class LaolaNotifier {
    private boolean active = false;
    private boolean bomb = false;
    private String title = "";
    private String message = "";
    /**
     * Defaults to null, so callers of getUpdate() get null whenever nothing assigns this field.
     */
    private LaolaNotifierUpdate update = null;

    public String getMessage() {
        return this.message;
    }

    public String getTitle() {
        return this.title;
    }

    public LaolaNotifierUpdate getUpdate() {
        return this.update;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isBomb() {
        return this.bomb;
    }
}
