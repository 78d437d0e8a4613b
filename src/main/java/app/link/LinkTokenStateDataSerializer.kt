/*
 * Serializes LinkTokenStateData, the type LinkStateParser builds, as three optional string
 * elements: userId, clientId and token. Writing wraps the model's write$Self in beginStructure and
 * endStructure. Reading fills the three strings either in one ordered pass or by looping over the
 * decoder's reported indices, setting one mask bit per element read. The mask, the strings and a
 * null marker are handed to the model's constructor.
 */
package app.link

import io.enode.link.model.LinkTokenStateData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object LinkTokenStateDataSerializer : GeneratedSerializer<LinkTokenStateData> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("io.enode.link.model.LinkTokenStateData", this, 3).apply {
            // Indices 0, 1 and 2 assigned here match both the decode branches and the mask bits 1,
            // 2 and 4.
            addElement("userId", true)
            addElement("clientId", true)
            addElement("token", true)
        }

    /**
     * One string serializer per element, in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer, StringSerializer)

    override fun serialize(encoder: Encoder, value: LinkTokenStateData) {
        val compositeOutput = encoder.beginStructure(descriptor)
        LinkTokenStateData.`write$Self`(value, compositeOutput, descriptor)
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): LinkTokenStateData {
        val descriptor = this.descriptor
        val compositeInput = decoder.beginStructure(descriptor)
        var userId: String? = null
        var clientId: String? = null
        var token: String? = null
        // Bit mask of the elements that were read
        var seen = 0
        // All three strings are read in index order here, so the mask is 7, binary 111.
        if (compositeInput.decodeSequentially()) {
            userId = compositeInput.decodeStringElement(descriptor, 0)
            clientId = compositeInput.decodeStringElement(descriptor, 1)
            token = compositeInput.decodeStringElement(descriptor, 2)
            seen = 7
        } else {
            var loop = true
            while (loop) {
                // Each element read sets its own bit; input holding userId and token but no
                // clientId ends with seen = 1 | 4 = 5 and clientId still null.
                val elementIndex = compositeInput.decodeElementIndex(descriptor)
                when (elementIndex) {
                    CompositeDecoder.DECODE_DONE -> loop = false
                    0 -> {
                        userId = compositeInput.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        clientId = compositeInput.decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    2 -> {
                        token = compositeInput.decodeStringElement(descriptor, 2)
                        seen = seen or 4
                    }
                    else -> throw UnknownFieldException(elementIndex)
                }
            }
        }
        compositeInput.endStructure(descriptor)
        return LinkTokenStateData(seen, userId, clientId, token, null)
    }
}
