/*
 * Static helpers that turn hex text into numbers and scaled decimals, map fault codes to messages,
 * format a packed timestamp, sum bytes into a checksum, and build a date-based three-character
 * code or random letter-digit strings. The methods keep no state and do not call one another, so
 * any of them can be used alone.
 */
package com.application.mpd.gauge;

import android.content.Context;

import java.util.Calendar;
import java.util.Random;

/** 命令的工具类 **/
class CodeUtils {

    /**
     * 将dp转换成px
     *
     * @param dp      dp值
     * @param context 环境变量
     * @return 整数像素
     */
    public static int dpToPx(Context context, float dp) {
        // The added 0.5 rounds to the nearest pixel before the cast truncates: 7 dp at density 1.5
        // is 10.5, plus 0.5 gives 11.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }


    // 十六进制字符串转换数字
    public static int parseHex(String hex) {
        // "FF" gives 255. Empty text, non-hex characters or values above 7FFFFFFF throw
        // NumberFormatException.
        return Integer.valueOf(hex, 16);
    }


    // 解码异常代码
    public static String describeCode(int code) {
        String text = "";
        switch (code) {
            // 0x00没有异常
            case 0x00:
                text = "";
                break;
            case 0x10:
                text = "无转速信号";
                break;
            case 0x11:
                text = "转速超过设定值";
                break;
            case 0x12:
                text = "转速低于设定值";
                break;
            case 0x13:
                text = "转速信号未较准";
                break;
            case 0x20:
                text = "油压传感器开路";
                break;
            case 0x21:
                text = "油压传感器短路";
                break;
            case 0x22:
                text = "机油压力低于设定值";
                break;
            case 0x30:
                text = "冷却温度传感器开路";
                break;
            case 0x31:
                text = "冷却温度传感器短路";
                break;
            case 0x32:
                text = "冷却温度高于设定值";
                break;
            case 0x33:
                text = "气温低于4℃";
                break;
            case 0x34:
                text = "润滑油温度传感器开路";
                break;
            case 0x35:
                text = "润滑油温度传感器短路";
                break;
            case 0x36:
                text = "润滑油温度高于设定值";
                break;
            case 0x50:
                text = "蓄电池电压低于设定值";
                break;
            case 0x51:
                text = "蓄电池电压高于设定值";
                break;
            case 0x52:
                text = "燃油存量低于设定值";
                break;
            case 0x53:
                text = "冷却水位低";
                break;
            case 0x70:
                text = "市电电压低";
                break;
            case 0x71:
                text = "市电电压高";
                break;
            case 0x72:
                text = "超电流";
                break;
            case 0x40:
                text = "机组启动失败";
                break;
            case 0x41:
                text = "机组停机失败";
                break;
            case 0x60:
                text = "水泵超扬程";
                break;
            case 0x61:
                text = "水压传感器开路";
                break;
            case 0x80:
                text = "外部故障";
                break;
            default:
                // Any code not listed above gets its decimal value appended, so 0x99 gives
                // "未知153".
                text = "未知" + code;
                break;
        }
        return text;
    }


    // 十六进制字符串按小数位数换算成小数
    public static String formatScaled(String hex, int point) {
        String format = "%." + point + "f";
        // The hex digits are read as an integer and then divided by 10 to the power of point. For
        // example, "1F4" with point 2 is 500 / 100, shown as "5.00".
        double value = Integer.valueOf(hex, 16);
        double factor = Math.pow(10, point);
        value /= factor;
        return String.format(format, value);
    }


    /**
     * 生成时间校验码
     *
     * @param fixed 为false时按当天日期生成，为true时返回固定的校验码
     * @return 三个字符的校验码
     */
    public static String makeDateCode(boolean fixed) {
        // In date mode each table is indexed by one calendar field: day of month 1–31 picks index
        // day-1, month 1–12 picks index month-1.
        if (!fixed) {
            Calendar calendar = Calendar.getInstance();
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar numbers Sunday as 1, so week runs from 0 for Sunday to 6 for Saturday and
            // indexes the third table directly.
            int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            String table = "z3xCv9bNm7lKjhG5FdS8aqT4e0ryUipQW2";
            return table.substring(day - 1, day)
                    + "RtYuIo1AsDPfgH".substring(month - 1, month)
                    + "JkLZXcVBnM6".substring(week, week + 1);
        } else {
            // Fixed mode takes the characters at indexes 31, 12 and 7 of the same three tables, so
            // the result does not depend on today's date.
            return "z3xCv9bNm7lKjhG5FdS8aqT4e0ryUipQW2".substring(31, 32)
                    + "RtYuIo1AsDPfgH".substring(12, 13)
                    + "JkLZXcVBnM6".substring(7, 8);
        }
    }


    // 自定义生成任意位数的字符串
    public static String randomAlphanumeric(int count) {
        final Random rand = new Random();
        final String abc = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";
        StringBuilder ran = new StringBuilder();

        // A count of zero or less skips the loop and returns an empty string. Each character is
        // drawn uniformly from the 62 letters and digits.
        for (int i = 0; i < count; i++) {
            ran.append(abc.charAt(rand.nextInt(abc.length())));
        }

        return ran.toString();
    }


    // 把时间戳转换出日期
    public static String formatTimestamp(String code) {
        // The first two characters are skipped. Characters 2–3 become the year after "20", then
        // 4–5 month, 6–7 day, 8–9 hour, 10–11 minute and 12–13 second. Input shorter than 14
        // characters throws StringIndexOutOfBoundsException.
        return "20" + code.substring(2, 4) + "-"
                + code.substring(4, 6) + "-"
                + code.substring(6, 8) + " "
                + code.substring(8, 10) + ":"
                + code.substring(10, 12) + ":"
                + code.substring(12, 14);
    }


    // 校验和
    public static int checksum(String text) {
        int sum = 0;
        byte[] dataBinary = text.getBytes();
        // Bytes come from the platform default charset and are added as signed values, so "AB"
        // sums to 65 + 66 = 131.
        for (byte aDataBinary : dataBinary) sum += aDataBinary;
        return sum;
    }
}
