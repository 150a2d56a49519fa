/*
 * Base for the app's fragments: it wraps each subclass view in a clickable LinearLayout,
 * unregisters from the default EventBus on destroy, and supplies default fade animations. Closing
 * goes through dismiss, which acts only inside a BaseActivity. dismiss first opens any pending
 * fragment, then removes this fragment from the activity's sub-fragment stack, or finishes the
 * activity when that stack is empty. The pending fragment is kept as a class name, an argument
 * bundle and a tag inside this fragment's own arguments, and getPendingFragment rebuilds it by
 * reflection.
 */
package com.talrovex.chaindd.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.talrovex.chaindd.R;
import com.talrovex.chaindd.activities.BaseActivity;
import com.talrovex.chaindd.util.GsonUtil;
import com.talrovex.chaindd.util.KeyboardUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Fragment基类
 **/
public abstract class BaseFragment extends Fragment {
    public static final String TAG = "BaseFragment";
    private static final String PENDING_FRAGMENT_CLASS_FLAG = "pending_fragment_class";
    private static final String PENDING_FRAGMENT_ARGUMENT_FLAG = "pending_fragment_argument";
    private static final String PENDING_FRAGMENT_TAG_FLAG = "pending_fragment_tag";
    private LinearLayout fragmentLayout;
    /**
     * Set through setFragmentTag; dismiss reads it from the rebuilt pending fragment and passes it
     * to startFragment.
     */
    private String tag;


    protected String mName;
    protected int mId;

    public BaseFragment(int id, String name) {
        this.mId = id;
        this.mName = name;
    }

    /**
     * mId keeps its default of 0 here, and the name falls back to the concrete class's simple
     * name.
     */
    public BaseFragment() {
        this.mName = this.getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Outer container returned to the framework; the subclass view becomes its only child and
        // fills it.
        fragmentLayout = new LinearLayout(getActivity());
        //子类布局
        View view = this.onChildCreateView(inflater, container, savedInstanceState);
        //防止点击穿透
        view.setClickable(true);
        fragmentLayout.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        return fragmentLayout;
    }

    /**
     * Must return a non-null view, since onCreateView calls setClickable on it right away.
     */
    abstract protected View onChildCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check means fragments that never registered skip the unregister call.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Outside a BaseActivity this does nothing. The pending fragment is started before this
     * fragment is removed or the activity is finished.
     */
    public void dismiss() {
        if (getActivity() instanceof BaseActivity) {
            //填补Fragment
            BaseFragment pendingFragment = getPendingFragment();
            if (pendingFragment != null) {
                ((BaseActivity) getActivity()).startFragment(pendingFragment, pendingFragment.tag);
            }

            //弹出栈中的subFragment
            if (((BaseActivity) getActivity()).getSubFragments().isEmpty() || ((BaseActivity) getActivity()).getSubFragments() == null) {
                getActivity().finish();
            } else {
                // peekDecorView returns null before the window's decor exists, so both the view
                // and its window token are checked before the keyboard is hidden.
                View view = getActivity().getWindow().peekDecorView();
                if (view != null && view.getWindowToken() != null) {
                    KeyboardUtil.hideKeyboard(view);
                }
                ((BaseActivity) getActivity()).removeFragment(this);
            }
        }
    }

    public BaseFragment getPendingFragment() {
        // Returns null when no pending class was recorded, or when the class can't be found,
        // accessed or instantiated. The recorded class needs a public no-argument constructor and
        // must extend BaseFragment for the cast.
        if(getArguments() != null && getArguments().containsKey(BaseFragment.PENDING_FRAGMENT_CLASS_FLAG)) {
            //目标Fragment的Class
            String pendingClass = getArguments().getString(BaseFragment.PENDING_FRAGMENT_CLASS_FLAG);
            BaseFragment fragment =  null;

            //通过反射了生成Fragment实例
            try {
                fragment = (BaseFragment) Class.forName(pendingClass).newInstance();
                //设置Fragment的arguments
                if(getArguments().getBundle(BaseFragment.PENDING_FRAGMENT_ARGUMENT_FLAG) != null) {
                    fragment.setArguments(getArguments().getBundle(BaseFragment.PENDING_FRAGMENT_ARGUMENT_FLAG));
                }
                //设置Fragment的Tag
                if(getArguments().getString(BaseFragment.PENDING_FRAGMENT_TAG_FLAG) != null) {
                    fragment.setFragmentTag(getArguments().getString(BaseFragment.PENDING_FRAGMENT_TAG_FLAG));
                }
                return fragment;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 填补用户关闭该Fragment后需要切换的Fragment
     */
    public void setPendingFragment(Fragment fragment, String fragmentTag) {
        // Stores the class name, argument bundle and tag rather than the instance, so the
        // replacement is a fresh object built from those values. An arguments bundle is created
        // first if this fragment has none.
        if(this.getArguments() == null) {
            this.setArguments(new Bundle());
        }
        this.getArguments().putString(BaseFragment.PENDING_FRAGMENT_CLASS_FLAG, fragment.getClass().getName());
        if(fragment.getArguments() != null) {
            this.getArguments().putBundle(BaseFragment.PENDING_FRAGMENT_ARGUMENT_FLAG, fragment.getArguments());
        }
        if(fragmentTag != null) {
            this.getArguments().putString(BaseFragment.PENDING_FRAGMENT_TAG_FLAG, fragmentTag);
        }
    }


    public  void setFragmentTag(String tag){
        this.tag = tag;
    }


    public int getEnterAnimation(){
        return R.anim.fragment_fade_in;
    }

    public int getExitAnimation(){
        return R.anim.fragment_fade_out;
    }

    public int getPopEnterAnimation(){
        return -1;
    }

    /**
     * Both pop getters return -1 instead of an anim resource id unless a subclass overrides them.
     */
    public int getPopExitAnimation(){
        return -1;
    }

    protected static <T> List<T> stringToArray(String json, Class<T[]> clazz) {
        // Pass-through to GsonUtil so subclasses can parse a JSON array string into a typed list.
        return GsonUtil.stringToArray(json, clazz);
    }

}
