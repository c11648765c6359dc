/*
 * Source-retained marker with no runtime effect: it is dropped from the class files and only
 * documents what an Int means.
 */
package ag.obraria.avvplayer.player.endscreen

/**
 * Marks an Int that holds the end screen template number from the config (key "template"); the
 * builder default is 1.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.LOCAL_VARIABLE
)
annotation class TemplateId
