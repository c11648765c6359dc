package de.meldalio.sport.ui.video.chromecast.notification;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = {"\0\b\n\0\n\u0002\u0010\u000e\n\0\"\u000e\u0010\0\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0002"}, d2 = {"CAST_ERROR_CHANNEL_ID", "", "app_release"}, k = 2, mv = {1, 8, 0}, xi = 48)
public final class CastErrorNotificationKt {

    @NotNull
    public static final String CAST_ERROR_CHANNEL_ID = "cast_error_channel";
}
