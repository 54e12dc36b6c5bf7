/*
 * Implements the game framework's SDK service hooks on top of the channel SDK, using the activity
 * received in onCreate for its SDK calls. Lifecycle hooks are forwarded without any init check,
 * and client-init and login requests are delegated to MyAppActivity. Pay, logout and role reports
 * are converted from the game's GameOrder and GameRole into the SDK's OrderInfo and GameRoleInfo.
 * Permission requests go through ActivityCompat, and their result returns to
 * MyAppActivity.onRequestPermissionsResult. Role reports remember the last role reported as
 * created, so the same role is not reported as created twice in a row.
 */
package com.sytafen.kyqn;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.sytafen.kyqnwar.sdkctrl.GameLogger;
import com.sytafen.kyqnwar.sdkctrl.GameOrder;
import com.sytafen.kyqnwar.sdkctrl.GameRole;
import com.sytafen.kyqnwar.sdkctrl.SdkServiceBase;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.text.SimpleDateFormat;
import java.util.UUID;

public class MySdkService extends SdkServiceBase{
	/**
	 * ProductCode and ProductKey are passed to Sdk.init by MyAppActivity; StartApp is passed to
	 * GameSDKService.initialize.
	 */
	public static final String ProductCode = "YOUR_PRODUCT_CODE";
	public static final String ProductKey = "YOUR_PRODUCT_KEY";
	public static final String StartApp = "kyqnzkbAndroid";

	GameLogger _logger = GameLogger.getInstance();

	/**
	 * Null until onCreate runs; the casts in onClientInitialized and onRequestLogin require it to
	 * be a MyAppActivity, or they throw ClassCastException.
	 */
	private Activity _activity = null;
	/**
	 * Holds the "serverId_roleId" key of the last role reported as created; only one key is kept.
	 */
	private String _lastReportCreateRoleId = null;

