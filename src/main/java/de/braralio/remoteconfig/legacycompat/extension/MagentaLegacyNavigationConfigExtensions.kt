package de.braralio.remoteconfig.legacycompat.extension

import de.braralio.remoteconfig.legacycompat.pojo.MenuDataContentItem

/**
 * Ermittelt aus den Legacy-Attributen die vorhandenen Navigationseigenschaften als Custom-Merkmale.
 *
 * Die Methode interpretiert bekannte Legacy-Schlüssel fuer deaktivierte Eintraege, Dialog-Verhalten
 * und visuelle Hinweise wie "neu" und bildet diese auf einen typsicheren Property-Katalog ab.
 *
 * @receiver ein einzelner Navigationseintrag mit optionalen Legacy-Attributen.
 */
fun MenuDataContentItem.toCustomAttributes(): LinkedHashMap<MenuDataCustomAttributes, Any> {
    // Only true is ever stored, so an absent feature has no key rather than false.
    val props = LinkedHashMap<MenuDataCustomAttributes, Any>()

    // Any "adr" entry sets DISABLED; other values are ignored.
    this.disabled?.filter { it == "adr" }
        ?.forEach { _ ->
            props[MenuDataCustomAttributes.DISABLED] = true
        }

    this.attributes?.forEach { attr ->
        when {
            // put runs on every "new" entry, so NEW_BADGE is set whatever put returns.
            attr == "new" && props.put(MenuDataCustomAttributes.NEW_BADGE, true) != null -> {}
            attr == "dialog" -> props[MenuDataCustomAttributes.DIALOG] = true
        }
    }

    return props
}
