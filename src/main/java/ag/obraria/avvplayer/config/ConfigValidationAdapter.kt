package ag.obraria.avvplayer.config

/**
 * What [ConfigValidation] asks of its environment when it checks a loaded config.
 */
internal interface ConfigValidationAdapter {

    /**
     * @return true when the app has a cast receiver application id, so Chromecast can be offered;
     * false makes the validation switch casting off
     */
    fun hasCastReceiverId(): Boolean
}
