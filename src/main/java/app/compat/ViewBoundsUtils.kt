/*
 * Measures where views sit on screen. getBoundsInParent maps a child's drawing rect into an
 * ancestor's coordinates, and getVisibleWindowInsets works out how far the system bars and cutouts
 * overlap a view. Each returns null for a detached child, a zero-height view or missing root
 * insets. On API 30 and newer, insets come from typed getInsets; older versions use the deprecated
 * system-window values.
 */
package app.compat

/**
 * Calculate element bounds relative to parent view.
 */
internal fun getBoundsInParent(view: android.view.ViewGroup, child: android.view.View): app.compat.geometry.BoundsRect? {
  if (child.parent == null) return null
  val elementRect = android.graphics.Rect()
  child.getDrawingRect(elementRect)
  return try {
    // This throws IllegalArgumentException when child is not a descendant of view, and the catch
    // then returns null.
    view.offsetDescendantRectToMyCoords(child, elementRect)
    app.compat.geometry.BoundsRect(
      x = elementRect.left,
      y = elementRect.top,
      width = child.width,
      height = child.height
    )
  } catch (e: IllegalArgumentException) {
    e.printStackTrace()
    null
  }
}

/**
 * Get visible window insets adjusted for element position.
 */
internal fun getVisibleWindowInsets(view: android.view.View): app.compat.geometry.EdgeInsets2? {
  if (view.height == 0) return null
  val rootView = view.rootView

  // API-level version branching for window insets
  val insets: app.compat.geometry.EdgeInsets2? = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
    rootView.rootWindowInsets?.getInsets(
      android.view.WindowInsets.Type.statusBars() or
      android.view.WindowInsets.Type.displayCutout() or
      android.view.WindowInsets.Type.navigationBars() or
      android.view.WindowInsets.Type.captionBar()
    )?.let { app.compat.geometry.EdgeInsets2(it.top.toFloat(), it.right.toFloat(), it.bottom.toFloat(), it.left.toFloat()) }
  } else {
    @Suppress("DEPRECATION")
    rootView.rootWindowInsets?.let { windowInsets ->
      app.compat.geometry.EdgeInsets2(
        windowInsets.systemWindowInsetTop.toFloat(),
        windowInsets.systemWindowInsetRight.toFloat(),
        minOf(windowInsets.systemWindowInsetBottom, windowInsets.stableInsetBottom).toFloat(),
        windowInsets.systemWindowInsetLeft.toFloat()
      )
    }
  }

  return insets?.let { edgeInsets ->
    val screenWidth = rootView.width.toFloat()
    val screenHeight = rootView.height.toFloat()
    val elementRect = android.graphics.Rect()
    view.getGlobalVisibleRect(elementRect)
    // With a top inset of 24 and the view's visible top at 10, this gives 14; with the view at 100
    // it gives max(-76, 0) = 0.
    val top = maxOf(edgeInsets.top - elementRect.top, 0f)
    // With left 0, width 1050, screen 1080 and right inset 48, the result is min(-30, 0) + 48 =
    // 18, which is the part of the inset that overlaps the view.
    val right2 = maxOf(minOf(elementRect.left + view.width - screenWidth, 0f) + edgeInsets.right, 0f)
    val bottom = maxOf(minOf(elementRect.top + view.height - screenHeight, 0f) + edgeInsets.bottom, 0f)
    val left2 = maxOf(edgeInsets.left - elementRect.left, 0f)
    app.compat.geometry.EdgeInsets2(
      top = top,
      right = right2,
      bottom = bottom,
      left = left2
    )
  }
}
