/*
 * Shows the signed-in user's profile (avatar, nickname, signature, gender, birthday) and lets the
 * user edit it. The view is filled first from values cached in SharedPMananger, then refreshed by
 * a network fetch of private info, while AuthorPresenter reports a status bean whose result sets
 * upDateMessage; that flag gates editing of the avatar, nickname and signature. Changing the
 * avatar goes popup click, permission request, FileChooseUtil.chooseFile, onActivityResult,
 * setPicToView, presenter upload, and finally onSuccess with the new image URL. Gender and
 * birthday are sent straight to MineService and cached again only after the server answers.
 * EventBus is registered when the view is created and unregistered in onDestroyView, so name and
 * signature edits made in ChangeDataFragment appear here.
 */
package com.talrovex.chaindd.ui.fragment.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.activities.MainActivity;
import com.talrovex.chaindd.activities.OperatorView;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.BaseSubscriber;
import com.talrovex.chaindd.network.Result;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.network.service.LoginService;
import com.talrovex.chaindd.network.service.MineService;
import com.talrovex.chaindd.presenter.mine.AuthorPresenter;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.util.FileChooseUtil;
import com.talrovex.chaindd.util.KeyboardUtil;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.widget.BtGenderPopWindow;
import com.talrovex.chaindd.widget.BtSelectPicPopupWindow;
import com.talrovex.chaindd.widget.BtToast;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;

