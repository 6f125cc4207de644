/*
 * Holds a task, a Handler and an owner callback so that each result string is passed to
 * Tasks.Task.postResult together with all three.
 */
package app.util2;

import android.os.Handler;

public final class HandlerStringCallback implements Tasks.Task.Callback {
    public final Tasks.Task task;
    public final Handler handler;
    public final Tasks.Owner.Callback delegate;

    public HandlerStringCallback(Tasks.Task task, Handler handler, Tasks.Owner.Callback delegate) {
        this.task = task;
        this.handler = handler;
        this.delegate = delegate;
    }

    @Override
    public void onResult(String result) {
        Tasks.Task.postResult(task, handler, delegate, result);
    }
}
