package ag.obraria.avvplayer.config

import io.reactivex.rxjava3.core.Single

import java.io.Serializable

/**
 * Parent interface for all potential player configurations to make sure they can be converted into that one
 */
interface AVVPlayerConfigConvertible : Serializable {
    /**
     * To unify the different input options we make them convertible into the AVVConfig
     */
    fun asPlayerConfig(): Single<AVVConfig>
}
