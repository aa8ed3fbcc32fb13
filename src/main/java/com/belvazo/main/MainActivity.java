/*
 * Demo screen that wires seven views to the SDK core singleton. onCreate registers this activity
 * as the click handler for each view, starts initialization with the app key, and registers a
 * listener for account switches that the core reports on its own. onClick dispatches on the view
 * id to one of seven actions: login, account change, logout, payment, config display, role-info
 * submission or statistics submission. Each action reports through a Toast. Lifecycle,
 * activity-result, new-intent and permission callbacks are all forwarded to the same singleton
 * after the superclass call. The back key is routed through the core's exit dialog.
 */
package com.belvazo.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.belvazo.R;
import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.api.SQAppConfig;
import com.belvazo.msdk.api.SQResultListener;

import java.util.HashMap;

public class MainActivity extends Activity implements View.OnClickListener{

    /**
     * This key is handed to the core once, in onCreate, and is not read anywhere else.
     */
    private String appkey = "YOUR_APP_KEY";
    /**
     * Only the init success callback sets this to true, so it stays false when init fails.
     */
    private boolean isInitSuccess = false;
    /**
     * Stays null until the fg_name view is clicked, and is fetched again on every such click.
     */
    private SQAppConfig config;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sy37_common_alert_dialog);
		// Every view shares this activity as its listener, and onClick tells them apart only by
		// id.
		findViewById(R.id.ll_qr_container).setOnClickListener(this);
		findViewById(com.running.queen.R.id.btn_changeAccount).setOnClickListener(this);
		findViewById(R.id.name).setOnClickListener(this);
		findViewById(R.id.share_wx).setOnClickListener(this); 
		findViewById(R.id.share_wx_circle).setOnClickListener(this);
		findViewById(R.id.ll_wallet_container).setOnClickListener(this);
		findViewById(R.id.fg_name).setOnClickListener(this);
		// The init outcome comes back through the listener rather than as a return value. On
		// failure only a fixed Toast is shown, and the error code and message are dropped.
		BelvaZoCore.getInstance().init(this, appkey, new SQResultListener() {
			
			@Override
			public void onSuccess(Bundle bundle) {
				isInitSuccess = true;
				Toast.makeText(MainActivity.this, "初始化完成", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onFailture(int errCode, String message) {
				Toast.makeText(MainActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
			}
		});
		// Registered once for the activity's life. It reads the same five Bundle keys that the
		// login and changeAccount callbacks read, and a missing key shows as null in the Toast.
		BelvaZoCore.getInstance().setSwitchAccountListener(new SQResultListener() {

			@Override
			public void onSuccess(Bundle bundle) {
				Toast.makeText(MainActivity.this, "悬浮窗切换账号成功:\n" +
						" token:" + bundle.getString("token") +
						"\n userid:" + bundle.getString("userid") +
						"\n username:" + bundle.getString("username") +
						"\n gid:" + bundle.getString("gid") +
						"\n pid:" + bundle.getString("pid"), Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFailture(int code, String message) {
	            System.out.println(message);
	            Toast.makeText(MainActivity.this, message, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each lifecycle forward here and below runs after super, so the core always sees the
		// activity's state change first.
		BelvaZoCore.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		BelvaZoCore.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		BelvaZoCore.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BelvaZoCore.getInstance().onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed on, whatever its request code, so requests the core itself
		// started can reach it.
		BelvaZoCore.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		BelvaZoCore.getInstance().onNewIntent(intent);
	}

	public void onClick(View v){
		switch (v.getId()) {
		case com.running.queen.R.id.btn_changeAccount:
			BelvaZoCore.getInstance().changeAccount(this,new SQResultListener() {
            	
            	 @Override
                 public void onSuccess(Bundle data) {
                     // This handler only displays the new account's fields; nothing in this class
                     // stores them.
                     Toast.makeText(MainActivity.this,"主动切换账号成功:\n" +
                             " token:" + data.getString("token") +
                             "\n userid:" + data.getString("userid") +
                             "\n username:" + data.getString("username")+
							 "\n gid:" + data.getString("gid") +
							 "\n pid:" + data.getString("pid"), Toast.LENGTH_LONG).show();
                 }

                 @Override
                 public void onFailture(int code, String message) {
                     System.out.println(message);
                     Toast.makeText(MainActivity.this, message,Toast.LENGTH_LONG).show();
                 }
			});
			break;
		case R.id.fg_name:
			// The config is read fresh on each click, so the Toast reflects whatever the core
			// holds at that moment.
			config = BelvaZoCore.getInstance().getAppConfig();
			Toast.makeText(this, "gid:"+config.getGameid()+" \npid:"+config.getPartner()+ "\nrefer:"+config.getRefer(), Toast.LENGTH_LONG).show();
			break;
		case R.id.ll_qr_container:
	         BelvaZoCore.getInstance().login(this, new SQResultListener() {
	            	
	            	 @Override
	                 public void onSuccess(Bundle data) {
	                     Toast.makeText(MainActivity.this,"登陆成功:\n" +
	                             " token:" + data.getString("token") +
	                             "\n userid:" + data.getString("userid") +
	                             "\n username:" + data.getString("username")+
								 "\n gid:" + data.getString("gid") +
								 "\n pid:" + data.getString("pid"), Toast.LENGTH_LONG).show();
	                 }

	                 @Override
	                 public void onFailture(int code, String message) {
	                     System.out.println(message);
	                     Toast.makeText(MainActivity.this, message,Toast.LENGTH_LONG).show();
	                 }
	             });
	            break;
		case R.id.ll_wallet_container:
			BelvaZoCore.getInstance().logout(this,new SQResultListener() {

				@Override
				public void onSuccess(Bundle bundle) {
					Toast.makeText(MainActivity.this, "登出完成，请处理游戏逻辑(例如清理资源、退出游戏等)",Toast.LENGTH_LONG).show();
					// The process ends as soon as logout succeeds, right after the Toast is
					// queued. On failure the activity keeps running.
					System.exit(0);
				}

				@Override
				public void onFailture(int code, String message) {
					Toast.makeText(MainActivity.this, "取消登出，则不做退出处理，继续游戏",Toast.LENGTH_LONG).show();
				}
			});
			break;
		case R.id.name://发起充值
			// All arguments are fixed literals. A success callback only means the request was
			// started, since the charge outcome is settled on the server side.
			BelvaZoCore.getInstance().pay(this,"2011213","一堆金币","金币","S001","铁马金戈","CP扩展字段","RID0001","路人甲",1,10.0f,10,new SQResultListener() {
				@Override
				public void onSuccess(Bundle bundle) {
					Toast.makeText(MainActivity.this, "成功发起充值请求(充值结果以服务端为准)",Toast.LENGTH_LONG).show();
				}

				@Override
				public void onFailture(int code, String message) {
					Toast.makeText(MainActivity.this, message,Toast.LENGTH_LONG).show();
				}
			});
			break;
		case R.id.share_wx:
			// Every value is a String, so numeric fields such as roleLevel, balance and vipLevel
			// are passed as text.
			HashMap<String, String> roleInfo = new HashMap<String, String>();
			roleInfo.put("serverId", "yourServerId");
			roleInfo.put("serverName", "yourServerName");
			roleInfo.put("roleId", "yourRoleId");
			roleInfo.put("roleName", "yourRoleName");
			roleInfo.put("roleLevel", "yourRoleLevel");
			roleInfo.put("balance","yourBalance");
			roleInfo.put("partyName","yourPartyName");
			roleInfo.put("vipLevel","yourVipLevel");
			BelvaZoCore.getInstance().submitRoleInfo(roleInfo);
			break;
		case R.id.share_wx_circle:
			// Both arguments are fixed literals, and no listener is given, so any failure goes
			// unreported here.
			BelvaZoCore.getInstance().submitStatisticsInfo("consume","特定数据格式");
			break;
		default:
			break;
		}
	}

	/**
	 * KEYCODE_BACK的监听
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// What happens depends on the dialog's result: success finishes the activity, and
				// failure does nothing because its body is empty.
				BelvaZoCore.getInstance().showExitDailog(this,new SQResultListener() {
					@Override
					public void onSuccess(Bundle bundle) {
						finish();
					}

					@Override
					public void onFailture(int code, String message) {

					}
				});
				// Returning true consumes the back key, so the default finish never runs. Keys
				// other than back fall through to super.
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Permission results are forwarded unfiltered, like the activity results above.
		BelvaZoCore.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
