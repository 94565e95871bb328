/*
 * Robolectric tests of MainActivity4 driven by a local settings page. Each test serves a page
 * through SettingsServer, starts the activity with setup() and waits in Launcher.awaitPage until
 * the settings thread has made the WebView load a URL. The tests then check the bars, tabs,
 * dialogs, WebView clients, back key handling and wake lock. The fallback tests rewrite one
 * settings line in a temporary copy of the example page.
 */
package kaixin.diantai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import guangdiangtong.zuowen13.R;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivity4Test {
	private static final String EXAMPLE_LINE = "1,48,1,56,每日动画:全部分类,3,热血,www.example.com/rexue,"
			+ "搞笑,www.example.com/gaoxiao,冒险,www.example.com/maoxian";
	/**
	 * URL the activity is expected to load when the settings line is too short or the settings
	 * page can't be fetched.
	 */
	private static final String DEFAULT_PAGE = "http://m.4399dmw.com/category/rexue";

	/**
	 * Gives each test fresh files that JUnit deletes afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private HttpServer server;
	private ActivityController<MainActivity4> controller;
	private MainActivity4 activity;
	private WebView web;

	/**
	 * No delay on stop. server is still null in tests that never call start.
	 */
	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	/* The example settings page with its settings line replaced. */
	private Path page(String line) throws Exception {
		// Empty new file in the temporary folder, which the example text is then copied into.
		Path page = folder.newFile().toPath();
		String example = new String(Files.readAllBytes(SettingsServer.EXAMPLE), StandardCharsets.UTF_8);
		// Written as UTF-8 to match the charset the server announces in Content-Type.
		Files.write(page, example.replace(EXAMPLE_LINE, line).getBytes(StandardCharsets.UTF_8));
		return page;
	}

	/* Serves the page, starts the app as the launcher does and lets the settings thread finish. */
	private String start(Path page) throws Exception {
		// Frees the server from an earlier call, because a test may start the app more than once.
		stopServer();
		// The server listens on a free local port and sets http.proxyHost and http.proxyPort, so
		// the activity's fixed settings address is answered with this page.
		server = SettingsServer.start(page);
		// setup() drives the activity through create, start and resume until visible.
		controller = Robolectric.buildActivity(MainActivity4.class).setup();
		activity = controller.get();
		web = activity.findViewById(R.id.video_webview);
		// Idles the main looper every 100 ms for at most 15 s, then returns the WebView's last
		// loaded URL, or null if none arrived.
		return Launcher.awaitPage(activity);
	}

	private <T extends View> T view(int id) {
		return activity.findViewById(id);
	}

	/**
	 * The expected height goes through the activity's own Dp2Px, so pixels are compared with the
	 * same conversion the activity uses.
	 */
	private void assertShown(int visibility, String text, int heightDp, int id) {
		TextView view = view(id);
		assertEquals(visibility, view.getVisibility());
		assertEquals(text, view.getText().toString());
		assertEquals(activity.Dp2Px(activity, heightDp), view.getLayoutParams().height);
	}

	@Test
	public void startShowsFullScreenPageAndBanner() throws Exception {
		start(SettingsServer.EXAMPLE);
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals(View.VISIBLE, web.getVisibility());
		// The banner slot must hold exactly the one view added by Constants.showBannerAD.
		assertEquals(1, ((RelativeLayout) view(R.id.showBannerButton)).getChildCount());
	}

	@Test
	public void offlinePromptOpensWirelessSettingsOrJustCloses() {
		// One pass per dialog button, each with a freshly built activity.
		for (int button : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
			ActivityController<MainActivity4> offline = Robolectric.buildActivity(MainActivity4.class);
			// The network is cleared before setup, so the activity's first connectivity check sees
			// no connection.
			shadowOf((ConnectivityManager) offline.get().getSystemService(Context.CONNECTIVITY_SERVICE))
					.setActiveNetworkInfo(null);
			offline.setup();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("网络设置提示", shadowOf(dialog).getTitle().toString());
			dialog.getButton(button).performClick();
			// Runs work the click posted to the main looper before anything is checked.
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(offline.get()).getNextStartedActivity();
			// The positive button must start the wireless settings screen, and the negative one
			// must start nothing. Both must finish the activity.
			assertEquals(button == AlertDialog.BUTTON_POSITIVE ? Settings.ACTION_WIRELESS_SETTINGS : null,
					next == null ? null : next.getAction());
			assertTrue(offline.get().isFinishing());
		}
	}

	@Test
	public void remoteSettingsLoadStartPageAndShapeTheBars() throws Exception {
		assertEquals("http://www.example.com/rexue", start(SettingsServer.EXAMPLE));
		// A successful settings load stores "1" under status in the yemian preferences. The
		// fallback test expects no value there.
		assertEquals("1", activity.getSharedPreferences("yemian", Context.MODE_PRIVATE).getString("status", null));
		assertShown(View.VISIBLE, "每日动画", 48, R.id.videolandport);
		assertShown(View.VISIBLE, "全部分类", 56, R.id.bottom_button);
		assertEquals(View.VISIBLE, view(R.id.speak).getVisibility());
		assertEquals(View.GONE, view(R.id.top_bar).getVisibility());
	}

	@Test
	public void tabTapSelectsItAndLoadsItsLink() throws Exception {
		start(SettingsServer.EXAMPLE);
		LinearLayout tabs = view(R.id.titleLayout);
		// One TitleView per name/link pair, in the order the pairs appear.
		assertEquals(3, tabs.getChildCount());
		TitleView first = (TitleView) tabs.getChildAt(0);
		TitleView second = (TitleView) tabs.getChildAt(1);
		assertEquals("热血", first.getText().toString());
		// Colors are read from the views, so the test checks only that selection swaps them.
		int selected = first.getCurrentTextColor();
		int unselected = second.getCurrentTextColor();
		assertNotEquals(selected, unselected);

		// Clicking another tab must move the selected colors to it, return the first tab to the
		// unselected colors and load the clicked tab's link.
		second.performClick();
		assertEquals(selected, second.getCurrentTextColor());
		assertEquals(unselected, first.getCurrentTextColor());
		assertEquals("http://www.example.com/gaoxiao", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void bottomButtonOpensCategoryDialogAndPickLoadsLink() throws Exception {
		start(SettingsServer.EXAMPLE);
		view(R.id.bottom_button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		ListView list = dialog.findViewById(R.id.formcustomspinner_list);
		// One list row per name/link pair.
		assertEquals(3, list.getAdapter().getCount());
		View item = list.getAdapter().getView(2, null, list);
		assertEquals("冒险", ((TextView) item.findViewById(R.id.tv_name)).getText().toString());

		// Picking row 2 must load its link and dismiss the dialog.
		list.performItemClick(item, 2, 2);
		assertEquals("http://www.example.com/maoxian", shadowOf(web).getLastLoadedUrl());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backKeyLeavesVideoThenGoesBackThenCloses() throws Exception {
		start(SettingsServer.EXAMPLE);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Puts the activity into full-screen video, which the first back press must leave rather
		// than navigate.
		shadowOf(web).getWebChromeClient().onShowCustomView(new View(activity), () -> { });
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(0, ((FrameLayout) view(R.id.video_view)).getChildCount());

		// With WebView history, back must call goBack exactly once and keep the activity open.
		shadowOf(web).setCanGoBack(true);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(activity.isFinishing());

		// Without history, back must load about:blank and finish the activity.
		shadowOf(web).setCanGoBack(false);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void fullScreenVideoTurnsLandscapeAndBack() throws Exception {
		start(SettingsServer.EXAMPLE);
		WebChromeClient client = shadowOf(web).getWebChromeClient();
		FrameLayout videoView = view(R.id.video_view);
		View video = new View(activity);
		boolean[] hidden = {false};
		assertTrue(client.getDefaultVideoPoster() != null && client.getVideoLoadingProgressView() != null);

		// A one-element array is used because the lambda can only change the contents of an
		// effectively final variable. The flag shows later whether hiding invoked the callback.
		client.onShowCustomView(video, () -> hidden[0] = true);
		// Showing a video must turn the screen to landscape, put the video in video_view and hide
		// the WebView. Hiding it must undo all three and return to portrait.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertEquals(video, videoView.getChildAt(0));
		assertEquals(View.VISIBLE, videoView.getVisibility());
		assertEquals(View.GONE, web.getVisibility());

		client.onHideCustomView();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertTrue(hidden[0]);
		assertEquals(View.GONE, videoView.getVisibility());
		assertEquals(View.VISIBLE, web.getVisibility());
	}

	@Test
	public void loadErrorShowsErrorPage() throws Exception {
		start(SettingsServer.EXAMPLE);
		// A failed host lookup must swap the page for the bundled error asset.
		shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", "http://www.example.com/rexue");
		assertEquals("file:///android_asset/error.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void pageTitleBecomesActivityTitle() throws Exception {
		start(SettingsServer.EXAMPLE);
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "热血动画");
		assertEquals("热血动画", activity.getTitle().toString());
	}

	@Test
	public void screenKeptOnOnlyWhileShown() throws Exception {
		start(SettingsServer.EXAMPLE);
		// The most recent wake lock is the one the activity took while starting. It must be
		// released on pause and held again on resume.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		controller.pause();
		assertFalse(lock.isHeld());
		controller.resume();
		assertTrue(lock.isHeld());
	}

	@Test
	public void shortSettingsOrUnreachablePageFallBackToDefaultPage() throws Exception {
		// Two failure cases: a line with only three items, and a missing file, which the server
		// answers with 404.
		for (Path page : new Path[] {page("1,48,1"), folder.getRoot().toPath().resolve("missing.html")}) {
			assertEquals(DEFAULT_PAGE, start(page));
			assertEquals(View.GONE, view(R.id.videolandport).getVisibility());
			assertEquals(View.GONE, view(R.id.bottom_button).getVisibility());
			assertEquals(0, ((LinearLayout) view(R.id.titleLayout)).getChildCount());
			assertNull(activity.getSharedPreferences("yemian", Context.MODE_PRIVATE).getString("status", null));
		}
	}

	@Test
	public void nonNumberItemsAndLabelWithoutColonKeepDefaults() throws Exception {
		// Letters stand where numbers are expected, the label has no colon and the count is n. The
		// single link is still loaded as the start page.
		assertEquals("http://www.example.com/a", start(page("x,y,1,z,只有顶部,n,a,www.example.com/a")));
		// The top bar takes the whole label but stays hidden at the 70 dp default height.
		assertShown(View.GONE, "只有顶部", 70, R.id.videolandport);
		// The bottom bar is shown with its default text and 0 dp height.
		assertShown(View.VISIBLE, "小公主苏菲亚全集", 0, R.id.bottom_button);
		// No tabs are built from this line, even though it ends with a name/link pair.
		assertEquals(0, ((LinearLayout) view(R.id.titleLayout)).getChildCount());
	}
}
