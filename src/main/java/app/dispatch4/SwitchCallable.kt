/*
 * Holds a target object and an integer selector and, when invoked with no arguments, casts the
 * target to the type that selector expects and runs the matching computation, returning its
 * result. Most selectors hand the target to one static helper, while a few do their work inline:
 * rebuilding a Bundle from shared preferences, building a JavaScript module object inside a trace
 * section, validating an X.509 code signing chain, and creating a cache directory or a cached
 * holder. The class keeps no state beyond its two fields, so the same instance can be invoked
 * repeatedly, and a target of the wrong type fails with a ClassCastException.
 */
package app.dispatch4

import app.activityresult.ActionHolder

import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcel
import android.os.Trace
import android.util.Base64

import androidx.lifecycle.N_2
import androidx.lifecycle.Y_2

import clipboard.ClipboardModule

import codesigning.CodeSigningConfiguration
import codesigning.ExpoProjectInformation

import com.android.volley.toolbox.h_2
import com.google.android.gms.internal.measurement.t1_2
import com.jalderix.nitro.nitrogeolocation.AndroidLocationSettings
import com.jalderix.nitro.nitrogeolocation.AndroidWatchSerialDispatcher
import com.jalderix.nitro.nitrogeolocation.background.NitroBackgroundLocationService
import com.jalderix.nitro.nitrogeolocation.background.NitroBootRestoreJobService
import com.jalderix.nitro.nitrogeolocation.x_2
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.Func_void_std__optional_bool_
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.NitroRow
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.TripConfig
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template.AndroidAutoTemplate
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template.MapTemplate
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template.Parser
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template.SectionedItemTemplate
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template.TripPreviewTemplate
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.utils.RemoteImageLoader
import com.rnmapbox.rnmbx.modules.RNMBXOfflineModuleLegacy
import com.swmansion.gesturehandler.core.GestureHandlerOrchestrator
import com.swmansion.gesturehandler.core.NativeViewGestureHandler

import app.coroutines.CallbackDispatcher
import coroutines.FloatStateOwner

import expo.modules.kotlin.ExpoBridgeModule
import expo.modules.kotlin.jni.JavaScriptModuleObject
import expo.modules.kotlin.jni.decorators.JSDecoratorsBridgingObject
import expo.modules.notifications.notifications.background.ExpoBackgroundNotificationTasksModule

import geometry.RectFRect

import java.io.BufferedOutputStream
import java.io.File
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Date
import java.util.concurrent.FutureTask

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

import app.map2.MapView2

import ok.b_2

import state.FloatState
import state.StateProvider

import toggle.ToggleNode

import tokens.TokenLookup

import units.CalendarOffsetSource
import units.IntOffsetValue

import updates.UpdatesComponent
import updates.UpdatesConfiguration

import wrappers.ValueWrapper

import x509.getExpoProjectInformationIfExists
import x509.isCertAuthority

