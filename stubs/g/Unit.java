// Stand-in for Kotlin's Unit under the obfuscated name g.Unit: the one value of a function that returns nothing.
package g;

public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }
}
