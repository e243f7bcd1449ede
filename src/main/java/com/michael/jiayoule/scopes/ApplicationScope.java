package com.michael.jiayoule.scopes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * This is a Dagger scope used to annotate objects singleton within the
 * application life cycle.
 */
@Scope
@Retention(value = RetentionPolicy.RUNTIME)
public @interface ApplicationScope {
}
