/*
 * Wraps a small-style RatingBar with five whole-number steps in an accessible layout, giving it a
 * fixed id and a spoken description. When the rating changes, the listener sets the bar's content
 * description to a label from starStrings, sends an announcement event, and then passes the
 * whole-number rating to the caller. When accessibility events are populated, the layout joins its
 * base description with that label. The drawable and color setters work on the bar's progress
 * drawable.
 */
package app.survey.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.view.accessibility.AccessibilityEvent
import android.widget.RatingBar
import app.feedback.core.ViewIds

/**
 * Holder for a star rating.
 */
internal class StarRatingView(context: Context) :
        AccessibleProgressLayout<RatingBar>(context) {

    override val view: RatingBar by lazy {
        RatingBar(context, null, android.R.attr.ratingBarStyleSmall).apply {
            // Make it a list of discrete values (1 to 5) rather than a continuous slide.
            this.numStars = 5
            // A step of 1 keeps every rating a whole number, so the later toInt() calls drop no
            // fraction.
            this.stepSize = 1f

            // Size the bar to its content.
            layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT)
        }
    }

    override val descriptionString by lazy {
        RatingDescriptionProvider(this).invoke()
    }

    private val starStrings by lazy {
        StarLabelsProvider(this).invoke()
    }

    init {
        id = ViewIds.ub_element_star
        contentDescription = descriptionString
        addView(view)
    }

    override fun onPopulateAccessibilityEvent(event: AccessibilityEvent) {
        // Suppose the user picks 3 stars: the layout reads descriptionString followed by
        // starStrings[2]. If no rating is set, it reads the base description alone.
        contentDescription = if (view.contentDescription == null) {
            descriptionString
        } else {
            "$descriptionString ${view.contentDescription}"
        }
        super.onPopulateAccessibilityEvent(event)
    }

    fun setOnRatingBarChangeListener(onRatingChanged: (newRating: Int) -> Unit) {
        view.setOnRatingBarChangeListener { _, rating, _ ->
            val index = rating.toInt() - 1
            view.contentDescription = if (index > -1) {
                starStrings[index]
            } else {
                null
            }

            // The announcement is sent before the callback runs, so it uses the label set above.
            sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT)
            onRatingChanged(rating.toInt())
        }
    }

    /**
     * Sets the progress drawable of the rating bar, tiled.
     */
    fun setProgressDrawable(drawable: LayerDrawable?) {
        view.setProgressDrawableTiled(drawable)
    }

    fun setStarColor(color: Int) {
        // The progress drawable must be a LayerDrawable with at least three layers. All three get
        // the same tint.
        val progressDrawable = view.progressDrawable as LayerDrawable
        progressDrawable.getDrawable(0).setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        progressDrawable.getDrawable(1).setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        progressDrawable.getDrawable(2).setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    var rating: Int
        get() = view.rating.toInt()
        set(value) {
            view.rating = value.toFloat()
        }
}
