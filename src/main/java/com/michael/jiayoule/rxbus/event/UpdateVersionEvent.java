/*
 * Carries app-update data (download URL, force flag, change lines and version name) as a
 * BaseEvent, and passes its onEvent and resubscribe hooks on to an optional listener set by the
 * chained setter. The no-argument constructor leaves every data field null.
 */
package com.michael.jiayoule.rxbus.event;

import com.michael.jiayoule.rxbus.IEventHandler;

import java.util.List;

/**
 *  app update
 */

public class UpdateVersionEvent extends BaseEvent<UpdateVersionEvent> {


    private EventHandler eventHandler;

    public UpdateVersionEvent setEventHandler(EventHandler eventHandler){

        this.eventHandler = eventHandler;

        return this;
    }

    public interface EventHandler extends IEventHandler {

        void handleUpdateVersionEvent(UpdateVersionEvent event);

        void resubscribeUpdateVersionEvent();
    }

    @Override
    protected void onEvent(UpdateVersionEvent event){

        if(eventHandler != null){

            eventHandler.handleUpdateVersionEvent(event);
        }
    }

    @Override
    protected void resubscribe(){

        // With no handler set, resubscribe does nothing.
        if(eventHandler != null){

            eventHandler.resubscribeUpdateVersionEvent();
        }
    }

    private String apkDownloadUrl;

    /**
     * Kept as a String rather than a boolean, so readers must compare its text themselves.
     */
    private String isForceUpdate;

    private List<String> updateContent;

    private String versionName;



    /**
     * Stores the list reference as given, so later changes to the caller's list show through
     * getUpdateContent.
     */
    public UpdateVersionEvent(String apkDownloadUrl, String isForceUpdate, List<String> updateContent, String versionName) {

        this.apkDownloadUrl = apkDownloadUrl;
        this.isForceUpdate = isForceUpdate;
        this.updateContent = updateContent;
        this.versionName = versionName;
    }

    public String getApkDownloadUrl() {
        return apkDownloadUrl;
    }

    public String getIsForceUpdate() {
        return isForceUpdate;
    }


    public List<String> getUpdateContent() {
        return updateContent;
    }

    public String getVersionName() {
        return versionName;
    }

    public EventHandler getEventHandler() {
        return eventHandler;
    }


    public UpdateVersionEvent() {
    }
}
