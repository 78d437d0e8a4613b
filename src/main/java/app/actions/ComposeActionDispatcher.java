/*
 * Routes one shared three-argument invoke to fourteen bodies: kinds 0 to 12 and a default for any
 * other kind. The bodies are measure blocks that size one child and place it through
 * PlaceableOffsetAction, pointer and error callbacks, lock and job release, selection updates for
 * two kinds of text state, a remembered modifier factory, and composable bodies that emit a row or
 * column layout node. Each body casts state and its arguments to the types it expects, so a kind
 * paired with the wrong state or arguments fails at the cast. Bodies run only for effect return
 * Unit, the selection bodies return a Boolean, and measure bodies return the MeasureScope layout
 * result.
 */
package app.actions;

import android.content.res.Configuration;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.blocks.ModifierBlock;
import app.callbacks.MeasureLambda;
import app.channels.Channel;
import app.collections.EmptyMap;
import app.collections.Maps;
import app.core.Unit;
import app.coroutines.Orientation;
import app.delegate.ComposeViewDelegate;
import app.delegate.DensityLambda;
import app.delegate.ViewConstants;
import app.dispatch3.ComposeContent;
import app.dispatch3.ComposeUtils;
import app.dispatch3.ComposerConstants;
import app.dispatch3.ComposerImpl;
import app.dispatch3.EmptyKey;
import app.dispatch3.LocalKey;
import app.dispatch3.LocalValues;
import app.dispatch3.MutableState;
import app.fields.TextFieldSelectionState;
import app.fields.TextFieldState;
import app.fields.WidthProvider;
import app.flows.SourceFlow;
import app.flows.SourceScope;
import app.functions.ItemContentFunction;
import app.functions.Supplier;
import app.geometry.RectWrapper;
import app.highlight.HighlightType;
import app.input.TimeoutOptions;
import app.jobs.ContinuationHolder;
import app.jobs.JobHandle;
import app.jobs.JobOptions;
import app.lambdas.SlotContent;
import app.layout.Arrangements;
import app.layout.ColumnLayout;
import app.layout.ColumnMeasurePolicy;
import app.layout.ColumnScope;
import app.layout.LayoutHelpers;
import app.layout.RowLayout;
import app.layout.RowMeasurePolicy;
import app.locals.DensityLocal;
import app.measure.AlignmentLine;
import app.measure.Measurable;
import app.measure.MeasureScope;
import app.measure.SourceHandle;
import app.modifiers.Alignments;
import app.modifiers.ModifierChain;
import app.modifiers.ModifierFactories;
import app.modifiers.Modifiers;
import app.nodes.ComposeNodeFactories;
import app.nodes.NodeFactory;
import app.pointer.SensorEvent;
import app.selection.SelectionMode;
import app.semantics.Semantics;
import app.snapshot.TextSnapshot;
import app.state.Animator;
import app.text.TextRangeInfo;
import app.text.TextRangeStatics;
import app.ui.ContentPadding;
import app.ui.Dividers;
import app.ui.MenuLayoutSpec;
import app.ui.SheetAlignments;
import app.ui.SheetDimens;
import app.ui.SheetPeek;
import app.ui.bridge.SlotDefaults;
import app.units.Constraints;
import app.units.ConstraintsUtils;
import app.units.DensityInfo;
import app.units.Dp;
import app.units.IntOffset;
import app.wrappers.SemanticsWrapper;
import com.jalderix.nitro.nitrogeolocation.NitroGeolocationCompat;
import com.jalderix.nitro.nitrogeolocation.PermissionResult;
import com.jalderix.nitro.nitrogeolocation.x_2;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

/**
 * Three-argument lambdas sharing one class; {@code kind} selects the body and
 * {@code state} holds the captured value.
 */
