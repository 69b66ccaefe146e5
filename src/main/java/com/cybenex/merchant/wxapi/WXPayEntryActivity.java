/*
 * Shows the result of a WeChat payment in a dialog-style screen. handleIntent passes the response
 * to onResp, which stores its error code as a string in code. onCreate then turns code into a
 * status label, and the confirm button either opens HomeActivity on success or just closes the
 * screen.
 */
package com.cybenex.merchant.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybenex.merchant.HomeActivity;
import com.cybenex.merchant.R;
import com.cybenex.merchant.util.Consts;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
	private TextView result;
	private String code="";    
	private TextView queding;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_one);
		// Makes the dialog layout span the full screen width while its height fits the content.
		this.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	api = WXAPIFactory.createWXAPI(this, Consts.APP_ID);
		
    	api.handleIntent(getIntent(), this);
    	
    	result = (TextView)findViewById(R.id.title);
    	// Runs after handleIntent so that code holds the delivered result. Any unknown code, or
    	// the initial empty string when no pay response came, shows the failure text.
    	if("-1".equals(code)){
    		result.setText("支付失败");
    	}else if("-2".equals(code))
    		result.setText("支付被取消");
    	else if("0".equals(code))
    		result.setText("支付成功");
    	else
    		result.setText("支付失败");
    	
    	queding = (TextView)findViewById(R.id.queding);
    	queding.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if("-1".equals(code)){
		    		WXPayEntryActivity.this.finish();
		    	}else if("-2".equals(code))
		    		WXPayEntryActivity.this.finish();
		    	else if("0".equals(code)){
		    		
						Intent intent = new Intent(WXPayEntryActivity.this,HomeActivity.class);
						startActivity(intent);
						finish();
		    	}else
		    		WXPayEntryActivity.this.finish();
			}
		});

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		

		// Responses of other types leave code unchanged; errCode -2, for example, becomes "-2".
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			 code = String.valueOf(resp.errCode);
		}
	}
}
