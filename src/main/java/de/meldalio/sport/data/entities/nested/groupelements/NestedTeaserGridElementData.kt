/*
 * Teaser grid payload: a panel list plus settings holding a nullable EPG enable flag.
 */
package de.meldalio.sport.data.entities.nested.groupelements

data class NestedTeaserGridElementData (val settings: NestedSettings?, val panels: List<NestedTeaserPanel>?) {

    data class NestedSettings(val epg: NestedEpg?) {
        data class NestedEpg(val enable: Boolean?)
    }
}
