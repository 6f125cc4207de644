package app.photos.json;

import a.f.a.b0;
import a.f.a.s;
import a.f.a.y0;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LibraryImages {

    /**
     * Returns an empty list when "library" or its "images" is absent. Otherwise it returns the
     * stored list itself. libraryMap must be non-null.
     */
    public List<String> getImages(Map<String, Object> libraryMap) {

        Map<String, Object> library = (Map<String, Object>)libraryMap.get("library");
        List<String> images = null;
        if (library != null) {
            @SuppressWarnings(value="unchecked")
            List<String> imagesList = (List<String>) library.get("images");
            images = imagesList;
        }
        return (images != null) ? images : new ArrayList<String>();
    }

    public void setImages(final List<String> images, b0 library) throws s {
        library.a(new b0.c_2(){
            @SuppressWarnings(value="unchecked")
            public boolean a(y0 revision) {
                // Expects "library" to hold a map. If it is missing, the next line throws
                // NullPointerException.
                Map<String, Object> map = revision.c();
                ((Map<String, Object>)map.get("library")).put("images", images);
                revision.a(map);
                return true;
            }});
    }

}
