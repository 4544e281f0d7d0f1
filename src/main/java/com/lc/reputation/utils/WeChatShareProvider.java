/*
 * FileProvider subclass that adds no code and inherits all behavior.
 */
package com.lc.reputation.utils;

import androidx.core.content.FileProvider;

public class WeChatShareProvider extends FileProvider {
}
