// Stand-in for RxJava 2's ExceptionHelper (obfuscated name f.a.s.g.a_2): wrapOrThrow hands on to io.reactivex.internal.util.ExceptionHelper.
package f.a.s.g;

import io.reactivex.internal.util.ExceptionHelper;

public final class a_2 {
    private a_2() {
    }

    /** wrapOrThrow */
    public static RuntimeException a(Throwable error) {
        return ExceptionHelper.wrapOrThrow(error);
    }
}
