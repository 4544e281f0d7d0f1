/*
 * Declares an empty class with no fields or behaviour.
 */
package com.selririx.myapplication.bean

class HomeHeadInfo {
}
