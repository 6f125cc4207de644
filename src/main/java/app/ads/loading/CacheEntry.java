/*
 * Plain mutable holder pairing a key with a long timestamp.
 */
package app.ads.loading;

public class CacheEntry {
  public String key;
  public long timestamp;
}
