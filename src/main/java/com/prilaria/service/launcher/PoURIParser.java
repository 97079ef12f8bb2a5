/*
 * Turns a launching Intent into a UIOuterAppData whose action code and fields tell the app what to
 * open. makeOuterAppData(Intent) first lets procFacebookDeepLink swap in a target URI from the
 * extras. For VIEW intents, getDataByType then pulls the raw parameter string from the URI,
 * parseExternalInfo splits it into key/value pairs, and buildOuterAppData routes on the host to
 * one of four fillers. The parsing map is created per call and passed down; the only instance
 * state is the Activity, used to read the application scheme. Any exception ends processing and
 * returns the object as filled so far.
 */
package com.prilaria.service.launcher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.privenex.common.polink.UIOuterAppData;
import com.privenex.util.PoLinkServiceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.StringTokenizer;

public class PoURIParser {
    private Activity activity;
    public PoURIParser(Activity activity){
        this.activity = activity;
    }

    public UIOuterAppData makeOuterAppData(Intent intent)
    {
        UIOuterAppData outApp = new UIOuterAppData();
        // Action 0 is what the caller gets when no branch recognises the intent or parsing fails
        // early.
        outApp.setAction(0);

        try
        {
            if(intent != null)
            {
                String action = intent.getAction();

                // Deeplink 관련 분기처리
                Bundle extra = intent.getExtras();
                if(extra != null) {
                    // This may rewrite both the action and the intent's data, so it must run
                    // before the VIEW check and getData read them.
                    action = procFacebookDeepLink(intent, action, extra);
                }

                // Normal Tap
                if("android.intent.action.VIEW".equals(action))
                {
                    Uri uri = intent.getData();
                    if(uri != null)
                    {
                        Log.d("KJS", "Intent, getURI : " + uri.toString());

                        HashMap<String, String> parsingData = new HashMap<>();
                        String host = uri.getHost();
                        // With no host, the whole authority string (or its fallback) is kept as
                        // one DEEP_LINK value and routed as a deep link only when non-empty;
                        // otherwise host stays empty and the map goes to the mobile-link branch.
                        if(TextUtils.isEmpty(host))
                        {
                            parsingData.put("DEEP_LINK", getDataByType(uri, host));
                            if(parsingData.size() > 0)
                            {
                                if(!TextUtils.isEmpty(parsingData.get("DEEP_LINK"))){
                                    host = "DEEP_LINK";
                                }
                            }
                        }
                        else
                        {
                            String datas = getDataByType(uri, host);

                            // When the query is empty, the fallback returns the authority, which
                            // can equal the host; clearing host then sends the parsed map to the
                            // mobile-link handler instead of treating the host as an event type.
                            if(host.equals(datas))
                                host = null;

                            // 데이터 파싱
                            parseExternalInfo(parsingData, datas);
                        }

                        // 완성된 uriData로 OuterAppData 만들기
                        buildOuterAppData(outApp, host, parsingData);
                    }
                }
            }
        }
        catch(Exception e)
        {
            // Any failure, including a NumberFormatException from the ID parsing below, lands
            // here, so the caller still gets outApp with whatever action and fields were set
            // before the throw.
            e.printStackTrace();
        }

        return outApp;
    }

    /**
     * Intent extra 에서 Deeplink의 정보를 읽어와서 Intent data 에 set 한다
     */
    private String procFacebookDeepLink(Intent intent, String action, Bundle extra)
    {
        Object o = extra.get("extra_launch_uri");
        if(o != null) {
            String url = (String) o;
            if (!TextUtils.isEmpty(url)) {

                StringTokenizer tokens = new StringTokenizer(url, "&");
                while (tokens.hasMoreTokens()) {
                    String token = tokens.nextToken().trim();
                    // Splitting on '=' keeps only the text between the first and second '=', so
                    // the target must arrive percent-encoded to survive intact.
                    String[] datas = token.split("=");

                    if (datas.length > 1 && datas[0].equals("target_url")) {
                        if (!TextUtils.isEmpty(datas[1])) {
                            // Action View 로 변경
                            action = "android.intent.action.VIEW";

                            // Intent 데이터에 target 호스트 설정
                            intent.setData(Uri.parse(Uri.decode(datas[1])));
                            return action;
                        }
                    }
                }
            }
        }

        return action;
    }

