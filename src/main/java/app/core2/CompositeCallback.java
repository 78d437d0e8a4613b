/*
 * Gathers many unrelated single-method callbacks into one class; the kind field picks the branch
 * that asyncStorage and test take, and every other method ignores it. Kinds 13 to 20 are built
 * once as shared static instances, each reading a different setting through asyncStorage. Other
 * methods convert media buffers into data sources, log failures and unclosed references, supply
 * fixed event names, or return constants. The static runWithoutForeignKeys runs a block inside one
 * transaction with foreign key checks off, and turns them back on afterwards.
 */
package app.core2;

import app.media.ByteBufferDataSource;
import app.media.ResultHandler;

import app.compat.BytesHelper;

import app.config.ConfigValues;
import app.config.EventSink;

import android.bluetooth.BluetoothGattDescriptor;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import androidx.fragment.app.N_2;

import com.google.android.gms.internal.measurement.P3_2;
import com.google.android.gms.internal.measurement.R3_2;
import com.google.android.gms.internal.measurement.c3_2;
import com.google.android.gms.internal.measurement.e3_2;
import com.google.android.gms.internal.measurement.r3;
import com.google.android.gms.internal.measurement.s3;
import com.google.android.gms.internal.measurement.t3_2;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class CompositeCallback implements ResultHandler, app.future.Processor, app.callbacks.Callbacks, app.observers.Observer, app.functions.Stateful, app.inject.Listener, EventSink, androidx.customview.widget.d_2, app.functions.Lifecycle, app.references.Finalizable {
    public static CompositeCallback alternateInstance;
    public static final CompositeCallback booleanSupplier;
    public static final CompositeCallback intSupplier;
    public static final CompositeCallback longSupplier;
    public static final CompositeCallback secondBooleanSupplier;
    public static final CompositeCallback secondIntSupplier;
    public static final CompositeCallback secondLongSupplier;
    public static CompositeCallback sharedInstance;
    public static final CompositeCallback stringSupplier;
    public static final CompositeCallback thirdLongSupplier;
    /**
     * Chosen at construction and never changed; only asyncStorage and test read it.
     */
    public final int kind;

    static {
        // Kinds 13 to 20 map one to one onto the asyncStorage cases, so each shared instance
        // always reads the same setting.
        stringSupplier = new CompositeCallback(13);
        longSupplier = new CompositeCallback(14);
        secondLongSupplier = new CompositeCallback(15);
        thirdLongSupplier = new CompositeCallback(16);
        intSupplier = new CompositeCallback(17);
        secondIntSupplier = new CompositeCallback(18);
        booleanSupplier = new CompositeCallback(19);
        secondBooleanSupplier = new CompositeCallback(20);
    }

    public CompositeCallback(int i) {
        kind = i;
    }

    /**
     * All three arguments are ignored; kind is fixed at 3, which matches no asyncStorage or test
     * case and so takes their default branches.
     */
    public CompositeCallback(app.database.DatabaseConfig config, int databaseVersion, int minSupportedDatabaseVersion) {
        kind = 3;
    }

    public static final void runWithoutForeignKeys(app.sqlite.SupportDatabase db, Function1 block) {
        try {
            db.execSQL("PRAGMA foreign_keys=OFF");
            db.beginTransaction();
            try {
                block.invoke(db);
                // Reached only if the block returns normally; if it throws, endTransaction rolls
                // the work back.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            // In the outer finally, so foreign key checks come back on even when beginTransaction
            // or the block throws.
            db.execSQL("PRAGMA foreign_keys=ON");
        }
    }

    @Override
    public Object asyncStorage() {
        // Each case returns a boxed value whose type depends on kind: 13 a String, 14 to 16 a
        // Long, 17 and 18 an Integer, the rest a Boolean.
        switch (kind) {
            case 13:
                List list = ConfigValues.all;
                c3_2.x.get();
                return (String) e3_2.e.b();
            case 14:
                List list2 = ConfigValues.all;
                c3_2.x.get();
                Long a2 = (Long) e3_2.J.b();
                // getClass throws NullPointerException when the setting is null, so a missing
                // value fails here and not in the caller.
                a2.getClass();
                return a2;
            case 15:
                List list3 = ConfigValues.all;
                c3_2.x.get();
                Long a3 = (Long) e3_2.i.b();
                a3.getClass();
                return a3;
            case 16:
                List list4 = ConfigValues.all;
                c3_2.x.get();
                Long a4 = (Long) e3_2.H.b();
                a4.getClass();
                return a4;
            case 17:
                List list5 = ConfigValues.all;
                c3_2.x.get();
                // The cast keeps only the low 32 bits, so a stored 4294967297 comes back as 1.
                return Integer.valueOf((int) ((Long) e3_2.j0.b()).longValue());
            case 18:
                List list6 = ConfigValues.all;
                c3_2.x.get();
                return Integer.valueOf((int) ((Long) e3_2.X.b()).longValue());
            case 19:
                List list7 = ConfigValues.all;
                s3 flagsHolder = (s3) r3.x.w.w;
                Boolean bool = (Boolean) t3_2.a.b();
                bool.getClass();
                return bool;
            // Covers kind 20 and any kind that no case above names.
            default:
                List list8 = ConfigValues.all;
                P3_2.x.get();
                Boolean bool2 = (Boolean) R3_2.d.b();
                bool2.getClass();
                return bool2;
        }
    }

    @Override
    public void accept(Object message) {
        // The message must be a Throwable, or the cast throws ClassCastException.
        app.logging.ErrorLogger.log((Throwable) message, "Failed to monitor adapter state.");
    }

    @Override
    public void drop(N_2 store) {
    }

    /**
     * Always 1.0, whatever the input.
     */
    public float scaleFor(float f) {
        return 1.0f;
    }

    @Override
    public app.future.ResultFuture toFuture(Object obj) {
        return app.transform.ListTransformer.combine((List) obj);
    }

    @Override
    public void reportUnclosed(app.references.CloseableReference2 reference, Throwable throwable) {
        Object value = reference.get();
        // Logs the identity hashes of this handler and of the reference in hex, with the class
        // name of the held value, or null when it holds none.
        app.diagnostics.LogUtil.log(app.references.CloseableReference.class, "Finalized without closing: %x %x (type = %s)", new Object[]{Integer.valueOf(System.identityHashCode(this)), Integer.valueOf(System.identityHashCode(reference)), value == null ? null : value.getClass().getName()});
    }

    @Override
    public Object get() {
        byte[] bytes = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        // Checks the platform constant for null before handing it out.
        BytesHelper.checkNotNull(bytes);
        return bytes;
    }

    @Override
    public String getEventName() {
        return "topTabSelected";
    }

    @Override
    public void setSource(MediaExtractor extractor, Object obj) throws IOException {
        // The object must be a ByteBuffer; setSource and setMetadataSource both wrap it in a
        // ByteBufferDataSource.
        extractor.setDataSource(new ByteBufferDataSource((ByteBuffer) obj));
    }

    @Override
    public void prepare() {
    }

    @Override
    public void setMetadataSource(MediaMetadataRetriever metadataRetriever, Object obj) {
        metadataRetriever.setDataSource(new ByteBufferDataSource((ByteBuffer) obj));
    }

    @Override
    public String getHandlerName() {
        return "onTabSelected";
    }

    @Override
    public boolean test(Object obj) {
        // Kind 10 accepts any input; every other kind passes only DISCONNECTED, and anything that
        // is not a ConnectionState throws ClassCastException.
        switch (kind) {
            case 10:
                return true;
            default:
                return ((app.bluetooth.ConnectionState) obj) == app.bluetooth.ConnectionState.DISCONNECTED;
        }
    }
}
