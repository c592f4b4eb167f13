/*
 * Launches system intents to pick, crop or capture photos for an Activity's result, and offers
 * static helpers to decode, measure and store bitmaps. Instance methods cast the stored Context to
 * Activity, so the object must be built with one. cutPhoto keeps its crop output Uri in
 * tempPicUri, read back through getTempPicUri once the result arrives, while openCamera returns
 * the path the camera is asked to write to. Crop and camera files both go into one folder on
 * external storage, computed once when the class loads.
 */
package com.dorvelix.xiaojiangyizhan.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AlbumUtils {
    private Context ctx;
    /**
     * Built from the external storage path when the class loads, so later changes in storage state
     * do not update it.
     */
    private static String TEMP_PHOTO_FILE = Environment.getExternalStorageDirectory().getPath()
            + File.separator
            + "com.dorvelix.xiaojiangyizhan"+ File.separator + "CjTempPic" + File.separator;
    private Uri tempPicUri;

    public final Uri getTempPicUri() {
        return tempPicUri;
    }

    public AlbumUtils(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * The result comes back to the activity's onActivityResult under requstCode, carrying the
     * picked image's Uri.
     */
    public void openAlbum(int requstCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/*");
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ((Activity) this.ctx).startActivityForResult(intent, requstCode);
    }

    public String getImageRealPath(Uri imageUri) {
        String realPath = "";
        String uriStr = imageUri.toString();
        if (uriStr.contains("file://")) {
            realPath = uriStr.replace("file://", "");
        } else {
            String[] proj = new String[]{"_data"};
            Cursor cursor = ((Activity) this.ctx).managedQuery(imageUri, proj, null, null, null);
            if (cursor != null) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider has no
                // "_data" column.
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    realPath = cursor.getString(column_index);
                }
            }
        }
        return realPath;
    }

    /**
     * The crop result is written to a fresh temp file whose Uri is kept in tempPicUri, so it can
     * be read once the result arrives; with no temp file no crop is started. With return-data false, the image is not carried in the
     * result intent. Equal aspect and output values give exactly width x height.
     */
    public void cutPhoto(Uri imageUri, int requstCode, int width, int height) {
        this.tempPicUri = getTempUri();
        if (this.tempPicUri == null) return;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", false);
        intent.putExtra("output", this.tempPicUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        ((Activity) this.ctx).startActivityForResult(intent, requstCode);
    }

    /**
     * Null when getTempFile could not create a file; cutPhoto checks for this before starting the
     * crop.
     */
    public Uri getTempUri() {
        File f = getTempFile();
        return f == null ? null : Uri.fromFile(f);
    }

    /**
     * Returns null when storage is not mounted, or when creating the file fails (in which case a
     * toast is shown). createTempFile adds a unique part after "dorvelix", so repeated calls never
     * reuse a file.
     */
    private File getTempFile() {
        if (isSDCARDMounted()) {
            File f = null;
            try {
                File dirFile = new File(TEMP_PHOTO_FILE);
                // The result of mkdirs is not checked; if the folder still does not exist,
                // createTempFile throws and the catch returns null.
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                f = File.createTempFile("dorvelix", ".jpg", dirFile);
            } catch (Exception e) {
                Toast.makeText((Activity) this.ctx, "IO异常", Toast.LENGTH_LONG)
                        .show();
                return null;
            }
            return f;
        }
        return null;
    }

    private boolean isSDCARDMounted() {
        // "mounted" is the string value of Environment.MEDIA_MOUNTED.
        return Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Decodes in two passes: the first reads only the dimensions into options, the second decodes
     * with a sample size chosen against 250x250. For a 1000x600 image the ratios are 4 and 2, so
     * it decodes at about 500x300.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 250, 250);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * No sample size is set between the passes, so the second decode is at full size; the first
     * pass only fills in the outWidth and outHeight fields.
     */
    public static Bitmap getBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Returns 1 when both sides already fit; otherwise the smaller of the two rounded ratios, so
     * the image is reduced less rather than more. BitmapFactory rounds the value down to a power
     * of two, so 3 acts as 2.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / reqHeight);
            int widthRatio = Math.round((float) width / reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * insertImage stores the bitmap in the media store and returns its content Uri as a string,
     * which is resolved to a file path; the result is a path, not an encoded image.
     */
    public static String convertIconToString(Activity activity, Bitmap bitmap) {
        return new AlbumUtils(activity)
                .getImageRealPath(Uri.parse(MediaStore.Images.Media.insertImage(
                        activity.getContentResolver(), bitmap, null,
                        null)));
    }

    @SuppressLint({"NewApi"})
    public static long getBitmapsize(Bitmap bitmap) {
        // Both branches give kilobytes by integer division, e.g. a 100x100 ARGB_8888 bitmap has
        // 40000 bytes and gives 39.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount() / 1024;
        }
        return bitmap.getRowBytes()
                * bitmap.getHeight() / 1024;
    }

    public String openCamera(int requestCode) {
        File path = new File(TEMP_PHOTO_FILE);
        if (!path.exists()) {
            path.mkdirs();
        }
        // The file name is a timestamp to the second, so two captures started in the same second
        // get the same file.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String fileName = formatter.format(new Date());
        File photoFile = new File(path, fileName + ".jpg");
        Intent intentFromCapture = new Intent("android.media.action.IMAGE_CAPTURE");
        int currentapiVersion = Build.VERSION.SDK_INT;
        Log.e("currentapiVersion", "currentapiVersion====>" + currentapiVersion);
        // From Android N on, handing a file Uri to another app throws FileUriExposedException, so
        // a media store row pointing at the same path is inserted and its content Uri is passed
        // instead.
        if (currentapiVersion < Build.VERSION_CODES.N) {
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            intentFromCapture.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, photoFile.getAbsolutePath());
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues));
        }
        ((Activity) ctx).startActivityForResult(intentFromCapture, requestCode);
        // The caller keeps this path to find the photo after the capture result arrives, since the
        // result intent is not read here.
        return photoFile.getAbsolutePath();
    }
}
