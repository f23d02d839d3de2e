/*
 * A Runnable that, when run, hands its stored JSON object to the owner request's callback, tagged
 * as ResultKind.JSON.
 */
package unnamed;

import org.json.JSONObject;

final class JsonEventTask implements Runnable {

	final JSONObject json;
	final JsonRequest owner;
	
	JsonEventTask(JsonRequest _owner, JSONObject _json)	{

		owner = _owner;
		json = _json;
	}

	@Override
	public final void run()	{

		this.owner.callback.onResult(ResultKind.JSON, this.json);
	}
}
