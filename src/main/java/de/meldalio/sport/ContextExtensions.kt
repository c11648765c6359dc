/*
 * Wraps getApp, getMainActivity and getBaseActivity as extension properties, so Kotlin callers can
 * write context.app or context.mainActivity.
 */
package de.meldalio.sport

import android.content.Context

import androidx.viewbinding.ViewBinding

import de.meldalio.sport.presentation.ui.activities.BaseActivity
import de.meldalio.sport.presentation.ui.activities.MainActivity

/**
 * Property forms of the getters in Extensions.kt; they throw the same way when the context is not
 * of the expected kind.
 */
val Context.app: TKSApplication
    get() = getApp()

val Context.mainActivity: MainActivity
    get() = getMainActivity()

val Context.baseActivity: BaseActivity
    get() = getBaseActivity()

/**
 * Gives a binding the same property form for its context.
 */
val ViewBinding.context: Context
    get() = getContext()
