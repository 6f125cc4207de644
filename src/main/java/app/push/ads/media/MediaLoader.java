package app.push.ads.media;

/**
 * Loads the media of rich media; RichMediaHandler only holds it.
 */
public class MediaLoader {
}
