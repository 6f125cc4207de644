// Stand-in for Kotlin's NoWhenBranchMatchedException under the obfuscated name g.NoWhenBranchMatchedException: a thin subclass of kotlin.NoWhenBranchMatchedException.
package g;

public class NoWhenBranchMatchedException extends kotlin.NoWhenBranchMatchedException {
}
