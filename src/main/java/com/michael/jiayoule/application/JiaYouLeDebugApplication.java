/*
 * Debug subclass of JiaYouLeApplication; onCreate only calls super, and initBaseData does nothing.
 */
package com.michael.jiayoule.application;

public class JiaYouLeDebugApplication extends JiaYouLeApplication{

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void initBaseData() {
    }
}
