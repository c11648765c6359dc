/*
 * Contract for resolvers, each identified by a type string, that turn a data map into one
 * asynchronous Single result.
 */
package ag.obraria.avvplayer.streamurlproviding

import ag.obraria.avvplayer.task.http.AVVRequestData

import io.reactivex.rxjava3.core.Single

import java.util.HashMap

interface AVVStreamUrlProvider {
  val type: String
  var requestData: AVVRequestData

  fun streamUrl(data: HashMap<String, Any>): Single<AVVStreamUrlProviderResult>
}
