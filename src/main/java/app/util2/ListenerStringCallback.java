/*
 * Binds an owner to a target so that each result string is passed to Tasks.Owner.deliver with
 * both.
 */
package app.util2;

import app.push.Target;

public final class ListenerStringCallback implements Tasks.Owner.Callback {
    public final Tasks.Owner owner;
    public final Target target;

    public ListenerStringCallback(Tasks.Owner owner, Target target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onResult(String result) {
        Tasks.Owner.deliver(owner, target, result);
    }
}
