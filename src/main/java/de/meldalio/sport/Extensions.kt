/*
 * Supplies Android extension helpers that reach app-wide services through the application context,
 * build ViewModels, set Rx schedulers and read device traits. Most lookups cast the context, or
 * its application context, to TKSApplication, BaseActivity or MainActivity and throw a
 * RuntimeException when the cast fails, so they work only from contexts of those types. The
 * fragment and activity createViewModel variants pass the same kinds of arguments to
 * ViewModelFactory, so both scopes share one construction path.
 */
package de.meldalio.sport

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.text.Html
import android.view.View
import android.view.accessibility.AccessibilityManager

import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import at.obraria.remoteconfig.RemoteConfig

import de.braralio.remoteconfig.legacycompat.legacyConfig.MagentaLegacyConfig
import de.meldalio.sport.domain.TKSDomain
import de.meldalio.sport.presentation.ui.activities.BaseActivity
import de.meldalio.sport.presentation.ui.activities.MainActivity
import de.meldalio.sport.presentation.ui.fragments.base.TKSBaseFragment
import de.meldalio.sport.presentation.ui.fragments.base.TKSFragmentFactory
import de.meldalio.sport.presentation.ui.utils.RxSchedulers
import de.meldalio.sport.presentation.viewmodels.factory.ViewModelFactory

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * With hide false the view stays visible but its composition is replaced by empty content, so it
 * draws nothing.
 */
fun ComposeView.clear(hide: Boolean) {
    if (hide) {
        visibility(View.GONE)
    }
    setContent { }
}

/**
 * Scoped to this fragment: the provider returns an already stored instance of vm, otherwise the
 * factory builds one from the tablet flag, the app domain and the fragment's action members.
 */
fun <T> TKSBaseFragment<*, *>.createViewModel(
    context: Context,
    vm: Class<T>
): T where T : ViewModel {
    return ViewModelProvider(
        this,
        ViewModelFactory(
            context.isTablet(),
            context.getApp().domain,
            actionFlow,
            actionUseCase
        )
    )[vm]
}

fun String.formatFromHtmlToString(): String {
    // Paragraph tags are stripped before parsing so no paragraph line breaks appear, e.g. "<p>Hi
    // <b>you</b></p>" becomes "Hi you".
    val regex = "</?p>".toRegex()
    return Html.fromHtml(
        replace(regex, ""),
        Html.FROM_HTML_MODE_COMPACT
    ).toString()
}

fun Context.getApp(): TKSApplication =
    applicationContext as? TKSApplication ?: throw RuntimeException("Application must implement TKSApplication")
/**
 * Casts the context itself rather than its application, so a plain application context fails here.
 */
fun Context.getBaseActivity(): BaseActivity =
    this as? BaseActivity ?: throw RuntimeException("Application must implement BaseActivity")
fun ViewBinding.getContext(): Context =
    root.context ?: throw RuntimeException("Application must implement Context")
fun Context.getDimension(layoutId: Int) = resources.getDimension(layoutId)
fun Context.getDomain(): TKSDomain =
    ((applicationContext as? TKSApplication)?.domain) ?: throw RuntimeException("Application must implement TKSDomain")
fun Context.getFragmentFactory(): TKSFragmentFactory =
    ((applicationContext as? TKSApplication)?.fragmentFactory) ?: throw RuntimeException("Application must implement TKSFragmentFactory")
fun Context.getMainActivity(): MainActivity =
    this as? MainActivity ?: throw RuntimeException("Application must implement MainActivity")
/**
 * The config is typed to MagentaLegacyConfig, matching the IBraraLioApp declaration.
 */
fun Context.getRemoteConfig(): RemoteConfig<MagentaLegacyConfig> =
    ((applicationContext as? TKSApplication)?.remoteConfig) ?: throw RuntimeException("Application must implement RemoteConfig")
fun Context.getRxSchedulers(): RxSchedulers =
    ((applicationContext as? TKSApplication)?.rxSchedulers) ?: throw RuntimeException("Application must implement RxSchedulers")

/**
 * Counts every value other than KEYBOARD_NOKEYS, so KEYBOARD_UNDEFINED also yields true.
 */
fun Context.isKeyboardNavigationEnabled() = this.resources.configuration.keyboard != Configuration.KEYBOARD_NOKEYS
/**
 * Reads a boolean resource, so the answer follows whichever resource qualifier the system picks
 * for the current configuration.
 */
fun Context.isTablet() = resources.getBoolean(R.bool.telekomIsTablet)
/**
 * Active touch exploration is the signal, so any service that enables it makes this true.
 */
fun Context.isTalkBackEnabled() = (getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isTouchExplorationEnabled

/**
 * subscribeOn acts on the upstream wherever it sits, while observeOn moves only what follows, so
 * operators chained after this call run on observerSchedulers.
 */
fun <T : Any> Observable<T>.setSchedulers(rxSchedulers: RxSchedulers): Observable<T> = this
    .subscribeOn(rxSchedulers.subscriptionSchedulers)
    .observeOn(rxSchedulers.observerSchedulers)

fun View.visibility(visibility: Int) {
    this.setVisibility(visibility)
}

fun ViewBinding.isTablet() = root.context.isTablet()
/**
 * Uses a hard cast, so a wrong application type raises ClassCastException rather than the
 * RuntimeException message used by Context.getApp.
 */
fun Activity.getApp() = applicationContext as TKSApplication
fun ViewBinding.getMainActivity(): MainActivity =
    root.context as? MainActivity ?: throw RuntimeException("Application must implement MainActivity")

fun <T : Any> Single<T>.setSchedulers(rxSchedulers: RxSchedulers): Single<T> = this
    .subscribeOn(rxSchedulers.subscriptionSchedulers)
    .observeOn(rxSchedulers.observerSchedulers)

/**
 * Activity-scoped counterpart; ViewModels created here outlive configuration changes and are
 * separate from fragment-scoped ones.
 */
fun <T> BaseActivity.createViewModel(vm: Class<T>): T where T : ViewModel {
    return ViewModelProvider(
        this,
        ViewModelFactory(
            isTablet(),
            getApp().domain,
            actionFlow,
            actionUseCase
        )
    )[vm]
}
