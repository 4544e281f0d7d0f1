package com.lc.reputation.bean.loginbean;

import com.lc.reputation.mvp.model.BaseResponse;

/**
 * Reply of saving the profile; no field of it is read.
 */
public class SaveResponse extends BaseResponse {
}
