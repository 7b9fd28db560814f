package focus.on.noknok.utilities.slider;

/**
 * Listener for taps on a slide's full screen button.
 */
public interface OnFullScreenBtnListener {
    /**
     * triggered when the full screen button of the slide at the given position has been selected
     */
    void fullScreenClicked(int position);

}
