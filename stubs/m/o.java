// Stand-in for Retrofit's Retrofit (obfuscated name m.o): only named as a type by the converter factory m.s.b.k_2.
package m;

public class o {
}
