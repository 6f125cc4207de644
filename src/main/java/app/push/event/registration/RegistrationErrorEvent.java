/*
 * Carries the text of a failed registration.
 */
package app.push.event.registration;

public class RegistrationErrorEvent {
    public final String data;

    public RegistrationErrorEvent(String data) {
        this.data = data;
    }
}
