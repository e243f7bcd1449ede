/*
 * Callbacks a presenter uses to show a picture from a path and to report success.
 */
package com.michael.jiayoule.ui.jiaoyou;

import com.michael.jiayoule.ui.IBaseView;

public interface IJiaoYouView extends IBaseView{

    public void displayRefuelPicture(final String path);

    public void jiaoyouSuccessful();
}
