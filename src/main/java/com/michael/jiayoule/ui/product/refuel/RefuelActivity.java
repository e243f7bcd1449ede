/*
 * Screen for recording a refuel: it shows depot, product and oil details passed in the launching
 * Intent, takes a photo and submits the entered amounts through RefuelPresenter. A tap on the
 * photo area or the retake button starts the camera with a file path chosen in advance.
 * onActivityResult hands that path to displayRefuelPicture, which may compress the image on a
 * worker thread and sets picPath to the file to upload. Editing either amount field recomputes the
 * total field. picPath, cameraPicPath and depotId are saved with the instance state so a photo
 * taken while the activity was destroyed is still found.
 */
package com.michael.jiayoule.ui.product.refuel;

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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.application.JiaYouLeConstants;
import com.michael.jiayoule.listener.ThrottleClickListener;
import com.michael.jiayoule.presenter.BasePresenter;
import com.michael.jiayoule.presenter.RefuelPresenter;
import com.michael.jiayoule.ui.ToolBarBaseActivity;
import com.michael.jiayoule.ui.gallery.GalleryActivity;
import com.michael.jiayoule.ui.widget.MaterialDialog;
import com.michael.jiayoule.utils.Utils;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import rx.functions.Action1;

public class RefuelActivity extends ToolBarBaseActivity implements IRefuelView, TextWatcher {

    /**
     * Also reused as the Bundle key for depotId in onSaveInstanceState and onRestoreInstanceState.
     */
    public static final String INTENT_PARAMETER_DEPOT_ID = "depotId";

    public static final String INTENT_PARAMETER_OIL_DEPOT_NAME = "INTENT_PARAMETER_OIL_DEPOT_NAME";

    public static final String INTENT_PARAMETER_PRODUCT_NAME = "INTENT_PARAMETER_PRODUCT_NAME";

    public static final String INTENT_PARAMETER_OIL_TYPE = "INTENT_PARAMETER_OIL_TYPE";

    public static final String INTENT_PARAMETER_OIL_NUMBER = "INTENT_PARAMETER_OIL_NUMBER";

    @InjectView(R.id.takePhotoLayout)
    LinearLayout takePhotoLayout;

    @InjectView(R.id.retakePhotoBtn)
    Button retakePhotoBtn;

    @InjectView(R.id.submitBtn)
    Button submitBtn;

    @InjectView(R.id.imageView)
    ImageView imageView;

    /**
     * Read as the ton value both by the submit listener and by afterTextChanged.
     */
    @InjectView(R.id.quantityTextView)
    EditText tonEditText;//吨

    @InjectView(R.id.litreEditText)
    EditText litreEditText;//立方数

    @InjectView(R.id.oilDepotNameTextView)
    TextView oilDepotNameTextView;

    @InjectView(R.id.productNameTextView)
    TextView productNameTextView;

    @InjectView(R.id.oilTypeTextView)
    TextView oilTypeTextView;

    @InjectView(R.id.oilNumberTextView)
    TextView oilNumberTextView;

    @InjectView(R.id.totalAmountLitreEditText)
    EditText totalAmountLitreEditText;

    /**
     * Path of the photo to submit. It is null until a photo is shown, and after compression it
     * names the _small copy instead of the camera file.
     */
    private String picPath;

    /**
     * The file the camera was asked to write. It becomes picPath only when the camera returns OK.
     */
    private String cameraPicPath;

    /**
     * Taken from the launching Intent in onCreate and replaced by the saved value when the
     * activity is recreated.
     */
    private String depotId;

    /**
     * onPositive launches the camera exactly as takePicture does, and onNegative opens
     * GalleryActivity without waiting for a result.
     */
    TakePhotoCallback takePhotoCallback = new TakePhotoCallback();

    /**
     * Shared by the photo area and the retake button, so both start a fresh capture.
     */
    private Action1 takePhotoOnClickListener = new Action1() {
        @Override
        public void call(Object o) {
            takePicture();
        }
    };

