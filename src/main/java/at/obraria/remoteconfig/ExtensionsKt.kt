package at.obraria.remoteconfig
