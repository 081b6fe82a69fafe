/*
 * Carries a name and a version across a Parcel: writeToParcel writes the string and then the int,
 * and CREATOR reads them back in that same order, so the two must change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The parameters of a remote service request, written to and read from a Parcel.
 */
public final class RequestParams implements Parcelable {
    public static final Creator<RequestParams> CREATOR = new Creator<RequestParams>() {
        @Override
        public RequestParams createFromParcel(Parcel source) {
            return new RequestParams(source.readString(), source.readInt());
        }

        @Override
        public RequestParams[] newArray(int size) {
            return new RequestParams[size];
        }
    };

    public final String name;
    public final int version;

    public RequestParams(String name, int version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public int describeContents() {
        // Zero marks that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(version);
    }
}
