/*
 * Serializes LinkTokenSessionData as two string elements, linkState and apiBaseUrl, both marked
 * optional in the descriptor. Writing delegates field output to the model's write$Self between
 * beginStructure and endStructure. Reading either takes both strings in index order or loops over
 * the indices the decoder reports, recording each one in a bit mask. Unknown indices throw. The
 * mask, the two values and a null marker go to the model's constructor.
 */
package app.link

import io.enode.link.model.LinkTokenSessionData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object LinkTokenSessionDataSerializer : GeneratedSerializer<LinkTokenSessionData> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("io.enode.link.model.LinkTokenSessionData", this, 2).apply {
            // The true flag marks each element optional, so input may omit either string.
            addElement("linkState", true)
            addElement("apiBaseUrl", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer)

    override fun serialize(encoder: Encoder, value: LinkTokenSessionData) {
        val compositeOutput = encoder.beginStructure(descriptor)
        LinkTokenSessionData.`write$Self`(value, compositeOutput, descriptor)
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): LinkTokenSessionData {
        val descriptor = this.descriptor
        val compositeInput = decoder.beginStructure(descriptor)
        var linkState: String? = null
        var apiBaseUrl: String? = null
        // Bit mask of the elements that were read
        var seen = 0
        // Sequential decoding reads both strings in index order, so the mask is set to 3, binary
        // 11, at once.
        if (compositeInput.decodeSequentially()) {
            linkState = compositeInput.decodeStringElement(descriptor, 0)
            apiBaseUrl = compositeInput.decodeStringElement(descriptor, 1)
            seen = 3
        } else {
            var loop = true
            while (loop) {
                // Order of arrival does not matter; input holding only apiBaseUrl leaves linkState
                // null and seen = 2, while both strings give seen = 3.
                val elementIndex = compositeInput.decodeElementIndex(descriptor)
                when (elementIndex) {
                    CompositeDecoder.DECODE_DONE -> loop = false
                    0 -> {
                        linkState = compositeInput.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        apiBaseUrl = compositeInput.decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(elementIndex)
                }
            }
        }
        compositeInput.endStructure(descriptor)
        // Missing strings reach the constructor as null, with the mask showing which were read.
        return LinkTokenSessionData(seen, linkState, apiBaseUrl, null)
    }
}
