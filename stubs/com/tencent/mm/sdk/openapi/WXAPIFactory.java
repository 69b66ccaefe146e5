// WeChat SDK billing stand-in (stubs/): no payment is made. sendReq answers unpaid (errCode -2, cancelled) the way
// WeChat does, by opening the app's wxapi.WXPayEntryActivity, whose handleIntent hands that answer to onResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String appId) {
				return true;
			}

			public boolean sendReq(BaseReq req) {
				Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
				context.startActivity(intent.putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX)
						.putExtra("_wxapi_baseresp_errcode", -2));
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				handler.onResp(new BaseResp(intent.getIntExtra("_wxapi_command_type", 0),
						intent.getIntExtra("_wxapi_baseresp_errcode", 0)));
				return true;
			}
		};
	}
}
