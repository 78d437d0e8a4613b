/*
 * Lists the possible origins of a background location. Each entry carries an explicit integer
 * value.
 */
package com.jalderix.nitro.nitrogeolocation

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip

@Suppress(
  "KotlinJniMissingFunction", "unused",
  "RedundantVisibilityModifier", "UNUSED_PARAMETER", "RedundantUnitReturnType",
  "RemoveRedundantBackticks", "ClassName", "UnnecessaryVariable", "LocalVariableName",
  "RemoveExplicitTypeArguments", "PrivatePropertyName", "FunctionName", "FunctionParameterNaming",
  "PropertyName", "EnumEntryName", "ClassName", "ObjectPropertyName", "EnumEntryName",
  "RemoveRedundantQualifierName", "ObjectLiteralToLambda"
)
@Keep
@DoNotStrip
enum class BackgroundLocationSource(@Keep @DoNotStrip val value: Int) {
  UNKNOWN(0),
  FOREGROUNDSERVICE(1),
  BACKGROUND(2),
  SIGNIFICANTCHANGE(3),
  GEOFENCE(4),
  DEFERRED(5),
  MANUAL(6);

  companion object
}
