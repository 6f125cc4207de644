/*
 * Parcelable holder of a mutable enabled flag that starts true; because CREATOR ignores the
 * parcel's contents, any instance read back has enabled true, whatever the written one held.
 */
package app.feedback.core;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class SessionFlag implements Parcelable {
  public boolean enabled = true;
  /**
   * Cast from a raw Parcelable.Creator; createFromParcel only null-checks source.
   */
  public static final Parcelable.Creator<SessionFlag> CREATOR = (Parcelable.Creator<SessionFlag>) new Parcelable.Creator() {
    public SessionFlag createFromParcel(Parcel source) {
      Intrinsics.checkParameterIsNotNull(source, "source");
      return new SessionFlag();
    }

    public SessionFlag[] newArray(int size) {
      return new SessionFlag[size];
    }
  };

  public SessionFlag() {

  }

  public int describeContents() {
    return 0;
  }

  public void writeToParcel(Parcel dest, int flags) {
    Intrinsics.checkParameterIsNotNull(dest, "dest");
    // Nothing is written; a fresh flag is created when read back.
  }
}
