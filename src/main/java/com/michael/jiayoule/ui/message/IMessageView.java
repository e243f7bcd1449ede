/*
 * View contract for the message screen, adding nothing to the base view.
 */
package com.michael.jiayoule.ui.message;

import com.michael.jiayoule.ui.IBaseView;

public interface IMessageView extends IBaseView{
}
