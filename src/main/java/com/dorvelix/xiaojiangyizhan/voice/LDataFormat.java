/*
 * Turns recognized speech text such as "三百五十" into a decimal amount string such as "350". format
 * strips every character that is not a Chinese numeral, a unit or an Arabic digit, then either
 * parses the digits directly or hands the text to excuteCharge. excuteCharge splits at the first
 * unit found in strCHup order, scales the part before it and recurses on the rest. add reads the
 * digit in front of a unit, covering the implied "一" before a leading "十". Arabic digits
 * short-circuit in add.
 */
package com.dorvelix.xiaojiangyizhan.voice;

/**
 * 金额数据格式化
 */
public class LDataFormat {
    /**
     * The order runs from largest to smallest, and both methods scan it in this order. So in
     * "一万二千", "万" is chosen before "千" even though both occur.
     */
    public static String[] strCHup = new String[]{"亿", "万", "千", "百", "十", "元"};

    public static String format(String s) {
        char[] chars = s.toCharArray();
        for (int x = 0; x < chars.length; x++) {
            char a = chars[x];
            if (a != '一' && a != '二' && a != '两' && a != '三' && a != '四' && a != '五'
                    && a != '六' && a != '七' && a != '八' && a != '九' && a != '十'
                    && a != '百' && a != '千' && a != '万' && a != '亿'
                    && a != '0' && a != '1' && a != '2' && a != '3' && a != '4'
                    && a != '5' && a != '6' && a != '7' && a != '8' && a != '9') {
                // replace drops every copy of the character, not just this one, while the loop
                // still walks the unfiltered chars array, so repeats are removed once and then
                // find nothing.
                s = s.replace(a + "", "");
            }

        }
        s.trim();
        long num;
        // Any Chinese numeral or unit sends the whole string to the unit parser; only pure Arabic
        // digits, or an empty result, take the other branch.
        if (s.contains("一") || s.contains("二") || s.contains("两") || s.contains("三") || s.contains("四") || s.contains("五")
                || s.contains("六") || s.contains("七") || s.contains("八") || s.contains("九") || s.contains("十") || s.contains("百") || s.contains("千") || s.contains("万")
                || s.contains("亿")) {
            num = excuteCharge(s);
        } else {
            if (!"".equals(s))
                num = Integer.parseInt(s);//将字符串转换为基本数据类型int
            else
                num = 0;//过滤后为空时返回0
        }
        return num + "";
    }

    //按单位拆分字符串并作出倍数计算，返回求和后的数值
    public static long excuteCharge(String s) {
        int site = -1;//单位字符所在下标
        long n = 0;//存放倍数
        int num = 0;//单位在strCHup中的下标
        //判断是否含有单位
        for (int x = 0; x < strCHup.length; x++) {
            // indexOf finds the first occurrence of this unit, and the loop stops at the largest
            // unit present, not the leftmost one in the string.
            site = s.indexOf(strCHup[x]);
            if (site != -1) {//当有单位时开始算法
                num = x;
                switch (x) {
                    case 0:
                        n = 100000000;
                        break;
                    case 1:
                        n = 10000;
                        break;
                    case 2:
                        n = 1000;
                        break;
                    case 3:
                        n = 100;
                        break;
                    case 4:
                        n = 10;
                        break;
                    case 5:
                        n = 1;
                        break;
                }
                break;
            } else {
                n = 0;
            }
        }
        //无单位时直接求和
        if (site == -1) {
            return add(s);
        } else if (s.length() == site + 1) {
            if (s.length() == 1) return n;
            return add(s.substring(0, s.length() - 1)) * n;
        } else if (s.length() != site + 2 || site > 0) {
            // Splitting on the unit gives the multiplier text and the remainder. For "三百五十", that
            // is ["三", "五十"], so 100 * 3 + excuteCharge("五十") = 300 + 50 = 350.
            String[] tmp = s.split(strCHup[num]);
            long result = add(tmp[0]);
            return n * result + excuteCharge(tmp[1]);
        } else {
            // The unit leads and exactly one char follows it, so add handles the string whole. For
            // example, "十五" gives 10 + 5 = 15.
            return add(s);
        }
    }

    /**
     * 处理数字，即含有"零"特殊情况以及加总
     */
    public static long add(String s) {
        //判断是否有单位
        long num = 0;
        // Reads the digit just before the first unit found, multiplies it by that unit and
        // recurses on the rest. With no unit, the result is the single digit read, otherwise 0.
        // Arabic digits are read as their number, so "5" before "万" counts 5.
        if (s.matches("[0-9]+")) return Long.parseLong(s);
        char n = ' ';
        int site = -1;
        int m = 0;
        for (int x = 0; x < strCHup.length; x++) {
            site = s.indexOf(strCHup[x]);
            if (site != -1) {
                switch (x) {
                    case 0:
                        num = 100000000;
                        break;
                    case 1:
                        num = 10000;
                        break;
                    case 2:
                        num = 1000;
                        break;
                    case 3:
                        num = 100;
                        break;
                    case 4:
                        num = 10;
                        break;
                    case 5:
                        num = 1;
                        break;
                }
                // A leading "十" has no digit before it, so it counts as one ten. m is set here,
                // and the switch below leaves m alone because n is blank.
                if (s.toCharArray()[0] == '十') {
                    n = ' ';
                    m = 1;
                } else if (site != 0) {
                    n = (s.toCharArray()[site - 1]);
                } else {
                    n = ' ';
                }
            } else {
                n = ' ';
            }
            //单个字符，或"零"开头的两个字符
            if (s.length() == 1) {
                n = (s.toCharArray()[0]);
            } else if (s.length() == 2) {
                if (s.toCharArray()[0] == '零') {
                    n = (s.toCharArray()[1]);
                }
            }
            switch (n) {
                case '一':
                    m = 1;
                    break;
                case '二':
                    m = 2;
                    break;
                case '两':
                    m = 2;
                    break;
                case '三':
                    m = 3;
                    break;
                case '四':
                    m = 4;
                    break;
                case '五':
                    m = 5;
                    break;
                case '六':
                    m = 6;
                    break;
                case '七':
                    m = 7;
                    break;
                case '八':
                    m = 8;
                    break;
                case '九':
                    m = 9;
                    break;
                case '零':
                    m = 0;
                    break;
                default:
                    break;
            }
            // The loop stops at the first unit found. Without one it runs through every unit, and
            // m ends as the value of the single digit read.
            if (site != -1) {
                break;
            }
        }
        // For "二十三", "十" is found after "二", so the result is add("三") + 2 * 10 = 23.
        return site == -1 ? m : add(s.substring(site + 1)) + m * num;
    }
}
