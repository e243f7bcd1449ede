package com.michael.jiayoule;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Custom permission name, prefixed with the application id.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.michael.jiayoule.permission.JPUSH_MESSAGE";
  }
}
