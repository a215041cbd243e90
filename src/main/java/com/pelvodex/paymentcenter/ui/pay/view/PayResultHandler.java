/*
 * Receives every result code the prepaid-card panel posts and turns it into UI feedback and
 * broadcasts, on the thread whose Looper it was created on. It reads and writes the shared
 * PrepaidCardLayout fields directly. The card-type and price picks fill cardTypeCombine, the
 * length limits, pc_id, pm_id, moneyList and cardMoney. Payment outcomes close the progress
 * dialog, show toasts and send a prepaid-pay broadcast guarded by MMY_BROADCAST_PERMISSION. A
 * successful user-center payment with a card worth more than the product first starts a mayi coin
 * top-up, and that top-up's callback posts a second message back here, which sends the final
 * broadcast.
 */
package com.pelvodex.paymentcenter.ui.pay.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelvodex.paymentcenter.business.ResponseCallBack;
import com.pelvodex.paymentcenter.business.factory.AccountFactory;
import com.pelvodex.paymentcenter.ui.pay.MMYPayMain;
import com.pelvodex.paymentcenter.ui.util.PrePaidCradAdapter;
import com.pelvodex.paymentcenter.util.PaymentConstants;
import com.pelvodex.paymentcenter.util.PaymentLog;

import java.util.ArrayList;

/**
 * Bound to one layout for its whole life. The layout creates it in its own constructor, so
 * messages are handled on the thread that built the view.
 */
class PayResultHandler extends Handler{
	final PrepaidCardLayout layout;
	PayResultHandler(PrepaidCardLayout p){
		layout=p;
	}
	/**更改蚂蚁币的数量,将充值卡多余的钱转成蚂蚁币,将蚂蚁币总数加上多余金额**/
	private boolean chargeMayiCoint(){
		// Both values are parsed as decimals, and cardMoney is in the "N.00" form produced by the
		// price pick. For example, "100.00" against a product price of "30" leaves 70.0 to
		// convert, which is sent as the string "70.0".
		double cardPrice=Double.valueOf(layout.cardMoney);
		double productPrice=Double.valueOf(MMYPayMain.PRODUCT_PRICE);
		if (cardPrice>productPrice) {//如果充值卡面值大于商品金额，才需要增加蚂蚁币
			String mayiCoint=String.valueOf(cardPrice-productPrice);
			AccountFactory accontFactory=AccountFactory.createFactory(layout.context);
			// The request is asynchronous, so this method returns true as soon as it is issued.
			// The final broadcast is left to the PAY_CHARGE_MAYICOIN_SUCCESS or
			// PAY_CHARGE_MAYICOIN_FAILED message that the callback posts.
			accontFactory.addMayiCoint(PaymentConstants.NOW_LOGIN_USER.getUid(), mayiCoint, MMYPayMain.ORDER_ID, new ResponseCallBack() {
				@Override
				public void onSuccess(Object response) {
					try {
						if (response!=null) {
							 // A response that is not a Double throws here and is caught below, so
							 // it is reported as a failed top-up rather than escaping the
							 // callback.
							 Double currentCoint=(Double) response;
							 String currentCointStr=String.valueOf(currentCoint);
							 PaymentConstants.NOW_LOGIN_USER.setCoinBalance(currentCointStr);
							 PaymentLog.getInstance().d("蚂蚁币充值成功，剩余蚂蚁币:"+currentCointStr);
							 layout.myHandler.sendEmptyMessage(PrepaidCardLayout.PAY_CHARGE_MAYICOIN_SUCCESS);
						}else {
							layout.myHandler.sendEmptyMessage(PrepaidCardLayout.PAY_CHARGE_MAYICOIN_FAILED);
						}
					} catch (Exception e) {
						PaymentLog.getInstance().E("PrepaidCardLayout", e);
						layout.myHandler.sendEmptyMessage(PrepaidCardLayout.PAY_CHARGE_MAYICOIN_FAILED);
					}
				}
				
				@Override
				public void onFail(Object response) {
					PaymentLog.getInstance().d("蚂蚁币充值失败:"+(String)response);
					layout.myHandler.sendEmptyMessage(PrepaidCardLayout.PAY_CHARGE_MAYICOIN_FAILED);
				}
			});
			return true;
		}
		// Returning false tells the success case to broadcast immediately, since no top-up will
		// follow.
		return false;
	}
	
