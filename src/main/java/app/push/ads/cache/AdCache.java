/*
 * Marks the type the ad registry hands out; it declares no methods.
 */
package app.push.ads.cache;

public interface AdCache {
}
