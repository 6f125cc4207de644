/*
 * Holds one form's pages, display texts, theme and paging state, and carries them across Android
 * parcels. applyStyle merges default fonts and images into the theme and hands that theme to the
 * pages and fields present at the call. The rating and progress getters read live page state:
 * rating is the first mood or star field's value, and progress pairs it with the current page and
 * a last-page flag. The parcel constructor must read values in exactly the order writeToParcel
 * writes them, and equality depends only on the form type.
 */
package app.form.model

import app.feedback.core.FormListener
import app.feedback.core.SessionFlag
import app.feedback.sdk.ui.form.field.meta.type.FieldType
import app.feedback.client.core.sdk.form.FormType
import app.feedback.client.core.sdk.page.model.PageModel
import app.placement.BannerPosition
import app.feedback.client.core.sdk.session.FormSession
import android.os.Parcel
import android.os.Parcelable
import java.lang.ref.WeakReference

class FormModel(@JvmField val formType: FormType) :
    Parcelable {
    /**
     * Not written to the parcel, so it is null on a rebuilt instance, as are style and formId.
     */
    @JvmField var hostRef: WeakReference<FormListener?>? = null
    var style: BannerPosition? = null
    @JvmField var config: Theme = Theme()
    var extras: HashMap<String, Any> = HashMap()
    /**
     * Backs isValid and is parcelled right after extras.
     */
    private var state: SessionFlag =
        SessionFlag()
    @JvmField var pages: List<PageModel> = ArrayList()
    private var title = ""
    var description = ""
    var headerText = ""
    var buttonText = ""
    var footerText = ""
    var altText = ""
    var cancelText = ""
    var closeText = ""
    var visible = true
    val pageLimit = 4

    /** The id the form was loaded by; not parcelled. */
    @JvmField var formId = ""

    var hasChanges = false

    @JvmField var isDraft = false
    var isLoaded = false
    @JvmField var currentPage = 0

    val isValid: Boolean
        get() = state.enabled

    /**
     * Null defaults change nothing; fonts are merged before images, so the image copy starts from
     * the font-updated theme, and every page and field then shares that one theme object.
     */
    fun applyStyle(defaults: ThemeDefaults?) {
        if (defaults == null) return
        defaults.defaultFonts?.let {
            config = Theme.copy(config, null, it, null, 5)
        }
        defaults.defaultImages?.let {
            config = Theme.copy(config, null, null, it, 3)
        }
        pages.forEach { page ->
            page.theme = config
            page.fields.forEach { field ->
                field.theme = config
            }
        }
    }

    val rating: Int
        get() {
            // The return inside forEach leaves the getter, so the first mood or star field,
            // scanning pages then fields in order, wins; its value must be an Int or the cast
            // throws.
            pages.forEach { page ->
                page.fields.filter { fieldModel ->
                    fieldModel.fieldType == FieldType.MOOD || fieldModel.fieldType == FieldType.STAR
                }.forEach { fieldModel ->
                    return fieldModel.value as Int
                }
            }
            // Reached only when no page holds a mood or star field.
            return -1
        }

    fun createProgress(rating: Int, page: Int, isLast: Boolean): FormSession {
        return FormSession(rating, page, isLast)
    }

    /**
     * Built fresh on each read; with 3 pages and currentPage 2, isLast is true, while with no
     * pages the last index is -1, so it is false.
     */
    val progress get(): FormSession = createProgress(rating, currentPage, currentPage == pages.size - 1)

    fun getPageText(index: Int): String {
        // A negative index gives an empty string, while an index at or past pages.size throws.
        if (index < 0) return ""
        val page = pages[index]
        val defaultText: String = buttonText
        // If a page sets both flags, headerText wins over altText; otherwise buttonText is used.
        return when {
            page.useHeader -> headerText
            page.useAltText -> this.altText
            else -> defaultText
        }
    }

    /**
     * The form type is rebuilt from its ordinal, so the enum order must match between writer and
     * reader; each !! throws if the parcel lacks that value.
     */
    constructor(source: Parcel) : this(FormType.values()[source.readInt()]) {
        config = source.readParcelable(
            ThemeDefaults::class.java.classLoader
        )!!
        title = source.readString()!!
        description = source.readString()!!
        headerText = source.readString()!!
        buttonText = source.readString()!!
        footerText = source.readString()!!
        altText = source.readString()!!
        cancelText = source.readString()!!
        closeText = source.readString()!!
        // Each boolean is one byte, and any non-zero byte reads as true.
        hasChanges = source.readByte() != 0.toByte()
        visible = source.readByte() != 0.toByte()
        isDraft = source.readByte() != 0.toByte()
        isLoaded = source.readByte() != 0.toByte()
        currentPage = source.readInt()
        @Suppress("UNCHECKED_CAST")
        extras = source.readSerializable() as HashMap<String, Any>
        state = source.readParcelable(SessionFlag::class.java.classLoader)!!
        pages = source.createTypedArrayList(PageModel.CREATOR)!!
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each write here must mirror the read order in the parcel constructor.
        dest.writeInt(formType.ordinal)
        dest.writeParcelable(config, flags)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(headerText)
        dest.writeString(buttonText)
        dest.writeString(footerText)
        dest.writeString(altText)
        dest.writeString(cancelText)
        dest.writeString(closeText)
        dest.writeByte(if (hasChanges) 1.toByte() else 0.toByte())
        dest.writeByte(if (visible) 1.toByte() else 0.toByte())
        dest.writeByte(if (isDraft) 1.toByte() else 0.toByte())
        dest.writeByte(if (isLoaded) 1.toByte() else 0.toByte())
        dest.writeInt(currentPage)
        // Written as a Java Serializable, so every value put in extras must be serializable.
        dest.writeSerializable(extras)
        dest.writeParcelable(state, flags)
        dest.writeTypedList(pages)
    }

    /**
     * Two forms of the same type are equal even when their pages and texts differ, which keeps
     * hashCode consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FormModel) return false
        return formType == other.formType
    }

    override fun hashCode(): Int = formType.hashCode()

    override fun toString(): String = "FormModel(formType=$formType)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FormModel> = object : Parcelable.Creator<FormModel> {
            override fun createFromParcel(source: Parcel): FormModel = FormModel(source)
            override fun newArray(size: Int): Array<FormModel?> = arrayOfNulls(size)
        }
    }
}
