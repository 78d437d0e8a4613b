/*
 * Applies a captured NitroSection to a template configuration supplied later as the function
 * argument: type 0 casts it to an information template config and every other type to a search
 * template config, and the matching template class then applies the section and returns its
 * result.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template;

import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.InformationTemplateConfig;
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.NitroSection;
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.SearchTemplateConfig;

import kotlin.jvm.functions.Function1;

public final class SectionConfigFunction implements Function1 {
    public final int type;
    public final NitroSection section;

    public SectionConfigFunction(NitroSection section, int type) {
        this.type = type;
        this.section = section;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return InformationTemplate.applySection(this.section, (InformationTemplateConfig) obj);
            default:
                return SearchTemplate.applySection(this.section, (SearchTemplateConfig) obj);
        }
    }
}
