/*
 * Applies a fixed array of NitroAction to a template configuration that arrives later as the
 * Kotlin function argument. The type picks which of eight template classes does the work and what
 * class the argument is cast to, from grid at 0 through sectioned item at 6, with sign-in taking
 * every other value. The same array object is passed on each call, so changes made to it before
 * invoke are seen.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template;

import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.GridTemplateConfig;
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.InformationTemplateConfig;
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.ListTemplateConfig;
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.MapTemplateConfig;
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.MessageTemplateConfig;
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.NitroAction;
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.SearchTemplateConfig;
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.SectionedItemTemplateConfig;
import com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.SignInTemplateConfig;

import kotlin.jvm.functions.Function1;

public final class ConfigFunction implements Function1 {
    public final int type;
    public final NitroAction[] actions;

    public ConfigFunction(NitroAction[] actions, int type) {
        this.type = type;
        this.actions = actions;
    }

    @Override
    public final Object invoke(Object obj) {
        // Example: type 3 with a MapTemplateConfig argument calls MapTemplate.applyActions, while
        // type 3 with a GridTemplateConfig throws ClassCastException before any action is applied.
        switch (this.type) {
            case 0:
                return GridTemplate.applyActions(this.actions, (GridTemplateConfig) obj);
            case 1:
                return InformationTemplate.applyActions(this.actions, (InformationTemplateConfig) obj);
            case 2:
                return ListTemplate.applyActions(this.actions, (ListTemplateConfig) obj);
            case 3:
                return MapTemplate.applyActions(this.actions, (MapTemplateConfig) obj);
            case 4:
                return MessageTemplate.applyActions(this.actions, (MessageTemplateConfig) obj);
            case 5:
                return SearchTemplate.applyActions(this.actions, (SearchTemplateConfig) obj);
            case 6:
                return SectionedItemTemplate.applyActions(this.actions, (SectionedItemTemplateConfig) obj);
            // Type 7 and any unlisted value end here.
            default:
                return SignInTemplate.applyActions(this.actions, (SignInTemplateConfig) obj);
        }
    }
}
