/*
 * Contract every rule implements: match against another rule, report inversion, and give its
 * targeting type, which may be null.
 */
package app.rules.model;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Rule Base class.
 */
public interface Rule extends Serializable {


    @NotNull
    public boolean matches(@NotNull Rule rule);

    @NotNull
    public boolean isInverted();

    @Nullable
    public TargetingType getRuleType();
}
