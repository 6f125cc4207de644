// Stand-in for App Center's SharedPreferencesManager under its obfuscated name a.k.a.o.l.e_2: only its class is named (as a lock).
package a.k.a.o.l;

public final class e_2 {
}
