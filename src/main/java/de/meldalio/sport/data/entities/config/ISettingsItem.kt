/*
 * An empty marker interface implemented by the content, Countly, live preview and login settings
 * data classes.
 */
package de.meldalio.sport.data.entities.config

interface ISettingsItem
