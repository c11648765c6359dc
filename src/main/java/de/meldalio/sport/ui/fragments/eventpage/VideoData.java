/*
 * Carries a player config object and an optional adaptation callback for an event page video; the
 * two-argument constructor delegates to the one-argument one, then sets the callback.
 */
package de.meldalio.sport.ui.fragments.eventpage;

import ag.obraria.avvplayer.config.AVVConfigAdaptationCallback;
import ag.obraria.avvplayer.config.AVVPlayerConfigConvertible;

public class VideoData {

    public AVVPlayerConfigConvertible configConvertible;
    public AVVConfigAdaptationCallback configRequestDataCallback;
    /**
     * Set by neither constructor, so it stays null until assigned directly.
     */
    public String configUrl;


    public VideoData(AVVPlayerConfigConvertible configObject, AVVConfigAdaptationCallback configRequestDataCallback) {
        this(configObject);
        this.configRequestDataCallback = configRequestDataCallback;


    }

    public VideoData(AVVPlayerConfigConvertible configObject) {
        configConvertible = configObject;
    }
}
