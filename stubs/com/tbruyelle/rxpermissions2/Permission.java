// Stand-in for RxPermissions 2 (Permission), written for this project.
package com.tbruyelle.rxpermissions2;

/** The answer for one permission, or for several combined (all granted / any to explain). */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
