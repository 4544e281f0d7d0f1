/*
 * Adds no fields to BaseResponse; CommonService.regist emits it.
 */
package com.lc.reputation.bean.loginbean;

import com.lc.reputation.mvp.model.BaseResponse;

public class RegistResponse extends BaseResponse {
}
