package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes a typed object to a Parcel: 0 for null, else 1 and the object.
 */
public final class ParcelWriter {
    public static void writeTyped(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }
}
