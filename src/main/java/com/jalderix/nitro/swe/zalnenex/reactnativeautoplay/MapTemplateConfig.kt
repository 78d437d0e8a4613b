/*
 * MapTemplateConfig holds the settings for a map template: a required id and stop-navigation
 * callback, optional lifecycle, gesture and appearance callbacks, and display options such as
 * buttons, header actions, a guidance color and timing and scroll values. There are two ways to
 * build one. The primary constructor takes callbacks already wrapped in Func_* types and is what
 * fromCpp calls. The secondary constructor takes plain Kotlin lambdas and wraps them, so both
 * paths store the same field types. equals, hashCode and toString are overridden so that array
 * fields are handled by content rather than by reference.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import com.facebook.proguard.annotations.DoNotStrip
import java.util.Arrays
import java.util.Objects

@Keep
@DoNotStrip
data class MapTemplateConfig
/**
 * Every field is a read-only val. Only id and onStopNavigation are non-nullable; every other field
 * may be null. Any new field has to be added in matching position to both constructors, fromCpp,
 * equals, hashCode and toString, or they drift apart.
 */
constructor(
  @Keep
  @DoNotStrip
  val id: String,
  @Keep
  @DoNotStrip
  val onWillAppear: Func_void_std__optional_bool_?,
  @Keep
  @DoNotStrip
  val onWillDisappear: Func_void_std__optional_bool_?,
  @Keep
  @DoNotStrip
  val onDidAppear: Func_void_std__optional_bool_?,
  @Keep
  @DoNotStrip
  val onDidDisappear: Func_void_std__optional_bool_?,
  @Keep
  @DoNotStrip
  val onPopped: Func_void?,
  @Keep
  @DoNotStrip
  val autoDismissMs: Double?,
  @Keep
  @DoNotStrip
  val onDidChangePanningInterface: Func_void_bool?,
  @Keep
  @DoNotStrip
  val visibleTravelEstimate: VisibleTravelEstimate?,
  @Keep
  @DoNotStrip
  val hideControls: HideControls?,
  @Keep
  @DoNotStrip
  val onDidPan: Func_void_Point_std__optional_Point_?,
  @Keep
  @DoNotStrip
  val onDidUpdateZoomGestureWithCenter: Func_void_Point_double?,
  @Keep
  @DoNotStrip
  val onClick: Func_void_Point?,
  @Keep
  @DoNotStrip
  val onDoubleClick: Func_void_Point?,
  @Keep
  @DoNotStrip
  val onAppearanceDidChange: Func_void_ColorScheme?,
  @Keep
  @DoNotStrip
  val onStopNavigation: Func_void,
  @Keep
  @DoNotStrip
  val onAutoDriveEnabled: Func_void?,
  @Keep
  @DoNotStrip
  val mapButtons: Array<NitroMapButton>?,
  @Keep
  @DoNotStrip
  val headerActions: Array<NitroAction>?,
  @Keep
  @DoNotStrip
  val defaultGuidanceBackgroundColor: NitroColor?,
  @Keep
  @DoNotStrip
  val panButtonScrollPercentage: Double?
) {
  // Each nullable lambda goes through ?.let, so a null argument stays null instead of becoming a
  // wrapper around nothing. For example, onClick = null leaves the onClick field null, while a
  // lambda taking a Point is stored inside a Func_void_Point_java. onStopNavigation is wrapped
  // unconditionally because it cannot be null.
  constructor(
    id: String,
    onWillAppear: ((p0: Boolean?) -> Unit)?,
    onWillDisappear: ((p0: Boolean?) -> Unit)?,
    onDidAppear: ((p0: Boolean?) -> Unit)?,
    onDidDisappear: ((p0: Boolean?) -> Unit)?,
    onPopped: (() -> Unit)?,
    autoDismissMs: Double?,
    onDidChangePanningInterface: ((p0: Boolean) -> Unit)?,
    visibleTravelEstimate: VisibleTravelEstimate?,
    hideControls: HideControls?,
    onDidPan: ((p0: Point, p1: Point?) -> Unit)?,
    onDidUpdateZoomGestureWithCenter: ((p0: Point, p1: Double) -> Unit)?,
    onClick: ((p0: Point) -> Unit)?,
    onDoubleClick: ((p0: Point) -> Unit)?,
    onAppearanceDidChange: ((p0: ColorScheme) -> Unit)?,
    onStopNavigation: () -> Unit,
    onAutoDriveEnabled: (() -> Unit)?,
    mapButtons: Array<NitroMapButton>?,
    headerActions: Array<NitroAction>?,
    defaultGuidanceBackgroundColor: NitroColor?,
    panButtonScrollPercentage: Double?
  ) : this(
    id,
    onWillAppear?.let { Func_void_std__optional_bool__java(it) },
    onWillDisappear?.let { Func_void_std__optional_bool__java(it) },
    onDidAppear?.let { Func_void_std__optional_bool__java(it) },
    onDidDisappear?.let { Func_void_std__optional_bool__java(it) },
    onPopped?.let { Func_void_java(it) },
    autoDismissMs,
    onDidChangePanningInterface?.let { Func_void_bool_java(it) },
    visibleTravelEstimate,
    hideControls,
    onDidPan?.let { Func_void_Point_std__optional_Point__java(it) },
    onDidUpdateZoomGestureWithCenter?.let { Func_void_Point_double_java(it) },
    onClick?.let { Func_void_Point_java(it) },
    onDoubleClick?.let { Func_void_Point_java(it) },
    onAppearanceDidChange?.let { Func_void_ColorScheme_java(it) },
    Func_void_java(onStopNavigation),
    onAutoDriveEnabled?.let { Func_void_java(it) },
    mapButtons,
    headerActions,
    defaultGuidanceBackgroundColor,
    panButtonScrollPercentage
  )

  // A data class would compare arrays by reference; this override uses Objects.deepEquals for
  // mapButtons and headerActions, so two configs whose distinct arrays hold equal elements in the
  // same order compare equal. For the Double? fields, deepEquals acts like equals, and two nulls
  // are equal. Callback fields rely on the equals of their Func types.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MapTemplateConfig) return false
    return id == other.id &&
      onWillAppear == other.onWillAppear &&
      onWillDisappear == other.onWillDisappear &&
      onDidAppear == other.onDidAppear &&
      onDidDisappear == other.onDidDisappear &&
      onPopped == other.onPopped &&
      Objects.deepEquals(autoDismissMs, other.autoDismissMs) &&
      onDidChangePanningInterface == other.onDidChangePanningInterface &&
      visibleTravelEstimate == other.visibleTravelEstimate &&
      hideControls == other.hideControls &&
      onDidPan == other.onDidPan &&
      onDidUpdateZoomGestureWithCenter == other.onDidUpdateZoomGestureWithCenter &&
      onClick == other.onClick &&
      onDoubleClick == other.onDoubleClick &&
      onAppearanceDidChange == other.onAppearanceDidChange &&
      onStopNavigation == other.onStopNavigation &&
      onAutoDriveEnabled == other.onAutoDriveEnabled &&
      Objects.deepEquals(mapButtons, other.mapButtons) &&
      Objects.deepEquals(headerActions, other.headerActions) &&
      defaultGuidanceBackgroundColor == other.defaultGuidanceBackgroundColor &&
      Objects.deepEquals(panButtonScrollPercentage, other.panButtonScrollPercentage)
  }

  // Arrays.deepHashCode hashes the array fields by their elements, which keeps hashCode consistent
  // with the content-based equals above: configs that are equal get the same hash. Null entries,
  // including a null mapButtons, contribute the same fixed value rather than throwing.
  override fun hashCode(): Int {
    return Arrays.deepHashCode(arrayOf(id, onWillAppear, onWillDisappear, onDidAppear, onDidDisappear, onPopped, autoDismissMs, onDidChangePanningInterface, visibleTravelEstimate, hideControls, onDidPan, onDidUpdateZoomGestureWithCenter, onClick, onDoubleClick, onAppearanceDidChange, onStopNavigation, onAutoDriveEnabled, mapButtons, headerActions, defaultGuidanceBackgroundColor, panButtonScrollPercentage))
  }

  // contentToString prints the elements of mapButtons and headerActions instead of an array
  // identity string; a null array prints as null. Callback fields print through their own
  // toString.
  override fun toString(): String {
    return "MapTemplateConfig(id=$id, onWillAppear=$onWillAppear, onWillDisappear=$onWillDisappear, onDidAppear=$onDidAppear, onDidDisappear=$onDidDisappear, onPopped=$onPopped, autoDismissMs=$autoDismissMs, onDidChangePanningInterface=$onDidChangePanningInterface, visibleTravelEstimate=$visibleTravelEstimate, hideControls=$hideControls, onDidPan=$onDidPan, onDidUpdateZoomGestureWithCenter=$onDidUpdateZoomGestureWithCenter, onClick=$onClick, onDoubleClick=$onDoubleClick, onAppearanceDidChange=$onAppearanceDidChange, onStopNavigation=$onStopNavigation, onAutoDriveEnabled=$onAutoDriveEnabled, mapButtons=${mapButtons.contentToString()}, headerActions=${headerActions.contentToString()}, defaultGuidanceBackgroundColor=$defaultGuidanceBackgroundColor, panButtonScrollPercentage=$panButtonScrollPercentage)"
  }

  // fromCpp is private and the suppression hides the Kotlin unused warning. The Keep and
  // DoNotStrip annotations prevent shrinking tools from removing or renaming it, so it stays
  // reachable by name.
  companion object {
    /**
    * Factory called from C++ with already-wrapped callbacks.
    */
    @Keep
    @DoNotStrip
    @JvmStatic
    @Suppress("unused")
    private fun fromCpp(
      id: String,
      onWillAppear: Func_void_std__optional_bool_?,
      onWillDisappear: Func_void_std__optional_bool_?,
      onDidAppear: Func_void_std__optional_bool_?,
      onDidDisappear: Func_void_std__optional_bool_?,
      onPopped: Func_void?,
      autoDismissMs: Double?,
      onDidChangePanningInterface: Func_void_bool?,
      visibleTravelEstimate: VisibleTravelEstimate?,
      hideControls: HideControls?,
      onDidPan: Func_void_Point_std__optional_Point_?,
      onDidUpdateZoomGestureWithCenter: Func_void_Point_double?,
      onClick: Func_void_Point?,
      onDoubleClick: Func_void_Point?,
      onAppearanceDidChange: Func_void_ColorScheme?,
      onStopNavigation: Func_void,
      onAutoDriveEnabled: Func_void?,
      mapButtons: Array<NitroMapButton>?,
      headerActions: Array<NitroAction>?,
      defaultGuidanceBackgroundColor: NitroColor?,
      panButtonScrollPercentage: Double?
    ): MapTemplateConfig {
      // Because the arguments are already typed as Func_* values, this call resolves to the
      // primary constructor and nothing is wrapped a second time.
      return MapTemplateConfig(id, onWillAppear, onWillDisappear, onDidAppear, onDidDisappear, onPopped, autoDismissMs, onDidChangePanningInterface, visibleTravelEstimate, hideControls, onDidPan, onDidUpdateZoomGestureWithCenter, onClick, onDoubleClick, onAppearanceDidChange, onStopNavigation, onAutoDriveEnabled, mapButtons, headerActions, defaultGuidanceBackgroundColor, panButtonScrollPercentage)
    }
  }
}
