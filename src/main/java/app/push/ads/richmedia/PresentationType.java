package app.push.ads.richmedia;

/**
 * Lists the ways an ad can be presented; only in-app exists.
 */
public enum PresentationType {
    IN_APP
}
