/*
 * Gson type token for Map<String, Integer>, used by SimpleStringListener to read the status field.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class SimpleStatusTypeToken extends TypeToken<Map<String, Integer>> {
	final SimpleStringListener owner;

	SimpleStatusTypeToken(SimpleStringListener owner) {
		super();
		this.owner = owner;
	}
}
