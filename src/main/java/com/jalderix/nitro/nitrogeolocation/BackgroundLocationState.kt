/*
 * Lists the lifecycle states of background tracking, each with an explicit integer value from 0 to
 * 5.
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
enum class BackgroundLocationState(@Keep @DoNotStrip val value: Int) {
  IDLE(0),
  STARTING(1),
  RUNNING(2),
  STOPPING(3),
  STOPPED(4),
  ERROR(5);

  companion object
}
