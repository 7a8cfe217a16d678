/*
 * Shows one row per news item with its title, author name and thumbnail, and opens WebActivity
 * with the item's URL when the row is tapped. Each bind also fills or empties the row's ad
 * container through ADHelper, for which the Context passed in must be an Activity, since it is
 * cast to one.
 */
package com.valdavo.Videoproduction.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.by.zhangying.adhelper.ADHelper;
import com.valdavo.Videoproduction.R;
import com.valdavo.Videoproduction.ad.util.Logger;
import com.valdavo.Videoproduction.ui.activity.WebActivity;
import com.valdavo.Videoproduction.ui.entity.News;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    private List<News.ResultBean.Data> mNewsList;
    private Context context;
    private Activity activity;
    public NewsAdapter(Context context, List<News.ResultBean.Data> mNewsList) {
        this.context = context;
        this.mNewsList = mNewsList;
        // Logs the list size; a null list throws NullPointerException here.
        Logger.outPut("debug",mNewsList.size()+"zzzzzz");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        setGlide(holder,position);
        holder.mNews_title.setText(mNewsList.get(position).getTitle());
        holder.mNews_author_name.setText(mNewsList.get(position).getAuthor_name());
        holder.mLl_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, WebActivity.class);
                // The URL is read at click time with the position captured at bind.
                intent.putExtra("url",mNewsList.get(position).getUrl());
                context.startActivity(intent);
            }
        });
    }

    public void setGlide(ViewHolder viewHolder, int pos){
        // Gives the thumbnail a fixed 350 by 350 size with margins of 1, 1, 2 and 1, all in
        // pixels, replacing the layout's own params.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(350,350);
        params.setMargins(1,1,2,1);
        viewHolder.mNews_iv1.setLayoutParams(params);
        // With both caches off, every bind loads the thumbnail from its URL again.
        Glide.with(context)
                .load(mNewsList.get(pos).getThumbnail_pic_s())
                .diskCacheStrategy(DiskCacheStrategy.NONE) //禁用磁盘缓存
                .skipMemoryCache(true)//跳过内存缓存
                .into(viewHolder.mNews_iv1);
        // Both ad branches do the same, and 0 is even, so ads go to every even position: with five
        // rows, rows 0, 2 and 4 get one and rows 1 and 3 are emptied.
        if(pos==0){
            ADHelper.getInstance().showInfoAD((Activity) context, viewHolder.mADLayout, 0);
        }else if(pos%2==0){
            ADHelper.getInstance().showInfoAD((Activity) context, viewHolder.mADLayout, 0);
        }else{
            // A recycled row that showed an ad drops it.
            viewHolder.mADLayout.removeAllViews();
        }
    }

    @Override
    public int getItemCount() {
        return mNewsList.size();
    }


    /**
     * Only the title, author name, first image, tap area and ad container are looked up here.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mNews_title;
private LinearLayout mLl_news;
        private TextView mNews_author_name;
        private ImageView mNews_iv1;
        private ImageView mNews_iv2;
        private ImageView mNews_iv3;
        private FrameLayout mADLayout;

        public ViewHolder(View view) {
            super(view);
            mNews_title = view.findViewById(R.id.tv_news_title);
            mNews_author_name = view.findViewById(R.id.tv_author_name);
            mNews_iv1 = view.findViewById(R.id.iv_news_1);
            mLl_news = view.findViewById(R.id.ll_news);
            mADLayout = view.findViewById(R.id.frame_ad);

        }
    }

}
