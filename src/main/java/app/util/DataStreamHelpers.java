/*
 * Builds a CacheFactory from a CompositeCallback created with 5 and an SdkIndex, and reads an
 * int-counted stream into an IntArrayWrapper; the two helpers share no state.
 */
package app.util;

import android.content.Context;
import android.os.Build;

import app.cache.CacheFactory;
import app.cache.SdkHelper;
import app.cache.SdkIndex;
import app.core2.CompositeCallback;
import app.data.IntArrayWrapper;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public abstract class DataStreamHelpers {
    public static final CacheFactory createCacheFactory(Context context) {
        CompositeCallback compositeCallback = new CompositeCallback(5);
        context.getApplicationContext();
        int i = 0;
        // Below API 31 the SdkIndex gets 0; from 31 on it gets the id SdkHelper.Resolver resolves
        // from the context.
        if (Build.VERSION.SDK_INT >= 31) {
            i = SdkHelper.Resolver.resolveId(context);
        }
        SdkIndex sdkIndex = new SdkIndex(i);
        return new CacheFactory(compositeCallback, sdkIndex);
    }

    // Reads a count followed by that many ints.
    public static IntArrayWrapper readIntArray(InputStream inputStream) throws IOException {
        // The wrapper is never closed, so the caller still owns and must close the underlying
        // stream.
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        Li.c_2 intRange = new Li.e_2(1, dataInputStream.readInt(), 1);
        ArrayList arrayList = new ArrayList(ri.o_2.o(intRange, 10));
        Iterator it = intRange.iterator();
        // Each pass reads one int; a stream that ends early makes readInt throw EOFException.
        while (true) {
            Li.d_2 intProgressionIterator = (Li.d_2) it;
            if (!intProgressionIterator.y) {
                int[] intArray = ri.n_2.o0(arrayList);
                // Arrays.copyOf hands IntArrayWrapper its own array, apart from the converted
                // list.
                int[] Array = Arrays.copyOf(intArray, intArray.length);
                return new IntArrayWrapper(Array);
            }
            intProgressionIterator.nextInt();
            arrayList.add(Integer.valueOf(dataInputStream.readInt()));
        }
    }
}
