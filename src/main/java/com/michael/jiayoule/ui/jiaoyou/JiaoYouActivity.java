/*
 * Shows an order's fuel details, passed in the launching intent, and submits the order through
 * JiaoYouPresenter in a way chosen by the user's role. A seller driver takes a photo with the
 * camera. The shot's path goes through onActivityResult to displayRefuelPicture, which may
 * compress the file on a worker thread and stores the final path in picPath for submission. Other
 * roles only see an image loaded from the given URL and submit by order id. picPath and
 * cameraPicPath survive recreation through instance state, and the presenter reports back through
 * jiaoyouSuccessful, which closes the screen with RESULT_OK.
 */
package com.michael.jiayoule.ui.jiaoyou;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.application.JiaYouLeConstants;
import com.michael.jiayoule.listener.ThrottleClickListener;
import com.michael.jiayoule.presenter.JiaoYouPresenter;
import com.michael.jiayoule.ui.ToolBarBaseActivity;
import com.michael.jiayoule.ui.gallery.GalleryActivity;
import com.michael.jiayoule.ui.widget.MaterialDialog;
import com.michael.jiayoule.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import rx.functions.Action1;

public class JiaoYouActivity extends ToolBarBaseActivity implements IJiaoYouView {
    public static final String INTENT_PARAMETER_IMAGE_URL = "image_url";

    /**
     * Every extra is read with getStringExtra, so callers must put Strings; quantity must also be
     * non-null and non-empty, because onCreate splits off its last character.
     */
    public static final String INTENT_PARAMETER_OIL_TYPE = "oil_type";
    public static final String INTENT_PARAMETER_PRICE = "price";
    public static final String INTENT_PARAMETER_QUANTITY = "quantity";
    public static final String INTENT_PARAMETER_OIL_NUMBER = "oil_number";
    public static final String INTENT_PARAMETER_ORDER_ID = "order_id";
    public static final String INTENT_PARAMETER_MONEY = "money";

    @InjectView(R.id.takePhotoLayout)
    LinearLayout takePhotoLayout;
    @InjectView(R.id.submitBtn)
    Button submitBtn;
    @InjectView(R.id.imageView)
    ImageView imageView;
    @InjectView(R.id.quantityTextView)
    TextView quantityTextView;
    @InjectView(R.id.unitTextView)
    TextView unitTextView;
    @InjectView(R.id.oilNumberTextView)
    TextView oilNumberTextView;
    @InjectView(R.id.oilTypeTextView)
    TextView oilTypeTextView;
    @InjectView(R.id.priceTextView)
    TextView priceTextView;
    @InjectView(R.id.retakePhotoBtn)
    Button retakePhotoBtn;

    @InjectView(R.id.totalMoneyTextView)
    TextView totalMoneyTextView;

    /**
     * Path of the photo to submit, set by displayRefuelPicture: first to the camera file, then,
     * for large files, to the compressed copy. When it is empty or null, a seller driver's submit
     * is refused.
     */
    private String picPath;
    /**
     * The file the camera was asked to write. It becomes picPath only when the camera returns OK.
     */
    private String cameraPicPath;
    /**
     * Order id from the intent, sent with either submit call.
     */
    private String orderId;

    @Override
    protected int getContentViewLayout() {
        return R.layout.jiaoyou;
    }

    @Override
    protected JiaoYouPresenter createPresenter() {
        return new JiaoYouPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra(INTENT_PARAMETER_ORDER_ID);
        String imageUrl = getIntent().getStringExtra(INTENT_PARAMETER_IMAGE_URL);
        String money = getIntent().getStringExtra(INTENT_PARAMETER_MONEY);
        String oil_number = getIntent().getStringExtra(INTENT_PARAMETER_OIL_NUMBER);
        String oil_type = getIntent().getStringExtra(INTENT_PARAMETER_OIL_TYPE);
        String price = getIntent().getStringExtra(INTENT_PARAMETER_PRICE);
        String quantity = getIntent().getStringExtra(INTENT_PARAMETER_QUANTITY);

        // Only a seller driver can take a photo: taps on the photo area and on the retake button
        // both launch the camera. Other roles get the retake button INVISIBLE, which keeps its
        // layout space, and see the picture from the intent's URL.
        if (JiaYouLeConstants.ROLE_SALER_DRIVER.equals(JiaYouLeApplication.get().getRole())) {
            retakePhotoBtn.setVisibility(View.VISIBLE);
            setThrottleClickListener(takePhotoLayout, takePhotoOnClickListener);
            setThrottleClickListener(retakePhotoBtn, takePhotoOnClickListener);
        } else {
            retakePhotoBtn.setVisibility(View.INVISIBLE);
            ImageLoader.getInstance().displayImage(imageUrl, imageView);
        }

        totalMoneyTextView.setText("金额:" + money);
        // The last character of quantity is taken as the unit and the rest as the amount: "200L"
        // gives "200" and "L". An empty quantity makes substring(0, -1) throw, and a null one
        // throws on length().
        String quantityValue = quantity.substring(0, quantity.length() - 1);
        String unit = quantity.substring(quantity.length() - 1);
        quantityTextView.setText(quantityValue);
        unitTextView.setText(unit);
        oilNumberTextView.setText(oil_number);
        oilTypeTextView.setText(oil_type);

        // The span covers the last two characters, the slash and the one-character unit: price
        // "6.5" with unit "L" gives "6.5/L" with "/L" in black.
        String showPrice = price + "/" + unit;
        SpannableString sp = SpannableString.valueOf(showPrice);
        sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), showPrice.length() - 2, showPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceTextView.setText(sp);

