/*
 * Pairs an Intent with a flag telling whether it is available, and makes the pair parcelable. The
 * Intent is written first and the flag second as the int 1 or 0; Creator reads them in the same
 * order and turns any nonzero int back into true.
 */
package app.feedback.core;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class PlayStoreInfo implements Parcelable {
  public static final Parcelable.Creator CREATOR = new Creator();
  public final boolean isAvailable;
  public final Intent intent;

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    parcel.writeParcelable((Parcelable) this.intent, flags);
    parcel.writeInt(this.isAvailable ? 1 : 0);
  }

  /**
   * A null intent makes Intrinsics throw, so createFromParcel also fails if readParcelable returns
   * null.
   */
  public PlayStoreInfo(Intent intent, boolean isAvailable) {
    Intrinsics.checkParameterIsNotNull(intent, "intent");
    this.intent = intent;
    this.isAvailable = isAvailable;
  }

  public String toString() {
    return "PlayStoreInfo(intent=" + this.intent + ", isAvailable=" + this.isAvailable + ")";
  }

  /**
   * Example: an intent hash of 10 with isAvailable true gives 10*31+1 = 311.
   */
  public int hashCode() {
    return (this.intent != null ? this.intent.hashCode() : 0) * 31
        + (this.isAvailable ? 1 : 0);
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof PlayStoreInfo) {
        PlayStoreInfo playStoreInfo = (PlayStoreInfo) other;
        if (Intrinsics.areEqual(this.intent, playStoreInfo.intent) && this.isAvailable == playStoreInfo.isAvailable) {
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
      // The class loader of PlayStoreInfo is passed so the Intent class can be found while
      // unparceling.
      return new PlayStoreInfo(
          (Intent) parcel.readParcelable(PlayStoreInfo.class.getClassLoader()), parcel.readInt() != 0);
    }

    @Override
    public final Object[] newArray(int size) {
      return new PlayStoreInfo[size];
    }
  }
}
