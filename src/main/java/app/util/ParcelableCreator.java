/*
 * Decodes and allocates thirteen parcelable classes from one Parcelable.Creator, chosen by the
 * kind given at construction: kinds 0 to 11 each have their own branch, and every other value, 12
 * included, takes the ParcelableTag branch. Every branch of createFromParcel follows one scheme:
 * take an end bound from i0_2.u, read headers until the parcel reaches it, pick the field by the
 * header's low 16 bits, hand unknown ids to i0_2.s, then call i0_2.k. Nested values and arrays are
 * read through other CREATORs, and ParcelableStringArray's CREATOR is an instance of this class
 * with kind 0.
 */
package app.util;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import T8.i0_2;

public final class ParcelableCreator implements Parcelable.Creator {
    // Selects which of the parcelable types this creator reads and allocates.
    public final int kind;

    /**
     * No range check is done; any kind outside 0 to 11, negative ones too, selects ParcelableTag
     * in both createFromParcel and newArray.
     */
    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Every local starts at null, 0, false or 0.0 and keeps that value when its id never
        // appears, so absent fields reach the constructors as defaults; ids may come in any order,
        // and when an id repeats, the later value overwrites the earlier one.
        switch (this.kind) {
            case 0:
                // Kind 0 pairs with ParcelableStringArray.writeToParcel, which writes id 1 as the
                // int and id 2 as the names array; the ids here must stay in step with it.
                int validateObjectHeader = i0_2.u(parcel);
                int i = 0;
                String[] strArr = null;
                // The value from i0_2.u serves as the exclusive end bound; each pass moves at
                // least four bytes because of the header readInt, and the loop stops once
                // dataPosition reaches the bound.
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = parcel.readInt();
                    // Casting to char keeps the low 16 bits as the field id: a header of
                    // 0x00080002 yields id 2, whatever the upper half holds.
                    char c = (char) readHeader;
                    if (c == 1) {
                        i = i0_2.p(parcel, readHeader);
                    } else if (c != 2) {
                        // Unknown ids are not stored; i0_2.s is given the whole header, not just
                        // the id.
                        i0_2.s(parcel, readHeader);
                    } else {
                        strArr = i0_2.g(parcel, readHeader);
                    }
                }
                // Called with the same bound taken at the start, once every field has been
                // consumed.
                i0_2.k(parcel, validateObjectHeader);
                return new ParcelableStringArray(i, strArr);
            case 1:
                // Kind 1 collects fifteen ids: 1 and 6 as ints, 2 and 3 as strings, 4 as bytes, 5
                // as a Point array through Point.CREATOR, and 7 to 15 as one nested object each,
                // read through that class's own CREATOR.
                int validateObjectHeader2 = i0_2.u(parcel);
                int i2 = 0;
                int i3 = 0;
                String str = null;
                String str2 = null;
                byte[] bArr = null;
                Point[] pointArr = null;
                ParcelableAddress parcelableAddress = null;
                ParcelableLabel parcelableLabel = null;
                ParcelableTitle parcelableTitle = null;
                ParcelableTag parcelableTag = null;
                ParcelableNote parcelableNote = null;
                ParcelableCoordinate parcelableCoordinate = null;
                ParcelableRegion parcelableRegion = null;
                ParcelableConfig parcelableConfig = null;
                ParcelableInfo parcelableInfo = null;
                while (parcel.dataPosition() < validateObjectHeader2) {
                    int readHeader2 = parcel.readInt();
                    // Only the low 16 bits decide the case, as in kind 0; ids above 15 fall to
                    // default.
                    switch ((char) readHeader2) {
                        case 1:
                            i2 = i0_2.p(parcel, readHeader2);
                            break;
                        case 2:
                            // Ids 2 and 3 use the same string reader; only the id decides whether
                            // the value goes to str or str2.
                            str = i0_2.f(parcel, readHeader2);
                            break;
                        case 3:
                            str2 = i0_2.f(parcel, readHeader2);
                            break;
                        case 4:
                            bArr = i0_2.b(parcel, readHeader2);
                            break;
                        case 5:
                            // The value is cast to Point[]; any other array type would throw
                            // ClassCastException here rather than later.
                            pointArr = (Point[]) i0_2.i(parcel, readHeader2, Point.CREATOR);
                            break;
                        case 6:
                            i3 = i0_2.p(parcel, readHeader2);
                            break;
                        case 7:
                            // Each nested object from id 7 to id 15 is decoded by the CREATOR of
                            // its own class, not by this branch.
                            parcelableAddress = (ParcelableAddress) i0_2.e(parcel, readHeader2, ParcelableAddress.CREATOR);
                            break;
                        case 8:
                            parcelableLabel = (ParcelableLabel) i0_2.e(parcel, readHeader2, ParcelableLabel.CREATOR);
                            break;
                        case 9:
                            parcelableTitle = (ParcelableTitle) i0_2.e(parcel, readHeader2, ParcelableTitle.CREATOR);
                            break;
                        case 10:
                            parcelableTag = (ParcelableTag) i0_2.e(parcel, readHeader2, ParcelableTag.CREATOR);
                            break;
                        case 11:
                            parcelableNote = (ParcelableNote) i0_2.e(parcel, readHeader2, ParcelableNote.CREATOR);
                            break;
                        case 12:
                            parcelableCoordinate = (ParcelableCoordinate) i0_2.e(parcel, readHeader2, ParcelableCoordinate.CREATOR);
                            break;
                        case 13:
                            parcelableRegion = (ParcelableRegion) i0_2.e(parcel, readHeader2, ParcelableRegion.CREATOR);
                            break;
                        case 14:
                            parcelableConfig = (ParcelableConfig) i0_2.e(parcel, readHeader2, ParcelableConfig.CREATOR);
                            break;
                        case 15:
                            parcelableInfo = (ParcelableInfo) i0_2.e(parcel, readHeader2, ParcelableInfo.CREATOR);
                            break;
                        // An id this branch does not know, such as 16, is passed to i0_2.s and its
                        // value is dropped.
                        default:
                            i0_2.s(parcel, readHeader2);
                            break;
                    }
                }
                i0_2.k(parcel, validateObjectHeader2);
                // Constructor arguments follow the ids from 1 to 15 in order, so a new id must
                // also be inserted at its matching position here.
                return new ParcelableFeature(i2, str, str2, bArr, pointArr, i3, parcelableAddress, parcelableLabel, parcelableTitle, parcelableTag, parcelableNote, parcelableCoordinate, parcelableRegion, parcelableConfig, parcelableInfo);
            case 2:
                // Kind 2 reads six ints under ids 1 to 6, a boolean under id 7 and a string under
                // id 8, building the ParcelableSettings type that kind 3 embeds twice.
                int validateObjectHeader3 = i0_2.u(parcel);
                String str3 = null;
                boolean z = false;
                int i4 = 0;
                int i5 = 0;
                int i6 = 0;
                int i7 = 0;
                int i8 = 0;
                int i9 = 0;
                while (parcel.dataPosition() < validateObjectHeader3) {
                    int readHeader3 = parcel.readInt();
                    switch ((char) readHeader3) {
                        case 1:
                            i4 = i0_2.p(parcel, readHeader3);
                            break;
                        case 2:
                            i5 = i0_2.p(parcel, readHeader3);
                            break;
                        case 3:
                            i6 = i0_2.p(parcel, readHeader3);
                            break;
                        case 4:
                            i7 = i0_2.p(parcel, readHeader3);
                            break;
                        case 5:
                            i8 = i0_2.p(parcel, readHeader3);
                            break;
                        case 6:
                            i9 = i0_2.p(parcel, readHeader3);
                            break;
                        case 7:
                            // Only id 7 goes through i0_2.l; its result lands in z, which stays
                            // false when the id is absent.
                            z = i0_2.l(parcel, readHeader3);
                            break;
                        case 8:
                            str3 = i0_2.f(parcel, readHeader3);
                            break;
                        default:
                            i0_2.s(parcel, readHeader3);
                            break;
                    }
                }
                i0_2.k(parcel, validateObjectHeader3);
                // Argument order matches the ids: the six ints, then the boolean, then the string.
                return new ParcelableSettings(i4, i5, i6, i7, i8, i9, z, str3);
            case 3:
                // Kind 3 reads five strings under ids 1 to 5 and two ParcelableSettings under ids
                // 6 and 7, both through ParcelableSettings.CREATOR, into separate fields.
                int validateObjectHeader4 = i0_2.u(parcel);
                String str4 = null;
                String str5 = null;
                String str6 = null;
                String str7 = null;
                String str8 = null;
                ParcelableSettings parcelableSettings = null;
                ParcelableSettings parcelableSettings2 = null;
                while (parcel.dataPosition() < validateObjectHeader4) {
                    int readHeader4 = parcel.readInt();
                    switch ((char) readHeader4) {
                        case 1:
                            str4 = i0_2.f(parcel, readHeader4);
                            break;
                        case 2:
                            str5 = i0_2.f(parcel, readHeader4);
                            break;
                        case 3:
                            str6 = i0_2.f(parcel, readHeader4);
                            break;
                        case 4:
                            str7 = i0_2.f(parcel, readHeader4);
                            break;
                        case 5:
                            str8 = i0_2.f(parcel, readHeader4);
                            break;
                        case 6:
                            parcelableSettings = (ParcelableSettings) i0_2.e(parcel, readHeader4, ParcelableSettings.CREATOR);
                            break;
                        case 7:
                            // Id 7 uses the same CREATOR as id 6 but fills the second settings
                            // value; swapping the two ids in the parcel would swap the fields in
                            // the built ParcelableRegion.
                            parcelableSettings2 = (ParcelableSettings) i0_2.e(parcel, readHeader4, ParcelableSettings.CREATOR);
                            break;
                        default:
                            i0_2.s(parcel, readHeader4);
                            break;
                    }
                }
                i0_2.k(parcel, validateObjectHeader4);
                return new ParcelableRegion(str4, str5, str6, str7, str8, parcelableSettings, parcelableSettings2);
            case 4:
                // Kind 4 builds a ParcelableConfig from a nested ParcelableContact (id 1), two
                // strings (ids 2 and 3), arrays of labels, addresses and strings (ids 4 to 6) and
                // an array of ParcelableStringArray (id 7).
                int validateObjectHeader5 = i0_2.u(parcel);
                ParcelableContact parcelableContact = null;
                String str9 = null;
                String str10 = null;
                ParcelableLabel[] parcelableLabelArr = null;
                ParcelableAddress[] parcelableAddressArr = null;
                String[] strArr2 = null;
                ParcelableStringArray[] parcelableStringArrayArr = null;
                while (parcel.dataPosition() < validateObjectHeader5) {
                    int readHeader5 = parcel.readInt();
                    switch ((char) readHeader5) {
                        case 1:
                            parcelableContact = (ParcelableContact) i0_2.e(parcel, readHeader5, ParcelableContact.CREATOR);
                            break;
                        case 2:
                            str9 = i0_2.f(parcel, readHeader5);
                            break;
                        case 3:
                            str10 = i0_2.f(parcel, readHeader5);
                            break;
                        case 4:
                            parcelableLabelArr = (ParcelableLabel[]) i0_2.i(parcel, readHeader5, ParcelableLabel.CREATOR);
                            break;
                        case 5:
                            parcelableAddressArr = (ParcelableAddress[]) i0_2.i(parcel, readHeader5, ParcelableAddress.CREATOR);
                            break;
                        case 6:
                            strArr2 = i0_2.g(parcel, readHeader5);
                            break;
                        case 7:
                            // ParcelableStringArray.CREATOR is a ParcelableCreator with kind 0, so
                            // each element of this array is decoded by the kind 0 branch of
                            // another instance of this class.
                            parcelableStringArrayArr = (ParcelableStringArray[]) i0_2.i(parcel, readHeader5, ParcelableStringArray.CREATOR);
                            break;
                        default:
                            i0_2.s(parcel, readHeader5);
                            break;
                    }
                }
                i0_2.k(parcel, validateObjectHeader5);
                // Arguments are passed in id order, 1 to 7.
                return new ParcelableConfig(parcelableContact, str9, str10, parcelableLabelArr, parcelableAddressArr, strArr2, parcelableStringArrayArr);
            case 5:
                // Kind 5 reads fourteen strings under ids 1 to 14 into a ParcelableInfo; any id
                // that is missing reaches the constructor as null.
                int validateObjectHeader6 = i0_2.u(parcel);
                String str11 = null;
                String str12 = null;
                String str13 = null;
                String str14 = null;
                String str15 = null;
                String str16 = null;
                String str17 = null;
                String str18 = null;
                String str19 = null;
                String str20 = null;
                String str21 = null;
                String str22 = null;
                String str23 = null;
                String str24 = null;
                while (parcel.dataPosition() < validateObjectHeader6) {
                    int readHeader6 = parcel.readInt();
                    switch ((char) readHeader6) {
                        case 1:
                            str11 = i0_2.f(parcel, readHeader6);
                            break;
                        case 2:
                            str12 = i0_2.f(parcel, readHeader6);
                            break;
                        case 3:
                            str13 = i0_2.f(parcel, readHeader6);
                            break;
                        case 4:
                            str14 = i0_2.f(parcel, readHeader6);
                            break;
                        case 5:
                            str15 = i0_2.f(parcel, readHeader6);
                            break;
                        case 6:
                            str16 = i0_2.f(parcel, readHeader6);
                            break;
                        case 7:
                            str17 = i0_2.f(parcel, readHeader6);
                            break;
                        case 8:
                            str18 = i0_2.f(parcel, readHeader6);
                            break;
                        case 9:
                            str19 = i0_2.f(parcel, readHeader6);
                            break;
                        case 10:
                            str20 = i0_2.f(parcel, readHeader6);
                            break;
                        case 11:
                            str21 = i0_2.f(parcel, readHeader6);
                            break;
                        case 12:
                            str22 = i0_2.f(parcel, readHeader6);
                            break;
                        case 13:
                            str23 = i0_2.f(parcel, readHeader6);
                            break;
                        case 14:
                            str24 = i0_2.f(parcel, readHeader6);
                            break;
                        default:
                            i0_2.s(parcel, readHeader6);
                            break;
                    }
                }
                i0_2.k(parcel, validateObjectHeader6);
                // Arguments run in id order, str11 for id 1 through str24 for id 14.
                return new ParcelableInfo(str11, str12, str13, str14, str15, str16, str17, str18, str19, str20, str21, str22, str23, str24);
            case 6:
                // Kind 6 reads an int under id 1 and strings under ids 2 to 4 into a
                // ParcelableAddress, the type kind 1 reads at id 7 and kind 4 reads as an array at
                // id 5.
                int validateObjectHeader7 = i0_2.u(parcel);
                String str25 = null;
                String str26 = null;
                String str27 = null;
                int i10 = 0;
                while (parcel.dataPosition() < validateObjectHeader7) {
                    int readHeader7 = parcel.readInt();
                    char c2 = (char) readHeader7;
                    if (c2 == 1) {
                        i10 = i0_2.p(parcel, readHeader7);
                    } else if (c2 == 2) {
                        str25 = i0_2.f(parcel, readHeader7);
                    } else if (c2 != 3) {
                        if (c2 != 4) {
                            i0_2.s(parcel, readHeader7);
                        } else {
                            str27 = i0_2.f(parcel, readHeader7);
                        }
                    } else {
                        str26 = i0_2.f(parcel, readHeader7);
                    }
                }
                i0_2.k(parcel, validateObjectHeader7);
                // The int from id 1 goes last, since ParcelableAddress takes the three strings
                // first: ids 1=5, 2=a, 3=b, 4=c give new ParcelableAddress(a, b, c, 5).
                return new ParcelableAddress(str25, str26, str27, i10);
            case 7:
                // Kind 7 reads two doubles under ids 1 and 2 into a ParcelableCoordinate; each
                // stays 0.0 when absent.
                int validateObjectHeader8 = i0_2.u(parcel);
                double d = 0.0d;
                double d2 = 0.0d;
                while (parcel.dataPosition() < validateObjectHeader8) {
                    int readHeader8 = parcel.readInt();
                    char c3 = (char) readHeader8;
                    if (c3 == 1) {
                        d = i0_2.m(parcel, readHeader8);
                    } else if (c3 != 2) {
                        i0_2.s(parcel, readHeader8);
                    } else {
                        d2 = i0_2.m(parcel, readHeader8);
                    }
                }
                i0_2.k(parcel, validateObjectHeader8);
                return new ParcelableCoordinate(d, d2);
            case 8:
                // Kind 8 reads seven strings under ids 1 to 7 into a ParcelableContact, the type
                // kind 4 reads at id 1, with arguments in id order.
                int validateObjectHeader9 = i0_2.u(parcel);
                String str28 = null;
                String str29 = null;
                String str30 = null;
                String str31 = null;
                String str32 = null;
                String str33 = null;
                String str34 = null;
                while (parcel.dataPosition() < validateObjectHeader9) {
                    int readHeader9 = parcel.readInt();
                    switch ((char) readHeader9) {
                        case 1:
                            str28 = i0_2.f(parcel, readHeader9);
                            break;
                        case 2:
                            str29 = i0_2.f(parcel, readHeader9);
                            break;
                        case 3:
                            str30 = i0_2.f(parcel, readHeader9);
                            break;
                        case 4:
                            str31 = i0_2.f(parcel, readHeader9);
                            break;
                        case 5:
                            str32 = i0_2.f(parcel, readHeader9);
                            break;
                        case 6:
                            str33 = i0_2.f(parcel, readHeader9);
                            break;
                        case 7:
                            str34 = i0_2.f(parcel, readHeader9);
                            break;
                        default:
                            i0_2.s(parcel, readHeader9);
                            break;
                    }
                }
                i0_2.k(parcel, validateObjectHeader9);
                return new ParcelableContact(str28, str29, str30, str31, str32, str33, str34);
            case 9:
                // Kind 9 reads an int under id 1 and a string under id 2; ParcelableLabel takes
                // them in that order.
                int validateObjectHeader10 = i0_2.u(parcel);
                int i11 = 0;
                String str35 = null;
                while (parcel.dataPosition() < validateObjectHeader10) {
                    int readHeader10 = parcel.readInt();
                    char c4 = (char) readHeader10;
                    if (c4 == 1) {
                        i11 = i0_2.p(parcel, readHeader10);
                    } else if (c4 != 2) {
                        i0_2.s(parcel, readHeader10);
                    } else {
                        str35 = i0_2.f(parcel, readHeader10);
                    }
                }
                i0_2.k(parcel, validateObjectHeader10);
                return new ParcelableLabel(i11, str35);
            case 10:
                // Kind 10 reads two strings, ids 1 and 2, into a ParcelableTitle in id order.
                int validateObjectHeader11 = i0_2.u(parcel);
                String str36 = null;
                String str37 = null;
                while (parcel.dataPosition() < validateObjectHeader11) {
                    int readHeader11 = parcel.readInt();
                    char c5 = (char) readHeader11;
                    if (c5 == 1) {
                        str36 = i0_2.f(parcel, readHeader11);
                    } else if (c5 != 2) {
                        i0_2.s(parcel, readHeader11);
                    } else {
                        str37 = i0_2.f(parcel, readHeader11);
                    }
                }
                i0_2.k(parcel, validateObjectHeader11);
                return new ParcelableTitle(str36, str37);
            case 11:
                // Kind 11 has the same layout as kind 10 but builds a ParcelableNote; nothing in
                // the parcel tells the two apart, only the kind of this creator.
                int validateObjectHeader12 = i0_2.u(parcel);
                String str38 = null;
                String str39 = null;
                while (parcel.dataPosition() < validateObjectHeader12) {
                    int readHeader12 = parcel.readInt();
                    char c6 = (char) readHeader12;
                    if (c6 == 1) {
                        str38 = i0_2.f(parcel, readHeader12);
                    } else if (c6 != 2) {
                        i0_2.s(parcel, readHeader12);
                    } else {
                        str39 = i0_2.f(parcel, readHeader12);
                    }
                }
                i0_2.k(parcel, validateObjectHeader12);
                return new ParcelableNote(str38, str39);
            default:
                // The default branch serves kind 12 and every out-of-range kind, reading strings
                // under ids 1 and 2 and an int under id 3 into a ParcelableTag.
                int validateObjectHeader13 = i0_2.u(parcel);
                int i12 = 0;
                String str40 = null;
                String str41 = null;
                while (parcel.dataPosition() < validateObjectHeader13) {
                    int readHeader13 = parcel.readInt();
                    char c7 = (char) readHeader13;
                    if (c7 == 1) {
                        str40 = i0_2.f(parcel, readHeader13);
                    } else if (c7 == 2) {
                        str41 = i0_2.f(parcel, readHeader13);
                    } else if (c7 != 3) {
                        i0_2.s(parcel, readHeader13);
                    } else {
                        i12 = i0_2.p(parcel, readHeader13);
                    }
                }
                i0_2.k(parcel, validateObjectHeader13);
                // The int from id 3 is passed first: ids 1=x, 2=y, 3=7 give new ParcelableTag(7,
                // x, y).
                return new ParcelableTag(i12, str40, str41);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new ParcelableStringArray[i];
            case 1:
                return new ParcelableFeature[i];
            case 2:
                return new ParcelableSettings[i];
            case 3:
                return new ParcelableRegion[i];
            case 4:
                return new ParcelableConfig[i];
            case 5:
                return new ParcelableInfo[i];
            case 6:
                return new ParcelableAddress[i];
            case 7:
                return new ParcelableCoordinate[i];
            case 8:
                return new ParcelableContact[i];
            case 9:
                return new ParcelableLabel[i];
            case 10:
                return new ParcelableTitle[i];
            case 11:
                return new ParcelableNote[i];
            // As in createFromParcel, kind 12 and any unknown kind allocate ParcelableTag arrays.
            default:
                return new ParcelableTag[i];
        }
    }
}
