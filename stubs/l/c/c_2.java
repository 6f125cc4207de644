// Stand-in for slf4j's LoggerFactory (obfuscated name l.c.c_2), bound to the one logger context (Logback, e.a.a.a.c_2).
package l.c;

public class c_2 {

    private static final e.a.a.a.c_2 CONTEXT = new e.a.a.a.c_2();

    protected c_2() {
    }

    /** getLogger(Class): the logger named after the class. */
    public static b_2 a(Class<?> clazz) {
        return CONTEXT.b(clazz.getName());
    }

    /** getILoggerFactory(): the logger context. */
    public static e.a.a.a.c_2 c() {
        return CONTEXT;
    }
}
