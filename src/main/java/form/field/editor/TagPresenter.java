/*
 * Takes the list of tags the user has ticked for a tag field.
 */
package form.field.editor;

import java.util.List;

/**
 * The presenter of a field of tags: it takes the tags ticked.
 */
public interface TagPresenter {
    void setSelectedTags(List<String> tags);
}
