/*
 * Shows a web page inside its own activity, either filling the screen or in a centred box, as set
 * by the intent extras "type", "url" and "Orientation". onCreate builds the whole view tree in
 * code: a root RelativeLayout holds a vertical LinearLayout, with a title row carrying a close
 * button above a WebView. A progress dialog is shown once loading starts, and the chrome client
 * dismisses it when progress reaches 100. Links clicked in the page load into the same WebView,
 * and the back key steps through its history before the activity closes.
 */
package com.telnovo.bifrost;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telnovo.bifrost.utils.BifrostLog;

@SuppressLint("SetJavaScriptEnabled")
public class BifrostUrlWebViewActivity extends Activity {

	private RelativeLayout relativeLayout;
	private ProgressDialog mDialog;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle mBundle = getIntent().getExtras();
		// A type of 0 fills the screen; any other value gives the inset, centred box built in the
		// switch below.
		int type = mBundle.getInt("type", 0);
		String link = mBundle.getString("url");

		BifrostLog.d("type:" + type);
		BifrostLog.d("url:" + link);

		// Portrait is requested first and replaced by landscape only when the extra is explicitly
		// false, so a missing extra keeps portrait.
		boolean portrait = mBundle.getBoolean("Orientation", true);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if (portrait == false) {
			BifrostLog.d("横屏");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		relativeLayout = new RelativeLayout(this);
		setContentView(relativeLayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		// The display size is used only by the non-zero type box.
		int mWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		int mHeight = this.getWindowManager().getDefaultDisplay().getHeight();

		webView = new WebView(this);
		mDialog = new ProgressDialog(this);
		mDialog.setMessage("正在进入网页，请稍后…");

		LinearLayout mLinearLayout = new LinearLayout(this);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout.LayoutParams mParams = null;
		RelativeLayout mTitleLayout = new RelativeLayout(this);

		switch (type) {
		case 0:
			mParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			break;
		default:
			// The box is 80 px narrower and 200 px shorter than the display, e.g. 720x1280 gives
			// 640x1080, centred both ways.
			mParams = new RelativeLayout.LayoutParams(mWidth - 80, mHeight - 200);
			mParams.addRule(RelativeLayout.CENTER_VERTICAL);
			mParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			break;
		}
		relativeLayout.addView(mLinearLayout, mParams);
		ImageButton mImageButton = new ImageButton(this);
		mLinearLayout.addView(mTitleLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mLinearLayout.addView(webView, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		RelativeLayout.LayoutParams mTitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mTitleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		mTitleLayout.addView(mImageButton, mTitleParams);
		// The drawable is looked up by name at run time, so the hosting app's own package must
		// contain a drawable named bf_exit.
		mImageButton.setBackgroundResource(getResources().getIdentifier("bf_exit", "drawable", getPackageName()));
		mImageButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				// The dialog is dismissed only at full progress; intermediate values are ignored.
				if (newProgress == 100) {
					dissProgress();
				}
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			// Loading the URL into this same view and returning true keeps navigation inside the
			// WebView instead of handing links to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				System.out.println("UrlLoading" + url);
				view.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl(link);
		// dissProgress dismisses only a dialog that is showing, so it is harmless if progress
		// reaches 100 before or after this call.
		showProgress();
	}

	public void showProgress() {
		if (mDialog == null || !mDialog.isShowing()) {
			mDialog.show();
		}
	}

	public void dissProgress() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	public boolean onKeyDown(int keyCode , KeyEvent event) {
		// Back moves to the previous page while history exists; otherwise, and for every other
		// key, the activity finishes and the key goes to the default handler.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}else {
			finish();
			return super.onKeyDown(keyCode, event);
		}
	}
}
