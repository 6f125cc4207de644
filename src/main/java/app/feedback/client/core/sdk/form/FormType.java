/*
 * Two data-free constants that tell the two origins of a form apart.
 */
package app.feedback.client.core.sdk.form;

/**
 * The kinds of form: one the app opens (passive feedback) or one a campaign shows.
 */
public enum FormType {
    PASSIVE_FEEDBACK,
    CAMPAIGN
}
