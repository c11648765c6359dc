package de.meldalio.sport.ui.listeners;

import org.jetbrains.annotations.NotNull;

/**
 * Interface used to register a push channel view holder.
 */
public interface IOnRegisterPushChannelListener {
    /**
     * Registers the layout listener of a view holder for the given channel id.
     */
    void onViewHolderRegister(@NotNull String channelId,
                              @NotNull IChangePushChannelLayoutListener onPushChannelClickedListener);
}
