/*
 * Loads one news category from a JSON HTTP API and lists its items in a RecyclerView, with each
 * subclass naming the category through getType. initWidget binds an adapter to mNewsList.
 * processLogic then runs fetch on a new thread and posts the parsed items back to the main looper,
 * where the list is refilled and the adapter notified. fetch catches every exception and still
 * returns its News object, so the posted step always receives one.
 */
package com.valdavo.Videoproduction.ui.fragment.newsfragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valdavo.Videoproduction.R;
import com.valdavo.Videoproduction.ui.adapter.NewsAdapter;
import com.valdavo.Videoproduction.ui.entity.News;
import com.valdavo.Videoproduction.ui.fragment.BaseFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * One news tab: fetches its category from the news API off the UI thread and lists the items. A
 * failed fetch leaves the list empty.
 */
public abstract class NewsFragment extends BaseFragment {
    /** The news API. The news.api setting points the app at another server with the same API. */
    private static final String NEWS_API = "http://v.juhe.cn/toutiao/index";
    /**
     * Sent as the key query parameter on every request that fetch builds.
     */
    private static final String NEWS_KEY = "YOUR_NEWS_API_KEY";

    /**
     * Handed to NewsAdapter in initWidget; afterwards it is only cleared and refilled in place on
     * the main thread, never reassigned.
     */
    private final List<News.ResultBean.Data> mNewsList = new ArrayList<>();
    private NewsAdapter mNewsAdapter;

    /** The API's name of this tab's category. */
    protected abstract String getType();

    @Override
    protected int getContentId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The fragment_news layout's root view must be a RecyclerView, or this cast throws
        // ClassCastException.
        RecyclerView recyclerView = (RecyclerView) getView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mNewsAdapter = new NewsAdapter(getActivity(), mNewsList);
        recyclerView.setAdapter(mNewsAdapter);
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Android forbids network calls on the main thread, so fetch runs on a plain thread and
        // the list update is posted back through this main-looper Handler.
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            News news = fetch();
            handler.post(() -> {
                mNewsList.clear();
                mNewsList.addAll(news.getResult().getData());
                mNewsAdapter.notifyDataSetChanged();
            });
        }).start();
    }

    private News fetch() {
        News news = new News();
        news.setResult(new News.ResultBean());
        try {
            // When set, the news.api system property replaces the base address; for TiyuFragment
            // the query becomes ?type=tiyu&key= followed by NEWS_KEY.
            URL url = new URL(System.getProperty("news.api", NEWS_API) + "?type=" + getType() + "&key=" + NEWS_KEY);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            // optJSONObject gives null when result is missing or is not an object, which leads to
            // an empty data array; a result without data makes getJSONArray throw into the catch.
            JSONObject result = new JSONObject(body.toString("UTF-8")).optJSONObject("result");
            JSONArray data = result == null ? new JSONArray() : result.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                News.ResultBean.Data entry = new News.ResultBean.Data();
                entry.setTitle(item.optString("title"));
                entry.setAuthor_name(item.optString("author_name"));
                entry.setUrl(item.optString("url"));
                entry.setThumbnail_pic_s(item.optString("thumbnail_pic_s"));
                news.getResult().getData().add(entry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return news;
    }
}
