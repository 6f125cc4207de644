/*
 * Builds, on each call, a SeekBar for a SliderView. It uses the owner's theme resource, the slider
 * thumb drawable, and full width. As a Function0 it takes no arguments.
 */
package app.survey.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.SeekBar;

import app.feedback.core.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SliderProvider extends Lambda<SeekBar> implements Function0<SeekBar> {
    public final SliderView owner;

    public SliderProvider(SliderView owner) {
        super(0);
        this.owner = owner;
    }

    public final SeekBar invoke() {
        // Wraps the owner's context in its themeResId, so the SeekBar is styled by that theme.
        Context themedContext = new ContextThemeWrapper(owner.getContext(), owner.themeResId);
        SeekBar slider = new SeekBar(themedContext);
        slider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Drawable thumb = android.support.v4.content.ContextCompat.getDrawable(slider.getContext(), R.drawable.ub_slider_view_thumb);
        slider.setThumb(thumb);
        // With zero thumb offset and zero padding, the track has no inset of its own around the
        // bar.
        slider.setThumbOffset(0);
        slider.setPadding(0, 0, 0, 0);
        // The bar is neither focusable nor visible to accessibility services.
        slider.setFocusable(false);
        slider.setImportantForAccessibility(SeekBar.IMPORTANT_FOR_ACCESSIBILITY_NO);
        return slider;
    }
}