	@Override
	public void onCreate(Activity activity) {

		super.onCreate(activity);
		_activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		Sdk.getInstance().onStart(_activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		Sdk.getInstance().onResume(_activity);
	}

	@Override
	public void onPause() {
		super.onPause();
		Sdk.getInstance().onPause(_activity);
	}

	@Override
	public void onStop() {
		super.onStop();
		Sdk.getInstance().onStop(_activity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Sdk.getInstance().onDestroy(_activity);
	}

	@Override
	public void onClientInitialized() {
		((MyAppActivity)_activity).onClientInitialized();
	}

	@Override
	public void onRequestLogin() {
		((MyAppActivity)_activity).onRequestLogin();
	}

	@Override
	public void onRequestPay(GameOrder order, GameRole role) {
		OrderInfo orderInfo = new OrderInfo();
		String cpOrderID = order.getCpOrderID();
		// A missing order id is replaced by a random UUID with its hyphens removed, which leaves
		// 32 hex characters.
		if (cpOrderID == null) {
			cpOrderID = UUID.randomUUID().toString().replace("-", "");
		}
		orderInfo.setCpOrderID(cpOrderID); //订单号
		orderInfo.setGoodsName(order.getGoodsName());//商品名
		// One unit at the full amount, so count times price equals the order amount.
		orderInfo.setCount(1);
		orderInfo.setAmount(order.getAmount());//订单金额
		orderInfo.setPrice(order.getAmount());
		orderInfo.setCpOrderID(cpOrderID);
		orderInfo.setGoodsID(order.getGoodsID());//商品ID
		orderInfo.setGoodsDesc(order.getGoodsName()); //商品描述
		orderInfo.setExtrasParams(order.getExtrasParams());//CP自定义参数
		GameRoleInfo gameInfo = getRoleInfo(role);
		try {
			// Payment results arrive through MyAppActivity's PayNotifier; only exceptions thrown
			// by the call itself are caught here.
			Payment.getInstance().pay(_activity, orderInfo, gameInfo);
		} catch (Exception e) {
			_logger.warn("onRequestPay exception: "+e.getMessage());
		}
	}

	@Override
	public boolean onRequestExit() {
		//渠道提供退出框时直接调用SDK退出，否则弹出确认框
		boolean isShowExitDialog = QuickSDK.getInstance().isShowExitDialog();
		if (isShowExitDialog) {
			Sdk.getInstance().exit(_activity);
		} else {
			new AlertDialog.Builder(_activity)
					.setTitle("退出")//设置对话框标题
					.setMessage("是否退出游戏?")//设置显示的内容
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
						@Override
						public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
							// A successful exit then finishes MyAppActivity through its
							// ExitNotifier.
							Sdk.getInstance().exit(_activity);
						}
					}).setNegativeButton("取消", null).show();//取消只关闭对话框
		}
		// Returns true in both branches, even while the confirm dialog is still open.
		return true;
	}

	@Override
	public void onRequestLogout() {
		try {
			User.getInstance().logout(_activity);
		} catch (Exception e) {
			_logger.warn("onRequestLogout exception: "+e.getMessage());
		}
	}

	@Override
	public void onRequestPermissions() {
		/*
			根据动态权限管理机制，权限未授予时进行请求
		 */
		try {
			// If either permission is missing, both are requested together with request code 1;
			// nothing is requested when both are already granted.
			if (ContextCompat.checkSelfPermission(_activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
					ContextCompat.checkSelfPermission(_activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				_logger.info("notifyRequestPermissions before initSdk.");
				ActivityCompat.requestPermissions(_activity, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
			}
		} catch (Exception ex) {
			_logger.info("onRequestPermissions exception:" + ex.getMessage());
			// If the check itself throws, both permissions are requested anyway.
			ActivityCompat.requestPermissions(_activity, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
		}
	}

    @Override
    public void onNotifyRoleInfo(GameRole role) {
		GameRoleInfo gameInfo = getRoleInfo(role);

		/*
			等级不超过1且尚未上报过的角色按创角上报一次
		 */
		try {
			// Example: role 77 on server 3 at level 1 gives the key "3_77". The first report marks
			// it as created and an immediate repeat is skipped. A level-1 report for another role
			// in between replaces the key, so "3_77" would be reported as created again.
			boolean needReportCreateRole = (role.getRoleLevel() <= 1);
			if (needReportCreateRole) {
				String areaRoleId = role.getServerId()+"_"+role.getRoleId();
				if (!areaRoleId.equals(_lastReportCreateRoleId)) {
					_lastReportCreateRoleId = areaRoleId;
				} else  {
					needReportCreateRole = false;
				}
			}

			if (needReportCreateRole) {
				_logger.info("createRole:"+role.getRoleName()+",id="+role.getRoleId()+",level="+role.getRoleLevel());
				User.getInstance().setGameRoleInfo(_activity, gameInfo, needReportCreateRole);
			}
			// A normal, non-create report follows on every call that gets this far, including
			// right after a create report.
			User.getInstance().setGameRoleInfo(_activity, gameInfo, false);
			_logger.info("notifyRoleInfo:"+role.getRoleName()+",id="+role.getRoleId()+",level="+role.getRoleLevel());

		} catch (Exception e) {
			_logger.warn("setGameRoleInfo exception:"+e.getMessage());
		}
	}


	/**
	 * Numeric values become text by concatenation with an empty string, so a null from an object
	 * getter turns into the text "null". Gender is sent empty and the friend list as fixed text.
	 * The role id and name fill both the role and the party-role fields.
	 */
	private GameRoleInfo getRoleInfo(GameRole role) {
		GameRoleInfo gameInfo = new GameRoleInfo();
		gameInfo.setServerID(""+role.getServerId());
		gameInfo.setServerName(role.getAreaName());
		gameInfo.setGameRoleName(role.getRoleName());
		gameInfo.setGameRoleID(""+role.getRoleId());
		gameInfo.setGameUserLevel(""+role.getRoleLevel());
		gameInfo.setVipLevel(""+role.getRoleVipLevel());
		gameInfo.setGameBalance(""+role.getBalance());
		gameInfo.setRoleCreateTime(getTimeStamp(role.getRoleCreateTime()));//创建角色的时间，10位时间戳
		gameInfo.setPartyId(""+role.getClubId());
		gameInfo.setPartyName(""+role.getClubName());
		gameInfo.setGameRoleGender(""); //性别
		gameInfo.setGameRolePower(""+role.getRolePower()); //战力
		gameInfo.setPartyRoleId(""+ role.getRoleId()); //帮会中的角色id
		gameInfo.setPartyRoleName(role.getRoleName());  //帮会中的角色名称
		gameInfo.setProfessionId(""+role.getNationKind()); //职业id
		gameInfo.setProfession(""+role.getNationName()); //职业名称
		gameInfo.setFriendlist("无"); //游戏好友列表
		return gameInfo;
	}
	/**
	 * Expects yyyyMMddHHmmss text. Under 10 characters it is returned unchanged, 10 to 13
	 * characters give the first 10, and 14 or more are parsed in the device's default time zone
	 * into epoch seconds. For example, a 12-character input returns its first 10 characters.
	 */
	private String getTimeStamp(String time_string) {
		if (time_string.length() < 10) {
			_logger.warn("transfer time stamp less 10:"+time_string);
			return time_string;
		} else if (time_string.length() < 14) {
			_logger.warn("transfer time stamp less 14:"+time_string);
			return time_string.substring(0, 10);
		}

		String time_stamp = time_string.substring(0, 10);
		try {
			// These split fields only feed the log line; the result comes from the
			// SimpleDateFormat parse. A non-digit in the first 14 characters throws here and
			// leaves the first-10-characters fallback as the result.
			int year = Integer.parseInt(time_string.substring(0, 4));
			int months = Integer.parseInt(time_string.substring(4, 6));
			int days = Integer.parseInt(time_string.substring(6, 8));
			int hours = Integer.parseInt(time_string.substring(8, 10));
			int minutes = Integer.parseInt(time_string.substring(10, 12));
			int seconds = Integer.parseInt(time_string.substring(12, 14));
			java.text.DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			java.util.Date date = format.parse(time_string);
			long millis = date.getTime();
			time_stamp = "" + millis / 1000;
			_logger.info("transfer time stamp:" + time_string + " to " + time_stamp +"(" + year + "/" + months + "/" + days + " " + hours + ":" + minutes + ":" + seconds + ")");
		} catch (Exception e) {
			_logger.warn("transfer time stamp exception:"+e.getMessage()+":"+time_string+ " to "+time_stamp);
		}
		return time_stamp;
	}
}
