/*
 * Wraps a list of remote config entries as a view model component.
 */
package de.meldalio.sport.presentation.viewmodels.component

import at.obraria.remoteconfig.RemoteConfig

data class ConfigViewModelComponent(val configRoutesList: List<RemoteConfig<*>>) :
    ICustomViewModelComponent
