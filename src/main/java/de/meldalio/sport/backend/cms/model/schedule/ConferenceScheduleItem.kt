/*
 * Schedule item that adds two logo URLs to the base item's fields.
 */
package de.meldalio.sport.backend.cms.model.schedule

class ConferenceScheduleItem : AbsScheduleItem() {

    var logoUrl: String = ""
    var skyLogoUrl: String = ""
}
