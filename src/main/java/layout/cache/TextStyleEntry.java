package layout.cache;

/** Pairs a {@link CacheKey} with its cached value. */
public final class TextStyleEntry {
  /**
   * Shared fallback entry: key font size Integer.MIN_VALUE, line spacing 0.
   */
  public static final TextStyleEntry DEFAULT =
      new TextStyleEntry(new CacheKey(Integer.MIN_VALUE, false, true), 0f);

  public final CacheKey key;
  public final float lineSpacing;

  public TextStyleEntry(CacheKey key, float lineSpacing) {
    this.key = key;
    this.lineSpacing = lineSpacing;
  }
}
