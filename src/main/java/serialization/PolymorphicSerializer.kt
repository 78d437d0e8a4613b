// The library's own serializer under another package: its base's constructor is internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package serialization

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlin.reflect.KClass

/**
 * Open polymorphic serializer over an arbitrary base class, reporting its shape through a
 * two-element descriptor.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
class PolymorphicSerializer(
    override val baseClass: KClass<Any>
) : AbstractPolymorphicSerializer<Any>() {
    private val annotations: List<Annotation> = emptyList()

    /**
     * Built at most once per stored value. Under PUBLICATION, racing threads may each build one,
     * but only the first stored result is kept.
     */
    override val descriptor: SerialDescriptor by lazy(LazyThreadSafetyMode.PUBLICATION) {
        // The "type" element carries the string discriminator. "value" is contextual and is named
        // after the base class, so a base class Shape gives
        // "kotlinx.serialization.Polymorphic<Shape>".
        buildSerialDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN) {
            element("type", String.serializer().descriptor)
            element("value", buildSerialDescriptor("kotlinx.serialization.Polymorphic<${baseClass.simpleName}>", SerialKind.CONTEXTUAL))
            // Attaches the always-empty annotation list.
            annotations = this@PolymorphicSerializer.annotations
        }
    }

    override fun toString(): String = "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
}
