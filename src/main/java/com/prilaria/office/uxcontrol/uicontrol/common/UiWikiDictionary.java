/*
 * Shows a popup of Wikipedia search suggestions for a word and a chosen language, fetched and
 * parsed off the UI thread and rendered as text, description, link and image rows. A lookup flows
 * from operateDictionary through buildLookupUrl_google and requestLookupUrl into
 * LookupRequestThread, whose message makes the handler start LookupParserThread; that thread fills
 * m_oWikiDataItem, and its message makes the handler build the result rows with constructPopup.
 * Each relayout of the content posts DIC_MSG_SHOW_RESULT, which sizes and shows the window. The
 * busy flag isManagerDoingSomething and the stop flag m_bLookupStop are shared by the handler and
 * the worker threads. A request made while busy cancels the running one and is queued, then
 * started by doIfJobWaiting once the stop message is handled.
 */
package com.prilaria.office.uxcontrol.uicontrol.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.privenex.common.CoLog;
import com.privenex.util.DeviceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The context given to the constructor must be an Activity, since createPopup and showPopup cast
 * it to one to find the anchor view, read the screen size and check whether it is finishing.
 */
public class UiWikiDictionary
{
    /**
     * Scrolled back to the top every time the popup is shown or resized, so a new result starts at
     * its first row.
     */
    private ScrollView m_oScrollView;
    /**
     * Used for resources, inflation, system services and starting the browser intent, and cast to
     * Activity where a window is needed.
     */
    private final Context m_oContext;

    /**
     * Only the starting value of m_strLookupUrl; the first buildLookupUrl_google call replaces it.
     */
    private final String Dictionary_URL_Default_wiki = "https://en.wikipedia.org/w/api.php?action=opensearch&search=android&format=xml";
    /**
     * The lookup URL is prefix + language code + infix + UTF-8 encoded word + postfix, so language
     * "fr" and word "chat" give the fr subdomain with search=chat and XML output.
     */
    private final String Dictionary_URL_prefix_wiki = "https://";
    private final String Dictionary_URL_infix_wiki = ".wikipedia.org/w/api.php?action=opensearch&search=";
    private final String Dictionary_URL_postfix_wiki = "&format=xml";

    /**
     * Filled by LookupParserThread on its own thread and read by constructPopup on the handler's
     * thread only after the parse message arrives; initDictionaryData empties it for the next
     * lookup.
     */
    private WikiDataItem m_oWikiDataItem;
    /**
     * Language code of the lookup in progress or last done; it is used as the subdomain when the
     * URL is built.
     */
    private String m_strTargetLanguage;
    /**
     * Language of a request queued while busy; doIfJobWaiting compares it with
     * m_strTargetLanguage.
     */
    private String m_strJobWaitingTargetLanguage;
    /**
     * Word of the lookup in progress or last done; it appears in the "no result" text and is
     * repeated when only the language changes.
     */
    private String m_strLookupWord;
    /**
     * Word of a request queued while busy; only the latest queued request is kept, since each busy
     * call overwrites it.
     */
    private String m_strJobWaitingLookupWord;
    private String m_strLookupUrl;
    /**
     * Raw response text, reset to "" whenever a LookupRequestThread is constructed and set by its
     * run method only after an HTTP 200 body is read.
     */
    private String m_strLookupRequestResult;

    /**
     * Anchor view for showAtLocation; when the activity layout has no view with that id this stays
     * null and showPopup(true) shows nothing.
     */
    private View m_oPopupParent;
    private PopupWindow m_oDictionaryWindow;
    private LinearLayout m_oContentHolder;
    private LinearLayout m_oWindowLayout;

    private LinearLayout m_oSelectorHolder;
    private Button m_oTargetButton;
    private PopupWindow m_oTargetLanSelector;
    private ListView m_oTargetLangListView;
    private LanguageListAdapter m_oTargetLangAdapter;

    private LookupRequestThread m_oLookupRequestThread;
    private LookupParserThread m_oLookupParserThread;
    private Handler m_oLookupHandler;

    /**
     * Point the result popup is placed around, stored by setDictionaryData and reused by
     * doIfJobWaiting for queued lookups.
     */
    private int m_nSelectPositionX;
    private int m_nSelectPositionY;

    /**
     * Connect timeout in milliseconds for both the lookup and the image downloads; only the
     * connect phase is bounded here.
     */
    private final int NETWORK_CONNECTION_TIMEOUT = 5000;       // 5sec.
    /**
     * Passed to setUseCaches, so every request goes to the network.
     */
    private final boolean NETWORK_CACHE_AVAILABLE = false;

    /**
     * Pixel defaults that the constructor replaces with dimension resources; DIC_POPUP_FIX_TOP is
     * added to the computed Y position in showPopup.
     */
    private int DIC_POPUP_WIDTH = 500;                      // pixel.
    private int DIC_POPUP_HEIGHT = 150;
    private final int DIC_POPUP_MARGIN = 0;
    private int DIC_POPUP_FIX_TOP = 50;

    /**
     * Size of the language selector popup, also replaced from dimension resources in the
     * constructor.
     */
    private int DIC_SELETOR_WIDTH = 167;                  // pixel.
    private int DIC_SELETOR_HEIGHT = 300;

    /**
     * Set by cancel and read by both worker threads and the handler; while true, the request
     * thread stops reading lines and any message the handler gets is treated as
     * DIC_MSG_LOOKUP_STOP.
     */
    public boolean m_bLookupStop;
    /**
     * True from the start of a lookup, or from a cancel while idle, until the handler finishes a
     * parse, an error or a stop; while true, operateDictionary queues instead of starting.
     */
    public boolean isManagerDoingSomething;

    /**
     * Initialises state, then builds the handler before the popup, so the handler exists by the
     * time any popup listener posts to it.
     */
    public UiWikiDictionary(Context a_oContext, View a_oPopupRoot)
    {
        m_oContext = a_oContext;
        m_strTargetLanguage = DicLanDefine.LAN_EN;
        m_strJobWaitingTargetLanguage = DicLanDefine.LAN_EN;
        // Both the current and the queued word start as "0", so doIfJobWaiting sees them as equal
        // and runs nothing until a different request is queued.
        m_strJobWaitingLookupWord = m_strLookupWord = new String("0");
        m_strLookupUrl = new String(Dictionary_URL_Default_wiki);

        // Window and selector sizes come from dimension resources, so they scale with the device
        // density.
        DIC_POPUP_WIDTH = m_oContext.getResources().getDimensionPixelSize(R.dimen.wikidictionary_popup_width);
        DIC_POPUP_HEIGHT = m_oContext.getResources().getDimensionPixelSize(R.dimen.wikidictionary_popup_height);
        DIC_POPUP_FIX_TOP = m_oContext.getResources().getDimensionPixelSize(R.dimen.wikidictionary_popup_fix_top);

        DIC_SELETOR_WIDTH = m_oContext.getResources().getDimensionPixelSize(R.dimen.wikidictionary_selector_width);
        DIC_SELETOR_HEIGHT = m_oContext.getResources().getDimensionPixelSize(R.dimen.wikidictionary_selector_height);

        initDictionaryData();

        createHandler();

        createPopup();
    }

