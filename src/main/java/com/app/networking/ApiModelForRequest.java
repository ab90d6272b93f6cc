/*
 * A lazily created shared factory that builds the AbstractApiModel request descriptions an
 * ApiCallAsyncTask sends through APICall.
 */
package com.app.networking;

import com.app.model.LoginModel;
import com.google.gson.Gson;

public class ApiModelForRequest
{

	private static ApiModelForRequest instance = null;

	protected ApiModelForRequest()
	{

	}

	public static ApiModelForRequest getInstance()
	{
		if (instance == null)
		{
			instance = new ApiModelForRequest();

		}
		return instance;

	}

	/**
	 * Serialises the credentials to JSON with Gson and sends them as the POST body to the login
	 * URL.
	 */
	public AbstractApiModel getLoginApiCallModel(String username,String password)
	{

		LoginModel loginModel = new LoginModel();
		
		loginModel.setUsername(username);
		loginModel.setPassword(password);

		Gson gson=new Gson();
		
		String postJsonString=gson.toJson(loginModel);
				
		AbstractApiModel requestModel = new AbstractApiModel();

		requestModel.setRequestUrl(requestModel.SERVER_BASE_API_URL + requestModel.LOG_IN_REQUEST_URL);
		requestModel.setMethodType(APICall.POST_METHOD);
		requestModel.setPostData(postJsonString);

		return requestModel;

	}
	
	/**
	 * A plain GET of the category URL with no parameters.
	 */
	public AbstractApiModel getCategoriesApiCallModel()
	{
		
		AbstractApiModel requestModel= new AbstractApiModel();
		
		requestModel.setRequestUrl(requestModel.CATEGORY_URL);
		
		requestModel.setMethodType(APICall.GET_METHOD);
		
		return requestModel;
		
	}
	/**
	 * A null lastId or a zero updatedOn leaves that parameter out, which matches what
	 * FeedsCategory.getLastIdFromDatabase and getLastUpdatedDate return for an empty table, so a
	 * first sync sends neither.
	 */
	public AbstractApiModel getCategoriesApiCallModel(String lastId,long updatedOn)
	{
		
		AbstractApiModel requestModel= new AbstractApiModel();
		
		requestModel.setRequestUrl(requestModel.CATEGORY_URL);

		if(lastId!=null)
		{
		requestModel.setParam("last_id", lastId);
		}
		
		
		if(updatedOn!=0)
		{
		requestModel.setParam("last_updat", updatedOn+"");
		}
		
		requestModel.setMethodType(APICall.GET_METHOD);
		
		return requestModel;
		
	}
}
