// Stand-in for a push SDK type under its obfuscated name a.m.b0: only the type is named (a global of AppUtilsKt).
package a.m;

public class b0 {
}
