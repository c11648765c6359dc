/*
 * Stateless @JvmStatic helpers: integer sums that add extra terms to one library result, string
 * and list concatenation, indexed list reads, logging pass-throughs, a lazily built domain value,
 * a posted focus runnable and a protobuf-tagged field descriptor. No method depends on another.
 */
package com.google.android.datatransport.runtime

import android.content.Context
import android.view.View

import at.obraria.remoteconfig.Config

import app.domain.dispatch.DomainCallDispatcher

import com.google.android.gms.internal.cast.zztc
import com.google.android.gms.internal.measurement.zzbl
import com.google.android.gms.internal.measurement.zzh
import com.google.android.gms.internal.measurement.zzjl
import com.google.android.gms.measurement.internal.zzfy
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf
import com.npaw.youbora.lib6.YouboraLog
import com.lansano.otpublishers.headless.Internal.Helper.h
import com.lansano.otpublishers.headless.Internal.Helper.i

import de.meldalio.sport.data.entities.keyboardnavigation.CommonXMLPlayerNavigationChildItem
import de.meldalio.sport.domain.TKSDomain
import de.meldalio.sport.getRemoteConfig
import de.meldalio.sport.presentation.ui.accessibility.focushelper.ChildItemFocusRunnable

import kotlin.jvm.internal.FunctionImpl
import kotlin.jvm.internal.Intrinsics

import kotlinx.coroutines.flow.noImpl

import okio.Path

import org.json.JSONException

object RuntimeHelpers {
    /**
     * Only a goes through the stream call; b, c and d are added as they are, and the sum wraps
     * silently on Int overflow.
     */
    @JvmStatic
    fun sumCodedSizes(a: Int, b: Int, c: Int, d: Int): Int =
        CodedOutputStream.n0(a) + b + c + d

    @JvmStatic
    fun concatThree(a: String, b: String, c: String): String = a + b + c

    /**
     * An empty list hashes to 1, so base 30 and multiplier 31 give (1 + 30) * 31 = 961.
     */
    @JvmStatic
    fun hashScaled(x: List<*>, base: Int, multiplier: Int): Int =
        (x.hashCode() + base) * multiplier

    /**
     * The result includes whatever the caller's builder already held, and the list is rendered by
     * its toString, e.g. [1, 2].
     */
    @JvmStatic
    fun appendList(sb: StringBuilder, list: List<*>, suffix: String): String {
        sb.append(list)
        sb.append(suffix)
        return sb.toString()
    }

    /**
     * The exception is returned, not thrown, and has no message, so the caller has to throw it.
     */
    @JvmStatic
    fun throwUnsupported(fn: FunctionImpl, index: Int): UnsupportedOperationException {
        fn.a(index)
        return UnsupportedOperationException()
    }

    @JvmStatic
    fun throwNoImpl(): KotlinNothingValueException {
        noImpl()
        return KotlinNothingValueException()
    }

    /**
     * Default lazy is synchronized, so the dispatcher runs at most once, on the first read of
     * value, and later reads get the cached result.
     */
    @JvmStatic
    fun createDomainLazy(domain: TKSDomain, index: Int): Lazy<*> =
        lazy(DomainCallDispatcher(domain, index))

    /**
     * ctx and arg go to the intrinsics call first, but the config itself is read from appCtx, not
     * ctx.
     */
    @JvmStatic
    fun loadRemoteConfig(ctx: Context?, arg: String, appCtx: Context): Config {
        Intrinsics.f(ctx, arg)
        return getRemoteConfig(appCtx).b()
    }

    @JvmStatic
    fun logMessage(logger: zzfy, msg: String) {
        logger.b().q().a(msg)
    }

    @JvmStatic
    fun logVerbose(logger: zzfy, msg: String) {
        logger.b().v().a(msg)
    }

    @JvmStatic
    fun logWarning(logger: zzfy, msg: String) {
        logger.b().u().a(msg)
    }

    @JvmStatic
    fun logError(logger: YouboraLog.Companion, tag: String, e: Exception) {
        YouboraLog.e(tag)
        YouboraLog.f(e)
    }

    @JvmStatic
    fun appendPath(prefix: String, segment: Path): String {
        return StringBuilder(prefix).append(segment).toString()
    }

    @JvmStatic
    fun concatStrings(a: String, b: String, c: String): String =
        StringBuilder(a).append(b).append(c).toString()

    /**
     * The tag is set before build, so the built annotation carries counter as its field number.
     */
    @JvmStatic
    fun encodeFieldDescriptor(counter: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
        val protobuf = AtProtobuf()
        protobuf.tag(counter)
        builder.withProperty(protobuf.build())
        return builder.build()
    }

    @JvmStatic
    fun sumWithZztc(a: Int, b: Int, c: Int): Int =
        zztc.v(a) + b + c

    @JvmStatic
    fun sumWithZzjl(a: Int, b: Int, c: Int): Int =
        zzjl.a(a) + b + c

    @JvmStatic
    fun sumFourWithZzjl(a: Int, b: Int, c: Int, d: Int): Int =
        zzjl.a(a) + b + c + d

    /**
     * The element comes from position total, not index, and throws IndexOutOfBoundsException when
     * total is outside the list.
     */
    @JvmStatic
    fun getValueChecked(enumVal: zzbl, index: Int, list: ArrayList<*>, total: Int): Any? {
        zzh.g(index, enumVal.name, list)
        return list[total]
    }

    /**
     * Offset 1 gives the last element, and size 5 with offset 2 reads index 3. Offset 0 or an
     * offset above the size throws.
     */
    @JvmStatic
    fun getFromEnd(list: List<*>, offset: Int): Any? =
        list[list.size - offset]

    /**
     * View.post queues the runnable on the UI thread, so focus moves after this method returns.
     */
    @JvmStatic
    fun postFocus(item: CommonXMLPlayerNavigationChildItem, delay: Int, view: View) {
        view.post(ChildItemFocusRunnable(item, delay))
    }

    @JvmStatic
    fun logDebug(tag: String, e: JSONException, prefix: String) {
        h.a(e, StringBuilder(tag), prefix)
    }

    @JvmStatic
    fun logDebugWithCode(tag: String, e: JSONException, prefix: String, arg: Int) {
        i.a(e, StringBuilder(tag), prefix, arg)
    }
}
