/*
 * Robolectric tests of the news tabs against a local NewsServer that serves stubs/news/news.tsv.
 * Before each test the server starts on a free port and the news.api system property points at its
 * toutiao path; after each test the server stops and the property is cleared. host puts a fragment
 * into a bare AppCompatActivity, list finds a tab fragment and lays out its RecyclerView, and
 * title reads the headline of a row. The tests use these to check what each category lists, which
 * page a row opens and that failures leave lists empty.
 */
package com.valdavo.Videoproduction;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valdavo.Videoproduction.ui.activity.WebActivity;
import com.valdavo.Videoproduction.ui.fragment.TwoFragment;
import com.valdavo.Videoproduction.ui.fragment.newsfragment.CaijingFragment;
import com.valdavo.Videoproduction.ui.fragment.newsfragment.NewsFragment;
import com.valdavo.Videoproduction.ui.fragment.newsfragment.ToutiaoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.time.Duration;

import news.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends AppTestBase {
    private HttpServer server;

    @Before
    public void startNewsServer() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back from getAddress for
        // the property.
        server = NewsServer.start(0, Paths.get("stubs/news/news.tsv"));
        System.setProperty("news.api", "http://localhost:" + server.getAddress().getPort() + "/toutiao/index");
    }

    @After
    public void stopNewsServer() {
        server.stop(0);
        System.clearProperty("news.api");
    }

    static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment before it returns, so the fragment's view exists when
        // host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    static RecyclerView list(AppCompatActivity activity, Class<? extends Fragment> tab) throws Exception {
        // The tabs are children of the first hosted fragment, so they are searched in its child
        // fragment manager.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                RecyclerView list = (RecyclerView) fragment.getView();
                list.measure(0, 0);
                // Rows exist only after layout, which callers need before they use getChildAt.
                list.layout(0, 0, 1080, 1920);
                return list;
            }
        }
        // Reached when no tab of that class exists, which fails the test.
        throw new AssertionError("no tab " + tab);
    }

    static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_news_title)).getText().toString();
    }

    @Test
    public void tabsListTheirCategoryAndARowOpensItsPage() throws Exception {
        AppCompatActivity activity = host(new TwoFragment());
        TabLayout tabs = activity.findViewById(R.id.tab_tl_indicator);
        assertEquals(7, tabs.getTabCount());
        assertEquals("财经", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.text1)).getText().toString());
        // The pager makes its pages at its first layout; each then fetches its category.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
        awaitJobs();
        idle();

        RecyclerView top = list(activity, ToutiaoFragment.class);
        assertEquals(2, top.getAdapter().getItemCount());
        assertEquals("本市新建十座城市公园", title(top, 0));
        assertEquals("城市日报", ((TextView) top.getChildAt(0).findViewById(R.id.tv_author_name)).getText().toString());
        RecyclerView caijing = list(activity, CaijingFragment.class);
        assertEquals("一季度消费数据回暖", title(caijing, 0));

        // Row 1 of the caijing list is clicked, and the started intent is then given to a fresh
        // WebActivity, whose WebView must load the page of that row.
        caijing.getChildAt(1).findViewById(R.id.ll_news).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals("http://localhost/news/caijing/2.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    public static class UnknownNewsFragment extends NewsFragment {
        @Override
        protected String getType() {
            return "unknown";
        }
    }

    @Test
    public void anUnknownCategoryOrAStoppedServerLeavesTheListEmpty() throws Exception {
        AppCompatActivity unknown = host(new UnknownNewsFragment());
        // The server is stopped after the unknown-category fragment is hosted and before the
        // Toutiao one; in both cases the adapter must end with zero items.
        server.stop(0);
        AppCompatActivity stopped = host(new ToutiaoFragment());
        awaitJobs();
        idle();
        for (AppCompatActivity activity : new AppCompatActivity[]{unknown, stopped}) {
            // The cast holds because the view of a NewsFragment is its RecyclerView.
            RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().getFragments().get(0).getView();
            assertEquals(0, list.getAdapter().getItemCount());
        }
    }
}
