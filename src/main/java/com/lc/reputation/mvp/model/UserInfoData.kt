package com.lc.reputation.mvp.model

/**
 * Item of the sample user list in MainPresenter; no field of it is read.
 */
class UserInfoData
