/*
 * Routes parsed responses by BaseResponse.status: a status above 0 other than 200 is an auth
 * failure, while null, 0, negative values and 200 all go to onSuccess.
 */
package unnamed;

import com.android.volley.Response;

class ObjectResponseListener implements Response.Listener {

	final RequestStarter owner;

	ObjectResponseListener(RequestStarter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onResponse(Object response) {
		int status = response == null ? 0 : ((BaseResponse) response).status;
		if (status > 0 && status != 200) {
			owner.onAuthFailure(((BaseResponse) response).status);
		} else {
			owner.onSuccess(response);
		}
	}
}
