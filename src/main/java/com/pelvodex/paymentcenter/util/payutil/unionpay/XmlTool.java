/*
 * Maps between XML messages and plain objects by reflection on their non-static String fields.
 * objectToXml writes each non-null field as a child element under a root named after the class,
 * with its first letter lowercased. xmlToObject walks the elements at one depth and fills the
 * matching fields through setField. Both methods catch every exception, log it through PaymentLog
 * and return null.
 */
package com.pelvodex.paymentcenter.util.payutil.unionpay;

import android.util.Xml;

import com.pelvodex.paymentcenter.util.PaymentLog;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 易联报文与对象的转换。
 * 报文的根元素以类名命名(首字母小写，如 upPay)，对象的每个String字段是一个同名元素。
 */
public class XmlTool {

	/**
	 * 报文转对象：第 flag 层(根元素的子元素为第1层)的每个元素，按元素名(不分大小写)填入对象的同名String字段，
	 * 对象没有的元素忽略。
	 * 
	 * @param xml
	 *            报文
	 * @param cls
	 *            对象的类
	 * @param flag
	 *            字段元素所在的层
	 * @return 填好的对象，报文无法解析时为null
	 */
	public static Object xmlToObject(String xml, Class cls, int flag) {
		try {
			// cls needs an accessible no-argument constructor, otherwise newInstance throws and
			// the method returns null.
			Object obj = cls.newInstance();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// getDepth counts the root as 1, so subtracting 1 makes the root's children level
				// 1. With flag 2, the grandchildren are read instead.
				if (eventType == XmlPullParser.START_TAG && parser.getDepth() - 1 == flag) {
					String name = parser.getName();
					// nextText throws on an element that has child elements, which ends the whole
					// parse with null.
					setField(obj, name, parser.nextText());
				}
				eventType = parser.next();
			}
			return obj;
		} catch (Exception e) {
			PaymentLog.getInstance().E("XmlTool", e);
		}
		return null;
	}

	/**
	 * 对象转报文：非空的String字段依次写成根元素下的同名元素。
	 * 
	 * @param obj
	 *            对象
	 * @return 报文，失败时为null
	 */
	public static String objectToXml(Object obj) {
		try {
			String root = obj.getClass().getSimpleName();
			// For example, SubmitOrder becomes the root element submitOrder.
			root = root.substring(0, 1).toLowerCase() + root.substring(1);
			StringWriter writer = new StringWriter();
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", null);
			serializer.startTag(null, root);
			// Only fields declared by the class itself are written; inherited fields are not.
			Field[] fields = obj.getClass().getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				if (Modifier.isStatic(fields[i].getModifiers()) || fields[i].getType() != String.class) {
					continue;
				}
				fields[i].setAccessible(true);
				Object value = fields[i].get(obj);
				if (value != null) {
					serializer.startTag(null, fields[i].getName());
					serializer.text(value.toString());
					serializer.endTag(null, fields[i].getName());
				}
			}
			serializer.endTag(null, root);
			serializer.endDocument();
			return writer.toString();
		} catch (Exception e) {
			PaymentLog.getInstance().E("XmlTool", e);
		}
		return null;
	}

	private static void setField(Object obj, String name, String value) throws IllegalAccessException {
		// The first case-insensitive match wins. An element with no matching field is silently
		// dropped, and a repeated element overwrites the earlier value.
		Field[] fields = obj.getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].getName().equalsIgnoreCase(name) && fields[i].getType() == String.class
					&& !Modifier.isStatic(fields[i].getModifiers())) {
				fields[i].setAccessible(true);
				fields[i].set(obj, value);
				return;
			}
		}
	}
}
