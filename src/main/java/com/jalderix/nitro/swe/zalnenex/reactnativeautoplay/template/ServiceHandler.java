/*
 * Gathers many small single-method behaviours in one class that implements several callback
 * interfaces. The type fixed at construction selects the behaviour inside each method that
 * switches on it, and methods without a switch act the same for every type. The behaviours read
 * stored transport contexts from SQLite, load package and application info, convert values along
 * two piecewise transfer curves, and produce ids, timers, device names and transport components.
 * An instance only makes sense through the method its type was chosen for.
 */
package com.jalderix.nitro.swe.zalnenex.reactnativeautoplay.template;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.SystemClock;
import android.util.Base64;

import androidx.core.app.FrameMetricsAggregator;

import builders.ContextBuilder;

import colorspace.ColorSpaces;
import colorspace.DoubleFunction;

import com.bleplx.BlePlxModule;
import com.google.firebase.datatransport.TransportRegistrar;
import com.zalnenex.abrpapp.modules.PackageFlags;

import common.Completion;

import factory.InstanceFactory;

import io.sentry.D2_2;
import io.sentry.F1_2;
import io.sentry.J1_2;
import io.sentry.N2_2;
import io.sentry.android.core.c0_2;
import io.sentry.d2_2;
import io.sentry.r1_2;
import io.sentry.util.n_2;
import io.sentry.w0_2;

import lifecycle.Lifecycle;

import mapping.Mapper;

import priority.PriorityCodes;

import reactive.ValueConsumer;

import registry.ComponentLookup;

import scope.ScopeToken;

import transport.ContextFactory;

import java.util.ArrayList;
import java.util.Timer;

