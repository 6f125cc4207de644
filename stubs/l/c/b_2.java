// Stand-in for slf4j's Logger (obfuscated name l.c.b_2; also named l.c.Logger and org.slf4j.Logger): the members the app calls, obfuscated and real names.
package l.c;

/**
 * Levels of the obfuscated members, inferred from their call sites: a = error (and the
 * three-argument a = info, the launch line), b = debug (two-argument b = info, the visitor line),
 * c = info, d = warn. Placeholders "{}" in a message take the arguments in order. The one
 * implementation is e.a.a.a.Logger.
 */
public interface b_2 {

    /** error(String) */
    void a(String msg);

    /** error(String, Throwable) */
    void a(String msg, Throwable t);

    /** info(String, Object, Object) */
    void a(String format, Object arg1, Object arg2);

    /** debug(String) */
    void b(String msg);

    /** info(String, Object) */
    void b(String format, Object arg);

    /** info(String) */
    void c(String msg);

    /** warn(String) */
    void d(String msg);

    void error(String msg, Throwable t);

    void warn(String msg);

    void info(String msg);

    void debug(String msg);
}
