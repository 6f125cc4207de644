/*
 * Base for rules that hold a type, a child list, an inverted flag and a random UUID fixed at
 * construction. Subclasses call matches here after their own instanceof check. Because equals
 * delegates to matches, whether two rules are equal depends on the UUID as well as on their
 * content.
 */
package app.rules.model;

import app.util.AppUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/**
 * An abstract Rule implementation which internally has an association with a Rule list.
 *
 * @see [LeafNameRule]
 * @see [LeafStatusRule]
 */
public abstract class CompositeRule implements Rule, java.io.Serializable {
	/*  properties  */
	public final TargetingType mRuleType;
	/**
	 * The caller's list is stored by reference, so later changes to it show up in this rule.
	 */
	public final ArrayList<Rule> mChildRules;
	public boolean isInverted;
	public final String mUuid;
	
	/*  constructors  */
	public CompositeRule(@NotNull TargetingType mRuleType, @NotNull ArrayList<Rule> mChildRules, boolean isInverted) {
		if (mRuleType == null) {
			throw new NullPointerException("mRuleType");
		}

		if (mChildRules == null) {
			throw new NullPointerException("mChildRules");
		}
		this.mRuleType = mRuleType;
		this.mChildRules = mChildRules;
		this.isInverted = isInverted;
		// A fresh random UUID per instance means separately built rules with identical content do
		// not match.
		String uuid = UUID.randomUUID().toString();
        this.mUuid = uuid;
	}

	/*  models' methods  */
    @Override
    public boolean matches(@NotNull Rule rule) {
		if (rule == null) {
			throw new NullPointerException("rule");
		}
		// The unchecked cast requires rule to be a CompositeRule; child lists are compared through
		// listsEqual.
		return Intrinsics.areEqual(this.mUuid, ((CompositeRule)rule).mUuid) && this.isInverted() == rule.isInverted() && this.getRuleType() == rule.getRuleType() && AppUtilsKt.listsEqual(this.mChildRules, ((CompositeRule)rule).mChildRules);
	}

    @Override
	public int hashCode() {
		// Combines the fields that matches uses, multiplying by 31 at each step; overflow wraps in
		// int arithmetic.
		int result = this.getRuleType().hashCode();
		result = result * 31 + this.mChildRules.hashCode();
		result = result * 31 + Boolean.valueOf(this.isInverted()).hashCode();
		result = result * 31 + this.mUuid.hashCode();
		return result;
	}
	public boolean equals(Object o) {
		if (!(o instanceof Rule)) {
			return false;
		}
		return this.matches((Rule)o);
	}
	/*  function properties  */
    @NotNull
    @Override
    public TargetingType getRuleType() {
		return this.mRuleType;
	}

    @Override
    public boolean isInverted() {
        return isInverted;
    }
}
