package com.valdavo.Videoproduction.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Sets the content from getContentId, binds the views, then runs initData, initWidget and
 * initClick in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getContentId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentId());
        ButterKnife.bind(this);
        initData(savedInstanceState);
        initWidget();
        initClick();
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initWidget() {
    }

    protected void initClick() {
    }
}
