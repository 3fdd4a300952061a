package com.SoltaLix.videopenamelikhe.util;

import android.content.Context;
import android.content.res.Resources;

import com.SoltaLix.videopenamelikhe.model.MediaObject;

import java.util.ArrayList;

/**
 * State shared by the screens: the videos of the chosen album, the fonts in assets, the text
 * watermark's chosen font and colour indexes, and whether the overlay PNG has been written.
 */
public class FileUtils {
    public static ArrayList<MediaObject> cursorData = new ArrayList<>();
    public static String appFontTitle = "fonts/DejaVuSerif-Bold.ttf";
    /**
     * One font per entry of the editor's font list, in list order.
     */
    public static String[] fontFromAsset = {"fonts/DejaVuSerif-Bold.ttf", "fonts/DejaVuSans-ExtraLight.ttf",
            "fonts/DejaVuSansMono.ttf", "fonts/DejaVuSansMono-Bold.ttf", "fonts/DejaVuSansMono-Oblique.ttf",
            "fonts/DejaVuSerif.ttf", "fonts/DejaVuSerif-Italic.ttf", "fonts/DejaVuSerif-BoldItalic.ttf",
            "fonts/DejaVuSerifCondensed.ttf"};
    public static int textcolor = 0;
    public static int textFont = 0;
    public static boolean appflg = false;

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int DpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
