// Stand-in for OkHttp's Response (obfuscated name j.g0): only named as a type by j.b_2 (Authenticator).
package j;

public class g0 {
}
