/*
 * Pairs an Animatable target with an integer priority. Its timestamp is never set in the shown
 * code, so it stays at zero.
 */
package app.richmedia.handler;

import app.richmedia.animation.Animatable;

public class PendingTask {

    public Animatable target;

    public long timestamp;
    public int priority;

    public PendingTask(int priority, Animatable target) {
        this.priority = priority;
        this.target = target;
    }

    public void execute() {
    }
}
