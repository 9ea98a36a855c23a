/*
 * Gson type token that describes a map from string keys to lists of strings, for parsing JSON into
 * that shape.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.britezo.android.vertical_5juntiquan.ui.SearchActivity;

import java.util.List;
import java.util.Map;

public class SearchKeywordsTypeToken extends TypeToken<Map<String, List<String>>> {
    final SearchActivity activity;

    public SearchKeywordsTypeToken(SearchActivity activity) {
        this.activity = activity;
    }
}
