/*
 * Spells a non-negative int by splitting off its largest band and recursing: convert names the
 * band's count, and join appends the remainder in words, or nothing when it is zero, so no "Zero"
 * follows a scale word.
 */
package com.weltenix.memflex;

/** Writes a number in English words, each capitalised and separated by single spaces. */
public class EnglishNumberToWords {

    private static final String[] UNITS = {"Zero", "One", "Two", "Three", "Four", "Five", "Six",
            "Seven", "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen",
            "Sixteen", "Seventeen", "Eighteen", "Nineteen"};
    private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty",
            "Seventy", "Eighty", "Ninety"};

    /**
     * For example, 12345 falls in the thousands band: convert(12) gives "Twelve", then join spells
     * 345 as "Three Hundred Forty Five". A negative number reaches UNITS with a negative index and
     * throws.
     */
    public static String convert(int number) {
        if (number < 20) {
            return UNITS[number];
        } else if (number < 100) {
            return join(TENS[number / 10], number % 10);
        } else if (number < 1000) {
            return join(UNITS[number / 100] + " Hundred", number % 100);
        } else if (number < 1000000) {
            return join(convert(number / 1000) + " Thousand", number % 1000);
        } else if (number < 1000000000) {
            return join(convert(number / 1000000) + " Million", number % 1000000);
        }
        return join(convert(number / 1000000000) + " Billion", number % 1000000000);
    }

    /** the leading words, followed by the rest in words unless it is zero */
    private static String join(String words, int rest) {
        return rest == 0 ? words : words + " " + convert(rest);
    }
}
