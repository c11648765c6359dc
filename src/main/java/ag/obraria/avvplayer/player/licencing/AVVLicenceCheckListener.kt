/*
 * Receives whether a licence check passed; errors during the check also arrive as false.
 */
package ag.obraria.avvplayer.player.licencing

public interface AVVLicenceCheckListener {
    public fun onLicenceValidated(success: Boolean)
}
