/*
 * Serializable holder pairing an int flg with a content string.
 */
package com.lc.reputation.bean;

import java.io.Serializable;

public class CloseData implements Serializable {

    public int flg;


    public String content;

}
