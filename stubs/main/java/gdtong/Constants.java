/*
 * Stand-in for the ad network's wrapper gdtong.Constants: the ad service is not rebuilt.
 * showBannerAD puts a plain placeholder banner in the slot; isNetworkAvailable asks
 * ConnectivityManager for real.
 */
package gdtong;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Constants {
	private final Activity activity;

	public Constants(Activity activity) {
		this.activity = activity;
	}

	public void showBannerAD(RelativeLayout banner) {
		TextView placeholder = new TextView(activity);
		placeholder.setText("AD");
		placeholder.setGravity(Gravity.CENTER);
		placeholder.setTextColor(Color.BLACK);
		placeholder.setBackgroundColor(Color.rgb(0xff, 0xd5, 0x4f));
		banner.addView(placeholder, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 100));
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
