/*
 * Supplies a ViewPager with one full-size ImageView per Advertisement, loading its picture with
 * Glide and opening VallatorWebViewActivity with the ad's URL when tapped. The list given to the
 * constructor is read directly at each page creation and each click, so it must still hold the
 * same entries at those positions. Each page view is also the key object returned from
 * instantiateItem, which isViewFromObject and destroyItem rely on.
 */
package com.vallator.dvr.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vallator.dvr.R;
import com.vallator.dvr.constant.Constants;
import com.vallator.dvr.model.Advertisement;
import com.vallator.dvr.ui.activity.VallatorWebViewActivity;

import java.util.List;

public class AdvertisementPagerAdapter extends PagerAdapter {

    private List<Advertisement> ads;
    private Context context;
    public AdvertisementPagerAdapter(Context context,List<Advertisement> ads){
        this.ads = ads;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than failing.
        return (ads!=null)?ads.size():0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the page view itself as its key.
        return view == object;
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(lp);
        // FIT_XY stretches the picture to fill both dimensions, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // An ad with a null or empty picture falls back to the bundled ads_backup image. Both
        // paths show the same solid-color placeholder while loading and keep every variant in
        // Glide's disk cache.
        if(!TextUtils.isEmpty(ads.get(position).getPic())){
            Glide.with(context).load(ads.get(position).getPic()).placeholder(new ColorDrawable(0xFF555555)).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }else {
            Glide.with(context).load(R.mipmap.ads_backup).placeholder(new ColorDrawable(0xFF555555)).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an ad with no URL does nothing.
                if(!TextUtils.isEmpty(ads.get(position).getUrl())) {
                    Intent intent = new Intent(context, VallatorWebViewActivity.class);
                    intent.putExtra(Constants.CacheKeys.WEB_URL, ads.get(position).getUrl());
                    context.startActivity(intent);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        // Removes the view that instantiateItem added, which is the object passed back here.
        container.removeView((View) obj);
    }

}
