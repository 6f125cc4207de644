/*
 * Groups a caller-supplied list of child rules under the AND type; inversion is kept only when bit
 * value 2 of the mask is clear.
 */
package app.rules.model;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class AndRule extends CompositeRule implements java.io.Serializable {
	/*  constructors  */
	public AndRule(@NotNull ArrayList<Rule> mChildRules, boolean isInverted, int mask) {
		// bit 2 of the mask selects the default value (not inverted)
		super(TargetingType.AND, mChildRules, (mask & 2) == 0 && isInverted);
		if (mChildRules == null) {
			throw new NullPointerException("mChildRules");
		}
	}

	/*  models' methods  */
    @Override
    public boolean matches(@NotNull Rule rule) {
		if (rule == null) {
			throw new NullPointerException("rule");
		}
		// Only another AndRule can match, which also guards the cast in CompositeRule.matches.
		return rule instanceof AndRule && super.matches(rule);
	}
}