/**
 * Runs one of several computations on [target], chosen by [selector].
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
class SwitchCallable(
    @JvmField val target: Any?,
    @JvmField val selector: Int,
) : () -> Any? {
    /**
     * Selectors 0 through 28 each have their own branch; any other value, negative ones included,
     * falls to the else branch, which expects a PolymorphicSerializer. Each branch casts the
     * target first, so a mismatched target throws before any work is done.
     */
    override fun invoke(): Any? = when (selector) {
        0 -> ExpoBridgeModule.a(target as ExpoBridgeModule)
        1 -> (target as ModuleHolder).let { holder ->
            holder.jsObjectInitialized = true
            val module = holder.module
            t1_2.r("[ExpoModulesCore] ", "${holder.name}.jsObject")
            try {
                val appContext = module.appContext
                val runtime = module.runtime
                val deallocator = runtime.deallocator
                val decorators = JSDecoratorsBridgingObject(deallocator)
                // The holder's decorations are collected into the bridging object first, and the
                // new JavaScript object then takes them from it through decorate.
                ModuleHolder.decorate(holder, decorators, appContext, runtime)
                JavaScriptModuleObject(deallocator, holder.name).also { it.decorate(decorators) }
            } finally {
                // Ends the current trace section whether building succeeds or throws.
                Trace.endSection()
            }
        }
        2 -> N_2.h(target as Y_2)
        3 -> RNMBXOfflineModuleLegacy.i(target as RNMBXOfflineModuleLegacy)
        // Restores the stored bundle while it has not expired, then clears the stored state.
        4 -> (target as ActionHolder).let { holder ->
            var bundle = Bundle()
            // Throws a ClassCastException if the holder's store is not a SharedPreferences
            // instance.
            val preferences = holder.store as SharedPreferences
            // The stored expiry is compared with the current time in epoch milliseconds, and a
            // missing key reads as 0, so nothing is restored. For example, an expiry 1,000 ms
            // earlier than now skips restoration and an empty Bundle is returned.
            if (preferences.getLong("expire", 0L) > Date().time) {
                val encoded = preferences.getString("bundle", null)
                if (encoded != null) {
                    // Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException
                    // before the preferences are cleared.
                    val bytes = Base64.decode(encoded, 0)
                    val parcel = Parcel.obtain()
                    parcel.unmarshall(bytes, 0, bytes.size)
                    // The read position must be rewound after unmarshall, otherwise readBundle
                    // would start reading at the end of the data.
                    parcel.setDataPosition(0)
                    // The ActionHolder class loader is used to resolve any Parcelable classes
                    // stored inside the bundle.
                    val restored = parcel.readBundle(ActionHolder::class.java.classLoader)
                    parcel.recycle()
                    // A null result keeps the empty Bundle.
                    if (restored != null) {
                        bundle = restored
                    }
                }
            }
            // All keys are cleared whether or not a bundle was restored, so stored state is
            // returned at most once; commit writes synchronously.
            val editor = preferences.edit()
            editor.clear()
            editor.commit()
            bundle
        }
        5 -> AndroidLocationSettings.e(target as AndroidLocationSettings)
        6 -> AndroidWatchSerialDispatcher.b(target as FutureTask<*>)
        7 -> NitroBackgroundLocationService.a(target as NitroBackgroundLocationService)
        8 -> NitroBootRestoreJobService.a(target as NitroBootRestoreJobService)
        9 -> AndroidAutoTemplate.a(target as AndroidAutoTemplate)
        10 -> MapTemplate.f(target as CallbackDispatcher)
        11 -> Parser.h(target as NitroRow)
        12 -> SectionedItemTemplate.c(target as Func_void_std__optional_bool_)
        13 -> TripPreviewTemplate.c(target as TripConfig)
        14 -> RemoteImageLoader.d(target as Set<*>)
        15 -> GestureHandlerOrchestrator.a(target as NativeViewGestureHandler)
        // Flushes buffered bytes to the underlying stream and yields Unit; an IOException from the
        // flush propagates to the caller.
        16 -> (target as BufferedOutputStream).flush().also { Unit }
        // The result of mkdirs is ignored, so the File is returned whether the directory already
        // existed, was just created or could not be created.
        17 -> File((target as ClipboardModule).context.cacheDir, ".clipboard").also {
            it.mkdirs()
        }
        18 -> ExpoBackgroundNotificationTasksModule.a(target as ExpoBackgroundNotificationTasksModule)
        19 -> target as RectFRect
        // Throws NullPointerException when the state holds no entry.
        20 -> (target as UpdatesComponent).state.entry!!
        // Yields null when no code signing certificate is configured; otherwise the other three
        // settings are passed through unchanged.
        21 -> (target as UpdatesConfiguration).let {
            it.codeSigningCertificate?.let { certificate ->
                CodeSigningConfiguration(
                    certificate,
                    it.codeSigningMetadata,
                    it.codeSigningIncludeCertificateChain,
                    it.codeSigningAllowUnsignedManifests
                )
            }
        }
        22 -> (target as ToggleNode).let {
            // The node's value is not changed here; the callback receives the negated value, so a
            // current true is sent as false.
            it.onValueChange.invoke(!it.value)
            Unit
        }
        // Validates the chain from the leaf up to a self-signed root and returns the leaf code signing certificate.
        23 -> ((target as h_2).x as List<String>).map { cert ->
            CertificateFactory.getInstance("X.509").generateCertificate(
                cert.toByteArray(Charsets.UTF_8).inputStream()
            ).let { it as X509Certificate }.also { it.checkValidity() }
        }.also { certificates ->
            if (certificates.isEmpty()) {
                // By this point the map has already parsed every string and thrown for any
                // certificate outside its validity period, so only an empty list is rejected here.
                throw CertificateException("No code signing certificates provided")
            }

            // Each certificate must name the next one as its issuer and be signed by that issuer's
            // key; a one-element list skips the loop because the range 0 until 0 is empty.
            for (i in 0 until certificates.size - 1) {
                val certificate = certificates[i]
                val issuerCertificate = certificates[i + 1]
                if (certificate.issuerX500Principal != issuerCertificate.subjectX500Principal) {
                    throw CertificateException("Certificates do not chain")
                }

                // verify throws if the signature does not match the issuer's public key, which
                // stops validation.
                certificate.verify(issuerCertificate.publicKey)
            }

            // The last certificate is treated as the root and must be both self-issued and, on the
            // next step, self-signed.
            if (certificates.last().issuerX500Principal != certificates.last().subjectX500Principal) {
                throw CertificateException("Root certificate not self-signed")
            }

            certificates.last().verify(certificates.last().publicKey)

            var certificateWithExpoProjectInformation: ExpoProjectInformation? = null
            var remainingPathLengthConstraint: Int? = null

            // With a single certificate the CA, path length and project information checks are
            // skipped, and only the leaf usage checks below apply.
            if (certificates.size > 1) {
                val rootCertificate = certificates.last()
                if (!rootCertificate.isCertAuthority()) {
                    throw CertificateException("Root certificate subject must be a Certificate Authority")
                }

                certificateWithExpoProjectInformation = rootCertificate.getExpoProjectInformationIfExists()
                // basicConstraints returns -1 for a non-CA certificate and Integer.MAX_VALUE when
                // no path length limit is set.
                remainingPathLengthConstraint = rootCertificate.basicConstraints

                // Walks the intermediates from the one just below the root down to index 1; the
                // leaf at index 0 is excluded.
                for (i in certificates.size - 2 downTo 1) {
                    val certificate = certificates[i]
                    if (!certificate.isCertAuthority()) {
                        throw CertificateException("Non-leaf certificate subject must be a Certificate Authority")
                    }

                    val expoProjectInformation = certificate.getExpoProjectInformationIfExists()
                    // Once an ancestor carries project information, each lower CA must carry equal
                    // information; while none does, any value is accepted and becomes the one
                    // later certificates must match.
                    if (certificateWithExpoProjectInformation != null && certificateWithExpoProjectInformation != expoProjectInformation) {
                        throw CertificateException("Expo project information must be a subset or equal of that of parent certificates")
                    }

                    val pathLengthConstraint = certificate.basicConstraints
                    // Each intermediate uses up one step of the remaining allowance, so an
                    // allowance of 0 means no further CA may appear below.
                    if (remainingPathLengthConstraint <= 0) {
                        throw CertificateException("pathLenConstraint violated by intermediate certificate")
                    }

                    // For example, a root with constraint 1 over two intermediates gives min(own,
                    // 0) = 0 after the first, and the second then fails the check above.
                    remainingPathLengthConstraint = minOf(pathLengthConstraint, remainingPathLengthConstraint - 1)
                    certificateWithExpoProjectInformation = expoProjectInformation
                }

                // The leaf must match the project information of the lowest certificate above it
                // that carries any.
                if (certificateWithExpoProjectInformation != null && certificateWithExpoProjectInformation != certificates.first().getExpoProjectInformationIfExists()) {
                    throw CertificateException("Expo project information must be a subset of or equal to that of parent certificates")
                }
            }

            // This leaf is also what the branch returns, through first, once every check has
            // passed.
            val certificateToCheck = certificates[0]
            // keyUsage index 0 is the digitalSignature bit, and the OID is the extended key usage
            // for code signing.
            if (certificateToCheck.keyUsage == null || certificateToCheck.keyUsage.firstOrNull() != true || certificateToCheck.extendedKeyUsage == null || !certificateToCheck.extendedKeyUsage.contains(
                    "1.3.6.1.5.5.7.3.3"
                )
            ) {
                throw CertificateException("First certificate in chain is not a code signing certificate. Must have X509v3 Key Usage: Digital Signature and X509v3 Extended Key Usage: Code Signing")
            }
        }.first()
        24 -> (target as MapView2).let {
            // Creates the holder on first access and stores it on the view, so later calls return
            // the same holder.
            it.tokenHolder ?: TokenLookup.of(it).createHolder().also { holder -> it.tokenHolder = holder }
        }
        25 -> target as ValueWrapper
        26 -> (target as StateProvider).provide()
        // The new state starts at 0.0f.
        27 -> FloatState(target as FloatStateOwner, 0.0f)
        28 -> (target as CalendarOffsetSource).packedValue().let {
            IntOffsetValue(it)
        }
        else -> (target as PolymorphicSerializer<*>).let {
            // The descriptor uses the fixed serial name shown and PolymorphicKind.OPEN; its
            // builder block comes from x_2 built with this serializer and 26, and the serializer's
            // baseClass is passed to b_2 alongside it.
            b_2(
                buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKind.OPEN
                ) { x_2(it, 26).invoke(this) },
                it.baseClass
            )
        }
    }
}
