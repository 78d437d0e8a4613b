/*
 * Accumulates a method name, parameter types in call order and a return type, which defaults to
 * "V" with no annotations.
 */
package signature

import enhancement.MiniDangerousHandler
import types.JvmTypeDescriptor

class SignatureBuilder(descriptor: MiniDangerousHandler, queryResult: String, name: String) {
    val name: String;
    val parameters = ArrayList<Pair<String, AnnotationValues?>>()
    var returnType: Pair<String, AnnotationValues?> = Pair("V", null);
    init {
        this.name = name
    }
    fun addParameter(type: String, vararg annotations: JvmType) {
        // Qualifiers are keyed by their position in the argument list
        val annotationValues = if (annotations.isNotEmpty()) {
            // Annotations (a, b) become {0: a, 1: b}. A parameter without annotations stores null.
            AnnotationValues(annotations.withIndex().associateBy({ it.index }, { it.value }))
        } else {
            null
        }
        parameters += type to annotationValues
    }

    fun setReturnType(type: JvmTypeDescriptor) {
        // Replaces any annotations set earlier with null.
        returnType = type.desc to null
    }

    fun setReturnTypeWithAnnotations(type: String, vararg annotations: JvmType) {
        // Unlike addParameter, this wraps even an empty annotation list, giving an empty map
        // rather than null.
        val annotationValues = AnnotationValues(annotations.withIndex().associateBy({ it.index }, { it.value }))
        returnType = type to annotationValues
    }
}
