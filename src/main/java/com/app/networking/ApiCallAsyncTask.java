/*
 * Runs one API request off the UI thread and reports the outcome to a delegate, optionally behind
 * a progress dialog. The caller sets the request model and the delegate, then starts the task.
 * doInBackground checks connectivity, calls APICall and turns caught exceptions into error
 * response models, and onPostExecute hands the result to the delegate. If the dialog is dismissed
 * first, the connection is closed and the delegate gets onApiCancelled instead.
 */
package com.app.networking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.view.WindowManager;

import com.google.gson.JsonSyntaxException;
import com.utils.AppConstants;
import com.utils.CommonUtils;
import com.utils.NetworkUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

public class ApiCallAsyncTask extends AsyncTask<Void, Void, ApiResponseModel>
		implements AppConstants
{

	private AbstractApiModel requestModel;
	private ProgressDialog progressDialog;
	/**
	 * Set at the start of onPostExecute, before the dialog is dismissed there, so that dismissal
	 * is not mistaken for a cancel.
	 */
	private boolean isPostExceuted;
	/**
	 * Marks that the dialog was dismissed while the request was still running.
	 */
	private boolean isDismmissed;
	private ApiCallAsyncTaskDelegate delegate;
	private Context context;
	private Activity activity;
	private String progrssBarTitle;
	private String progrssBarMsg;
	private boolean isProgressBarCancellable;
	private APICall javaAPICall;

	public ApiCallAsyncTask(Activity context)
	{
		this.context = context;
		this.activity = context;
		progrssBarTitle = "";
		progrssBarMsg = "Loading...";
		isProgressBarCancellable = false;
		javaAPICall = new APICall();
	}
	
	
	
	/**
	 * With only a Context, activity stays null, so no dialog is shown and results reach the
	 * delegate without the isFinishing check.
	 */
	public ApiCallAsyncTask(Context context)
	{
		this.context = context;
		progrssBarTitle = "";
		progrssBarMsg = "Loading...";
		isProgressBarCancellable = false;
		javaAPICall = new APICall();
	}
	

	public void setProgressBarTitle(String progressBarTitle)
	{
		progrssBarTitle = progressBarTitle;
	}

	public void setProgressBarMessage(String progressBarMessage)
	{
		progrssBarMsg = progressBarMessage;
	}

	public void setProgressBarCancellable(boolean isCancellable)
	{
		isProgressBarCancellable = isCancellable;
	}

	public void setApiModel(AbstractApiModel requestModel)
	{
		this.requestModel = requestModel;
	}

	public void setApiCallAsyncTaskDelegate(
			ApiCallAsyncTaskDelegate delegate)
	{
		this.delegate = delegate;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
		// The message defaults to "Loading...", so the dialog is shown unless the message is set
		// to null, or the task has no activity to show it on.
		if (progrssBarMsg != null && activity != null)
		{
			progressDialog = new ProgressDialog(activity);

			if (progrssBarTitle != null)
			{
				progressDialog.setTitle(progrssBarTitle);

			}
			
			progressDialog.setMessage(progrssBarMsg);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(isProgressBarCancellable);

			progressDialog.setOnDismissListener(new ProgressBarOnDismissListener());
			progressDialog.show();

		}

	}

	private class ProgressBarOnDismissListener implements
			DialogInterface.OnDismissListener
	{

		@Override
		public void onDismiss(DialogInterface dialog)
		{

			
		// onPostExecute sets isPostExceuted before its own dismiss, so only an earlier dismissal
		// counts as a cancel; with setCancelable(false) and outside touches ignored, the user can
		// only cause one when isProgressBarCancellable is true.
		if(!isPostExceuted)
			{
				
				isDismmissed = true;
				javaAPICall.closeConnection();

			}

		}

	}

	@Override
	protected ApiResponseModel doInBackground(Void... params)
	{

		// Sets the worker thread's priority one step more favourable than the default.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

		boolean netWorkStatus = NetworkUtils.isNetworkAvailable(context);

		ApiResponseModel responseModel;
		
		if (!netWorkStatus)
		{
			responseModel = CommonUtils.getErrorReponceModel("Nework Error");

			return responseModel;

		}

		// This empty model is returned only when a Throwable that is not an Exception lands in the
		// last catch.
		responseModel = new ApiResponseModel();
		try
		{
			// Timeouts, unknown hosts, other IO failures and any other Exception all become error
			// models, so doInBackground does not throw them.
			responseModel = javaAPICall.callApi(requestModel);

		} 
		catch (ConnectTimeoutException cte)
		{

			cte.printStackTrace();
			
			responseModel = CommonUtils
					.getErrorReponceModel("Network error");

		}
		catch (SocketTimeoutException ste)
		{

			ste.printStackTrace();
			
			responseModel = CommonUtils
					.getErrorReponceModel("Network error");

		} catch (UnknownHostException unknownHost) {
			
			responseModel = CommonUtils
					.getErrorReponceModel("Enknown host exception");
			
		} catch (IOException e) {
			e.printStackTrace();
			
			responseModel = CommonUtils
					.getErrorReponceModel("Network error");
		}
		
		catch (Exception e) {
			e.printStackTrace();
			
			responseModel = CommonUtils
					.getErrorReponceModel("Network error");
		}
		
		catch (Throwable t)
		{
			// errors are swallowed and the current response model is returned
		}
		return responseModel;
	}

	@Override
	protected void onPostExecute(ApiResponseModel responseModel)
	{
		isPostExceuted = true;

		// A dismissed dialog is already gone, so this branch only notifies the delegate.
		if (isDismmissed)
		{
			// Callbacks are skipped while the activity is finishing, and also when neither an
			// activity nor a context is set.
			if (delegate != null && activity != null && !activity.isFinishing())
			{
				delegate.onApiCancelled();

			}
			else if (delegate != null && activity == null && context != null)
			{
				delegate.onApiCancelled();

			}

		}
		else
		{
			// Delegate exceptions of these four types are printed and swallowed, so the dialog
			// below is still dismissed.
			try
			{
					if (delegate != null && activity != null && !activity.isFinishing())
					{
						delegate.apiCallResult(responseModel);
		
					}
					else if (delegate != null && activity == null && context != null)
					{
						delegate.apiCallResult(responseModel);
		
					}
			}
			catch (JsonSyntaxException jsonSyntaxException)
			{
    			jsonSyntaxException.printStackTrace();
    		}
			catch (IllegalArgumentException illegarArgumentException)
			{
				illegarArgumentException.printStackTrace();
    		}
			catch (WindowManager.BadTokenException badTokenException)
			{
				badTokenException.printStackTrace();
    		}
			catch (IllegalStateException e)
			{
				e.printStackTrace();
			}
			
			if (progressDialog != null)
			{
				progressDialog.dismiss();
			}
			
		}

	}

	@Override
	protected void onCancelled()
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}
		super.onCancelled();
	}

	/**
	 * API 12 and below uses plain execute(); newer levels use the thread pool, so several tasks
	 * run in parallel instead of on the default serial executor.
	 */
	public void execute(AsyncTask<Void, Void, ApiResponseModel> asyncTask)
	{
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1)
		{
			asyncTask.execute();
		}
		else
		{
			asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

}