    /**
     * Reads the litre field as the density argument. The total is sent exactly as displayed, so it
     * is whatever afterTextChanged last wrote there.
     */
    private ThrottleClickListener submitListener = new ThrottleClickListener() {
        @Override
        public void onClick(Object v) {
            String ton = tonEditText.getText().toString();
            String density = litreEditText.getText().toString();
            // picPath may still be null here if no photo has been returned yet; the presenter's
            // check decides whether submit runs at all.
            if (getPresenter().check(ton, density, picPath)) {
                getPresenter().submit(ton, depotId, picPath, density, totalAmountLitreEditText.getText().toString());
            }
        }
    };

    private LinearLayout bottomPanel;
    private LinearLayout contentLayout;

    @Override
    protected int getContentViewLayout() {
        return R.layout.take_oil;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new RefuelPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The injected view fields are used directly after this call, so they must already be
        // bound when it returns.
        super.onCreate(savedInstanceState);
        setViewCliCkListener();
        // Both inputs feed the same watcher, and afterTextChanged reads both fields whichever of
        // them changed.
        litreEditText.addTextChangedListener(this);
        tonEditText.addTextChangedListener(this);
        // Android calls onRestoreInstanceState after onCreate, so on recreation this value is
        // overwritten by the saved one.
        depotId = getIntent().getStringExtra(INTENT_PARAMETER_DEPOT_ID);
        oilDepotNameTextView.setText(getIntent().getStringExtra(INTENT_PARAMETER_OIL_DEPOT_NAME));
        productNameTextView.setText(getIntent().getStringExtra(INTENT_PARAMETER_PRODUCT_NAME));
        oilTypeTextView.setText(getIntent().getStringExtra(INTENT_PARAMETER_OIL_TYPE));
        oilNumberTextView.setText(getIntent().getStringExtra(INTENT_PARAMETER_OIL_NUMBER));
    }

