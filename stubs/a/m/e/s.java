// Stand-in for a push SDK type under its obfuscated name a.m.e.s: only the type is named (a global of AppUtilsKt).
package a.m.e;

public class s {
}
