/*
 * A RelativeLayout subclass that passes every constructor's arguments straight to its superclass
 * and adds no state of its own.
 */
package nl.velnetro.albumprinter.view.importing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ImportAlbumView extends RelativeLayout {

    public ImportAlbumView(final Context context) {
        super(context);
    }

    public ImportAlbumView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ImportAlbumView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Measuring is delegated unchanged, so children are laid out by the standard RelativeLayout
     * rules.
     */
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
