package com.talrovex.chaindd;

import android.app.Application;

import com.talrovex.chaindd.util.NetWorkCheckUtil;
import com.talrovex.chaindd.util.SaveToDataUtils;
import com.talrovex.chaindd.util.SharedPMananger;
import com.talrovex.chaindd.util.Utils;
import com.talrovex.chaindd.widget.BtToast;

/**
 * The application: sets up the singletons that every screen reads before the first activity starts.
 */
public class ChainddApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPMananger.init(this);
        Utils.getInstance().init(this);
        BtToast.init(this);
        NetWorkCheckUtil.getInstance().init(this);
        SaveToDataUtils.getInstance().init(this);
    }
}
