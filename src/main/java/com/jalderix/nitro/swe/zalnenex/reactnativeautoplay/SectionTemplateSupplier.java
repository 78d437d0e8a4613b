/*
 * Defers a template build that needs a string value and a NitroSection: invoke passes both to the
 * information template when type is 0 and to the search template for any other type.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay;

import functions.Supplier;

public final class SectionTemplateSupplier implements Supplier {
    public final int type;
    public final String value;
    public final NitroSection section;

    public SectionTemplateSupplier(String value, NitroSection section, int type) {
        this.type = type;
        this.value = value;
        this.section = section;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return HybridInformationTemplate.invokeWithSection(this.value, this.section);
            default:
                return HybridSearchTemplate.invokeWithSection(this.value, this.section);
        }
    }
}
