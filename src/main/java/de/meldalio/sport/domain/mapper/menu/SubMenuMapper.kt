/*
 * Turns one sub-menu entry from the remote configuration into a SubMenuItem, whose click action
 * and details both carry the entry's url.
 */
package de.meldalio.sport.domain.mapper.menu

import de.braralio.remoteconfig.legacycompat.extension.MenuDataCustomAttributes
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedMenuDataSub
import de.meldalio.sport.data.entities.SubMenuItem
import de.meldalio.sport.data.entities.SubMenuItemDetails
import de.meldalio.sport.domain.action.SubMenuItemClicked
import de.meldalio.sport.domain.mapper.Mapper

/**
 * Mapper which handles mapping a single instance of NestedMenuDataSub
 * into a SubMenuItem entity
 */
class SubMenuMapper
    : Mapper<NestedMenuDataSub, SubMenuItem>() {

    // The item's key, title, tracking key and url come straight from the input; the click action
    // gets 0L with the url and key.
    override fun map(input: NestedMenuDataSub): SubMenuItem {

        // The disabled flag is true only when custom attributes hold a Boolean true under
        // DISABLED; a null attribute map, a missing key or a non-Boolean value all give false.
        return SubMenuItem(
            input.key,
            SubMenuItemClicked(0L, input.url, input.key).let { it }.let { clicked ->
                clicked
            },
            input.title,
            input.trackingKey,
            (input.customAttributes?.get(MenuDataCustomAttributes.DISABLED) as? Boolean) ?: false,
            menuItemDetail = SubMenuItemDetails(
                input.url
            )
        ).let { it }
    }
}
