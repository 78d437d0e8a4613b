/*
 * Draws image onto the l0_2 passed to invoke, at a spot worked out from the layout that
 * MapView2.findLayout returns for 8. Each axis takes either a rounded offset or a position counted
 * back from the far edge. Bit 4 of flags picks which of two draw calls is used.
 */
package app.map2;

import com.jalderix.nitro.nitrogeolocation.x_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import v2.l0_2;

import v2.m0_2;

public final class MarkerPlacer implements Function1 {
    public final MapView2 owner;
    public final long padding;
    public final float anchorX;
    public final float anchorY;
    public final m0_2 image;
    public final float offsetX;
    public final float offsetY;

    /**
     * The argument order is padding, image, anchorX, offsetX, anchorY, offsetY, which differs from
     * the field order, so callers must follow this list.
     */
    public MarkerPlacer(MapView2 owner, long padding, m0_2 image, float anchorX, float offsetX, float anchorY, float offsetY) {
        this.owner = owner;
        this.padding = padding;
        this.image = image;
        this.anchorX = anchorX;
        this.offsetX = offsetX;
        this.anchorY = anchorY;
        this.offsetY = offsetY;
    }

    @Override
    public final Object invoke(Object obj) {
        x_2 targetInvoker;
        l0_2 renderTarget = (l0_2) obj;
        MapView2 mapView2 = this.owner;
        ViewLayout viewLayout = MapView2.findLayout(mapView2, 8);
        // Measured from the far edge only when that edge is set and the near one is not
        int left = ((!Float.isNaN(viewLayout.right) ? !Float.isNaN(viewLayout.left) : true)) ? Math.round(this.offsetX) : ((U2.a_2.i(this.padding) - this.image.w) - Math.round(this.anchorX));
        int top = ((!Float.isNaN(viewLayout.bottom) ? !Float.isNaN(viewLayout.top) : true)) ? Math.round(this.offsetY) : ((U2.a_2.h(this.padding) - this.image.x) - Math.round(this.anchorY));
        if ((viewLayout.flags & 4) != 0) {
            targetInvoker = mapView2.layerBlock;
            // layerBlock is made once and stored on the owner, so later calls reuse the same x_2.
            if (targetInvoker == null) {
                targetInvoker = new x_2(mapView2, 18);
                mapView2.layerBlock = targetInvoker;
            }
            l0_2.r(renderTarget, this.image, left, top, targetInvoker, 4);
        } else {
            l0_2.f(renderTarget, this.image, left, top);
        }
        return Unit.INSTANCE;
    }
}