public class UserMessageFragment extends BaseFragment
        implements View.OnClickListener, OperatorView {
    /**
     * Width and height passed to FileChooseUtil.cropImage for both image request codes.
     */
    private static final int CROP_IMAGE_WIDTH = 120;
    private static final int CROP_IMAGE_HEIGHT = 120;
    /**
     * Whether avatar, nickname and signature may be edited. It stays false until the presenter
     * delivers a status bean to onSuccess, so taps on those rows do nothing before then.
     */
    private boolean upDateMessage;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.signature_arrow)
    ImageView signature_arrow;
    @BindView(R.id.avatar_arrow)
    ImageView avatar_arrow;
    @BindView(R.id.nickname_arrow)
    ImageView nickName_arrow;
    @BindView(R.id.avatar)
    RoundedImageView mAvatar;
    /**
     * Last image result Intent received with request code 149; onSuccess sets it back to null
     * after a recognised avatar URL arrives.
     */
    private Intent data;
    @BindView(R.id.nickname)
    TextView mNickName;
    @BindView(R.id.signature)
    TextView mSignature;
    @BindView(R.id.gender)
    TextView mGender;
    @BindView(R.id.birthday)
    TextView mBirthday;
    @BindView(R.id.id_right_text)
    TextView edit;
    private View mRootView;
    private AuthorPresenter mPresenter;
    /**
     * A cached avatar equal to this literal text is treated like an empty one and gets the default
     * avatar.
     */
    private String avatarNull = "null";

    /**
     * These four substrings are how onSuccess tells an uploaded avatar URL apart from other String
     * results; a URL containing none of them is ignored.
     */
    private String stringJpg = ".jpg";
    private String stringPng = ".png";
    private String stringJpeg = ".jpeg";
    private String stringAvatar = "avatar";
    private RxPermissions mRxPermissions;
    private FileChooseUtil mFileChooseUtil;

    /**
     * Created lazily on the first avatar tap and reused afterwards; closePopWindow dismisses it
     * before each photo action.
     */
    BtSelectPicPopupWindow mPopWindow;
    @BindView(R.id.to_pc_layout)
    RelativeLayout toPcLayout;

    @Override
    public void initView() {

    }

    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout params are not applied against the
        // container.
        mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_user_message, null);
        ButterKnife.bind(this, mRootView);
        // Paired with unregister in onDestroyView; without it changeDataSuccess would never run.
        EventBus.getDefault().register(this);

        mRxPermissions = new RxPermissions(getActivity());
        mPresenter = new AuthorPresenter();
        mPresenter.attachView(this, getActivity());
        // Asks for the status that decides upDateMessage; the answer comes back asynchronously
        // through onSuccess as a User.DedehaoStatusBean.
        mPresenter.getDdhStatus(SharedPMananger.getInstance().getUserGuid());

        title.setText(R.string.edit_data);
        mFileChooseUtil = new FileChooseUtil(this);
        String avatarUrl = SharedPMananger.getInstance().getMy_avatar();
        // Falls back to a local drawable chosen by Utils from the user guid when no usable avatar
        // URL is cached.
        if (!TextUtils.isEmpty(avatarUrl) && !avatarNull.equals(avatarUrl)) {
            GlideUtil.loadPicWithCorners(getContext(), avatarUrl, mAvatar);
        } else {
            mAvatar.setImageResource(Utils.getInstance().getAvatar(SharedPMananger.getInstance().getUserGuid()));
        }
        mNickName.setText(SharedPMananger.getInstance().getUserName());
        mSignature.setText(SharedPMananger.getInstance().getSignature());
        mGender.setText(SharedPMananger.getInstance().getUserSex());
        // The cached birthday is either this placeholder text or a count of seconds since the
        // epoch.
        if ("未完善".equals(SharedPMananger.getInstance().getUserBirthday())) {
            mBirthday.setText("未完善");
        } else {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                // Seconds are turned into milliseconds, e.g. 86400 becomes 86400000. A value that
                // does not parse as a long lands in the catch and shows the placeholder.
                calendar.setTimeInMillis(Long.parseLong(SharedPMananger.getInstance().getUserBirthday()) * 1000);
                Date selectedDate = calendar.getTime();
                mBirthday.setText(formatter.format(selectedDate));
            } catch (Exception e) {
                mBirthday.setText("未完善");
            }
        }
        initData();
        return mRootView;
    }

    /**
     * Requests a fixed list of private fields, stores the reply in SharedPMananger, then redraws
     * only the birthday from the newly cached value.
     */
    private void initData() {
        Map<String, String> params = new HashMap<>();
        // Field names are joined by semicolons in one string value, ending with a trailing
        // semicolon.
        params.put("fields", "number_of_bookmarks;contribution_index;wealth_index;ci_to_next_level;priviledge;login_mobile;push_setting;wallet;sex;birthday;");
        Api.createRX(LoginService.class).getPrivateInfo(
                SharedPMananger.getInstance().getUserUniqueKey(), params).subscribe(new BaseSubscriber<Result<User>>() {
            @Override
            public void onNext(Result<User> userResult) {
                SharedPMananger.getInstance().addPrivateMessage(userResult.getResultData());
                if ("未完善".equals(SharedPMananger.getInstance().getUserBirthday())) {
                    mBirthday.setText("未完善");
                } else {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar calendar = Calendar.getInstance();
                    // Unlike onChildCreateView, this parse has no try/catch around it.
                    calendar.setTimeInMillis(Long.parseLong(SharedPMananger.getInstance().getUserBirthday()) * 1000);
                    Date selectedDate = calendar.getTime();
                    mBirthday.setText(formatter.format(selectedDate));
                }
            }
        });
    }

    /**
     * Receives clicks from the photo popup, which is built with this fragment as its listener.
     * Both cases close the popup, make sure the needed permission is held and then call chooseFile
     * with a request code that comes back in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_photo_layout:
                closePopWindow();
                    // The camera path checks through RxPermissions, while the gallery path below
                    // checks storage permission through ContextCompat.
                    if (!mRxPermissions.isGranted(Manifest.permission.CAMERA)) {
                        // The explanation toast appears only when the system reports that a
                        // rationale should be shown, and it is shown just before the permission
                        // request.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                Manifest.permission.CAMERA)) {
                            BtToast.makeText("切换用户头像需要您对权限弹出窗点击允许");
                        }
                        new RxPermissions(getActivity())
                                .request(Manifest.permission.CAMERA)
                                .subscribe(new Subscriber<Boolean>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Toast.makeText(getActivity(),"您需要在系统应用管理中开启此权限才可以进行换头像操作", Toast.LENGTH_LONG).show();
                                    }

                                    @Override
                                    public void onNext(Boolean granted) {
                                        if (granted) {
                                            Toast.makeText(getActivity(),"权限申请成功", Toast.LENGTH_LONG).show();
                                            // 145 identifies the camera path; onActivityResult
                                            // passes it on to cropImage.
                                            mFileChooseUtil.chooseFile(145);
                                        } else {
                                            Toast.makeText(getActivity(),"您需要在系统应用管理中开启此权限才可以进行换头像操作", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                    } else {
                        mFileChooseUtil.chooseFile(145);
                    }
                break;
            case R.id.choose_from_gallery_layout:
                closePopWindow();
                if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        BtToast.makeText("切换用户头像需要您对权限弹出窗点击允许");
                    }
                    new RxPermissions(getActivity())
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Subscriber<Boolean>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Toast.makeText(getActivity(),"您需要在系统应用管理中开启此权限才可以进行换头像操作", Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onNext(Boolean granted) {
                                    if (granted) {
                                        Toast.makeText(getActivity(),"权限申请成功", Toast.LENGTH_LONG).show();
                                        // 146 identifies the gallery path and is handled the same
                                        // way as 145 in onActivityResult.
                                        mFileChooseUtil.chooseFile(146);
                                    } else {
                                        Toast.makeText(getActivity(),"您需要在系统应用管理中开启此权限才可以进行换头像操作", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                } else {
                    mFileChooseUtil.chooseFile(146);
                }
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 145 and 146 go to cropImage with the fixed crop size. 149 carries an image Intent that
        // is decoded and uploaded, but only when setPicToView returns a non-empty array. Other
        // codes are passed only to super.
        switch (requestCode) {
            case 145:
                mFileChooseUtil.cropImage(requestCode, resultCode, data, CROP_IMAGE_WIDTH, CROP_IMAGE_HEIGHT);
                break;
            case 146:
                mFileChooseUtil.cropImage(requestCode, resultCode, data, CROP_IMAGE_WIDTH, CROP_IMAGE_HEIGHT);
                break;
            case 149:
                if (data != null) {
                    this.data = data;
                    byte[] bytes = setPicToView(data);
                    // Both null, from a missing file or failed decode, and the empty array
                    // returned on other errors skip the upload.
                    if (bytes != null && bytes.length > 0) {
                        mPresenter.changePhoto(bytes);
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void closePopWindow() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }

    /**
     * 处理图片
     */
    private byte[] setPicToView(Intent picdata) {
        Bitmap photo;
        byte[] fileBytes = null;
        try {
            Bundle extras = picdata.getExtras();
            if (extras != null) {
                photo = extras.getParcelable("data");
            } else {
                Uri photoUri = picdata.getData();
                // try-with-resources closes the content stream even when decoding fails.
                try (InputStream in = getActivity().getContentResolver().openInputStream(photoUri)) {
                    photo = BitmapFactory.decodeStream(in);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "".getBytes();
        }

        try {
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                // A null photo throws here; the catch swallows it, so fileBytes stays null and the
                // method returns null.
                photo.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                fileBytes = byteArrayOutputStream.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (byteArrayOutputStream != null) {
                        byteArrayOutputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whether or not compression succeeded, freeing the bitmap's memory right
                // away.
                if (photo != null && !photo.isRecycled()) {
                    photo.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "".getBytes();
        }
        return fileBytes;
    }


    /**
     * Called by the presenter with two kinds of results: a String taken as the uploaded avatar
     * URL, and the status bean that sets the edit permission. Any other object type is ignored.
     */
    @Override
    public void onSuccess(Object object) {
        if (object instanceof String) {
            String imageUrl = (String) object;
            if (imageUrl.contains(stringJpg) || imageUrl.contains(stringPng) || imageUrl.contains(stringJpeg) || imageUrl.contains(stringAvatar)) {
                GlideUtil.loadPicWithCorners(getContext(), imageUrl, mAvatar);
                BtToast.makeText(getResources().getString(R.string.change_avatar_success));
                // This fragment's own changeDataSuccess ignores this message; the event is meant
                // for other subscribers.
                EventBus.getDefault().post(new UsuallyEvent(UsuallyEvent.CHANGE_AVATAR_SUCCESS));
                data = null;
            }
        } else if (object instanceof User.DedehaoStatusBean) {
            User.DedehaoStatusBean ddhStatus = (User.DedehaoStatusBean) object;
            upDateMessage = upDateMessage(ddhStatus);
            if (upDateMessage) {
                toPcLayout.setVisibility(View.GONE);
                avatar_arrow.setImageResource(R.drawable.mine_arrow_icon);
                nickName_arrow.setImageResource(R.drawable.mine_arrow_icon);
                signature_arrow.setImageResource(R.drawable.mine_arrow_icon);
            } else {
                toPcLayout.setVisibility(View.VISIBLE);
                // A white color resource replaces the arrow icons, so the rows no longer look
                // tappable while editing is blocked.
                avatar_arrow.setImageResource(R.color.white);
                nickName_arrow.setImageResource(R.color.white);
                signature_arrow.setImageResource(R.color.white);
            }
        }
    }

    /**
     * Returns true only when isIs_ddh() is false and the status is anything other than
     * "in_review", including "audit_failure" and null. When isIs_ddh() is true, the three listed
     * statuses and every other value all end at return false. For example, isDdh=false with
     * "in_review" gives false, and isDdh=false with "audit_success" gives true.
     */
    private boolean upDateMessage(User.DedehaoStatusBean ddhBean) {
        boolean isDdh = ddhBean.isIs_ddh();
        String ddh_status = ddhBean.getDdh_status();
        if (isDdh) {
            switch (ddh_status) {
                case "in_review":
                    return false;
                case "audit_success":
                    return false;
                case "audit_failure":
                    return false;
            }
        } else {
            if ("audit_failure".equals(ddh_status)) {
                return true;
            } else if (!"in_review".equals(ddh_status)) {
                return true;
            }

        }
        return false;
    }

    @OnClick(R.id.title_left_btn_layout)
    public void back() {
        backEvent();
    }

    private void backEvent() {
        // Assumes the host activity is a MainActivity; closing goes through its last fragment and
        // not through this fragment directly.
        MainActivity activity = (MainActivity) getActivity();
        activity.getLastFragment().dismiss();
    }

    @OnClick(R.id.avatar_layout)
    public void clickAvatarLayout() {
        // Ignores taps until the status allows editing; the same guard is used on the nickname and
        // signature rows.
        if (!upDateMessage)
            return;
        KeyboardUtil.hideKeyboard(mRootView);
        if (mPopWindow == null) {
            // The fragment is handed over as the click listener, which sends the photo options
            // back to onClick.
            mPopWindow = new BtSelectPicPopupWindow(getActivity(), this);
        }
        mPopWindow.showAtLocation((View) mRootView.findViewById(R.id.id_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @OnClick(R.id.nickname_layout)
    public void clickNickNameLayout() {
        if (!upDateMessage)
            return;
        // The boolean chooses which field ChangeDataFragment edits: true for the nickname and
        // false for the signature. The current text is passed as its starting value.
        ChangeDataFragment fragment =
                ChangeDataFragment.newInstance(true, mNickName.getText().toString());
        ((BaseActivity) getContext()).startFragment(fragment, ChangeDataFragment.class.getName());
    }

    @OnClick(R.id.signature_layout)
    public void clickSignatureLayout() {
        if (!upDateMessage)
            return;
        ChangeDataFragment fragment =
                ChangeDataFragment.newInstance(false, mSignature.getText().toString());
        ((BaseActivity) getContext()).startFragment(fragment, ChangeDataFragment.class.getName());
    }

    /**
     * Gender can be edited no matter what upDateMessage says.
     */
    @OnClick(R.id.gender_layout)
    public void clickGenderLayout() {
        BtGenderPopWindow genderPopWindow = new BtGenderPopWindow(getContext(),
                new BtGenderPopWindow.SelectedListener() {

                    @Override
                    public void setOnSelectedListener(final String text) {
                        // The label is updated before the request is sent. If the server call
                        // fails, only a log line is written and the label is not reverted.
                        mGender.setText(text);

                        String userId = SharedPMananger.getInstance().getUserUniqueKey();
                        // The text "男" is sent as 1 and any other choice as 0.
                        int gender = "男".equals(text) ? 1 : 0;

                        Api.createRX(MineService.class)
                                .putSex(userId, String.valueOf(gender)).subscribe(new BaseSubscriber<Result<Object>>() {
                            @Override
                            public void onNext(Result<Object> result) {
                                // The cached sex is updated only after the server replies; the
                                // toast appears only when the cache write reports true.
                                if (SharedPMananger.getInstance().setLastUserSex(text))
                                    BtToast.makeText("修改性别成功");
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                Log.e("TAG", e.toString());
                            }
                        });
                    }
                });
        genderPopWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.birthday_layout)
    public void clickBirthdayLayout() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        // The picker range runs from this fixed start date to the current moment, because endDate
        // is left at now, and it opens on today.
        startDate.set(1950, Calendar.JANUARY, 1);

        TimePickerView pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(final Date date, View v) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                mBirthday.setText(formatter.format(date));

                Api.createRX(MineService.class)
                        .putBirthday(SharedPMananger.getInstance().getUserUniqueKey(),
                                String.valueOf(date.getTime() / 1000)).subscribe(new BaseSubscriber<Result<Object>>() {
                    @Override
                    public void onNext(Result<Object> result) {
                        if (SharedPMananger.getInstance().setBirthday(String.valueOf(date.getTime() / 1000)))
                            BtToast.makeText("修改生日成功");
                    }
                });
            }
        })
                .setContentTextSize(17)
                .setTitleSize(16)
                .setSubCalSize(14)
                .setCancelColor(ContextCompat.getColor(getContext(), R.color.c_108ee9))
                .setSubmitColor(ContextCompat.getColor(getContext(), R.color.c_108ee9))
                .setTitleColor(ContextCompat.getColor(getContext(), R.color.black))
                .setTitleText(getContext().getResources().getString(R.string.choose_birthday))
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .setOutSideCancelable(true)
                .setLineSpacingMultiplier(2.0f)
                .build();
        pvTime.show();
    }

    /**
     * Reads the updated values from SharedPMananger rather than from the event, so the sender must
     * write the cache before it posts.
     */
    @Subscribe
    public void changeDataSuccess(UsuallyEvent event) {
        if (event.getMsg().equals(UsuallyEvent.CHANGE_USERNAME_SUCCESS)) {
            mNickName.setText(SharedPMananger.getInstance().getUserName());
        } else if (event.getMsg().equals(UsuallyEvent.CHANGE_SIG_SUCCESS)) {
            mSignature.setText(SharedPMananger.getInstance().getSignature());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
