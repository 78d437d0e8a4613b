/*
 * Serializes LinkTokenData as a structure of four required elements: two nested objects handled by
 * the sibling serializers and two strings. Writing opens the structure and delegates field output
 * to the model's write$Self, which receives this descriptor. Reading fills local variables either
 * in one fixed pass or in a loop driven by the decoder's element indices. It also builds a bit
 * mask of which elements arrived, then passes the mask, the values and a null marker to the
 * model's constructor.
 */
package app.link

import io.enode.link.model.LinkTokenData
import io.enode.link.model.LinkTokenStateData
import io.enode.link.model.LinkTokenUrlData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object LinkTokenDataSerializer : GeneratedSerializer<LinkTokenData> {
    /**
     * Element indices here are the numbers used by decodeElementIndex below and by the bit mask;
     * reordering these lines changes both.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("io.enode.link.model.LinkTokenData", this, 4).apply {
            addElement("urlData", false)
            addElement("stateData", false)
            addElement("state", false)
            addElement("baseUrl", false)
        }

    /**
     * Must list serializers in the same order as the descriptor's elements.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(LinkTokenUrlDataSerializer, LinkTokenStateDataSerializer, StringSerializer, StringSerializer)

    override fun serialize(encoder: Encoder, value: LinkTokenData) {
        val compositeOutput = encoder.beginStructure(descriptor)
        LinkTokenData.`write$Self`(value, compositeOutput, descriptor)
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): LinkTokenData {
        var urlData: LinkTokenUrlData? = null
        var linkTokenStateData: LinkTokenStateData? = null
        val descriptor = this.descriptor
        val compositeInput = decoder.beginStructure(descriptor)
        var linkState: String? = null
        var baseUrl: String? = null
        // Bit mask of the elements that were read
        var seen = 0
        // A format that promises every element in index order lets all four be read without asking
        // for indices.
        if (compositeInput.decodeSequentially()) {
            urlData = compositeInput.decodeSerializableElement(descriptor, 0, LinkTokenUrlDataSerializer, null) as LinkTokenUrlData
            linkTokenStateData = compositeInput.decodeSerializableElement(descriptor, 1, LinkTokenStateDataSerializer, null) as LinkTokenStateData
            linkState = compositeInput.decodeStringElement(descriptor, 2)
            baseUrl = compositeInput.decodeStringElement(descriptor, 3)
            // 15 is binary 1111, meaning elements 0 through 3 were all read.
            seen = 15
        } else {
            var loop = true
            while (loop) {
                // Elements may arrive in any order or be absent; each one sets its own bit, so a
                // stream holding only urlData and baseUrl ends with seen = 1 | 8 = 9.
                val elementIndex = compositeInput.decodeElementIndex(descriptor)
                when (elementIndex) {
                    CompositeDecoder.DECODE_DONE -> loop = false
                    0 -> {
                        // The value read so far is passed as the old value, so a repeated urlData
                        // element is decoded with the earlier one available to the nested
                        // serializer.
                        urlData = compositeInput.decodeSerializableElement(descriptor, 0, LinkTokenUrlDataSerializer, urlData) as LinkTokenUrlData
                        seen = seen or 1
                    }
                    1 -> {
                        linkTokenStateData = compositeInput.decodeSerializableElement(descriptor, 1, LinkTokenStateDataSerializer, linkTokenStateData) as LinkTokenStateData
                        seen = seen or 2
                    }
                    2 -> {
                        linkState = compositeInput.decodeStringElement(descriptor, 2)
                        seen = seen or 4
                    }
                    3 -> {
                        baseUrl = compositeInput.decodeStringElement(descriptor, 3)
                        seen = seen or 8
                    }
                    else -> throw UnknownFieldException(elementIndex)
                }
            }
        }
        compositeInput.endStructure(descriptor)
        // Absent elements are still null here; the mask tells the constructor which ones were
        // actually read.
        return LinkTokenData(seen, urlData, linkTokenStateData, linkState, baseUrl, null)
    }
}
