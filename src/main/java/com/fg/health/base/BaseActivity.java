/*
 * Base activity that inflates the layout named by getContentId, applies ImmersionBar's default
 * status-bar setup, then calls finishOnCreate, so subclasses can look up views and override bar
 * settings there.
 */
package com.fg.health.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏透明
        setContentView(getContentId());
        ImmersionBar.with(this).init();
        finishOnCreate(savedInstanceState);
    }

    protected abstract void finishOnCreate(Bundle savedInstanceState);

    public abstract int getContentId();
}
