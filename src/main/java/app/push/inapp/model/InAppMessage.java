/*
 * An in-app message type with no fields.
 */
package app.push.inapp.model;

public class InAppMessage {
}
