/*
 * Gson type token for Map<String, Integer>, used by StringTaskListener to read the status field.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StatusMapTypeToken extends TypeToken<Map<String, Integer>> {
	final StringTaskListener owner;

	StatusMapTypeToken(StringTaskListener owner) {
		super();
		this.owner = owner;
	}
}
