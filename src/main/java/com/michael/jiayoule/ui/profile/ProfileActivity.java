/*
 * Shows and edits the user's profile: onCreate fills the rows from intent extras and the
 * application's phone number, then attaches click handlers. A new portrait is chosen in stages: a
 * bottom panel offers camera or gallery, the chosen file goes to the system crop activity, and
 * onActivityResult compresses the returned square bitmap to a PNG and passes its path to
 * ProfilePresenter. The file paths used between stages sit in fields that are set before an
 * activity is launched and read when its result arrives, so they are saved and restored if the
 * activity is recreated.
 */
package com.michael.jiayoule.ui.profile;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.application.JiaYouLeConstants;
import com.michael.jiayoule.presenter.ProfilePresenter;
import com.michael.jiayoule.ui.ToolBarBaseActivity;
import com.michael.jiayoule.ui.gallery.GalleryActivity;
import com.michael.jiayoule.ui.widget.RoundImageView;
import com.michael.jiayoule.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import rx.functions.Action1;

public class ProfileActivity extends ToolBarBaseActivity implements ProfileView, RadioGroup.OnCheckedChangeListener
{
    private static final String TAG = ProfileActivity.class.toString();

    private RelativeLayout selectingPicturePanel;

    /**
     * Tells a crop result apart from a camera result in onActivityResult, so it must not equal
     * JiaYouLeConstants.REQUEST_CODE_TAKE_PHOTO.
     */
    private static final int CROP_RESULT_REQUEST_CODE = 200; // 剪裁图片

    /**
     * Absolute path the camera is told to write to; onActivityResult crops this file and deletes
     * it once the cropped portrait has been handed on.
     */
    private String picturePathFromCamera;
    private String picturePathFromGallery;
    private String cropedPicturePath;

    /**
     * Cropped bitmap returned by the crop activity; it is recycled right after being saved, and
     * onDestroy checks isRecycled so it is never recycled twice.
     */
    private Bitmap cropedBitmap;

    /**
     * Public so that the code starting this activity can put the portrait URL under this key;
     * setUserData reads it along with the three private keys below.
     */
    public static final String INTENT_PARAMETER_PORTRAIT_URL = "intent_parameter_portrait_url";
    private static final String INTENT_PARAMETER_AGE = "age";
    private static final String INTENT_PARAMETER_GENDER = "gender";
    private static final String INTENT_PARAMETER_AUTHENTICATION = "authentication";

    /**
     * Built in onCreate before setUserData, because updatePortrait passes it to every displayImage
     * call.
     */
    private DisplayImageOptions options;

    @InjectView(R.id.portraitLayout)
    RelativeLayout portraitLayout;
    @InjectView(R.id.telLayout)
    RelativeLayout telLayout;
    @InjectView(R.id.ageLayout)
    RelativeLayout ageLayout;
    @InjectView(R.id.authenticationLayout)
    RelativeLayout authenticationLayout;
    @InjectView(R.id.phoneNumberTextView)
    TextView phoneNumberTextView;
    @InjectView(R.id.ageTextView)
    TextView ageTextView;
    @InjectView(R.id.privacyTextView)
    TextView privacyTextView;
    @InjectView(R.id.authenticationTextView)
    TextView authenticationTextView;
    @InjectView(R.id.genderRadioGroup)
    RadioGroup genderRadioGroup;
    @InjectView(R.id.portraitImageView)
    RoundImageView portraitImageView;
    @InjectView(R.id.logoutBtn)
    Button logoutBtn;
    @InjectView(R.id.maleRadioButton)
    RadioButton maleRadioButton;
    @InjectView(R.id.femaleRadioButton)
    RadioButton femaleRadioButton;

    /**
     * Opens the camera-or-gallery panel when the portrait row is clicked.
     */
    private Action1 portraitClickListener = new Action1()
    {
        @Override
        public void call(Object obj)
        {
            showSelectingPicturePopupWindow();
        }
    };

    private Action1 phoneClickListener = new Action1()
    {
        @Override
        public void call(Object obj)
        {
        }
    };

    private Action1 ageClickListener = new Action1()
    {
        @Override
        public void call(Object obj)
        {
        }
    };

    private Action1 privacyClickListener = new Action1()
    {
        @Override
        public void call(Object obj)
        {
        }
    };

    private Action1 authenticationClickListener = new Action1()
    {
        @Override
        public void call(Object obj)
        {
        }
    };

    /**
     * Logout is left entirely to the presenter.
     */
    private Action1 logoutClickListener = new Action1()
    {
        @Override
        public void call(Object obj)
        {
            getPresenter().logout();
        }
    };

