/*
 * Shows a full-screen WebView that loads the URL from the launching intent's "url" extra, or a
 * fixed site when that is missing or empty. A static sInstance is set by the no-argument
 * constructor and by onCreate, while getInstance(Activity) can build an object that only fills the
 * shared static activity and context fields. Links whose text contains .3gp, .mp4 or .flv go to an
 * external viewer through an ACTION_VIEW intent, and other links load in the same WebView. The
 * back key and the back button both blank the page and close the activity. A night-mode preference
 * read through the main activity picks the background drawables.
 */
package com.elmerex.video.webbrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenmevik.zjsjt.R;
import com.elmerex.video.RootLayout;
import com.elmerex.video.Util;
import com.elmerex.video.VenusActivity;
import com.elmerex.video.VenusApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Stack;

public class WebBrowserActivity extends Activity {
	/**
	 * These static fields are set only by the one-argument constructor; MyWebViewDownLoadListener
	 * starts its intent through webappActivity, so that constructor must have run first.
	 */
	public static Activity webappActivity = null;
    public static Context webappContext = null;
    private static RootLayout al=null;
    public Stack<String> oldurls=new Stack<String>();
	private Stack<String> perurls = new Stack<String>();	
	String url = "";
	String SELF = "$$$WebBrowser";
	private Intent mIntent;
	public LinearLayout webLayout;
	public ImageButton backButton;
	public ImageView shadowView;
	private InputMethodManager Edit_inputone;
	private EditText Edit_textone;
	Animation animation;
	ImageView imageView;
	WebView webView;
	
	boolean bCleanHistory;
	
	
	 private static final String FAKE_WIDTH = "fakeScreenWidth";
	    private static final String FAKE_HEIGHT = "fakeScreenHeight";
	    private static final String FAKE_ORIENTATION = "fakeScreenorientation";
	    
	
	
	
	private static WebBrowserActivity sInstance =null;
	  /**
	   * Every call, including the one the system makes when launching the activity, replaces
	   * sInstance with the newest object.
	   */
	  public WebBrowserActivity() {
	        sInstance = this;
	    }
	  
	/**
	 * Does not set sInstance itself; getInstance(Activity) assigns the result. It only fills the
	 * static fields that every instance shares.
	 */
	public WebBrowserActivity(Activity appActivity) {
		webappActivity = appActivity;
        webappContext = VenusApplication.getInstance().getApplicationContext();
    }
	
	/**
	 * If an instance already exists, for example the running activity, the argument is ignored and
	 * the static fields are not refreshed.
	 */
	public static WebBrowserActivity getInstance(Activity appActivity) {
		if(sInstance == null)
			sInstance = new WebBrowserActivity(appActivity);
		return sInstance;
	}
	
	 public static WebBrowserActivity getInstance() {
	        if (sInstance == null) {
	            sInstance = new WebBrowserActivity();
	        }
	        return sInstance;
	    }
	 public void onPreInit() {
	    }
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sInstance = this;
		Util.Trace("$$$WebBrowserActivity::onCreate");
		
	    // With no extras the call throws and url stays ""; with extras but no "url" key it becomes
	    // null. The fallback below handles both cases.
	    try{
	    	mIntent = getIntent();
			url = mIntent.getExtras().getString("url");
	    }catch(Exception e){
	    	e.printStackTrace();
	    	
	    }
		
	
		
		// Android requires window features to be requested before setContentView, so this order
		// must be kept.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.webview);
		 
			// Reads through VenusActivity.appActivity, which must already be set; a missing key
			// gives 0, meaning day mode, and any other value selects night drawables.
			SharedPreferences prefs=VenusActivity.appActivity.getSharedPreferences("henewsMode", Context.MODE_PRIVATE);   
			int nightMode=prefs.getInt("henesNightMode", 0);
			Util.Trace("nightMode=======@@@========="+nightMode);
			
	        webLayout = (LinearLayout) findViewById(R.id.webLayout);
	        
	        if(nightMode==0){
	        	webLayout.setBackgroundResource(R.drawable.shadow);
	        } else {
	        	webLayout.setBackgroundResource(R.drawable.shadownight);
	        }


			
	        webView= (WebView)findViewById(R.id.webview);
		    webView.getSettings().setJavaScriptEnabled(true);
		    if(url == null || url.equals("")){
		    	Util.Trace("$$$url==null"+url);
		    	url = "http://www.youku.com/";
		    	
		    }
		    
