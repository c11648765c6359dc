// Stand-in for the dotsindicator library's obfuscated top-level function `a` (imported as
// com.tbuonomo.viewpagerdotsindicator.a by ProgramScreen): converts a Dp to pixels with the
// composition's density.
package com.tbuonomo.viewpagerdotsindicator

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

@Composable
fun a(dp: Dp): Float = with(LocalDensity.current) { dp.toPx() }
