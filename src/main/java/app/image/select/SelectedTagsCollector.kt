/*
 * When invoked, passes the tags of every checked item in the TagField to its TagPresenter.
 */
package app.image.select

import form.field.editor.TagPresenter

internal class SelectedTagsCollector(private val source: TagField) : () -> Unit {
    override fun invoke(): Unit = source.items.filter { it.checkIcon.isChecked }.map { it.tag as String }.let {
        (source.fieldPresenter as TagPresenter).setSelectedTags(it)
    }
}
