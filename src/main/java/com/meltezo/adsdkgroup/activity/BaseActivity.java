package com.meltezo.adsdkgroup.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.meltezo.adsdkgroup.R;

/** The ad SDK's screens: the layout getLayoutId() names, or with 0 a plain container (R.id.container); then initView(). */
public abstract class BaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 means no layout of its own. The container gets R.id.container so initView() can find
        // it by that id.
        if (getLayoutId() == 0) {
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.container);
            setContentView(container);
        } else {
            setContentView(getLayoutId());
        }
        // Runs after the content view is set, so findViewById works inside initView().
        initView();
    }

    public abstract void initView();

    public abstract int getLayoutId();

    /** Runs once initView() has set up the screen; nothing by default. */
    public void afterInitView() {
    }
}
