// Stand-in for a push SDK type under its obfuscated name a.m.t.j.k_2: only the type is named (a global of AppUtilsKt).
package a.m.t.j;

public class k_2 {
}
