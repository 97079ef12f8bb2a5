/*
 * Shows a dictionary panel inside the activity's holder layout; it is a plain click listener, not
 * an Android Fragment. Construction inflates the holder's ViewStub when one is present, fills the
 * holder with the dictionary layout, wires the two buttons and the WebView, creates the result
 * handler and makes the panel visible. For activities other than the text editor, showing the
 * panel or a configuration change posts a fit-to-width zoom to the core. On the result handler,
 * message 0 shows the no-result pane, -1 is ignored and any other value shows the result pane.
 */
package com.privenex.office.texteditor;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;
import com.solsanix.office.viewer.UxPdfViewerActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;

public class UiDictionaryFragment implements View.OnClickListener
{
	public static final String TAG = "DictionaryFragment";

	private Activity m_oActivity = null;
	private LinearLayout m_oHolder;
	private CoCoreFunctionInterface m_oCoreinterface;

	private FrameLayout mPanelLayout = null;
	private FrameLayout mPaneNoResult = null;
	private TextView m_DicNoResult = null;
	private ImageButton m_setting = null;
	private ImageButton m_close = null;
	/**
	 * Long presses are consumed by mWebViewSelectionListener, so the WebView's own long-press
	 * handling does not start.
	 */
	protected WebView m_webView = null;

	private Handler m_DicHandler = null;
	/**
	 * Entries for the settings dialog. They are cleared on a locale change, and while null or
	 * empty the settings button only shows a toast.
	 */
	private CharSequence[] m_Cs = null;
	private final AlertDialog m_DictionaryDialog = null;
	private String m_strKeyword = null;

	/**
	 * True only when built through the UxTextEditorActivity constructor, and then the fit-to-width
	 * zoom is skipped.
	 */
	private boolean m_bIsTextFormat = false;

	View m_oView;



	/**
	 * Java chooses the constructor by the argument's static type, so a text editor passed as a
	 * plain Activity reference lands here and does not get text mode.
	 */
	public UiDictionaryFragment(Activity a_oActivity) {

		m_oActivity = a_oActivity;

		inflate();
	}

	/**
	 * Behaves the same as the generic constructor; text mode stays false.
	 */
	public UiDictionaryFragment(UxPdfViewerActivity a_oActivity) {

		m_oActivity = a_oActivity;
		inflate();
	}

	public UiDictionaryFragment(UxTextEditorActivity a_oActivity) {

		m_oActivity = a_oActivity;
		m_bIsTextFormat = true;

		inflate();
	}

	public void inflate() {

		// After its first inflate a ViewStub removes itself from the hierarchy, so later calls
		// find null and skip straight to filling the holder.
		final ViewStub oStub = (ViewStub)m_oActivity.findViewById(R.id.stub_holder_dictionary);

		if ( oStub != null ) {
			oStub.inflate();
		}

		onCreateDialog();

	}

	public void onCreateDialog() {

		m_oCoreinterface = CoCoreFunctionInterface.getInstance();

		m_oHolder = (LinearLayout)m_oActivity.findViewById(R.id.holder_dictionary);

		// Clearing first stops repeated calls from stacking several copies of the layout in the
		// holder.
		m_oHolder.removeAllViews();

		// With a non-null root, inflate attaches the layout and returns the root, so m_oView is
		// the holder itself and later lookups search the whole holder.
		m_oView = LayoutInflater.from(m_oActivity).inflate(R.layout.frame_fragment_dictionrary, m_oHolder);

		initTextMode(m_oView);

		showDictionary(true);

	}

	public void showDictionary(boolean a_bIsShow) {


		if ( a_bIsShow == true ) {

			m_oHolder.setVisibility(View.VISIBLE);

			if ( m_bIsTextFormat == false ) {

				// Posting runs the zoom after the visibility change has been queued on the UI
				// thread, not during this call.
				m_oHolder.post(new Runnable() {

					@Override
					public void run() {
						m_oCoreinterface.setZoomFitToWidth();
					}
				});
			}
		}
		else {
			m_oHolder.setVisibility(View.GONE);
		}

	}

