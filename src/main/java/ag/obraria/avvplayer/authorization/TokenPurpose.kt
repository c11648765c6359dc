/*
 * Names the purposes for which GetTokenHeaderUseCase can supply token headers.
 */
package ag.obraria.avvplayer.authorization

enum class TokenPurpose {
    Streamaccess,

    HeartbeatInit,

    HeartbeatValidate,

    Chromecast,
}
