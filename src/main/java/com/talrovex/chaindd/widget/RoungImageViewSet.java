/*
 * Group of five round avatar views taken from the avatar_set layout. init inflates that layout and
 * binds the five fields with ButterKnife before adding it as a child, so setUsers can fill them
 * afterwards. Each avatar shows the user's picture URL through Glide or, without one, a bundled
 * avatar chosen from the user's guid.
 */
package com.talrovex.chaindd.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.bean.User;
import com.talrovex.chaindd.network.glide.GlideUtil;
import com.talrovex.chaindd.util.Utils;

import java.util.List;

//用于显示五个圆形头像的组合
public class RoungImageViewSet extends RelativeLayout {
    @BindView(R.id.avatar1)
    RoundImageView avatar1;
    @BindView(R.id.avatar2)
    RoundImageView avatar2;
    @BindView(R.id.avatar3)
    RoundImageView avatar3;
    @BindView(R.id.avatar4)
    RoundImageView avatar4;
    @BindView(R.id.avatar5)
    RoundImageView avatar5;

    public void setUsers(List<User> users,Context context) {
        // A null list or fewer than five users changes nothing, so earlier avatars stay, and
        // entries past the fifth are ignored. Users map to avatar1 through avatar5 by position.
        if (users == null || users.size() < 5) {
            return;
        }  else {
            User user1 = users.get(0);
            // A null user leaves its avatar as it was, since neither branch runs; the four blocks
            // below work the same way.
            if (user1 != null && !TextUtils.isEmpty(user1.getAvatar())) {
                GlideUtil.loadPic(context, user1.getAvatar(), avatar1);
            } else if (user1 != null) {
                avatar1.setImageResource(Utils.getInstance().getAvatar(user1.getUser_guid()));

            }

            User user2 = users.get(1);
            if (user2 != null && !TextUtils.isEmpty(user2.getAvatar())) {
                GlideUtil.loadPic(context, user2.getAvatar(), avatar2);
            } else if (user2 != null) {
                avatar2.setImageResource(Utils.getInstance().getAvatar(user2.getUser_guid()));

            }

            User user3 = users.get(2);
            if (user3 != null && !TextUtils.isEmpty(user3.getAvatar())) {
                GlideUtil.loadPic(context, user3.getAvatar(), avatar3);
            } else if (user3 != null) {
                avatar3.setImageResource(Utils.getInstance().getAvatar(user3.getUser_guid()));

            }


            User user4 = users.get(3);
            if (user4 != null && !TextUtils.isEmpty(user4.getAvatar())) {
                GlideUtil.loadPic(context, user4.getAvatar(), avatar4);
            } else if (user4 != null) {
                avatar4.setImageResource(Utils.getInstance().getAvatar(user4.getUser_guid()));

            }


            User user5 = users.get(4);
            if (user5 != null && !TextUtils.isEmpty(user5.getAvatar())) {
                GlideUtil.loadPic(context, user5.getAvatar(), avatar5);
            } else if (user5 != null) {
                avatar5.setImageResource(Utils.getInstance().getAvatar(user5.getUser_guid()));

            }


        }



    }

    public RoungImageViewSet(Context context) {
        super(context);
        init(context);
    }

    public RoungImageViewSet(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoungImageViewSet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {

        // Inflating with a null parent means the layout root's layout_ attributes are not applied,
        // and addView then gives it this RelativeLayout's default layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.avatar_set, null);
        // Binding must follow the inflate and precede any setUsers call, since the avatar fields
        // stay null until it runs.
        ButterKnife.bind(this,view);
        addView(view);
    }

}
