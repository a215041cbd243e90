/*
 * Loads images from URLs, asset files and app resources and turns them into bitmaps and drawables,
 * with helpers for scaling, rounded corners and press-state drawables. One lazily created instance
 * holds an HttpApi for URL fetches. The URL and asset loaders are private and are reached through
 * the public getBitmap and getDrawable overloads; they log failures and return null instead of
 * throwing. Fetched bytes are decoded by the static decodeSampledBitmapFromFile, which sizes the
 * bitmap with calculateInSampleSize, and the static helpers need no instance.
 */
package com.pelvodex.paymentcenter.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;

import com.pelvodex.http.dao.HttpApi;
import com.pelvodex.http.factory.HttpApiFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaymentImageUtil {
    private static PaymentImageUtil instance = null;
    /**
     * Obtained once in the constructor and used for every URL fetch.
     */
    private HttpApi             httpApi  = null;

    private PaymentImageUtil() {
        httpApi = HttpApiFactory.getHttpApi(1);
    }

    /**
     * Picks a sample factor k so the decoded image is roughly the requested size: it starts from
     * the ratio of the shorter side, then raises k until the pixel count is at most twice the
     * requested area. Example: a 2000x1000 source with a 500x500 request gives k = round(1000/500)
     * = 2, and 2,000,000 / 4 = 500,000 does not exceed the 500,000 cap, so 2 is returned. A zero
     * or negative requested side, or an image already within bounds, returns 1.
     */
    public static int calculateInSampleSize(
        BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int k = 1;

        if ((reqWidth > 0) && (reqHeight > 0)
                && ((height > reqHeight) || (width > reqWidth))) {
            if (width > height) {
                k = Math.round((float) height / reqHeight);
            } else {
                k = Math.round((float) width / reqWidth);
            }

            float totalPixels = height * width;
            float totalReqPixelsCap = (reqWidth * reqHeight) * 2;

            while ((totalPixels / (k * k)) > totalReqPixelsCap) {
                ++k;
            }
        }

        return k;
    }

    /**
     * Decodes twice: first only the bounds, then the pixels at the computed sample size. Callers
     * in this class pass 0 for both sizes, so k is 1 and the image is decoded at full size. A null
     * array throws NullPointerException. Being static synchronized, concurrent decodes run one at
     * a time.
     */
    public static synchronized Bitmap decodeSampledBitmapFromFile(byte[] bytes,
        int reqWidth, final int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call allocates no pixels and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * Any failure, including a failed fetch or undecodable data, is logged and yields null.
     */
    private Bitmap getBitmapByUrl(String imageurl) {
        Bitmap bitmap = null;

        try {
            byte[] data = this.httpApi.getUrlContentByte(imageurl);

            bitmap = decodeSampledBitmapFromFile(data, 0, 0);
        } catch (Exception e) {
            PaymentLog.getInstance().E("PaymentImageUtil", e);
        }

        return bitmap;
    }

    /**
     * Decodes the asset at full size; a missing asset or a decode error is logged and yields null.
     */
    private Bitmap getBitmapFromAssetsFile(Context context,
        String fileName) {
        Bitmap bitmap = null;

        try {
            InputStream inputStream = context.getResources()
                                                       .getAssets().open(fileName);
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            PaymentLog.getInstance().E("PaymentImageUtil", e);
        }

        return bitmap;
    }

    /**
     * Same fetch as getBitmapByUrl, but the bytes go through Bytes2Drawable; failures are logged
     * and give null.
     */
    private Drawable getDrawableByUrl(String imageurl) {
        Drawable drawable = null;

        try {
            byte[] data = this.httpApi.getUrlContentByte(imageurl);
            drawable = Bytes2Drawable(data);
        } catch (Exception e) {
            PaymentLog.getInstance().E("PaymentImageUtil", e);
        }

        return drawable;
    }

    /**
     * Builds the drawable straight from the asset stream, with the file name as its source name.
     */
    private Drawable getDrawableFromAssetsFile(Context context,
        String fileName) {
        Drawable drawable = null;

        try {
            InputStream inputStream = context.getResources()
                                                       .getAssets().open(fileName);
            drawable = Drawable.createFromStream(inputStream,
                    fileName);
        } catch (Exception e) {
            PaymentLog.getInstance().E("PaymentImageUtil", e);
        }

        return drawable;
    }

    /**
     * Creates the single instance on the first call and returns the same one afterwards.
     */
    public static PaymentImageUtil getInstance() {
        if (instance == null) {
            synchronized (PaymentImageUtil.class) {
                instance = new PaymentImageUtil();
            }
        }

        return instance;
    }

    /**
     * Draws an opaque rounded rectangle as a mask, then draws the source with SRC_IN, which keeps
     * source pixels only where the mask is opaque, so the corners become transparent. The red
     * paint colour never shows, because only the mask's alpha matters. The result is a new
     * ARGB_8888 bitmap of the input's size, and the input is not changed.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);

        // 防锯齿
        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.RED);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Reads the stream to its end in 1024-byte chunks and returns all the bytes; the input stream
     * is left open for the caller.
     */
    private byte[] readStream(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();

        while ((len = inputStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }

        byte[] data = outStream.toByteArray();
        outStream.close();

        return data;
    }

    /**
     * Decodes at full size, since 0 and 0 turn sampling off, and wraps the result in a
     * BitmapDrawable.
     */
    public Drawable Bytes2Drawable(byte[] bytes) {
        Bitmap bitmap = decodeSampledBitmapFromFile(bytes, 0,
                0);

        return bitmap2Drawable(bitmap);
    }

    /**
     * The first matching state set wins. Pressed sets must come before the enabled one, and the
     * empty catch-all set must be last. The pressed drawable shows while pressed, normal
     * otherwise.
     */
    public StateListDrawable addStateDrawable(Drawable pressed,
        Drawable normal) {
        StateListDrawable stateListDrawable = new StateListDrawable();

        stateListDrawable.addState(new int[] {
                android.R.attr.state_pressed, android.R.attr.state_enabled
            }, pressed);

        stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
            pressed);

        stateListDrawable.addState(new int[] { android.R.attr.state_enabled },
            normal);

        stateListDrawable.addState(new int[] {  }, normal);

        return stateListDrawable;
    }

    public Drawable bitmap2Drawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }

    /**
     * Recycles the input bitmap unless it comes back unscaled, so callers must not use it after
     * this call. Scale factors multiply the current width and height.
     */
    public Bitmap createScaleBitmap(Bitmap bitmap, float scaleX,
        float scaleY) {
        // Target sizes are truncated to ints: a 101-pixel width at scale 0.5 becomes 50. A scale
        // that truncates a side to 0 makes createScaledBitmap throw.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
                (int) (bitmap.getWidth() * scaleX),
                (int) (bitmap.getHeight() * scaleY), true);
        if (scaledBitmap != bitmap) {
            bitmap.recycle();
        }

        return scaledBitmap;
    }

    /**
     * Rounds to the nearest pixel for non-negative dip: 3 dip at density 1.5 gives 4.5 + 0.5 = 5.
     */
    public int dip2Px(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((dip * density) + 0.5F);
    }

    /**
     * Returns the drawable's own bitmap for a BitmapDrawable, renders a NinePatchDrawable at its
     * intrinsic size, and returns null for any other type.
     */
    public Bitmap drawable2Bitmap(Drawable drawable) {
        Bitmap bitmap = null;

        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof NinePatchDrawable) {
            // Opaque drawables get RGB_565, which has no alpha channel; translucent ones need
            // ARGB_8888.
            bitmap = Bitmap.createBitmap(drawable
                    .getIntrinsicWidth(), drawable
                    .getIntrinsicHeight(),
                    (drawable.getOpacity() != PixelFormat.OPAQUE) ? Bitmap.Config.ARGB_8888
                                                       : Bitmap.Config.RGB_565);

            Canvas canvas = new Canvas(bitmap);
            // The nine-patch draws into its bounds, so they are set to the whole bitmap first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        }

        return bitmap;
    }

    public Bitmap getBitmap(Context context, String fileName) {
        return getBitmapFromAssetsFile(context, fileName);
    }

    /**
     * Only a URL with non-whitespace characters triggers a fetch; null or blank returns null
     * without logging.
     */
    public Bitmap getBitmap(String headurl) {
        Bitmap bitmap = null;

        if ((headurl != null) && (headurl.trim().length() > 0)
                && !headurl.equals("")) {
            PaymentLog.getInstance().d("头像URL：" + headurl);
            bitmap = getBitmapByUrl(headurl);
        }

        return bitmap;
    }

    /**
     * Resolves the name through the generated R class by reflection. An unknown name gives id 0,
     * which getDrawable rejects with Resources.NotFoundException.
     */
    public Drawable getDrawable(Context context, String name) {
        int id = PaymentResourceFileUtil.GetXML(context, "drawable", name);
        return context.getResources().getDrawable(id);
    }

    /**
     * @param url
     *            图片URL
     */
    public Drawable getDrawable(Context context, String assetName,
        String url) {
        Drawable drawable = null;

        // A non-blank URL wins over the asset name; if the fetch fails the result is null and the
        // asset is not tried.
        if ((url != null) && (url.trim().length() > 0) && !url.equals("")) {
            drawable = getDrawableByUrl(url);
        } else {
            drawable = getDrawableFromAssetsFile(context, assetName);
        }

        return drawable;
    }

    /**
     * Scales to the target size multiplied by the shorter screen side over 480. Example: on a
     * 1080x1920 screen the factor is 2.25, so a 100x50 target becomes 225x112.5, and a 300x150
     * source is scaled by 0.75 both ways. The drawable must be a BitmapDrawable or
     * NinePatchDrawable, because any other type gives a null bitmap, which then fails at getWidth.
     */
    public Drawable scaleDrawable(Context context, Drawable drawable,
        int targetWidth, int targetHeight) {
        float factor;
        int layoutScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int layoutScreenHeight = context.getResources().getDisplayMetrics().heightPixels;

        if (layoutScreenWidth < layoutScreenHeight) {
            factor = layoutScreenWidth / 480.0F;
        } else {
            factor = layoutScreenHeight / 480.0F;
        }

        Bitmap bitmap = drawable2Bitmap(drawable);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        float scaledWidth = targetWidth * factor;
        float scaledHeight = targetHeight * factor;
        matrix.postScale(scaledWidth / width, scaledHeight / height);

        // Builds a new bitmap through the matrix, with filtering on for smoother scaling.
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        return new BitmapDrawable(scaledBitmap);
    }
}
