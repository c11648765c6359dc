/*
 * A settings item that holds four URL strings for login, remote login, account merging and
 * configuration.
 */
package de.meldalio.sport.data.entities.config

data class LoginSettingsItem(
    val laolaLoginUrl: String,
    val remoteLoginUrl: String,
    val accountMergeUrl: String,
    val configurationUrl: String
) : ISettingsItem
