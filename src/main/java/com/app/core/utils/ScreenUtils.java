/*
 * Static helpers for an Activity's window and for the display: they set or query orientation,
 * switch the window's fullscreen flag, read screen sizes and density, check the keyguard, and
 * capture the decor view into a Bitmap. The size helpers fetch the WindowManager from the Context
 * and return -1 when it is unavailable. The "real" variants use getRealSize from Jelly Bean MR1
 * on, which includes system bars, while the others use getSize. Fullscreen state is only the
 * FLAG_FULLSCREEN bit in the window attributes, so toggling reads it through isFullScreen and then
 * sets or clears it.
 */
package com.app.core.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hz.sdk.core.StringDecoder;

/**
 * 屏幕工具类
 */
public final class ScreenUtils {

    /**
     * The private constructor throws, so even reflective construction fails, and every member is
     * used statically.
     */
    private ScreenUtils() {
        throw new UnsupportedOperationException(StringDecoder.decode("", ""));
    }

    /**
     * 设置屏幕为竖屏
     *
     * @param activity 需要设置的activity
     */
    public static void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 获取 Activity 屏幕方向角度
     *
     * @param activity 屏幕
     * @return 角度
     */
    public static int getDisplayRotation(Activity activity) {
        // Maps the Surface rotation constant to degrees, so ROTATION_90 gives 90, and any
        // unexpected value falls through to 0.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            case Surface.ROTATION_0:
            default:
                return 0;
        }
    }

    /**
     * 切换全屏状态
     *
     * @param activity activity
     */
    public static void toggleFullScreen(Activity activity) {
        // Reading the flag first makes this a flip: a fullscreen window has FLAG_FULLSCREEN
        // cleared, and any other window gets it added.
        boolean isFullScreen = isFullScreen(activity);
        Window window = activity.getWindow();
        if (isFullScreen) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 设置屏幕为横屏
     *
     * @param activity 需要设置的activity
     */
    public static void setLandscape(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 获取 Bitmap
     *
     * @param activity Activity
     * @return Bitmap
     */
    public static Bitmap captureBitmap(Activity activity, boolean isDeleteStatusBar) {
        View decor = activity.getWindow().getDecorView();
        // The decor's current cache settings are saved so that they can be put back after the
        // capture.
        boolean drawingCacheEnabled = decor.isDrawingCacheEnabled();
        boolean willNotCacheDrawing = decor.willNotCacheDrawing();
        decor.setDrawingCacheEnabled(true);
        decor.setWillNotCacheDrawing(false);
        Bitmap bmp = decor.getDrawingCache();
        // If no usable cache exists, the decor is measured with UNSPECIFIED specs, laid out at its
        // measured size and rebuilt. The rebuilt cache is then copied, so the bitmap survives
        // destroyDrawingCache below.
        if (bmp == null || bmp.isRecycled()) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            decor.measure(widthSpec, heightSpec);
            decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
            decor.buildDrawingCache();
            Bitmap cache = decor.getDrawingCache();
            bmp = cache == null ? null : Bitmap.createBitmap(cache);
        }
        // Null is returned when neither attempt produced a usable bitmap.
        if (bmp == null || bmp.isRecycled()) {
            return null;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        // The capture is cropped to the display's width and height in pixels. With
        // isDeleteStatusBar, a top band as tall as a dimension resource, looked up by decoded
        // name, is dropped. For example, a 1080x2340 display with a 63 px band gives a 1080x2277
        // bitmap starting at y=63.
        if (isDeleteStatusBar) {
            Resources resources = activity.getResources();
            int resourceId = resources.getIdentifier(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
            int height = resources.getDimensionPixelSize(resourceId);
            bmp = Bitmap.createBitmap(bmp,
                    0,
                    height,
                    displayMetrics.widthPixels,
                    displayMetrics.heightPixels - height);
        } else {
            bmp = Bitmap.createBitmap(bmp,
                    0,
                    0,
                    displayMetrics.widthPixels,
                    displayMetrics.heightPixels);
        }
        // The cache is destroyed and the saved flags restored only after the cropped copy exists,
        // since the first bitmap may be the cache itself.
        decor.destroyDrawingCache();
        decor.setWillNotCacheDrawing(willNotCacheDrawing);
        decor.setDrawingCacheEnabled(drawingCacheEnabled);
        return bmp;
    }

    /**
     * 获取 Bitmap
     *
     * @param activity Activity
     * @return Bitmap
     */
    public static Bitmap captureFullScreen(Activity activity) {
        // The whole display area is kept, and no band is removed from the top.
        return captureBitmap(activity, false);
    }

    /**
     * 是否是竖向
     *
     * @param context Context
     * @return {@code true}: 竖向<br>{@code false}: 非竖向
     */
    public static boolean isPortrait(Context context) {
        // The value comes from the resource configuration, so an undefined or square orientation
        // makes both isPortrait and isLandscape false.
        return context.getResources()
                .getConfiguration()
                .orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 获取屏幕的宽度（单位：px）
     *
     * @return 屏幕宽px
     */
    public static int getScreenWidth(Context context) {
        // Returns -1 when the service lookup yields null. getSize gives the app-usable size, which
        // can exclude system decorations such as the navigation bar.
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode("", ""));
        if (wm == null) {
            return -1;
        }
        Point point = new Point();
        wm.getDefaultDisplay()
                .getSize(point);
        return point.x;
    }

    /**
     * 获取屏幕高度
     *
     * @param context Context
     * @return 包含虚拟键
     */
    public static int getRealScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode("", ""));
        if (wm == null) {
            return -1;
        }
        Point point = new Point();
        // From Jelly Bean MR1 on, getRealSize includes system bars; older releases fall back to
        // getSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay()
                    .getRealSize(point);
        } else {
            wm.getDefaultDisplay()
                    .getSize(point);
        }
        return point.y;
    }

    /**
     * 进入全屏
     *
     * @param activity Activity
     */
    public static void enableFullScreen(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 获取屏幕的高度（单位：px）
     *
     * @return 屏幕高px
     */
    public static int getScreenHeight(Context context) {
        // Same as the width helper: -1 without a WindowManager, otherwise the usable height from
        // getSize.
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode("", ""));
        if (wm == null) {
            return -1;
        }
        Point point = new Point();
        wm.getDefaultDisplay()
                .getSize(point);
        return point.y;
    }

    /**
     * 屏幕密度 DPI
     *
     * @return 密度DPI
     */
    public static int getDensityDpi() {
        // Reads the system Resources, so the value describes the whole device, not a Context's own
        // possibly overridden configuration.
        return Resources.getSystem()
                .getDisplayMetrics().densityDpi;
    }

    /**
     * 退出全屏
     *
     * @param activity Activity
     */
    public static void disableFullScreen(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 屏幕是否锁屏
     *
     * @param context Context
     * @return isScreenLocked 是否锁屏
     */
    public static boolean isScreenLocked(Context context) {
        // A missing KeyguardManager counts as unlocked; otherwise the result is
        // inKeyguardRestrictedInputMode.
        KeyguardManager km = (KeyguardManager) context.getSystemService(StringDecoder.decode("", ""));
        if (km == null) {
            return false;
        }
        return km.inKeyguardRestrictedInputMode();
    }

    /**
     * 是否是横向
     *
     * @param context Context
     * @return {@code true}: 横向<br>{@code false}: 非横向
     */
    public static boolean isLandscape(Context context) {
        return context.getResources()
                .getConfiguration()
                .orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 获取屏幕的宽度（单位：px）
     *
     * @return 屏幕宽px
     */
    public static int getRealScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode("", ""));
        if (wm == null) {
            return -1;
        }
        Point point = new Point();
        // Same version split as getRealScreenHeight, but returning x.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay()
                    .getRealSize(point);
        } else {
            wm.getDefaultDisplay()
                    .getSize(point);
        }
        return point.x;
    }

    /**
     * 判断是否全屏
     *
     * @param activity Activity
     * @return {@code true}: 全屏<br>{@code false}: 非全屏
     */
    public static boolean isFullScreen(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow()
                .getAttributes();
        // The mask clears every other flag, so only the fullscreen bit is compared.
        int paramsFlag = params.flags & (WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return paramsFlag == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * 屏幕密度 DENSITY
     *
     * @return 密度DENSITY
     */
    public static float getDensity() {
        // Density is the dp-to-px scale factor, densityDpi divided by 160; for example, 480 dpi
        // gives 3.0.
        return Resources.getSystem()
                .getDisplayMetrics().density;
    }
}
