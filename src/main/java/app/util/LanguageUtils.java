/*
 * Chooses the language code the SDK uses. The device's first locale is mapped onto a fixed set of
 * codes, and a non-empty language code in the SDK config replaces it, mapped the same way.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.dorbevio.digeamkit.DorbeVioKit;

public class LanguageUtils {
    public static String getLangCode(Context context, boolean languageSwitch) {
        // 获取系统语言
        String sysLangCode = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        sysLangCode = mapLanguageCode(sysLangCode, languageSwitch);

        // SDK 语言优先
        if (!TextUtils.isEmpty(DorbeVioKit.dgKitConfig.getLangCode())) {
            sysLangCode = mapLanguageCode(DorbeVioKit.dgKitConfig.getLangCode(), languageSwitch);
        }
        return sysLangCode;
    }

    public static String mapLanguageCode(String sysLangCode, boolean languageSwitch) {
        // Input is lowercased first, so "KR" maps to "ko". Anything not listed, such as "fr",
        // falls to "zh-Hant", and a null argument throws NullPointerException.
        switch (sysLangCode.toLowerCase()) {
            case "en":
                sysLangCode = "en";
                break;
            case "ko":
            case "kr":
                sysLangCode = "ko";
                break;
            case "ja":
            case "jp":
                sysLangCode = "ja";
                break;
            case "zh-cn":
            case "zh-sg":
            case "zh-rcn":
            case "zh-rsg":
            case "zh-hans":
            case "zh-Hans":
            case "zh":
                sysLangCode = "zh-Hans";
                break;
            case "zh-hk":
            case "zh-tw":
            case "zh-mo":
            case "zh-rhk":
            case "zh-rtw":
            case "zh-rmo":
            case "zh-hant":
            case "zh-Hant":
            case "hk":
            case "tw":
            case "mo":
                sysLangCode = "zh-Hant";
                break;
            case "de":
                sysLangCode = "de";
                break;
            case "th":
                sysLangCode = "th";
                break;
            case "es":
                sysLangCode = "es";
                break;
            default:
                sysLangCode = "zh-Hant";
        }
        return sysLangCode;
    }
}
