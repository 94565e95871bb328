/*
 * Hosts a full-screen WebView whose start page, category tabs and top and bottom bars are driven
 * by a comma-separated settings string fetched at start. onCreate sets up the window, widgets and
 * listeners, then either shows a network-settings dialog or starts a worker thread that fetches
 * and splits the settings into list and posts the outcome to settingsHandler on the main thread.
 * That handler loads either the fetched host or the default url and calls init_allvalue, which
 * sizes and shows the bars and builds the tab strip and the category dialog from the same list.
 * xWebChromeClient swaps the WebView for a full-screen video view, and the back key unwinds that
 * first, then web history, then closes the activity.
 */
package kaixin.diantai;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextPaint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gdtong.Constants;

import guangdiangtong.zuowen13.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity4 extends Activity {

	Constants mgdt; 
	private WebView videowebview;
	private FrameLayout videoview;  
	private View xCustomView;  
	private WebChromeClient.CustomViewCallback xCustomViewCallback;          
	private LinearLayout mLinearLayout;   
	private Button videolandport;    
	private xWebChromeClient xwebchromeclient;
	/**
	 * True in portrait and false in landscape, as set by onConfigurationChanged.
	 */
	private Boolean islandport = true;
    private static final int MSG_WHAT_TIME_IS_UP = 1;
    private static final int MSG_WHAT_TIME_TICK = 2;
    String httpurl = null;
	/**
	 * Settings fields in order, filled by StringSplit on the worker thread: 0 top switch, 1 top
	 * height in dp, 2 bottom switch, 3 bottom height in dp, 4 "top:bottom" labels, 5 category
	 * count, then title/host pairs from 6, with index 7 also used as the start host.
	 */
	ArrayList<String> list = new ArrayList<String>();
	ArrayList<String> title_list = new ArrayList<String>();
	/**
	 * Switches are 0 to hide and any other value to show; heights are in dp and keep these
	 * defaults when a field is not numeric.
	 */
	private int top_showturnoff = 0, button_showturnoff = 0,top_height = 70,bottom_height = 0;
	TextView speak;
	Button mButton;
	private String url = "http://m.4399dmw.com/category/rexue";
	private TextView button1;
	private TextView button2;
	private TextView button3;
	private TextView button4;
	private TextView button5;
	private LinearLayout titleLayout = null;
	private List<String> listlianjie_dialog = new ArrayList<String>();
	private List<String> listtitle_dialog = new ArrayList<String>();
	private List<String> list_dialog = new ArrayList<String>();
	private String bottombutton_str = "小公主苏菲亚全集", top_str = "\u52a8\u753b\ufffd??";
	private AlertDialog.Builder builder;
	private AlertDialog alertDialog;
	String []bottontop_str = new String[2];
	private int showAd_timer = 5;
	final String REGEX = "\u52a8\u753b1\u8f6f\u4ef6\ufffd??\ufffd??(.*?)\u52a8\u753b1\u8f6f\u4ef6\u7ed3\u675f";
	final String CSDNURL = "http://config-blog.example/s/settings.html";
	PowerManager.WakeLock mWakeLock;
	private Timer timer = new Timer();  
    private TimerTask timerTask = null;
    /**
     * Seconds remaining for the countdown; startTimer resets it to 300.
     */
    private int allTimerCount = 300;
	String[] urlArray = new String[1];
    Handler settingsHandler;
    private String[] parameter ;
    private String getstr;
	 /**
	  * Tab index i maps to title_list position 2i+1, its host; for example the third tab (i = 2)
	  * loads position 5.
	  */
	 View.OnClickListener titleClick = new View.OnClickListener() {
	        public void onClick(View v) {
	        	TitleView titleView = (TitleView)v;
	        	changeTitleState(titleView.getIndex());
	        	videowebview.loadUrl("http://"+title_list.get(titleView.getIndex()*2+1));
	            Log.d("InterstitialAd","InterstitialAd"+titleView.getIndex());
	        }
	    };
	 private Handler handler = new Handler() {
		 public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_TIME_TICK:
                    break;
            }
        }

	 };
	 /*接收网页源码后解析出网址*/
	 private Handler mHandler = new Handler() {
		 // msg.obj must be non-null here because toString is called on it.
		 public void handleMessage(Message msg) {
			 if (msg.what == 0) {
				 Log.e("----------------", msg.obj.toString());
				 handleStr(msg.obj.toString());
			 }
		 }
	 };
	 private void getHtmlSource() {
		 MyTask task = new MyTask(mHandler);
		 String[] urls = {"http://config-blog.example/s/source.html"};
		 task.execute(urls);
	 }
	 /**
	  * Takes the text between startTag and endTag and loads it as a host; if the slice cannot be
	  * taken, for example a missing end tag gives an end index of -1 and substring throws, the
	  * default url is loaded instead.
	  */
	 private void handleStr(String html) {
		 String startTag = "\u947e\u85c9\u5d32\u95b3\u30e6\u25e4\u986d\u5a4e\u57bd\u93b7\ufffd??????1\u941a\ue0a6\u6ab0\u9410\u590c\u6d38\u7ec2\u52ef\u6e76\u947c\u509e\u2510?????????????????????????????????\u947c\u509e\ufffd??????????????????????????????????????";
		 String endTag = "\u947e\u85c9\u5d32\u95b3\u30e6\u25e4\u986d\u5a4e\u57bd\u93b7\ufffd??????1\u941a\ue0a6\u6ab0\u9410\u590c\u6d38\u7ec2\u52ef\u6e76\u947e\u754c\ue6e9\u95b3\u30e6\u7c2b\u5c3e\u5a75\u64b4\ufffd??????";
		 try {
			 String str = html.substring(html.indexOf(startTag) + startTag.length(), html.indexOf(endTag));
			 videowebview.loadUrl("http://" + str);
		 } catch (Exception e) {
			 videowebview.loadUrl(url);
		 }
	 }
	 private void handleStr2(String html) {
		 html.indexOf("\u947e\u85c9\u5d32\u95b3\u30e6\u25e4\u986d\u5a4e\u57bd\u93b7\ufffd??????1\u947a\u6397\ufffd?????\u9852\u5a43\ufffd??????\u95bf\u71ba\u716b\u9855\u5cf0\u5c05\u93b7\ufffd???");
	 }
	 @Override  
	 protected void onCreate(Bundle savedInstanceState) {  
		 super.onCreate(savedInstanceState);
		 // Keeps the display on while this window is shown.
		 getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		 // requestWindowFeature has to run before setContentView, which is why it comes this
		 // early.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);  
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				 WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		 setContentView(R.layout.activity_main);
		  
		 // Must run before the setText calls below, since it assigns videolandport and
		 // mLinearLayout.
		 initwidget();
		 initListener(); 
		 mButton = findViewById(R.id.bottom_button);
		 mButton.setText(bottombutton_str);
		 videolandport.setText(top_str);
		 // All bars start hidden; only the settings reply can reveal them.
		 mButton.setVisibility(View.GONE);
		 mLinearLayout.setVisibility(View.GONE);
		 videolandport.setVisibility(View.GONE);
		 PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
		 // Acquiring and releasing at once keeps the lock's count balanced; onResume and onPause
		 // do the holding.
		 mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
		 mWakeLock.acquire();
		 mWakeLock.release(); 
		 RelativeLayout banner = findViewById(R.id.showBannerButton);
		 mgdt = new Constants(this);
		 mgdt.showBannerAD(banner);  
		 Message msg = handler.obtainMessage(0);
		 handler.sendMessageDelayed(msg, 1000 * 60);
		 // Without a network the dialog below finishes the activity on either button, so no page
		 // is loaded.
		 if (!Constants.isNetworkAvailable(this)) {
	            setNetworkMethod(this);
	        } else {
	            // settingsHandler is created here on the main thread before the worker starts, so
	            // the worker can always post to it and the reply is handled on the main thread.
	            settingsHandler = getHandler();
	            ThreadStart();//从博客页面获取文字,然后进行参数分割
	        }
	 }
	 public void setNetworkMethod(final Context context){
	      new AlertDialog.Builder(context).setTitle("网络设置提示")//提示对话框
	      .setMessage("\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\ufffd?????,\u662f\u5426\u8fdb\u884c\u8bbe\u7f6e?").setPositiveButton("设置", new DialogInterface.OnClickListener() {
	       @Override
	       public void onClick(DialogInterface dialog, int which) {
	        Intent intent;
	        //判断手机系统的版本  即API大于10 就是3.0或以上版本 
	        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD_MR1){
	          intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
	        }else{
	          intent = new Intent();
	          ComponentName component = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
	          intent.setComponent(component);
	          intent.setAction(Intent.ACTION_VIEW);
	        }
	        context.startActivity(intent);
	        MainActivity4.this.finish();
	       }
	      }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
	       @Override
	       public void onClick(DialogInterface dialog, int which) {
	        dialog.dismiss();
	        MainActivity4.this.finish();
	       }
	      }).show();
	 }
	 /**
	  * Paired with the release in onPause so the lock is held only while the activity is in the
	  * foreground.
	  */
	 protected void onResume() {
		 super.onResume();
		 mWakeLock.acquire();
	 }
	 protected void onPause() {
		  super.onPause();
		  mWakeLock.release();   
	}
	 /**
	  * Runs the network read off the main thread. Any failure, such as a null result or fewer than
	  * eight fields making list.get(7) throw, is caught and reported as what -1; otherwise what 0
	  * once httpurl is set. list and httpurl are written here and read by settingsHandler after
	  * the message arrives.
	  */
	 private void ThreadStart(){
	       new Thread() {     
	           public void run() {
	               Message msg = new Message();  
	               try {  
	            	   getstr = DMethod.getBlogNetData(CSDNURL,REGEX);  
	            	   StringSplit(getstr,parameter,",");
	            	   if(list.get(7)!= null)
	            	   httpurl = list.get(7);
		               if (httpurl == null)  
		                   msg.what =-1;  
		               else  
		                   msg.what =0;  
	               }catch (Exception e) {
	            	   e.printStackTrace();  
	            	   msg.what =-1;
	               }
	               settingsHandler.sendMessage(msg);  
	           }  
	        }.start();  
	        
	    }
	    /**
	     * what below 0 loads the default url; otherwise it loads the fetched host and stores field
	     * 0 under "status" in the "yemian" preferences. Then, if any fields arrived, init_allvalue
	     * applies them; with none, top_showturnoff still holds its initial 0, so all bars stay
	     * hidden.
	     */
	    private Handler getHandler(){  
	        return new Handler(){ 
	            @Override
	            public void handleMessage(Message msg) {  
	                if (msg.what <0) {
	                	videowebview.loadUrl(url);
	                }else{
	                	Log.i("httpurl", "shouldOverrideUrlLoading: " + httpurl);  
	                	videowebview.loadUrl("http://" + httpurl);
	                    SharedPreferences share=getSharedPreferences("yemian",MODE_PRIVATE);
		                SharedPreferences.Editor edit=share.edit();
		                edit.putString("status",list.get(0));
		                edit.commit();
	                }
	                if(list.size()>0)
		                init_allvalue();  
		        	else {
		        		if(top_showturnoff == 0)
			                {
			                	mButton.setVisibility(View.GONE);           
			                	mLinearLayout.setVisibility(View.GONE);
			                	videolandport.setVisibility(View.GONE);
			                }
			                else
			                {
			                	mButton.setVisibility(View.VISIBLE);           
			                	mLinearLayout.setVisibility(View.GONE);
			                	videolandport.setVisibility(View.VISIBLE);
			                }
		        	}    
	            }  
	        };  
	    }  
	 /**
	  * Appends every part of sourceStr split on regex to list, so a null string throws before
	  * anything is added. list is not cleared first, so a second call appends after the first set;
	  * for example "1,50,0,40" adds four entries.
	  */
	 public void StringSplit(String sourceStr,String[] sourceStrArray,String regex)
	 {  
		 String[] parts = sourceStr.split(regex);
		 for(int i = 0 ; i < parts.length; i++)
		 {
			 list.add(parts[i]);
			 System.out.println(parts[i]);
		 }
	 }
	 /**
	  * Row i shows listtitle_dialog[i] and a tap loads listlianjie_dialog[i], both filled in step
	  * by initTitle; before settings arrive both lists are empty and the dialog has no rows. A new
	  * dialog is built on each call and alertDialog refers to the latest one.
	  */
	 public void ShowDialog() {
		 LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 View layout = inflater.inflate(R.layout.formcommonlist, null);
		 ListView myListView = layout.findViewById(R.id.formcustomspinner_list);
		 MyAdapter adapter = new MyAdapter(this, listtitle_dialog);
		 myListView.setAdapter(adapter);
		 myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 @Override
			 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 videowebview.loadUrl("http://" + listlianjie_dialog.get(position));
				 if (alertDialog != null) {
					 alertDialog.dismiss();
				 }
			 }
		 });
		 builder = new AlertDialog.Builder(this);
		 builder.setView(layout);
		 alertDialog = builder.create();
		 alertDialog.show();
	 }
	 private void initwidget()  
	 {   	
		 videoview = findViewById(R.id.video_view);  
		 videowebview = findViewById(R.id.video_webview); 
		 mLinearLayout = findViewById(R.id.top_bar);
		 videolandport = findViewById(R.id.videolandport);
		 speak = findViewById(R.id.speak);
		 titleLayout = findViewById(R.id.titleLayout);
		 // Wide viewport together with overview mode makes pages fit the screen width.
		 final WebSettings webSettings = videowebview.getSettings();
		 webSettings.setBuiltInZoomControls(true);
		 webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		 webSettings.setUseWideViewPort(true);//关键点
		 webSettings.setLoadWithOverviewMode(true);
		 webSettings.setSavePassword(true);
		 webSettings.setSaveFormData(true);
		 webSettings.setJavaScriptEnabled(true);
		 webSettings.setGeolocationEnabled(true);
		 webSettings.setGeolocationDatabasePath(getApplicationInfo().dataDir + "/databases/");
		 /*启用或禁用DOMstorage API。默认值是false。*/
		 webSettings.setDomStorageEnabled(true);
		 xwebchromeclient = new xWebChromeClient();
		 videowebview.setWebChromeClient(xwebchromeclient);
		 // Any load error replaces the page with the bundled error asset.
		 videowebview.setWebViewClient(new xWebViewClient()
		 {
			 public void onReceivedError(WebView view, int errorCode, String description,String failingUrl) 
			 {
				 videowebview.loadUrl("file:///android_asset/error.html");
			 }
		 });
	 }  
	 /*计时器开始*/
	 private void startTimer(){
	        // Guarded by timerTask so only one task runs at a time; it ticks every second after a
	        // one-second delay, counts 300 down and at zero posts MSG_WHAT_TIME_IS_UP and cancels
	        // itself. The task runs on the Timer thread and reaches the main thread only through
	        // handler.
	        if (timerTask == null) {
	        	allTimerCount = 5*60;
	            timerTask = new TimerTask() {
	                public void run() {
	                    allTimerCount--;  
	                    handler.sendEmptyMessage(MSG_WHAT_TIME_TICK); 
	                    if (allTimerCount <= 0) {
	                        handler.sendEmptyMessage(MSG_WHAT_TIME_IS_UP);                      
	                        stopTimer();
	                    }  
	                }
	            };
	            timer.schedule(timerTask, 1000, 1000);
	        }
	    }
	 /*计时器结束*/
	    private void stopTimer() {
	        // Nulling timerTask lets a later startTimer schedule a fresh task on the same Timer.
	        if (timerTask != null) {
	            timerTask.cancel();
	            timerTask = null;
	        } 
	    }   
	 private void initListview() {
	    }  
	 public class xWebViewClient extends WebViewClient  
	 {  
		 /**
		  * Returning false makes the WebView load each link itself rather than passing it to
		  * another app.
		  */
		 public boolean shouldOverrideUrlLoading(WebView view,String url)
		 {  
			 Log.i("webviewtest", "shouldOverrideUrlLoading: " + url);  
			 return false; 
		 }  
	 }  
	 public void init_allvalue()
	 {
		 // Needs at least six fields; with five or fewer only the visibility fallback below runs.
		 if(list.size() > 5){
			 top_showturnoff = parseConfigInt(list.get(0), top_showturnoff);
			 button_showturnoff = parseConfigInt(list.get(2), button_showturnoff);
			 top_height = parseConfigInt(list.get(1), top_height);
			 bottom_height = parseConfigInt(list.get(3), bottom_height);
			 // Field 4 is "top:bottom"; for example "Top:Bottom" sets top_str to Top and
			 // bottombutton_str to Bottom, while a value with no colon changes only top_str.
			 bottontop_str = list.get(4).split(":");//list 4
			 if (bottontop_str.length > 1)
				 bottombutton_str = bottontop_str[1];
			 top_str = bottontop_str[0];
			 RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) mButton.getLayoutParams();
			 bottomParams.height = Dp2Px(getApplication(), bottom_height);
			 mButton.setLayoutParams(bottomParams); 
			 // The top button and the top bar both take top_height, so they are always the same
			 // height.
			 RelativeLayout.LayoutParams topButtonParams = (RelativeLayout.LayoutParams) videolandport.getLayoutParams();
			 topButtonParams.height = Dp2Px(getApplication(), top_height);
			 videolandport.setLayoutParams(topButtonParams); 
			 RelativeLayout.LayoutParams topBarParams = (RelativeLayout.LayoutParams) mLinearLayout.getLayoutParams();
			 topBarParams.height = Dp2Px(getApplication(), top_height);
			 mLinearLayout.setLayoutParams(topBarParams); 
			// Field 5 is the category count N, and the pairs occupy positions 6 to 2N+5, capped by
			// the list size. Example: N = 3 with 14 fields copies positions 6 to 11, three pairs;
			// N = 10 with 14 fields stops at 13.
			int titleEnd = Math.min(parseConfigInt(list.get(5), 0)*2+6, list.size());
			for(int i = 6 ; i <titleEnd ; i++)
			{ 
				title_list.add(list.get(i)); 
			} 
			 if(mLinearLayout != null){
		         // With the top switch on, speak and the top button show, but mLinearLayout stays
		         // hidden in both branches.
		         if(top_showturnoff == 0)
		         {
		        	 mLinearLayout.setVisibility(View.GONE);
		        	 speak.setVisibility(View.GONE);
		        	 videolandport.setVisibility(View.GONE);
		        	 videolandport.setText(top_str);
		         }
		         else
		         {
		        	speak.setVisibility(View.VISIBLE);
		        	mLinearLayout.setVisibility(View.GONE);
		        	videolandport.setVisibility(View.VISIBLE);
		        	videolandport.setText(top_str);
		         }
			};
			if(mButton!= null){
		         if(button_showturnoff == 0)
		         {
		        	 mButton.setVisibility(View.GONE);
		         }
		         else
		         {
		        	mButton.setVisibility(View.VISIBLE);
		        	mButton.setText(bottombutton_str);
		         }
			};
			// initTitle appends to the tab strip and the dialog lists each time this runs.
			initTitle(); 
		 }	 
		 else
		 {  
	         // top_showturnoff is not parsed in this branch, so it keeps its initial 0 and all
	         // three views are hidden.
	         if (top_showturnoff == 0)  
	         { 
	             mButton.setVisibility(View.GONE);
	             mLinearLayout.setVisibility(View.GONE);
	             videolandport.setVisibility(View.GONE);
	         } 
	        else  
	        { 
	           mButton.setVisibility(View.VISIBLE); 
	           mLinearLayout.setVisibility(View.GONE); 
	           videolandport.setVisibility(View.VISIBLE);
	        }
		};		
	 }
	 /**
	  * Non-numeric or null text yields defaultValue; for example "abc" for the top height keeps
	  * 70.
	  */
	 private int parseConfigInt(String value, int defaultValue) {
		 try {
			 return Integer.parseInt(value);
		 } catch (NumberFormatException e) {
			 return defaultValue;
		 }
	 }
	 /**
	  * Rounds to the nearest pixel: 70 dp at density 1.5 gives 105.5, cast to 105, and at density
	  * 2.0 gives 140.
	  */
	 public int Dp2Px(Context context, float dp) {  
		  final float scale = context.getResources().getDisplayMetrics().density;  
		  return (int) (dp * scale + 0.5f); 
	 }
	 /**
	  * Splits title_list into titles at even positions and hosts at odd ones; with an odd size the
	  * last entry is dropped by the division by 2. Each tab keeps its index so titleClick and
	  * changeTitleState can find its host and state. Tab 0 starts selected, matching the first
	  * host (field 7) that settingsHandler loaded.
	  */
	 private void initTitle(){   
			 String[] CATEGORIES = new String[title_list.size()/2];
			 int j = 0;
			    for (int i=0;i<title_list.size()/2 ;i++){  
			        CATEGORIES[i] = title_list.get(j); 
			        j=j + 2;
			        } 
			    j = 0;
			    for (int i=0;i<title_list.size()/2;i++){  
			        listtitle_dialog.add(title_list.get(j));
			        j=j +2;
			        }    
			   int k = 1; 
			    for (int i=0;i<title_list.size()/2;i++){  
			        listlianjie_dialog.add(title_list.get(k));  
			        k=k +2; 
			        } 
			    Log.d("InterstitialAd","InterstitialAd"+CATEGORIES.length);
			    for(int i=0;i<CATEGORIES.length;i++){  
			        TitleView titleView = new TitleView(this);  
			        titleView.setText(CATEGORIES[i]);  
			        titleView.setTextSize(17);
			        TextPaint tp = titleView.getPaint(); 
			        tp.setFakeBoldText(true); 
			        titleView.setIndex(i);  
			        if(i==0){  
			            titleView.setSelectedState(1);  
			        }  
			        titleView.setOnClickListener(titleClick);   
			        titleLayout.addView(titleView);  
			    }  
			}  
			/**
			 * Selects the tab whose stored index matches and clears all others; every child of
			 * titleLayout is expected to be a TitleView.
			 */
			private void changeTitleState(int index){  
			    for(int nLoop = 0; nLoop < titleLayout.getChildCount(); nLoop++){  
			         TitleView titleView = (TitleView)titleLayout.getChildAt(nLoop);  
			         if(index == titleView.getIndex()){  
			             titleView.setSelectedState(1);  
			         }else{  
			             titleView.setSelectedState(0);         
			         }                                         
			     }                   
			 } 
			   /**
			    * Person caches the row's TextView in the view tag so recycled rows skip
			    * findViewById. getView reads listtitle_dialog directly, the same list ShowDialog
			    * passes in as mlist.
			    */
			   class MyAdapter extends BaseAdapter{  
			      
			        class Person  
			        {  
			            TextView name;  
			        }   
			        private Context mContext ;
			        private List<String> mlist;
			        public MyAdapter(Context context, List<String> list) {  
			            mContext = context;
			            mlist = list;
			        }

			        @Override  
			        public int getCount() {  
			            return mlist.size();  
			        }  
			  
			        @Override  
			        public Object getItem(int i) {  
			            return mlist.get(i);  
			        }  
			  
			        @Override  
			        public long getItemId(int i) {  
			            return i;  
			        }  
			  
			        @Override  
			        public View getView(int i, View view, ViewGroup viewgroup) {  
			            if(view == null)
			            {  
			                view = LayoutInflater.from(mContext).inflate(R.layout.rtu_item, null);  
			                Person person = new Person();  
			                person.name = view.findViewById(R.id.tv_name);
			                view.setTag(person);  
			            }  
			            final Person person = (Person) view.getTag();   
			            person.name.setText(listtitle_dialog.get(i));       
			            return view;  
			        }  
			          
			    };
	 @Override
	 public void onConfigurationChanged(Configuration config) {  
		  Log.i("testwebview", "=====<<<  onConfigurationChanged  >>>=====");  
		  super.onConfigurationChanged(config);   
		  // Only records the new orientation in islandport.
		  if (config.orientation == Configuration.ORIENTATION_LANDSCAPE){
			  Log.i("webview", "   \u947e\u82a5\u83e0\u93ba\u866b\u76b3\u9479\u6b11\u762c\u8e47\u6b12\u68ff\u9410\u590a\u7e56\u7ee1\u64bb\u6ab5\u947c\u509e\ufffd??????????????????????????????????????1");  
		      islandport = false; 
		  }else if(config.orientation == Configuration.ORIENTATION_PORTRAIT){  
			  Log.i("webview", "   \u947e\u82a5\u83e0\u93ba\u866b\u76b3\u9479\u6b11\u762c\u8e47\u6b12\u68ff\u9410\u590e\u5e57\u947a\ufe42\u57be\u93be\u4f87\u57bd\u93b7\ufffd???????????????????????????????????????1");  
			  islandport = true;
		   }    
	 }
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event){
		 // Back first closes full-screen video, then steps back in web history, and only then
		 // blanks the page and finishes; that last path and every other key return false, so
		 // default handling still runs.
		 if (keyCode == KeyEvent.KEYCODE_BACK){ 
			  if (inCustomView()) {  
				   hideCustomView();  
				   return true;
			  	} 
			  else if (videowebview.canGoBack()){
				   videowebview.goBack();
				   return true;
			  }   
			  else 
			  {  
			   videowebview.loadUrl("about:blank");  
			   finish();  
			   Log.i("testwebview", "===>>>2");  
			  }  
		 }
		 return false;
	 }
	 public void hideCustomView() { 
		  xwebchromeclient.onHideCustomView();  
	 }   
	 public boolean inCustomView() {   
		  // xCustomView is non-null exactly while xWebChromeClient is showing a full-screen video
		  // view.
		  return (xCustomView != null);  
	 }
	 private void initListener()  
	 {       
		 // The bottom button opens the category dialog.
		 findViewById(R.id.bottom_button).setOnClickListener(new Listener());
	 }

	 class Listener implements View.OnClickListener  
	 {  
		 @Override  
		 public void onClick(View v) {  
			 ShowDialog();
		 }
	 }

	 public class xWebChromeClient extends WebChromeClient   
	 {   
		 private Bitmap xdefaultvideo;  
		 private View xprogressvideo;  
		 @Override  
		 public void onShowCustomView(View view, CustomViewCallback callback)   
		 {  
			 // Orientation and WebView visibility change before the check below, so they apply
			 // even when a second view is refused.
			 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			 videowebview.setVisibility(View.GONE);  
			 // if a view already exists then immediately terminate the new one  
			 if (xCustomView != null) {  
				 callback.onCustomViewHidden();  
				 return;  
			 }  

			 videoview.addView(view);  
			 xCustomView = view;  
			 xCustomViewCallback = callback;  
			 videoview.setVisibility(View.VISIBLE); 
		 }    

		 @Override  
		 public void onHideCustomView() 
		 {   
			 // There is nothing to undo unless onShowCustomView stored a view; the callback is
			 // notified only after the view has been removed.
			 if (xCustomView == null)  
				 return;   
			 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
			 xCustomView.setVisibility(View.GONE);  
			 videoview.removeView(xCustomView);  
			 xCustomView = null;  
			 videoview.setVisibility(View.GONE);  
			 xCustomViewCallback.onCustomViewHidden();  
			 videowebview.setVisibility(View.VISIBLE);  
		 }  
		 @Override  
		 public Bitmap getDefaultVideoPoster() {  
			 // The poster bitmap and the progress view are built on first request and reused
			 // afterwards.
			 if (xdefaultvideo == null) {  
				 xdefaultvideo = BitmapFactory.decodeResource(  
						 getResources(), R.drawable.videoicon);  
			 }  
			 return xdefaultvideo;  
		 }  
		 @Override  
		 public View getVideoLoadingProgressView() {  
			 if (xprogressvideo == null) {  
				 LayoutInflater inflater = LayoutInflater.from(MainActivity4.this);  
				 xprogressvideo = inflater.inflate(R.layout.video_loading_progress, null);  
			 }  
			 return xprogressvideo;  
		 }  
		 @Override  
		 public void onReceivedTitle(WebView view, String title) {  
			 MainActivity4.this.setTitle(title);  
		 }
		 
	 }
}
