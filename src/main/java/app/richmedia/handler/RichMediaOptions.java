/*
 * Empty options type that RichMediaHandler keeps as its config field.
 */
package app.richmedia.handler;

public class RichMediaOptions {
}
