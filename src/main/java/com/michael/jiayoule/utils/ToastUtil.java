/*
 * Toast helpers plus logcat reporting of map service error codes. showShortToast keeps one static
 * toast with a black TextView and schedules its cancel through a static handler; the cancel
 * runnable also clears the field, so the next call builds a fresh toast. The show overloads are
 * plain long toasts. showerror maps known codes to messages by throwing and catching
 * AMapException, so known and unknown codes alike end in a toast plus a boxed log block. The
 * separator line used by that block is built once in the static initializer.
 */
package com.michael.jiayoule.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;

public class ToastUtil {

    /**
     * The no-argument Handler binds to the looper of the thread that initializes this class, so
     * loading the class first on a thread without a looper fails.
     */
    private static Handler mHandler = new Handler();
    /**
     * The toast currently on screen; it is null before the first call and after the cancel
     * runnable has run.
     */
    private static Toast mToast;

    /**
     * 显示Toast
     *
     * @param context 要显示Toast的上下文
     * @param msg     要提示的信息
     */
    public static void showShortToast(Context context, String msg) {
        // Built on every call but used only when a new toast is created; a reused toast only has
        // its text replaced.
        TextView text = new TextView(context);
        text.setText(msg);
        text.setBackgroundColor(Color.BLACK);
        text.setPadding(10, 10, 10, 10);
        // A toast that still exists is shown again with the new text rather than rebuilt, and its
        // pending cancel is dropped so that the new message gets its full second.
        if (mToast != null) {
            mHandler.removeCallbacks(cancelRunnable);
            ((TextView) mToast.getView()).setText(msg);
        } else {
            mToast = new Toast(context);
            mToast.setDuration(Toast.LENGTH_SHORT);
            // Shows the toast at the bottom, raised 150 px.
            mToast.setGravity(Gravity.BOTTOM, 0, 150);
            mToast.setView(text);
        }
        // For example, a call at 0 ms schedules the cancel at 1000 ms. A second call at 600 ms
        // drops that cancel and schedules a new one, so the toast now hides at 1600 ms.
        mHandler.postDelayed(cancelRunnable, 1000);
        mToast.show();
    }

    /**
     * Cancels and forgets the shared toast; the null check covers a run after the field is already
     * cleared.
     */
    private static Runnable cancelRunnable = new Runnable() {
        @Override
        public void run() {
            if (mToast != null) {
                mToast.cancel();
                mToast = null;
            }
        }
    };

    public static void show(Context context, String info) {
        Toast.makeText(context, info, Toast.LENGTH_LONG).show();
    }

    public static void show(Context context, int info) {
        Toast.makeText(context, info, Toast.LENGTH_LONG).show();
    }