	public void onLocale() {

		Resources oRes = m_oActivity.getResources();

		TextView oTv = (TextView)m_oView.findViewById(com.google.firebase.R.id.title);
		oTv.setText(oRes.getString(R.string.string_contextmenu_object_dictionary));

		// The title text is set before the cached entries are dropped.
		onLocaleChange();
	}

	public void initTextMode(View oView) {

		mPanelLayout = (FrameLayout) oView.findViewById(R.id.frame_dic_search);
		mPaneNoResult = (FrameLayout)oView.findViewById(R.id.no_result_frame);
		m_DicNoResult = (TextView)oView.findViewById(R.id.no_result_text);
		m_setting = (ImageButton)oView.findViewById(R.id.btn_chg_setting);
		m_webView = (WebView) mPanelLayout.findViewById(R.id.webview1);
		// Turning off long-clickable and installing a listener that returns true both keep long
		// presses from reaching the WebView.
		m_webView.setLongClickable(false);
		m_webView.setOnLongClickListener(mWebViewSelectionListener);
		m_setting.setOnClickListener(this);
		m_close = (ImageButton)oView.findViewById(R.id.btn_chg_close);
		m_close.setOnClickListener(this);

		// The handler is created during view setup, so a result can only be handled after the
		// layout exists.
		setDictionaryHandler();

		if ( m_strKeyword != null ) {

			String m_strKeyword = this.m_strKeyword;
			this.m_strKeyword = null;
		}

	}

	View.OnLongClickListener mWebViewSelectionListener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View view) {
			return true;
		}
	};

	public boolean isShown() {

		// Reports only the holder's visibility, not that of the inner panels.
		return m_oHolder.getVisibility() == View.VISIBLE ? true : false;
	}

	public void onConfigurationChanged(Configuration newConfig) {

		// Skipped for the text editor and while the holder has not been created yet.
		if ( (!m_bIsTextFormat) && m_oHolder != null) {

			m_oHolder.post(new Runnable() {

				@Override
				public void run() {
					m_oCoreinterface.setZoomFitToWidth();
				}
			});

		}
	}

	public void onLocaleChange() {

		// Drops the cached entries so that a later dialog request starts with no list.
		if ( m_Cs != null ) {
			m_Cs = null;
		}

		if (m_DictionaryDialog != null && m_DictionaryDialog.isShowing()) {
			m_DictionaryDialog.dismiss();
			showDictionaryDialog();
		}
	}

	private void setDictionaryHandler() {

		m_DicHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				// Example: what = 0 shows the no-result pane, what = 3 or -5 shows the result
				// pane, and what = -1 leaves the views unchanged.
				switch (msg.what) {

					case -1:
						break;
					case 0 :
						showFailResult();
						break;
					default:
						showDicResult();
						break;
				}
			}

		};
	}

	private void showFailResult() {

		mPaneNoResult.setVisibility(View.VISIBLE);

		// The search panel is made visible only when the holder itself is not showing.
		if (!isShown()) {
			mPanelLayout.setVisibility(View.VISIBLE);
		}

		// The WebView is hidden so that only the no-result pane is visible.
		m_webView.setVisibility(View.GONE);
	}

	private void showDicResult() {

		mPaneNoResult.setVisibility(View.GONE);

		if (!isShown()) {
			mPanelLayout.setVisibility(View.VISIBLE);
		}

		// Clears any earlier no-result text while the result pane is shown.
		m_DicNoResult.setText("");

	}

	@Override
	public void onClick(View a_oView) {

		if ( a_oView.getId() == R.id.btn_chg_setting ) {
			showDictionaryDialog();
		}

		if ( a_oView.getId() == R.id.btn_chg_close ) {

			// Closing hides the holder directly through setVisibility and does not trigger the
			// zoom code in showDictionary.
			m_oHolder.setVisibility(View.GONE);
		}

	}



	private void showDictionaryDialog() {
		// With no cached entries the user only sees the no-dictionary toast.
		if (m_Cs == null || m_Cs.length <= 0)
			Toast.makeText(m_oActivity.getApplicationContext(), R.string.string_toast_no_installed_dictionay, Toast.LENGTH_SHORT).show();

	}
}
