/*
 * Leaf rule with no children that holds a TypedStatus; it matches another LeafMatcherRule sharing
 * its UUID and an equal status.
 */
package app.rules.model;

import app.rules.status.Matcher;
import app.rules.status.TypedStatus;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class LeafMatcherRule extends CompositeRule {
	public final TypedStatus status;

	public LeafMatcherRule(@NotNull TypedStatus status, @NotNull Matcher matcher) {
		super(TargetingType.LEAF, new ArrayList<Rule>(), false);
		if (status == null) {
			throw new NullPointerException("status");
		}
		if (matcher == null) {
			throw new NullPointerException("matcher");
		}
		this.status = status;
	}

	/*  models' methods  */
    @Override
    public boolean matches(@NotNull Rule rule) {
		if (rule == null) {
			throw new NullPointerException("rule");
		}
		// Status equality uses TypedStatus.equals, which compares the enum type by identity and
		// the value string by content.
		return rule instanceof LeafMatcherRule && super.matches(rule) && Intrinsics.areEqual(this.status, ((LeafMatcherRule)rule).status);
	}
}