		    webView.setWebViewClient(new MyWebViewClient());
		    // Scale 0 uses the WebView default, which together with wide viewport and overview
		    // mode zooms the page out to fit the screen width.
		    webView.setInitialScale(0);
		    webView.setVerticalScrollBarEnabled(false);
		    webView.requestFocusFromTouch();
		    
		    
		    webView.setWebChromeClient(new WebChromeClient());
			final WebSettings settings = webView.getSettings();
			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode (true);
			settings.setJavaScriptCanOpenWindowsAutomatically(true);
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
			webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			// The window is hardware-accelerated, while the layout and buttons below are given
			// software layers individually.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
	        	        
	        Util.Trace("$$$url=="+url);
	        webView.clearView();
	        // Loaded after the clients are attached, so the first page's redirects already pass
	        // through MyWebViewClient.
	        webView.loadUrl(url);
	        
	        webLayout = (LinearLayout) findViewById(R.id.webLayout);
	        webLayout.setVisibility(View.VISIBLE);
	        webLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			backButton = (ImageButton) findViewById(R.id.imageButton1);
			
			shadowView = (ImageView) findViewById(R.id.imageView1);
			
			backButton.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			shadowView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);		
			
			
					
			backButton.setBackgroundResource(R.drawable.back_arrow);
			if(nightMode==0){
				shadowView.setBackgroundResource(R.drawable.shadow); 
	        } else {
	        	shadowView.setBackgroundResource(R.drawable.shadownight); 
	        }
			
			backButton.setVisibility(View.VISIBLE);
			shadowView.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(new View.OnClickListener(){
				 @Override
				 public void onClick(View v) 
			       {
					
					 backBtn();
			       }
				
			});
			
		  

	}
	
	@Override
	public void onResume() {
	
		super.onResume();
		
	}
	
	

	
	public void backBtn() {
		
		 // Loading a blank page replaces the current document, so its scripts and media stop
		 // before finish closes the activity.
		 webView.loadUrl("about:blank");
		 
		 finish();
	}

	@Override
	public void onDestroy() {
		Util.Trace(SELF + "onDestroy");
		

		super.onDestroy();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// The back key is always consumed here and never walks the WebView's history, so one press
		// leaves the browser.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			backBtn();
			ret = true;
		}
		else
			ret = super.onKeyDown(keyCode, event);

		return ret;
	}
	
	  /**
	   * Hands any download URL to whichever app handles ACTION_VIEW, with no MIME type set,
	   * starting it from the static webappActivity.
	   */
	  public class MyWebViewDownLoadListener implements DownloadListener { 
	              
	         @Override
	                 public void onDownloadStart(String url, String userAgent,   
	                             String contentDisposition, String mimetype,  
	                             long contentLength) { 
	        	 
	             Uri uri = Uri.parse(url);   
	                            
	             Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	             WebBrowserActivity.webappActivity.startActivity(intent); 
	         } 
	         
	           
	         
	 } 
	  
	  /**
	   * Deletes any existing urldata.txt under VenusApplication.appAbsPath and writes result into
	   * a new file, so append mode adds only to an empty file. Write errors are traced rather than
	   * thrown, and the SUCCESS or FAIL trace depends only on whether the file exists.
	   */
	  private void writeFile(String result) throws IOException {
	        FileWriter output = null;
	        IOException ioexc = null;
	        File contactFile = null;

	        contactFile = new File(VenusApplication.appAbsPath, "urldata.txt");
	   		if(contactFile.exists())
	   		{
	   			contactFile.delete();
	   		}
	        	
	   		try { 
	   				contactFile.createNewFile();
	        		output = new FileWriter(contactFile,true);
	     	   		output.write(result);
	        	}catch ( IOException ioException ) { 
	        		ioexc = ioException;
	        		Util.Trace(ioexc.toString());
	        	} finally { 
	        		try {
	        			if(output!=null){
	        				output.close();
	        			}
	        			if(contactFile.exists())
	     			   	{
	     		   			Util.Trace("Get html SUCCESS");
	     		   		}
	     		   		else
	     		   		{
	     		   			Util.Trace("Get html FAIL");
	     		   		}
	     		   			

	     			}catch (IOException e) {
	     	    		Util.Trace("Get html IOException");
	     			}
	        		
	        		
	        	} 

	        
	    }
	  
	  
	 public class MyWebViewClient extends WebViewClient{
		        @Override
		        public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        	if(url.indexOf(".3gp") !=-1||url.indexOf(".mp4") !=-1 ||url.indexOf(".flv") !=-1){
	        			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
	                       view.getContext().startActivity(intent); 
		        	}else view.loadUrl(url);
		        	
		            return true;
		        }
		    }
	
 }
