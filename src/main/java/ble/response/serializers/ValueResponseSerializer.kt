/*
 * Converts a ValueResponse to and from any kotlinx.serialization format as a structure with one
 * required String element, "hex". Writing is done by the class's write$Self between beginStructure
 * and endStructure. Reading gathers the string and a seen-bit mask for the class's mask-taking
 * constructor.
 */
package ble.response.serializers

import io.enode.link.bridge.ble.model.response.ValueResponse
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ValueResponseSerializer : GeneratedSerializer<ValueResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("io.enode.link.bridge.ble.model.response.ValueResponse", this, 1)
            .apply {
                // It is element index 0 and bit 0x1 in the mask, and the false flag marks it
                // required.
                addElement("hex", false)
            }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),

        )
    }


    override fun serialize(encoder: Encoder, value: ValueResponse) {
        val output = encoder.beginStructure(descriptor)
        ValueResponse.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ValueResponse {

        var seen1 = 0
        // Stays null, with bit 0x1 clear, when the input has no "hex" key.
        var hex: String? = null

        val input = decoder.beginStructure(descriptor)

        if (input.decodeSequentially()) {

            hex = input.decodeStringElement(descriptor, 0)

            // The sequential path reads the single element unconditionally, so its bit is set
            // without a lookup.
            seen1 = 1
        } else {

            while (true) {
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break

                    // Only index 0 is known here, and any other index the decoder yields falls to
                    // the UnknownFieldException branch.
                    0 -> { hex = input.decodeStringElement(descriptor, 0); seen1 = seen1 or 0x1 }

                    else -> throw UnknownFieldException(index)
                }
            }

        }

        input.endStructure(descriptor)

        // The seen-fields mask lets the constructor reject a missing required field.
        return ValueResponse(seen1, hex, null)
    }
}
