/*
 * Declares an empty public class with no fields or methods.
 */
package com.lc.reputation.activity;

public class text  {
}
