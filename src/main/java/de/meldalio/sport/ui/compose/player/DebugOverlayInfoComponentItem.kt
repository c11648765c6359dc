/*
 * Renders one entry of a debug overlay list: the item at the given index in the view model's info
 * items is drawn with the component for its kind, then a 10 dp spacer follows.
 */
package de.meldalio.sport.ui.compose.player

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.meldalio.sport.mvp.viewmodels.player.DebugOverlayInfoItem
import de.meldalio.sport.mvp.viewmodels.player.DebugOverlayViewModel

class DebugOverlayInfoComponentItem(private val viewModel: DebugOverlayViewModel) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Device, stream and network info each map to their own component; index goes straight to
        // infoItems with no bounds check.
        when (val item = viewModel.infoItems[index]) {
            is DebugOverlayInfoItem.DeviceInfo -> DebugOverlayDeviceInfoComponent(item)
            is DebugOverlayInfoItem.StreamInfo -> DebugOverlayStreamInfoComponent(item)
            is DebugOverlayInfoItem.NetworkInfo -> DebugOverlayNetworkInfoComponent(item)
        }

        Spacer(modifier = Modifier.padding(top = 10.dp))
    }
}
