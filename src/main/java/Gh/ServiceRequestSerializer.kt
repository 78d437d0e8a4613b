/*
 * Converts ServiceRequest to and from any kotlinx.serialization format as a structure of two
 * string elements, address and serviceUUID. Deserialization reads both in fixed order when the
 * decoder allows it, and otherwise loops over element indices until the decoder signals the end.
 * Each element read sets one bit in a mask, which goes to the ServiceRequest constructor along
 * with the two values. Serialization wraps the class's write$Self in beginStructure and
 * endStructure.
 */
package Gh

import io.enode.link.bridge.ble.model.request.ServiceRequest
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ServiceRequestSerializer : GeneratedSerializer<ServiceRequest> {
    /**
     * Both elements are added with isOptional false, so the descriptor declares them required.
     */
    override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("io.enode.link.bridge.ble.model.request.ServiceRequest", this, 2).apply {
                addElement("address", false)
                addElement("serviceUUID", false)
            }

    /**
     * Both elements use the plain, non-nullable String serializer, in the same order as the
     * descriptor indices.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): ServiceRequest {
        val descriptor: SerialDescriptor = descriptor
        val beginStructure = decoder.beginStructure(descriptor)
        // These start as null so that an element missing from the input reaches the constructor as
        // null, with its bit in seen left clear.
        var address: String? = null
        var serviceUuid: String? = null
        // Bit n of seen marks element n as read
        var seen = 0
        if (beginStructure.decodeSequentially()) {
            address = beginStructure.decodeStringElement(descriptor, 0)
            serviceUuid = beginStructure.decodeStringElement(descriptor, 1)
            // 3 is binary 11, marking both elements as read in one step.
            seen = 3
        } else {
            var reading = true
            while (reading) {
                // -1 ends the loop; 0 and 1 select address and serviceUUID.
                val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)
                if (decodeElementIndex != -1) {
                    if (decodeElementIndex != 0) {
                        if (decodeElementIndex != 1) {
                            // Any index other than 0 or 1 aborts the decode with
                            // UnknownFieldException.
                            throw UnknownFieldException(decodeElementIndex)
                        }
                        serviceUuid = beginStructure.decodeStringElement(descriptor, 1)
                        // Bit 1 marks serviceUUID. For example, input holding only serviceUUID
                        // ends with seen = 2 and address still null.
                        seen = seen or 2
                    } else {
                        address = beginStructure.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                } else {
                    reading = false
                }
            }
        }
        beginStructure.endStructure(descriptor)
        // The seen mask comes first so that the constructor can tell which elements were present.
        return ServiceRequest(seen, address, serviceUuid, null)
    }

    override fun serialize(encoder: Encoder, value: ServiceRequest) {
        val descriptor: SerialDescriptor = descriptor
        val beginStructure = encoder.beginStructure(descriptor)
        ServiceRequest.`write$Self`(value, beginStructure, descriptor)
        beginStructure.endStructure(descriptor)
    }
}
