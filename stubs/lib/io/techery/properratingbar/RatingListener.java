// Stand-in for io.techery.properratingbar.RatingListener (ProperRatingBar, not served here);
// written for this project.
package io.techery.properratingbar;

public interface RatingListener {
    void onRatePicked(ProperRatingBar ratingBar);
}
