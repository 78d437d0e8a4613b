/*
 * Converts RequestDeviceRequest to and from any kotlinx.serialization format as a structure of
 * four elements: acceptAllDevices, filters, optionalServices and magicSelect. The descriptor fixes
 * each element's name, index and optionality, and childSerializers gives the serializer for each
 * index. Deserialization reads the elements either in fixed order or by index in any order. It
 * records each element it reads as a bit in a mask and passes that mask, together with the values,
 * to the RequestDeviceRequest constructor. Serialization hands all field writing to the class's
 * own write$Self between beginStructure and endStructure.
 */
package Gh

import io.enode.link.bridge.ble.model.request.RequestDeviceRequest
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object RequestDeviceRequestSerializer : GeneratedSerializer<RequestDeviceRequest> {
    /**
     * The second argument of addElement is isOptional, so acceptAllDevices and magicSelect may be
     * left out of the input, while filters and optionalServices are declared required.
     */
    override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor(
                            "io.enode.link.bridge.ble.model.request.RequestDeviceRequest",
                            this,
                            4
                    )
                    .apply {
                        addElement("acceptAllDevices", true)
                        addElement("filters", false)
                        addElement("optionalServices", false)
                        addElement("magicSelect", true)
                    }

    /**
     * The array order must match the descriptor indices. Index 0 is a plain Boolean serializer,
     * and indices 1 to 3 take the class's own element serializers and make them accept null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = RequestDeviceRequest.`$childSerializers`
        return arrayOf(
                Boolean.serializer(),
                childSerializers[1].nullable,
                childSerializers[2].nullable,
                childSerializers[3].nullable
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): RequestDeviceRequest {
        val descriptor: SerialDescriptor = descriptor
        // The composite decoder opened here must be closed with endStructure after all elements
        // are read.
        val beginStructure = decoder.beginStructure(descriptor)
        val childSerializers = RequestDeviceRequest.`$childSerializers`
        // Each of these vals is assigned exactly once, in whichever branch below runs.
        val acceptAllDevices: Boolean
        val filters: Any?
        val optionalServices: Any?
        val magicSelect: Any?
        // Bit n of seen marks element n as read
        val seen: Int
        // A true result means the format supplies every element in declaration order, so no index
        // loop is needed; 15 is binary 1111, marking all four elements as read.
        if (beginStructure.decodeSequentially()) {
            acceptAllDevices = beginStructure.decodeBooleanElement(descriptor, 0)
            // Null is passed as the previous value because each element is read only once in this
            // branch.
            filters = beginStructure.decodeNullableSerializableElement(descriptor, 1, childSerializers[1], null)
            optionalServices = beginStructure.decodeNullableSerializableElement(descriptor, 2, childSerializers[2], null)
            magicSelect = beginStructure.decodeNullableSerializableElement(descriptor, 3, childSerializers[3], null)
            seen = 15
        } else {
            // These are the values that reach the constructor for elements absent from the input:
            // false for acceptAllDevices and null for the rest.
            var acceptAllDevicesRead = false
            var filtersRead: Any? = null
            var optionalServicesRead: Any? = null
            var magicSelectRead: Any? = null
            var seenRead = 0
            var reading = true
            while (reading) {
                // A result of -1 (CompositeDecoder.DECODE_DONE) means the structure has no more
                // elements; any other value is a descriptor index.
                val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)
                if (decodeElementIndex != -1) {
                    if (decodeElementIndex != 0) {
                        if (decodeElementIndex != 1) {
                            if (decodeElementIndex != 2) {
                                if (decodeElementIndex != 3) {
                                    // Only indices 0 to 3 exist, so any other index fails the
                                    // whole decode.
                                    throw UnknownFieldException(decodeElementIndex)
                                }
                                // The value read so far is passed as previousValue, so if a key
                                // repeats, the decoder receives the earlier result.
                                magicSelectRead =
                                        beginStructure.decodeNullableSerializableElement(
                                                descriptor,
                                                3,
                                                childSerializers[3],
                                                magicSelectRead
                                        )
                                // Bit 3 marks magicSelect. For example, input holding only filters
                                // and magicSelect ends with seen = 2 or 8 = 10.
                                seenRead = seenRead or 8
                            } else {
                                optionalServicesRead =
                                        beginStructure.decodeNullableSerializableElement(
                                                descriptor,
                                                2,
                                                childSerializers[2],
                                                optionalServicesRead
                                        )
                                seenRead = seenRead or 4
                            }
                        } else {
                            filtersRead = beginStructure.decodeNullableSerializableElement(descriptor, 1, childSerializers[1], filtersRead)
                            seenRead = seenRead or 2
                        }
                    } else {
                        // acceptAllDevices is read as a primitive Boolean with no previous value;
                        // the last occurrence wins.
                        acceptAllDevicesRead = beginStructure.decodeBooleanElement(descriptor, 0)
                        seenRead = seenRead or 1
                    }
                } else {
                    reading = false
                }
            }
            acceptAllDevices = acceptAllDevicesRead
            filters = filtersRead
            optionalServices = optionalServicesRead
            magicSelect = magicSelectRead
            seen = seenRead
        }
        beginStructure.endStructure(descriptor)
        // The unchecked casts restore element types hidden by the star-projected child
        // serializers. The seen mask goes first so that the constructor can tell which elements
        // the input contained.
        return RequestDeviceRequest(
                seen,
                acceptAllDevices,
                filters as List<RequestDeviceFilter>?,
                optionalServices as List<String>?,
                magicSelect as List<String?>?,
                null
        )
    }

    /**
     * write$Self writes the fields into the structure opened here; endStructure closes it so the
     * format sees one complete object.
     */
    override fun serialize(encoder: Encoder, value: RequestDeviceRequest) {
        val descriptor: SerialDescriptor = descriptor
        val beginStructure = encoder.beginStructure(descriptor)
        RequestDeviceRequest.`write$Self`(value, beginStructure, descriptor)
        beginStructure.endStructure(descriptor)
    }
}
