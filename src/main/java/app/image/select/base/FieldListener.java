package app.image.select.base;

/**
 * A field view that hears of its field.
 */
public interface FieldListener {
}
