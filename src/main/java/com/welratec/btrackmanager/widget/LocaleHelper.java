package com.welratec.btrackmanager.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.widget.Toast;

import app.storage.SessionPrefs;

import java.util.Locale;

/**
 * Changes the app language
 */
public class LocaleHelper {
    private static Locale currentLocale;


    /**
     * @param context a context used to read the saved preferences
     * @return the saved app language, as a Locale object
     */
    public static Locale getAppLocale(Context context) {
        // Builds a Locale from the language only, with no country or variant.
        Locale appLanguage = new Locale(new SessionPrefs(context).getString("appLanguage"));
        return appLanguage;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static void setConfigLocale(Configuration config, Locale locale) {
        config.setLocale(locale);
    }

    public static void setConfigLocaleLegacy(Configuration config, Locale locale) {
        config.locale = locale;
    }


    /**
     * @param context  the context of the activity
     * @param language the language which you want to set as the app default eg "en" for english
     */
    public void setLanguage(Context context, String language) {
        // Nothing is refreshed when the default locale already has this language, even if the
        // resources' configuration differs.
        if (!Locale.getDefault().getLanguage().equals(language)) {

            try {
                Configuration conf = context.getResources().getConfiguration();
                currentLocale = new Locale(language);
                // Changes the process-wide default locale, which affects formatting everywhere in
                // the app.
                Locale.setDefault(currentLocale);


                conf.locale = currentLocale;

                //Set the new layout direction on the configuration
                conf.setLayoutDirection(currentLocale);

                // The configuration is pushed to resources both before and after the locale is set
                // through the API-specific setter.
                context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    setConfigLocale(conf, currentLocale);
                } else {
                    setConfigLocaleLegacy(conf, currentLocale);
                }

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // On API 17 and later only the local variable is replaced, so the update below
                    // applies to the new context's resources. The caller's resources were updated
                    // above.
                    context = context.createConfigurationContext(conf);
                } else {
                    context.getResources().updateConfiguration(conf,
                            context.getResources().getDisplayMetrics());
                }

                context.getResources().updateConfiguration(conf, context
                        .getResources().getDisplayMetrics());


            } catch (Exception e) {

                // Earlier steps are not undone, so the default locale may already be changed when
                // this toast shows.
                e.printStackTrace();
                Toast.makeText(context, "Error in Language Change.", Toast.LENGTH_SHORT).show();
            }


        }
    }
}
