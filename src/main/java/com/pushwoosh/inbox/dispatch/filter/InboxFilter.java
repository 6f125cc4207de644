/*
 * Holds the tag, code and category lists that narrow an inbox request. The constructor replaces
 * any null list with an immutable empty list, so every field starts non-null.
 */
package com.pushwoosh.inbox.dispatch.filter;

import java.util.Collection;
import java.util.Collections;

public class InboxFilter {

    public Collection<String> tags;
    public Collection<String> codes;
    public Collection<String> categories;
    /**
     * Shared filter with nothing to narrow by; isEmpty returns true for it.
     */
    public static final InboxFilter EMPTY = new InboxFilter(Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
    public InboxFilter(
            Collection<String> tags, Collection<String> codes, Collection<String> categories
    ) {
        this.tags = (tags == null) ? Collections.emptyList() : tags;
        this.codes = (codes == null) ? Collections.emptyList() : codes;
        this.categories = (categories == null) ? Collections.emptyList() : categories;
    }

    public Collection<String> getTags() {
        return tags;
    }

    public Collection<String> getCodes() {
        return codes;
    }

    public Collection<String> getCategories() {
        return categories;
    }

    /**
     * True only when all three lists are empty; a single tag makes the filter non-empty.
     */
    public boolean isEmpty(){
        return this.tags.isEmpty() && this.codes.isEmpty() && this.categories.isEmpty();
    }
}
