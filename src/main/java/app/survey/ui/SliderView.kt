/*
 * A layout holding one SeekBar, which SliderProvider builds lazily from this layout. A string
 * resource describes it for accessibility.
 */
package app.survey.ui

import android.content.Context
import android.widget.SeekBar
import app.feedback.core.R

/**
 * A slider over the steps of a rating, themed by themeResId.
 */
internal class SliderView(context: Context, @JvmField val themeResId: Int) :
        AccessibleProgressLayout<SeekBar>(context) {

    override val view: SeekBar by lazy { SliderProvider(this).invoke() }

    override val descriptionString: String by lazy { context.getString(R.string.ub_element_slider_description) }

    /**
     * Reading descriptionString and view here forces both lazy values, so the SeekBar exists and
     * is a child once construction ends.
     */
    init {
        contentDescription = descriptionString
        addView(view)
    }
}
