/*
 * Maps banner placement to and from the strings "top" and "bottom", and uses bottom whenever the
 * value is anything else.
 */
package app.placement;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum BannerPosition {

    TOP("top"),
    BOTTOM("bottom");

    public static final BannerPositionFactory factory = new BannerPositionFactory(null);
    public final String value;

    BannerPosition(String value) {
        this.value = value;
    }

    public static final class BannerPositionFactory {
        public BannerPositionFactory(DefaultConstructorMarker marker) {
        }

        /**
         * Only an exact "top" gives TOP; any other value, including null or "Top", gives BOTTOM.
         */
        public final BannerPosition fromValue(String value) {
            if ((Intrinsics.areEqual((Object) value, (Object) BannerPosition.TOP.value))) {
                return BannerPosition.TOP;
            } else {
                return BannerPosition.BOTTOM;
            }
        }
    }

}
