// Stand-in for a custom-tabs client type (obfuscated name b.b.d.a_2): only named as the type of CordovaApp.pendingCallback, which nothing sets or calls, so it has no members.
package b.b.d;

public class a_2 {
}
