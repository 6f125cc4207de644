// Stand-in for OkHttp's Route (obfuscated name j.j0): only named as a type by j.b_2 (Authenticator).
package j;

public class j0 {
}
