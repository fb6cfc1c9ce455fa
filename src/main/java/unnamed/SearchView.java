package unnamed;

import android.content.Context;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * appcompat's SearchView as its soft-input runnable (TaskRunnable case 13) sees it.
 */
public final class SearchView {
    private SearchView() {
    }

    /** The query field; p = a soft-input request is pending. */
    public static class SearchAutoComplete extends AppCompatAutoCompleteTextView {
        public boolean p;

        public SearchAutoComplete(Context context) {
            super(context);
        }
    }
}
