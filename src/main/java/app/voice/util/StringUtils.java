/*
 * Static string helpers: rounding milliseconds up to seconds, trimming and truncating text,
 * formatting a throwable with its cause chain, and testing collections for null or empty.
 */
package app.voice.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;

/**
 * 
 * 字符相关工具类
 * 
 */

@SuppressWarnings("WeakerAccess")
public class StringUtils {

	/**
	 *
	 * 毫秒转为秒，向上取整
	 *
	 */
	public static String toSeconds(long millis) {
		// CEILING at scale 0 rounds up: 1001 gives "2", 1000 gives "1", and 0 gives "0".
		return String.valueOf(BigDecimal.valueOf(millis).divide(BigDecimal.valueOf(1000), 0, RoundingMode.CEILING).intValue());
	}

	/**
	 *
	 *将字符串截断为指定长度
	 *
	 */
	public static String truncate(String org, int len) {
		String sub = org;
		// Null or empty input comes back as it is, without trimming.
		if (TextUtils.isEmpty(org)) {
			return sub;
		}
		org = org.trim();
		// Length is measured after trimming, so "  abcdef " with len 3 gives "abc"; len must not
		// be negative.
		if (len < org.length())
			sub = org.substring(0, len);
		else
			sub = org;
		return sub;
	}

	/**
	 *
	 * 异常栈转字符串
	 * 
	 *
	 */
	public static String stackTraceToString(Throwable throwable){
		StringBuilder sb = new StringBuilder(throwable.toString() + "\n");
		for (StackTraceElement traceElement : throwable.getStackTrace()) {
			sb.append("\tat " + traceElement + "\n");
		}
		Throwable cause = throwable;
		// Follows getCause until it returns null, appending each cause and its frames after the
		// top trace.
		while ((cause = cause.getCause()) != null) {
			sb.append("Caused by: ").append(cause.toString()).append("\n");
			for (StackTraceElement traceElement : cause.getStackTrace()) {
				sb.append("\t").append(traceElement).append("\n");
			}
		}
		return sb.toString();
	}

	public static boolean isCollectionEmpty(Collection<?> collection){
		return collection == null || collection.isEmpty();
	}

}
