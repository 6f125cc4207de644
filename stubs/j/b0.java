// Stand-in for OkHttp's Request (obfuscated name j.b0): only named as a type by j.b_2 (Authenticator).
package j;

public class b0 {
}
