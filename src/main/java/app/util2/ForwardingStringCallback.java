/*
 * Turns a task's string result into a delivery to the owner and target held by a
 * ListenerStringCallback delegate.
 */
package app.util2;

public final class ForwardingStringCallback implements Tasks.Task.Callback {

    public final Tasks.Owner.Callback delegate;

    public ForwardingStringCallback(Tasks.Owner.Callback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(String result) {
        // A delegate of any other type fails here with ClassCastException.
        final ListenerStringCallback cb = (ListenerStringCallback) delegate;
        Tasks.Owner.deliver(cb.owner, cb.target, result);
    }
}
