// Stand-in for the collection-size helper module (no registry serves it): sizeOrDefault gives a Collection's size, or the default for other Iterables.
package ext.collect.base.internal.util;

import java.util.Collection;

public final class CollectionSizes {
    private CollectionSizes() {
    }

    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }
}
