/*
 * Type boxing and EditText input-type checks, each a standalone static call.
 */
package app.util

import android.widget.EditText
import naming.TypeMapper
import types.ClassType
import types.KotlinType
import types.TypeSignatures

object TypeUtils {
    @JvmStatic
    fun resolveClassType(possiblyPrimitiveType: Any, box: Boolean) : Any {
        var type = possiblyPrimitiveType
        // With box false the input returns unchanged; with box true it must be a KotlinType, and
        // only a ClassType with non-null kind becomes the object type TypeMapper names for
        // kind.className.
        if (box) {
            type = type as KotlinType
            if (type !is ClassType) {
                return type
            }
            val kind = type.kind
            if (kind != null) {
                type = TypeSignatures.objectType(TypeMapper.byName(kind.className).internalName)
            }
        }
        return type
    }

    @JvmStatic
    fun hasInputType(text: EditText): Boolean {
        return text.inputType != 0
    }
}
