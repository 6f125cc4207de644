/*
 * An in-app event type with no fields.
 */
package app.push.event;

public class InAppEvent {
}
