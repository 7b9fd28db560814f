// Stand-in for CrystalRangeSeekbar's change listener (com.crystal.crystalrangeseekbar.interfaces): called with the selected min and max while they change.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
