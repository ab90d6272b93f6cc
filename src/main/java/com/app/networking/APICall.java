/*
 * Performs one blocking HTTP request described by an AbstractApiModel and packs the body, headers
 * and status code into an ApiResponseModel. callApi keeps its connection in a field, so
 * closeConnection, called from another thread such as a dialog's dismiss listener, can disconnect
 * a request still in progress. A second callApi on the same instance replaces that field.
 */
package com.app.networking;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class APICall
{
	
	/**
	 * Values are matched against AbstractApiModel.getMethodType; any other value is sent as GET.
	 */
	public static final int GET_METHOD=0;
	public static final int POST_METHOD=1;
	public static final int PUT_METHOD=2;
	public static final int DELETE_METHOD=3;
	
	/**
	 * Declared volatile so a disconnect issued from another thread sees the connection that
	 * callApi set.
	 */
	private volatile HttpURLConnection connection;
	/**
	 * Both limits are in milliseconds, so 60000 is one minute, one for connecting and one for each
	 * read.
	 */
	private int timeoutConnection = 60000;
	private int timeoutSocket = 60000;

	
	/**
	 * A status of 400 or higher makes HttpURLConnection.getInputStream throw an IOException, so
	 * such responses reach the caller as exceptions rather than as a model carrying that status.
	 */
	public ApiResponseModel callApi(AbstractApiModel apiModel) throws IOException, SocketTimeoutException ,UnknownHostException, Exception
	{
		
		String dataToPost=apiModel.getPostData();
		String requrl =apiModel.getRequestUrl();
		
		
		URL url = new URL(requrl);
        connection= (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        // Redirects are not followed, so a 3xx response is returned as it is.
        connection.setInstanceFollowRedirects(false);
        
        connection.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded");
        connection.setUseCaches(false);
        
      	connection.setConnectTimeout(timeoutConnection);
		connection.setReadTimeout(timeoutSocket);
		
		
		Iterator<Map.Entry<String, String>> hederIterator=apiModel.getHeaderMap().entrySet().iterator();
		
		while(hederIterator.hasNext())
		{
			Map.Entry<String, String> pairs = hederIterator.next();
			connection.setRequestProperty(pairs.getKey(), pairs.getValue());
			// Each header is removed from the map that getHeaderMap returned once it has been set,
			// which leaves that map empty after the call.
			hederIterator.remove();
		}
        
        
        
        // Only POST and PUT write a body; GET, DELETE and unknown types turn output off, so no
        // body is sent.
        switch(apiModel.getMethodType())
        {
        
        case GET_METHOD:
        
        	  connection.setRequestMethod("GET");
              connection.setDoInput(true);
              connection.setDoOutput(false);
        	break;
        
        case POST_METHOD:
        	
        	 	connection.setRequestMethod("POST");
   
                connection.setRequestProperty("charset", "utf-8");
                // dataToPost must be non-null. It is sent, and its length counted, as UTF-8 bytes.
                connection.setRequestProperty("Content-Length", Integer.toString(dataToPost.getBytes("utf-8").length));
                connection.setDoOutput(true); 
                 
                 DataOutputStream wr=new DataOutputStream(connection.getOutputStream()); 
                 
                 wr.write(dataToPost.getBytes("utf-8"));
                 wr.flush();
                 wr.close();
        	
        	break;
        
        case PUT_METHOD:
        	
		  	  connection.setRequestMethod("PUT");
		      
		      connection.setRequestProperty("charset", "utf-8");
		      connection.setRequestProperty("Content-Length", Integer.toString(dataToPost.getBytes("utf-8").length));
		      connection.setDoOutput(true); 
		      
		       DataOutputStream wr1=new DataOutputStream(connection.getOutputStream()); 
		       
		       wr1.write(dataToPost.getBytes("utf-8"));
		       wr1.flush();
		       wr1.close();
        	break;
        		
        case DELETE_METHOD:
        	
        	connection.setRequestMethod("DELETE");
            connection.setDoInput(true);
            connection.setDoOutput(false);
            
        	break;
        
        default:
        	
        	connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.setDoOutput(false);
        	break;
        }

        
         
        StringBuffer response = new StringBuffer();
        
        // readLine drops line breaks, so a multi-line body is returned joined into one line.
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"), 8);
        
        
        String line;
        while((line = reader.readLine()) != null)
        {
            response.append(line);
        }
         
        
        	
        connection.disconnect();
        
       
        ApiResponseModel responseModel = new ApiResponseModel();
        
        responseModel.setResponseData(response.toString());
        
        Map<String, List<String>> map = connection.getHeaderFields();
        
       
        
        
        Set<Map.Entry<String, List<String>>> set=map.entrySet();
        
        Iterator<Map.Entry<String, List<String>>> headerIterator=set.iterator();
        
        while(headerIterator.hasNext())
        {
        	Map.Entry<String, List<String>> pairs = headerIterator.next();
        	
        	// Only the first value of each header is kept.
        	responseModel.putHedarMap(pairs.getKey(),pairs.getValue().get(0));	
        }
        
       
        responseModel.setStatusCode(connection.getResponseCode());
        
        return responseModel;
	}
	
	/**
	 * Does nothing before the first callApi.
	 */
	public void closeConnection()
	{
		if(connection!=null)
		{
			connection.disconnect();
			
		}
	}
}