    /**
     * Each listed code throws AMapException with its message only so that the catch below shows
     * and logs it; no exception leaves this method.
     */
    public static void showerror(Context context, int rCode) {
        try {
            switch (rCode) {
                case 1001:
                    throw new AMapException("用户签名未通过");
                case 1002:
                    throw new AMapException("用户key不正确或过期");
                case 1003:
                    throw new AMapException("请求服务不存在");
                case 1004:
                    throw new AMapException("访问已超出日访问量");
                case 1005:
                    throw new AMapException("用户访问过于频繁");
                case 1006:
                    throw new AMapException("用户IP无效");
                case 1007:
                    throw new AMapException("用户域名无效");
                case 1008:
                    throw new AMapException("用户MD5安全码未通过");
                case 1009:
                    throw new AMapException("请求key与绑定平台不符");
                case 1010:
                    throw new AMapException("IP访问超限");
                case 1011:
                    throw new AMapException("服务不支持https请求");
                case 1012:
                    throw new AMapException("权限不足，服务请求被拒绝");
                case 1013:
                    throw new AMapException("开发者删除了key，key被删除后无法正常使用");
                case 1100:
                    throw new AMapException("请求服务响应错误");
                case 1101:
                    throw new AMapException("引擎返回数据异常");
                case 1102:
                    throw new AMapException("服务端请求链接超时");
                case 1103:
                    throw new AMapException("读取服务结果超时");
                case 1200:
                    throw new AMapException("请求参数非法");
                case 1201:
                    throw new AMapException("缺少必填参数");
                case 1202:
                    throw new AMapException("请求协议非法");
                case 1203:
                    throw new AMapException("其他未知错误");
                case 1800:
                    throw new AMapException("没有对应的错误");
                case 1801:
                    throw new AMapException("协议解析错误 - ProtocolException");
                case 1802:
                    throw new AMapException("socket 连接超时 - SocketTimeoutException");
                case 1803:
                    throw new AMapException("url异常 - MalformedURLException");
                case 1804:
                    throw new AMapException("未知主机 - UnKnowHostException");
                case 1806:
                    throw new AMapException("http或socket连接失败 - ConnectionException");
                case 1900:
                    throw new AMapException("未知错误");
                case 1901:
                    throw new AMapException("无效的参数 - IllegalArgumentException");
                case 1902:
                    throw new AMapException("IO 操作异常 - IOException");
                case 1903:
                    throw new AMapException("空指针异常 - NullPointException");
                case 2000:
                    throw new AMapException("tableID格式不正确不存在");
                case 2001:
                    throw new AMapException("ID不存在");
                case 2002:
                    throw new AMapException("服务器维护中");
                case 2003:
                    throw new AMapException("key对应的tableID不存在");
                case 2100:
                    throw new AMapException("找不到对应的userid信息,请检查您提供的userid是否存在");
                case 2101:
                    throw new AMapException("App key未开通“附近”功能,请注册附近KEY");
                case 2200:
                    throw new AMapException("已开启自动上传");
                case 2201:
                    throw new AMapException("USERID非法");
                case 2202:
                    throw new AMapException("NearbyInfo对象为空");
                case 2203:
                    throw new AMapException("两次单次上传的间隔低于7秒");
                case 2204:
                    throw new AMapException("Point为空，或与前次上传的相同");
                case 3000:
                    throw new AMapException("规划点（包括起点、终点、途经点）不在中国陆地范围内");
                case 3001:
                    throw new AMapException("规划点（起点、终点、途经点）附近搜不到路");
                case 3002:
                    throw new AMapException("路线计算失败，通常是由于道路连通关系导致");
                case 3003:
                    throw new AMapException("起点终点距离过长");
                case 4000:
                    throw new AMapException("短串分享认证失败");
                case 4001:
                    throw new AMapException("短串请求失败");
                default:
                    // Unknown codes show only the number and are logged under a generic text.
                    Toast.makeText(context, "错误码：" + rCode, Toast.LENGTH_LONG).show();
                    logError("查询失败", rCode);
                    break;
            }
        } catch (Exception e) {
            // Every known code arrives here, as does any other exception raised while showing the
            // toast.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            logError(e.getMessage(), rCode);
        }
    }


    /**
     * Uses print directly rather than printLog, so the message lines are neither framed nor
     * wrapped; only the separator lines span the full width.
     */
    private static void logError(String info, int errorCode) {
        print(LINE);
        print("                                   错误信息                                     ");
        print(LINE);
        print(info);
        print("错误码: " + errorCode);
        print("                                                                               ");
        print("如果需要更多信息，请根据错误码到以下地址进行查询");
        print("  http://lbs.amap.com/api/android-sdk/guide/map-tools/error-code/");
        print("如若仍无法解决问题，请将全部log信息提交到工单系统，多谢合作");
        print(LINE);
    }

    /**
     * Logcat tag for every line written by print.
     */
    public static final String TAG = "AMAP_ERROR";
    final static String LINE_CHAR = "=";
    final static String BOARD_CHAR = "|";
    /**
     * Width of the separator line and of each framed line built by printLog.
     */
    final static int LENGTH = 80;

    /**
     * Assigned once by the static block below, which runs after the constants above it.
     */
    static String LINE;

    static {
        // Repeats LINE_CHAR LENGTH times, giving an 80-character separator.
        StringBuilder sb = new StringBuilder(LENGTH);
        for (int i = 0; i < LENGTH; i++) {
            sb.append(LINE_CHAR);
        }
        LINE = sb.toString();
    }

    /**
     * Frames a string between two bar characters, padded to LENGTH. Longer text is split into
     * 78-character chunks, and the remainder is handled recursively. For example, a 100-character
     * string prints the first 78 characters framed, then the last 22 followed by 56 spaces, so
     * both lines are 80 characters wide. A string of exactly 78 characters also takes the split
     * branch and ends with one framed blank line.
     */
    private static void printLog(String str) {
        if (str.length() < LENGTH - 2) {
            StringBuilder sb = new StringBuilder();
            sb.append(BOARD_CHAR).append(str);
            for (int i = 0; i < LENGTH - 2 - str.length(); i++) {
                sb.append(" ");
            }
            sb.append(BOARD_CHAR);
            print(sb.toString());
        } else {
            String s2 = str.substring(0, LENGTH - 2);
            print(BOARD_CHAR + s2 + BOARD_CHAR);
            printLog(str.substring(LENGTH - 2));
        }
    }

    /**
     * Logs at info level under the AMAP_ERROR tag.
     */
    private static void print(String s) {
        Log.i(TAG, s);
    }
}
