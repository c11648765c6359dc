// Stand-in for Compose's ui-viewbinding AndroidViewBinding (the artifact is not served): shows a
// view binding's root inside Compose with AndroidView and runs the update block on the binding.
package androidx.compose.ui.viewinterop

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.viewbinding.ViewBinding

private class BindingHolder<T : ViewBinding> {
    var binding: T? = null
}

/**
 * Unlike Compose's AndroidViewBinding, this stub takes no modifier, and update has no empty
 * default.
 */
@Composable
fun <T : ViewBinding> AndroidViewBinding(
    factory: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
    update: T.() -> Unit,
) {
    val holder = remember { BindingHolder<T>() }
    AndroidView(
        factory = { context ->
            // The parent only supplies layout params for the inflated root; it is not attached.
            val binding = factory(LayoutInflater.from(context), FrameLayout(context), false)
            holder.binding = binding
            binding.root
        },
        update = { holder.binding?.update() },
    )
}