    @Override
    protected void initViews()
    {
        super.initViews();
        setToolBarTitle(R.string.my_account);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The launcher icon stands in while loading, for an empty URI and on failure; with both
        // caches off, each display loads the image again.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher) // resource or drawable
                .showImageForEmptyUri(R.mipmap.ic_launcher) // resource or drawable
                .showImageOnFail(R.mipmap.ic_launcher) // resource or drawable
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .build();

        // Runs after super.onCreate and the options setup, and uses the injected view fields and
        // the options, so both must already be set.
        setUserData();

        setViewCliCkListener();
    }

    @Override
    protected int getContentViewLayout()
    {
        return R.layout.profile;
    }

    @Override
    protected ProfilePresenter createPresenter()
    {
        return new ProfilePresenter(this);
    }

    @Override
    public ProfilePresenter getPresenter()
    {
        return (ProfilePresenter) super.getPresenter();
    }

    private void setViewCliCkListener()
    {
        // Handlers are attached once from onCreate through setThrottleClickListener; the privacy
        // handler sits on the text view itself, not on a layout row.
        setThrottleClickListener(portraitLayout, portraitClickListener);
        setThrottleClickListener(telLayout, phoneClickListener);
        setThrottleClickListener(ageLayout, ageClickListener);
        setThrottleClickListener(privacyTextView, privacyClickListener);
        setThrottleClickListener(authenticationLayout, authenticationClickListener);
        setThrottleClickListener(logoutBtn, logoutClickListener);

        genderRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The two arrays are parallel, each label naming the permission at the same index, and the
        // check runs on every resume, not only at creation.
        String[] permissions =
        {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        String[] permissionNames =
        {
            "相机",
            "存储"
        };

        checkPermission(permissions, permissionNames);
    }

    /**
     * 显示选择图片的对话框.
     */
    private void showSelectingPicturePopupWindow()
    {
        // The panel is inflated once and kept, so later calls only show it again with the same
        // click handlers.
        if (selectingPicturePanel == null)
        {
            ViewGroup parent = ((ViewGroup)getWindow().getDecorView().findViewById(android.R.id.content));
            // Inflated against the content view so its layout params resolve, but not attached,
            // because popupWindowFromBottom is what shows it.
            selectingPicturePanel = (RelativeLayout) getLayoutInflater().inflate(R.layout.select_picture_panel, parent, false);

            selectingPicturePanel.findViewById(R.id.take).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Each button closes the panel before acting.
                    dismissPopupWindow();

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    DateFormat df = new DateFormat();
                    // The photo name comes from the current time, so each capture gets a new .jpg
                    // in the portrait directory.
                    String name = df.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";

                    File file = new File(JiaYouLeApplication.get().getPortraitDir(), name);
                    // The path is kept in a field because the camera result carries no path;
                    // onActivityResult reads it back.
                    picturePathFromCamera = file.getAbsolutePath();
                    Uri url = Uri.fromFile( file );
                    // EXTRA_OUTPUT makes the camera write the full image to this file, which is
                    // why onActivityResult crops the file, not intent data.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, url);

                    startActivityForResult(intent, JiaYouLeConstants.REQUEST_CODE_TAKE_PHOTO);
                }
            });

            selectingPicturePanel.findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dismissPopupWindow();

