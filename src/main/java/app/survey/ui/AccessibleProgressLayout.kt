/*
 * Base frame layout that wraps a progress-style child view and reports itself to accessibility
 * services as a seek bar. Both constructors make it focusable and important for accessibility and
 * attach a slider accessibility delegate. Announcement events skip the normal view path: one is
 * built by hand from the child view's content description and sent straight through the
 * accessibility manager after current feedback is interrupted, while all other event types go to
 * the default handling.
 */
package app.survey.ui

import android.content.Context
import android.util.AttributeSet
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.SeekBar

import android.support.v4.view.ViewCompat

internal abstract class AccessibleProgressLayout<V : ProgressBar> : FrameLayout {

    // Потокобезопасная ленивая инициализация системного сервиса
    private val manager: AccessibilityManager by lazy {
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    }

    abstract val descriptionString: String
    abstract val view: V

    constructor(context: Context) : super(context) {
        isFocusable = true
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        ViewCompat.setAccessibilityDelegate(this, SliderAccessibilityDelegate(this))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        isFocusable = true
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        ViewCompat.setAccessibilityDelegate(this, SliderAccessibilityDelegate(this))
    }

    override fun getAccessibilityClassName(): CharSequence {
        return SeekBar::class.java.name
    }

    override fun sendAccessibilityEvent(eventType: Int) {
        if (eventType == AccessibilityEvent.TYPE_ANNOUNCEMENT) {
            // With accessibility turned off, the announcement is dropped without any event.
            if (!manager.isEnabled) return
            manager.interrupt()
            val event = AccessibilityEvent.obtain(eventType)
            // Subclasses must provide the view before any announcement is sent, since its
            // description is the spoken text.
            event.text.add(view.contentDescription)
            manager.sendAccessibilityEvent(event)
        } else {
            super.sendAccessibilityEvent(eventType)
        }
    }
}
