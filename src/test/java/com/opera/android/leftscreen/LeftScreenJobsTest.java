package com.opera.android.leftscreen;

import static com.opera.android.AppLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.opera.android.AppLauncher;
import com.opera.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/**
 * The left screen's weather card with a picked city, and its sections and hot spots: each test
 * starts the app and swipes the start page to the left screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LeftScreenJobsTest {

    /** The left screen's store is a singleton kept beside the app: each test starts and ends with it empty. */
    @Before
    public void start() {
        unnamed.LocalStorage.getInstance().clear();
    }

    @After
    public void finish() throws Exception {
        AppLauncher.close();
        unnamed.LocalStorage.getInstance().clear();
    }

    /** Launches the app and swipes the start page over to the left screen. */
    private static LeftScreenView openLeftScreen(Activity a) throws Exception {
        unnamed.StartPageViewPager pager = (unnamed.StartPageViewPager) a.findViewById(R.id.startpage);
        assertNotNull(pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (pager.getAdapter().getPageTitle(i).equals(a.getString(R.string.start_page_news))) {
                pager.setCurrentItem(i, false);
            }
        }
        ShadowLooper.idleMainLooper();
        LeftScreenView view = (LeftScreenView) a.findViewById(R.id.leftscreen_weather_view).getParent();
        assertTrue(view.isShown());
        return view;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void weatherOfAPickedCity() throws Exception {
        LeftScreenView screen = openLeftScreen(AppLauncher.launch());
        Activity a = (Activity) screen.getContext();
        // once the network is up, the card shows the weather of the city the server picks
        a.sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> text(screen, R.id.leftscreen_weather_city_text).equals("Beijing"));
        assertEquals(a.getString(R.string.left_screen_weather_temperature, "18"),
                text(screen, R.id.leftscreen_weather_temperature_text));

        // a tap on the city opens the select city page
        screen.findViewById(R.id.leftscreen_weather_city_text).performClick();
        ShadowLooper.idleMainLooper();
        WebView page = (WebView) a.findViewById(R.id.select_city_fragment_on_create_view_view);
        assertNotNull("the select city page is shown", page);
        // the page's script calls its bridge with the city the user taps
        Object bridge = ((ShadowWebView) Shadow.extract(page)).getJavascriptInterface("SelectCityJavaObj");
        java.lang.reflect.Method done = bridge.getClass().getMethod("selectCityDone", String.class);
        done.setAccessible(true);
        done.invoke(bridge, "Shanghai");
        waitFor(() -> text(screen, R.id.leftscreen_weather_temperature_text).contains("22"));
        assertEquals("Shanghai", text(screen, R.id.leftscreen_weather_city_text));
        assertEquals(a.getString(R.string.left_screen_weather_temperature, "22"),
                text(screen, R.id.leftscreen_weather_temperature_text));
        assertEquals(null, a.findViewById(R.id.select_city_fragment_on_create_view_view));
    }

    /** The texts of the cells that {@code grid} shows. */
    private static java.util.List<String> cells(View screen, int id) {
        android.widget.AdapterView<?> grid = (android.widget.AdapterView<?>) screen.findViewById(id);
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            out.add(((TextView) (cell instanceof TextView ? cell : ((android.view.ViewGroup) cell).getChildAt(0))).getText().toString());
        }
        return out;
    }

    @Test
    public void sectionsFilledAndAHotSpotOpened() throws Exception {
        LeftScreenView screen = openLeftScreen(AppLauncher.launch());
        Activity a = (Activity) screen.getContext();
        // hot spots and local news come from their servers; top sites and sections from the
        // preinstalled or pushed content
        waitFor(() -> cells(screen, R.id.leftscreen_hot_spots_content_view).size() == 4
                && cells(screen, R.id.leftscreen_localnews_content_view).size() == 4);
        assertEquals("City marathon route", cells(screen, R.id.leftscreen_hot_spots_content_view).get(0));
        assertTrue(cells(screen, R.id.leftscreen_localnews_content_view).get(0).startsWith("Beijing:"));
        assertTrue(cells(screen, R.id.leftscreen_topsites_view).contains("News"));
        android.view.ViewGroup sections = (android.view.ViewGroup) screen.findViewById(R.id.leftscreen_section_container);
        assertTrue(sections.getChildCount() > 0);
        assertFalse(LeftScreenSectionView.getTitleText((LeftScreenSectionView) sections.getChildAt(0)).isEmpty());
        assertEquals("Tools", ((WebView) screen.findViewById(R.id.leftscreen_tools_content_view)).getTitle());

        // a tap on a hot spot opens its original address, not the link that counts the tap
        android.widget.GridView hotSpots = (android.widget.GridView) screen.findViewById(R.id.leftscreen_hot_spots_content_view);
        hotSpots.performItemClick(hotSpots.getAdapter().getView(0, null, hotSpots), 0, 0);
        waitFor(() -> "Example News".equals(tabs(a).getActiveTab().getCurrentTitle()));
        assertEquals("Example News", tabs(a).getActiveTab().getCurrentTitle());

        // back on the left screen, most visited shows the page
        a.onBackPressed();
        View mostVisited = screen.findViewById(R.id.leftscreen_mostvisitedhistory_view);
        waitFor(mostVisited::isShown);
        assertTrue(mostVisited.isShown());
        assertEquals(java.util.List.of("Example News"), cells(screen, R.id.leftscreen_mostvisited_content_view));
    }

    /** Live threads that wait for delayed tasks. */
    private static long schedulerThreads() {
        return Thread.getAllStackTraces().entrySet().stream().filter(e -> e.getKey().isAlive()
                && java.util.Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().contains("ScheduledThreadPoolExecutor"))).count();
    }

    /** Left screens made again and again, as the start page does when it is swiped away and back, start no thread each. */
    @Test
    public void leftScreensMadeAgainStartNoThreadEach() throws Exception {
        LeftScreenView screen = openLeftScreen(AppLauncher.launch());
        Activity a = (Activity) screen.getContext();
        android.view.ViewGroup pager = (android.view.ViewGroup) a.findViewById(R.id.startpage);
        Thread.sleep(200);
        long before = schedulerThreads();
        for (int i = 0; i < 3; i++) {
            new LeftScreenPage().createView(a.getLayoutInflater(), pager);
        }
        Thread.sleep(200);
        assertEquals(before, schedulerThreads());
    }

    /** Whether the view with {@code id} is whole on the screen, its page settled. */
    private static boolean onScreen(Activity a, int id) {
        View v = a.findViewById(id);
        android.graphics.Rect r = new android.graphics.Rect();
        return v != null && v.getGlobalVisibleRect(r) && r.left == 0 && r.height() == v.getHeight() && r.height() > 0;
    }

    /** Launches as a user who has seen the guide, which would otherwise cover the screen. */
    private static Activity launchPastTheGuide() throws Exception {
        com.opera.android.settings.SettingsManager.getInstance().setInt("guide_version_code", 7);
        return AppLauncher.launch();
    }

    /** The Tools button shows the left screen, whose weather card keeps clear of the action bar. */
    @Test
    public void cityPickedByATapBelowTheActionBar() throws Exception {
        Activity a = launchPastTheGuide();
        AppLauncher.tap(a, a.findViewById(R.id.bottom_bar_tools));
        waitFor(() -> onScreen(a, R.id.leftscreen_weather_city_text));
        AppLauncher.tap(a, a.findViewById(R.id.leftscreen_weather_city_text));
        assertNotNull("the select city page is shown", a.findViewById(R.id.select_city_fragment_on_create_view_view));
    }

    /** Over a page, after two visits have filled most visited, the left screen scrolls down to its tools. */
    @Test
    public void toolsReachedByScrollingOverAPage() throws Exception {
        Activity a = launchPastTheGuide();
        for (String page : new String[] {"news.html", "shop.html"}) {
            AppLauncher.typeUrl(a, "http://example.com/" + page);
            waitFor(() -> ("http://example.com/" + page).equals(tabs(a).getActiveTab().getCurrentUrl()));
        }
        AppLauncher.tap(a, a.findViewById(R.id.bottom_bar_tools));
        waitFor(() -> onScreen(a, R.id.leftscreen_mostvisitedhistory_view));
        assertFalse(onScreen(a, R.id.leftscreen_tools_content_view));
        View screen = (View) a.findViewById(R.id.leftscreen_weather_view).getParent().getParent();
        for (int i = 0; i < 5 && !onScreen(a, R.id.leftscreen_tools_content_view); i++) {
            AppLauncher.touch(a, screen, 100, 900, -600);
        }
        assertTrue("the tools show", onScreen(a, R.id.leftscreen_tools_content_view));

        // a tap on a tool (the web stand-in's tap on its link) opens it in the tab
        WebView tools = (WebView) a.findViewById(R.id.leftscreen_tools_content_view);
        assertTrue(((standin.shadow.ShadowFetchingWebView) Shadow.extract(tools)).clickLink("Calculator"));
        waitFor(() -> String.valueOf(tabs(a).getActiveTab().getCurrentUrl()).startsWith("http://tools.example/calculator"));
        assertTrue(tabs(a).getActiveTab().getCurrentUrl().startsWith("http://tools.example/calculator"));
    }

    private static com.opera.android.browser.BrowserFragment tabs(Activity a) {
        return com.opera.android.OperaMainActivity.getTabManager((com.opera.android.OperaMainActivity) a);
    }
}
