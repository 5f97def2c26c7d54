/*
 * Holds a list of integers as a Parcelable and writes that list as field 1 between c_2.a and
 * c_2.b, passing the value returned by c_2.a on to c_2.b.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import z6.a_2;
import z6.c_2;

public final class IntListParcel extends a_2 {
    public static final Parcelable.Creator<IntListParcel> CREATOR = new IntListParcelCreator();
    public final List values;

    /**
     * Reads only the first source; an empty array throws ArrayIndexOutOfBoundsException.
     */
    public static IntListParcel of(IntSource... intSources) {
        List values = new ArrayList(1);
        values.add(Integer.valueOf(intSources[0].getValue()));
        return new IntListParcel(values);
    }

    public IntListParcel(List values) {
        this.values = values;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int dataStart = c_2.a(parcel);
        c_2.l(parcel, 1, this.values, false);
        c_2.b(parcel, dataStart);
    }
}
