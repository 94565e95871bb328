/*
 * The start: does a phone launcher's part for Program and nothing more. Serves
 * stubs/settings.html (or the file given as -Dpage=FILE) through SettingsServer, runs
 * MainActivity4 through its lifecycle under Robolectric, lets the settings thread finish and
 * prints what the screen shows. Run: mvn -q test -Dtest=Launcher [-Dpage=FILE]
 */
package kaixin.diantai;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import guangdiangtong.zuowen13.R;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
	/* Runs the main looper until the settings thread's answer has loaded a page, 15 s at most. */
	static String awaitPage(MainActivity4 activity) throws InterruptedException {
		WebView web = activity.findViewById(R.id.video_webview);
		for (int i = 0; i < 150 && shadowOf(web).getLastLoadedUrl() == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return shadowOf(web).getLastLoadedUrl();
	}

	@Test
	public void start() throws Exception {
		HttpServer server = SettingsServer.start(Paths.get(System.getProperty("page", SettingsServer.EXAMPLE.toString())));
		try {
			MainActivity4 activity = Robolectric.buildActivity(MainActivity4.class).setup().get();
			System.out.println("page:   " + awaitPage(activity));
			show("top:    ", activity.findViewById(R.id.videolandport));
			show("speak:  ", activity.findViewById(R.id.speak));
			show("bottom: ", activity.findViewById(R.id.bottom_button));
			LinearLayout tabs = activity.findViewById(R.id.titleLayout);
			StringBuilder line = new StringBuilder("tabs:   ");
			for (int i = 0; i < tabs.getChildCount(); i++) {
				TitleView tab = (TitleView) tabs.getChildAt(i);
				line.append(tab.getCurrentTextColor() == Color.WHITE ? "[" + tab.getText() + "] " : tab.getText() + " ");
			}
			System.out.println(line);
		} finally {
			server.stop(0);
		}
	}

	private static void show(String label, TextView view) {
		String state = view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
		System.out.println(label + state + " \"" + view.getText() + "\" height " + view.getLayoutParams().height);
	}
}
