// Stand-in for the support library's ContextCompat under its name in package b.b.j.b: a thin subclass of b.b.j.b.b_2, which does the work.
package b.b.j.b;

public class ContextCompat extends b_2 {
}
