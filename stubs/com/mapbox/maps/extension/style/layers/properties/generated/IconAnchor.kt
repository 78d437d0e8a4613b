// Stand-in for Mapbox Maps' IconAnchor property values (Mapbox Maps SDK, not served by Maven
// Central; a renderer, not rebuilt).
package com.mapbox.maps.extension.style.layers.properties.generated

enum class IconAnchor(val value: String) {
  CENTER("center"), LEFT("left"), RIGHT("right"), TOP("top"), BOTTOM("bottom"),
  TOP_LEFT("top-left"), TOP_RIGHT("top-right"), BOTTOM_LEFT("bottom-left"), BOTTOM_RIGHT("bottom-right")
}
