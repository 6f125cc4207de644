// Stand-in for a push SDK type under its obfuscated name a.m.t.e.a_2: only the type is named (a global of AppUtilsKt).
package a.m.t.e;

public class a_2<T> {
}
