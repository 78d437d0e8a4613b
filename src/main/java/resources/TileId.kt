package resources

import com.google.gson.annotations.SerializedName

import serialization.JsonModel

/**
 * Container for Tile ID
 */
@JsonModel
data class TileId(
    /** zoom level  */
    @SerializedName("z")
    val zoom: Long,

    /** tile x  */
    @SerializedName("x")
    val x: Long,

    /** tile y  */
    @SerializedName("y")
    val y: Long
) {

    /**
     * This text reads "TileID" and "zoom" even though JSON uses "z", so don't parse it as JSON.
     */
    override fun toString(): String {
        return "TileID(zoom=$zoom, x=$x, y=$y)"
    }
}
