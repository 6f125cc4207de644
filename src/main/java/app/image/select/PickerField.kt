/*
 * Shows a single-choice form field as a themed dropdown. Its entries are the model's display label
 * followed by each option title. The entry list, the adapter and the dropdown are built lazily in
 * that chain, so they are created when show() first adds the dropdown to the root view. show()
 * then writes the stored selection into the dropdown text. The nested adapter supplies reused,
 * theme-styled rows, and its filter leaves the list unchanged.
 */
package app.image.select

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.TextView
import app.feedback.core.R
import app.form.model.Theme
import app.image.select.base.BaseFieldView
import app.image.select.base.FieldListener
import app.survey.ui.PresenterDropdown
import app.util.buildThemeDrawable
import app.util.lazyValue
import a.a.a.a.a.a.view.SelectableElement
import form.field.editor.PickerFieldEditor

/** Field representing simple spinner */
class PickerField(
    context: Context,
    field: PickerFieldEditor
) : BaseFieldView<PickerFieldEditor>(context, field), SelectableElement, FieldListener {

    /**
     * The display label takes index 0, so option i sits at position i+1; for example, options A
     * and B give [label, A, B] and a count of 3.
     */
    private val items: List<String> by lazyValue {
        mutableListOf(fieldPresenter.model.displayLabel).apply {
            addAll(fieldPresenter.model.options.map { option -> option.title })
        }
    }

    private val dataAdapter: PickerAdapter by lazyValue { PickerAdapter(theme, items) }

    private val spinner: PresenterDropdown by lazyValue {
        PresenterDropdown(context, fieldPresenter).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            val padding = resources.getDimensionPixelOffset(R.dimen.ub_element_picker_padding)
            setPadding(padding, padding, padding, padding)
            // The hint is the title of the option whose value equals defaultValue. If there is no
            // default, or no option matches it, emptyValue is used instead.
            fieldPresenter.model.let { model ->
                (model.defaultValue)?.let { defaultValue ->
                    hint = model.options.firstOrNull { option -> option.value == defaultValue }?.title ?: model.emptyValue
                } ?: run {
                    hint = model.emptyValue
                }
            }

            background = createBackground(theme, context)
            dropDownVerticalOffset =
                resources.getDimensionPixelOffset(R.dimen.ub_element_picker_dropdown_offset)
            typeface = theme.titleTypeface

            setDropDownBackgroundDrawable(ColorDrawable(theme.colors.dropDown))

            setTextColor(theme.colors.text)
            setHintTextColor(theme.colors.hint)

            setAdapter(dataAdapter)
        }
    }

    override fun show() {

        rootView.addView(spinner)

        // The model value is cast to Int and read as a position in items, with the label counted
        // at 0. A stored 2 with options A and B shows "B", and -1 leaves the text unset.
        val selectedPosition = this.fieldPresenter.model.value as Int
        if (selectedPosition != -1) {
            spinner.setText(spinner.adapter.getItem(selectedPosition).toString())
        }
    }

    override fun clear() {}

    override fun createBackground(theme: Theme, context: Context): Drawable =
        buildThemeDrawable(theme, context)

    class PickerAdapter(
        val theme: Theme,
        private val options: List<String>
    ) : BaseAdapter(), Filterable {

        // performFiltering returns empty results and publishResults does nothing, so filtering
        // never changes options or the count.
        private val filter = NoOpFilter()

        override fun getCount(): Int {
            return this.options.size
        }

        override fun getFilter(): Filter {
            return filter
        }

        override fun getItem(index: Int): Any {
            return this.options[index]
        }

        // The id is the position itself, since the rows carry no other identity.
        override fun getItemId(index: Int): Long {
            return index.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            val view: View
            val holder: ViewHolder

            // A row is inflated and its TextView cached in a ViewHolder tag only when there is no
            // row to reuse; a reused row gets its holder back from the tag.
            if (convertView == null) {
                val inflater = LayoutInflater.from(parent.context)
                view = inflater.inflate(R.layout.ub_picker_dropdown, parent, false)
                holder = ViewHolder()
                holder.title = view.findViewById<View>(R.id.ub_picker_dropdown_element) as TextView
                view.tag = holder
            } else {
                view = convertView
                holder = convertView.tag as ViewHolder
            }

            // Typeface, size, color and text are set on every call, so a reused row always shows
            // this position's option in the current theme.
            holder.title.typeface = theme.titleTypeface
            holder.title.textSize = theme.fonts.size
            holder.title.setTextColor(theme.colors.text)
            holder.title.text = options[position]

            return view
        }

        class ViewHolder {
            lateinit var title: TextView
        }

        class NoOpFilter : Filter() {
            override fun performFiltering(constraint: CharSequence?) = FilterResults()
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {}
        }
    }
}