    /**
     * Returns the raw XML of the last request: null before any request, "" while a request thread
     * is reading or after a non-200 reply.
     */
    public String getResult(){
    	
    	return m_strLookupRequestResult;
    }
    /**
     * Keeps one WikiDataItem for the whole object and empties its list rather than replacing it,
     * then clears both the stop and busy flags so the next lookup can start.
     */
    public void initDictionaryData()
    {
        if (m_oWikiDataItem == null)
        {
            m_oWikiDataItem = new WikiDataItem();
        }
        else
        {
            m_oWikiDataItem.clear();
        }

        m_bLookupStop = false;
        isManagerDoingSomething = false;
    }

    /**
     * A Handler built with no Looper argument is bound to the thread that calls this, the
     * constructor's thread, so all result handling and view changes run there, one message at a
     * time.
     */
    public void createHandler()
    {
        m_oLookupHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                // The low bit carries the error flag and the remaining bits the event; a failed
                // request sends 0x1 | 0x2 = 0x3, giving bError true and nResult 0x2.
                boolean bError = ((msg.what & DicEventDefine.DIC_MSG_ERROR_OCCURED) == DicEventDefine.DIC_MSG_ERROR_OCCURED) ? true : false;

                int nResult = msg.what & ~DicEventDefine.DIC_MSG_ERROR_OCCURED;
                // A stop request overrides whatever arrived, so a late parse result 0x4 is handled
                // as 0x10 and its data is dropped.
                if (m_bLookupStop)
                {
                    nResult = DicEventDefine.DIC_MSG_LOOKUP_STOP;
                }
                switch (nResult)
                {
                    // On success the raw XML is handed to a new parser thread and the busy flag
                    // stays set; on error everything is reset and the network error text replaces
                    // the loading text.
                    case DicEventDefine.DIC_MSG_RESULT_REQUEST:
                    	{
                    		if (bError)
                    		{
                    			m_bLookupStop = false;
		                        isManagerDoingSomething = false;
		                        initDictionaryData();
		                        constructPopup(m_oContext.getResources().getString(R.string.cm_err_network_fail), true);
                    		}
                    		else
                    		{
                    			m_oLookupParserThread = new LookupParserThread(m_strLookupRequestResult);
		                        m_oLookupParserThread.start();
                    		}
                    	}
                        break;
                    // On success the rows are built from m_oWikiDataItem before initDictionaryData
                    // clears it; the reverse order would always show the "no result" text.
                    case DicEventDefine.DIC_MSG_RESULT_PARSING:
                        if (bError)
                        {
                            m_bLookupStop = false;
                            isManagerDoingSomething = false;
                            initDictionaryData();
                            constructPopup("Data parsing failed", true);
                        }
                        else
                        {
                            m_bLookupStop = false;
                            isManagerDoingSomething = false;
                            constructPopup();
                            initDictionaryData();
                        }
                        break;
                    // Posted by the content holder's layout listener once the window height
                    // matches the new content.
                    case DicEventDefine.DIC_MSG_SHOW_RESULT:
                        showPopup(true);
                        break;
                    case DicEventDefine.DIC_MSG_LOOKUP_STOP:
                        m_bLookupStop = false;
                        isManagerDoingSomething = false;
                        // After a stop, the parsed data is cleared, then a differing queued word
                        // or language is looked up at once.
                        initDictionaryData();
                        doIfJobWaiting();
                        break;
                    // Posted by the language list; the button already shows the picked name, which
                    // getLanguageDefine maps back to a code before the current word is looked up
                    // again.
                    case DicEventDefine.DIC_MSG_LOOKUP_OTHER:
                        m_oTargetLanSelector.dismiss();
                        operateDictionary(m_strLookupWord, getLanguageDefine(m_oTargetButton.getText().toString()));
                        break;
                    // msg.obj is the raw URL string taken from the tapped row's tag; an
                    // ACTION_VIEW intent opens it in whatever app handles it.
                    case DicEventDefine.DIC_MSG_LAUNCH_BROWSER:
                    {
                        Intent oIntent = new Intent(Intent.ACTION_VIEW);
                        Uri oUri = Uri.parse((String) msg.obj);
                        oIntent.setData(oUri);
                        m_oContext.startActivity(oIntent);
                    }
                    break;
                    // A failed download arrives with a null bitmap and leaves the image view as it
                    // is.
                    case DicEventDefine.DIC_MSG_DRAW_IMAGE:
                    {
                        ImageData oImgData = (ImageData) msg.obj;
                        if (oImgData.m_oBitmap != null)
                        {
                            if (oImgData.m_oImageView != null)
                            {
                                oImgData.m_oImageView.setImageBitmap(oImgData.m_oBitmap);
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Builds the result window and the language selector once; the views, lists and listeners made
     * here are reused for every lookup.
     */
    public void createPopup()
    {
        // findViewById returns null when the layout lacks that id, which leaves the popup unable
        // to show.
        m_oPopupParent = ((Activity) m_oContext).findViewById(R.id.holder_layout_word_document_view);

        m_oWindowLayout = (LinearLayout) View.inflate(m_oContext, R.layout.frame_wiki_popupwindow, null);

        // Width is the smaller of the screen width and the dimension, so a 400-pixel-wide screen
        // with a 500-pixel dimension gives a 400-pixel window.
        int nWindowWidth = Math.min(DeviceUtil.getScreenSize((Activity) m_oContext, false).x, DIC_POPUP_WIDTH);
        // Passing true makes the window focusable, so it takes key and touch focus while shown.
        m_oDictionaryWindow = new PopupWindow(m_oWindowLayout, nWindowWidth, DIC_POPUP_HEIGHT, true);

        // In PopupWindow, -1 selects the platform's default show and hide animation.
        m_oDictionaryWindow.setAnimationStyle(-1);
        m_oDictionaryWindow.setClippingEnabled(true);

        m_oDictionaryWindow.setOutsideTouchable(true);
        // An empty drawable still counts as a background, which lets touches outside dismiss the
        // window along with setOutsideTouchable.
        m_oDictionaryWindow.setBackgroundDrawable(new BitmapDrawable(m_oContext.getResources()));
        // Returning false lets every touch go on to the popup's own views.
        m_oDictionaryWindow.setTouchInterceptor(new View.OnTouchListener()
        {
            public boolean onTouch(View oView, MotionEvent a_oEvent)
            {
                return false;
            }
        });

        m_oScrollView = (ScrollView) m_oWindowLayout.findViewById(R.id.dic_scrollview);
        m_oContentHolder = (LinearLayout) m_oWindowLayout.findViewById(R.id.dic_contentholder);

        // After each layout of the content, the window height becomes the extra-height dimension
        // plus the content height capped at 300; content 450 pixels tall with an extra height of
        // 40 gives 340. It then posts DIC_MSG_SHOW_RESULT so the window is shown or resized at the
        // new height.
        m_oContentHolder.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            public void onLayoutChange(View a_oView, int a_nLeft, int a_nTop, int a_nRight, int a_nBottom, int a_nOldLeft, int a_nOldTop, int a_nOldRight, int a_nOldBottom)
            {
                int nHeight = a_nBottom - a_nTop;

                if (nHeight > 300)
                {
                    nHeight = 300;
                }
                m_oDictionaryWindow.setHeight(m_oContext.getResources().getDimensionPixelSize(R.dimen.wikidictionary_add_height) + nHeight);

                Message oMessage = Message.obtain();
                // Message.obtain returns what as 0, so the OR here sets just the show event.
                oMessage.what |= DicEventDefine.DIC_MSG_SHOW_RESULT;
                m_oLookupHandler.sendMessage(oMessage);
            }
        });

        m_oSelectorHolder = (LinearLayout) m_oWindowLayout.findViewById(R.id.dic_lanselectholder);

        // The code array and the display-name array are paired by index, so the name array must be
        // at least as long as the code array.
        String[] langDefineSet = m_oContext.getResources().getStringArray(R.array.wiki_language_define_set);
        String[] langStringSet = m_oContext.getResources().getStringArray(R.array.wiki_language_string_set);

        // Built here, so getLanguageString and getLanguageDefine can only be used after
        // createPopup has run.
        m_oLangList = new ArrayList<LanguageItem>();

        for (int i = 0; i < langDefineSet.length; i++)
        {
            LanguageItem oItem = new LanguageItem(langDefineSet[i], langStringSet[i]);
            m_oLangList.add(oItem);
        }

        LinearLayout oSelectorLayout = (LinearLayout) View.inflate(m_oContext, R.layout.frame_wiki_item_lanselector, null);
        m_oTargetButton = (Button) oSelectorLayout.findViewById(R.id.dic_btn_target_language);
        // Opens the language list just below the button, using the button's screen position and
        // gravity 0.
        m_oTargetButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View a_oView)
            {
                int location[]  = new int[2];
                m_oTargetButton.getLocationOnScreen(location);

                m_oTargetLanSelector.showAtLocation(m_oPopupParent, 0, location[0], location[1] + m_oTargetButton.getHeight());
            }
        });

        // The button text is a display name, which the DIC_MSG_LOOKUP_OTHER handling later maps
        // back to a code.
        m_oTargetButton.setText(getLanguageString(m_strTargetLanguage));
        m_oTargetButton.setTextColor(Color.BLACK);
        m_oSelectorHolder.addView(oSelectorLayout);  

        LinearLayout oTargetListLayout = (LinearLayout) View.inflate(m_oContext, R.layout.frame_wiki_selectorpopup, null);
        // Focusable so it takes touches while open; the handler dismisses it when a language is
        // picked.
        m_oTargetLanSelector = new PopupWindow(oTargetListLayout, DIC_SELETOR_WIDTH, DIC_SELETOR_HEIGHT, true);
        m_oTargetLanSelector.setAnimationStyle(-1);
        m_oTargetLanSelector.setClippingEnabled(true);

        m_oTargetLanSelector.setOutsideTouchable(true);
        m_oTargetLanSelector.setBackgroundDrawable(new BitmapDrawable(m_oContext.getResources()));
        m_oTargetLanSelector.setTouchInterceptor(new View.OnTouchListener()
        {
            public boolean onTouch(View oView, MotionEvent a_oEvent)
            {
                return false;
            }
        });

        m_oTargetLangListView = new ListView(m_oContext);

        m_oTargetLangAdapter = new LanguageListAdapter(m_oContext, m_oLangList, m_oTargetButton);

        m_oTargetLangListView.setAdapter(m_oTargetLangAdapter);
        // Copies the picked row's label into the button before posting, because the handler reads
        // the language back from the button text.
        m_oTargetLangListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                m_oTargetButton.setText(((LanguageListAdapter.ListItemViewHolder) v.getTag()).getNameView().getText());

                Message oMessage = Message.obtain();
                oMessage.what = DicEventDefine.DIC_MSG_LOOKUP_OTHER;
                m_oLookupHandler.sendMessage(oMessage);
            }
        });

        LinearLayout oTargetLanHolder = (LinearLayout) oTargetListLayout.findViewById(R.id.dic_langlistholder);
        oTargetLanHolder.addView(m_oTargetLangListView);
    }

    /**
     * Replaces all content with one text row and then shows or hides the window; used for the
     * loading, error and "no result" states.
     */
    public void constructPopup(String a_strTemporaryString, boolean a_bShow)
    {
        m_oContentHolder.removeAllViews();

        LinearLayout oLayout = (LinearLayout) View.inflate(m_oContext, R.layout.frame_wiki_item_text, null);

        TextView oView = (TextView) oLayout.findViewById(R.id.dic_text);
        oView.setText(a_strTemporaryString);

        m_oContentHolder.addView(oLayout);

        showPopup(a_bShow);
    }

    /**
     * Places the window centred on the selection and above it, kept inside the display width. With
     * the selection at (100, 80), width 500, height 150 and a 720-wide display, X = 100 - 250 =
     * -150 becomes 0, and Y = 80 - 150 = -70 falls back to 80. With X = 600, the right edge 1100
     * exceeds 720 by 380, so X becomes 220.
     */
    public void showPopup(boolean a_bShow)
    {
        Display display = ((WindowManager) m_oContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        int nDisplayWidth = display.getWidth();  // deprecated

        int nWindowPositionX = m_nSelectPositionX - DIC_POPUP_WIDTH / 2;
        // Uses the window's current height, which the layout listener updates to fit the last
        // content.
        int nWindowPositionY = m_nSelectPositionY - m_oDictionaryWindow.getHeight();

        if (nWindowPositionX < 0)
        {
            nWindowPositionX = 0;
        }
        else if (nWindowPositionX + m_oDictionaryWindow.getWidth() > nDisplayWidth)
        {
            int excessX = (nWindowPositionX + m_oDictionaryWindow.getWidth()) - nDisplayWidth;
            nWindowPositionX = nWindowPositionX - excessX;
        }
        if (nWindowPositionY < 0)
        {
            nWindowPositionY = m_nSelectPositionY;
        }

        if (a_bShow)
        {
            if (null != m_oPopupParent)
            {
                m_oScrollView.scrollTo(0, 0);
                // A window already showing only gets its size updated and keeps its first position
                // until dismissed.
                if (m_oDictionaryWindow.isShowing())
                {
                    m_oDictionaryWindow.update(m_oDictionaryWindow.getWidth(), m_oDictionaryWindow.getHeight());
                }
                else
                {
                	if (!((Activity)m_oContext).isFinishing())//..in case of task is finishing
                		m_oDictionaryWindow.showAtLocation(m_oPopupParent, 0, nWindowPositionX, DIC_POPUP_FIX_TOP + nWindowPositionY);
                }
            }
        }
        else
        {
            m_oDictionaryWindow.dismiss();
        }
    }

    /**
     * With no parsed items it shows the "no result" text naming the word and language; otherwise
     * it writes the bracketed query header, then for each item a text, description and link row
     * and, when the item had an Image tag, an image row.
     */
    public void constructPopup()
    {
        if (m_oWikiDataItem == null || m_oWikiDataItem.getSize() < 1)
        {

            String strPrimaryText = m_oContext.getResources().getString(R.string.string_search_result_no);
            // The language name comes from getLanguageString, so a code missing from the list
            // shows as "Unknown".
            strPrimaryText += "\"" + m_strLookupWord + "\" in " + getLanguageString(this.m_strTargetLanguage);

            constructPopup(strPrimaryText, true);
        }
        else
        {
            m_oContentHolder.removeAllViews();

            LinearLayout oSubjectLayout = (LinearLayout) View.inflate(m_oContext, R.layout.frame_wiki_item_subject, null);

            TextView oQueryWordView = (TextView) oSubjectLayout.findViewById(R.id.dic_query);
            oQueryWordView.setText("[" + m_oWikiDataItem.m_strQueryText + "]");

            m_oContentHolder.addView(oSubjectLayout);

            List<DicParsingNodeItem> oItemList = m_oWikiDataItem.getItemList();
            for (DicParsingNodeItem oItem : oItemList)
            {

            	//Text
            	LinearLayout oTextLayout = (LinearLayout) View.inflate(m_oContext, R.layout.frame_wiki_item_text, null);

                TextView oTextView = (TextView) oTextLayout.findViewById(R.id.dic_text);
                oTextView.setText(oItem.m_strText);

                m_oContentHolder.addView(oTextLayout);


            	//Description
                LinearLayout oDescriptionLayout = (LinearLayout) View.inflate(m_oContext, R.layout.frame_wiki_item_description, null);

                TextView oDescriptionView = (TextView) oDescriptionLayout.findViewById(R.id.dic_description);
                oDescriptionView.setText(oItem.m_strDescription);

                m_oContentHolder.addView(oDescriptionLayout);


                //URL
                LinearLayout oURLLayout = (LinearLayout) View.inflate(m_oContext, R.layout.frame_wiki_item_url, null);

                TextView oURLView = (TextView) oURLLayout.findViewById(R.id.dic_url);
               
                try {
					// The link is shown URL-decoded for reading, while the encoded form is kept in
					// the row's tag for the browser; a null URL shows as empty text.
					oURLView.setText(oItem.m_strURL != null ? URLDecoder.decode(oItem.m_strURL, "UTF-8") : "");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

                m_oContentHolder.addView(oURLLayout);
                
                oURLLayout.setTag(oItem.m_strURL);
                oURLLayout.setOnClickListener(new View.OnClickListener() 
                {
					public void onClick(View a_oView) 
					{
						String strUrl = (String)a_oView.getTag();
						
	                    // Rows without a URL have a null tag and ignore taps.
	                    if (strUrl != null && strUrl.length() > 0)
	                    {
	                        Message oMessage = Message.obtain();
	                        oMessage.what = DicEventDefine.DIC_MSG_LAUNCH_BROWSER;
	                        oMessage.obj = strUrl;
	                        m_oLookupHandler.sendMessage(oMessage);
	                    }
					}
				});
                
                
              //Image
                if (oItem.m_strImgSource != null)
                {
                	LinearLayout oImageLayout = (LinearLayout) View.inflate(m_oContext, R.layout.frame_wiki_item_image, null);
                	 
                	 ImageView oImageView = (ImageView) oImageLayout.findViewById(R.id.dic_image);
                     
                	 // The view is sized at five times the reported size, so a 50 by 40 image gets
                	 // a 250 by 200 view to match the larger image requested below.
                	 oImageView.getLayoutParams().width = oItem.m_nImgWidth * 5;
                	 oImageView.getLayoutParams().height = oItem.m_nImgHeight * 5;
                	 
                     m_oContentHolder.addView(oImageLayout);
                                          

                     try
                     {
                    	 // The source must contain a '/'. Only the last path segment is rewritten:
                    	 // every occurrence of the width text there is replaced by five times the
                    	 // width, so a segment "/50px-Cat.jpg" with width 50 becomes
                    	 // "/250px-Cat.jpg".
                    	 String strPrevToken = oItem.m_strImgSource.substring(0,oItem.m_strImgSource.lastIndexOf("/"));
                         String strNextToken = oItem.m_strImgSource.substring(oItem.m_strImgSource.lastIndexOf("/")).replace(String.valueOf(oItem.m_nImgWidth), String.valueOf(oItem.m_nImgWidth * 5));
                         // A malformed result throws MalformedURLException, which is an
                         // IOException and so is logged by the catch below.
                         URL oImageURL = new URL(strPrevToken + strNextToken);

                         // One download thread per image; each posts its bitmap back through the
                         // handler with the view it belongs to.
                         ImageBitmapDownloader oDownloader = new ImageBitmapDownloader(oImageView, oImageURL);
                         oDownloader.start();
                     }
                     catch (IOException e)
                     {
                    	 CoLog.e("IMAGE DOWNLOADER", e.getMessage());
                     }
                }

            }
        }
    }

    /**
     * Always sets the stop flag. When idle, it marks the manager busy and posts the stop itself;
     * when busy, the running worker sees the flag and sends a message that the handler turns into
     * the stop. Either way the stop handling clears both flags and runs doIfJobWaiting.
     */
    public void cancel()
    {
        m_bLookupStop = true;

        if (!isManagerDoingSomething)
        {
            isManagerDoingSomething = true;
            Message oMessage = Message.obtain();
            oMessage.what = DicEventDefine.DIC_MSG_LOOKUP_STOP;
            m_oLookupHandler.sendMessage(oMessage);
        }
    }

    /**
     * Starts the queued request only if its word or language differs from the current ones, at the
     * stored selection point; queued "cat" in "en" with current "cat" in "en" does nothing.
     * Returns whether a lookup was started.
     */
    public boolean doIfJobWaiting()
    {
        boolean bJobDone = false;
        if (m_strJobWaitingLookupWord != null && m_strJobWaitingTargetLanguage != null)
        {
            if (!(m_strJobWaitingLookupWord.equals(m_strLookupWord)) || !(m_strJobWaitingTargetLanguage.equals(m_strTargetLanguage)))
            {
                operateDictionary(m_strJobWaitingLookupWord, m_strJobWaitingTargetLanguage, m_nSelectPositionX, m_nSelectPositionY);
                bJobDone = true;
            }
        }
        return bJobDone;
    }

    /**
     * Records the position, then runs the two-argument form; setDictionaryData always returns
     * true, so the early return is never taken.
     */
    public boolean operateDictionary(String a_strLookupWord, String a_strTargetLanguage, int a_nX, int a_nY)
    {
        if (!setDictionaryData(a_strLookupWord, a_strTargetLanguage, a_nX, a_nY))
            return false;
        return operateDictionary(a_strLookupWord, a_strTargetLanguage);
    }

    /**
     * When busy, it cancels the running lookup and queues this word and language for
     * doIfJobWaiting. When idle, a null argument keeps the previous word or language, the busy
     * flag is set, the loading text is shown, and the URL is built and requested. It returns true
     * in both cases.
     */
    public boolean operateDictionary(String a_strLookupWord, String a_strTargetLanguage)
    {
        if (isManagerDoingSomething)
        {
            cancel();
            m_strJobWaitingLookupWord = a_strLookupWord;
            m_strJobWaitingTargetLanguage = a_strTargetLanguage;
        }
        else
        {
            if (a_strLookupWord != null)
            {
                m_strLookupWord = a_strLookupWord;
            }
            if (a_strTargetLanguage != null)
            {
                m_strTargetLanguage = a_strTargetLanguage;
            }

            isManagerDoingSomething = true;

            String strPrimaryText = m_oContext.getResources().getString(R.string.string_progress_loading);
            constructPopup(strPrimaryText, true);

            buildLookupUrl_google();
            requestLookupUrl();
        }

        return true;
    }

    /**
     * Only the position fields change here, and the method always returns true.
     */
    public boolean setDictionaryData(String a_strLookupWord, String a_strTargetLanguage, int a_nX, int a_nY)
    {
        if (a_strLookupWord == null)
        {
            a_strLookupWord = m_strLookupWord;
        }
        if (a_strTargetLanguage == null)
        {
            a_strTargetLanguage = m_strTargetLanguage;
        }

        m_nSelectPositionX = a_nX;
        m_nSelectPositionY = a_nY;

        return true;
    }

    /**
     * Uses the current language and word, so those fields must be set first; URLEncoder turns "ice
     * cream" into "ice+cream". If encoding fails, the previous URL is kept.
     */
    public void buildLookupUrl_google()
    {
        try 
        {
        	m_strLookupUrl = Dictionary_URL_prefix_wiki + m_strTargetLanguage + Dictionary_URL_infix_wiki + URLEncoder.encode(m_strLookupWord, "UTF-8") + Dictionary_URL_postfix_wiki;
        } 
        catch(UnsupportedEncodingException e) 
        {
           e.printStackTrace();
        }
    }

    /**
     * A new thread for each lookup; its constructor clears m_strLookupRequestResult on the calling
     * thread before the request starts.
     */
    public void requestLookupUrl()
    {
        m_oLookupRequestThread = new LookupRequestThread(m_strLookupUrl);

        m_oLookupRequestThread.start();
    }

    /**
     * Linear search from code to display name, returning the first match or
     * DicLanString.LAN_UNKNOWN.
     */
    public String getLanguageString(String a_strStringDefine)
    {
        for (int i = 0; i < m_oLangList.size(); i++)
        {
            LanguageItem oItem = m_oLangList.get(i);
            if (oItem.getLangDefine().equals(a_strStringDefine))
            {
                return oItem.getLangString();
            }
        }
        return DicLanString.LAN_UNKNOWN;
    }

    /**
     * Reverse of getLanguageString: display name to code, or DicLanDefine.LAN_UNKNOWN when no name
     * matches exactly.
     */
    public String getLanguageDefine(String a_strString)
    {
        for (int i = 0; i < m_oLangList.size(); i++)
        {
            LanguageItem oItem = m_oLangList.get(i);
            if (oItem.getLangString().equals(a_strString))
            {
                return oItem.getLangDefine();
            }
        }
        return DicLanDefine.LAN_UNKNOWN;
    }

    /**
     * Code and display-name pairs from the resource arrays, in resource order; the selector list
     * shows them through LanguageListAdapter.
     */
    List<LanguageItem> m_oLangList;

    /**
     * Looks up the current word and language again through operateDictionary, so a running lookup
     * is cancelled and the busy rules there apply.
     */
    public void onLocale()
    {
        if (m_strLookupWord != null && m_strTargetLanguage != null)
        {
            operateDictionary(m_strLookupWord, m_strTargetLanguage);
        }
    }

    /**
     * Lists display names in black; a tapped row writes its label into the drop-down button and
     * posts DIC_MSG_LOOKUP_OTHER, like the list's own item listener.
     */
    private class LanguageListAdapter extends ArrayAdapter<LanguageItem>
    {
        private Button m_oDropDownBtn = null;

        public LanguageListAdapter(Context context, List<LanguageItem> a_oItems, Button a_oDropDownBtn)
        {
            // Resource id 0 is passed because getView inflates its own row layout.
            super(context, 0, a_oItems);

            m_oDropDownBtn = a_oDropDownBtn;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ListItemViewHolder listItemHolder;

            // Recycled rows keep their holder in the view tag, so the name view is looked up only
            // once per row view.
            if (convertView == null)
            {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.frame_wiki_lang_listitem, null);

                convertView.setLayoutParams(new ListView.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                listItemHolder = new ListItemViewHolder(convertView);
                convertView.setTag(listItemHolder);
            }
            else
            {
                listItemHolder = (ListItemViewHolder) convertView.getTag();
            }

            LanguageItem oItem = getItem(position);

            TextView oName = listItemHolder.getNameView();
            oName.setText(oItem.getLangString());
            oName.setTextColor(Color.BLACK);

            // A new listener is attached on every bind; it reads the label through the row's
            // holder tag, so recycled rows report their current text.
            convertView.setOnClickListener(new View.OnClickListener()
                                           {
                                               public void onClick(View v)
                                               {
                                                   m_oDropDownBtn.setText(
                                                           ((ListItemViewHolder) v.getTag()).getNameView().getText());

                                                   Message oMessage = Message.obtain();
                                                   oMessage.what = DicEventDefine.DIC_MSG_LOOKUP_OTHER;

                                                   m_oLookupHandler.sendMessage(oMessage);
                                               }
                                           }
            );

            return convertView;
        }

        /**
         * Caches the row's name TextView, found on the first getNameView call.
         */
        class ListItemViewHolder
        {

            private View m_oView;
            private TextView m_oNameView;

            ListItemViewHolder(View base)
            {
                this.m_oView = base;
            }

            public TextView getNameView()
            {
                if (m_oNameView == null)
                {
                    m_oNameView = (TextView) m_oView.findViewById(R.id.name);
                }
                return m_oNameView;
            }
        }
    }

    /**
     * One selectable language: a code such as "en" for the URL and a display name for the button
     * and list.
     */
    public class LanguageItem
    {
        String strDefine;
        String strString;

        public LanguageItem(String a_strDefine, String a_strString)
        {
            strDefine = a_strDefine;
            strString = a_strString;
        }

        public String getLangString()
        {
            return strString;
        }

        public String getLangDefine()
        {
            return strDefine;
        }
    }

    /**
     * Single-bit values, so the error bit 0x0001 can be ORed onto DIC_MSG_RESULT_REQUEST or
     * DIC_MSG_RESULT_PARSING and split apart again in handleMessage.
     */
    public interface DicEventDefine
    {

        public static final int DIC_MSG_ERROR_NOT_OCCURED = 0x0000;
        public static final int DIC_MSG_ERROR_OCCURED = 0x0001;
        public static final int DIC_MSG_RESULT_REQUEST = 0x0002;                        // 0x0002 = 0000 0010
        public static final int DIC_MSG_RESULT_PARSING = 0x0004;                        // 0x0004 = 0000 0100
        public static final int DIC_MSG_LOOKUP_OTHER = 0x0008;                        // 0x0008 = 0000 1000
        public static final int DIC_MSG_SHOW_RESULT = 0x0020;                       // 0x0020 = 0010 0000
        public static final int DIC_MSG_LOOKUP_STOP = 0x0010;                        // 0x0010 = 0001 0000
        public static final int DIC_MSG_NETWORK_FAIL = 0x0040;                        // 0x0040 = 0100 0000
        public static final int DIC_MSG_PARSING_FAIL = 0x0080;                        // 0x0080 = 1000 0000
        public static final int DIC_MSG_DRAW_IMAGE = 0x0100;						// 0x0100 = 0001 0000 0000
        public static final int DIC_MSG_LAUNCH_BROWSER = 0x0200;						// 0x0200 = 0010 0000 0000
    }

    /**
     * Codes used as the subdomain of the lookup URL and matched against the resource language
     * list.
     */
    public interface DicLanDefine
    {
        public static final String LAN_EN = "en";
        public static final String LAN_ZH = "zh";
        public static final String LAN_FR = "fr";
        public static final String LAN_DE = "de";
        public static final String LAN_TH = "th";
        public static final String LAN_ES = "es";
        public static final String LAN_IT = "it";
        public static final String LAN_KR = "ko";
        public static final String LAN_PT = "pt";
        public static final String LAN_RU = "ru";
        public static final String LAN_CS = "cs";
        public static final String LAN_UNKNOWN = "unknown";
    }

    /**
     * Of these names, only LAN_UNKNOWN is used here, as the fallback of getLanguageString.
     */
    public interface DicLanString
    {
        public static final String LAN_EN = "English";
        public static final String LAN_ZH = "Chinese";
        public static final String LAN_FR = "French";
        public static final String LAN_DE = "German";
        public static final String LAN_TH = "Thai";
        public static final String LAN_ES = "Spanish";
        public static final String LAN_IT = "Italian";
        public static final String LAN_KR = "Korean";
        public static final String LAN_PT = "Portuguese";
        public static final String LAN_RU = "Russian";
        public static final String LAN_CS = "Czech";
        public static final String LAN_UNKNOWN = "Unknown";
    }

    /**
     * Downloads the lookup response line by line into m_strLookupRequestResult and reports the
     * outcome to the handler.
     */
    public class LookupRequestThread extends Thread
    {
        String m_strRequestUrl;

        public LookupRequestThread(String a_strRequestUrl)
        {
            m_strRequestUrl = a_strRequestUrl;
            m_strLookupRequestResult = "";
        }

        /**
         * The message starts at 0 and becomes 1 on any exception; then either the stop flag
         * replaces it with DIC_MSG_LOOKUP_STOP or the request bit is ORed in, so an exception
         * gives 0x3 and success gives 0x2.
         */
        public void run()
        {
            Message oMessage = Message.obtain();
            oMessage.what = UiWikiDictionary.DicEventDefine.DIC_MSG_ERROR_NOT_OCCURED;

            StringBuilder oResultXml = new StringBuilder();

            try
            {
                URL oUrl = new URL(m_strRequestUrl);
                HttpURLConnection oConnection = (HttpURLConnection) oUrl.openConnection();

                if (oConnection != null)
                {
                    oConnection.setConnectTimeout(NETWORK_CONNECTION_TIMEOUT);
                    oConnection.setUseCaches(NETWORK_CACHE_AVAILABLE);

                    // A reply other than HTTP 200 raises no exception here, so the handler still
                    // gets a success message and the parser gets the empty result.
                    if (oConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
                    {
                        BufferedReader oReader = new BufferedReader(new InputStreamReader(oConnection.getInputStream()));
                        String strLineString;

                        // The stop flag is checked before every line, so a cancel ends the read
                        // early; lines are joined without separators.
                        while (!m_bLookupStop)
                        {
                            strLineString = oReader.readLine();
                            if (null == strLineString)
                                break;
                            else
                                oResultXml.append(strLineString);
                        }
                        oReader.close();

                        m_strLookupRequestResult = oResultXml.toString();
                    }
                    oConnection.disconnect();
                }
            }
            catch (Exception ex)
            {
                oMessage.what = UiWikiDictionary.DicEventDefine.DIC_MSG_ERROR_OCCURED;
            }

            // A stop overrides both success and error, so the handler goes straight to its stop
            // handling.
            if (m_bLookupStop)
            {
                oMessage.what = UiWikiDictionary.DicEventDefine.DIC_MSG_LOOKUP_STOP;
            }
            else
            {
                oMessage.what |= UiWikiDictionary.DicEventDefine.DIC_MSG_RESULT_REQUEST;
            }

            m_oLookupHandler.sendMessage(oMessage);
        }
    }

    /**
     * Walks the response with a pull parser and writes the query text and one DicParsingNodeItem
     * per Item element into m_oWikiDataItem.
     */
    public class LookupParserThread extends Thread
    {
        String m_strResultXml;

        public LookupParserThread(String a_strResultXml)
        {
            m_strResultXml = a_strResultXml;
        }

        public void run()
        {
            Message oMessage = Message.obtain();
            oMessage.what = UiWikiDictionary.DicEventDefine.DIC_MSG_ERROR_NOT_OCCURED;

            try
            {
                XmlPullParserFactory oFactory = XmlPullParserFactory.newInstance();
                XmlPullParser oParser = oFactory.newPullParser();

                oParser.setInput(new StringReader(m_strResultXml));

                int eventType = oParser.getEventType();
                // The phase records which tag's text comes next and stays until another recognised
                // start tag changes it.
                int nPhase = UiWikiDictionary.DicParserDefine.ParserPhase.WIKI_PARSER_SEARCHSUGGESTION_PHASE;
                DicParsingNodeItem oParsingNodeItem = null;

                while (eventType != XmlPullParser.END_DOCUMENT)
                {
                    switch (eventType)
                    {
                        case XmlPullParser.START_TAG:
                            // Tag names are matched case-sensitively against the
                            // DicParserDefine.ParserEvent constants.
                            if (oParser.getName() != null && oParser.getName().equals(UiWikiDictionary.DicParserDefine.ParserEvent.WIKI_PARSER_QUERY_TAG))
                            {
                                nPhase = UiWikiDictionary.DicParserDefine.ParserPhase.WIKI_PARSER_QUERY_PHASE;
                            }
                            if (oParser.getName() != null && oParser.getName().equals(UiWikiDictionary.DicParserDefine.ParserEvent.WIKI_PARSER_ITEM_TAG))
                            {
                                // A fresh item starts at each Item start tag and is added to the
                                // result list at the matching end tag.
                                oParsingNodeItem = new DicParsingNodeItem();
                            }
                            if (oParser.getName() != null && oParser.getName().equals(UiWikiDictionary.DicParserDefine.ParserEvent.WIKI_PARSER_TEXT_TAG))
                            {
                                nPhase = UiWikiDictionary.DicParserDefine.ParserPhase.WIKI_PARSER_TEXT_PHASE;
                            }
                            if (oParser.getName() != null && oParser.getName().equals(UiWikiDictionary.DicParserDefine.ParserEvent.WIKI_PARSER_DESCRIPTION_TAG))
                            {
                                nPhase = UiWikiDictionary.DicParserDefine.ParserPhase.WIKI_PARSER_DESCRIPTION_PHASE;
                            }
                            if (oParser.getName() != null && oParser.getName().equals(UiWikiDictionary.DicParserDefine.ParserEvent.WIKI_PARSER_URL_TAG))
                            {
                                nPhase = UiWikiDictionary.DicParserDefine.ParserPhase.WIKI_PARSER_URL_PHASE;
                            }
                            // Image attributes are read by position: index 0 is the source, 1 the
                            // width and 2 the height, and the last two must be integer text for
                            // Integer.valueOf.
                            if (oParser.getName() != null && oParser.getName().equals(UiWikiDictionary.DicParserDefine.ParserEvent.WIKI_PARSER_IMAGE_TAG))
                            {
                            	if(oParsingNodeItem != null){
                            		
	                            	//Image Source
	                            	oParsingNodeItem.m_strImgSource = oParser.getAttributeValue(0);
	                            	//Image Width
	                            	oParsingNodeItem.m_nImgWidth = Integer.valueOf(oParser.getAttributeValue(1));
	                            	//Image Height
	                            	oParsingNodeItem.m_nImgHeight = Integer.valueOf(oParser.getAttributeValue(2));
                            	}
                                
                            }

                            break;
                        case XmlPullParser.END_TAG:
                            if (oParser.getName() != null && oParser.getName().equals(UiWikiDictionary.DicParserDefine.ParserEvent.WIKI_PARSER_ITEM_TAG))
                            {
                            	if(oParsingNodeItem != null)
                            		m_oWikiDataItem.setItem(oParsingNodeItem);
                            }

                            break;
                        case XmlPullParser.TEXT:
                            // Text goes to the query field or to the current item's text,
                            // description or URL, depending on the phase.
                            if (nPhase == UiWikiDictionary.DicParserDefine.ParserPhase.WIKI_PARSER_QUERY_PHASE)
                            {
                                m_oWikiDataItem.m_strQueryText = oParser.getText();
                            }
                            else if (nPhase == UiWikiDictionary.DicParserDefine.ParserPhase.WIKI_PARSER_TEXT_PHASE)
                            {
                            	if(oParsingNodeItem != null)
                            		oParsingNodeItem.m_strText = oParser.getText();
                            }
                            else if (nPhase == UiWikiDictionary.DicParserDefine.ParserPhase.WIKI_PARSER_DESCRIPTION_PHASE)
                            {
                            	if(oParsingNodeItem != null)
                            		oParsingNodeItem.m_strDescription = oParser.getText();
                            }
                            else if (nPhase == UiWikiDictionary.DicParserDefine.ParserPhase.WIKI_PARSER_URL_PHASE)
                            {
                            	if(oParsingNodeItem != null)
                            		oParsingNodeItem.m_strURL = oParser.getText();
                            }

                            break;
                        default:
                            break;
                    }

                    eventType = oParser.next();
                }
            }
            catch (RuntimeException e)
            {
                throw e;

            }
            catch (Exception e)
            {
                oMessage.what = UiWikiDictionary.DicEventDefine.DIC_MSG_ERROR_OCCURED;
            }

            // Same rule as the request thread: a stop overrides, otherwise the parsing bit is ORed
            // in, giving 0x4 on success and 0x5 on error.
            if (m_bLookupStop)
            {
                oMessage.what = UiWikiDictionary.DicEventDefine.DIC_MSG_LOOKUP_STOP;
            }
            else
            {
                oMessage.what |= UiWikiDictionary.DicEventDefine.DIC_MSG_RESULT_PARSING;
            }

            m_oLookupHandler.sendMessage(oMessage);
        }
    }

    /**
     * Holds the query text and the parsed items; getItemList returns the live list, not a copy.
     */
    public class WikiDataItem
    {
        public String m_strQueryText = null;

        private final List<DicParsingNodeItem> m_listParsingItemList = new ArrayList<DicParsingNodeItem>();

        public void clear()
        {
            if (m_listParsingItemList != null)
            {
                m_listParsingItemList.clear();
            }
        }

        public void setItem(DicParsingNodeItem a_oItem)
        {
            if (m_listParsingItemList != null)
            {
                m_listParsingItemList.add(a_oItem);
            }
        }

        public List<DicParsingNodeItem> getItemList()
        {
            return m_listParsingItemList;
        }

        public int getSize()
        {
            return m_listParsingItemList.size();
        }
    }

    /**
     * One search suggestion; the image fields keep null and 0 when the item had no Image tag.
     */
    public class DicParsingNodeItem
    {
        public String m_strText = null;
        public String m_strDescription = null;
        public String m_strURL = null;
        public String m_strImgSource = null;
        public int m_nImgWidth = 0;
        public int m_nImgHeight = 0;
    }

    /**
     * Tag names the parser matches and the phase values it switches between; the phase numbers are
     * only compared for equality.
     */
    public class DicParserDefine
    {
        public class ParserEvent
        {
            private static final String WIKI_PARSER_QUERY_TAG = "Query";
            private static final String WIKI_PARSER_ITEM_TAG = "Item";
            private static final String WIKI_PARSER_TEXT_TAG = "Text";
            private static final String WIKI_PARSER_DESCRIPTION_TAG = "Description";
            private static final String WIKI_PARSER_URL_TAG = "Url";
            private static final String WIKI_PARSER_IMAGE_TAG = "Image";
        }

        public class ParserPhase
        {
            private static final int WIKI_PARSER_SEARCHSUGGESTION_PHASE = 0x0;
            private static final int WIKI_PARSER_QUERY_PHASE = 0x1;
            private static final int WIKI_PARSER_TEXT_PHASE = 0x4;
            private static final int WIKI_PARSER_DESCRIPTION_PHASE = 0x5;
            private static final int WIKI_PARSER_URL_PHASE = 0x6;
        }
    }

    /**
     * False before the window exists; otherwise reflects whether the result window is on screen.
     */
    public boolean isShowing(){
    	
    	return (m_oDictionaryWindow != null)?m_oDictionaryWindow.isShowing():false;

    }
    
    
    /**
     * Carries a decoded bitmap and its target view to the handler, so the view is updated on the
     * handler's thread.
     */
    class ImageData
    {
        public Bitmap m_oBitmap;
        public ImageView m_oImageView;
    }
    /**
     * Fetches one image on its own thread and posts DIC_MSG_DRAW_IMAGE even when decoding gave
     * null; the handler skips null bitmaps.
     */
    public class ImageBitmapDownloader extends Thread
    {

        private final ImageView m_oImageView;
        private final URL m_oURL;

        public ImageBitmapDownloader(ImageView a_oImageView, URL a_oURL)
        {
            m_oImageView = a_oImageView;
            m_oURL = a_oURL;
        }

        public void run()
        {
            try
            {
                Bitmap oBitmap = requestImageBitmap(m_oURL);

                ImageData oImgData = new ImageData();
                oImgData.m_oBitmap = oBitmap;
                oImgData.m_oImageView = m_oImageView;

                // obtainMessage sets this handler as the message target; the message is sent with
                // sendMessage.
                Message oMessage = m_oLookupHandler.obtainMessage();
                oMessage.what = UiWikiDictionary.DicEventDefine.DIC_MSG_DRAW_IMAGE;
                oMessage.obj = oImgData;

                m_oLookupHandler.sendMessage(oMessage);

            }
            catch (IOException e)
            {
            	CoLog.e("IMAGE DOWNLOADER", e.getMessage());
            }
        }


        /**
         * Returns null when the reply is not HTTP 200 or the connection fails;
         * BitmapFactory.decodeStream also returns null for data it cannot decode, and failures are
         * logged.
         */
        private Bitmap requestImageBitmap(URL a_oUrl) throws IOException
        {
            Bitmap oBitmap = null;

            try
            {
                HttpURLConnection oConnection = (HttpURLConnection) a_oUrl.openConnection();

                if (oConnection != null)
                {
                    oConnection.setConnectTimeout(NETWORK_CONNECTION_TIMEOUT);
                    oConnection.setUseCaches(NETWORK_CACHE_AVAILABLE);

                    if (oConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
                    {

                        InputStream oInputStream = oConnection.getInputStream();

                        oBitmap = BitmapFactory.decodeStream(oInputStream);

                        oInputStream.close();
                    }
                }

            }
            catch (MalformedURLException e)
            {
            	CoLog.e("IMAGE DOWNLOADER", e.getMessage());
            }
            catch (UnsupportedEncodingException e)
            {
            	CoLog.e("IMAGE DOWNLOADER", e.getMessage());
            }
            catch (IOException e)
            {
            	CoLog.e("IMAGE DOWNLOADER", e.getMessage());
            }

            return oBitmap;
        }
    }
}
