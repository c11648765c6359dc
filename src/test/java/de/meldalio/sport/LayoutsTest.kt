/*
 * Inflates every XML file in a resource folder as a layout under the app theme and collects each
 * failure as a "folder/name: exception" string instead of stopping at the first one. Because of
 * this, a single assertEquals against an empty list reports all broken layouts together. The phone
 * test reads the default folder, and the tablet test reads layout-sw600dp with the sw600dp
 * qualifier active, so the matching resources are the ones resolved.
 */
package de.meldalio.sport

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * Every layout of src/main/res inflates with the app's theme: data-binding layouts (root tag "layout/…")
 * through DataBindingUtil and the app's DataBinderMapperImpl, the others through LayoutInflater.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutsTest {

    private fun inflateAll(folder: String): List<String> {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        // The path is relative to the working directory, and `!!` fails the test if the folder is
        // missing; sorting keeps the order of failure messages the same from run to run.
        return File("src/main/res/$folder").list()!!.sorted().mapNotNull { file ->
            val name = file.removeSuffix(".xml")
            // getIdentifier returns 0 for a name that has no layout resource, and inflate then
            // throws, so the file is reported as a failure.
            val id = context.resources.getIdentifier(name, "layout", context.packageName)
            // Throwable is caught so that Errors raised during inflation are also collected as
            // failures rather than ending the test.
            try {
                val view = inflater.inflate(id, FrameLayout(context), false)
                // The plain inflate above is the only check for ordinary layouts; only roots whose
                // tag starts with "layout" are inflated a second time through data binding.
                if ((view.tag as? String)?.startsWith("layout") == true) {
                    // The `!!` turns a null binding, which happens when no binding class is
                    // registered for this layout, into a reported failure.
                    DataBindingUtil.inflate<ViewDataBinding>(inflater, id, FrameLayout(context), false)!!
                }
                // null marks success, and mapNotNull drops it, so only failures remain in the
                // list.
                null
            } catch (e: Throwable) {
                "$folder/$name: $e"
            }
        }
    }

    @Test
    fun phoneLayoutsInflate() = assertEquals(emptyList<String>(), inflateAll("layout"))

    @Test
    @Config(qualifiers = "sw600dp")
    fun tabletLayoutsInflate() = assertEquals(emptyList<String>(), inflateAll("layout-sw600dp"))
}
