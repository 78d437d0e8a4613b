/*
 * Maps Gson JSON onto QuavatecNode variants by testing shapes in a fixed order: an object with
 * "$r" becomes a Ref, a string becomes Text, an array becomes an Array, and an object with "t"
 * becomes an Element.
 */
package quavatec.parsing

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import quavatec.models.QuavatecElement
import quavatec.models.QuavatecNode
import java.lang.reflect.Type

class QuavatecNodeDeserializer : JsonDeserializer<QuavatecNode> {
  override fun deserialize(
    json: JsonElement, 
    typeOfT: Type, 
    context: JsonDeserializationContext
  ): QuavatecNode {
    // Format 1: {"$r": N} - Reference
    if (json.isJsonObject && json.asJsonObject.has("\$r")) {
      // "$r" is tested first, so an object holding both "$r" and "t" becomes a Ref.
      return QuavatecNode.Ref(json.asJsonObject.get("\$r").asInt)
    }

    // Format 2: "Plain text" - Text content
    if (json.isJsonPrimitive && json.asJsonPrimitive.isString) {
      return QuavatecNode.Text(json.asString)
    }

    // Format 3: ["item1", "item2", ...] - Array of nodes
    if (json.isJsonArray) {
      // Each item goes back through the context, so nested arrays work; an empty array yields an
      // empty Array.
      val nodes =
        json.asJsonArray.map { element ->
          context.deserialize<QuavatecNode>(element, QuavatecNode::class.java)
        }
      return QuavatecNode.Array(nodes)
    }

    // Format 4: {"t": ...} - QuavatecElement
    if (json.isJsonObject && json.asJsonObject.has("t")) {
      // The whole object, including "t", is passed on as it is.
      val element = context.deserialize<QuavatecElement>(json, QuavatecElement::class.java)!!
      return QuavatecNode.Element(element)
    }

    // This is reached for numbers, booleans, JSON null and objects with neither key.
    throw JsonParseException("Unknown QuavatecNode format: $json")
  }
}
