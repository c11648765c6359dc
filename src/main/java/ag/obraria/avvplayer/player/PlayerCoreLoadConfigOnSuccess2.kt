/*
 * Reports a cast receiver only when a shared CastContext exists with a non-empty receiver
 * application id; any null in the chain yields false.
 */
package ag.obraria.avvplayer.player

import ag.obraria.avvplayer.config.ConfigValidationAdapter

import com.google.android.gms.cast.framework.CastContext

internal class PlayerCoreLoadConfigOnSuccess2 : ConfigValidationAdapter
{
    override fun hasCastReceiverId(): Boolean
    {
        return CastContext.getSharedInstance()
                ?.castOptions
                ?.receiverApplicationId
                ?.isNotEmpty() == true
    }
}
