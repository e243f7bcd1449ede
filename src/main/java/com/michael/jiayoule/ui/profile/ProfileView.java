/*
 * Callbacks the profile screen offers: returning to login, taking a gallery picture path, and
 * showing a portrait.
 */
package com.michael.jiayoule.ui.profile;

import com.michael.jiayoule.ui.IBaseView;

public interface ProfileView extends IBaseView
{
    @Override
    void gotoLogin();
    void selectedPictureFromGallery(String picturePath);
    void updatePortrait(String avatarPath);
}
