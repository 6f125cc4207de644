/*
 * Empty interface for matchers; MatchAnyMatcher is one implementation.
 */
package app.rules.status;

public interface Matcher {
}
