package focus.on.noknok.utilities.slider;

/**
 * Callbacks for slide completion and clicks, each given the slide position.
 */
public interface OnSlideEventListener {
    /**
     * triggered when the slide at the given position has completed
     */
    void onSlideCompleted(int position);

    /**
     * triggered when the slide at the given position has been clicked
     */
    void onSlideClicked(int position);

}
