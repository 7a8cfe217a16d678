/*
 * Registers this fragment as the click listener on four rows of fragment_three, and onClick starts
 * the activity picked by the tapped view's id. The user agreement and privacy rows open the same
 * yinsiActivity and are told apart by the "title" extra and "flg" 2 or 1.
 */
package com.valdavo.Videoproduction.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valdavo.Videoproduction.R;
import com.valdavo.Videoproduction.ad.activity.IssueHelpActivity;
import com.valdavo.Videoproduction.ad.activity.yinsiActivity;
import com.valdavo.Videoproduction.ui.activity.ShootVideoActivity;

/**
 * The "more" page: feedback, the user agreement, the privacy statement and the short videos.
 */
public class ThreeFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public int getContentId() {
        return R.layout.fragment_three;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Not null here, because BaseFragment calls initWidget from onViewCreated.
        View view = getView();
        view.findViewById(R.id.ll_feedback).setOnClickListener(this);
        view.findViewById(R.id.ll_user_agreement).setOnClickListener(this);
        view.findViewById(R.id.ll_privacy).setOnClickListener(this);
        view.findViewById(R.id.ll_short_video).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A switch on R.id values needs those ids to be constants, which they are in an
        // application module. An id with no case does nothing.
        switch (v.getId()) {
            case R.id.ll_feedback:
                startActivity(new Intent(getContext(), IssueHelpActivity.class));
                break;
            case R.id.ll_user_agreement:
                startActivity(new Intent(getContext(), yinsiActivity.class).putExtra("title", "用户协议").putExtra("flg", 2));
                break;
            case R.id.ll_privacy:
                startActivity(new Intent(getContext(), yinsiActivity.class).putExtra("title", "隐私声明").putExtra("flg", 1));
                break;
            case R.id.ll_short_video:
                startActivity(new Intent(getContext(), ShootVideoActivity.class));
                break;
        }
    }
}
