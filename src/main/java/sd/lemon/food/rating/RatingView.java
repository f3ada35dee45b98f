package sd.lemon.food.rating;

import java.math.BigDecimal;

/**
 * Callbacks the rating presenter drives: validation errors by string resource id, loading state,
 * order details, failure messages and closing.
 */
public interface RatingView {

    void showRatingError(int messageId);

    void showNoteError(int noteId);

    void showLoading();

    void hideLoading();

    void showRestaurantInfo(String imageUrl, String resName);

    void showErrorMessage(String message);

    void showTimeoutMessage();

    void showPaidCash(BigDecimal totalPaidCash);

    void finishRating();
}
