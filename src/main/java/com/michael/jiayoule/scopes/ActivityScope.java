/*
 * Declares a javax.inject scope annotation, kept at runtime, for per-activity bindings.
 */
package com.michael.jiayoule.scopes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(value = RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