        setThrottleClickListener(submitBtn, submitListener);
    }

    /**
     * Shared by both of a seller driver's camera entry points; the click object is ignored.
     */
    private Action1 takePhotoOnClickListener = new Action1() {
        @Override
        public void call(Object o) {
            takePicture();
        }
    };

    private ThrottleClickListener submitListener = new ThrottleClickListener() {
        @Override
        public void onClick(Object object) {
            // The role is read again at click time. A seller driver needs a photo path first,
            // buyer drivers and buyer bosses submit the order id alone, and a click from any other
            // role does nothing.
            if (JiaYouLeConstants.ROLE_SALER_DRIVER.equals(JiaYouLeApplication.get().getRole())) {
                if (TextUtils.isEmpty(picPath)) {
                    showSnackBarError("请拍照上传图片");
                } else {
                    getPresenter().jiaoyouOfSell(picPath, orderId);
                }
            } else if (JiaYouLeConstants.ROLE_BUYER_DRIVER.equals(JiaYouLeApplication.get().getRole()) || JiaYouLeConstants.ROLE_BUYER_BOSS.equals(JiaYouLeApplication.get().getRole())) {
                getPresenter().jiaoyouOfBuyer(orderId);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the camera, so the permission check
        // repeats each time the screen comes back.
        checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new String[]{"相机", "存储"});
    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolBarTitle("交油");
    }

    /**
     * cameraPicPath must survive if the activity is recreated while the camera is open, because
     * onActivityResult reads the path from this field and not from the result intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("picPath", picPath);
        outState.putString("cameraPicPath", cameraPicPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Keys match those written in onSaveInstanceState. Only the fields come back; the
        // ImageView is not redrawn here.
        picPath = savedInstanceState.getString("picPath");
        cameraPicPath = savedInstanceState.getString("cameraPicPath");
    }


    /**
     * Dialog callback offering two ways to get a picture. Negative opens GalleryActivity with
     * startActivity, so no result comes back to onActivityResult; positive launches the camera the
     * same way takePicture does.
     */
    TakePhotoCallback takePhotoCallback = new TakePhotoCallback();

    class TakePhotoCallback extends MaterialDialog.ButtonCallback {
        @Override
        public void onNegative(MaterialDialog dialog) {
            Intent intent = new Intent(JiaoYouActivity.this, GalleryActivity.class);
            startActivity(intent);
        }

        @Override
        public void onPositive(MaterialDialog dialog) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            DateFormat formatter = new DateFormat();
            // Names take the form yyyyMMdd_kkmmss.jpg, kk being the hour of day from 00 to 23, so
            // two shots taken in the same second share a file.
            String picName = formatter.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
            File out = new File(JiaYouLeApplication.get().getPortraitDir(), picName);
            cameraPicPath = out.getAbsolutePath();
            Uri uri = Uri.fromFile(out);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, JiaYouLeConstants.REQUEST_CODE_TAKE_PHOTO);
        }
    }

    /**
     * Same steps as the dialog's positive button, so a change to the file name or directory must
     * be made in both places.
     */
    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        DateFormat formatter = new DateFormat();
        String picName = formatter.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        File out = new File(JiaYouLeApplication.get().getPortraitDir(), picName);
        cameraPicPath = out.getAbsolutePath();
        Uri uri = Uri.fromFile(out);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, JiaYouLeConstants.REQUEST_CODE_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, and request codes other than the photo one, fall through
        // with no effect.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case JiaYouLeConstants.REQUEST_CODE_TAKE_PHOTO: {
                    // Request code 100 is used by both camera launches. The photo is read from
                    // cameraPicPath, not from data. A cancelled camera keeps picPath as it was.
                    displayRefuelPicture("file:///" + cameraPicPath);
                }
            }
        }
    }

    @Override
    public void displayRefuelPicture(final String uri) {
        final String picPath = uri.replace("file:///", "");
        this.picPath = picPath;
        File f = new File(picPath);
        // 512 * 1024 is 524288 bytes. File.length() returns 0 for a missing file, which takes the
        // else branch, where decodeFile returns null and the ImageView is cleared.
        if (f.length() > 512 * 1024) { // 超过512k的大图进行压缩
            int index = picPath.lastIndexOf(".");
            // The copy sits next to the original with _small before the extension, so "/dir/x.jpg"
            // becomes "/dir/x_small.jpg". A path with no dot gives index -1, and substring throws.
            final String picSmall = picPath.substring(0, index) + "_small" + picPath.substring(index);
            showLoadingInProgress();
            new Thread(new Runnable() {
                public void run() {
                    // compressPic runs off the main thread with the local path, and its return
                    // value replaces the field; the ImageView is touched only inside
                    // runOnUiThread.
                    JiaoYouActivity.this.picPath = Utils.compressPic(picPath, picSmall, 512 * 1024);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            hideLoadingInProgress();
                            // Frees the previous bitmap before the next one is decoded into
                            // memory.
                            recycleBitmap();
                            Bitmap bitmap = BitmapFactory.decodeFile(JiaoYouActivity.this.picPath);
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }).start();
        } else {
            recycleBitmap();
            Bitmap bitmap = BitmapFactory.decodeFile(this.picPath);
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also recycles a bitmap shown from a URL for non-seller roles, since recycleBitmap works
        // on whatever the ImageView holds.
        recycleBitmap();
    }

    /**
     * A bitmap is recycled only when it comes from a BitmapDrawable and is not already recycled,
     * so a second call does nothing.
     */
    private void recycleBitmap() { // 释放bitmap内存
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    @Override
    public void jiaoyouSuccessful() {
        showSnackBarError("交油成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public JiaoYouPresenter getPresenter() {
        return (JiaoYouPresenter) super.getPresenter();
    }
}
