package com.jaltetro.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static String getCurrentTimeInString(SimpleDateFormat format) {
        return format.format(new Date());
    }
}
