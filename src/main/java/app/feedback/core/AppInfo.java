/*
 * Immutable holder for an app's name, version and id that can travel through an Android Parcel.
 * writeToParcel writes the strings as name, version, id, and Creator reads three strings back in
 * that same order into the constructor, so both sides must change together. equals and hashCode
 * use all three fields.
 */
package app.feedback.core;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfo implements Parcelable {
  /**
   * Android looks up this static CREATOR field by name when rebuilding an AppInfo from a Parcel.
   */
  public static final Parcelable.Creator CREATOR = new Creator();
  public final String version;
  public final String name;
  public final String id;

  public final String getVersion() {
    return this.version;
  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    parcel.writeString(this.name);
    parcel.writeString(this.version);
    parcel.writeString(this.id);
  }

  /**
   * Kotlin's Intrinsics throws on a null argument, so all three fields are non-null once
   * construction succeeds.
   */
  public AppInfo(String name, String version, String id) {
    Intrinsics.checkParameterIsNotNull(name, "name");
    Intrinsics.checkParameterIsNotNull(version, "version");
    Intrinsics.checkParameterIsNotNull(id, "id");
    this.name = name;
    this.version = version;
    this.id = id;
  }

  public String toString() {
    return "AppInfo(name="
        + this.name
        + ", version="
        + this.version
        + ", id="
        + this.id
        + ")";
  }

  /**
   * Example: name "a", version "b" and id "c" give (97*31+98)*31+99 = 96354.
   */
  public int hashCode() {
    return ((this.name != null ? this.name.hashCode() : 0) * 31
            + (this.version != null ? this.version.hashCode() : 0))
        * 31
        + (this.id != null ? this.id.hashCode() : 0);
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof AppInfo) {
        AppInfo appInfo = (AppInfo) other;
        if (Intrinsics.areEqual(this.name, appInfo.name)
            && Intrinsics.areEqual(this.version, appInfo.version)
            && Intrinsics.areEqual(this.id, appInfo.id)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  public static final class Creator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
      Intrinsics.checkParameterIsNotNull(parcel, "in");
      // A null string read from the parcel reaches the constructor and makes it throw.
      return new AppInfo(parcel.readString(), parcel.readString(), parcel.readString());
    }

    @Override
    public final Object[] newArray(int size) {
      return new AppInfo[size];
    }
  }
}
