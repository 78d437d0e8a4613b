/*
 * Bundles the captured values for four different composable bodies into one two-argument function
 * and picks the body by kind when it is invoked with a composer and an Integer flags word. Kind 0
 * emits a clickable, selectable row whose click handler is remembered in a composer slot. Kind 1
 * forwards to Components.card, and kind 2 remembers two picker callbacks and forwards to
 * DatePickers.content. Any other kind builds a column holding a row of optional leading and
 * trailing content and an optional divider. The five Object fields are reinterpreted per kind, so
 * each constructor must store values of the types its branch casts to.
 */
package app.ui;

import composables.Lambdas;
import composables.SlotLambda;
import core.UnitValue;
import foundation.IndicationSpec;
import formatting.Holder;
import graphics.OutlineShape;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import layout.Arrangements;
import layout.ColumnPolicies;
import layout.ColumnPolicy;
import layout.HorizontalArrangement;
import layout.RowPolicies;
import layout.RowPolicy;
import layout.RowScopeValue;
import material.CalendarSource;
import material.ClickElement;
import material.MonthInfo;
import material.SlotWrapper;
import node.NodeApplier;
import node.NodeFactory;
import node.NodeOps;
import node.UiNode;
import app.dispatch3.ComposeContent;
import runtime.ComposeTheme;
import app.dispatch3.ComposeUtils;
import runtime.ComposerCore;
import app.dispatch3.DefaultsHolder;
import runtime.EmptyMarker;
import runtime.LocalsMap;
import text.TextStyleSpec;
import ui.Alignments;
import ui.Bridge;
import ui.ModifierMaterializer;
import ui.ModifierRoot;

public final class ContentLambda implements Function2 {
    /**
     * Selects the branch of invoke. The first two constructors fix it at 0 and 1, and the third
     * takes it from the caller. Any value other than 0, 1 or 2 reaches the default branch.
     */
    public final int kind;
    /**
     * theme, content, title, subtitle and style are untyped slots whose meaning depends on kind.
     * For example, theme holds the modifier in kind 1 and the PickerState in kind 2.
     */
    public final Object theme;
    public final Object content;
    public final Object title;
    public final Object subtitle;
    public final Object style;

    public ContentLambda(ComposeTheme theme, Function1 content, String title, String subtitle, boolean flag, SlotLambda style) {
        this.kind = 0;
        this.theme = theme;
        this.content = content;
        this.title = title;
        this.subtitle = subtitle;
        this.style = style;
    }

    public ContentLambda(Bridge theme, OutlineShape content, SurfaceColors title, SurfaceElevation subtitle, SlotLambda style, int tag) {
        this.kind = 1;
        this.theme = theme;
        this.content = content;
        this.title = title;
        this.subtitle = subtitle;
        this.style = style;
    }

