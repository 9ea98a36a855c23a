/*
 * Base class for Gson-parsed responses; ObjectResponseListener reports any positive status other
 * than 200 as an auth failure.
 */
package unnamed;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public abstract class BaseResponse implements Serializable {

	private static final long serialVersionUID = -1227939717518142102L;
	
	@Expose
	public int status;
	
}
