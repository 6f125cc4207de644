// Stand-in for the feedback SDK's response error under its obfuscated name a.a.a.a.x0.a_2.
package a.a.a.a.x0;

public class a_2 {
}
