// Stand-in for RxJava 2's SingleCreate (obfuscated name f.a.s.e.c.a_2): a Single fed by a SingleOnSubscribe, handed on to io.reactivex.Single.create.
package f.a.s.e.c;

import f.a.k_2;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;

public final class a_2<T> extends k_2<T> {
    private final SingleOnSubscribe<T> source;

    public a_2(SingleOnSubscribe<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Single.create(source).subscribe(observer);
    }
}
