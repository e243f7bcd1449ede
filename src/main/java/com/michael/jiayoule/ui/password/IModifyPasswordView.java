/*
 * Marks the modify-password screen as a presenter's view; adds nothing to IBaseView.
 */
package com.michael.jiayoule.ui.password;

import com.michael.jiayoule.ui.IBaseView;

public interface IModifyPasswordView extends IBaseView{
}
