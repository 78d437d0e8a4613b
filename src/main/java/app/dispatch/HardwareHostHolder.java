/*
 * Caches the ICarHardwareHost reached from the carHardware object, so the lookup runs at most once
 * per holder after a success; HardwareRequest calls getHost2 before each hardware call.
 */
package app.dispatch;

import android.os.RemoteException;

import androidx.car.app.hardware.ICarHardwareHost;
import androidx.car.app.r_2;
import androidx.car.app.t_2;

import java.util.Objects;

/** Lazily binds to the {@link ICarHardwareHost} resolved from a {@link t_2}. */
public final class HardwareHostHolder {

    public final t_2 carHardware;
    public ICarHardwareHost host;

    public HardwareHostHolder(t_2 carHardware) {
        Objects.requireNonNull(carHardware);
        this.carHardware = carHardware;
    }

    public final ICarHardwareHost getHost2() throws RemoteException {
        // A null result fails requireNonNull before the field is written, so the field never holds
        // null and a failed lookup is simply tried again on the next call.
        if (this.host == null) {
            TaskDispatcher dispatcher = new TaskDispatcher(0);
            t_2 host2 = this.carHardware;
            host2.getClass();
            ICarHardwareHost host = (ICarHardwareHost) androidx.car.app.utils.h_2.e(
                    "getHost(CarHardware)",
                    new r_2(host2, "car", "getHost(CarHardware)", dispatcher, 1));
            Objects.requireNonNull(host);
            this.host = host;
        }
        return this.host;
    }
}
