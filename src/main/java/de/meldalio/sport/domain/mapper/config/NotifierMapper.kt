package de.meldalio.sport.domain.mapper.config

import de.braralio.remoteconfig.legacycompat.nestedConfiguration.NestedNotifierData
import de.meldalio.sport.data.entities.config.NotifierItem
import de.meldalio.sport.data.entities.config.NotifierUpdate
import de.meldalio.sport.domain.mapper.Mapper

class NotifierMapper : Mapper<NestedNotifierData, NotifierItem>() {

    /**
     * The nested update block gets its own NotifierUpdate, so the notice and the update notice
     * keep separate active, bomb, title and message values.
     */
    override fun map(input: NestedNotifierData): NotifierItem {
        return NotifierItem(active = input.active,
            bomb = input.bomb,
            title = input.title,
            message = input.message,
            update = NotifierUpdate(
                active = input.update.active,
                message = input.update.message,
                bomb = input.update.bomb,
                title = input.update.title,
            ))
    }

}
