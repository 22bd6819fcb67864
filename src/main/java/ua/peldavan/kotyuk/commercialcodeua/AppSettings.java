/*
 * Holds app-wide settings as mutable static fields that adapters and the database layer read
 * directly. The column getters return fixed "_ua" column names whatever language holds, so every
 * query built from them targets those columns.
 */
package ua.peldavan.kotyuk.commercialcodeua;

public final class AppSettings {
    public static String language = "uk_UA";

    public static String fontPath = "fonts/Roboto-Regular.ttf";
    public static float textSize = 18f;
    public static boolean lightTheme = false;

    public static int bookmarkCount = 0;

    public static void resetLanguage() {
        language = "uk_UA";
    }

    public static String getTextColumn() {
        return "s_text_ua";
    }

    public static String getTitleColumn() {
        return "s_title_ua";
    }

    public static String getArticleTextColumn() {
        return "a_text_ua";
    }

    public static String getDefaultLabel() {
        return "Стаття";
    }
}
