/*
 * Gson type token for a map from string keys to lists of strings, used to parse the suggestion
 * response.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class SuggestTypeToken extends TypeToken<Map<String, List<String>>> {

    final SearchSuggestTask task;

    SuggestTypeToken(SearchSuggestTask task) {
        super();
        this.task = task;
    }

}
