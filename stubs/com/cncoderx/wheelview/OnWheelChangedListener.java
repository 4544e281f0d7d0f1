// Stand-in for cncoderx WheelView (OnWheelChangedListener), written for this project.
package com.cncoderx.wheelview;

/** Told when the selected entry of a wheel changes. */
public interface OnWheelChangedListener {
    void onChanged(WheelView view, int oldIndex, int newIndex);
}
