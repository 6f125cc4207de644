/*
 * Runnable that, when run, sets e to true on the activity it holds.
 */
package app.richmedia;

import com.pushwoosh.inapp.view.RichMediaWebActivity;

public final class RichMediaReadyRunnable implements Runnable {
    public final RichMediaWebActivity activity;
    
    @Override
    public void run() {
        this.activity.e = true;
    }
    
    public RichMediaReadyRunnable(final RichMediaWebActivity activity) {
        this.activity = activity;
    }
}
