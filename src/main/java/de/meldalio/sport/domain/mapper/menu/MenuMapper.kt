package de.meldalio.sport.domain.mapper.menu

import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.INestedMenuData
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedMenuDataBottom
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedMenuDataMain
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedMenuDataSub
import de.meldalio.sport.data.entities.IMenuItem
import de.meldalio.sport.domain.mapper.Mapper

/**
 * Mapper which maps the entire list of remote menu entries to the
 * list of menu items
 */
class MenuMapper : Mapper<List<INestedMenuData>, List<IMenuItem<*>>>() {
    /**
     * Returns the target of the first COMPETITIONS entry, or an empty string when there is no such
     * entry or its target is null. That entry must be a NestedMenuDataBottom, or the cast throws.
     */
    private fun checkForNavigationTarget(list: List<INestedMenuData>): String {

        var url = ""

        val entry = list.firstOrNull { it.key == MenuDataKeys.COMPETITIONS }
        if (null != entry) {
            (entry as NestedMenuDataBottom).target?.let {
                url = it
            }
        }

        return url
    }

    override fun map(input: List<INestedMenuData>): List<IMenuItem<*>> {

        val menuItems: MutableList<IMenuItem<*>> = mutableListOf()

        // Resolved once, before the loop, so every bottom item gets the same competitions target.
        val target = checkForNavigationTarget(input)

        input.forEach {

            // Entries of any other type are dropped. The output keeps the input order.
            when (it) {

                // Each type of received menu data needs to be mapped from its nested* object
                // into the matching menu data object (SubMenuItem, MainMenuItem, BottomMenuItem)

                is NestedMenuDataSub -> menuItems.add(SubMenuMapper().map(it))
                is NestedMenuDataMain -> menuItems.add(MainMenuItemMapper().map(it))
                is NestedMenuDataBottom -> menuItems.add(
                    BottomMenuMapper(target).map(it)
                )
            }
        }

        return menuItems
    }
}
