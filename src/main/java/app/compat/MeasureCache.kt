package app.compat

/**
 * Returns a cached layout entry matching the given inputs, or creates a new one
 * and remembers it as the most recent entry.
 */
internal fun getOrCreateCache(
  cached: app.compat.layout.LayoutCacheEntry?,
  scope: app.compat.units.ExecutionScope,
  fontSpec: app.compat.text.FontSpec,
  densityInfo: app.compat.units.DensityInfo,
  renderOptions: app.compat.fonts.RenderOptions,
): app.compat.layout.LayoutCacheEntry {
  // Check instance cache first (fast path)
  if (cached != null &&
    cached.executionScope === scope &&
    app.compat.text.FontResolver.resolve(fontSpec, scope) == cached.fontSpec &&
    densityInfo.density == cached.densityScale.density &&
    densityInfo.scaledDensity == cached.densityScale.scaledDensity &&
    cached.renderOptions === renderOptions
  ) {
    // Scope and renderOptions must be the same instances. The font is compared after resolution,
    // so different specs that resolve alike still hit.
    return cached
  }
  // Check static cache second
  app.compat.layout.LayoutCacheEntry.lastEntry?.let { e ->
    if (e.executionScope === scope &&
      app.compat.text.FontResolver.resolve(fontSpec, scope) == e.fontSpec &&
      densityInfo.density == e.densityScale.density &&
      densityInfo.scaledDensity == e.densityScale.scaledDensity &&
      e.renderOptions === renderOptions
    ) {
      // The shared last entry lets callers without their own cached entry reuse one under the same
      // checks.
      return e
    }
  }

  // Create new entry
  val newEntry = app.compat.layout.LayoutCacheEntry(
    executionScope = scope,
    fontSpec = app.compat.text.FontResolver.resolve(fontSpec, scope),
    densityScale = app.compat.units.DensityScale(densityInfo.density, densityInfo.scaledDensity),
    renderOptions = renderOptions,
  )
  // Only one static entry is kept, and each miss replaces it.
  app.compat.layout.LayoutCacheEntry.lastEntry = newEntry
  return newEntry
}

/** Number of items held by the group. */
internal fun app.compat.collections.ItemGroup.itemCount(): Int = this.items().size
