/*
 * Holds one competition entry as a serializable data class with mutable properties, and serves as
 * both a competition model and a selectable item. returnTarget may rewrite the stored target
 * according to a settings flag, so reading it can change the object.
 */
package de.meldalio.sport.backend.cms.model.competitions

import de.meldalio.sport.backend.cms.model.types.TargetType
import de.meldalio.sport.mvp.viewmodels.ICompetitionModel
import de.meldalio.sport.presentation.settings.MiscSettings
import de.meldalio.sport.ui.listeners.ISelectable
import java.io.Serializable

data class Competition(
    var id: Int = 0,
    var leagueId: Int = 0,
    var eventTreeId: Int = 0,
    var title: String = "",
    var target: String = "",
    var targetUrl: String = "",
    var logoUrl: String = "",
    var darkLogoPath: String = "",
    var targetType: TargetType? = null,
    var isAllSports: Boolean = false
) : ICompetitionModel, ISelectable, Serializable {

    /**
     * Hashes the same ten fields as the generated equals, and because returnTarget can reassign
     * target, the hash can change after that call.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + leagueId
        result = 31 * result + eventTreeId
        result = 31 * result + title.hashCode()
        result = 31 * result + target.hashCode()
        result = 31 * result + targetUrl.hashCode()
        result = 31 * result + logoUrl.hashCode()
        result = 31 * result + darkLogoPath.hashCode()
        result = 31 * result + (targetType?.hashCode() ?: 0)
        result = 31 * result + isAllSports.hashCode()
        return result
    }

    override fun isPreEvent() = false

    override fun returnScheduleStartWithOutKickoff() = -1L

    // Swaps the start page for the test start page while that setting is on
    override fun returnTarget(): String {
        // The rewrite is stored in target: with the flag on, /page/1 becomes /page/55555, and once
        // the flag is off the next call turns it back, while other targets stay untouched.
        if (MiscSettings.showTestStartPage) {
            if (target == "/page/1") target = "/page/55555"
        } else {
            if (target == "/page/55555") target = "/page/1"
        }

        return target
    }

    override fun returnTargetType(): TargetType? = this.targetType
}
