/*
 * Maps the five JSON names style, sprite, source, tile and glyphs to constants through
 * SerializedName.
 */
package resources

import com.google.gson.annotations.SerializedName

import serialization.JsonModel

@JsonModel
enum class ResourceType {
    @SerializedName("style") STYLE,

    @SerializedName("sprite") SPRITE,

    @SerializedName("source") SOURCE,

    @SerializedName("tile") TILE,

    @SerializedName("glyphs") GLYPHS
}
