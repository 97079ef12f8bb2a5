// Stand-in for com.box.boxandroidlibv2.BoxAndroidClient of the Box Android SDK v2: the Box Java client (served) under its Android name.
package com.box.boxandroidlibv2;

import com.box.boxjavalibv2.BoxClient;
import com.box.boxjavalibv2.IBoxConfig;
import com.box.boxjavalibv2.jsonparsing.IBoxJSONParser;
import com.box.boxjavalibv2.jsonparsing.IBoxResourceHub;

public class BoxAndroidClient extends BoxClient {
    public BoxAndroidClient(String clientId, String clientSecret, IBoxResourceHub hub, IBoxJSONParser parser, IBoxConfig config) {
        super(clientId, clientSecret, hub, parser, config);
    }
}
