/*
 * Defers building a row and carries enough context to build it from either a plain row array or a
 * section. Each constructor sets the type to match its own argument set, so invoke's casts of
 * items and owner succeed for every object made through these constructors.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template;

import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.NitroRow;
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.NitroSection;

import functions.Supplier;

public final class RowInvoker implements Supplier {
    public final int type;
    public final boolean flag;
    public final NitroRow row;
    /**
     * Holds a NitroRow[] for type 0 or a NitroSection for type 1.
     */
    public final Object items;
    public final int index;
    /**
     * Holds a String for type 0 or a SectionedItemTemplate for type 1.
     */
    public final Object owner;

    public RowInvoker(NitroRow nitroRow, boolean z, NitroRow[] nitroRowArr, int index, String str) {
        this.type = 0;
        this.row = nitroRow;
        this.flag = z;
        this.items = nitroRowArr;
        this.index = index;
        this.owner = str;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return Parser.invokeRow(this.row, this.flag, (NitroRow[]) this.items, this.index, (String) this.owner);
            default:
                return SectionedItemTemplate.invokeRow(this.row, (NitroSection) this.items, this.index, (SectionedItemTemplate) this.owner, this.flag);
        }
    }

    /**
     * Takes the flag last, unlike the array constructor.
     */
    public RowInvoker(NitroRow nitroRow, NitroSection nitroSection, int index, SectionedItemTemplate sectionedItemTemplate, boolean z) {
        this.type = 1;
        this.items = nitroSection;
        this.index = index;
        this.row = nitroRow;
        this.flag = z;
        this.owner = sectionedItemTemplate;
    }
}
