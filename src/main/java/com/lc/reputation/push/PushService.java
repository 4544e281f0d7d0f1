/*
 * Declares an app-owned subclass of JPush's JCommonService with no added behavior.
 */
package com.lc.reputation.push;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
