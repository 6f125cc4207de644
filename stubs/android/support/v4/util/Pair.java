// Stand-in for the support library's Pair (android.support.v4.util.Pair): the framework's android.util.Pair under the support name; first and second come from the framework class.
package android.support.v4.util;

public class Pair<F, S> extends android.util.Pair<F, S> {

    public Pair(F first, S second) {
        super(first, second);
    }
}
