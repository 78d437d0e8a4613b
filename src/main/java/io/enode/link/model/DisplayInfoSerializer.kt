/*
 * Converts DeviceInfo.DisplayInfo to and from a structure of seven elements: three ints, three
 * floats and an optional nullable collection_error string. The descriptor gives the names and
 * indices, and childSerializers lists one serializer per index in that order. serialize wraps
 * DisplayInfo.`write$Self` in a single structure. deserialize collects the values together with a
 * bit mask of the decoded indices and builds the object from both.
 */
package io.enode.link.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object DisplayInfoSerializer : GeneratedSerializer<DeviceInfo.DisplayInfo> {
    /**
     * The count of 7 must equal the number of addElement calls below. Only index 6,
     * collection_error, is marked optional; the six numeric elements are declared required.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("io.enode.link.model.DeviceInfo.DisplayInfo", this, 7).apply {
            addElement("density_dpi", false)
            addElement("width_pixels", false)
            addElement("height_pixels", false)
            addElement("xdpi", false)
            addElement("ydpi", false)
            addElement("density_scale", false)
            addElement("collection_error", true)
        }

    /**
     * The order is ints for indices 0-2, floats for 3-5, then the nullable string at 6. Reordering
     * either this array or the descriptor without the other would pair elements with the wrong
     * serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        IntSerializer, IntSerializer, IntSerializer,
        FloatSerializer, FloatSerializer, FloatSerializer,
        StringSerializer.nullable,
    )

    override fun serialize(encoder: Encoder, value: DeviceInfo.DisplayInfo) {
        val output = encoder.beginStructure(descriptor)
        DeviceInfo.DisplayInfo.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): DeviceInfo.DisplayInfo {
        val dec = decoder.beginStructure(descriptor)
        // These zero defaults survive only for elements the input never supplies; the mask records
        // which elements did arrive.
        var densityDpi = 0
        var widthPixels = 0
        var heightPixels = 0
        var xdpi = 0f
        var ydpi = 0f
        var densityScale = 0f
        var collectionError: String? = null
        // Bit n is set once element n has been decoded
        var bitMask = 0

        // In sequential mode every element is read once in index order, so the mask is all seven
        // bits, 0x7F.
        if (dec.decodeSequentially()) {
            densityDpi = dec.decodeIntElement(descriptor, 0)
            widthPixels = dec.decodeIntElement(descriptor, 1)
            heightPixels = dec.decodeIntElement(descriptor, 2)
            xdpi = dec.decodeFloatElement(descriptor, 3)
            ydpi = dec.decodeFloatElement(descriptor, 4)
            densityScale = dec.decodeFloatElement(descriptor, 5)
            collectionError = dec.decodeNullableSerializableElement(descriptor, 6, StringSerializer)
            bitMask = 0x7F
        } else {
            while (true) {
                // Each index sets bit 1 shl index. With width_pixels and collection_error as the
                // only elements, the mask ends as 0x02 or 0x40 = 0x42. An unknown index throws
                // UnknownFieldException, and a repeated index keeps its last value.
                when (val index = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> { densityDpi = dec.decodeIntElement(descriptor, 0); bitMask = bitMask or 0x01 }
                    1 -> { widthPixels = dec.decodeIntElement(descriptor, 1); bitMask = bitMask or 0x02 }
                    2 -> { heightPixels = dec.decodeIntElement(descriptor, 2); bitMask = bitMask or 0x04 }
                    3 -> { xdpi = dec.decodeFloatElement(descriptor, 3); bitMask = bitMask or 0x08 }
                    4 -> { ydpi = dec.decodeFloatElement(descriptor, 4); bitMask = bitMask or 0x10 }
                    5 -> { densityScale = dec.decodeFloatElement(descriptor, 5); bitMask = bitMask or 0x20 }
                    // The value decoded so far is passed as the previous value, so a second
                    // collection_error entry is decoded with the first one available.
                    6 -> { collectionError = dec.decodeNullableSerializableElement(descriptor, 6, StringSerializer, collectionError); bitMask = bitMask or 0x40 }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        dec.endStructure(descriptor)
        // The mask is passed ahead of the values so the constructor receives which fields were
        // actually read rather than left at zero.
        return DeviceInfo.DisplayInfo(bitMask, densityDpi, widthPixels, heightPixels, xdpi, ydpi, densityScale, collectionError, null)
    }
}
