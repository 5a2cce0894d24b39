// Stand-in for the HN union SDK, which no registry serves.
package com.hn.union.ad.sdk.platform;

public interface IHNCustomListener {
    void onSuccess(String s);

    void onFail(String s);
}
