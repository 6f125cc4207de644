// Stand-in for the Facebook SDK's FacebookCallback (obfuscated a.g.i_2); the project's callbacks implement no methods of it.
package a.g;

public interface i_2<RESULT> {
}
