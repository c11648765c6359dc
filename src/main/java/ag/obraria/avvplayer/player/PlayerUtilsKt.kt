/*
 * Small, stateless top-level helpers, emitted into the JVM class PlayerUtilsKt, for building
 * strings, simple Int and Float arithmetic, logging and Compose remembered values. The concat
 * functions start a new StringBuilder and return a String. The build functions return the
 * StringBuilder itself, and the append functions write into a builder the caller passes in. The
 * Compose helpers write into the composer's current remembered slot, and rememberScopeCanceller
 * ties a CoroutineScope's lifetime to that slot through a RememberObserver.
 */
@file:JvmName("PlayerUtilsKt")

package ag.obraria.avvplayer.player

import android.net.Uri

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RememberObserver

import com.lansano.otpublishers.headless.Internal.Helper.e

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Writes value into the composer's current remembered slot, then schedules block to run with key
 * against the current node when the composition's changes are applied.
 */
fun updateRemembered(value: Int, composer: Composer, key: Int, block: Any?.(Int) -> Unit) {
    composer.updateRememberedValue(value)
    composer.apply(key, block)
}

/**
 * The message is wrapped in a new StringBuilder before it is handed to e.a along with the
 * exception, tag and level; nothing is returned.
 */
fun logException(message: String, exception: Exception, tag: String, level: Int) {
    e.a(exception, StringBuilder(message), tag, level)
}

fun appendAll(builder: StringBuilder, s0: String, s1: String, s2: String, s3: String) {
    builder.append(s0)
    builder.append(s1)
    builder.append(s2)
    builder.append(s3)
}

fun concatTwo(a: String, b: String): String {
    return StringBuilder(a).append(b).toString()
}

/**
 * Shifts value so that origin maps to zero, scales it and adds offset; value 5, origin 2, factor 3
 * and offset 1 give (5 - 2) * 3 + 1 = 10.
 */
fun scaleOffset(value: Float, origin: Float, factor: Float, offset: Float): Float {
    return (value - origin) * factor + offset
}

/**
 * Int addition wraps on overflow, so Int.MAX_VALUE + 1 + 0 + 0 yields Int.MIN_VALUE rather than
 * failing.
 */
fun sumInts(a: Int, b: Int, c: Int, d: Int): Int {
    return a + b + c + d
}

/**
 * If s.hashCode() is 10, seed is 5 and multiplier is 3, the result is (10 + 5) * 3 = 45; large
 * hash codes wrap around Int.
 */
fun hashMix(s: String, seed: Int, multiplier: Int): Int {
    return (s.hashCode() + seed) * multiplier
}

/**
 * The same object is stored in the slot and returned, and because it is a RememberObserver,
 * Compose drives its lifecycle callbacks from that slot.
 */
fun rememberScopeCanceller(scope: CoroutineScope, composer: Composer): RememberObserver {
    val canceller = CompositionScopedCoroutineScopeCanceller(scope)
    composer.updateRememberedValue(canceller)
    return canceller
}

/**
 * Cancels the scope once the remembered value leaves the composition or is abandoned.
 */
private class CompositionScopedCoroutineScopeCanceller(val coroutineScope: CoroutineScope) : RememberObserver {
    /**
     * Nothing to do on entry, because the scope is already live when the canceller is constructed.
     */
    override fun onRemembered() {}
    /**
     * Cancelling stops the coroutines launched in the scope, so none of them outlive the
     * composition that remembered it.
     */
    override fun onForgotten() = coroutineScope.cancel()
    override fun onAbandoned() = coroutineScope.cancel()
}

fun concatInt(s: String, value: Int): String {
    return StringBuilder(s).append(value).toString()
}

fun concatIntSuffix(s: String, value: Int, suffix: String): String {
    return StringBuilder(s).append(value).append(suffix).toString()
}

fun concatMixed(s: String, value: Int, middle: String, value2: Int, suffix: String): String {
    return StringBuilder(s).append(value).append(middle).append(value2).append(suffix).toString()
}

fun concatLong(s: String, value: Long): String {
    return StringBuilder(s).append(value).toString()
}

/**
 * The Uri is appended in its toString form.
 */
fun concatUri(s: String, uri: Uri): String {
    return StringBuilder(s).append(uri).toString()
}

fun plus(a: String, b: String): String {
    return a + b
}

fun concatFour(s: String, s1: String, s2: String, s3: String): String {
    return StringBuilder(s).append(s1).append(s2).append(s3).toString()
}

fun appendCharChecked(builder: StringBuilder, c: Char, message: String): String {
    builder.append(c)
    return builder.toString()
}

/**
 * Changes the caller's builder and returns its whole content, not only the appended part; a
 * builder holding "x=" with 1.5f and 'm' returns "x=1.5m".
 */
fun appendFloatChar(builder: StringBuilder, value: Float, c: Char): String {
    builder.append(value)
    builder.append(c)
    return builder.toString()
}

fun appendIntChar(builder: StringBuilder, value: Int, c: Char): String {
    builder.append(value)
    builder.append(c)
    return builder.toString()
}

fun appendIntString(builder: StringBuilder, value: Int, s: String): String {
    builder.append(value)
    builder.append(s)
    return builder.toString()
}

fun appendLongString(builder: StringBuilder, value: Long, s: String): String {
    builder.append(value)
    builder.append(s)
    return builder.toString()
}

fun appendTwoStrings(builder: StringBuilder, s0: String, s1: String): String {
    builder.append(s0)
    builder.append(s1)
    return builder.toString()
}

// The non-null parameter types perform the null checks of the checked arguments.
fun checkedAppend(sequence: CharSequence, sequenceName: String, other: CharSequence, otherName: String, start: CharSequence): StringBuilder {
    return StringBuilder().append(start)
}

fun checkedAppendFn1(sequence: CharSequence, sequenceName: String, function: Function1<*, *>, functionName: String, start: CharSequence): StringBuilder {
    return StringBuilder().append(start)
}

fun checkedAppendFn2(sequence: CharSequence, sequenceName: String, function: Function2<*, *, *>, functionName: String, start: CharSequence): StringBuilder {
    return StringBuilder().append(start)
}

/**
 * Returns the builder without converting it, so callers can keep appending; ("a", 3, "b") builds
 * "a3b".
 */
fun buildIntString(s: String, value: Int, s1: String): StringBuilder {
    return StringBuilder(s).append(value).append(s1)
}

fun buildMixed(s: String, value: Int, middle: String, value2: Int, suffix: String): StringBuilder {
    return StringBuilder(s).append(value).append(middle).append(value2).append(suffix)
}

fun buildTwo(s0: String, s: String): StringBuilder {
    return StringBuilder().append(s0).append(s)
}

fun buildThree(s: String, s0: String, s1: String): StringBuilder {
    return StringBuilder(s).append(s0).append(s1)
}

fun buildFour(s: String, s0: String, s1: String, s2: String, s3: String): StringBuilder {
    return StringBuilder(s).append(s0).append(s1).append(s2).append(s3)
}

/**
 * Whatever the function returns is discarded.
 */
fun invokeSum(a: Int, b: Int, function: (Int) -> Any?) {
    function.invoke(a + b)
}
