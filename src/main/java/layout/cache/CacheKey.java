package layout.cache;

import text.StringBuilderUtils;
import util.BuilderJoiner;

/** Immutable cache key. */
public final class CacheKey {
  public final int fontSize;
  public final boolean isTitleEmpty;
  public final boolean applyTopInset;

  /**
   * Creates a key from the font size and presentation flags.
   *
   * @param fontSize font size
   * @param isTitleEmpty whether the title is empty
   * @param applyTopInset whether the top inset is applied
   */
  public CacheKey(int fontSize, boolean isTitleEmpty, boolean applyTopInset) {
    this.fontSize = fontSize;
    this.isTitleEmpty = isTitleEmpty;
    this.applyTopInset = applyTopInset;
  }

  /**
   * Two keys are equal only when all three fields match. Any field added here must also feed
   * hashCode.
   */
  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof CacheKey)) return false;

    CacheKey that = (CacheKey) other;
    if (this.fontSize != that.fontSize) return false;
    if (this.isTitleEmpty != that.isTitleEmpty) return false;
    return this.applyTopInset == that.applyTopInset;
  }

  @Override
  public int hashCode() {
    // Uses the same three fields as equals, so equal keys always produce the same hash.
    int result = BuilderJoiner.combineHash(Integer.hashCode(fontSize) * 31, 31, isTitleEmpty);
    return Boolean.hashCode(applyTopInset) + result;
  }

  @Override
  public String toString() {
    return StringBuilderUtils.appendAndBuild(
        new StringBuilder("CacheKey(fontSize=")
            .append(fontSize)
            .append(", isTitleEmpty=")
            .append(isTitleEmpty)
            .append(", applyTopInset="),
        applyTopInset,
        ")");
  }
}
