/*
 * Binds a click to one of the two buttons of an automotive permission request template: type 0
 * forwards to the primary handler and any other type to the secondary one, both receiving the
 * stored template.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template;

import androidx.car.app.model.OnClickListener;

public final class PermissionClickListener implements OnClickListener {
    public final int type;
    public final AutomotivePermissionRequestTemplate template;

    public PermissionClickListener(AutomotivePermissionRequestTemplate template, int type) {
        this.type = type;
        this.template = template;
    }

    @Override
    public final void onClick() {
        switch (this.type) {
            case 0:
                AutomotivePermissionRequestTemplate.onPrimaryClick(this.template);
                return;
            default:
                AutomotivePermissionRequestTemplate.onSecondaryClick(this.template);
                return;
        }
    }
}
