/*
 * Builds one menu, chosen by MenuItemType, from the navigationConfig of the remote config. It
 * reads that menu's ordered list of keys, looks up each key's content item and content page, and
 * wraps each pair in the nested menu data type for that menu. The result goes through MenuMapper.
 * Keys that have no content item are skipped. A missing navigationConfig, or a missing key list,
 * gives an empty menu.
 */
package de.meldalio.sport.domain.usecase

import at.obraria.remoteconfig.RemoteConfig
import de.braralio.remoteconfig.legacycompat.extension.MenuDataKeys
import de.braralio.remoteconfig.legacycompat.extension.toCustomAttributes
import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.INestedMenuData
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedMenuDataBottom
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedMenuDataMain
import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedMenuDataSub
import de.meldalio.sport.data.entities.IMenuItem
import de.meldalio.sport.domain.mapper.menu.MenuMapper
import io.reactivex.rxjava3.core.Observable

class GetMenu(private val remoteConfig: RemoteConfig<*>) : IGetMenuUseCase {

    override suspend fun invoke(type: MenuItemType): Observable<List<IMenuItem<*>>> =
        remoteConfig.load(false).map { it as MagentaLegacyConfig }
            .map {
                // Each branch reads a different navigation key: "main_menu", "sub_menu" or
                // "bottom_bar". Each builds its own type of entry.
                when (type) {
                    MenuItemType.MAIN -> it.navigationConfig?.let { config ->
                        val items: MutableList<INestedMenuData> = mutableListOf()
                        // The order of keys in the navigation list sets the order of the menu
                        // entries.
                        config.navigation["main_menu"]?.forEach { key ->
                            val item = config.contentItems[key] ?: return@forEach
                            // A content page is optional. Without one, the entry's url becomes an
                            // empty string.
                            val page = config.contentPages[key]
                            // A key that MenuDataKeys cannot resolve becomes UNKNOWN rather than
                            // failing. Null text fields become empty strings, while
                            // trackingDetailKey is passed on as-is and may be null.
                            items.add(
                                NestedMenuDataMain(
                                    MenuDataKeys.findByMenuKey(key) ?: MenuDataKeys.UNKNOWN,
                                    item.title ?: "",
                                    item.trackingKey ?: "",
                                    page?.url ?: "",
                                    item.icon ?: "",
                                    item.viewType?.get("view_type") ?: "",
                                    item.trackingDetailKey,
                                    customAttributes = item.toCustomAttributes()
                                )
                            )
                        }
                        items
                    }

                    MenuItemType.SUB -> it.navigationConfig?.let { config ->
                        val items: MutableList<INestedMenuData> = mutableListOf()

                        config.navigation["sub_menu"]?.forEach { key ->
                            val item = config.contentItems[key] ?: return@forEach
                            val page = config.contentPages[key]
                            // Sub-menu entries carry neither an icon nor a tracking detail key,
                            // unlike main entries.
                            items.add(
                                NestedMenuDataSub(
                                    MenuDataKeys.findByMenuKey(key) ?: MenuDataKeys.UNKNOWN,
                                    item.title ?: "",
                                    item.trackingKey ?: "",
                                    page?.url ?: "",
                                    item.viewType?.get("view_type") ?: "",
                                    customAttributes = item.toCustomAttributes()
                                )
                            )
                        }
                        items
                    }

                    MenuItemType.BOTTOM -> it.navigationConfig?.let { config ->
                        val items: MutableList<INestedMenuData> = mutableListOf()

                        config.navigation["bottom_bar"]?.forEach { key ->
                            val item = config.contentItems[key] ?: return@forEach
                            val page = config.contentPages[key]
                            // Bottom-bar entries can also have a testPages entry under the same
                            // key, looked up alongside the regular page.
                            val testPage = config.testPages[key]
                            // Bottom entries take target and targetType instead of a url. These
                            // come from the regular page and, separately, from the test page. Each
                            // stays null when its page is missing.
                            items.add(
                                NestedMenuDataBottom(
                                    MenuDataKeys.findByMenuKey(key) ?: MenuDataKeys.UNKNOWN,
                                    item.title ?: "",
                                    item.trackingKey ?: "",
                                    item.icon ?: "",
                                    page?.target,
                                    page?.targetType,
                                    testPage?.target,
                                    testPage?.targetType,
                                    customAttributes = item.toCustomAttributes()
                                )
                            )
                        }
                        items
                    }
                } ?: emptyList()
            }
            .map {
                // A new MenuMapper is created for each emitted list.
                MenuMapper().map(it)
            }
}
