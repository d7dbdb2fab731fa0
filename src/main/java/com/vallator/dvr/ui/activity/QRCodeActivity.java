/*
 * Displays two QR codes built from the "imei" and "iccid" intent extras, each drawn with the
 * launcher icon as its logo. It also loads a third image over HTTP from the camera's IP address.
 * initData depends on initViews having already bound the views and read both extras. onDestroy
 * recycles the three bitmaps this class creates.
 */
package com.vallator.dvr.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lcodecore.tkrefreshlayout.i.a;
import com.vallator.dvr.BaseActivity;
import com.vallator.dvr.R;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import dvr.oneed.com.ait_wifi_lib.config.CameraClient;

public class QRCodeActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_miei_code)
    ImageView ivMieiCode;
    @Bind(R.id.iv_iccid_code)
    ImageView ivIccidCode;
    @Bind(R.id.iv_qr)
    ImageView iv_qr;
    @Bind(R.id.tv_iccid)
    TextView tv_iccid;
    @Bind(R.id.tv_imei)
    TextView tv_imei;

    /**
     * Each is null when the intent lacks the matching extra.
     */
    private String iccid,imei;
    private Bitmap iccidQrBitmap, imeiQrBitmap, logoBitmap;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_qrcode);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.xhf_qrcode);
        imei = getIntent().getStringExtra("imei");
        iccid = getIntent().getStringExtra("iccid");
    }

    @Override
    protected void initListeners() {

    }


    /**
     * Null-safe. After recycle the bitmap's pixels are released and it must not be drawn again.
     * System.gc only requests a collection.
     */
    private void recycleBitmap(Bitmap bitmap){
        if(null != bitmap){
            bitmap.recycle();
            System.gc();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recycleBitmap(imeiQrBitmap);
        recycleBitmap(iccidQrBitmap);
        recycleBitmap(logoBitmap);
    }

    @Override
    protected void initData() {
        logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        // Width and height come from the same call with 200, so each generated QR image is square.
        imeiQrBitmap = CodeUtils.createImage(imei, a.b(this, 200.0F), a.b(this, 200.0F), logoBitmap);
        ivMieiCode.setImageBitmap(imeiQrBitmap);

        // Both QR images share the one logoBitmap, which is why onDestroy recycles it only once.
        iccidQrBitmap = CodeUtils.createImage(iccid, a.b(this, 200.0F), a.b(this, 200.0F), logoBitmap);
        ivIccidCode.setImageBitmap(iccidQrBitmap);
        CameraClient client = new CameraClient(this);
        String ip = client.getIp();
        // The host comes from CameraClient's getIp. Glide fetches the URL asynchronously and sets
        // the result on iv_qr when it arrives.
        String url = "http://"+ip+"/QR_small_routine.bmp";
        Glide.with(this).asBitmap().load(url).into(iv_qr);
    }

    /**
     * The back arrow behaves like the system back key.
     */
    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        onBackPressed();
    }
}
