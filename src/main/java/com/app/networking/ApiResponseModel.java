package com.app.networking;

import java.util.HashMap;
import java.util.Map;

/**
 * The body, status code and first header values of one reply, or an error model built by
 * CommonUtils.getErrorReponceModel.
 */
public class ApiResponseModel
{

	private String responseData;
	private int statusCode;
	private Map<String, String> headerMap = new HashMap<String, String>();

	public String getResponseData()
	{
		return responseData;
	}

	public void setResponseData(String responseData)
	{
		this.responseData = responseData;
	}

	public int getStatusCode()
	{
		return statusCode;
	}

	public void setStatusCode(int statusCode)
	{
		this.statusCode = statusCode;
	}

	public void putHedarMap(String key, String value)
	{
		headerMap.put(key, value);
	}
}
