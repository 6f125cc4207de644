/*
 * Settings for the inbox screen, shared process-wide. Java reads them through INSTANCE getters.
 * The bar title and the empty-list text and image are read once in onCreate, but defaultImageIcon
 * is read every time a row is drawn.
 */
package com.pushwoosh.inbox.ui

/**
 * How the inbox screen looks; set before InboxActivity.onCreate runs. Images are resource ids
 * (0: none); a missing title is the app's name.
 */
object PushwooshInboxStyle {
    var barTitle: String? = null
    var listEmptyText: String? = null
    var listEmptyImage: Int = 0
    var defaultImageIcon: Int = 0
}
