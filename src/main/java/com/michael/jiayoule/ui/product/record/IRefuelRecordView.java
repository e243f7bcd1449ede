package com.michael.jiayoule.ui.product.record;

import com.michael.jiayoule.ui.IBaseView;

/**
 * 加油记录视图接口
 *
 */
public interface IRefuelRecordView extends IBaseView
{

}
