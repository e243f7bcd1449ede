/*
 * Declares the callback that delivers picture paths for display.
 */
package com.michael.jiayoule.ui.gallery;

import com.michael.jiayoule.ui.IBaseView;

import java.util.List;

public interface IGalleryView extends IBaseView {
    void showPictures(List<String> pathList);
}
