/*
 * Shows one of two bundled agreement texts. The intent supplies a title string and a flg selector.
 * onCreate reads the matching asset file through getString into one of two TextViews and hides the
 * other one. getString turns the whole stream into a String, reading it line by line as UTF-8.
 */
package com.valdavo.Videoproduction.ad.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdavo.Videoproduction.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class yinsiActivity extends AppCompatActivity {


    @BindView(R.id.tv_yinsi)
    TextView mTvYinsi;
    @BindView(R.id.tv_yonghu)
    TextView mTvYonghu;
    TextView mTvYinsiTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinsi);
        // Must come after setContentView, since the binding searches the window's decor view.
        ButterKnife.bind(this);
        // The title view is not part of the generated binding, so it is found by id here.
        mTvYinsiTitle = (TextView) findViewById(R.id.tv_yinsi_title);
        mTvYinsiTitle.setText(getIntent().getStringExtra("title"));
        // A missing extra gives 0. Any value other than 1 or 2 loads no text and leaves both views
        // as the layout sets them.
        int flg = getIntent().getIntExtra("flg",0);
        if(flg==1){
            mTvYinsi.setVisibility(View.VISIBLE);
            mTvYonghu.setVisibility(View.GONE);
            // try-with-resources closes the asset stream even when reading fails. A failure to
            // open the file is only logged, and the view stays empty.
            try (InputStream inputStream = getAssets().open("ysxy.txt")) {
                //   获取到的文本在这里
                String txt = getString(inputStream);
                mTvYinsi.setText(txt);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else if(flg==2){
            mTvYonghu.setVisibility(View.VISIBLE);
            mTvYinsi.setVisibility(View.GONE);
            try (InputStream inputStream = getAssets().open("yhxy.txt")) {
                //   获取到的文本在这里
                String txt = getString(inputStream);
                mTvYonghu.setText(txt);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Each line is followed by "\n", so "a\r\nb" becomes "a\nb\n" and the result ends with a
     * newline whenever a line was read. An empty stream gives "". An IOException in the middle of
     * reading is logged, and the text read so far is returned.
     */
    public static String getString(InputStream inputStream){
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

}
