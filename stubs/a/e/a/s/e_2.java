// Stand-in for Glide's RequestOptions (obfuscated name a.e.a.s.e_2): the placeholder, target size and crop a j_2 request applies.
package a.e.a.s;

public class e_2 {

    // Read by a.e.a.j_2 when the options are applied. 0 and -1 mean not set.
    public int placeholderId;
    public int overrideWidth = -1;
    public int overrideHeight = -1;
    public boolean centerCrop;

    /** A new set of options with nothing set. */
    public static e_2 k() {
        return new e_2();
    }

    /** A new set of options with nothing set. */
    public static e_2 i() {
        return new e_2();
    }

    /** placeholder: the drawable shown while the image loads. */
    public e_2 a(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    /** override: decode the image for this size in pixels instead of the view's size; 0 or less leaves it unset. */
    public e_2 a(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    /** centerCrop: the image fills the view, cropped at the edges. */
    public e_2 b() {
        centerCrop = true;
        return this;
    }
}
