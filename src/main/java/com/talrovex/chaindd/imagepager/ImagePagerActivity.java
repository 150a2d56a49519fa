/*
 * Full-screen image viewer: the launching intent supplies an array of image URLs and a start
 * index, a ViewPager shows one page per URL, and two text views show the current page number and
 * the total. A page loads over the network through GlideUtil when NetWorkCheckUtil reports a
 * connection. Otherwise it loads from a cached file named after the URL's last path segment, and
 * goes back to the network if that file is missing. The download button loads the bitmap at
 * currentPosition with Glide and saves it through SDCardUtil, asking for write-storage permission
 * first if it is not granted.
 */
package com.talrovex.chaindd.imagepager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.talrovex.chaindd.GlideApp;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.util.NetWorkCheckUtil;
import com.talrovex.chaindd.util.SDCardUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import rx.Subscriber;

public class ImagePagerActivity extends Activity implements View.OnClickListener{

  /**
   * IMAGES and IMAGE_POSITION are read from the intent extras; STATE_POSITION is read from the
   * saved state.
   */
  private static final String STATE_POSITION = "STATE_POSITION";
  private static final String IMAGES = "images";
  private static final String IMAGE_POSITION = "image_index";

  HackyViewPager pager;
  ImagePagerAdapter adapter;
  private String[] imageUrls;
  /**
   * Index of the page that the download button saves and the counter shows; onPageScrolled writes
   * it.
   */
  private int currentPosition;
  private TextView count,num;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.ac_image_pager);

    Bundle bundle = getIntent().getExtras();
    imageUrls = bundle.getStringArray(IMAGES);
    // The start page defaults to 0 when the extra is absent.
    int pagerPosition = bundle.getInt(IMAGE_POSITION, 0);
    currentPosition =pagerPosition;
    // After the activity is recreated, the saved page is used for the pager, but currentPosition
    // keeps the intent value until the next scroll callback.
    if (savedInstanceState != null) {
      pagerPosition = savedInstanceState.getInt(STATE_POSITION);
    }

    pager = findViewById(R.id.pager);//HackyViewPager
    adapter = new ImagePagerAdapter(imageUrls,this);
    pager.setAdapter(adapter);
    pager.setCurrentItem(pagerPosition);

    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {
        // Pages are zero-based and the counter is one-based, so page i = 2 shows 3.
        num.setText(String.valueOf(i+1));
        currentPosition =i;
      }

      @Override
      public void onPageSelected(int i) {

      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });

    findViewById(R.id.img_back).setOnClickListener(this);
    findViewById(R.id.btnDown).setOnClickListener(this);

    count = findViewById(R.id.tv_count);
    num = findViewById(R.id.tv_num);
    count.setText(String.valueOf(imageUrls.length));
    num.setText(String.valueOf(currentPosition +1));
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Stores the pager's current item, which onCreate then uses in place of the intent index.
    outState.putInt(STATE_POSITION, pager.getCurrentItem());
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()){
      case R.id.img_back:
        finish();
        break;
      case R.id.btnDown:
        // down
        if(imageUrls.length>0){
          GlideApp.with(ImagePagerActivity.this).asBitmap()
                  .load(imageUrls[currentPosition]).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
              // Without the permission, it is requested first and the image is saved only if the
              // user grants it; with it, the image is saved at once.
              if (ContextCompat.checkSelfPermission(ImagePagerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                new RxPermissions(ImagePagerActivity.this).request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Subscriber<Boolean>() {
                  @Override
                  public void onCompleted() {

                  }

                  @Override
                  public void onError(Throwable e) {
                    // A request error shows the same long toast as a denial.
                    Toast.makeText(ImagePagerActivity.this, "请在系统应用管理中开启相应权限,否则可能无法正常使用本应用",Toast.LENGTH_LONG).show();
                  }

                  @Override
                  public void onNext(Boolean aBoolean) {
                    if (aBoolean) {
                      Toast.makeText(ImagePagerActivity.this, "权限申请成功",Toast.LENGTH_LONG).show();
                      String realname = SDCardUtil.getInstance(ImagePagerActivity.this).parseUrl(imageUrls[currentPosition]);
                      SDCardUtil.getInstance(ImagePagerActivity.this).SaveToSdCard(realname, resource);
                    } else {
                      Toast.makeText(ImagePagerActivity.this, "请在系统应用管理中开启相应权限,否则可能无法正常使用本应用",Toast.LENGTH_LONG).show();
                    }
                  }
                });
              } else {
                String realname = SDCardUtil.getInstance(ImagePagerActivity.this).parseUrl(imageUrls[currentPosition]);
                SDCardUtil.getInstance(ImagePagerActivity.this).SaveToSdCards(realname,resource);
              }
            }
          });
        }

        break;
    }
  }

  /**
   * Builds one inflated page per URL and keeps no pager state, since saveState returns null and
   * restoreState does nothing.
   */
  private class ImagePagerAdapter extends PagerAdapter {

    private final String[] images;
    private final LayoutInflater inflater;
    private final Context mContext;

    ImagePagerAdapter(String[] images ,Context mContext) {
      this.images = images;
      this.mContext = mContext;
      inflater = getLayoutInflater();
    }

    public String[] getImages() {
      return images;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // Removes the page view that instantiateItem returned as its key object.
      container.removeView((View) object);
    }

    @Override
    public int getCount() {
      return images.length;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
      // attachToRoot is false, so each branch below adds the page itself at index 0, exactly once.
      View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
      final ProgressBar spinner = imageLayout.findViewById(R.id.loading);
      PhotoView imageView = imageLayout.findViewById( R.id.image);
      if(NetWorkCheckUtil.getInstance().checkNet()){
        GlideUtil.loadPic(ImagePagerActivity.this, images[position], imageView);
        view.addView(imageLayout, 0);
      }else{
        try {
          String imgName = images[position];
          // The cache file name is the text after the last '/': for 'a/b/c.jpg' it is 'c.jpg', and
          // a URL with no '/' yields the whole string.
          String[] name = imgName.split("/");
          String realName = name[name.length - 1];
          String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/btmedia/fileCache/images/" + realName;
          //创建输入流
          FileInputStream is = new FileInputStream(path);
          //把流解析成bitmap文件
          Bitmap bitmap;
          // The finally block closes the stream even if decoding throws; a file that cannot be
          // decoded gives a null bitmap.
          try {
            bitmap = BitmapFactory.decodeStream(is);
          } finally {
            try {
              is.close();
            } catch (IOException ignored) {
            }
          }
          //设置给相框
          imageView.setImageBitmap(bitmap);
          view.addView(imageLayout, 0);
        } catch (FileNotFoundException e) {
          e.printStackTrace();
          GlideUtil.loadPic(ImagePagerActivity.this, images[position], imageView);
          view.addView(imageLayout, 0);
        }
      }
      return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // instantiateItem returns the page view itself as the key, so comparing the view with the
      // object identifies the page.
      return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
      return null;
    }

    @Override public void startUpdate(View container) {
    }

    @Override public void finishUpdate(View container) {
    }
  }
}
