/*
 * Holds the migration details read from the source service's reply: the file Uris to copy, their
 * combined size, and a token sent back after success.
 */
package app.migration;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class MigrationPayload implements Parcelable {

    public final Uri[] files;
    public final long totalBytes;
    public final String sourceToken;

    /**
     * Fields must be read in the same order writeToParcel writes them: files, then totalBytes,
     * then sourceToken.
     */
    public MigrationPayload(Parcel p) {
        files = p.createTypedArray(Uri.CREATOR);
        totalBytes =  p.readLong();
        sourceToken = p.readString();
    }

    /**
     * Returns zero because no file descriptors are carried.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel p, int flags) {
        p.writeTypedArray(files, flags);
        p.writeLong(totalBytes);
        p.writeString(sourceToken);
    }

    /**
     * Used by the service proxy to rebuild a payload from the reply parcel.
     */
    public static final Parcelable.Creator<MigrationPayload> CREATOR = new Parcelable.Creator<MigrationPayload>() {

        public MigrationPayload createFromParcel(Parcel in) {
            return new MigrationPayload(in);
        }

        public MigrationPayload[] newArray(int size) {
            return new MigrationPayload[size];
        }
    };

}
