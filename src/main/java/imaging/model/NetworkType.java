/*
 * Connection states; submitTask admits LOW and HIGH tasks only on MOBILE or WIFI.
 */
package imaging.model;

public enum NetworkType {
    NO_CONNECTION,
    MOBILE,
    WIFI
}
