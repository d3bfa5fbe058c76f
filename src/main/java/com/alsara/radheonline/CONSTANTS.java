package com.alsara.radheonline;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Server endpoints and the date string sent by getUserData.
 */
public class CONSTANTS {
    public static final String BASE_URL="https://api-host.example/api/index.php/api/";
    public static final String BASE_URL_FCM="https://api-host.example";
    // Today's date, read at each call so that an app left running past midnight sends the new day.
    public static String tdate() {
        // Zero-padded day, month and four-digit year, joined by dashes. The default locale decides
        // which digit characters appear.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
    }
}
