/*
 * Writes a bitmap as a full-quality JPEG into the app's external Pictures directory and tells the
 * user the outcome with a toast.
 */
package com.example.chemai.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 保存图片到应用的图片目录
 */
public class ImageUtil {
    public static File saveImage(Context context, Bitmap bitmap) {
        // The name carries the current time in milliseconds, so two saves in the same millisecond
        // target the same file.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "chemai_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            IToast.show("保存成功");
            return file;
        } catch (Exception e) {
            IToast.show("保存失败");
            // Every exception ends here, so callers must handle a null return.
            return null;
        }
    }
}
