package com.lc.reputation.bean;

import com.lc.reputation.mvp.model.BaseResponse;

/**
 * Reply of the version check; no field of it is read.
 */
public class VersionInfoData extends BaseResponse {
}
