/*
 * Converts nested notifier config into a NotifierItem, copying the active and bomb flags, the
 * title and the message unchanged.
 */
package de.meldalio.sport.domain.mapper.config

import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedNotifierData
import de.meldalio.sport.data.entities.config.NotifierItem
import de.meldalio.sport.data.entities.config.NotifierUpdate
import de.meldalio.sport.domain.mapper.Mapper

class NotifierMapper : Mapper<NestedNotifierData, NotifierItem>() {

    /**
     * The nested update block gets its own NotifierUpdate with its active flag, store button and
     * minimum version code.
     */
    override fun map(input: NestedNotifierData): NotifierItem {
        // In the update block, the store link becomes the positive button's link and the button
        // text becomes its label.
        return NotifierItem(isActive = input.active,
            isBomb = input.bomb,
            title = input.title,
            message = input.message,
            update = NotifierUpdate(
                isUpdateActive = input.update.active,
                minVersionCode = input.update.minVersionCode,
                positiveButtonText = input.update.buttonText,
                positiveButtonLink = input.update.storeLink,
            ))
    }

}
