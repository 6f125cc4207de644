// Stand-in for slf4j's LoggerFactory under its real class name in the obfuscated package (l.c.LoggerFactory): a thin name over l.c.c_2.
package l.c;

public class LoggerFactory extends c_2 {

    protected LoggerFactory() {
    }

    public static Logger a(Class<?> clazz) {
        return c().b(clazz.getName());
    }

    public static Logger getLogger(Class<?> clazz) {
        return c().b(clazz.getName());
    }
}
