/*
 * Leaf rule with no children that holds a name and value Status.
 */
package app.rules.model;

import app.rules.status.Status;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class LeafStatusRule extends CompositeRule {
	public final Status status;

	public LeafStatusRule(@NotNull Status status) {
		super(TargetingType.LEAF, new ArrayList<Rule>(), false);
		if (status == null) {
			throw new NullPointerException("status");
		}
		this.status = status;
	}

	/*  models' methods  */
    @Override
	public boolean matches(@NotNull Rule rule) {
		if (rule == null) {
			throw new NullPointerException("rule");
		}
		// Skips super.matches, so UUID, inversion and type are not compared: any two
		// LeafStatusRules with equal status name and value strings match.
		return rule instanceof LeafStatusRule && Intrinsics.areEqual(this.status.name, ((LeafStatusRule)rule).status.name) && Intrinsics.areEqual(this.status.value, ((LeafStatusRule)rule).status.value);
	}
}
