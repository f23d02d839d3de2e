/*
 * Static helpers for streams, files, bitmaps, view properties, URL transfers, argument checks and
 * small on-device stores such as compression stats, statistics records, pending events and
 * preference flags. Several helpers build on one another: the check methods get their messages
 * from format and badPositionMessage, saveToUrl and loadFromUrl open connections through
 * openConnection, executeRequest filters its headers through toHeaders, and both decodeBitmap
 * overloads share computeSampleSize and the descriptor helpers. The static clipboard field must be
 * set before the clipboard methods are called. The synchronized methods all lock the class object,
 * so statistics and pending-event reads and writes made through them do not interleave.
 */
package unnamed;

import android.support.v4.os.ParcelableCompatCreatorCallbacks;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.StatFs;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.opera.android.op.OpPasswordImporter;
import com.opera.android.op.PasswordForm;
import com.opera.android.op.PasswordFormVector;
import com.opera.android.settings.SettingsManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpConnection;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
@Preserved
public final class IoUtils {

	/** Failures after which a periodic ping stops until it succeeds again. */
	public static final int maxRetryTimes = 4;

	/**
	 * Packs the category, the event name, the value and a backend-only flag set to false into one
	 * JSON object and hands it to a JsonSendTask. The value is stored as the object itself, so its
	 * JSON form is decided by org.json.
	 */
	public static void sendEvent(final StatCategory statCategory, String event, Object paramObject) {
		org.json.JSONObject json = new org.json.JSONObject();
		try {
			json.put("scope", statCategory);
			json.put("oupengBackendOnly", false);
			json.put("event", event);
			json.put("value", paramObject);
		} catch (JSONException e) {
			// On a JSON failure the task still runs, but it receives null in place of the object.
			json = null;
		}
		new JsonSendTask().execute(json);
	}

