/*
 * Three outcomes of a permission check: granted, denied or not found.
 */
package com.lc.reputation.utils.permission;

enum Permissions {
    GRANTED,
    DENIED,
    NOT_FOUND
}
