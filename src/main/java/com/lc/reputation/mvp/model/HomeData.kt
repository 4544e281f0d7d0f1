/*
 * Declares HomeData as an empty class with no members.
 */
package com.lc.reputation.mvp.model

class HomeData
