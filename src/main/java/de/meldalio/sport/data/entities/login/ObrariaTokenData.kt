/*
 * Holds the login token payload, with Gson mapping the JSON keys named in SerializedName onto
 * these properties.
 */
package de.meldalio.sport.data.entities.login

import com.google.gson.annotations.SerializedName

data class ObrariaTokenData(
  @SerializedName("token")
  val obrariaToken: String,
  val anid: String,
  @SerializedName("display_name")
  val displayName: String,
  @SerializedName("entitled")
  val entitledState: Boolean
)
