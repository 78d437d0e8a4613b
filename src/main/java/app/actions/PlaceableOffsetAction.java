/*
 * Placement block handed to MeasureScope.layout: run against a placement target, it positions the
 * captured child, with $pop choosing how. Kinds 1, 2, 4, 5, 8, 9 and 10 use placeAligned at the
 * origin; kind 3 positions against the right edge under a non-LTR direction; every other value
 * uses place at the origin. It returns Unit in every case.
 */
package app.actions;

import kotlin.jvm.functions.Function1;

import app.core.Unit;
import app.measure.RenderTarget;
import app.measure.SourceHandle;
import app.units.ExecutionScope;
import app.units.IntOffsets;

public final class PlaceableOffsetAction implements Function1 {
  public final int $pop;
  public final SourceHandle $this_record;

  public PlaceableOffsetAction(SourceHandle $this_record, int $pop) {
    this.$pop = $pop;
    this.$this_record = $this_record;
  }

  @Override
  public final Object invoke(Object p1) {
    int $pop = this.$pop;
    RenderTarget record = (RenderTarget) p1;
    switch ($pop) {
      case 0:
        RenderTarget.place(record, $this_record, 0, 0);
        break;
      case 1:
        RenderTarget.placeAligned(record, $this_record, 0, 0);
        break;
      case 2:
        RenderTarget.placeAligned(record, $this_record, 0, 0);
        break;
      case 3: {
        // Mirrors the placeable to the right edge when the layout direction is not LTR.
        ExecutionScope direction = record.layoutDirection();
        ExecutionScope ltr = ExecutionScope.Ltr;
        SourceHandle placeable = this.$this_record;
        // LTR or a zero parent width falls back to the origin; otherwise, e.g., a 300px parent and
        // a 120px child give x = 180.
        if (direction != ltr && record.parentWidth() != 0) {
          int x = record.parentWidth() - placeable.width;
          int y = (int) 0L;
          RenderTarget.prepare(record, placeable);
          // x goes in the high 32 bits and y, here 0, in the low 32; the child's apparent offset
          // is added, and it is placed with z-index 0 and no layer block.
          placeable.placeAt(IntOffsets.plus(y & 0xffffffffL | (long) (x - y) << 32, placeable.apparentOffset),
              0.0F, null);
        } else {
          RenderTarget.prepare(record, placeable);
          placeable.placeAt(IntOffsets.plus(0L, placeable.apparentOffset), 0.0F, null);
        }
        return Unit.Instance;
      }
      case 4:
        RenderTarget.placeAligned(record, $this_record, 0, 0);
        break;
      case 5:
        RenderTarget.placeAligned(record, $this_record, 0, 0);
        break;
      case 6:
        RenderTarget.place(record, $this_record, 0, 0);
        break;
      case 7:
        RenderTarget.place(record, $this_record, 0, 0);
        break;
      case 8:
        RenderTarget.placeAligned(record, $this_record, 0, 0);
        break;
      case 9:
        RenderTarget.placeAligned(record, $this_record, 0, 0);
        break;
      case 10:
        RenderTarget.placeAligned(record, $this_record, 0, 0);
        break;
      case 11:
        RenderTarget.place(record, $this_record, 0, 0);
        break;
      case 12:
        RenderTarget.place(record, $this_record, 0, 0);
        break;
      case 13:
        RenderTarget.place(record, $this_record, 0, 0);
        break;
      case 14:
        RenderTarget.place(record, $this_record, 0, 0);
        break;
      case 15:
        RenderTarget.place(record, $this_record, 0, 0);
        break;
      case 16:
        RenderTarget.place(record, $this_record, 0, 0);
        break;
      default:
        RenderTarget.place(record, $this_record, 0, 0);
        break;
    }
    return Unit.Instance;
  }
}
