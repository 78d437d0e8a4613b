/*
 * Holds an int and a string array and writes them to a parcel as two numbered fields, which
 * ParcelableCreator with kind 0 reads back.
 */
package app.util;

import android.os.Parcel;
import android.os.Parcelable;

import T8.j0_2;

public final class ParcelableStringArray extends v8.a_2 {
    public static final Parcelable.Creator<ParcelableStringArray> CREATOR = new ParcelableCreator(0);
    public final int count;
    public final String[] names;

    public ParcelableStringArray(int i, String[] strArr) {
        this.count = i;
        this.names = strArr;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Ids 1 and 2 written here must match the ids that kind 0 of ParcelableCreator dispatches
        // on.
        int beginHeader = j0_2.n(parcel, 20293);
        j0_2.m(parcel, 1, 4);
        parcel.writeInt(this.count);
        j0_2.i(parcel, 2, this.names);
        j0_2.o(parcel, beginHeader);
    }
}
