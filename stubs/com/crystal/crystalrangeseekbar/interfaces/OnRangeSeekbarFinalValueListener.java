// Stand-in for CrystalRangeSeekbar's final-value listener (com.crystal.crystalrangeseekbar.interfaces): called with the selected min and max when a drag ends.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}
