/*
 * Builds the same web view UI as the activity version, packaged as a RelativeLayout that a caller
 * adds to its own activity's views. The constructor creates a title row with a close button over a
 * WebView and sizes them full screen or as a centred box by type. It then starts loading url and
 * shows a progress dialog, which closes when loading reaches 100. The close button only hides this
 * layout with GONE; the WebView stays attached and keeps its page.
 */
package com.telnovo.bifrost;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

@SuppressLint("SetJavaScriptEnabled")
public class BifrostUrlWebViewLayout extends RelativeLayout {

	private WebView webView;
	private ProgressDialog mDialog;

	public BifrostUrlWebViewLayout(Activity mActivity,int type,String url){
		super(mActivity);
		int mWidth = mActivity.getWindowManager().getDefaultDisplay().getWidth();
		int mHeight = mActivity.getWindowManager().getDefaultDisplay().getHeight();

		webView = new WebView(mActivity);
		mDialog = new ProgressDialog(mActivity);
		mDialog.setMessage("正在进入网页，请稍后…");

		LinearLayout mLinearLayout = new LinearLayout(mActivity);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout.LayoutParams mParams = null; 
		RelativeLayout mTitleLayout = new RelativeLayout(mActivity);

		switch (type) {
		case 0:
			mParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			break;
		default:
			// Any non-zero type gets a box inset 80 px in width and 200 px in height from the
			// display, e.g. 1080x1920 gives 1000x1720, centred.
			mParams = new RelativeLayout.LayoutParams(mWidth-80, mHeight-200);
			mParams.addRule(RelativeLayout.CENTER_VERTICAL);
			mParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
			break;
		}
		addView(mLinearLayout, mParams);

		ImageButton mImageButton = new ImageButton(mActivity);

		mLinearLayout.addView(mTitleLayout,new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mLinearLayout.addView(webView,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		RelativeLayout.LayoutParams mTitleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mTitleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		mTitleLayout.addView(mImageButton,mTitleParams);
		// If the host package has no bf_exit drawable, getIdentifier returns 0 and the button is
		// left without a background image.
		mImageButton.setBackgroundResource(mActivity.getResources().getIdentifier("bf_exit", "drawable", mActivity.getPackageName()));

		mImageButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// This hides the whole layout, not only the box; the WebView and its page stay, so
				// making it visible again shows the same content.
				setVisibility(GONE);
			}
		});

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					dissProgress();
				}
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			// Every link is loaded into this same view, keeping navigation inside the layout.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				System.out.println("UrlLoading" + url);
				view.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl(url);
		showProgress();   
	}

	public void showProgress() {
		if (mDialog == null || !mDialog.isShowing()) {  
			mDialog.show();
		}
	}

	/**
	 * Called from the chrome client at progress 100; it does nothing when no dialog is showing.
	 */
	public void dissProgress() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}  
	}
}
