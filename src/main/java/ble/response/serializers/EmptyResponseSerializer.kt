/*
 * Converts an EmptyResponse to and from any kotlinx.serialization format as a structure with one
 * optional Boolean element, "empty". Writing is done by the class's write$Self between
 * beginStructure and endStructure. Reading collects the element and a seen-bit mask, then hands
 * both to the class's mask-taking constructor.
 */
package ble.response.serializers

import io.enode.link.bridge.ble.model.response.EmptyResponse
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
object EmptyResponseSerializer : GeneratedSerializer<EmptyResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("io.enode.link.bridge.ble.model.response.EmptyResponse", this, 1)
            .apply {
                // The true flag marks the element optional, so input that leaves it out still
                // decodes.
                addElement("empty", true)
            }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Boolean.serializer(),

        )
    }


    override fun serialize(encoder: Encoder, value: EmptyResponse) {
        val output = encoder.beginStructure(descriptor)
        EmptyResponse.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): EmptyResponse {

        var seen1 = 0
        var empty: Boolean = false

        val input = decoder.beginStructure(descriptor)

        // When the format promises every element in declaration order, the index loop is skipped
        // and bit 0 is set directly.
        if (input.decodeSequentially()) {

            empty = input.decodeBooleanElement(descriptor, 0)

            seen1 = 1

        } else {

            while (true) {
                when (val index = input.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break

                    // Bit 0x1 records that element 0 arrived. A repeated key overwrites the value
                    // and sets the same bit again.
                    0 -> { empty = input.decodeBooleanElement(descriptor, 0); seen1 = seen1 or 0x1 }

                    else -> throw UnknownFieldException(index)
                }
            }

        }

        input.endStructure(descriptor)

        // The seen-fields mask lets the constructor fill in what was not decoded.
        return EmptyResponse(seen1, empty, null)
    }
}
