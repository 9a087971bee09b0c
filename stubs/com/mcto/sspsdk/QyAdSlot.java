// Stand-in for the ad network SDK's QyAdSlot, which no reachable registry serves: the slot an app
// asks ads for, with only the pre-request flag that the library reads.
package com.mcto.sspsdk;

public class QyAdSlot {

    private final boolean supportPreRequest;

    public QyAdSlot(boolean supportPreRequest) {
        this.supportPreRequest = supportPreRequest;
    }

    public boolean isSupportPreRequest() {
        return supportPreRequest;
    }
}
