/*
 * Callbacks that ApiCallAsyncTask's onPostExecute makes: a finished response, or a cancelled call.
 */
package com.app.networking;

public interface ApiCallAsyncTaskDelegate
{
	
	public void apiCallResult(ApiResponseModel responseModel);
	
	public void onApiCancelled();

}
