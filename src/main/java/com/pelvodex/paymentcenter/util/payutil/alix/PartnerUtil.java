/*
 * Flattens a key that may be multi-line and PEM-wrapped into one Base64 line.
 */
package com.pelvodex.paymentcenter.util.payutil.alix;

/**
 * 支付宝商户信息工具
 */
public class PartnerUtil {

	/**
	 * 服务器下发的密钥可能分成多行，也可能带"-----BEGIN ...-----"这样的首尾行。
	 * 去掉首尾行和所有空白，得到签名与验签所用的一整行Base64密钥。
	 * 
	 * @param info
	 *            服务器下发的密钥
	 * @return 一整行的密钥，info为null时为null
	 */
	public static String getLongPartnerInfo(String info) {
		if (info == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		String[] lines = info.split("\n");
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i].trim();
			// Any line that starts with five dashes is dropped, such as "-----BEGIN PUBLIC
			// KEY-----". The remaining lines lose all whitespace, including a \r left over from
			// \r\n line endings.
			if (line.startsWith("-----")) {
				continue;
			}
			sb.append(line.replaceAll("\\s", ""));
		}
		return sb.toString();
	}
}
