/*
 * Downloads a page and returns one piece of it. getHtml reads the whole response over java.net.URL
 * and decodes it as UTF-8, and getBlogNetData runs a regex over that text and returns the first
 * match's group 1.
 */
package kaixin.diantai;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/* 读取网页源码,取出正则第一组 */
public class DMethod {
	/* 返回页面中 regex 第一组的内容,找不到时返回 null */
	public static String getBlogNetData(String url, String regex) throws IOException {
		// The regex needs at least one capturing group, since Matcher.group(1) throws
		// IndexOutOfBoundsException without one. Only the first match in the page is used.
		Matcher matcher = Pattern.compile(regex).matcher(getHtml(url));
		return matcher.find() ? matcher.group(1) : null;
	}

	/* 以 UTF-8 读取整个页面 */
	static String getHtml(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies in 4096-byte chunks until read returns -1 at end of stream.
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			// Decoding waits until every byte is in, so a UTF-8 character split across two chunks
			// is still decoded whole.
			return out.toString("UTF-8");
		}
	}
}
