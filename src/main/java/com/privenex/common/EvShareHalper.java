/*
 * Starts outside activities to share content: shareEmail turns a list of URIs into a send intent
 * with read and write grants, and shareHyperLink reads link text from the engine interface and
 * opens it by scheme. Both return false for null inputs and catch ActivityNotFoundException when
 * no app can handle the intent.
 */
package com.privenex.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;

import java.util.ArrayList;

public class EvShareHalper {	
	private static final String EMAIL_SEND = "com.android.email";	
	
	/**
	 * Email Share
	 * @param a_oAttachFiles
	 * @return
	 */
	public static boolean shareEmail(Activity context, ArrayList<Uri> a_oAttachFiles){	
		boolean bReturn = false;
		if(context == null || a_oAttachFiles == null )
			return false;
		
		Intent oIntent = getIntentType(a_oAttachFiles);
		// An empty list gives no intent, so nothing starts and false is returned.
		if(oIntent != null){
			oIntent.setType("message/rfc822");			
	        oIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	        oIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	        
	        try { 
	        	// Started for a result with request code 20, so the calling Activity receives the
	        	// outcome in onActivityResult.
	        	context.startActivityForResult( oIntent, 20 );
	        	bReturn = true;
	        }
	        catch( ActivityNotFoundException e ) { e.printStackTrace(); }			
		}
		
		return bReturn;
	}
	
	/**
	 * Email Intent 생성
	 * @param a_oAttachFiles 첨부할 File List
	 * @return 
	 */
	private static Intent getIntentType( ArrayList<Uri> a_oAttachFiles ) {
		Intent oIntent = null;
		// One URI goes out with ACTION_SEND and that URI as the stream; two or more use
		// ACTION_SEND_MULTIPLE with the whole list.
		switch( a_oAttachFiles.size() ) {
			case 1:
				oIntent = new Intent(android.content.Intent.ACTION_SEND);
				oIntent.putExtra(android.content.Intent.EXTRA_STREAM, a_oAttachFiles.get( 0 ));
				break;
			case 0:
				break; 
			default:
				oIntent =  new Intent(android.content.Intent.ACTION_SEND_MULTIPLE); 
				oIntent.putExtra(android.content.Intent.EXTRA_STREAM, a_oAttachFiles);
				break;
		}	
		
        return oIntent;
	}
	
	/**
	 * Share Hyper link
	 * @param a_oCoreInterface
	 * @return
	 */
	public static boolean shareHyperLink(Context context, CoCoreFunctionInterface a_oCoreInterface) {
		boolean bRet = false;
		if( context == null || a_oCoreInterface == null )
			return bRet;
		
		// hyper link text
		String szHyperLinkText = getHyperLinkText(a_oCoreInterface);
		if( szHyperLinkText == null || szHyperLinkText.trim().isEmpty())
			return bRet;
		
		// hyper link intent
		Intent oIntent = getHyperLinkIntent(szHyperLinkText);
		// true means link text existed and no launch failed; when no intent is built, as for a tel
		// scheme, nothing starts and true is still returned.
		bRet = true;
		if ( oIntent != null ) {
			try{
				context.startActivity(oIntent);
			}catch(ActivityNotFoundException e){
				bRet = false;
				e.printStackTrace();
			}
		}
		
		return bRet;
	}
	
	private static Intent getHyperLinkIntent(String a_szHyperLinkText) {
		// hyper link text check
		if( a_szHyperLinkText == null || a_szHyperLinkText.trim().isEmpty() || 
			!a_szHyperLinkText.contains(":"))
			return null;
		
		// hyper link type
		if ( a_szHyperLinkText.contains(";")) // 세미콜론 체크 제거
			a_szHyperLinkText = a_szHyperLinkText.replace(";", ""); // 세머콜론 제거
		// The scheme is the text before the first colon, taken after semicolons are removed and
		// compared ignoring case, so MAILTO:... yields MAILTO and matches mailto.
		String szIntentType = a_szHyperLinkText.substring(0, a_szHyperLinkText.indexOf(":"));
		
		// hyper link type check
		Intent oIntent = null;
		// A tel scheme builds no intent; http, https and rtsp open with ACTION_VIEW, mailto with
		// ACTION_SENDTO, and any other scheme returns null.
		if( szIntentType.equalsIgnoreCase( "tel" ) ) {
			//DIAL
		}else if( szIntentType.equalsIgnoreCase( "http" ) ||
				szIntentType.equalsIgnoreCase( "https" ) ||
				szIntentType.equalsIgnoreCase( "rtsp" ) ) {
			//WEB
			oIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(a_szHyperLinkText));
		} else if( szIntentType.equalsIgnoreCase("mailto") ) {
			//EMAIL
			oIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(a_szHyperLinkText));
		}
		
		return oIntent;
	}
	
	/**
	 * s Hyper Link Text 얻기
	 * @param : a_oCoreInterface
	 * @return : hyperlink text
	 */
	 private static String getHyperLinkText(CoCoreFunctionInterface a_oCoreInterface) {
		 EV.HYPER_LINK_EDITOR oInfo = a_oCoreInterface.getHyperLinkInfo();
		 // An empty or missing link string comes back as null so the caller can stop early.
		 if( oInfo != null && oInfo.szHyperLink != null && oInfo.szHyperLink.length() > 0) {
			 return oInfo.szHyperLink;
		 } else
			 return null;
	}

}
