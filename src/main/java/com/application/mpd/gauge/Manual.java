/*
 * Shows one manual page as a zoomable picture. onCreate reads the title and item extras that
 * ManualMenu.openManual puts in the intent, turns the item number into an asset picture name, and
 * gets a starting scale from computeFitScale before handing the picture to a
 * SubsamplingScaleImageView. computeFitScale decodes the picture once to fill imageWidth and
 * imageHeight, then compares them with the screen size.
 */
package com.application.mpd.gauge;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.mpd.zbcs.R;

import java.io.InputStream;

// 提供带有缩放功能的说明书详情界面
public class Manual extends AppCompatActivity
{
    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual);
        ActivityCollector.getInstance().addActivity(this);
        TextView title = findViewById(R.id.tv_manualtitle);
        // Drops the first two characters of the menu title, which ManualMenu.openManual hands on
        // with the item, so a page restored after the process was gone keeps both.
        title.setText(title.getText().toString() + " - " + getIntent().getStringExtra("title").substring(2));
        TextView tv_close = findViewById(R.id.tv_ret);
        tv_close.setOnClickListener(new ManualCloseClickListener(this));
        //确定加载已有图片资源的路径
        String path = "";
        // Item numbers 1 to 8 each pick one picture; any other value, including the default 0 used
        // when the extra is missing, leaves path empty, so the asset name becomes pic/.png.
        switch (getIntent().getIntExtra("item", 0))
        {
            case 1:
                path = "mi_1";
                break;
            case 2:
                path = "mi_2";
                break;
            case 3:
                path = "mi_3";
                break;
            case 4:
                path = "mi_4";
                break;
            case 5:
                path = "mi_5";
                break;
            case 6:
                path = "mi_6";
                break;
            case 7:
                path = "mi_7";
                break;
            case 8:
                path = "mi_8";
                break;
        }
        assetPath = "pic/" + path + ".png";
        float initialScale = computeFitScale(assetPath);
        SubsamplingScaleImageView pic = findViewById(R.id.iv_manualpicture);
        // The zoom ceiling sits five above the fitted scale, so a 0.5 fit allows zooming up to
        // 5.5.
        pic.setMaxScale(initialScale + 5.0f);
        // The view opens at the fitted scale, centred on source point (0, 0), with orientation 0.
        pic.setImage(ImageSource.asset(assetPath), new ImageViewState(initialScale, new PointF(0, 0), 0));
        // Only item 8 keeps zooming; every other page stays at the fitted scale.
        if (getIntent().getIntExtra("item", 0) != 8)
            pic.setZoomEnabled(false);
    }

    private float computeFitScale(String assetPath)
    {
        try (InputStream is = getAssets().open(assetPath))
        {
            // The whole picture is decoded only to read its size; if opening or decoding throws,
            // the catch leaves imageWidth and imageHeight at their previous values, 0 on first
            // use.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
        }
        catch (Exception e)
        {
            System.out.println("异常信息:" + e.toString());
        }
        WindowManager wm = this.getWindowManager();
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        float initialScale = 1.0f;
        // 除宽度未超出、高度恰好等于屏幕等情况外，均按屏幕宽度适配
        if (imageWidth > screenWidth && imageHeight <= screenHeight)
            initialScale = (float) screenWidth / imageWidth;

        if (imageWidth <= screenWidth && imageHeight > screenHeight)
            initialScale = (float) screenWidth / imageWidth;

        if (imageWidth < screenWidth && imageHeight < screenHeight)
            initialScale = (float) screenWidth / imageWidth;

        if (imageWidth > screenWidth && imageHeight > screenHeight)
            initialScale = (float) screenWidth / imageWidth;

        return initialScale;
    }

    private int imageWidth = 0;
    private int imageHeight = 0;
    private String assetPath = "";
}
