/*
 * Packs up to four captured values and a variant number into one Function1, so several Compose
 * content builders share a single class. invoke casts the captures to the types the chosen builder
 * needs and passes the runtime argument, usually a lazy list or grid scope, as the last parameter.
 */
package de.meldalio.sport.presentation.ui.compose

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusState

import de.meldalio.sport.data.entities.focus.CustomFocusProperties
import de.meldalio.sport.presentation.ui.compose.menu.buildMenuList
import de.meldalio.sport.presentation.ui.compose.page.playofftree.invokeSectionSelectorRow
import de.meldalio.sport.presentation.ui.compose.program.buildLaneItems
import de.meldalio.sport.presentation.ui.compose.program.invokeLazyColumnContent
import de.meldalio.sport.presentation.viewmodels.PackageSelectionViewModel
import de.meldalio.sport.presentation.viewmodels.ProgramViewModel
import de.meldalio.sport.presentation.viewmodels.ViewModelState
import de.meldalio.sport.presentation.viewmodels.activity.MainActivityViewModel
import de.meldalio.sport.presentation.viewmodels.base.TKSBaseViewModel

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Shared one-argument lambda: [variant] selects which screen lambda body runs with the captured values.
 */
class ComposeScreenLambda(
    val firstCapture: Any?,
    val secondCapture: Any?,
    val thirdCapture: Any?,
    val fourthCapture: Any?,
    val variant: Int
) : Function1<Any?, Any?> {

    /**
     * Parameters arrive in a different order than the slots: the first argument fills slot two,
     * the Context slot one, the view model slot three and the FocusManager slot four, matching the
     * layout variants 1 and 2 read (Context first, FocusManager fourth).
     */
    constructor(
        secondCapture: Any?,
        thirdCapture: TKSBaseViewModel,
        firstCapture: Context,
        fourthCapture: FocusManager,
        variant: Int
    ) : this(firstCapture as Any?, secondCapture, thirdCapture as Any?, fourthCapture as Any?, variant)

    /**
     * Casts check only the raw class, so a slot holding the wrong class throws ClassCastException
     * here, and a null slot cast to a non-null type throws too; generic arguments such as
     * MutableState<*> are unchecked.
     */
    override fun invoke(argument: Any?): Any? {
        val fourth = fourthCapture
        val third = thirdCapture
        val second = secondCapture
        val first = firstCapture
        // Only 0 to 4 are matched explicitly; any other value, for example 5, -1 or 9, runs
        // invokeLazyColumnContent.
        return when (variant) {
            0 -> onCustomFocusChanged(
                first as Context,
                second as CustomFocusProperties,
                third as MutableState<*>,
                fourth as MutableState<*>,
                argument as FocusState
            )

            // Unlike the other variants, this one expects a LazyGridScope argument.
            1 -> packageGridContent(
                second as List<*>,
                third as PackageSelectionViewModel,
                first as Context,
                fourth as FocusManager,
                argument as LazyGridScope
            )

            2 -> buildMenuList(
                second as State<*>,
                third as MainActivityViewModel,
                first as Context,
                fourth as FocusManager,
                argument as LazyListScope
            )

            // Here the list sits in slot one, not slot two as in variants 1 and 2.
            3 -> invokeSectionSelectorRow(
                first as List<*>,
                second as LazyListState,
                third as LazyListState,
                fourth as MutableStateFlow<*>,
                argument as LazyListScope
            )

            4 -> buildLaneItems(
                first as List<*>,
                second as List<*>,
                third as Function1<*, *>,
                fourth as MutableStateFlow<*>,
                argument as LazyListScope
            )

            else -> invokeLazyColumnContent(
                first as Ref.ObjectRef<*>,
                second as ViewModelState,
                third as ProgramViewModel,
                fourth as Ref.ObjectRef<*>,
                argument as LazyListScope
            )
        }
    }
}
