/*
 * Holds compile-time string tokens, each an upper-case name framed by three at-signs on both
 * sides, so no token occurs inside another: "@@@DATE@@@" is not part of "@@@DATEQUERY@@@".
 */
package de.braralio.remoteconfig

class UrlReplacementKey {
  companion object {
    /**
     * As const vals these are inlined at each use site, so a changed value takes effect only after
     * callers are recompiled.
     */
    const val target: String = "@@@TARGET@@@"
    const val dateQuery: String = "@@@DATEQUERY@@@"
    const val date: String = "@@@DATE@@@"
    const val scheduledDate: String = "@@@SCHEDULEDDATE@@@"
    const val endpoint: String = "@@@ENDPOINT@@@"
    const val dataUrl: String = "@@@DATAURL@@@"
    const val scheme: String = "@@@SCHEME@@@"
    const val pageId: String = "@@@PAGEID@@@"
    const val page: String = "@@@PAGE@@@"
    const val link: String = "@@@LINK@@@"
    const val endpointWeb: String = "@@@ENDPOINTWEB@@@"
    const val pushTitleUrl: String = "@@@PUSHTITLEURL@@@"
    const val title: String = "@@@TITLE@@@"
    const val calendar: String = "@@@CALENDAR@@@"
    const val canonical: String = "@@@CANONICAL@@@"
    const val liveResultsUrl: String = "@@@LIVERESULTSURL@@@"
    const val pushConfigFile: String = "@@@PUSHCONFIGFILE@@@"
  }
}
