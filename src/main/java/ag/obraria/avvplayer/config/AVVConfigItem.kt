package ag.obraria.avvplayer.config

/**
 * Marks a class as one part of an [AVVConfig] (stream provider, meta data, DRM, captions...).
 * T is the implementing class itself; a [ConfigItemParser] of that part yields a T.
 *
 * The marker carries no members: every part keeps its own settings.
 */
interface AVVConfigItem<out T>
