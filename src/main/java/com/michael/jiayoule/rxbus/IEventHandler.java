/*
 * Base of each nested EventHandler interface in the events shown here; handleEventFailed receives
 * a failure message.
 */
package com.michael.jiayoule.rxbus;

public interface IEventHandler {

    /**
     * 当事件处理不成功时触发
     */
    void handleEventFailed(final String errMsg);
}
