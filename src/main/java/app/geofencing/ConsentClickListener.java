/*
 * Handles a click in a geofencing consent dialog by recording the answer on the host's
 * MapGeofencingConsent, passing along the stored callback, and then cancelling the dialog.
 */
package app.geofencing;

import android.content.DialogInterface;

import com.mapbox.maps.geofencing.MapGeofencingConsent;

public final class ConsentClickListener implements DialogInterface.OnClickListener {
    public final io.sentry.android.core.cache.a_2 callback;
    /**
     * This value is fixed at construction. The which argument of onClick is ignored, so the branch
     * depends only on this field.
     */
    public final int choice;
    public final ConsentDialogHost host;

    public ConsentClickListener(ConsentDialogHost host, io.sentry.android.core.cache.a_2 callback, int choice) {
        this.choice = choice;
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Choice 0 grants the consent, any other value denies it.
        switch (this.choice) {
            case 0:
                // The consent object is read from the host at click time and may be null. In that
                // case nothing is recorded, but the dialog is still cancelled.
                MapGeofencingConsent grantConsent = this.host.geofencingConsent;
                if (grantConsent != null) {
                    grantConsent.setUserConsent(true, this.callback);
                }

                dialogInterface.cancel();

                break;

            default:
                MapGeofencingConsent denyConsent = this.host.geofencingConsent;
                if (denyConsent != null) {
                    denyConsent.setUserConsent(false, this.callback);
                }

                dialogInterface.cancel();

                break;
        }
    }
}
