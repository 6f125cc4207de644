/*
 * A plain mutable holder; userAgent starts as null.
 */
package app.push;

/**
 * Settings the app gives the push core; a null or empty user agent means the device's own.
 */
public class ClientConfig {
    public String userAgent;
}
