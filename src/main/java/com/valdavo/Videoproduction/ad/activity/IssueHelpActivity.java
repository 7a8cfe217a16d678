/*
 * Feedback screen. getContentId supplies the layout, and initWidget sets up the toolbar. initClick
 * attaches a live character counter to the suggestion box. The generated
 * IssueHelpActivity_ViewBinding fills the @BindView fields and sends both clicks into
 * onViewClicked, which tells them apart by view id. Submitting checks only that the suggestion is
 * non-empty, then shows a toast and clears both inputs; nothing is sent or stored.
 */
package com.valdavo.Videoproduction.ad.activity;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdavo.Videoproduction.R;
import com.valdavo.Videoproduction.base.BaseActivity;

/**
 * @ Describe： 意见反馈界面
 */
public class IssueHelpActivity extends BaseActivity {

    @BindView(R.id.toolBar_onBack)
    ImageView mOnBack;
    /**
     * Not part of the generated binding; it is looked up by id in initWidget, as tv_sure is.
     */
    private Toolbar mToolLayout;
    @BindView(R.id.toolBar_title)
    TextView mTitle;
    @BindView(R.id.et_input_suggestion)
    EditText mEtInputSuggestion;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.et_input_contact)
    EditText mEtInputContact;
    private TextView tv_sure;

    @Override
    protected int getContentId() {
        return R.layout.activity_issue_help;
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        mOnBack.setImageResource(R.drawable.icon_back);
        tv_sure = (TextView) findViewById(R.id.toolbar_sure);
        // INVISIBLE rather than GONE, so the view still takes its space in the toolbar row.
        tv_sure.setVisibility(View.INVISIBLE);
        mTitle.setText("问题反馈");
        mTitle.setTextColor(Color.WHITE);
        mToolLayout = (Toolbar) findViewById(R.id.toolBar);
        mToolLayout.setBackgroundResource(R.color.colorBlue1);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mEtInputSuggestion.addTextChangedListener(new TextWatcher() {
            //输入之前
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //输入当中
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the characters of the whole text, not of the change, so 12 characters
                // show "12/150". If the text jumps past 150, for example a paste taking it from 10
                // to 200 characters, the counter keeps "10/150" and only a toast appears. The text
                // itself is not trimmed.
                int num = s.toString().length();
                if(num<=150){//最多写入150个字
                    mTvCount.setText(num + "/" + 150);
                }else{
                    Toast.makeText(IssueHelpActivity.this, "150字以内", Toast.LENGTH_SHORT).show();
                }
            }

            //输入后
            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
    }

    @OnClick({R.id.btn_commit,R.id.toolBar_onBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                if (TextUtils.isEmpty(mEtInputSuggestion.getText().toString())) {
                    Toast.makeText(this, "请输入您的意见或建议", Toast.LENGTH_SHORT).show();
                } else {
                    //仅提示成功并清空输入
                    Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
                    // Clearing the Editable fires onTextChanged with length 0, which resets the
                    // counter to "0/150".
                    mEtInputSuggestion.getText().clear();
                    mEtInputContact.getText().clear();
                }
                break;
            // This is the last case, so the missing break cannot fall into anything.
            case R.id.toolBar_onBack:
                finish();
        }
    }
}
