/*
 * Passes a Runnable unchanged to the static PushwooshService.a method.
 */
package app.push;

import com.pushwoosh.PushwooshService;

public class ServiceBridge {
    public void runInService(Runnable task) {
        PushwooshService.a(task);
    }
}
