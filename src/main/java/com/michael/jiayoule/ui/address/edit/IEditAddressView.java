/*
 * Address form view: adds a success callback and district-event handling to the base view.
 */
package com.michael.jiayoule.ui.address.edit;

import com.michael.jiayoule.rxbus.event.SelectDistrictEvent;
import com.michael.jiayoule.ui.IBaseView;

public interface IEditAddressView extends IBaseView{
    void updateSuccessful();
    void handleSelectDistrictEvent(SelectDistrictEvent event);
}
