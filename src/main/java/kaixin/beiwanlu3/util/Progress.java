package kaixin.beiwanlu3.util;

import android.app.ProgressDialog;
import android.content.Context;

import kaixin.beiwanlu3.activity.R;

/**
 * 对话框显示的进度的类
 */
public class Progress {
	public ProgressDialog progressDialog;
	/**
	 * Spinner dialog titled with the exiting text that cannot be cancelled, so dismissProgress
	 * must be called to close it.
	 */
	public Progress(Context context){
		progressDialog=new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置为圆形进度条
		progressDialog.setCancelable(false);//不可取消
		progressDialog.setTitle(R.string.exiting);//标题
	}
	
	public void showProgress(){
		progressDialog.show();
	}
	public void dismissProgress(){
		progressDialog.dismiss();
	}

}
