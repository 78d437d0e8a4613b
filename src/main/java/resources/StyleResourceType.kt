/*
 * SOURCES uses the plural JSON name "sources", unlike ResourceType's singular "source".
 */
package resources

import com.google.gson.annotations.SerializedName

import serialization.JsonModel

/**
 * Component resource type
 */
@JsonModel
enum class StyleResourceType {
    @SerializedName("style") STYLE,

    @SerializedName("sprite") SPRITE,

    @SerializedName("sources") SOURCES
}
