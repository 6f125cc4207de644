// Stand-in for slf4j's internal error reporter (org.slf4j.helpers.Util, obfuscated name l.c.g.i_2): prints to standard error.
package l.c.g;

public final class i_2 {

    private i_2() {
    }

    /** Reports a problem of the logging itself, with the throwable's stack trace. */
    public static void a(String msg, Throwable t) {
        System.err.println(msg);
        t.printStackTrace();
    }
}
