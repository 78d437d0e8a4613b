package com.zalnenex.abrpapp

import android.car.VehiclePropertyIds
import java.lang.reflect.Modifier
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * android.car tells the property ids it knows by VehiclePropertyIds' public static final ints;
 * Robolectric takes `final` off the fields of the classes it loads, so the lookup is done here
 * without it.
 */
@Implements(className = "com.android.car.internal.property.VehiclePropertyIdDebugUtils", isInAndroidSdk = false)
class ShadowVehiclePropertyIdDebugUtils {
  companion object {
    @JvmStatic
    @Implementation
    fun toName(propertyId: Int): String? =
        VehiclePropertyIds::class.java.fields.firstOrNull {
          it.type == Int::class.javaPrimitiveType && Modifier.isStatic(it.modifiers) && it.getInt(null) == propertyId
        }?.name
  }
}
