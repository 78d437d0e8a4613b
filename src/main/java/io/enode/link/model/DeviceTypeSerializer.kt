/*
 * Converts DeviceInfo.DeviceType to and from a structure of five elements: four required booleans
 * and an optional nullable collection_error string. The descriptor fixes each element's name and
 * index, and childSerializers follows the same order. serialize opens one structure and hands
 * field writing to DeviceType.`write$Self`. deserialize records each element it decodes in a bit
 * mask and passes that mask with the values to the DeviceType constructor.
 */
package io.enode.link.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object DeviceTypeSerializer : GeneratedSerializer<DeviceInfo.DeviceType> {
    /**
     * The count 5 must match the number of addElement calls. The second argument marks an element
     * optional, so only collection_error may be missing from input.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("io.enode.link.model.DeviceInfo.DeviceType", this, 5).apply {
            addElement("is_emulator", false)
            addElement("is_tv", false)
            addElement("is_watch", false)
            addElement("is_automotive", false)
            addElement("collection_error", true)
        }

    /**
     * Entry n serializes element n, so this array must stay in the descriptor's order. Index 4 is
     * wrapped as nullable because collection_error may be null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        BooleanSerializer, BooleanSerializer, BooleanSerializer, BooleanSerializer,
        StringSerializer.nullable,
    )

    override fun serialize(encoder: Encoder, value: DeviceInfo.DeviceType) {
        val output = encoder.beginStructure(descriptor)
        DeviceInfo.DeviceType.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): DeviceInfo.DeviceType {
        val dec = decoder.beginStructure(descriptor)
        var isEmulator = false
        var isTv = false
        var isWatch = false
        var isAutomotive = false
        var collectionError: String? = null
        // Bit n is set once element n has been decoded
        var bitMask = 0

        // A decoder that answers true supplies every element once, in index order, so all five are
        // read directly and the mask is set to 0x1F, five bits.
        if (dec.decodeSequentially()) {
            isEmulator = dec.decodeBooleanElement(descriptor, 0)
            isTv = dec.decodeBooleanElement(descriptor, 1)
            isWatch = dec.decodeBooleanElement(descriptor, 2)
            isAutomotive = dec.decodeBooleanElement(descriptor, 3)
            collectionError = dec.decodeNullableSerializableElement(descriptor, 4, StringSerializer)
            bitMask = 0x1F
        } else {
            while (true) {
                // Otherwise elements arrive in any order. With only is_tv and collection_error
                // present, the mask ends as 0x02 or 0x10 = 0x12. A repeated index overwrites the
                // earlier value, and an index outside 0..4 throws UnknownFieldException.
                when (val index = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> { isEmulator = dec.decodeBooleanElement(descriptor, 0); bitMask = bitMask or 0x01 }
                    1 -> { isTv = dec.decodeBooleanElement(descriptor, 1); bitMask = bitMask or 0x02 }
                    2 -> { isWatch = dec.decodeBooleanElement(descriptor, 2); bitMask = bitMask or 0x04 }
                    3 -> { isAutomotive = dec.decodeBooleanElement(descriptor, 3); bitMask = bitMask or 0x08 }
                    4 -> { collectionError = dec.decodeNullableSerializableElement(descriptor, 4, StringSerializer, collectionError); bitMask = bitMask or 0x10 }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        dec.endStructure(descriptor)
        // Elements that were never decoded keep the defaults set above, false or null, and their
        // bits stay clear in the mask passed here.
        return DeviceInfo.DeviceType(bitMask, isEmulator, isTv, isWatch, isAutomotive, collectionError, null)
    }
}
