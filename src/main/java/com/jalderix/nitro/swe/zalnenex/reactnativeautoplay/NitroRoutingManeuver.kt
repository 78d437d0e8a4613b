package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay

import androidx.annotation.Keep
import annotations.NitroGenerated
import java.util.Arrays
import java.util.Objects

/**
 * Represents a maneuver to be made at the end of a segment
 * 
 * @property attributedInstructionVariants The set of instruction variants.
 * @property symbolImage The symbol image to represent the maneuver.
 * @property junctionImage An image of the junction appearance, if available.
 * @property turnType The maneuver type, if a turn is required
 * @property angle The angle between prior and current segment for turns, if available.
 * @property elementAngles Optional: An ordered list of angles of elements (exits, turns, forks, etc).
 * @property exitNumber The exit number for roundabouts or rotaries, if available.
 * @property offRampType The type of offramp, if approaching from an offramp.
 * @property onRampType The type of onramp, if approaching from an onramp.
 * @property forkType The type of intersection split (forcing traffic to choose one of two ways), if available.
 * @property keepType The type of way keep, when a keep is needed to follow the route.
 * @property linkedLaneGuidance Linked lane guidance needed before making the indicated maneuver, if available
 * @property cardBackgroundColor The maneuver instruction card's background color.
 */
@Keep
@NitroGenerated
data class NitroRoutingManeuver(
  @field:Keep @field:NitroGenerated
  val attributedInstructionVariants: Array<NitroAttributedString>,
  @field:Keep @field:NitroGenerated
  val symbolImage: NitroImage,
  @field:Keep @field:NitroGenerated
  val junctionImage: Variant_GlyphImage_AssetImage_RemoteImage?,
  @field:Keep @field:NitroGenerated
  val turnType: TurnType?,
  @field:Keep @field:NitroGenerated
  val angle: Double?,
  @field:Keep @field:NitroGenerated
  val elementAngles: DoubleArray?,
  @field:Keep @field:NitroGenerated
  val exitNumber: Double?,
  @field:Keep @field:NitroGenerated
  val offRampType: OffRampType?,
  @field:Keep @field:NitroGenerated
  val onRampType: OnRampType?,
  @field:Keep @field:NitroGenerated
  val forkType: ForkType?,
  @field:Keep @field:NitroGenerated
  val keepType: KeepType?,
  @field:Keep @field:NitroGenerated
  val linkedLaneGuidance: LaneGuidance?,
  @field:Keep @field:NitroGenerated
  val cardBackgroundColor: NitroColor,
  @field:Keep @field:NitroGenerated
  val id: String,
  @field:Keep @field:NitroGenerated
  val travelEstimates: TravelEstimates,
  @field:Keep @field:NitroGenerated
  val trafficSide: TrafficSide,
  @field:Keep @field:NitroGenerated
  val maneuverType: ManeuverType,
  @field:Keep @field:NitroGenerated
  val roadName: Array<String>?,
  @field:Keep @field:NitroGenerated
  val highwayExitLabel: String?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NitroRoutingManeuver) return false
    // Arrays are compared by content, not by reference as the generated data-class equals would
    // do. Two nulls count as equal. Boxed Doubles follow Double.equals, so NaN equals NaN but 0.0
    // differs from -0.0. A new field must be added here, in hashCode, in toString and in fromCpp.
    return Objects.deepEquals(this.attributedInstructionVariants, other.attributedInstructionVariants) && Objects.deepEquals(this.symbolImage, other.symbolImage) && Objects.deepEquals(this.junctionImage, other.junctionImage) && Objects.deepEquals(this.turnType, other.turnType) && Objects.deepEquals(this.angle, other.angle) && Objects.deepEquals(this.elementAngles, other.elementAngles) && Objects.deepEquals(this.exitNumber, other.exitNumber) && Objects.deepEquals(this.offRampType, other.offRampType) && Objects.deepEquals(this.onRampType, other.onRampType) && Objects.deepEquals(this.forkType, other.forkType) && Objects.deepEquals(this.keepType, other.keepType) && Objects.deepEquals(this.linkedLaneGuidance, other.linkedLaneGuidance) && Objects.deepEquals(this.cardBackgroundColor, other.cardBackgroundColor) && Objects.deepEquals(this.id, other.id) && Objects.deepEquals(this.travelEstimates, other.travelEstimates) && Objects.deepEquals(this.trafficSide, other.trafficSide) && Objects.deepEquals(this.maneuverType, other.maneuverType) && Objects.deepEquals(this.roadName, other.roadName) && Objects.deepEquals(this.highwayExitLabel, other.highwayExitLabel)
  }
  override fun hashCode(): Int {
    // This mirrors equals field for field so that equal instances hash alike. deepHashCode hashes
    // the DoubleArray and the object arrays by element, and a null entry contributes 0.
    return Arrays.deepHashCode(arrayOf(attributedInstructionVariants, symbolImage, junctionImage, turnType, angle, elementAngles, exitNumber, offRampType, onRampType, forkType, keepType, linkedLaneGuidance, cardBackgroundColor, id, travelEstimates, trafficSide, maneuverType, roadName, highwayExitLabel))
  }
  override fun toString(): String {
    // contentToString prints array elements instead of an identity hash. Its nullable overload
    // prints "null" for a missing elementAngles or roadName.
    return "NitroRoutingManeuver(attributedInstructionVariants=${attributedInstructionVariants.contentToString()}, symbolImage=${symbolImage}, junctionImage=${junctionImage}, turnType=${turnType}, angle=${angle}, elementAngles=${elementAngles.contentToString()}, exitNumber=${exitNumber}, offRampType=${offRampType}, onRampType=${onRampType}, forkType=${forkType}, keepType=${keepType}, linkedLaneGuidance=${linkedLaneGuidance}, cardBackgroundColor=${cardBackgroundColor}, id=${id}, travelEstimates=${travelEstimates}, trafficSide=${trafficSide}, maneuverType=${maneuverType}, roadName=${roadName.contentToString()}, highwayExitLabel=${highwayExitLabel})"
  }
  companion object {
    /**
     * Create a new instance of [NitroRoutingManeuver] from C++.
     */
    @Keep @NitroGenerated @JvmStatic
    private fun fromCpp(attributedInstructionVariants: Array<NitroAttributedString>, symbolImage: NitroImage, junctionImage: Variant_GlyphImage_AssetImage_RemoteImage?, turnType: TurnType?, angle: Double?, elementAngles: DoubleArray?, exitNumber: Double?, offRampType: OffRampType?, onRampType: OnRampType?, forkType: ForkType?, keepType: KeepType?, linkedLaneGuidance: LaneGuidance?, cardBackgroundColor: NitroColor, id: String, travelEstimates: TravelEstimates, trafficSide: TrafficSide, maneuverType: ManeuverType, roadName: Array<String>?, highwayExitLabel: String?): NitroRoutingManeuver {
      // The arguments are passed through in declaration order with no checks. Any reordering of
      // the constructor parameters must be matched by the native caller's signature.
      return NitroRoutingManeuver(attributedInstructionVariants, symbolImage, junctionImage, turnType, angle, elementAngles, exitNumber, offRampType, onRampType, forkType, keepType, linkedLaneGuidance, cardBackgroundColor, id, travelEstimates, trafficSide, maneuverType, roadName, highwayExitLabel)
    }
  }
}
