/*
 * Builds UnionPay order data through one shared instance: it makes the order timestamp, signs the
 * order fields with a private key from the app's assets and reads the matching public certificate.
 * Calls that read assets need a Context. Both of those calls return null when the asset cannot be
 * read, so callers must check the result before sending it.
 */
package com.pelvodex.paymentcenter.util.payutil.unionpay;

import android.content.Context;

import com.pelvodex.paymentcenter.util.payutil.unionpay.encryption.CertificateCoder;
import com.pelvodex.paymentcenter.util.payutil.unionpay.encryption.PluginAlgorithm;
import com.pelvodex.paymentcenter.util.payutil.unionpay.objects.SubmitOrder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

/**
 * 银联支付辅助类
 *
 */
public class UnionPayUtil {

    /**
     * Created on the first getInstance call; the class holds no other state.
     */
    private static UnionPayUtil Instance = null;

    private UnionPayUtil() {

    }

    public static UnionPayUtil getInstance() {
        if (Instance == null) {
            Instance = new UnionPayUtil();
        }
        return Instance;
    }

    /**
     * 生成日期时间字符串
     */
    public String createOrderTime() {
        // Calendar months are zero-based, so 1 is added. Every field below is zero-padded to two
        // digits, giving a 14-digit yyyyMMddHHmmss string; month 3 and hour 9 become "03" and
        // "09".
        Calendar cal = Calendar.getInstance();
        String Year = String.valueOf(cal.get(Calendar.YEAR));
        String Month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        if (Month.length() < 2)
            Month = "0" + Month;
        String Day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        if (Day.length() < 2)
            Day = "0" + Day;
        String Hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
        if (Hour.length() < 2)
            Hour = "0" + Hour;
        String minute = String.valueOf(cal.get(Calendar.MINUTE));
        if (minute.length() < 2)
            minute = "0" + minute;
        String Second = String.valueOf(cal.get(Calendar.SECOND));
        if (Second.length() < 2)
            Second = "0" + Second;
        return Year + Month + Day + Hour + minute + Second;
    }

    /**
     * 计算订单签名数据
     */
    public String getCheckOrderSign(SubmitOrder submitOrder, Context context) {
        StringBuilder sb = new StringBuilder();
        // Field names and their order make up the signed text
        // "merchantName=...&merchantId=...&...&transTimeout=...". Changing either changes the
        // signed bytes, and a null getter value appears as "null".
        sb.append("merchantName").append("=")
                .append(submitOrder.getMerchantName());

        sb.append("&");
        sb.append("merchantId").append("=")
                .append(submitOrder.getMerchantId());

        sb.append("&");
        sb.append("merchantOrderId").append("=")
                .append(submitOrder.getMerchantOrderId());

        sb.append("&");
        sb.append("merchantOrderTime").append("=")
                .append(submitOrder.getMerchantOrderTime());

        sb.append("&");
        sb.append("merchantOrderAmt").append("=")
                .append(submitOrder.getMerchantOrderAmt());

        sb.append("&");
        sb.append("merchantOrderDesc").append("=")
                .append(submitOrder.getMerchantOrderDesc());

        sb.append("&");
        sb.append("transTimeout").append("=")
                .append(submitOrder.getTransTimeout());

        // getBytes uses the platform default charset, so non-ASCII field values are signed as
        // those bytes.
        String plainText = sb.toString();
        String base64Sign = null;
        try {
            InputStream is = context.getAssets().open(
                    "312000100902003-Signature.pfx");
            base64Sign =
                    PluginAlgorithm.signBase64(plainText.getBytes(), is,
                            "<PFX_PASSWORD>");
        } catch (IOException e) {
            // On a read error the signature stays null.
            e.printStackTrace();
        }

        return base64Sign;
    }

    /**
     * 获取公钥
     */
    public String getPublicKey(Context context) {
        String base64PubKey = null;
        try {
            InputStream in = context.getAssets().open(
                    "312000100902003-Signature.cer");
            // Returns what CertificateCoder extracts from the certificate. Any failure is printed
            // and null is returned.
            base64PubKey = CertificateCoder.getCertificate(in);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64PubKey;
    }


}
