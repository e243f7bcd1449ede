/*
 * Empty Dagger module; it adds no bindings to a component that includes it.
 */
package com.michael.jiayoule.modules;

@dagger.Module
public class DataProviderModule {
}
