/*
 * Fades in the owner's view over 300 ms, setting alpha to zero before showing it so it starts
 * transparent.
 */
package app.richmedia;

import android.view.View;

public final class FadeInRunnable implements Runnable {
    public final RichMediaContainer owner;
    
    @Override
    public void run() {
        this.owner.view.setAlpha(0.0f);
        this.owner.view.setVisibility(View.VISIBLE);
        this.owner.view.animate().alpha(1.0f).setDuration(300).start();
    }
    
    public FadeInRunnable(final RichMediaContainer owner) {
        this.owner = owner;
    }
}
