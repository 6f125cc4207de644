/*
 * Image document kinds; COVER_PREVIEW gets no import work and no counting.
 */
package imaging.model;

public enum ImageKind {
    PHOTO,
    COVER_PREVIEW
}
