/*
 * Carries the text of a successful registration.
 */
package app.push.event.registration;

public class RegistrationSuccessEvent {
    public final String data;

    public RegistrationSuccessEvent(String data) {
        this.data = data;
    }
}