	/**
	 * Maps a card type display name, as listed by the type dialog, to its cardTypeCombine index,
	 * minimum number and password lengths and gateway ids. It then rebuilds the face-value list
	 * that the price dialog shows.
	 */
	private void initCardMoneyList(String cardType){
		/**
		 * 充值卡类型:
		 * ** 	00-全国移动充值卡,01-全国联通一卡充,02-全国电信卡
		 * ** 
		 */
		if(cardType.equals("全国移动充值卡")){
			layout.cardTypeCombine=0;
			layout.cardLength=17;
			layout.pwdLength=18;
			layout.pc_id="CMJFK00010001";
			layout.pm_id="CMJFK";
		}else if(cardType.equals("全国联通一卡充")){
			layout.cardTypeCombine=1;
			layout.cardLength=15;
			layout.pwdLength=19;
			layout.pc_id="LTJFK00020000";
			layout.pm_id="LTJFK";
		}else if(cardType.equals("全国电信卡")){
			layout.cardTypeCombine=2;
			layout.cardLength=19;
			layout.pwdLength=18;
			layout.pc_id="DXJFK00010001";
			layout.pm_id="DXJFK";
		}else if(cardType.equals("福建移动呱呱通充值卡")){
			layout.cardTypeCombine=3;
			layout.cardLength=16;
			layout.pwdLength=17;
			layout.pc_id="CMJFK00010014";
			layout.pm_id="CMJFK";
		}else if(cardType.equals("江苏移动充值卡")){
			layout.cardTypeCombine=4;
			layout.cardLength=16;
			layout.pwdLength=17;
			layout.pc_id="CMJFK00010111";
			layout.pm_id="CMJFK";
		}else if(cardType.equals("辽宁移动电话缴费卡")){
			layout.cardTypeCombine=5;
			layout.cardLength=16;
			layout.pwdLength=21;
			layout.pc_id="CMJFK00010102";
			layout.pm_id="CMJFK";
		}else if(cardType.equals("浙江移动缴费券")){
			layout.cardTypeCombine=6;
			layout.cardLength=10;
			layout.pwdLength=8;
			layout.pc_id="CMJFK00010112";
			layout.pm_id="CMJFK";
		}
		// A name that matches none of the branches keeps whatever values the previous pick set.
		// The list is always rebuilt from the current cardTypeCombine.
		layout.moneyList=new ArrayList();
		
		switch (layout.cardTypeCombine) {
		case 0:
			layout.moneyList.add("10元");
			layout.moneyList.add("20元");
			layout.moneyList.add("30元");
			layout.moneyList.add("50元");
			layout.moneyList.add("100元");
			layout.moneyList.add("200元");
			layout.moneyList.add("300元");
			layout.moneyList.add("500元");
			break;
		case 1:
			layout.moneyList.add("20元");
			layout.moneyList.add("30元");
			layout.moneyList.add("50元");
			layout.moneyList.add("100元");
			layout.moneyList.add("200元");
			layout.moneyList.add("300元");
			layout.moneyList.add("500元");
			break;
		case 2:
			layout.moneyList.add("20元");
			layout.moneyList.add("30元");
			layout.moneyList.add("50元");
			layout.moneyList.add("100元");
			break;
		case 3:
			layout.moneyList.add("10元");
			layout.moneyList.add("20元");
			layout.moneyList.add("30元");
			layout.moneyList.add("50元");
			layout.moneyList.add("100元");
			break;
		case 4:
			layout.moneyList.add("30元");
			layout.moneyList.add("50元");
			layout.moneyList.add("100元");
			break;
		case 5:
			layout.moneyList.add("10元");
			layout.moneyList.add("20元");
			layout.moneyList.add("30元");
			layout.moneyList.add("50元");
			layout.moneyList.add("100元");
			break;
		case 6:
			layout.moneyList.add("10元");
			layout.moneyList.add("20元");
			layout.moneyList.add("30元");
			layout.moneyList.add("50元");
			layout.moneyList.add("100元");
			layout.moneyList.add("200元");
			break;
		// -1 only occurs while no type has been picked, and gives a single placeholder entry.
		case -1:
			layout.moneyList.add("请选择");
			break;
		default:
			break;
		}
		// setMaxEms bounds the field's width in ems, not how many characters can be typed. The
		// minimum lengths are checked separately in verificationParameter.
		layout.et_prepaid_card_number.setMaxEms(layout.cardLength);
		layout.et_prepaid_card_pass.setMaxEms(layout.pwdLength);
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The whole dispatch is wrapped, so any exception, such as a null msg.obj, is logged
		// instead of escaping the Looper.
		try {
			switch (msg.what) {
			case PrepaidCardLayout.PAY_RESULT_SUCCESS://支付成功
				{
					layout.closeProgress();
					// Short-circuit order matters here. chargeMayiCoint runs only for user-center
					// payments, and when it starts a top-up it returns true, so this broadcast is
					// skipped and the top-up's message broadcasts instead.
					if (!PaymentConstants.MMY_IS_UCENTER_PAY || !chargeMayiCoint()) {
						/** 支付的结果监听通知其他* */
						PaymentLog.getInstance().d("支付成功");
						Intent intent = new Intent();
						intent.setAction("com.pelvodex.payment.pay.prepaid");
						intent.putExtra("payState", "success");
						intent.putExtra("orderId", MMYPayMain.ORDER_ID);
						intent.putExtra("productPrice", MMYPayMain.PRODUCT_PRICE);
						intent.putExtra("productDesc", MMYPayMain.PRODUCT_DESC);
						intent.putExtra("productName", MMYPayMain.PRODUCT_NAME);
						// useMayiCoin false marks a plain card payment with no leftover converted.
						intent.putExtra("useMayiCoin", false);
						layout.context.sendBroadcast(intent, PaymentConstants.MMY_BROADCAST_PERMISSION);
					}
				}
				break;
			case PrepaidCardLayout.PAY_CHARGE_MAYICOIN_SUCCESS://支付成功,蚂蚁币充值成功
				{
					layout.closeProgress();
					/** 支付的结果监听通知其他* */
					Intent intent = new Intent();
					// Both top-up outcomes still report payState success, because the card payment
					// itself went through. chargeMayibi tells receivers whether the leftover was
					// credited.
					intent.setAction("com.pelvodex.payment.pay.prepaid");
					intent.putExtra("orderId", MMYPayMain.ORDER_ID);
					intent.putExtra("payState", "success");
					intent.putExtra("useMayiCoin", true);
					intent.putExtra("chargeMayibi", "success");
					layout.context.sendBroadcast(intent, PaymentConstants.MMY_BROADCAST_PERMISSION);
				}
				break;
			case PrepaidCardLayout.PAY_CHARGE_MAYICOIN_FAILED://支付成功,蚂蚁币充值失败
				{
					layout.closeProgress();
					/** 支付的结果监听通知其他* */
					Intent intent = new Intent();
					intent.setAction("com.pelvodex.payment.pay.prepaid");
					intent.putExtra("orderId", MMYPayMain.ORDER_ID);
					intent.putExtra("payState", "success");
					intent.putExtra("useMayiCoin", true);
					intent.putExtra("chargeMayibi", "failed");
					layout.context.sendBroadcast(intent, PaymentConstants.MMY_BROADCAST_PERMISSION);
				}
				break;
			case PrepaidCardLayout.PAY_CHARGE_MAYICOIN_FAILED_WRONG_PWD://支付失败,用户名或者密码错误。
				{
					layout.closeProgress();
					Toast.makeText(layout.context,"支付失败,请核对账号或密码后重试~", Toast.LENGTH_SHORT).show();
					/** 支付的结果监听通知其他* */
					Intent intent = new Intent();
					intent.setAction("com.pelvodex.payment.pay.prepaid");
					intent.putExtra("orderId", MMYPayMain.ORDER_ID);
					intent.putExtra("payState", "failed");
					intent.putExtra("payFailedMsg", "支付失败,请核对账号或密码后重试");
					layout.context.sendBroadcast(intent, PaymentConstants.MMY_BROADCAST_PERMISSION);
					PaymentLog.getInstance().d(msg.what+"支付失败，失败原因：用户名或密码错误");
				}
				break;
			case PrepaidCardLayout.CARD_TYPE_COMBINE_INVALID:
			{
				// Only a toast is shown and no broadcast is sent, because no payment request was
				// made.
				Toast.makeText(layout.context, "请选择充值卡类型", Toast.LENGTH_SHORT).show();
				PaymentLog.getInstance().d(msg.what+"当前充值卡类型无效");
			}
			break;
			case PrepaidCardLayout.PAY_RESULT_FAILED://支付失败
				{
					layout.closeProgress();
					Toast.makeText(layout.context, "支付失败", Toast.LENGTH_SHORT).show();
					/** 支付的结果监听通知其他* */
					Intent intent = new Intent();
					intent.setAction("com.pelvodex.payment.pay.prepaid");
					intent.putExtra("orderId", MMYPayMain.ORDER_ID);
					intent.putExtra("payState", "failed");
					// resolveResult always sets obj when it posts PAY_RESULT_FAILED, either to the
					// server's message or to a fixed text. A null obj would throw here and be
					// caught by the outer handler.
					intent.putExtra("payFailedMsg", msg.obj.toString());
					layout.context.sendBroadcast(intent, PaymentConstants.MMY_BROADCAST_PERMISSION);
					PaymentLog.getInstance().d(msg.what+"支付失败，失败原因："+msg.obj);
				}
				break;
			case PrepaidCardLayout.PAY_RESULT_RETURN_FAILED:
				layout.closeProgress();
				Toast.makeText(layout.context, "支付失败", Toast.LENGTH_SHORT).show();
				PaymentLog.getInstance().d(msg.what+"支付失败，失败原因：服务器无法连接或无返回数据");
				break;
			case PrepaidCardLayout.PAY_INVALID:
				Toast.makeText(layout.context, "当前订单页面无效，请返回后重新支付", Toast.LENGTH_SHORT).show();
				PaymentLog.getInstance().d(msg.what+"当前订单页面无效，订单号或者商品价格为空");
				break;
			case PrepaidCardLayout.GET_ORDERID_FAILED:
				{
					layout.closeProgress();
					// obj is null when the code comes through PrepaidCardLayout.sendMessage, and
					// otherwise holds the server's message text. Which of the two it is decides
					// the toast text.
					String errorMsg = null;
					if (msg.obj!=null) {
						errorMsg = (String) msg.obj;
					}
					if(errorMsg!=null){
						Toast.makeText(layout.context, "获取订单失败，请稍后再试,错误原因："+errorMsg, Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(layout.context, "获取订单失败，请稍后再试", Toast.LENGTH_SHORT).show();
					}
					PaymentLog.getInstance().d(msg.what+"获取订单失败");
				}
				break;
			
			// Code 0 and the numeric codes below arrive from pay(), which forwards
			// postRequestTo19pay's result as msg.what. 0 is also what that method returns when the
			// post fails or its reply cannot be parsed.
			case 0:
				layout.closeProgress();
				Toast.makeText(layout.context, "网络连接失败", Toast.LENGTH_SHORT).show();
				PaymentLog.getInstance().d(msg.what+"网络连接失败");
				break;
			case 200:
				Toast.makeText(layout.context, "请求成功", Toast.LENGTH_SHORT).show();
				PaymentLog.getInstance().d(msg.what+"请求成功");
				break;
			case 10076: //该订单支付失败，不能重复提交
				layout.closeProgress();
				Toast.makeText(layout.context, "该订单支付已失败，不能重复提交", Toast.LENGTH_SHORT).show();
				PaymentLog.getInstance().d(msg.what+"该订单支付已失败，不能重复提交");
				break;
			case 10123: //协议输入参数有误
				Toast.makeText(layout.context, "协议输入参数有误", Toast.LENGTH_SHORT).show();
				PaymentLog.getInstance().d(msg.what+"协议输入参数有误");
				break;
			case 10014: //金额格式异常
				Toast.makeText(layout.context, "金额格式异常", Toast.LENGTH_SHORT).show();
				PaymentLog.getInstance().d(msg.what+"金额格式异常");
				break;
			case 11111: //MD5验证失败或订单参数有误
				Toast.makeText(layout.context, "MD5验证失败或订单参数有误。", Toast.LENGTH_SHORT).show();
				PaymentLog.getInstance().d(msg.what+"MD5验证失败或订单参数有误。");
				break;
			case 82009: //卡号密码加解密失败
				Toast.makeText(layout.context, "卡号密码加解密失败", Toast.LENGTH_SHORT).show();
				PaymentLog.getInstance().d(msg.what+"卡号密码加解密失败");
				break;
			case 10016: //该订单支付已成功，不能重复提交
				layout.closeProgress();
				Toast.makeText(layout.context, "该订单支付已成功，不能重复提交", Toast.LENGTH_SHORT).show();
				PaymentLog.getInstance().d(msg.what+"该订单支付已成功，不能重复提交");
				
				break;
			case 10120: //该订单正在处理中
				layout.closeProgress();
				Toast.makeText(layout.context, "该订单正在处理中", Toast.LENGTH_SHORT).show();
				PaymentLog.getInstance().d(msg.what+"该订单正在处理中");
				break;
			// The adapter sends this when a row is tapped. Acting only while the dialog is showing
			// ignores stray or repeated taps after it has closed.
			case PrePaidCradAdapter.ADAPTER_TYPE_PAY_CHOICE_CARD_TYPE:
				if (layout.dialog_choiceCardType!=null&&layout.dialog_choiceCardType.isShowing()) {
					layout.dialog_choiceCardType.dismiss();
					String choiceType=msg.obj.toString();
					layout.tv_prepaid_card_type.setText(choiceType);
					// Choosing a type clears the chosen price, so a face value from another card
					// type cannot carry over. The empty cardMoney then fails parsing in
					// verificationParameter until a new price is picked.
					layout.tv_prepaid_card_price.setText("请选择");
					layout.cardMoney="";
					initCardMoneyList(choiceType);
				}
				break;
			case PrePaidCradAdapter.ADAPTER_TYPE_PAY_CHOICE_CARD_PRICE:
				if (layout.dialog_choiceCardPrice!=null&&layout.dialog_choiceCardPrice.isShowing()) {
					layout.dialog_choiceCardPrice.dismiss();
					layout.cardMoney=msg.obj.toString();
					layout.tv_prepaid_card_price.setText(layout.cardMoney);
					// Turns the row text into an amount. For "100元", the last "元" is at index 3,
					// which gives "100" and then "100.00".
					int indexOfDot=layout.cardMoney.lastIndexOf("元");
					layout.cardMoney=layout.cardMoney.substring(0, indexOfDot)+".00";//以此来获取充值卡的充值金额。
				}
				break;
			}
		}catch(Exception e) {
			PaymentLog.getInstance().E("PrepaidCardLayout", e);
		}
	}
	
}
