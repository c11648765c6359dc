/*
 * Names the system notification channel and derives the channel id from the lower-cased name
 * behind a fixed prefix.
 */
package de.meldalio.sport.ui.consts;

public class PushWooshConst {

    public static final String SYSTEM_CHANNEL_NAME = "Benachrichtigungen";
    public static final String SYSTEM_CHANNEL_ID = "pushwoosh_" + SYSTEM_CHANNEL_NAME.toLowerCase();
}
