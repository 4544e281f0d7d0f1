/*
 * An activity with no members of its own; all of its behavior comes from DingCallBack.
 */
package com.lc.reputation.ddshare;

import com.umeng.socialize.media.DingCallBack;

public class DDShareActivity extends DingCallBack {

}
