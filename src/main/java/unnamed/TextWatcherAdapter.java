package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher with empty beforeTextChanged and afterTextChanged, so that users only write
 * onTextChanged.
 */
public abstract class TextWatcherAdapter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
