/*
 * Serializable holder of a content string and a flg kept as a String.
 */
package com.lc.reputation.bean;

import java.io.Serializable;

public class ReloadData implements Serializable {

    public String content;
    public String flg;
}
