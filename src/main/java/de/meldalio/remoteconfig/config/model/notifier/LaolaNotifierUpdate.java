/*
 * Read-only holder for an update prompt: an active flag, button text, a store link and a minimum
 * version code that defaults to 1 rather than 0.
 */
package de.meldalio.remoteconfig.config.model.notifier;

public class LaolaNotifierUpdate {
    private boolean active = false;
    private String buttonText = "";
    private String storeLink = "";
    private int minVersionCode = 1;

    public String getButtonText() {
        return this.buttonText;
    }

    public int getMinVersionCode() {
        return this.minVersionCode;
    }

    public String getStoreLink() {
        return this.storeLink;
    }

    public boolean isActive() {
        return this.active;
    }
}