    /**
     * 유형에 따라 데이터를 조회한다.
     */
    private String getDataByType(Uri uri, String type){
        String datas = null;
        // An empty type means a host-less deep link, read from the encoded authority; otherwise
        // the query string holds the parameters. Both fall back to the decoded authority when
        // empty.
        if(TextUtils.isEmpty(type)){
            // deeplink 조회
            datas = uri.getEncodedAuthority();
        }else {
            // moblik link 조회
            datas = uri.getQuery();
        }

        if (TextUtils.isEmpty(datas)) {
            datas = uri.getAuthority();
        }

        // If the result is still empty, the full URI string is used with the "<scheme>://?" prefix
        // stripped, the scheme coming from PoLinkServiceUtil for this application.
        if (datas.length() == 0) {
            String appScheme  = PoLinkServiceUtil.getApplicationScheme(activity.getApplicationContext());
            datas = uri.toString().replace(appScheme + "://?", "");
        }
        return datas;
    }

    /**
     * uriData를 분석하여, 각각의 파일정보관련 데이터들을 set한다.
     */
    private void parseExternalInfo(HashMap<String, String> a_rParsingData, String a_strParam) {
        Log.i("KJS", "Start Parsing params : " + a_strParam);

        // Pairs without '=' or with an empty value are dropped; a repeated key keeps its last
        // value.
        StringTokenizer tokens = new StringTokenizer(a_strParam, "&");
        while(tokens.hasMoreTokens()) {
            String token = tokens.nextToken().trim();
            // Only fileName tokens are URL-decoded, and this happens before the split; a failed
            // decode skips the pair.
            if(token.startsWith("fileName")) {
                try {
                    token = URLDecoder.decode(token, "UTF-8");
                }catch(UnsupportedEncodingException e) {
                    e.printStackTrace();
                    continue;
                }
            }

            String[] datas = token.split("=");
            if (datas.length > 1)
                a_rParsingData.put(datas[0], datas[1]);
        }
    }

    /**
     * 키값MAP 리스트 & 이벤트 타입에 따라 UIOuterAppData 실제 생성
     */
    private UIOuterAppData buildOuterAppData(UIOuterAppData outApp, String eventType, HashMap<String, String> data){
        if (TextUtils.isEmpty(eventType)) {
            // 모바일 링크로 앱 호출
            makeOuterAppData(outApp, data);
        }else if(eventType.equals("DEEP_LINK")){
            // deeplink로 앱 호출
            makeOuterAppDataForDeepLink(outApp, data);
        }else if(eventType.equals("view")) {
            // web에서 앱 호출
            makeOuterAppDataForWeb(outApp, data);
        }else {
            // 그 외 이벤트 타입으로 앱 호출
            makeOuterAppDataForShare(outApp, eventType, data);
        }

        return outApp;
    }

    // 파라미터 키값에 따라 Data 저장해주는 메소드
    private void makeOuterAppData(UIOuterAppData outApp, HashMap<String, String> data) {
        String fileID, revision, fileName, AID, SID, weblinkID, sharedID, GroupID, MessageID, landingID, p, coWorkNoticeID, docUrl, uploadCompleteCount;
        String typeID = null;
        String domain = null;
        fileID = data.get("fileID");
        revision = data.get("revision");
        fileName = data.get("fileName");
        AID = data.get("AID");
        SID = data.get("SID");
        weblinkID = data.get("weblinkID");
        sharedID = data.get("sharedID");
        GroupID = data.get("GroupID");
        MessageID = data.get("MessageID");
        landingID = data.get("land");
        p = data.get("p");
        typeID = data.get("type");
        coWorkNoticeID = data.get("coWorkNoticeID");
        docUrl = data.get("docUrl");
        uploadCompleteCount = data.get("uploadCompleteCount");
        domain = data.get("domain");

        // The branches are tried in order and the first whose keys are present wins, so a map
        // holding fileID, revision, fileName and sharedID gives action 1. When no combination
        // matches, the final warning is logged and action stays 0.
        if(fileID != null && revision != null && fileName != null) // File Open
        {
            outApp.setAction(1);
            outApp.setFileId(fileID);
            outApp.setRevision(revision);
            outApp.setFileName(fileName);

            if(AID != null)
                outApp.setAID(AID);
            if(SID != null)
                outApp.setSID(SID);

            if (!TextUtils.isEmpty(domain)) {
                outApp.setDomain(domain);
            }

        }
        else if(fileID != null && sharedID != null) // 파일 초대
        {
            outApp.setAction(2);
            outApp.setFileId(fileID);
            outApp.setSharedId(sharedID);
        }
        else if(weblinkID != null && fileName != null) // Weblink Open
        {
            outApp.setAction(3);
            outApp.setWeblinkId(weblinkID);
            outApp.setFileName(fileName);
        }
        else if(GroupID != null && MessageID != null) // Group 채팅 메세지 목록
        {
            // The action is set before the IDs are parsed, so a non-numeric GroupID or MessageID
            // throws with the action already at 4.
            outApp.setAction(4);
            outApp.setGroupId(Long.parseLong(GroupID));
            outApp.setMessageId(Integer.parseInt(MessageID));
        }
        else if(landingID != null) // 랜딩 페이지 열기
        {
            outApp.setAction(6);
            outApp.setLandingId(Integer.parseInt(landingID));
            if(!TextUtils.isEmpty(p))
            {
                outApp.setAnnounceId( Integer.parseInt(p) );
            }

            if(!TextUtils.isEmpty(typeID))
            {
                outApp.setTypeID( typeID );
            }
        }
        else if(coWorkNoticeID != null) // 공동작업 알림 리스트
        {
            // Only the action is set; the notice ID's value is not stored.
            outApp.setAction(8);
        }
        else if(docUrl != null) // 외부 앱에서 doc 보기 요청
        {
            outApp.setAction(9);
            outApp.setDocDownloadUrl(docUrl);
        }
        else if(uploadCompleteCount != null) // 업로드 완료 알림
        {
            outApp.setAction(10);
            outApp.setUploadCompleteCount(Integer.parseInt(uploadCompleteCount));
        }
        else
        {
            Log.w("KJS", "Unknown Data, see ParsingData (below)");
            Log.w("KJS", data +"");
        }
    }

