// Stand-in for a push SDK type under its obfuscated name a.m.y.s.b.a_2: only the type is named (a global of AppUtilsKt).
package a.m.y.s.b;

public class a_2 {
}
