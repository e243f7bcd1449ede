/*
 * Carries the district a user picked through RxBus, as province, city and county codes and names.
 * The same class also serves as the subscriber for these events. An instance given an EventHandler
 * passes each received event to handleSelectDistrictEvent, and asks the handler to resubscribe
 * after an error.
 */
package com.michael.jiayoule.rxbus.event;

import com.michael.jiayoule.rxbus.IEventHandler;

public class SelectDistrictEvent extends BaseEvent<SelectDistrictEvent> {

    public interface EventHandler extends IEventHandler {

        void handleSelectDistrictEvent(SelectDistrictEvent event);

        void resubscribeSelectDistrictEvent();
    }

    private EventHandler eventHandler;

    /**
     * Returns this, so the handler can be set in the same expression that subscribes the instance.
     */
    public SelectDistrictEvent setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
        return this;
    }

    /**
     * Without a handler, received events are ignored.
     */
    @Override
    protected void onEvent(SelectDistrictEvent event) {
        if(eventHandler != null) {
            eventHandler.handleSelectDistrictEvent(event);
        }
    }

    /**
     * BaseEvent.onError calls this after an error has ended the subscription, so the handler has
     * to subscribe a new instance to keep receiving events.
     */
    @Override
    protected void resubscribe() {
        if(eventHandler != null) {
            eventHandler.resubscribeSelectDistrictEvent();
        }
    }

    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String countyCode;
    private String countyName;

    public SelectDistrictEvent() {}

    public SelectDistrictEvent(String provinceCode, String provinceName, String cityCode, String cityName,
                               String countyCode, String countyName) {
        this.provinceCode = provinceCode;
        this.provinceName = provinceName;
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.countyCode = countyCode;
        this.countyName = countyName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public String getCountyName() {
        return countyName;
    }
}
