/*
 * Lets Gson read and write "partial" and "full" as constants.
 */
package resources

import com.google.gson.annotations.SerializedName

import serialization.JsonModel

@JsonModel
enum class Completeness {
    @SerializedName("partial") PARTIAL,

    @SerializedName("full") FULL
}
