/*
 * Converts an incoming argument by the type code given at construction: a Serializable cast, a
 * shared-object lookup by integer id, a ByteArray cast, or Unit for any other code.
 * getExpectedType and isTrivial report the matching shape for each code.
 */
package arguments

import app.converters.TypeConverter
import app.dispatch4.AppContext
import app.errors.CodedException
import app.objects.ObjectId
import app.types.CppType
import com.facebook.react.bridge.Dynamic
import expo.modules.kotlin.jni.ExpectedType
import expo.modules.kotlin.jni.worklets.Serializable
import expo.modules.kotlin.sharedobjects.SharedObject

class ArgumentType(val type: Int) : TypeConverter() {
  override fun getExpectedType(): ExpectedType {
    return when (type) {
      SERIALIZABLE -> ExpectedType(CppType.SERIALIZABLE)
      SHARED_OBJECT -> ExpectedType(CppType.SHARED_OBJECT_ID, CppType.INT)
      TYPED_ARRAY -> ExpectedType(CppType.UINT8_TYPED_ARRAY)
      else -> ExpectedType(CppType.ANY)
    }
  }

  override fun convert(value: Any?, appContext: AppContext?, jsValue: Boolean): Any? {
    return when (type) {
      SERIALIZABLE -> value as Serializable
      SHARED_OBJECT -> {
        // The id arrives either as a React Native Dynamic or as a plain Int.
        val id = if (value is Dynamic) value.asInt() else value as Int
        if (appContext == null) {
          throw CodedException(7)
        }
        val registry = appContext.runtime.registry
        val pairs = registry.pairs
        // A missing id below the next free one belonged to an object that is gone.
        if (!pairs.containsKey(ObjectId(id)) && id != 0 && id < registry.nextId) {
          throw CodedException(23)
        }
        val sharedObject: SharedObject? = pairs[ObjectId(id)]?.first
        sharedObject ?: throw CodedException(19)
      }
      TYPED_ARRAY -> value as ByteArray
      else -> Unit
    }
  }

  /**
   * Only the serializable type reports itself trivial here.
   */
  override fun isTrivial(): Boolean {
    return when (type) {
      SERIALIZABLE -> true
      SHARED_OBJECT,
      TYPED_ARRAY -> false
      else -> super.isTrivial()
    }
  }

  companion object {
    private const val SERIALIZABLE = 0
    private const val SHARED_OBJECT = 1
    private const val TYPED_ARRAY = 2
  }
}