	/**
	 * Returns a new BitmapDrawable holding a gray copy of the drawable. Each of red, green and
	 * blue becomes 0.299R + 0.587G + 0.114B, and the source alpha is multiplied by the alpha
	 * argument. For example, opaque pure red (255, 0, 0) with alpha 0.5 becomes about (76, 76, 76)
	 * at half opacity. The color filter is left set on the passed drawable after the call.
	 */
	public static Drawable grayscaleDrawable(Resources res, Drawable drawable, float alpha) {
		final Drawable d;
		if (drawable == null) {
			d = null;
		} else {
			Rect dirty = drawable.getBounds();
			// A drawable that has never been laid out has empty bounds, so its intrinsic size is
			// used instead. When it has no intrinsic size either, nothing can be drawn and null is
			// returned.
			if ((dirty.right <= 0) || (dirty.bottom <= 0)) {
				if ((drawable.getIntrinsicHeight() <= 0 || drawable.getIntrinsicWidth() <= 0)) {
					return null;
				}
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			}

			float[] colorTransform = {
					0.299f, 0.587f, 0.114f, 0.0f, 0.0f
					, 0.299f, 0.587f, 0.114f, 0.0f, 0.0f
					, 0.299f, 0.587f, 0.114f, 0.0f, 0.0f
					, 0.000f, 0.000f, 0.000f, alpha, 0.0f
			};

			ColorMatrix colorMatrix = new ColorMatrix(colorTransform);
			ColorFilter filter = new ColorMatrixColorFilter(colorMatrix);

			// The bitmap spans from the origin to the right and bottom edges of the bounds, so a
			// drawable whose bounds start at a positive offset is still drawn at its own position.
			Bitmap grayscaleBitmap = Bitmap.createBitmap(dirty.right, dirty.bottom, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(grayscaleBitmap);

			drawable.setColorFilter(filter);
			drawable.draw(canvas);
			d = new BitmapDrawable(res, grayscaleBitmap);
		}
		return d;
	}

	/**
	 * Reads until read returns -1 and returns every byte in one array. The stream is not closed;
	 * the caller still owns it. The output buffer starts at 16 KiB and grows as needed.
	 */
	public static byte[] readAllBytes(InputStream is) throws IOException {
		ByteArrayOutputStream result = new ByteArrayOutputStream(16 * 1024);

		byte[] buffer = new byte[4 * 1024];
		int count;
		while (true) {
			count = is.read(buffer);
			if (-1 == count) {
				break;
			}
			result.write(buffer, 0, count);
		}

		return result.toByteArray();
	}

	private static boolean isAsciiUpper(char ch) {
		return ch >= 'A' && ch <= 'Z';
	}

	/**
	 * Despite its name, this only turns ASCII capitals into lower case: XOR with 0x20 on 'A'..'Z'
	 * gives 'a'..'z', and every other character is left as it is. When no capital is found, the
	 * same String instance is returned. For example, "AbC" becomes "abc" and "abc" comes back
	 * unchanged.
	 */
	public static String toggleAsciiCase(String string) {
		for (int i = 0, length = string.length(); i < length; i++) {
			char ch = string.charAt(i);
			if (!isAsciiUpper(ch)) {
				continue;
			}
			// The char array is copied only once the first capital is found. The inner loop
			// carries on from that index, because the characters before it are known to need no
			// change.
			char[] buffer = string.toCharArray();
			for (; i < length; i++) {
				ch = buffer[i];
				if (isAsciiUpper(ch)) {
					buffer[i] = (char) (ch ^ 0x20);
				}
			}
			return String.valueOf(buffer);
		}
		return string;
	}
	public static SharedPreferences preferences;
	public static SharedState sharedState;
	public static SharedStateListener sharedStateListener;
	/**
	 * Must hold an android.text.ClipboardManager before hasClipboardText, setClipboardText or
	 * getClipboardText are called, since those methods cast it without a check. isAvailable only
	 * tests it for null.
	 */
	public static Object clipboard;
	public static long savedLong1;
	public static long savedLong2;
	public IoUtils parent;
	IoUtils previous;
	public int what;
	public Fragment fragment;
	public int arg1;
	public int arg2;
	public int arg3;
	public int arg4;
	public ArrayList items;
	public static long savedLong3;
	public static boolean savedFlag;
	public static int savedInt;


	public IoUtils() {

	}



	/**
	 * UNDEFINED events are dropped. For any other event, its report name is sent as the event and
	 * the last argument is sent as the value.
	 */
	public static void sendUsageEvent(StatCategory statCategory, UsageEvent2 usageEvent, String normalInstall) {
		if (usageEvent != UsageEvent2.UNDEFINED) {
			sendEvent(statCategory, usageEvent.getReportName(), normalInstall);
		}
	}



	public static int compareLong(long lhs, long rhs) {
		return lhs < rhs ? -1 : (lhs == rhs ? 0 : 1);
	}

	/**
	 * Reads the compression_stats file written by saveCompressionStats: a version byte, eight
	 * totals, a site count, then for each site its host and four counters. If the version byte is
	 * not 1, all totals stay zero, the site map stays empty, and the method still returns true.
	 */
	public static boolean loadCompressionStats(DataUsageStats target) {
		final Context context = DeviceInfo2.getAppContext();
		final Map<String, SiteStats> sites = new HashMap<String, SiteStats>();

		long totalBytes = 0;
		long totalSaved = 0;
		long wifiBytes = 0;
		long wifiSaved = 0;
		long sessionBytes = 0;
		long sessionSaved = 0;
		long wifiSessionBytes = 0;
		long wifiSessionSaved = 0;

		DataInputStream in = null;
		try {
			in = new DataInputStream(new BufferedInputStream(context.openFileInput("compression_stats")));
			if (in.readByte() == 1) {
				totalBytes = in.readLong();
				totalSaved = in.readLong();
				wifiBytes =  in.readLong();
				wifiSaved = in.readLong();
				sessionBytes = in.readLong();
				sessionSaved = in.readLong();
				wifiSessionBytes = in.readLong();
				wifiSessionSaved = in.readLong();

				final int size = in.readInt();
				for (int i = 0; i < size; i++) {
					final String host = in.readUTF();
					final long compressedBytes = in.readLong();
					final long uncompressedBytes = in.readLong();
					final long compressedBytesWifi = in.readLong();
					final long uncompressedBytesWifi = in.readLong();

					sites.put(host, new SiteStats(host, compressedBytes, uncompressedBytes, compressedBytesWifi, uncompressedBytesWifi));
				}
			}
		} catch (IOException e) {
			target.sites = new HashMap<String, SiteStats>();
			return false;
		} finally {
			IoUtils.closeAll(in);
		}

		// The target is only updated after the whole file has been read, so a read that fails
		// partway leaves the old totals in place.
		target.sites = sites;
		target.totalBytes = totalBytes;
		target.totalSaved = totalSaved;
		target.wifiBytes = wifiBytes;
		target.wifiSaved = wifiSaved;
		target.sessionBytes = sessionBytes;
		target.sessionSaved = sessionSaved;
		target.wifiSessionBytes = wifiSessionBytes;
		target.wifiSessionSaved = wifiSessionSaved;
		return true;
	}

	/**
	 * Writes the layout that loadCompressionStats expects, field for field. The order of the
	 * writeLong calls must match the order of the reads there. Returns false on any IOException.
	 */
	public static boolean saveCompressionStats(DataUsageStats stats, int maxSites) {
		final Context context = DeviceInfo2.getAppContext();
		final Collection sites;
		// With more than 512 sites, only the collection that getTopSites returns for maxSites and
		// StatsKind.FIRST is written, and it comes from the shared DataUsageStats instance.
		// Otherwise every site in the passed stats is written.
		if (stats.size() > 512) {
			sites = DataUsageStats.getInstance().getTopSites(maxSites, StatsKind.FIRST);
		} else {
			sites = stats.getSites().values();
		}

		DataOutputStream out = null;
		try {
			out = new DataOutputStream(new BufferedOutputStream(context.openFileOutput("compression_stats", Context.MODE_PRIVATE)));
			out.writeByte(1);
			out.writeLong(stats.totalBytes);
			out.writeLong(stats.totalSaved);
			out.writeLong(stats.wifiBytes);
			out.writeLong(stats.wifiSaved);
			out.writeLong(stats.sessionBytes);
			out.writeLong(stats.sessionSaved);
			out.writeLong(stats.wifiSessionBytes);
			out.writeLong(stats.wifiSessionSaved);

			out.writeInt(sites.size());
			for (SiteStats site : (Collection<SiteStats>) sites) {
				out.writeUTF(site.getHost());
				// StatsKind.FIRST fills the first counter pair and StatsKind.SECOND fills the pair
				// that the loader reads back as the wifi counters.
				out.writeLong(site.getCompressed(StatsKind.FIRST));
				out.writeLong(site.getUncompressed(StatsKind.FIRST));
				out.writeLong(site.getCompressed(StatsKind.SECOND));
				out.writeLong(site.getUncompressed(StatsKind.SECOND));
			}
			out.flush();
		} catch (IOException e) {
			return false;
		} finally {
			IoUtils.closeAll(out);
		}
		return true;
	}


	/**
	 * 检查表达式的结果，结果为false时抛出IllegalArgumentException。
	 *
	 * @param expression 待验证表达式
	 */
	public static void checkArgument(boolean expression) {
		if (!expression) {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Returns the index of the first element equal to item, or -1 when there is none. equals is
	 * called on each array element, so the elements must not be null.
	 */
	public static int indexOf(Object[] array, Object item) {
		int length = array.length;
		for (int i = 0; i < length; i++) {
			if (array[i].equals(item)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 表达式为false时抛出AssertionError。
	 *
	 * @param expression   待检查的值
	 * @param errorMessage 错误信息
	 */
	public static void checkAssertion(boolean expression, String errorMessage) {
		if (!expression) {
			throw new AssertionError(errorMessage);
		}
	}

	/**
	 * 检查表达式的结果，会验证结果是否为true。
	 *
	 * @param expression         将被验证的结果
	 * @param errorMessageFormat 错误信息格式
	 * @param errorMessageArgs   错误信息参数
	 */
	public static void checkArgument(boolean expression, String errorMessageFormat, Object... errorMessageArgs) {
		if (!expression) {
			throw new IllegalArgumentException(format(errorMessageFormat, errorMessageArgs));
		}
	}

	/**
	 * 用对象依次替换字符串中的%s标记。 例如 <pre>
	 * format("Using %s with %s", "CheckUtils", "strings")
	 * </pre>
	 * 会返回string "Using CheckUtils with strings"。多余的对象以" [a, b]"的形式追加在末尾。
	 *
	 * @param messageFormat 验证信息
	 * @param args          对象
	 * @return 验证字符串对象的%s标记
	 */
	private static String format(String messageFormat, Object... args) {
		// A null template becomes the text "null". Placeholders left over once the arguments run
		// out are copied as they are: format("%s of %s", "a") gives "a of %s".
		messageFormat = String.valueOf(messageFormat);
		StringBuilder builder = new StringBuilder(messageFormat.length() + (args.length * 16));
		int templateStart = 0;
		int i = 0;

		while (i < args.length) {
			int placeholderStart = messageFormat.indexOf("%s", templateStart);
			if (placeholderStart == -1) {
				break;
			}

			builder.append(messageFormat.substring(templateStart, placeholderStart));
			builder.append(args[i++]);
			templateStart = placeholderStart + 2;
		}

		// Whatever follows the last substituted placeholder is appended before any surplus
		// arguments are added in brackets.
		builder.append(messageFormat.substring(templateStart));
		if (i < args.length) {
			builder.append(" [");
			builder.append(args[i++]);

			while (i < args.length) {
				builder.append(", ");
				builder.append(args[i++]);
			}
			builder.append(']');
		}

		return builder.toString();
	}

	/**
	 * Builds the message for a position that is negative or past the end. A negative size is
	 * reported as an IllegalArgumentException instead, even when the caller was about to throw an
	 * IndexOutOfBoundsException.
	 */
	private static String badPositionMessage(int position, int size, String position_name) {
		if (position < 0) {
			return format("%s (%s) must not be negative", position_name, position);
		} else if (size < 0) {
			throw new IllegalArgumentException(new StringBuilder(26).append("negative size: ").append(size).toString());
		} else {
			return format("%s (%s) must not be greater than size (%s)", position_name, position, size);
		}
	}

	/**
	 * 目标地址是否在一个已知范围
	 *
	 * @param start 范围启始值（>= 0）
	 * @param end   范围结束值（>= start）
	 * @param size  目标地址（>= end）
	 * @throws IndexOutOfBoundsException 目标地址out-of-bounds
	 */
	public static void checkPositionIndexes(int start, int end, int size) {
		if (start < 0 || end < start || end > size) {
			// Finds which bound failed, in order: start, then end, then their order. For example,
			// start 3, end 2, size 5 gives "end index (2) must not be less than start index (3)".
			// With size -1 and both indexes at 0, the start check reaches badPositionMessage,
			// which throws IllegalArgumentException.
			if (start < 0 || start > size) {
				throw new IndexOutOfBoundsException(badPositionMessage(start, size, "start index"));
			} else if (end < 0 || end > size) {
				throw new IndexOutOfBoundsException(badPositionMessage(end, size, "end index"));
			} else {
				throw new IndexOutOfBoundsException(format("end index (%s) must not be less than start index (%s)", end, start));
			}
		}
	}

	/**
	 * A position may equal size, so for size 5 the values 0 through 5 pass. checkElementIndex
	 * accepts only 0 through 4.
	 */
	public static int checkPositionIndex(int index, int size) {
		if (index < 0 || index > size) {
			throw new IndexOutOfBoundsException(badPositionMessage(index, size, "index"));
		}
		return index;
	}

	public static void checkEntryNotNull(Object key, Object value) {
		if (key == null) {
			throw new NullPointerException("null key in entry: null=" + value);
		}
		if (value == null) {
			throw new NullPointerException("null value in entry: " + key + "=null");
		}
	}

	/**
	 * Parses the string form of the SDK level. Any parse failure counts as not Froyo.
	 */
	public static boolean isFroyoOrLater() {
		try {
			return Integer.parseInt(Build.VERSION.SDK) >= 8;
		} catch (Throwable e) {
			return false;
		}
	}

	/**
	 * Linear interpolation, with the result truncated toward zero by the int cast. lerp(10, 20,
	 * 0.25f) gives 12, and lerp(10, 0, 0.25f) gives 7.
	 */
	public static int lerp(int a, int b, float t) {
		return (int) (a + (b - a) * t);
	}

	public static int clamp(int min, int value, int max) {
		if (min > max) {
			throw new IllegalArgumentException("in MathUtils.clamp int, min = " + min + ", max = " + max);
		}
		return Math.min(Math.max(min, value), max);
	}

	/**
	 * The lower bound is fixed at 0, so only max is checked. clamp(-1f, 2f) gives 0 and clamp(3f,
	 * 2f) gives 2.
	 */
	public static float clamp(float value, float max) {
		if (0.0f > max) {
			throw new IllegalArgumentException("in MathUtils.clamp float, min = " + 0.0f + ", max = " + max);
		}

		return Math.min(Math.max(0.0f, value), max);
	}

	/**
	 * Recursively deletes the writable contents of folderPath. The folder itself is kept. A
	 * missing path, or one that is not a directory, does nothing.
	 */
	public static void deleteExcept(String folderPath, String[] exceptName) {
		File folder = new File(folderPath);
		if (!folder.exists() || !folder.isDirectory()) {
			return;
		}
		File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				String fileName = file.getAbsolutePath();
				boolean flag = false;
				if (exceptName != null) {
					for (String name : exceptName) {
						// The match is on the absolute path, not the plain name. An excepted
						// directory is skipped entirely: it is neither entered nor deleted.
						if (fileName.equals(name)) {
							flag = true;
						}
					}
				}
				if (flag) {
					continue;
				}
				deleteExcept(file.getAbsolutePath(), exceptName);
			}
			// A directory is tried only after its contents have been processed. File.delete fails
			// on a directory that is not empty, so a directory holding kept or read-only files
			// stays.
			if (file.canWrite()) {
				file.delete();
			}
		}
	}

	public static int checkNonNegative(int n, String name) {
		if (n < 0) {
			throw new IllegalArgumentException(name + " cannot be negative but was: " + n);
		}
		return n;
	}

	/**
	 * This and the other view getters and setters below share one pattern. Before Honeycomb, the
	 * property goes to the ViewTransform wrapper for the view; on later levels, it goes to the
	 * native View property.
	 */
	public static float getAlpha(View view) {
		return (ViewTransform.isBeforeHoneycomb) ? ViewTransform.forView(view).getAlpha() : view.getAlpha();
	}

	public static float getY(View view) {
		return (ViewTransform.isBeforeHoneycomb) ? ViewTransform.forView(view).getY() : view.getY();
	}

	public static void setAlpha(View view, float alpha) {
		if (ViewTransform.isBeforeHoneycomb) {
			ViewTransform.forView(view).setAlpha(alpha);
		} else {
			view.setAlpha(alpha);
		}
	}

	public static void setY(View view, float y) {
		if (ViewTransform.isBeforeHoneycomb) {
			ViewTransform.forView(view).setY(y);
		} else {
			view.setY(y);
		}
	}

	public static float getTranslationY(View view) {
		return (ViewTransform.isBeforeHoneycomb) ? ViewTransform.forView(view).getTranslationY() : view.getTranslationY();
	}

	public static void setTranslationY(View view, float translationY) {
		if (ViewTransform.isBeforeHoneycomb) {
			ViewTransform.forView(view).setTranslationY(translationY);
		} else {
			view.setTranslationY(translationY);
		}
	}

	public static float getX(View view) {
		return (ViewTransform.isBeforeHoneycomb) ? ViewTransform.forView(view).getX() : view.getX();
	}

	public static void setTranslationX(View view, float translationX) {
		if (ViewTransform.isBeforeHoneycomb) {
			ViewTransform.forView(view).setTranslationX(translationX);
		} else {
			view.setTranslationX(translationX);
		}
	}

	public static void setScaleY(View view, float scaleY) {
		if (ViewTransform.isBeforeHoneycomb) {
			ViewTransform.forView(view).setScaleY(scaleY);
		} else {
			view.setScaleY(scaleY);
		}
	}


	public static void setScaleX(View view, float scaleX) {
		if (ViewTransform.isBeforeHoneycomb) {
			ViewTransform.forView(view).setScaleX(scaleX);
		} else {
			view.setScaleX(scaleX);
		}
	}

	public static void setPivotX(View view, float pivotX) {
		if (ViewTransform.isBeforeHoneycomb) {
			ViewTransform.forView(view).setPivotX(pivotX);
		} else {
			view.setPivotX(pivotX);
		}
	}

	public static void setPivotY(View view, float pivotY) {
		if (ViewTransform.isBeforeHoneycomb) {
			ViewTransform.forView(view).setPivotY(pivotY);
		} else {
			view.setPivotY(pivotY);
		}
	}

	/**
	 * On API 13 and later the callbacks are wrapped in a ParcelCreatorAdapter, and on older levels
	 * in a ParcelCreator.
	 */
	public static Parcelable.Creator getCreator(final ParcelableCompatCreatorCallbacks helper) {
		if (Build.VERSION.SDK_INT >= 13) {
			return new ParcelCreatorAdapter(helper);
		}
		return new ParcelCreator(helper);
	}

	/**
	 * Returns null when the directory cannot be ensured, or when StatFs or the directory check
	 * throws a RuntimeException, such as the IllegalArgumentException that StatFs raises for a
	 * path it cannot query.
	 */
	public static StatFs getStatFs(String path) {
		try {
			if (FileUtils.ensureDirectory(new File(path))) {
				return new StatFs(path);
			}
		} catch (RuntimeException e) {
			// Intentionally ignored.
		}

		return null;
	}

	public static long blockSize(StatFs statFs) {
		return (Build.VERSION.SDK_INT >= 18) ? statFs.getBlockSizeLong() : statFs.getBlockSize();
	}

	/**
	 * The block count is multiplied by the long block size, so the older int count is widened
	 * before the multiplication. For example, 1000 blocks of 4096 bytes gives 4,096,000.
	 */
	public static long availableBytes(StatFs statFs) {
		return ((Build.VERSION.SDK_INT >= 18) ? statFs.getAvailableBlocksLong() : statFs.getAvailableBlocks()) * blockSize(statFs);
	}

	// Trivial assertions
	public static int checkElementIndex(int index, int size) {
		// An element index must be strictly below size. A negative index is reported first, then a
		// negative size as IllegalArgumentException, and otherwise an index at or past size.
		if (index >= 0 && index < size) {  // ok, no "&" here
			return index;
		}
		String messageFormat;
		if (index < 0) {
			messageFormat = format("%s (%s) must not be negative", "index", index);
		} else if (size < 0) {
			throw new IllegalArgumentException(new StringBuilder(26).append("negative size: ").append(size).toString());
		} else {  // index >= size
			messageFormat = format("%s (%s) must be less than size (%s)", "index", index, size);
		}
		throw new IndexOutOfBoundsException(messageFormat);
	}

	/**
	 * Takes alternating key and value arguments and adds each pair as an encoded query parameter,
	 * then always adds "_u" with the device id. For example, "/p" with ("a", "1") becomes
	 * "/p?a=1&_u=" followed by the id. An odd count of arguments throws IllegalArgumentException
	 * before anything is added.
	 */
	public static String appendQueryParams(String url, String... keyValues) {
		Uri.Builder builder = Uri.parse(url).buildUpon();
		int length = keyValues.length;
		if (length % 2 != 0) {
			throw new IllegalArgumentException("keyValues.length should be even, now it's = " + length);
		}
		for (int i = 0; i < length; i += 2) {
			builder.appendQueryParameter(keyValues[i], keyValues[i + 1]);
		}
		builder.appendQueryParameter("_u", DeviceInfo3.getUuid(DeviceInfo2.getAppContext(), false));
		return builder.build().toString();
	}

	public static int findAll(WebView webview, String find) {
		// This device needs the find state switched on through reflection first.
		if (Build.DEVICE.equals("HWG606") && Build.VERSION.SDK_INT == 15) {
			try {
				WebView.class.getMethod("setFindIsUp", boolean.class).invoke(webview, true);
			} catch (Exception ignored) {
			}
		}
		// Any failure of the reflective call is ignored, so the search still runs.
		return webview.findAll(find);
	}


	/**
	 * Turns on overview mode and JavaScript, and exposes the LocalStorage singleton to page
	 * scripts under the name "LocalStorage".
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void configureWebView(WebView webview) {
		// From API 11 through 15, the WebView is switched to software layer rendering.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		WebSettings settings = webview.getSettings();
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptEnabled(true);
		webview.addJavascriptInterface(LocalStorage.getInstance(), "LocalStorage");

		// On API 10 and earlier, scrollbars are drawn inside the content as an overlay.
		if (Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
			webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		}
	}

	/**
	 * Runs one of two page-side script functions, so the page must already define them for the
	 * call to have any effect.
	 */
	public static void applyNightMode(WebView webview, boolean nightMode) {
		WebSettingsHelper.evalJavascript(webview, nightMode ? "__opera_OpenNightMode()" : "__opera_CloseNightMode()");
	}

	/**
	 * Returns a {@code UriWrapper} for the given URI string. HTC devices and platforms where
	 * {@code ImagePicker.isJellyBeanOrLater} is false get the file path based wrapper.
	 *
	 * @param uri URI string to convert into UriWrapper
	 * @return UriWrapper
	 */
	public static UriWrapper wrapUri(String uri) {
		UriWrapper wrapper;
		if (ImagePicker.isJellyBeanOrLater &&
				!TextUtils.equals(Build.MANUFACTURER, "HTC")) {
			wrapper = new NormalUriWrapper(uri);
		} else {
			wrapper = new SdcardUriWrapper(uri);
		}
		return wrapper;
	}

	/**
	 * The subtitle is used as the URL and the title as the payload.
	 */
	public static void recordHistoryItem(HistoryItem2 historyItem) {
		recordHistory(historyItem.getSubtitle(), historyItem.getTitle());
	}

	/**
	 * The title is set as the payload on the shared History source only while post runs, and is
	 * cleared right after. A handler that reads the payload after post has returned sees null.
	 */
	public static void recordHistory(String url, String title) {
		NavigationSource.History.setPayload(title);
		EventBus.post(new NavigationRequest(url, NavigationSource.History));
		NavigationSource.History.setPayload(null);
	}

	public static void recordBookmark(SearchHistoryEntry bookmark, int openMode) {
		NavigationSource.Bookmark.setPayload(bookmark);
		EventBus.post(new NavigationRequest(bookmark.getUrl(), NavigationSource.Bookmark, openMode));
		NavigationSource.Bookmark.setPayload(null);
	}

	/**
	 * Turns a JSON object into header objects. Keys or values that are missing or empty are
	 * dropped, as are Content-Type, Content-Encoding and Content-Length, because executeRequest
	 * passes the content type with the entity. A null input gives null, not an empty array.
	 */
	private static Header[] toHeaders(JSONObject headers) {
		if (headers != null) {
			List<Header> headerList = new ArrayList<Header>();
			for (Iterator<String> iter = headers.keys(); iter.hasNext(); ) {
				String key = iter.next();

				String value = headers.optString(key, null);
				if (TextUtils.isEmpty(key)
						|| TextUtils.isEmpty(value)
						|| key.equalsIgnoreCase("Content-Type")
						|| key.equalsIgnoreCase("Content-Encoding")
						|| key.equalsIgnoreCase("Content-Length")) {
					continue;
				}
				headerList.add(new BasicHeader(key, value));
			}
			return headerList.toArray(new Header[headerList.size()]);
		}
		return null;
	}

	/**
	 * Appends the simple class name and the identity hash of the object.
	 */
	public static void appendTypeAndHash(Object o, StringBuilder sb) {
		if (o == null) {
			sb.append("null");
			return;
		}

		String restr = o.getClass().getSimpleName();
		// Anonymous classes have an empty simple name, so the text after the last dot of the full
		// name is used instead. That gives names such as "Outer$1". The output looks like
		// "Outer$1{1a2b3c".
		if (restr == null || restr.length() <= 0) {
			restr = o.getClass().getName();
			int index = restr.lastIndexOf('.');
			if (index > 0) {
				restr = restr.substring(index + 1);
			}
		}
		sb.append(restr).append('{').append(Integer.toHexString(System.identityHashCode(o)));
	}

	/** Whether the clipboard service is at hand. */
	public static boolean isAvailable() {
		return clipboard != null;
	}

	/** Whether this start follows an update: the stored version differs from the installed one. */
	public static boolean isVersionChanged(Context context) {
		int stored = SettingsManager.getInstance().getIntValue("version_code");
		// A stored value of 0 means no version was ever saved, as on a first install, and that
		// case does not count as a change.
		return stored != 0 && stored != DeviceInfo2.getPackageInfo2(context).versionCode;
	}

	/** The state of the shared storage, as android.os.Environment names it. */
	public static String getState() {
		return android.os.Environment.getExternalStorageState();
	}

	/**
	 * This and the two methods below cast the clipboard field; isAvailable tells whether it has
	 * been set.
	 */
	public static boolean hasClipboardText() {
		return ((ClipboardManager) clipboard).hasText();
	}

	public static void setClipboardText(String text) {
		((ClipboardManager) clipboard).setText(text);
	}

	/**
	 * An empty clipboard gives the empty string rather than null.
	 */
	public static String getClipboardText() {
		CharSequence pasteSrc = ((ClipboardManager) clipboard).getText();
		return pasteSrc != null ? pasteSrc.toString() : "";
	}

	/**
	 * Draws the view into a bitmap the size of the view. Any exception, including the one that
	 * createBitmap throws for a zero width or height, gives null.
	 */
	public static Bitmap snapshotView(View view) {
		Bitmap dst = null;
		try {
			int w = view.getWidth();
			int h = view.getHeight();
			int dolor = SettingsManager.getInstance().isNightMode() ? R.color.td_background_night_mode : R.color.td_background_bright_mode;
			int backgroundColor = view.getContext().getResources().getColor(dolor);
			// RGB_565 has no alpha channel, so the bitmap is first filled with the background
			// color for night or day mode. Transparent parts of the view then show that color.
			dst = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
			dst.eraseColor(backgroundColor);

			Canvas canvas = new Canvas(dst);
			canvas.translate(-0, -0);
			view.draw(canvas);
		} catch (Exception e) {
			dst = null;
		}
		return dst;
	}

	/**
	 * Rotates about the bitmap's center. A degrees value of 0, or a null bitmap, is returned
	 * unchanged.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		if (degrees != 0 && bitmap != null) {
			Matrix matrix = new Matrix();
			matrix.setRotate(degrees, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
			try {
				Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				// When a new bitmap was created, the input is recycled and must not be used by the
				// caller afterward. If the rotation runs out of memory, the original is returned
				// still usable.
				if (bitmap != rotated) {
					bitmap.recycle();
					bitmap = rotated;
				}
			} catch (OutOfMemoryError e) {
				// keep the original bitmap
			}
		}
		return bitmap;
	}

	/**
	 * Picks the inSampleSize for decoding. A value of -1 turns off either limit. lowerBound is the
	 * smallest factor that keeps the pixel count within maxNumOfPixels, and upperBound is the
	 * largest factor that keeps both sides at least minSideLength.
	 */
	private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double width = options.outWidth;
		double height = options.outHeight;
		// Example: a 4000x3000 image with maxNumOfPixels 1,000,000 gives ceil(sqrt(12)) = 4. With
		// minSideLength 500, upperBound is min(8, 6) = 6. When only minSideLength is set,
		// upperBound becomes the initial size.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(width * height / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128
				: (int) Math.min(Math.floor(width / minSideLength), Math.floor(height / minSideLength));

		int initialSize = lowerBound;
		if (upperBound >= lowerBound) {
			if (maxNumOfPixels == -1 && minSideLength == -1) {
				initialSize = 1;
			} else if (minSideLength != -1) {
				initialSize = upperBound;
			}
		}

		// round up to a power of two, or to a multiple of 8 above 8
		int roundedSize = 1;
		// Sizes up to 8 are rounded up to a power of two, and larger ones up to a multiple of 8.
		// An initial size of 6 gives 8, 4 stays 4, and 10 gives 16.
		if (initialSize <= 8) {
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	/**
	 * Opens the URI for reading and decodes it with the overload below. Any IOException gives
	 * null.
	 */
	public static Bitmap decodeBitmap(int minSideLength, int maxNumOfPixels, Uri uri, ContentResolver resolver) {
		ParcelFileDescriptor descriptor = null;
		try {
			descriptor = resolver.openFileDescriptor(uri, "r");
			return decodeBitmap(minSideLength, maxNumOfPixels, uri, resolver, descriptor);
		} catch (IOException e) {
			return null;
		} finally {
			closeDescriptor(descriptor);
		}
	}

	/**
	 * Decodes in two passes. The first pass reads only the image bounds, and the second decodes
	 * with the computed sample size in ARGB_8888. The descriptor is closed on every path,
	 * including one passed in by the caller, so it cannot be reused after this call.
	 */
	public static Bitmap decodeBitmap(int minSideLength, int maxNumOfPixels, Uri uri, ContentResolver resolver,
			ParcelFileDescriptor descriptor) {
		try {
			if (descriptor == null) {
				descriptor = openDescriptor(uri, resolver);
			}
			if (descriptor == null) {
				return null;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
			options.inJustDecodeBounds = true;
			BitmapDecoder.getInstance().decodeFileDescriptor(fileDescriptor, options);
			// A cancelled bounds pass, or one that could not find a size, gives null before any
			// pixels are decoded.
			if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
				return null;
			}
			options.inSampleSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
			options.inJustDecodeBounds = false;
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			return BitmapDecoder.getInstance().decodeFileDescriptor(fileDescriptor, options);
		} catch (OutOfMemoryError e) {
			Log.e("Util", "Got oom exception ", e);
			return null;
		} finally {
			closeDescriptor(descriptor);
		}
	}

	private static ParcelFileDescriptor openDescriptor(Uri uri, ContentResolver resolver) {
		ParcelFileDescriptor descriptor = null;
		try {
			descriptor = resolver.openFileDescriptor(uri, "r");
		} catch (IOException ignored) {
		}
		return descriptor;
	}

	private static void closeDescriptor(ParcelFileDescriptor descriptor) {
		if (descriptor != null) {
			try {
				descriptor.close();
			} catch (Throwable ignored) {
			}
		}
	}

	/**
	 * This and the two close methods below ignore null and log a close failure instead of
	 * throwing.
	 */
	public static void closeCursor(Cursor cursor) {
		if (cursor != null) {
			try {
				cursor.close();
			} catch (Exception e) {
				Logger.logError("IOUtils", "Exception " + e + "occur when close " + cursor);
			}
		}
	}

	public static void closeConnection(HttpConnection conn) {
		if (conn != null) {
			try {
				conn.close();
			} catch (IOException e) {
				Logger.logError("IOUtils", "Exception " + e + "occur when close " + conn);
			}
		}
	}

	public static void closeSocket(ServerSocket socket) {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				Logger.logError("IOUtils", "Exception " + e + "occur when close " + socket);
			}
		}
	}

	/**
	 * Closes each non-null argument in turn. A failure is logged and does not stop the remaining
	 * arguments from being closed.
	 */
	public static void closeAll(Closeable... closeables) {
		for (Closeable closeable : closeables) {
			if (closeable == null) {
				continue;
			}
			try {
				closeable.close();
			} catch (IOException e) {
				Logger.logError("IOUtils", "Exception " + e + "occur when close " + closeable);
			}
		}
	}

	private static void closeAllQuietly(Closeable... closeables) {
		// Only the first closeable is closed.
		Closeable closeable = closeables[0];
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				new StringBuilder("Exception ").append(e).append("occur when close ").append(closeable);
			}
		}
	}

	public static void closeAllOrThrow(Closeable... closeables) throws IOException {
		// Only the first closeable is closed.
		Closeable closeable = closeables[0];
		if (closeable != null) {
			closeable.close();
		}
	}

	/**
	 * Returns true when the argument is null or closes normally, and false when close throws an
	 * IOException.
	 */
	public static boolean tryClose(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				return false;
			}
		}
		return true;
	}

	private static boolean closeSafely(Closeable closeable) {
		return tryClose(closeable);
	}

	/**
	 * Reads the whole stream and decodes it with the charset's name. An IOException, including an
	 * unknown charset name, is logged and gives null. The stream is not closed.
	 */
	public static String readString(InputStream input, Charset charset) {
		String result = null;
		try {
			byte[] bytes = readAllBytes(input);
			result = new String(bytes, charset.name());
		} catch (IOException e) {
			Logger.logError("IOUtils", "Exception " + e + "occur when IOUtils.toString");
		}
		return result;
	}

	/**
	 * Returns true only if the text was written and the writer closed without error. A failure to
	 * open the file or write the text gives false.
	 */
	public static boolean writeText(CharSequence text, File file, Charset charset) {
		if (text == null || file == null || charset == null) {
			throw new NullPointerException();
		}

		Writer writer = null;
		FileOutputStream output = null;
		try {
			output = new FileOutputStream(file);
			// The text may still sit in the writer's buffer until it is flushed. That is why the
			// result of closing the writer, which flushes it and closes the file stream, decides
			// what this method returns.
			writer = new OutputStreamWriter(output, charset).append(text);
		} catch (IOException ignored) {
		} catch (Throwable ignored) {
		}
		if (writer == null) {
			// then from this point output is still opened -> close it
			closeAllQuietly(output);
			return false;
		}

		// close() can throw exception if there are problems with flush, we don't want to believe
		// in this case that text was written successfully
		return closeSafely(writer);
	}

	/**
	 * Reads saved logins from a data file under the app's data directory, if that file exists,
	 * through the native importer. Each imported form is stored through AuthCredentialsProvider.
	 */
	public static void importPasswords(Activity activity) {
		File datFile = new File(activity.getApplicationInfo().dataDir + "/opera/secure/wand.dat");
		if (datFile.exists()) {
			PasswordFormVector passwordVector = new PasswordFormVector();
			OpPasswordImporter.Import(datFile.getAbsolutePath(), passwordVector);

			for (int i = 0; i < passwordVector.size(); i++) {
				PasswordForm form = passwordVector.get(i);
				AuthRequest authRequest = new AuthRequest();
				// Forms of the HTML scheme carry their origin, action, element names and SSL
				// state. Every other scheme is saved as HTTP authentication with its sign-on realm
				// only.
				if (form.getScheme() == PasswordForm.Scheme.SCHEME_HTML) {
					authRequest.type = AuthType.HTML_FORM;
					authRequest.signonRealm = form.getSignon_realm();
					authRequest.origin = form.getOrigin().spec();
					authRequest.action = form.getAction().spec();
					authRequest.submitElement = form.getSubmit_element();
					authRequest.usernameElement = form.getUsername_element();
					authRequest.passwordElement = form.getPassword_element();
					authRequest.sslValid = form.getSsl_valid();
				} else {
					authRequest.type = AuthType.HTTP_AUTH;
					authRequest.signonRealm = form.getSignon_realm();
				}

				AuthCredentials credentials = new AuthCredentials();
				credentials.username = form.getUsername_value();
				credentials.password = form.getPassword_value();

				AuthCredentialsProvider.getInstance().saveAuth(authRequest, credentials);
			}
		}
	}

	/**
	 * Shows an indeterminate progress dialog that cannot be cancelled, then runs the work on a new
	 * thread. The dialog and the handler are passed to ProgressRunnable with the task.
	 */
	public static void runWithProgress(final android.app.Activity context, final String string, final Runnable runnable, final Handler handler) {
		final ProgressDialog dialog = ProgressDialog.show(context, null, string, true, false);
		new Thread(new ProgressRunnable(context, runnable, dialog, handler)).start();
	}

	/**
	 * Reads the file as text in the platform default charset. Returns null for a file longer than
	 * Integer.MAX_VALUE bytes, or on any IOException.
	 */
	public static String readFile(File file) {
		final long length = file.length();
		if (length > Integer.MAX_VALUE) {
			// File is too large.
			return null;
		}
		String result = null;
		InputStream f = null;
		try {
			f = new FileInputStream(file);
			BufferedReader reader = new BufferedReader(new InputStreamReader(f));
			// The byte length is only a capacity hint. With multi-byte characters, the text ends
			// up holding fewer chars than that.
			StringBuilder sb = new StringBuilder((int) length);
			char[] buffer = new char[8196];
			int bytesAdded;
			while ((bytesAdded = reader.read(buffer, 0, buffer.length)) > 0) {
				sb.append(buffer, 0, bytesAdded);
			}
			result = sb.toString();
		} catch (IOException ignored) {
		} finally {
			closeAllQuietly(f);
		}
		return result;
	}

	/**
	 * Tries the flush and the close separately, so a failed flush still lets the stream be closed.
	 * Both failures are logged.
	 */
	public static void flushAndClose(OutputStream out) {
		if (out != null) {
			try {
				out.flush();
			} catch (IOException e) {
				Logger.logError("IOUtils", "Exception " + e + "occurred when flusing " + out);
			}
			try {
				out.close();
			} catch (IOException e) {
				Logger.logError("IOUtils", "Exception " + e + "occurred when closing " + out);
			}
		}
	}

	public static boolean equal(Object a, Object b) {
		return a == b || (a != null && a.equals(b));
	}

	/**
	 * Follows the Set equality rule: the sizes must match and the set must contain every element
	 * of the other object. A NullPointerException or ClassCastException from containsAll counts as
	 * unequal.
	 */
	public static boolean setsEqual(Set<?> set, Object object) {
		if (set == object) {
			return true;
		}
		if (object instanceof Set<?>) {
			Set<?> s = (Set<?>) object;
			try {
				return set.size() == s.size() && set.containsAll(s);
			} catch (NullPointerException ignored) {
				return false;
			} catch (ClassCastException ignored) {
				return false;
			}
		}
		return false;
	}

	public static boolean equalsOrSame(String a, String b) {
		return a == b || a.equals(b);
	}

	/**
	 * Writes each byte as two letters from 'a' to 'p', high nibble first. For example, 0x3F gives
	 * "dp", and the negative byte 0xF0 gives "pa" because the & 0x0f masks off the sign bits.
	 */
	public static String encodeNibbles(byte[] input) {
		StringBuffer output = new StringBuffer();
		for (int i = 0; i < input.length; ++i) {
			output.append((char) (((input[i] >> 4) & 0x0f) + (byte) 'a'));
			output.append((char) (((input[i]) & 0x0f) + (byte) 'a'));
		}
		return output.toString();
	}

	/**
	 * Reverses encodeNibbles: ("d" - 'a') << 4 plus ("p" - 'a') gives 48 + 15 = 63, which is 0x3F.
	 * Two characters make one byte.
	 */
	public static byte[] decodeNibbles(String input) {
		byte[] output = new byte[input.length() / 2];
		for (int i = 0; i < input.length(); i += 2) {
			output[i / 2] += (byte) ((int) input.charAt(i) - (int) 'a') << 4;
			output[i / 2] += (byte) (input.charAt(i + 1) - (byte) 'a');
		}
		return output;
	}

	/**
	 * Returns the digest as lowercase hex, or null when the algorithm is not available.
	 */
	private static String digestHex(byte[] input, String algorithm) {
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance(algorithm);
			digest.reset();
			digest.update(input);
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
		byte[] hash = digest.digest();
		StringBuilder builder = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// Each nibble is turned into hex separately, so leading zeros are kept: the byte 0x0a
			// gives "0a" and not "a". An MD5 digest gives 32 characters.
			builder.append(Integer.toHexString((b & 0xff) >> 4));
			builder.append(Integer.toHexString(b & 0xf));
		}
		return builder.toString();
	}

	/**
	 * Returns null for null or empty text, and otherwise the MD5 hex of the UTF-8 bytes.
	 */
	public static String md5(String text) {
		String result = null;
		if (!TextUtils.isEmpty(text)) {
			try {
				result = digestHex(text.getBytes("UTF-8"), "MD5");
			} catch (UnsupportedEncodingException ignored) {
			}
		}
		return result;
	}

	public static boolean saveToUrl(String content, String address) {
		boolean result = true;

		try {
			if (address.startsWith("file://")) {
				result = writeFile(content, address.substring(7));
			} else if (address.indexOf("://") != -1) {
				result = postToUrl(content, address);
			} else {
				result = writeFile(content, address);
			}
		} catch (FileNotFoundException ex) {
			result = false;
			Logger.logError("UrlPlayer", "SaveToUrl file not found: " + ex.getMessage());
		} catch (SocketTimeoutException ex) {
			result = false;
			Logger.logError("UrlPlayer", "SaveToUrl timeout: " + ex.getMessage());
		} catch (UnknownHostException ex) {
			result = false;
			Logger.logError("UrlPlayer", "SaveToUrl host unreachable: " + ex.getMessage());
		} catch (IOException ex) {
			result = false;
			Logger.logError("UrlPlayer", "SaveToUrl error: " + ex.getMessage(), ex);
		}

		return result;
	}

	/**
	 * Opens the connection with output on, which makes HttpURLConnection send a POST, and writes
	 * the content. For HTTP, the result is true only for a status from 200 to 299; other
	 * connection types report true once the write succeeds. The connection is disconnected on
	 * every path.
	 */
	private static boolean postToUrl(String content, String address) throws IOException {
		boolean result = true;

		URLConnection connection = openConnection(address, true);
		try {
			OutputStreamWriter output = new OutputStreamWriter(connection.getOutputStream());
			try {
				output.write(content);
				output.flush();
			} finally {
				closeAll(output);
			}

			if (connection instanceof HttpURLConnection) {
				final int statusCode = ((HttpURLConnection) connection).getResponseCode();
				result = statusCode >= HttpURLConnection.HTTP_OK && statusCode <= 299;
			}
		} finally {
			if (connection instanceof HttpURLConnection) {
				((HttpURLConnection) connection).disconnect();
			}
		}

		return result;
	}

	/**
	 * Returns true whenever it returns at all; any failure is thrown to saveToUrl, which turns it
	 * into false.
	 */
	private static boolean writeFile(String stringToSave, String filename) throws IOException {
		FileWriter writer = new FileWriter(new File(filename));
		try {
			writer.write(stringToSave);
			writer.flush();
		} finally {
			IoUtils.closeAll(writer);
		}
		return true;
	}

	public static String loadFromUrl(String address) {
		String result = null;
		if (address.indexOf("://") == -1) {
			address = "file://" + address;
		}
		try {
			URLConnection connection = openConnection(address, false);

			BufferedInputStream bis = new BufferedInputStream(connection.getInputStream());
			try {
				Scanner scanner = new Scanner(bis);
				// The \A delimiter matches only at the start of the input, so the next token is
				// the whole stream.
				scanner.useDelimiter("\\A");
				if (scanner.hasNext()) {
					result = scanner.next();
				} else {
					result = "";
				}
			} finally {
				closeAll(bis);
			}
		} catch (FileNotFoundException ex) {
			Logger.logError("UrlPlayer", "LoadFromUrl file not found: " + ex.getMessage());
		} catch (SocketTimeoutException ex) {
			Logger.logError("UrlPlayer", "LoadFromUrl timeout: " + ex.getMessage());
		} catch (UnknownHostException ex) {
			Logger.logError("UrlPlayer", "LoadFromUrl host unreachable: " + ex.getMessage());
		} catch (IOException ex) {
			Logger.logError("UrlPlayer", "LoadFromUrl io error: " + ex.getMessage(), ex);
		}
		return result;
	}

	/**
	 * Sets a 30-second connect timeout and a 10-second read timeout, turns caches off, and sets
	 * output as asked.
	 */
	private static URLConnection openConnection(String address, boolean allowOutput) throws IOException {
		URLConnection connection = new URL(address).openConnection();
		connection.setConnectTimeout(30 * 1000);
		connection.setReadTimeout(10 * 1000);
		connection.setAllowUserInteraction(false);
		connection.setDoOutput(allowOutput);
		connection.setUseCaches(false);
		// The connection is made here, so an unreachable host or a missing file fails before the
		// connection is returned.
		connection.connect();
		return connection;
	}

	/**
	 * Sends an HTTP request described by JSON with the fields method (default "get"), url, content
	 * (default empty), redirect and headers. Empty input, JSON that cannot be parsed, a missing
	 * url or a URL with bad syntax all return silently.
	 */
	public static void executeRequest(String requestParams) {
		if (TextUtils.isEmpty(requestParams)) {
			return;
		}

		JSONObject json = null;
		try {
			json = new JSONObject(requestParams);
		} catch (JSONException ex) {
			// ignore error
		}

		String method = null;
		String uri = null;
		String content = "";
		boolean redirect = false;
		JSONObject headers = null;
		if (json != null) {
			method = json.optString("method", "get");
			uri = json.optString("url", null);
			content = json.optString("content", "");
			redirect = json.optBoolean("redirect", false);
			headers = json.optJSONObject("headers");
		}

		if (TextUtils.isEmpty(uri)) {
			return;
		}

		// The URL is decorated before its syntax is checked, so the check applies to the decorated
		// URL.
		uri = PortalUrlDecorator.decorate(uri);

		String contentType = "text/plain; charset=utf-8";
		Header[] headersArray = null;
		if (headers != null) {
			// A Content-Type in the headers replaces the default. It is sent with the entity, and
			// toHeaders leaves it out of the header array.
			contentType = headers.optString("Content-Type", contentType);
		}

		try {
			new URI(uri);
		} catch (URISyntaxException e) {
			return;
		}

		StringEntity entity;
		try {
			entity = new StringEntity(content);
			entity.setContentType(contentType);
		} catch (UnsupportedEncodingException e) {
			entity = null;
		}
		headersArray = toHeaders(headers);

		method = method.toLowerCase(Locale.US);

		// Method names are compared in lower case. Any method other than post, head, put or
		// delete, including get and unknown names, goes through getRedirecting. That path sends
		// neither the headers nor the content, and it is the only one that uses the redirect flag.
		if (method.equals("post")) {
			HttpRequests.post(uri, headersArray, entity, contentType, ByteArrayResponseHandler.getInstance());
		} else if (method.equals("head")) {
			HttpRequests.head(uri, headersArray, ByteArrayResponseHandler.getInstance());
		} else if (method.equals("put")) {
			HttpRequests.put(uri, headersArray, entity, contentType, ByteArrayResponseHandler.getInstance());
		} else if (method.equals("delete")) {
			HttpRequests.delete(uri, headersArray, ByteArrayResponseHandler.getInstance());
		} else {
			HttpRequests.getRedirecting(uri, ByteArrayResponseHandler.getInstance(), redirect);
		}
	}

	/**
	 * Stores the records as one JSON string. A null argument clears the whole preference file
	 * instead.
	 */
	public static synchronized void saveStatistics(JSONArray records) {
		if (records == null) {
			clearStatistics();
			return;
		}
		SharedPreferences.Editor editor = eventPrefs().edit();
		editor.putString("statistic_records_key", records.toString());
		editor.commit();
	}

	/**
	 * Multi-process mode makes the preferences reload when this is called, so they are fetched
	 * again on each use instead of being kept in a field.
	 */
	private static SharedPreferences eventPrefs() {
		return DeviceInfo2.getAppContext().getSharedPreferences("multi_process_event_logger", Context.MODE_MULTI_PROCESS);
	}

	public static void clearStatistics() {
		SharedPreferences.Editor editor = eventPrefs().edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Returns null when nothing is stored or the stored text is not valid JSON.
	 */
	public static synchronized JSONArray loadStatistics() {
		SharedPreferences prefs = eventPrefs();
		try {
			String jsonString = prefs.getString("statistic_records_key", "");
			if (!jsonString.equals("")) {
				return new JSONArray(jsonString);
			}
		} catch (JSONException ignore) {
		}
		return null;
	}

	/**
	 * Check for this xml is valid or not.
	 *
	 * @param xmlStream . @return true for xml is valid for IoUtils.parseHotWords.
	 */
	public static boolean isValidXml(final InputStream xmlStream) {
		try {
			// The stream is parsed to the end and the result is thrown away, so the caller cannot
			// read the stream again afterward. Exceptions other than these two still propagate.
			parseHotWords(xmlStream);
			return true;
		} catch (XmlPullParserException ignored) {
			return false;
		} catch (IOException ignored) {
			return false;
		}
	}

	/**
	 * 格式如下：<br>
	 * <SearchHotWords><br>
	 * <HotWordItem searchEngineID="..."> <br>
	 * <HotWord url="..." label="..."/> <br>
	 * <HotWord url="..." label="..."/> <br>
	 * </HotWordItem>
	 * <HotWordItem searchEngineID="..."> <br>
	 * <HotWord url="..." label="..."/> <br>
	 * <HotWord url="..." label="..."/> <br>
	 * </HotWordItem>
	 * </SearchHotWords> .
	 *
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private static Map<String, NamedList> parseHotWords(InputStream xmlStream) throws IOException, XmlPullParserException {
		// Maps each engine id to its list of hot words. A repeated id replaces the earlier entry.
		final Map<String, NamedList> searchEngineHotWordsMap = new HashMap<String, NamedList>();
		final XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setInput(xmlStream, "UTF-8");
		parser.require(XmlPullParser.START_DOCUMENT, null, null);
		parser.next();
		// The root element must be SearchHotWords, and any other root throws.
		parser.require(XmlPullParser.START_TAG, null, "SearchHotWords");
		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				// Each start tag seen at this level must be a HotWordItem, because
				// parseSearchEngine requires it; any other element fails the whole parse. The
				// inner call reads up to the item's end tag.
				final NamedList engine = parseSearchEngine(parser);
				if (engine != null) {
					searchEngineHotWordsMap.put(engine.getName(), engine);
				}
			}
		}
		return searchEngineHotWordsMap;
	}

	/**
	 * 从上层返回一个hotword元素
	 *
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private static NamedList parseSearchEngine(XmlPullParser parser) throws IOException, XmlPullParserException {
		// The parser must stand on a HotWordItem start tag. On return it stands on the matching
		// end tag.
		parser.require(XmlPullParser.START_TAG, null, "HotWordItem");
		final String engineId = parser.getAttributeValue(null, "searchEngineID");
		// An item with no engine id is skipped up to its end tag, or to the end of the document,
		// and gives null.
		if (TextUtils.isEmpty(engineId)) {
			while (parser.next() != XmlPullParser.END_DOCUMENT
					&& !(parser.getEventType() == XmlPullParser.END_TAG && "HotWordItem".equals(parser.getName()))) {
			}
			return null;
		}
		NamedList engine = new NamedList(engineId);
		List<HotWord> testHotWords = new LinkedList<HotWord>();
		while (true) {
			parser.next();
			if (parser.getEventType() == XmlPullParser.START_TAG && "HotWord".equals(parser.getName())) {
				String url = parser.getAttributeValue(null, "url");
				String label = parser.getAttributeValue(null, "label");
				String originalUrl = parser.getAttributeValue(null, "originalUrl");
				// When originalUrl is given and the url does not already contain "originalUrl=",
				// the value is appended as a query parameter.
				if (!TextUtils.isEmpty(originalUrl) && url != null && url.indexOf("originalUrl=") == -1) {//url中不存在originalUrl=字段时自行添加originalUrl
					url = UrlUtils.appendParam(url, "originalUrl", originalUrl);
				}
				// A hot word with no url or no label is dropped.
				if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(label)) {
					testHotWords.add(new HotWord(url, label));
				}
			}
			if ("HotWordItem".equals(parser.getName()) && parser.getEventType() == XmlPullParser.END_TAG) break;
		}
		engine.addItems(testHotWords);
		return engine;
	}

	/**
	 * Parses the pushed hot-word file. Returns null without an app context, or when the file is
	 * missing or cannot be parsed.
	 */
	public static Map loadHotWords() {
		Map<String, NamedList> searchEngineHotWordsMap = null;
		Context appContext = DeviceInfo2.getAppContext();
		if (appContext == null) {
			return null;
		}
		InputStream xmlStream = null;
		try {
			xmlStream = new FileInputStream(ContentCache.getPushedContentFile(appContext, PageType.SEARCH_HOT_WORDS));
			searchEngineHotWordsMap = parseHotWords(xmlStream);
		} catch (IOException ignored) {
			// ignored
		} catch (XmlPullParserException e) {
			// ignored
		} finally {
			closeAll(xmlStream);
		}
		return searchEngineHotWordsMap;
	}

	public static boolean isMarketBuild(Context context) {
		String channel = context.getResources().getString(R.string.channel);
		return channel.equals("androidmarket");
	}

	public static boolean isNetworkConnected(Context context) {
		try {
			NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			return info != null && info.isConnected();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns the bytes this app has received and sent since the last call, using the uid counters
	 * of TrafficStats read through reflection. The current totals are stored before the difference
	 * is checked. Example: stored 5000 received and 2000 sent, now 8000 and 2500, gives 3000 and
	 * 500 and stores 8000 and 2500.
	 */
	public static TrafficRecord readTrafficDelta(Context context) {
		TrafficRecord record;
		try {
			record = new TrafficRecord();
			Class<?> trafficStats = Class.forName("android.net.TrafficStats");
			Method getRxBytes = trafficStats.getMethod("getUidRxBytes", int.class);
			Method getTxBytes = trafficStats.getMethod("getUidTxBytes", int.class);
			int uid = context.getApplicationInfo().uid;
			long[] totals;
			if (uid == -1) {
				// no totals; the access below ends in the catch
				totals = null;
			} else {
				totals = new long[]{(Long) getRxBytes.invoke(null, uid), (Long) getTxBytes.invoke(null, uid)};
			}
			if (totals[0] > 0L && totals[1] > 0L) {
				TrafficPrefs prefs = TrafficPrefs.get(context);
				long lastTx = prefs.getLong("uptr", -1L);
				long lastRx = prefs.getLong("dntr", -1L);
				prefs.edit().putLong("uptr", totals[1]).putLong("dntr", totals[0]).save();
				// The first call has nothing stored yet, and gives null. Totals that did not grow
				// also give null. Any exception gives null as well.
				if (lastTx > 0L && lastRx > 0L) {
					totals[0] -= lastRx;
					totals[1] -= lastTx;
					if (totals[0] > 0L && totals[1] > 0L) {
						record.rxBytes = (int) totals[0];
						record.markRxBytesSet();
						record.txBytes = (int) totals[1];
						record.markTxBytesSet();
					} else {
						record = null;
					}
				} else {
					record = null;
				}
			} else {
				record = null;
			}
		} catch (Exception e) {
			TrafficLog.noOp();
			record = null;
		}
		return record;
	}

	/**
	 * Returns false when no activity can handle the intent; the request is then dropped.
	 */
	public static boolean startActivityForResultSafely(Intent intent, int requestCode) {
		boolean success = true;
		try {
			DeviceInfo2.getMainActivity().startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException ex) {
			// ignore error if fail to open file picker
			Logger.noOp();
			success = false;
		}
		return success;
	}

	public static Object requireNonNull(Object object) {
		if (object == null) {
			throw new NullPointerException();
		} else {
			return object;
		}
	}

	/**
	 * Bit 0 is the least significant bit: isBitSet((byte) 0x05, 2) is true and isBitSet((byte)
	 * 0x05, 1) is false.
	 */
	public static boolean isBitSet(byte bs, int bit) {
		return 0 != ((1 << bit) & bs);
	}

	/**
	 * Unlike closeAll, this swallows every Throwable and logs nothing.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Throwable ignored) {
			}
		}
	}

	/**
	 * Shows an auto-cancelling notification with lights that opens the intent when tapped.
	 */
	public static void showNotification(final Context context, String title, String text, final Intent intent) {
		final String ticker = context.getString(2131296617);
		NotificationBuilder builder = new NotificationBuilder(context);
		builder.setIcon(R.drawable.crash_notification_icon).setTicker(ticker).setWhen(System.currentTimeMillis());
		builder.setFlag(Notification.FLAG_AUTO_CANCEL);
		builder.setDefaults(Notification.DEFAULT_LIGHTS);

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
		builder.title = title;
		builder.text = text;
		builder.contentIntent = contentIntent;

		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Every call uses notification id 1. The previous one is cancelled first, so only one such
		// notification is ever shown.
		nm.cancel(1);
		nm.notify(1, builder.build());
	}

	/**
	 * commit writes to disk before returning; apply writes in the background.
	 */
	public static void putPushedFlag(Context context, String key, boolean value, boolean syncSave) {
		SharedPreferences.Editor editor = context.getSharedPreferences("oupeng_pushed_notification_prefs", Context.MODE_MULTI_PROCESS).edit();
		editor.putBoolean(key, value);
		if (syncSave) {
			editor.commit();
		} else {
			editor.apply();
		}
	}

	/**
	 * Sets the camera output URI and grants read and write access to it.
	 */
	@TargetApi(16)
	public static void addOutputUri(Intent intent, Uri uri) {
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		// From API 16 on, the URI is also put in the clip data. The grant flags apply to clip data
		// URIs, and the extra alone carries no grant.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uri));
		}
	}

	public static void setX(View view, float x) {
		if (ViewTransform.isBeforeHoneycomb) {
			ViewTransform.forView(view).setX(x);
		} else {
			view.setX(x);
		}
	}

	/** Sets the top margin of a view whose layout params have margins. */
	public static void setTopMargin(View view, int topMargin) {
		android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
		// Layout params without margins are left alone. setLayoutParams, which requests a new
		// layout, runs only when the margin actually changes.
		if (params instanceof android.view.ViewGroup.MarginLayoutParams
				&& ((android.view.ViewGroup.MarginLayoutParams) params).topMargin != topMargin) {
			((android.view.ViewGroup.MarginLayoutParams) params).topMargin = topMargin;
			view.setLayoutParams(params);
		}
	}

	/** A copy of the drawable drawn with the given opacity (0 to 1). */
	public static Drawable withAlpha(Resources resources, Drawable drawable, float alpha) {
		if (drawable == null) {
			return null;
		}
		// With a constant state, a new mutated copy is made, so other drawables sharing that state
		// keep their alpha. Without one, the passed drawable itself is mutated and returned.
		Drawable copy = drawable.getConstantState() != null
				? drawable.getConstantState().newDrawable(resources).mutate() : drawable.mutate();
		// Alpha is clamped to 0..1 and scaled to 0..255: 0.5 gives 128, and 1.5 gives 255.
		copy.setAlpha(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
		return copy;
	}

	/**
	 * Same arithmetic as lerp: interpolate(0, 100, 0.333f) gives 33.
	 */
	public static int interpolate(int from, int to, float fraction) {
		return (int) (from + (to - from) * fraction);
	}

	/** Whether the push service may run: it needs the alarm and service features of API 8. */
	public static boolean isEnabled() {
		return Build.VERSION.SDK_INT >= 8;
	}

	/**
	 * The pending events live in a JSON file in the app's files directory.
	 */
	private static File getPendingEventsFile() {
		return new File(DeviceInfo2.getAppContext().getFilesDir(), "pending_events.json");
	}

	/** The events stored while no listener was started, or null when there are none. */
	public static synchronized JSONArray loadPendingEvents() {
		File file = getPendingEventsFile();
		if (!file.isFile()) {
			return null;
		}
		String text = FileUtils.readText(file, Charset.forName("UTF-8"));
		try {
			return TextUtils.isEmpty(text) ? null : new JSONArray(text);
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Replaces any stored events with the given array.
	 */
	public static synchronized void savePendingEvents(JSONArray events) {
		FileUtils.writeText(events.toString(), getPendingEventsFile(), Charset.forName("UTF-8"));
	}

	public static synchronized void clearPendingEvents() {
		getPendingEventsFile().delete();
	}

	/** Stores a flag in the app's flag preferences; sync writes at once. */
	public static void writeFlag(Context context, String name, boolean value, boolean sync) {
		// Uses a private preference file named "flags"; this is a different store from the one
		// putPushedFlag writes to.
		SharedPreferences.Editor editor = context.getSharedPreferences("flags", Context.MODE_PRIVATE).edit()
				.putBoolean(name, value);
		if (sync) {
			editor.commit();
		} else {
			editor.apply();
		}
	}

}
