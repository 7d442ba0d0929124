/*
 * Shows a TaskWallFragment in R.id.container, passing it the intent's posId (default 0) and
 * isShowBack set to true as arguments, then hands control to the base class through afterInitView.
 */
package com.meltezo.adsdkgroup.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.meltezo.adsdkgroup.R;
import com.meltezo.adsdkgroup.fragment.TaskWallFragment;

public class TaskWallActivity extends BaseActivity {
    @Override
    public void initView() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = new TaskWallFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("posId",getIntent().getIntExtra("posId",0));
        bundle.putBoolean("isShowBack",true);
        fragment.setArguments(bundle);
        fm.beginTransaction()
                .add(R.id.container, fragment)
                .commit();
        afterInitView();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
