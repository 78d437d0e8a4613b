/*
 * Converts LogRequest.LogMessage to and from a structure of five elements: a message string, a
 * level, a long timestamp, and optional stack trace and device info. The serializer for level
 * comes from LogMessage's own `$childSerializers` array, and device_info is delegated to
 * DeviceInfoSerializer. serialize wraps LogMessage.`write$Self` in one structure. deserialize
 * fills local variables, marks each decoded index in a bit mask, and then builds the message.
 */
package io.enode.link.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object LogMessageSerializer : GeneratedSerializer<LogRequest.LogMessage> {
    /**
     * The element names mix msg, level and timestampMs with snake_case device_info. The decoder
     * matches input keys against these names exactly. stackTrace and device_info are the only
     * optional elements.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("io.enode.link.model.LogRequest.LogMessage", this, 5).apply {
            addElement("msg", false)
            addElement("level", false)
            addElement("timestampMs", false)
            addElement("stackTrace", true)
            addElement("device_info", true)
        }

    /**
     * Index 1 reuses LogMessage's own child serializer for level rather than naming one here.
     * Indices 3 and 4 are nullable because both optional fields may be null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer, LogRequest.LogMessage.`$childSerializers`[1],
        LongSerializer,
        StringSerializer.nullable,
        DeviceInfoSerializer.nullable,
    )

    override fun serialize(encoder: Encoder, value: LogRequest.LogMessage) {
        val output = encoder.beginStructure(descriptor)
        LogRequest.LogMessage.`write$Self`(value, output, descriptor)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): LogRequest.LogMessage {
        val dec = decoder.beginStructure(descriptor)
        // cs is the same array used by childSerializers, so level is decoded with the serializer
        // it was described with.
        val cs = LogRequest.LogMessage.`$childSerializers`
        var msg: String? = null
        var level: LogLevel? = null
        var timestampMs = 0L
        var stackTrace: String? = null
        var deviceInfo: DeviceInfo? = null
        // Bit n is set once element n has been decoded
        var bitMask = 0

        // In sequential mode all five elements are read in order and the mask is 0x1F.
        if (dec.decodeSequentially()) {
            msg = dec.decodeStringElement(descriptor, 0)
            // The child serializer is untyped here, so its result is cast to LogLevel.
            level = dec.decodeSerializableElement(descriptor, 1, cs[1]) as LogLevel
            timestampMs = dec.decodeLongElement(descriptor, 2)
            stackTrace = dec.decodeNullableSerializableElement(descriptor, 3, StringSerializer)
            deviceInfo = dec.decodeNullableSerializableElement(descriptor, 4, DeviceInfoSerializer)
            bitMask = 0x1F
        } else {
            while (true) {
                // For out-of-order input, each index sets its own bit. For example, msg, level and
                // timestampMs alone give 0x07. Any other index throws UnknownFieldException.
                when (val index = dec.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> { msg = dec.decodeStringElement(descriptor, 0); bitMask = bitMask or 0x01 }
                    1 -> { level = dec.decodeSerializableElement(descriptor, 1, cs[1], level) as LogLevel; bitMask = bitMask or 0x02 }
                    2 -> { timestampMs = dec.decodeLongElement(descriptor, 2); bitMask = bitMask or 0x04 }
                    3 -> { stackTrace = dec.decodeNullableSerializableElement(descriptor, 3, StringSerializer, stackTrace); bitMask = bitMask or 0x08 }
                    4 -> { deviceInfo = dec.decodeNullableSerializableElement(descriptor, 4, DeviceInfoSerializer, deviceInfo); bitMask = bitMask or 0x10 }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        dec.endStructure(descriptor)
        // msg and level are required elements. If either never appeared, its variable is still
        // null and the !! throws before the constructor is reached.
        return LogRequest.LogMessage(bitMask, msg!!, level!!, timestampMs, stackTrace, deviceInfo, null)
    }
}
