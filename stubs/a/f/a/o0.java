// Stand-in for Couchbase Lite 1.x's QueryOptions (obfuscated name a.f.a.o0): the app passes only null, which means the defaults (no document bodies in rows).
package a.f.a;

public class o0 {
}