    /**
     * deeplink로 실행되는 웹의 정보를 받아와 처리를 해준다.
     */
    private void makeOuterAppDataForDeepLink(UIOuterAppData outApp, HashMap<String, String> data) {

        String type = null;
        type = data.get("DEEP_LINK");

        // "drive", "pricing" and "pc" map straight to actions 13 to 15. Any other value is parsed
        // as a parameter string, e.g. "fileId=abc&domain=x" gives action 11 with fileId "abc" and
        // domain "x".
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "drive" :
                    outApp.setAction(13);
                    break;
                case "pricing" :
                    outApp.setAction(14);
                    break;
                case "pc" :
                    outApp.setAction(15);
                    break;
                default:
                    // The pairs are added into the same map, which still holds the DEEP_LINK
                    // entry. An absent fileId or domain is stored as an empty string rather than
                    // null.
                    parseExternalInfo(data, type);
                    String fileId = data.get("fileId");
                    String domain = data.get("domain");
                    outApp.setAction(11);
                    outApp.setFileId(TextUtils.isEmpty(fileId) ? "" : fileId);
                    outApp.setDomain(TextUtils.isEmpty(domain) ? "" : domain);
            }
        }
    }

    /**
     * share 이벤트인 경우, keyvalue 체크를 통해
     * 미리보기 실행인지 공유 링크 실행인지 나누어서 진행
     */
    private void makeOuterAppDataForShare(UIOuterAppData outApp, String eventType, HashMap<String, String> data) {

        // Both the fileID and fileId spellings are accepted, and fileID is preferred.
        String fileId = data.get("fileID");
        if (TextUtils.isEmpty(fileId)) {
            fileId = data.get("fileId");
        }
        String sharedId = data.get("shareId");
        String ownerId = data.get("ownerId");
        String domain = data.get("domain");

        // Only the "share" event type fills anything; other hosts leave action 0. A file ID alone
        // gives action 11, while any shareId or ownerId present gives 5, and null values are still
        // passed to the setters.
        if (eventType.equals("share")) {
            if (!TextUtils.isEmpty(fileId) && TextUtils.isEmpty(sharedId) && TextUtils.isEmpty(ownerId)) {
                outApp.setAction(11);
            } else {
                outApp.setAction(5);
            }
            outApp.setFileId(fileId);
            outApp.setSharedId(sharedId);
            outApp.setOwnerId(ownerId);
            outApp.setDomain(domain);
        }
    }

    /**
     * 웹에서 실행되는 경우, page 값 체크를 통해
     * 내문서함 또는 홈 실행
     */
    private void makeOuterAppDataForWeb(UIOuterAppData outApp, HashMap<String, String> data) {
        String type = data.get("page");

        // Any page value other than these two leaves the action at 0.
        if (TextUtils.isEmpty(type) == false) {
            if (type.equals("mypolarisdrive")) {
                outApp.setAction(16);
            }else if(type.equals("home")) {
                outApp.setAction(17);
            }
        }
    }
}
