package com.lc.reputation.mvp.model

/**
 * Item of MovieListAdapter; no field of it is read.
 */
class Video