    private void setViewCliCkListener() {
        this.setThrottleClickListener(takePhotoLayout, takePhotoOnClickListener);
        this.setThrottleClickListener(retakePhotoBtn, takePhotoOnClickListener);
        this.setThrottleClickListener(submitBtn, submitListener);
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.setToolBarTitle(R.string.take_oil);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // picPath, cameraPicPath and depotId are kept across recreation. The system may destroy
        // this activity while the camera app is in front, and onActivityResult then relies on the
        // restored cameraPicPath.
        outState.putString("picture_path_from_camera", picPath);
        outState.putString("camera_picture_path", cameraPicPath);
        outState.putString(RefuelActivity.INTENT_PARAMETER_DEPOT_ID, depotId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs only when a saved state exists, and restores the three values written by
     * onSaveInstanceState under the same keys.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        picPath = savedInstanceState.getString("picture_path_from_camera");
        cameraPicPath = savedInstanceState.getString("camera_picture_path");
        depotId = savedInstanceState.getString(RefuelActivity.INTENT_PARAMETER_DEPOT_ID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The second array holds display labels in the same order as the permissions. The check
        // repeats on every resume, including the return from the camera.
        this.checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new String[]{"相机", "存储"});
    }

    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name comes from the current time, e.g. a name like yyyyMMdd_kkmmss.jpg (kk: hour
        // of day, 00 to 23) in the portrait directory.
        String imageFileName = DateFormat.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        File image = new File(JiaYouLeApplication.get().getPortraitDir(), imageFileName);
        // cameraPicPath is set before the camera starts because the photo goes to EXTRA_OUTPUT.
        // onActivityResult reads cameraPicPath, not the returned Intent.
        cameraPicPath = image.getAbsolutePath();
        Uri uri = Uri.fromFile(image);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The result comes back to onActivityResult under REQUEST_CODE_TAKE_PHOTO, and the image
        // file is found through cameraPicPath.
        startActivityForResult(intent, JiaYouLeConstants.REQUEST_CODE_TAKE_PHOTO);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Both fields are read whatever the Editable was. BigInteger accepts only whole numbers, so
     * text such as "1.5" throws NumberFormatException, while large values cannot overflow.
     * Example: ton "12" and litre "3" give "36". The total field has no watcher, so writing it
     * does not call back here.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String ton = tonEditText.getText().toString();
        String litre = litreEditText.getText().toString();
        if (TextUtils.isEmpty(ton) || TextUtils.isEmpty(litre)) {
            totalAmountLitreEditText.setText("");
            return;
        }
        totalAmountLitreEditText.setText(new BigInteger(ton).multiply(new BigInteger(litre)) + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture leaves the previous image shown and picPath naming it.
        if (resultCode != Activity.RESULT_OK)
            return;
        if (requestCode == JiaYouLeConstants.REQUEST_CODE_TAKE_PHOTO) {
            displayRefuelPicture("file:///" + cameraPicPath);
        }
    }

    /**
     * Frees the pixels of the bitmap currently shown before it is replaced or the screen is
     * destroyed. Other drawable types and bitmaps already recycled are skipped.
     */
    private void recycleBitmap() {
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recycleBitmap();
    }

    @Override
    public void displayRefuelPicture(String picUrl) {
        // picPath first names the original file; the compressed branch replaces it later.
        final String picturePath = picUrl.replace("file:///", "");
        picPath = picturePath;
        File imageFile = new File(picturePath);
        // Pictures above 512 KB are compressed in the background first
        if (imageFile.length() > 1 << 19) {
            int index = picturePath.lastIndexOf(".");
            // Inserts _small before the extension: "/d/a.jpg" becomes "/d/a_small.jpg". Paths from
            // takePicture end in .jpg, so lastIndexOf finds a dot.
            final String smallPicPath = picturePath.substring(0, index) + "_small" + picturePath.substring(index);
            showLoadingInProgress();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs off the UI thread; until it returns, picPath still names the
                    // uncompressed file. The limit passed is the same 524288 bytes.
                    picPath = Utils.compressPic(picturePath, smallPicPath, 1 << 19);
                    // Views may only be changed on the UI thread, so hiding the progress indicator
                    // and swapping the bitmap are posted back there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoadingInProgress();
                            // The old bitmap is recycled just before the new one is decoded from
                            // the updated picPath and shown.
                            recycleBitmap();
                            Bitmap bitmap = BitmapFactory.decodeFile(picPath);
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            }).start();
        } else {
            recycleBitmap();
            Bitmap bitmap = BitmapFactory.decodeFile(picPath);
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void submitSuccessful() {
        Toast.makeText(this, resources.getString(R.string.submit_successful), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public RefuelPresenter getPresenter() {
        return (RefuelPresenter) super.getPresenter();
    }

    /**
     * Button handlers for a MaterialDialog choosing between the camera (positive) and the gallery
     * (negative).
     */
    class TakePhotoCallback extends MaterialDialog.ButtonCallback {

        @Override
        public void onNegative(MaterialDialog dialog) {
            Intent intent = new Intent(RefuelActivity.this, GalleryActivity.class);
            startActivity(intent);
        }

        @Override
        public void onPositive(MaterialDialog dialog) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String imageFileName = DateFormat.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
            File image = new File(JiaYouLeApplication.get().getPortraitDir(), imageFileName);
            // As in takePicture, the target path is stored before the camera starts because
            // onActivityResult reads it from this field.
            cameraPicPath = image.getAbsolutePath();
            Uri uri = Uri.fromFile(image);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, JiaYouLeConstants.REQUEST_CODE_TAKE_PHOTO);
        }
    }

    private void showBottomPanel(List<String> listData, String title, final TextView textView, final int textViewId) {

    }

    /**
     * The public one-View-argument signature is the form Android needs for a handler named in a
     * layout's android:onClick. It passes a fixed list of three options, a prompt,
     * oilDepotNameTextView and id 1 to showBottomPanel.
     */
    public void selectBrand(View view) {
        List<String> listData = new ArrayList<>();
        listData.add("品牌1");
        listData.add("品牌2");
        listData.add("品牌3");
        showBottomPanel(listData, "请选择品牌", oilDepotNameTextView, 1);
    }

    /**
     * Same pattern with three fixed options, productNameTextView and id 2.
     */
    public void selectDepot(View view) {
        List<String> listData = new ArrayList<>();
        listData.add("油库1");
        listData.add("油库2");
        listData.add("油库3");
        showBottomPanel(listData, "请选择油库", productNameTextView, 2);
    }

    /**
     * Same pattern with three fixed grade values, oilTypeTextView and id 3.
     */
    public void selectQuality(View view) {
        List<String> listData = new ArrayList<>();
        listData.add("92");
        listData.add("93");
        listData.add("95");
        showBottomPanel(listData, "请选择油品", oilTypeTextView, 3);
    }
}
