/*
 * Two-argument composable function with two behaviours chosen by kind. Kind 0, set by the first
 * constructor, renders a lazy vertical grid of years. It works out today's year and the year of
 * offset, positions the grid near the selected year, and remembers a YearGridContent that is
 * rebuilt whenever a captured input or either derived year changes. Kind 1, set by the second
 * constructor, ignores the flags word and forwards every field to DatePickers.yearPicker.
 */
package app.ui;

import java.time.LocalDate;

import arrangement.VerticalArrangement;
import core.UnitValue;
import decoration.Backgrounds;
import formatting.Holder;
import functions.Supplier;
import graphics.RectShape;
import graphics.Shapes;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import layout.Arrangements;
import layout.SpacedArrangement;
import lazy.LazyGrids;
import lazylist.GridColumns;
import lazylist.GridState;
import lazylist.GridStates;
import material.CalendarDate;
import material.CalendarSource;
import material.CalendarSourceImpl;
import ranges.IntSpan;
import app.dispatch3.ComposeContent;
import app.dispatch3.ComposeUtils;
import runtime.ComposerCore;
import app.dispatch3.DefaultsHolder;
import ui.Bridge;

    public final class DateRangeLambda implements Function2 {
        /**
         * Set by the constructor that was used: 0 for the grid body and 1 for the yearPicker call.
         * The int tag of the second constructor is not stored.
         */
        public final int kind;
        public final CalendarSource pager;
        /**
         * Millis value whose month gives the selected year in kind 0; kind 1 forwards it
         * unchanged.
         */
        public final long offset;
        public final IntSpan labels;
        public final Bridge modifier;
        public final PickerColors colors;
        public final Supplier onSelect;
        public final Supplier onDismiss;
        public final Holder state;
        public final Function1 callback;
        public final DateFilter range;

        public DateRangeLambda(CalendarSource pager, long offset, IntSpan labels, Bridge modifier, PickerColors colors, Supplier onSelect, Supplier onDismiss, Holder state, Function1 callback, DateFilter range) {
            this.kind = 0;
            this.pager = pager;
            this.offset = offset;
            this.labels = labels;
            this.modifier = modifier;
            this.colors = colors;
            this.onSelect = onSelect;
            this.onDismiss = onDismiss;
            this.state = state;
            this.callback = callback;
            this.range = range;
        }

        public DateRangeLambda(Bridge modifier, long offset, Function1 callback, DateFilter range, CalendarSource pager, IntSpan labels, PickerColors colors, Holder state, Supplier onSelect, Supplier onDismiss, int tag) {
            this.kind = 1;
            this.modifier = modifier;
            this.offset = offset;
            this.callback = callback;
            this.range = range;
            this.pager = pager;
            this.labels = labels;
            this.colors = colors;
            this.state = state;
            this.onSelect = onSelect;
            this.onDismiss = onDismiss;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
                            switch (this.kind) {
                                case 0:
                                    {
                                    ComposeContent composer = (ComposeContent) obj;
                                    int intValue = (Integer) obj2;
                                    // changed is false only when the low two bits of the flags
                                    // word equal 2, and forceFlag is bit 0. Both go to shouldRun.
                                    boolean changed = (intValue & 3) != 2;
                                    int forceFlag = intValue & 1;
                                    ComposerCore composerCore = (ComposerCore) composer;
                                    if (composerCore.shouldRun(forceFlag, changed)) {
                                        CalendarSource pager = this.pager;
                                        CalendarDate month = pager.today();
                                        // currentYear is the year that
                                        // CalendarSourceImpl.monthOfDate reports for the first day
                                        // of today's month. The cast throws ClassCastException if
                                        // pager is a different CalendarSource.
                                        int currentYear = ((CalendarSourceImpl) pager).monthOfDate(LocalDate.of(month.year, month.month, 1)).year;
                                        int selectedYear = pager.monthOf(this.offset).year;
                                        // The initial grid index is the selected year minus the
                                        // first year of labels minus three, clamped at zero. With
                                        // labels starting at 1900, selectedYear 2000 gives 97,
                                        // while selectedYear 1901 gives max(0, -2) = 0.
                                        IntSpan labels = this.labels;
                                        // Scroll so the selected year sits a few rows below the top.
                                        GridState gridState = GridStates.remember(Math.max(0, selectedYear - labels.first - 3), composer, 2);
                                        GridColumns columns = new GridColumns();
                                        PickerColors colors = this.colors;
                                        long containerColor = colors.containerColor;
                                        RectShape rectangle = Shapes.rectangle;
                                        // The captured modifier gets a rectangular background in
                                        // the picker's containerColor.
                                        Bridge background = Backgrounds.background(this.modifier, containerColor, rectangle);
                                        VerticalArrangement vertical = Arrangements.center;
                                        SpacedArrangement horizontal = Arrangements.spacedBy(DatePickers.yearSpacing);
                                        // Every input captured by YearGridContent is checked,
                                        // including the derived selectedYear and currentYear
                                        // through changedInt. labels and pager use changedInstance
                                        // and the rest use changed, and bitwise | keeps every
                                        // check running.
                                        boolean rangeChanged = composerCore.changedInstance(labels) | composerCore.changedInstance(pager);
                                        Supplier onSelect = this.onSelect;
                                        boolean selectChanged = rangeChanged | composerCore.changed(onSelect);
                                        Supplier onDismiss = this.onDismiss;
                                        boolean dismissChanged = selectChanged | composerCore.changed(onDismiss) | composerCore.changedInt(selectedYear);
                                        Holder state = this.state;
                                        boolean stateChanged = dismissChanged | composerCore.changed(state) | composerCore.changedInt(currentYear);
                                        Function1 callback = this.callback;
                                        boolean callbackChanged = stateChanged | composerCore.changed(callback);
                                        DateFilter range = this.range;
                                        boolean invalid = callbackChanged | composerCore.changed(range) | composerCore.changed(colors);
                                        Object remembered = composerCore.nextSlot();
                                        // A new YearGridContent is built and stored only when a
                                        // check reported a change or the slot is still empty.
                                        // Otherwise the stored instance is handed to the grid
                                        // again.
                                        if (invalid || remembered == DefaultsHolder.empty) {
                                            YearGridContent gridContent = new YearGridContent(labels, pager, onSelect, onDismiss, selectedYear, state, currentYear, callback, range, colors);
                                            composerCore.updateSlot(gridContent);
                                            remembered = gridContent;
                                        }
                                        // The remembered function becomes the grid's content. The
                                        // spaced and centered arrangements are passed in that
                                        // order, with 1769472 as the flags word.
                                        LazyGrids.verticalGrid(columns, background, gridState, null, horizontal, vertical, null, false, null, (Function1) remembered, composer, 1769472);
                                    } else {
                                        composerCore.skipToGroupEnd();
                                    }
                                    return UnitValue.instance;
                                    }
                                default:
                                    {
                                    ComposeContent composer = (ComposeContent) obj;
                                    ((Integer) obj2).getClass();
                                    // The flags word is derived from the constant 7, regardless of
                                    // the Integer passed in.
                                    int flags = ComposeUtils.changedFlags(7);
                                    DatePickers.yearPicker(this.modifier, this.offset, this.callback, this.range, this.pager, this.labels, this.colors, this.state, this.onSelect, this.onDismiss, composer, flags);
                                    return UnitValue.instance;
                                    }
                            }

        }
    }
