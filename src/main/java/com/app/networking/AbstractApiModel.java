package com.app.networking;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request for APICall. The server's address comes from the system property "server.url",
 * this machine by default. Params go into the query string.
 */
public class AbstractApiModel
{

	public final String SERVER_BASE_API_URL = System.getProperty("server.url", "http://127.0.0.1:8080/");
	public final String LOG_IN_REQUEST_URL = "login";
	public final String CATEGORY_URL = SERVER_BASE_API_URL + "categories";

	private String requestUrl;
	private int methodType;
	private String postData;
	private Map<String, String> headerMap = new HashMap<String, String>();
	private Map<String, String> paramMap = new LinkedHashMap<String, String>();

	public String getRequestUrl()
	{
		if (paramMap.isEmpty())
		{
			return requestUrl;
		}
		return requestUrl + "?" + getEncodedParams();
	}

	public void setRequestUrl(String requestUrl)
	{
		this.requestUrl = requestUrl;
	}

	public int getMethodType()
	{
		return methodType;
	}

	public void setMethodType(int methodType)
	{
		this.methodType = methodType;
	}

	public String getPostData()
	{
		return postData;
	}

	public void setPostData(String postData)
	{
		this.postData = postData;
	}

	public Map<String, String> getHeaderMap()
	{
		return headerMap;
	}

	public void setParam(String key, String value)
	{
		paramMap.put(key, value);
	}

	private String getEncodedParams()
	{
		StringBuilder params = new StringBuilder();
		try
		{
			for (Map.Entry<String, String> param : paramMap.entrySet())
			{
				if (params.length() > 0)
				{
					params.append('&');
				}
				params.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
		return params.toString();
	}
}
