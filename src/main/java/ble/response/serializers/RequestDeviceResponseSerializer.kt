/*
 * Converts a RequestDeviceResponse to and from any kotlinx.serialization format as a structure
 * with two required String elements: "address" at index 0 and "name" at index 1. Writing is done
 * by the class's write$Self between beginStructure and endStructure. Reading gathers both strings
 * and a seen-bit mask for the class's mask-taking constructor.
 */
package ble.response.serializers

import io.enode.link.bridge.ble.model.response.RequestDeviceResponse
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
object RequestDeviceResponseSerializer : GeneratedSerializer<RequestDeviceResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("io.enode.link.bridge.ble.model.response.RequestDeviceResponse", this, 2)
            .apply {
                addElement("address", false)
                // The false flag marks both elements required. Their order here fixes the indexes
                // the decoder matches and the bits 0x1 and 0x2.
                addElement("name", false)
            }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),

        )
    }


    override fun serialize(encoder: Encoder, value: RequestDeviceResponse) {
        val output = encoder.beginStructure(descriptor)
        RequestDeviceResponse.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): RequestDeviceResponse {

        var seen1 = 0
        var address: String? = null
        // Each stays null when its key is absent, and the matching bit is left clear.
        var name: String? = null

        val input = decoder.beginStructure(descriptor)

        if (input.decodeSequentially()) {

            address = input.decodeStringElement(descriptor, 0)
            name = input.decodeStringElement(descriptor, 1)

            // 3 is 0x1 or 0x2. The sequential path reads both elements, so both bits are set.
            seen1 = 3
        } else {

            while (true) {
                when (val index = input.decodeElementIndex(descriptor)) {
                    // Keys may arrive in any order, and the loop ends only when the decoder
                    // reports no more elements.
                    CompositeDecoder.DECODE_DONE -> break

                    0 -> { address = input.decodeStringElement(descriptor, 0); seen1 = seen1 or 0x1 }

                    1 -> { name = input.decodeStringElement(descriptor, 1); seen1 = seen1 or 0x2 }

                    else -> throw UnknownFieldException(index)
                }
            }

        }

        input.endStructure(descriptor)

        // The seen-fields mask lets the constructor reject missing required fields.
        return RequestDeviceResponse(seen1, address, name, null)
    }
}