public final class ComposeActionDispatcher implements ItemContentFunction {
  /**
   * Fixed at construction; values 0 to 12 pick the matching case and any other value runs the
   * default anchor-line measure body.
   */
  public final int kind;
  /**
   * Cast inside invoke to the type the kind needs; nothing checks here that it matches the kind.
   */
  public final Object state;

  public ComposeActionDispatcher(Object state, int kind) {
    this.kind = kind;
    this.state = state;
  }

  /**
   * Kind 6 form: captures the holder whose owner is cleared and lock released when invoked.
   */
  public ComposeActionDispatcher(ContinuationHolder holder, JobOptions options) {
    this.kind = 6;
    this.state = holder;
  }

  /**
   * Kind 12 form: captures the peek whose color tints the divider drawn above the default sheet
   * content.
   */
  public ComposeActionDispatcher(SheetPeek peek) {
    this.kind = 12;
    SlotContent content = SlotDefaults.Default;
    this.state = peek;
  }

  @Override
  public final Object invoke(Object p1, Object p2, Object p3) {
    int kind = this.kind;
    // Passed as the alignment-line map by measure bodies that report no alignment lines.
    EmptyMap emptyMap = EmptyMap.Instance;
    // Sentinel the composer returns from rememberedValue for a slot never written; compared by
    // identity to decide when to create and store a value.
    EmptyKey empty = ComposerConstants.Empty;
    Modifiers modifiers = Modifiers.Default;
    // Result of the two selection bodies; starts true and is cleared on each rejecting branch.
    boolean flag = true;
    Unit result = Unit.Instance;
    Object state = this.state;
    switch (kind) {
      case 0: {
        Supplier minHeightSupplier = (Supplier) state;
        MeasureScope scope = (MeasureScope) p1;
        Measurable measurable = (Measurable) p2;
        Constraints constraints = (Constraints) p3;
        float minHeight = ((Dp) minHeightSupplier.invoke()).value;
        long packed = constraints.value;
        // NaN marks an unspecified height and gives 0; otherwise the Dp is rounded to pixels and
        // clamped into the incoming height bounds, e.g. 48dp at density 2 is 96px, then 80px if
        // the max height is 80.
        int minHeightPx = ConstraintsUtils.constrainHeight(
            !Dp.areEqual(minHeight, Float.NaN) ? scope.roundToPx(minHeight) : 0, packed);
        // The child sees a copy of the incoming constraints carrying minHeightPx; the layout then
        // takes exactly the child's size and places it at the origin through kind 0.
        SourceHandle placeable = measurable.measure(Constraints.copy(constraints.value, 0, 0, minHeightPx, 0, 11));
        return scope.layout(placeable.width, placeable.height, emptyMap, new PlaceableOffsetAction(placeable, 0));
      }
      case 1: {
        Function1 onPosition = (Function1) state;
        // Only the event in p2 is used; p1 and p3 are ignored, and the event position is wrapped
        // before the callback sees it.
        SensorEvent current = (SensorEvent) p2;
        long position = current.position;
        onPosition.invoke(new RectWrapper(position));
        return result;
      }
      case 2: {
        x_2 invoker = (x_2) state;
        Throwable error = (Throwable) p1;
        // The Throwable in p1 is passed on unchanged; the other two arguments are ignored.
        invoker.invoke(error);
        return result;
      }
      case 3:
        // Calls the static helper with the captured instance and all three arguments and returns
        // its result as is.
        return NitroGeolocationCompat.a((NitroGeolocationCompat) state, (PermissionResult) p1, (Supplier) p2,
            (Function1) p3);
      case 4: {
        SourceScope scope = (SourceScope) state;
        Channel channel = (Channel) p1;
        // p2 is not used; p3 becomes the first argument of the new flow.
        return new SourceFlow(p3, scope, channel);
      }
      case 5: {
        WidthProvider provider = (WidthProvider) state;
        MeasureScope scope = (MeasureScope) p1;
        // The incoming constraints are combined with a range of any width and a height from the
        // provider's minimum up to unbounded, with the minimum read from state on every measure.
        SourceHandle placeable = ((Measurable) p2)
            .measure(ConstraintsUtils.constrain(((Constraints) p3).value,
                ConstraintsUtils.create(0, Integer.MAX_VALUE,
                    scope.roundToPx(((Dp) provider.minHeight.getValue()).value), Integer.MAX_VALUE)));
        // Kind 8 places the child with placeAligned at the origin.
        return scope.layout(placeable.width, placeable.height, emptyMap, new PlaceableOffsetAction(placeable, 8));
      }
      case 6: {
        ContinuationHolder holder = (ContinuationHolder) state;
        // The owner slot is reset to null before unlock is called.
        ContinuationHolder.OWNER.set(holder, null);
        holder.unlock(null);
        return result;
      }
      case 7: {
        JobHandle handle = (JobHandle) state;
        handle.release();
        return result;
      }
      case 8: {
        TextFieldState field = (TextFieldState) state;
        int start = (Integer) p1;
        int end = (Integer) p2;
        boolean isOriginal = (Boolean) p3;
        // Offsets in transformed coordinates are mapped back to the original text first, so the
        // comparison and range test below work on original offsets.
        if (!isOriginal) {
          start = field.offsetMapping.transformedToOriginal(start);
        }
        if (!isOriginal) {
          end = field.offsetMapping.transformedToOriginal(end);
        }
        if (field.editable) {
          long selection = field.value.selection;
          int zero = TextRangeStatics.zero;
          // The selection is a packed long with start in the high 32 bits and end in the low 32;
          // if it holds 3<<32|7, a request of (3,7) changes nothing and returns false.
          if (start != (int) (selection >> 32) || end != (int) (0xffffffffL & selection)) {
            // Both ends must lie in 0..length inclusive; a request past the end hides the toolbar,
            // clears the handle and returns false without touching the value.
            if (Math.min(start, end) >= 0
                && Math.max(start, end) <= field.value.annotated.text.length()) {
              // Only a non-collapsed range given in transformed offsets enters selection mode; a
              // caret or an original-offset request hides the toolbar and clears the handle state
              // instead.
              if (!isOriginal && start != end) {
                field.selectionManager.enterSelectionMode(true);
              } else {
                ComposeViewDelegate manager = field.selectionManager;
                manager.setToolbarShown(false);
                manager.setHandleState(SelectionMode.None);
              }
              // The text is kept and only the selection is replaced, packed from the mapped start
              // and end.
              field.callbacks.onValueChange.invoke(
                  new TimeoutOptions(field.value.annotated, TextRangeInfo.pack(start, end), null));
            } else {
              ComposeViewDelegate manager = field.selectionManager;
              manager.setToolbarShown(false);
              manager.setHandleState(SelectionMode.None);
              flag = false;
            }
          } else {
            flag = false;
          }
        } else {
          flag = false;
        }
        return flag;
      }
      case 9: {
        TextFieldSelectionState selectionState = (TextFieldSelectionState) state;
        int start = (Integer) p1;
        int end = (Integer) p2;
        boolean fromCore = (Boolean) p3;
        TextSnapshot snapshot;
        // fromCore chooses which snapshot supplies the current selection and the length bound, and
        // later which select call receives the range.
        if (fromCore) {
          snapshot = selectionState.textState.core.snapshot();
        } else {
          snapshot = selectionState.textState.visibleSnapshot();
        }
        long selection = snapshot.selection;
        // Unlike kind 8, a request equal to the current selection still returns true; only a
        // disabled state or an out-of-range end returns false.
        if (selectionState.enabled && Math.min(start, end) >= 0 && Math.max(start, end) <= snapshot.text.length()) {
          int zero = TextRangeStatics.zero;
          if (start != (int) (selection >> 32) || end != (int) (selection & 0xffffffffL)) {
            long range = TextRangeInfo.pack(start, end);
            // A non-collapsed range from the visible snapshot shows the selection highlight; a
            // core request or a caret shows none.
            if (!fromCore && start != end) {
              selectionState.highlighter.show(HighlightType.Selection);
            } else {
              selectionState.highlighter.show(HighlightType.None);
            }
            if (fromCore) {
              selectionState.textState.selectCore(range);
            } else {
              selectionState.textState.selectVisible(range);
            }
          }
        } else {
          flag = false;
        }
        return flag;
      }
      case 10: {
        ComposeViewDelegate manager = (ComposeViewDelegate) state;
        ModifierChain modifier = (ModifierChain) p1;
        ComposeContent composer = (ComposeContent) p2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // The group key and the order of the three rememberedValue reads below fix slot positions;
        // reordering or skipping a read would hand a slot's value to the wrong variable on
        // recomposition.
        composerImpl.startGroup(1980580247);
        DensityInfo density = (DensityInfo) composerImpl.consume(DensityLocal.density);
        Object remembered = composerImpl.rememberedValue();
        if (remembered == empty) {
          // Created once, starting at offset 0, and shared by both lambdas so the position
          // supplier and the size callback use the same state.
          remembered = ComposeUtils.stateOf(new IntOffset(0L));
          composerImpl.updateRememberedValue(remembered);
        }
        MutableState size = (MutableState) remembered;
        boolean managerChanged = composerImpl.changed(manager);
        Object positionBlock = composerImpl.rememberedValue();
        // Rebuilt on first composition or when the manager differs from the one last recorded.
        if (managerChanged || positionBlock == empty) {
          positionBlock = new MeasureLambda(manager, 2, size);
          composerImpl.updateRememberedValue(positionBlock);
        }
        Supplier position = (Supplier) positionBlock;
        boolean densityChanged = composerImpl.changedInstance(density);
        Object sizeBlock = composerImpl.rememberedValue();
        // Rebuilt when a different density instance is consumed, so the size callback uses the
        // current density.
        if (densityChanged || sizeBlock == empty) {
          sizeBlock = new DensityLambda(density, size, 0);
          composerImpl.updateRememberedValue(sizeBlock);
        }
        Function1 onSize = (Function1) sizeBlock;
        Animator animator = ViewConstants.animator;
        // The result wraps the caller's modifier; endGroup must follow the startGroup above before
        // returning.
        ModifierChain composed = ModifierFactories.composed(modifier, new ModifierBlock(position, 5, onSize));
        composerImpl.endGroup(false);
        return composed;
      }
      case 11: {
        SlotContent content = (SlotContent) state;
        ComposeContent composer = (ComposeContent) p2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        Object remembered = composerImpl.rememberedValue();
        // Created once, so the semantics block instance stays the same across recompositions.
        if (remembered == empty) {
          remembered = new SemanticsWrapper(13);
          composerImpl.updateRememberedValue(remembered);
        }
        ModifierChain modifier = Semantics.semanticsOf(modifiers, (Function1) remembered);
        RowMeasurePolicy policy = RowLayout.rowMeasurePolicy(Arrangements.start, Alignments.rowDefault, composer, 0);
        int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
        LocalValues locals = composerImpl.currentLocals();
        ModifierChain materialized = ModifierFactories.materialize(composer, modifier);
        NodeFactory factory = ComposeNodeFactories.Constructor;
        // A node is created only while inserting, otherwise the existing one is reused; policy,
        // locals, key hash, pending updates and modifier are then applied before any child is
        // emitted.
        composerImpl.startReusableNode();
        if (composerImpl.inserting) {
          composerImpl.createNode(factory);
        } else {
          composerImpl.useNode();
        }
        ComposeUtils.set(composer, policy, ComposeNodeFactories.SetMeasurePolicy);
        ComposeUtils.set(composer, locals, ComposeNodeFactories.SetLocals);
        ComposeUtils.set(composer, keyHash, ComposeNodeFactories.SetKeyHash);
        ComposeUtils.applyPending(composer, ComposeNodeFactories.PendingUpdate);
        ComposeUtils.set(composer, materialized, ComposeNodeFactories.SetModifier);
        // Children are a spacer, then the captured slot content with changed flags 0;
        // endGroup(true) closes the node started above.
        LayoutHelpers.spacer(composer, androidx.compose.foundation.layout.b_2.s(modifiers, ContentPadding.spacing));
        content.invoke(composer, Integer.valueOf(0));
        composerImpl.endGroup(true);
        return result;
      }
      case 12: {
        SheetPeek peek = (SheetPeek) state;
        SlotContent defaultContent = SlotDefaults.Default;
        ComposeContent composer = (ComposeContent) p2;
        LocalKey configurationKey = AndroidCompositionLocals_androidKt.a;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Max height is two thirds of the screen height in dp, e.g. 900dp gives 600dp.
        float maxHeight = ((Configuration) composerImpl.consume(configurationKey)).screenHeightDp * 0.6666667F;
        float minHeight = SheetDimens.minHeight;
        Dp min = new Dp(minHeight);
        Dp max = new Dp(maxHeight);
        ModifierChain modifier = androidx.compose.foundation.layout.b_2.g(modifiers,
            (min.compareTo(max) > 0 ? max : min).value, maxHeight);
        ColumnMeasurePolicy policy = ColumnLayout.columnMeasurePolicy(Arrangements.top, Alignments.columnDefault,
            composer, 0);
        int keyHash = Long.hashCode(composerImpl.compoundKeyHash);
        LocalValues locals = composerImpl.currentLocals();
        ModifierChain materialized = ModifierFactories.materialize(composer, modifier);
        NodeFactory factory = ComposeNodeFactories.Constructor;
        composerImpl.startReusableNode();
        if (composerImpl.inserting) {
          composerImpl.createNode(factory);
        } else {
          composerImpl.useNode();
        }
        ComposeUtils.set(composer, policy, ComposeNodeFactories.SetMeasurePolicy);
        ComposeUtils.set(composer, locals, ComposeNodeFactories.SetLocals);
        ComposeUtils.set(composer, keyHash, ComposeNodeFactories.SetKeyHash);
        ComposeUtils.applyPending(composer, ComposeNodeFactories.PendingUpdate);
        ComposeUtils.set(composer, materialized, ComposeNodeFactories.SetModifier);
        // The divider comes first, then the default slot content runs in ColumnScope with changed
        // flags 6.
        Dividers.divider(null, 0.0F, peek.color, composer, 0, 3);
        Integer changed = 6;
        defaultContent.invoke(ColumnScope.Instance, composer, changed);
        composerImpl.endGroup(true);
        return result;
      }
      default: {
        MenuLayoutSpec spec = (MenuLayoutSpec) state;
        MeasureScope scope = (MeasureScope) p1;
        // The child is measured with the incoming constraints unchanged.
        SourceHandle placeable = ((Measurable) p2).measure(((Constraints) p3).value);
        // When the offset compares equal to NaN the line sits at the child's middle, half its
        // width for vertical orientation or half its height otherwise, e.g. 100 for a 200px-wide
        // vertical child; else the offset is rounded to pixels.
        int linePosition = Dp.areEqual(Float.NaN, Float.NaN)
            ? spec.orientation == Orientation.Vertical ? placeable.width / 2 : placeable.height / 2
            : scope.roundToPx(Float.NaN);
        int width = placeable.width;
        int height = placeable.height;
        AlignmentLine anchorLine = SheetAlignments.anchorLine;
        Integer position = linePosition;
        // The anchor line is reported as the only alignment line, and kind 17 falls to the default
        // place at the origin.
        return scope.layout(width, height, Maps.of(new Pair<>(anchorLine, position)),
            new PlaceableOffsetAction(placeable, 17));
      }
    }
  }
}
