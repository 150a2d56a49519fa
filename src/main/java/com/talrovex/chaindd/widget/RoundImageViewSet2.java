/*
 * Horizontal row of round avatar views built from a list of users. The constructor reads border
 * color and thickness from XML once. setUsers then rebuilds the row, giving each new avatar those
 * border settings, and an avatar's click reports its user's guid through the callback set with
 * setJumpToUser.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.util.ScreenSizeUtil;
import com.talrovex.chaindd.util.Utils;

import java.util.List;

//用于显示圆形头像组合列表，点击事件返回user_guid
public class RoundImageViewSet2 extends LinearLayout {
    /**
     * Read at click time, so the callback can be set before or after setUsers.
     */
    private jumpToUser mJumpToUser;
    private int mBorderThickness = 0;
    private int mBorderOutsideColor = 0;

    public RoundImageViewSet2(Context context) {
        this(context, null);
    }

    public RoundImageViewSet2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageViewSet2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundImageViewSet2);

        // Border defaults are white and 0 px when the attributes are not set.
        this.mBorderOutsideColor = array.getColor(R.styleable.RoundImageViewSet2_border_outside_color, context.getResources().getColor(R.color.white));
        this.mBorderThickness = array.getDimensionPixelSize(R.styleable.RoundImageViewSet2_border_thickness, 0);
        array.recycle();
    }


    public interface jumpToUser {
        void jumpToUser(String user_guid);
    }

    public void setJumpToUser(jumpToUser mJumpToUser) {
        this.mJumpToUser = mJumpToUser;
    }

    public void setUsers(List<User> users, Context context) {
        // A null or empty list returns early and leaves the current avatars in place; otherwise
        // the row is cleared and rebuilt.
        if(users!=null&&users.size()>0){
            removeAllViews();
            for(int i=0;i<users.size();i++){
                // One view is added per entry, including null entries, so positions match the
                // list. For example, three users take 25 + 35 + 35 = 95 dp of width.
                RoundImageView roundImageView=new RoundImageView(context);
                roundImageView.setBoderOutsideColor(mBorderOutsideColor);
                roundImageView.setBoderThickness(mBorderThickness);
                addView(roundImageView);
                LayoutParams layoutParams=new LayoutParams(ScreenSizeUtil.Dp2Px(context,25),ScreenSizeUtil.Dp2Px(context,25));
                int leftMargin= ScreenSizeUtil.Dp2Px(context,10);
                if(i==0){
                    layoutParams.leftMargin=0;
                }else{
                    layoutParams.leftMargin=leftMargin;
                }

                roundImageView.setLayoutParams(layoutParams);
                User user=users.get(i);
                // A null user keeps its slot but gets no image and no click listener.
                if(user==null){
                    continue;
                }
                // A non-empty avatar URL is loaded through Glide; otherwise a bundled avatar is
                // chosen from the user's guid.
                if(user !=null&&!TextUtils.isEmpty(user.getAvatar())){
                    GlideUtil.loadPicWithCorners(context,user.getAvatar(),roundImageView);
                }else{
                    roundImageView.setImageResource(Utils.getInstance().getAvatar(user.getUser_guid()));

                }
                roundImageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mJumpToUser!=null){
                            mJumpToUser.jumpToUser(user.getUser_guid());
                        }
                    }
                });


            }

        }


    }

}
