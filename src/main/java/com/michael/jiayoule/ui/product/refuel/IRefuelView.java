/*
 * View callbacks for a refuel screen: submission success and showing a picture by URL.
 */
package com.michael.jiayoule.ui.product.refuel;

import com.michael.jiayoule.ui.IBaseView;

public interface IRefuelView extends IBaseView
{
    void submitSuccessful();
    
    void displayRefuelPicture(String url);
}