public final class ServiceHandler implements androidx.car.app.navigation.model.k_2, ValueConsumer, DoubleFunction,
        InstanceFactory, Mapper, Lifecycle, w0_2, io.sentry.util.d_2, r1_2, io.sentry.transport.f_2, F1_2 {
    /**
     * Codes in use: 1 and 2 in create, 4 to 9 in invoke, 11 in apply, 15, 17, 18, 20 and 27 in h,
     * and 22 to 25 in loadInfo; any other code reaches each method's default branch.
     */
    public final int type;

    public ServiceHandler(int type) {
        this.type = type;
    }

    /**
     * Sets type 12, which no switch lists, so this instance gets every default: DONE from apply,
     * the input unchanged from invoke, a Timer from h and TransportRegistrar.a from create. The
     * token is not stored.
     */
    public ServiceHandler(ScopeToken token) {
        this.type = 12;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.type) {
            case 11:
                {
                    SQLiteDatabase database = (SQLiteDatabase) obj;
                    // The join with distinct yields one row for each context that has at least one
                    // event; contexts without events are left out.
                    Cursor cursor = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                    ArrayList arrayList;
                    // If building a row throws, finally still closes the cursor and the exception
                    // propagates without returning a partial list.
                    try {
                        arrayList = new ArrayList();
                        while (cursor.moveToNext()) {
                            ContextBuilder builder = ContextFactory.newBuilder();
                            builder.setBackendName(cursor.getString(1));
                            builder.priority = PriorityCodes.fromCode(cursor.getInt(2));
                            String string = cursor.getString(3);
                            byte[] bArr = null;
                            // A null extras column stays null rather than becoming an empty array;
                            // otherwise the text is Base64-decoded with default flags.
                            if (string != null) {
                                bArr = Base64.decode(string, 0);
                            }
                            builder.extras = bArr;
                            arrayList.add(builder.build());
                        }
                    } finally {
                        cursor.close();
                    }
                    return arrayList;
                }
            default:
                // Every type other than 11 ignores the argument and returns DONE.
                return Completion.DONE;
        }
    }

    /**
     * Each branch catches any Throwable and returns null, so callers get null on failure rather
     * than an exception.
     */
    public Object loadInfo(Context context) {
        switch (this.type) {
            case 22:
                {
                    PackageInfo info = null;
                    try {
                        info = context.getPackageManager()
                                .getPackageInfo(context.getPackageName(), PackageFlags.packageInfoFlags());
                    } catch (Throwable e) {}
                    return info;
                }
            case 23:
                {
                    PackageInfo info = null;
                    try {
                        // Same lookup as type 22, but with flags 0.
                        info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    } catch (Throwable e) {}
                    return info;
                }
            case 24:
                {
                    String label = null;
                    try {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        int labelRes = applicationInfo.labelRes;
                        // A label resource of 0 means none is set; the non-localized label is then
                        // preferred, and only when that is null does the package manager supply
                        // the label.
                        if (labelRes == 0) {
                            CharSequence nonLocalizedLabel = applicationInfo.nonLocalizedLabel;
                            label = nonLocalizedLabel != null ? nonLocalizedLabel.toString()
                                    : context.getPackageManager().getApplicationLabel(applicationInfo).toString();
                        } else {
                            label = context.getString(labelRes);
                        }
                    } catch (Throwable e) {}
                    return label;
                }
            case 25:
                {
                    ApplicationInfo info = null;
                    try {
                        info = context.getPackageManager()
                                .getApplicationInfo(context.getPackageName(), PackageFlags.applicationInfoFlags());
                    } catch (Throwable e) {}
                    return info;
                }
            default:
                {
                    ApplicationInfo info = null;
                    try {
                        // Uses flags 128 instead of the PackageFlags value that type 25 uses.
                        info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
                    } catch (Throwable e) {}
                    return info;
                }
        }
    }

    @Override
    public Object f() {
        return null;
    }

    @Override
    public double invoke(double value) {
        // Types 4 and 5 are inverses: 5 raises a scaled and offset magnitude to the power 2.4, and
        // 4 takes the 1/2.4 power and then undoes the offset and scale, each with a matching
        // linear segment near zero.
        switch (this.type) {
            case 4:
                {
                    double abs;
                    // Only the magnitude goes through the curve; copySign then restores the
                    // input's sign, so the curve is symmetric about zero.
                    if (value < 0.0) {
                        abs = -value;
                    } else {
                        abs = value;
                    }
                    // The thresholds match, since 0.04045 times 0.0773994 is about 0.0031308.
                    // Example: -0.001 falls below it and becomes -(0.001 / 0.0773994), about
                    // -0.0129.
                    return Math.copySign(abs >= 0.0031308049535603718
                            ? (Math.pow(abs, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                            : abs / 0.07739938080495357, value);
                }
            case 5:
                {
                    double abs;
                    if (value < 0.0) {
                        abs = -value;
                    } else {
                        abs = value;
                    }
                    // Example: 0.02 falls below 0.04045 and becomes about 0.00155; 1.0 gives
                    // (0.9479 + 0.0521) to the power 2.4, which is 1.
                    return Math.copySign(abs >= 0.04045 ? Math.pow(0.9478672985781991 * abs + 0.05213270142180095, 2.4)
                            : abs * 0.07739938080495357, value);
                }
            case 6:
                {
                    // Types 6 and 7 use the default parameter set and 8 and 9 the extended one,
                    // each pair giving a forward and an inverse transfer.
                    float[] primaries = ColorSpaces.primaries;
                    return ColorSpaces.applyTransfer(ColorSpaces.defaultParameters, value);
                }
            case 7:
                {
                    float[] primaries = ColorSpaces.primaries;
                    return ColorSpaces.applyInverseTransfer(ColorSpaces.defaultParameters, value);
                }
            case 8:
                {
                    float[] primaries = ColorSpaces.primaries;
                    return ColorSpaces.applyExtendedTransfer(ColorSpaces.extendedParameters, value);
                }
            case 9:
                {
                    float[] primaries = ColorSpaces.primaries;
                    return ColorSpaces.applyExtendedInverseTransfer(ColorSpaces.extendedParameters, value);
                }
            default:
                return value;
        }
    }

    @Override
    public Object h() {
        Object obj;
        switch (this.type) {
            case 15:
                return D2_2.empty();
            case 17:
                return new J1_2();
            case 18:
                // 16-character id built from 8 random bytes with version bits set in byte 6
                io.sentry.util.j_2 random = io.sentry.util.k_2.a();
                byte[] bArr = new byte[8];
                random.b(bArr);
                // Masking with 15 keeps the low four bits and OR with 64 sets the high four to
                // 0100, so 0xFF becomes 0x4F.
                bArr[6] = (byte) (bArr[6] & 15);
                bArr[6] = (byte) (bArr[6] | 64);
                long j = 0;
                // Packs the bytes big-endian into one long; & 255 stops the sign extension of
                // negative bytes from leaking into higher bits.
                for (int i = 0; i < 8; i++) {
                    j = (j << 8) | ((long) (bArr[i] & 255));
                }
                char[] cArr = new char[16];
                n_2.a(cArr, j);
                return new String(cArr);
            case 20:
                return new FrameMetricsAggregator();
            case 27:
                // Keeps the first space-separated word of the device model, so "Pixel 7" gives
                // "Pixel"; any failure, such as a null model, yields null.
                try {
                    obj = Build.MODEL.split(" ", -1)[0];
                } catch (Throwable th) {
                    d2_2 level = d2_2.DEBUG;
                    obj = null;
                }
                return obj;
            default:
                // Every unlisted type creates a new daemon Timer on each call, and its thread does
                // not keep the process alive.
                return new Timer(true);
        }
    }

    @Override
    public void accept(Object obj) {
        // Same for every type; the argument is cast to Throwable, so any other value throws
        // ClassCastException.
        BlePlxModule.a((Throwable) obj);
    }

    @Override
    public void e(D2_2 options) {
        io.sentry.util.a_2 value = c0_2.b;
    }

    @Override
    public long a() {
        // Milliseconds since boot, not counting deep sleep and not affected by wall-clock changes;
        // independent of type.
        return SystemClock.uptimeMillis();
    }

    @Override
    public void c(boolean z) {
        Parser.onFlagChanged(z);
    }

    @Override
    public Object create(ComponentLookup lookup) {
        // Types 1 and 2 pick c and b; any other value, including the 12 set by the ScopeToken
        // constructor, uses a.
        switch (this.type) {
            case 1:
                return TransportRegistrar.c(lookup);
            case 2:
                return TransportRegistrar.b(lookup);
            default:
                return TransportRegistrar.a(lookup);
        }
    }

    @Override
    public void b(N2_2 event) {
    }
}
