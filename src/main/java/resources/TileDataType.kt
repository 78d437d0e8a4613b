/*
 * Gson maps the "metadata" and "tile" strings to these two constants.
 */
package resources

import com.google.gson.annotations.SerializedName

import serialization.JsonModel

/**
 * Type of tile data
 */
@JsonModel
enum class TileDataType {
    @SerializedName("metadata") METADATA,

    @SerializedName("tile") TILE
}
