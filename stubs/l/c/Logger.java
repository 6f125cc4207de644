// Stand-in for slf4j's Logger under its real class name in the obfuscated package (l.c.Logger): a thin name over l.c.b_2.
package l.c;

public interface Logger extends b_2 {
}
