// Stand-in under the renamed name logo.MapLogoImageView: the map library's logo view (Mapbox Maps
// SDK, not served by Maven Central), which the logo plugin adds to the map view. It shows a plain
// logo of the real one's size, 85 x 21 dp.
package logo

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView

class MapLogoImageView(context: Context) : ImageView(context) {
  init {
    val density = context.resources.displayMetrics.density
    setImageDrawable(GradientDrawable().apply {
      setColor(0xFF4264FB.toInt())
      setSize((85 * density).toInt(), (21 * density).toInt())
    })
  }
}
