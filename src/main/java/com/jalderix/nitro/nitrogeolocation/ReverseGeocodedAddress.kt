/*
 * Holds seven nullable address parts from reverse geocoding, compared and hashed by value, with a
 * static factory that builds one from seven strings.
 */
package com.jalderix.nitro.nitrogeolocation

import java.util.Objects
import kotlin.jvm.JvmStatic

data class ReverseGeocodedAddress(
  val country: String?,
  val region: String?,
  val city: String?,
  val district: String?,
  val street: String?,
  val postalCode: String?,
  val formattedAddress: String?,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ReverseGeocodedAddress) return false
    // Two nulls count as equal, so addresses missing the same parts still match.
    return Objects.deepEquals(country, other.country) &&
      Objects.deepEquals(region, other.region) &&
      Objects.deepEquals(city, other.city) &&
      Objects.deepEquals(district, other.district) &&
      Objects.deepEquals(street, other.street) &&
      Objects.deepEquals(postalCode, other.postalCode) &&
      Objects.deepEquals(formattedAddress, other.formattedAddress)
  }

  /**
   * Hashes fields in the order equals compares them, so equal addresses get equal hashes.
   */
  override fun hashCode(): Int =
    arrayOf(country, region, city, district, street, postalCode, formattedAddress).contentDeepHashCode()

  companion object {
    // @JvmStatic makes this a static method of the class itself; arguments pass straight to the
    // constructor.
    @Suppress("unused")
    @JvmStatic
    private fun fromCpp(
      country: String?,
      region: String?,
      city: String?,
      district: String?,
      street: String?,
      postalCode: String?,
      formattedAddress: String?,
    ): ReverseGeocodedAddress =
      ReverseGeocodedAddress(
        country = country,
        region = region,
        city = city,
        district = district,
        street = street,
        postalCode = postalCode,
        formattedAddress = formattedAddress,
      )
  }
}
