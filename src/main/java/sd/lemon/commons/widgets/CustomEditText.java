package sd.lemon.commons.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * Allows to clear focus from text when the keyboard is hidden.
 */
public class CustomEditText extends EditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The back key here closes the keyboard, so focus is cleared first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // if keyboard was closed then just clean the focus
            // and allow reselection in future
            clearFocus();
        }
        // Back is passed to super rather than consumed, so the keyboard still closes.
        return super.onKeyPreIme(keyCode, event);
    }
}
