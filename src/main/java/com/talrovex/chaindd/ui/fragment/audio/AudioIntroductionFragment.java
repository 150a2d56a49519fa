/*
 * Shows the introduction of one audio item: a bottom image and a summary fetched from AudioService
 * for the guid given to newInstance and the current user. onChildCreateView inflates and binds the
 * views and registers for bus events. onActivityCreated reads the guid and starts the first fetch,
 * and a login-success event fetches again. Each result fills the two views and is then posted as
 * an AudioIntro on the default EventBus for other subscribers. onDestroyView cancels the pending
 * request and releases the bindings.
 */
package com.talrovex.chaindd.ui.fragment.audio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.talrovex.chaindd.R;
import com.talrovex.chaindd.dto.audio.AudioIntro;
import com.talrovex.chaindd.event.UsuallyEvent;
import com.talrovex.chaindd.network.Api;
import com.talrovex.chaindd.network.service.AudioService;
import com.talrovex.chaindd.ui.fragment.BaseFragment;
import com.talrovex.chaindd.util.EventBusUtil;
import com.talrovex.chaindd.util.SharedPMananger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AudioIntroductionFragment extends BaseFragment {


    @BindView(R.id.iv_image)
    ImageView mIvImage;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    Unbinder unbinder;

    /**
     * Read from the arguments in onActivityCreated; stays null when the fragment was created
     * without arguments.
     */
    private String mGuid;

    /**
     * Each getData call replaces this, so onDestroyView cancels only the most recent request.
     */
    private Subscription mSubscription;

    public static AudioIntroductionFragment newInstance(String guid) {

        Bundle args = new Bundle();

        AudioIntroductionFragment fragment = new AudioIntroductionFragment();
        // This key must match the one read back in onActivityCreated.
        args.putString("guid", guid);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_introduction, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBusUtil.register(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments there is no guid, so no request is made.
        if (args == null) {
            return;
        }
        mGuid = args.getString("guid");
        getData();

    }

    /**
     * Delivered on the main thread, where getData checks the views and its result later updates
     * them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(UsuallyEvent event) {

        if (event == null) {
            return;
        }
        String msg = event.getMsg();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (msg.equals(UsuallyEvent.LOGIN_SUCCESS)) {
            getData();
        }
    }


    /**
     * Skips the request when detached or when the views are unbound. The user guid is read at call time, so a refetch after
     * login sends the new user.
     */
    private void getData() {
        if (getContext() == null || mIvImage == null) {
            return;
        }
        String userGuid = SharedPMananger.getInstance().getUserGuid();

        // The request runs on the io scheduler and the result is handled on the main thread; a
        // failure only prints its stack trace and leaves the views unchanged.
        mSubscription = Api.createApi(AudioService.class).getAudioIntro(mGuid, userGuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    AudioIntro audioIntro = result.getResultData();
                    String bottomImg = audioIntro.getBottomImg();
                    String content = audioIntro.getSummary();
                    String bottomImgWidth = audioIntro.getBottomImgWidth();
                    String bottomImgHeight = audioIntro.getBottomImgHeight();

                    if (!TextUtils.isEmpty(bottomImgWidth) && !TextUtils.isEmpty(bottomImgHeight)) {

                        // 按图片宽高比设置显示比例
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mIvImage.getLayoutParams();
                        // A width of 750 and a height of 420 give the ratio 750:420, so the view's
                        // height follows its constrained width at the image's own proportions.
                        layoutParams.dimensionRatio = bottomImgWidth + ":" + bottomImgHeight;
                        mIvImage.setLayoutParams(layoutParams);

                    }
                   Glide.with(this).load(bottomImg).into(mIvImage);
                    mTvContent.setText(content);

                    // Posted only after both views are filled; any subscriber for AudioIntro
                    // receives the same object.
                    EventBus.getDefault().post(audioIntro);

                }, Throwable::printStackTrace);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSubscription != null) {
            // Cancelling before unbind keeps a late result from reaching views that unbind is
            // about to null.
            mSubscription.unsubscribe();
        }
        unbinder.unbind();
    }

}