    /**
     * Used for kind 2 and for the default branch. If the arguments do not match the casts of the
     * branch that kind selects, invoke throws ClassCastException.
     */
    public ContentLambda(Object theme, Object content, Object title, PickerColors subtitle, Object style, int kind) {
        this.kind = kind;
        this.theme = theme;
        this.content = content;
        this.title = title;
        this.subtitle = subtitle;
        this.style = style;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
                        switch (this.kind) {
                            case 0:
                                {
                                ComposeTheme theme = (ComposeTheme) this.theme;
                                Function1 content = (Function1) this.content;
                                String title = (String) this.title;
                                String subtitle = (String) this.subtitle;
                                SlotLambda style = (SlotLambda) this.style;
                                ComposeContent composer = (ComposeContent) obj;
                                int intValue = (Integer) obj2;
                                // Bits 0 and 1 of the flags word drive skipping. changed is false
                                // only when those two bits equal 2, and forceFlag is bit 0. So 2
                                // gives changed=false, forceFlag=0, while 3 gives changed=true,
                                // forceFlag=1, and shouldRun decides from both.
                                final boolean changed = (intValue & 3) != 2;
                                final int forceFlag = intValue & 1;
                                final ComposerCore composerCore = (ComposerCore) composer;
                                if (composerCore.shouldRun(forceFlag, changed)) {
                                    // An empty group is opened and closed here, and another one
                                    // after the row, unconditionally, so this branch emits the
                                    // same group sequence on every run.
                                    composerCore.startGroup(407549954);
                                    composerCore.endGroup(false);
                                    // Bitwise | rather than || makes all four changed checks run
                                    // on every pass, even when an earlier one already reported a
                                    // change.
                                    boolean invalid = composerCore.changed(theme) | composerCore.changed(content) | composerCore.changed(title) | composerCore.changed(subtitle);
                                    Object remembered = composerCore.nextSlot();
                                    // The click handler is rebuilt only when an input changed or
                                    // the slot still holds the empty marker. Otherwise the
                                    // FieldChangeLambda stored on an earlier pass is reused.
                                    if (invalid || remembered == DefaultsHolder.empty) {
                                        FieldChangeLambda onChange = new FieldChangeLambda(title, subtitle, theme, content, 1);
                                        composerCore.updateSlot(onChange);
                                        remembered = onChange;
                                    }
                                    Function1 function = (Function1) remembered;
                                    Bridge clickModifier = new ClickElement(function);
                                    // The indication is read from the ThemeValues consumed from
                                    // ThemeLocals.current, taken from its interaction.
                                    IndicationSpec indication = ((ThemeValues) composerCore.consume(ThemeLocals.current)).interaction.indication();
                                    // The click element comes first in the modifier chain, and the
                                    // selection element, built with both booleans false, is
                                    // appended after it.
                                    Bridge modifier = clickModifier.then(new SelectionElement(false, false, indication));
                                    RowPolicy rowPolicy = RowPolicies.measurePolicy(Arrangements.start, Alignments.rowVertical, composer, 0);
                                    // Long.hashCode folds the 64-bit key hash into an int by
                                    // XOR-ing its high and low halves. The result is stored on the
                                    // node below.
                                    int hashCode = Long.hashCode(composerCore.keyHash);
                                    LocalsMap locals = composerCore.currentLocals();
                                    Bridge materialized = ModifierMaterializer.materialize(composer, modifier);
                                    UiNode.companion.getClass();
                                    NodeFactory factory = NodeOps.constructor;
                                    // startNode must come before createNode or useNode. A new node
                                    // is created only while the composer is inserting; otherwise
                                    // the existing node at this position is reused.
                                    composerCore.startNode();
                                    if (composerCore.inserting) {
                                        composerCore.createNode(factory);
                                    } else {
                                        composerCore.useNode();
                                    }
                                    // Each updateNode pushes one property onto the current node in
                                    // a fixed order: measure policy, locals, key hash, then
                                    // modifier. The onDeactivated action runs between the key hash
                                    // and the modifier.
                                    ComposeUtils.updateNode(composer, rowPolicy, NodeOps.setMeasurePolicy);
                                    ComposeUtils.updateNode(composer, locals, NodeOps.setLocals);
                                    Integer num = hashCode;
                                    ComposeUtils.updateNode(composer, num, NodeOps.setKeyHash);
                                    ComposeUtils.runNodeAction(composer, NodeOps.onDeactivated);
                                    ComposeUtils.updateNode(composer, materialized, NodeOps.setModifier);
                                    Integer integer = 6;
                                    // The row's children are emitted by the caller-supplied style
                                    // slot while the row node is still open, before endGroup(true)
                                    // closes it.
                                    style.invoke(RowScopeValue.instance, composer, integer);
                                    composerCore.endGroup(true);
                                    composerCore.startGroup(409301826);
                                    composerCore.endGroup(false);
                                } else {
                                    // When shouldRun returns false, nothing is emitted and the
                                    // composer jumps to the end of the current group.
                                    composerCore.skipToGroupEnd();
                                }
                                return UnitValue.instance;
                                }
                            case 1:
                                {
                                // Kind 1 ignores the flags word and always calls Components.card
                                // with the captured modifier, shape, colors, elevation and content
                                // slot, using flags derived from the constant 24577.
                                Bridge modifier = (Bridge) this.theme;
                                OutlineShape shape = (OutlineShape) this.content;
                                SurfaceColors colors = (SurfaceColors) this.title;
                                SurfaceElevation elevation = (SurfaceElevation) this.subtitle;
                                SlotLambda slot = (SlotLambda) this.style;
                                ComposeContent composer = (ComposeContent) obj;
                                ((Integer) obj2).getClass();
                                Components.card(modifier, shape, colors, elevation, slot, composer, ComposeUtils.changedFlags(24577));
                                return UnitValue.instance;
                                }
                            case 2:
                                {
                                final PickerState pickerState = (PickerState) this.theme;
                                final CalendarSource calendar = (CalendarSource) this.content;
                                final DateFormatSpec formatter = (DateFormatSpec) this.title;
                                final PickerColors colors = (PickerColors) this.subtitle;
                                final Holder holder = (Holder) this.style;

                                final ComposeContent composer = (ComposeContent) obj;
                                final int intValue = (Integer) obj2;
                                final boolean changed = (intValue & 3) != 2;
                                final int forceFlag = intValue & 1;
                                final ComposerCore composerCore = (ComposerCore) composer;
                                if (composerCore.shouldRun(forceFlag, changed)) {
                                    // The selected millis, the start millis of the displayed month
                                    // and the display mode are read from pickerState on each run
                                    // and passed to DatePickers.content.
                                    Long selected = pickerState.selectedMillis();
                                    final long monthStart = ((MonthInfo) pickerState.displayedMonth.getValue()).startMillis;
                                    int mode = pickerState.displayMode();
                                    // A fresh PickerStateLambda with tag 1 replaces the stored one
                                    // only when pickerState changed or the slot is empty. The
                                    // second slot repeats the same check with tag 2, so the two
                                    // callbacks occupy consecutive slots in a fixed order.
                                    boolean stateChanged = composerCore.changed(pickerState);
                                    Object first = composerCore.nextSlot();
                                    EmptyMarker empty = DefaultsHolder.empty;
                                    if (stateChanged || first == empty) {
                                        first = new PickerStateLambda(pickerState, 1);
                                        composerCore.updateSlot(first);
                                    }
                                    Function1 function = (Function1) first;
                                    boolean stateChangedAgain = composerCore.changed(pickerState);
                                    Object second = composerCore.nextSlot();
                                    if (stateChangedAgain || second == empty) {
                                        second = new PickerStateLambda(pickerState, 2);
                                        composerCore.updateSlot(second);
                                    }
                                    // yearRange and the current selectableDates value also come
                                    // from pickerState, and the final flags argument is 0.
                                    DatePickers.content(selected, monthStart, mode, function, (Function1) second, calendar, pickerState.yearRange, formatter, (DateFilter) pickerState.selectableDates.getValue(), colors, holder, composer, 0);
                                } else {
                                    composerCore.skipToGroupEnd();
                                }
                                return UnitValue.instance;
                                }
                            default:
                                {
                                // Here theme and content hold the optional leading and trailing
                                // content, and style holds the text style applied to the leading
                                // content. title holds a third optional function that is never
                                // invoked in this branch; it only decides whether the divider is
                                // drawn.
                                Function2 leadingContent = (Function2) this.theme;
                                Function2 trailingContent = (Function2) this.content;
                                Function2 function = (Function2) this.title;
                                PickerColors colors = (PickerColors) this.subtitle;
                                TextStyleSpec textStyle = (TextStyleSpec) this.style;
                                ComposeContent composer = (ComposeContent) obj;
                                int intValue = (Integer) obj2;
                                final boolean changed = (intValue & 3) != 2;
                                final int forceFlag = intValue & 1;
                                final ComposerCore composerCore = (ComposerCore) composer;
                                NodeApplier applier = composerCore.applier;
                                if (composerCore.shouldRun(forceFlag, changed)) {
                                    ModifierRoot root = ModifierRoot.instance;
                                    Bridge columnModifier = androidx.compose.foundation.layout.b_2.e(root, 1.0F);
                                    // The column is the outer node and stays open until the final
                                    // endGroup(true), so the row and the divider are emitted
                                    // inside it.
                                    ColumnPolicy columnPolicy = ColumnPolicies.measurePolicy(Arrangements.top, Alignments.columnHorizontal, composer, 0);
                                    int hashCode = Long.hashCode(composerCore.keyHash);
                                    LocalsMap locals = composerCore.currentLocals();
                                    Bridge materialized = ModifierMaterializer.materialize(composer, columnModifier);
                                    UiNode.companion.getClass();
                                    // The factory looked up here is reused for the row node below.
                                    NodeFactory factory = NodeOps.constructor;
                                    composerCore.startNode();
                                    if (composerCore.inserting) {
                                        composerCore.createNode(factory);
                                    } else {
                                        composerCore.useNode();
                                    }
                                    ComposeUtils.updateNode(composer, columnPolicy, NodeOps.setMeasurePolicy);
                                    ComposeUtils.updateNode(composer, locals, NodeOps.setLocals);
                                    Integer columnHash = hashCode;
                                    ComposeUtils.updateNode(composer, columnHash, NodeOps.setKeyHash);
                                    ComposeUtils.runNodeAction(composer, NodeOps.onDeactivated);
                                    ComposeUtils.updateNode(composer, materialized, NodeOps.setModifier);
                                    // The arrangement follows which slots are present. Both
                                    // leading and trailing give spaceBetween, only leading gives
                                    // start, and only trailing or neither gives end.
                                    HorizontalArrangement arrangement = (leadingContent != null && trailingContent != null) ? Arrangements.spaceBetween : leadingContent != null ? Arrangements.start : Arrangements.end;
                                    Bridge rowModifier = androidx.compose.foundation.layout.b_2.e(root, 1.0F);
                                    RowPolicy rowPolicy = RowPolicies.measurePolicy(arrangement, Alignments.headerVertical, composer, 48);
                                    int rowHashCode = Long.hashCode(composerCore.keyHash);
                                    LocalsMap rowLocals = composerCore.currentLocals();
                                    Bridge rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier);
                                    // The row node is opened while the column node is still open
                                    // and follows the same insert-or-reuse rule.
                                    composerCore.startNode();
                                    if (composerCore.inserting) {
                                        composerCore.createNode(factory);
                                    } else {
                                        composerCore.useNode();
                                    }
                                    ComposeUtils.updateNode(composer, rowPolicy, NodeOps.setMeasurePolicy);
                                    ComposeUtils.updateNode(composer, rowLocals, NodeOps.setLocals);
                                    Integer rowHash = rowHashCode;
                                    ComposeUtils.updateNode(composer, rowHash, NodeOps.setKeyHash);
                                    ComposeUtils.runNodeAction(composer, NodeOps.onDeactivated);
                                    ComposeUtils.updateNode(composer, rowMaterialized, NodeOps.setModifier);
                                    // Leading content is wrapped in SlotWrapper with tag 5,
                                    // remembered under a fixed key and run through
                                    // TextStyleProvider.provide with textStyle. Without leading
                                    // content, an empty group with a different key still occupies
                                    // this position.
                                    if (leadingContent != null) {
                                        composerCore.startGroup(-516028300);
                                        TextStyleProvider.provide(textStyle, Lambdas.remember(-738208900, new SlotWrapper(5, leadingContent), composer), composer, 48);
                                        composerCore.endGroup(false);
                                    } else {
                                        composerCore.startGroup(-515838022);
                                        composerCore.endGroup(false);
                                    }
                                    // Trailing content is invoked directly with flags 0 and
                                    // receives no text style. Whichever group the if or the else
                                    // opened is closed by the single endGroup(false) after it.
                                    if (trailingContent == null) {
                                        composerCore.startGroup(-515799087);
                                    } else {
                                        composerCore.startGroup(260455984);
                                        trailingContent.invoke(composer, 0);
                                    }
                                    composerCore.endGroup(false);
                                    // This endGroup(true) closes the row node, so the divider
                                    // below follows the row inside the column.
                                    composerCore.endGroup(true);
                                    // The divider is drawn, in colors.dividerColor, when at least
                                    // one of the three functions is non-null. When all three are
                                    // null, only an empty group is emitted.
                                    if (function == null && leadingContent == null && trailingContent == null) {
                                        composerCore.startGroup(-250277930);
                                        composerCore.endGroup(false);
                                    } else {
                                        composerCore.startGroup(-250360576);
                                        Components.divider(null, 0.0F, colors.dividerColor, composer, 0, 3);
                                        composerCore.endGroup(false);
                                    }
                                    // Closes the column node opened at the start of this branch.
                                    composerCore.endGroup(true);
                                } else {
                                    composerCore.skipToGroupEnd();
                                }
                                return UnitValue.instance;
                                }
                        }

    }
}
