// Stand-in for zip4j's ZipException (obfuscated name h.a.a.c.a_2): the checked exception of the zip stand-ins.
package h.a.a.c;

public class a_2 extends Exception {

    public a_2(String message) {
        super(message);
    }

    public a_2(Throwable cause) {
        super(cause);
    }
}
