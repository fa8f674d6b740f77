/*
 * Lets the user photograph the QR code on a parking lock and returns the decoded text to the
 * caller. The scan button starts the camera app for a result. onActivityResult takes the returned
 * thumbnail, and decode turns it into luminance data for ZXing's QRCodeReader. A found text goes
 * back as the extra "carportinfo" with result code 0; a failure keeps the screen open and shows a
 * toast.
 */
package com.norrador.www.norrador.ui.activity.mine.carport.bind;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norrador.www.norrador.R;
import com.norrador.www.norrador.ui.activity.base.BaseActivity;
import com.norrador.www.norrador.utils.MyUtils;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫：用相机拍下车位锁上的二维码，识别出车位锁编号后返回 0 + carportinfo（编号）给 LockBindActivity
 */
public class ScanQRActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code matched in onActivityResult, so the camera's answer is told apart from any
     * other result.
     */
    private static final int REQUEST_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.bt_scan).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_scan:
                // The camera app returns a small bitmap in the extra "data", enough for a QR code.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or a missing intent does nothing, so the user can simply tap scan
        // again.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null) {
            String lock_no = decode((Bitmap) data.getExtras().get("data"));
            if (lock_no != null) {
                Intent intent = new Intent();
                intent.putExtra("carportinfo", lock_no);
                // Result code 0 is the value of RESULT_CANCELED, so the caller has to read the
                // "carportinfo" extra rather than test for RESULT_OK.
                setResult(0, intent);
                finish();
            } else {
                MyUtils.showToast(this, "未识别到二维码，请重新拍照！");
            }
        }
    }

    /**
     * 识别图片中的二维码，没有二维码时返回 null
     */
    private String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds one ARGB int per pixel, row by row, with a stride equal to the width; a 160x120
        // thumbnail gives 19200 entries.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // HybridBinarizer turns gray levels into black and white using local thresholds, which
        // copes with uneven light better than one global threshold.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        // The camera's bitmap is small, so the reader is asked to look harder.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new QRCodeReader().decode(binaryBitmap, hints).getText();
        } catch (ReaderException e) {
            Log.e("扫码", "未识别到二维码：" + e);
            return null;
        }
    }
}
