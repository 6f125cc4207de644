package app.feedback.core.sdk.features.version;

/**
 * A point in time read from an RFC 3339 text: value is its time in milliseconds, tzShift the zone
 * shift in minutes that the text gave (null if none), dateOnly whether it had no time.
 */
public class Version {
  public final boolean dateOnly;
  public final long value;
  public final Integer tzShift;

  public Version(boolean dateOnly, long value, Integer tzShift) {
    this.dateOnly = dateOnly;
    this.value = value;
    this.tzShift = tzShift;
  }
}