                    // Started without a request code, so a gallery choice does not come back
                    // through onActivityResult; selectedPictureFromGallery is the entry that takes
                    // a gallery path.
                    Intent intent = new Intent(ProfileActivity.this, GalleryActivity.class);
                    startActivity(intent);
                }
            });

            selectingPicturePanel.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dismissPopupWindow();
                }
            });
        }

        // Shown at full width, for both a first and a later call.
        popupWindowFromBottom(selectingPicturePanel, null, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled or failed results are ignored, leaving the current portrait as it is.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == JiaYouLeConstants.REQUEST_CODE_TAKE_PHOTO)
            {
                // The camera wrote to the saved path, so that file goes straight into the crop
                // step, which starts the second request below.
                cropPicture(picturePathFromCamera);
            }
            else if (requestCode == ProfileActivity.CROP_RESULT_REQUEST_CODE)
            {
                // The crop intent asked for return-data, so the cropped image comes back as a
                // Bitmap under the "data" extra; without extras nothing is saved.
                Bundle extras = data.getExtras();
                if (extras != null)
                {
                    cropedBitmap = (Bitmap) extras.getParcelable("data");

                    // A new timestamped .png in the portrait directory, so each cropped result
                    // gets its own file.
                    String portraitPathName = JiaYouLeApplication.get().getPortraitDir() + File.separator + new DateFormat().format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)) + ".png";
                    // 512 * 1024 = 524288 bytes is the size limit passed to compressBitmapAndSave.
                    Utils.compressBitmapAndSave(cropedBitmap, portraitPathName, 512 * 1024);  // 压缩到512kb以下

                    // The presenter receives the local path of the compressed file, not the
                    // bitmap.
                    getPresenter().updatePortrait(portraitPathName);

                    // 删除自己的剪切前的原始图片
                    if (!TextUtils.isEmpty(picturePathFromCamera))
                    {
                        // Only the camera file is removed; a gallery image is left untouched.
                        new File(picturePathFromCamera).delete();
                    }

                    // The bitmap is freed once written; onDestroy relies on isRecycled to skip it.
                    cropedBitmap.recycle();

                }
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if (cropedBitmap != null && !cropedBitmap.isRecycled())
        {
            cropedBitmap.recycle();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // The paths are written before super so they are in the bundle the system keeps when the
        // activity is recreated, for example while the camera app is in front.
        outState.putString(JiaYouLeConstants.PICTURE_PATH_FROM_CAMERA, picturePathFromCamera);
        outState.putString(JiaYouLeConstants.PICTURE_PATH_FROM_GALLERY, picturePathFromGallery);
        outState.putString(JiaYouLeConstants.CROPED_PICTURE_PATH, cropedPicturePath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Restored after super; getString gives null for any path that was null when saved.
        picturePathFromCamera = savedInstanceState.getString(JiaYouLeConstants.PICTURE_PATH_FROM_CAMERA);
        picturePathFromGallery = savedInstanceState.getString(JiaYouLeConstants.PICTURE_PATH_FROM_GALLERY);
        cropedPicturePath = savedInstanceState.getString(JiaYouLeConstants.CROPED_PICTURE_PATH);
    }

    @Override
    public void selectedPictureFromGallery(String imagePath)
    {
        picturePathFromGallery = imagePath.replace("file:///", ""); // Uri的格式转化为文件路径

        cropPicture(picturePathFromGallery);
    }

    public void setUserData()
    {
        // A missing extra gives null for the portrait and age, gender 0 and authentication false.
        updatePortrait(getIntent().getStringExtra(ProfileActivity.INTENT_PARAMETER_PORTRAIT_URL));
        phoneNumberTextView.setText(JiaYouLeApplication.get().getPhoneNumber());
        ageTextView.setText(getIntent().getStringExtra(INTENT_PARAMETER_AGE));
        updateGender(getIntent().getIntExtra(INTENT_PARAMETER_GENDER, 0));
        updateAuthentication(getIntent().getBooleanExtra(INTENT_PARAMETER_AUTHENTICATION, false));
    }

    private void updateAuthentication(boolean authentication)
    {
        // The label depends only on the boolean flag.
        String text = (authentication? "已认证" : "未认证");

        authenticationTextView.setText(text);
    }

    private void updateGender(int gender)
    {
        // Gender 0 checks male; any other value, such as 1 or 2, checks female.
        if (gender == 0)
        {
            maleRadioButton.setChecked(true);
        }
        else
        {
            femaleRadioButton.setChecked(true);
        }
    }

    private void cropPicture(String picturePath)
    {
        File picFile = new File( picturePath );
        // A missing file logs a warning and returns, so no crop activity starts and
        // cropedPicturePath is left unchanged.
        if (!picFile.exists())
        {
            Log.w(TAG, "file not exist: " + picFile.getAbsolutePath());
            return;
        }
        cropedPicturePath = picturePath;


        Uri uri = Uri.fromFile( picFile );
        // This action string starts the crop activity; its result arrives with
        // CROP_RESULT_REQUEST_CODE.
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true"); // 才能出剪辑的小方框，不然没有剪辑功能，只能选取图片
        intent.putExtra("aspectX", 1); // 宽高比例的X
        intent.putExtra("aspectY", 1);// 宽高比例的Y   这里的比例为：   1:1
        // 340 by 340 pixels keeps the 1:1 ratio set just above.
        intent.putExtra("outputX", 340);	// 这个是限制输出图片大小
        intent.putExtra("outputY", 340);

        // Asks for the bitmap itself in the result, which onActivityResult reads from the "data"
        // extra.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_RESULT_REQUEST_CODE);
    }

    @Override
    public void updatePortrait(String avatarPath)
    {
        // Display uses the options from onCreate, so a null or empty path shows the launcher icon.
        ImageLoader.getInstance().displayImage(avatarPath, portraitImageView, options);
    }
}
