/*
 * Gson type token used to parse a history video's download-URL JSON into a PlayUrl list.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.waqu.android.framework.store.model.PlayUrl;

import java.util.List;

class HisVideoDownloadUrlToken extends TypeToken<List<PlayUrl>> {
}
