/*
 * Checks convert against fixed spellings in each band below a billion, including zero remainders
 * that must add no words, as in 100 and 2000.
 */
package com.weltenix.memflex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EnglishNumberToWordsTest {

    @Test
    public void writesUnitsTeensTensHundredsAndThousands() {
        assertEquals("One", EnglishNumberToWords.convert(1));
        assertEquals("Ten", EnglishNumberToWords.convert(10));
        assertEquals("Thirteen", EnglishNumberToWords.convert(13));
        assertEquals("Twenty", EnglishNumberToWords.convert(20));
        assertEquals("Twenty One", EnglishNumberToWords.convert(21));
        assertEquals("Sixty Two", EnglishNumberToWords.convert(62));
        assertEquals("One Hundred", EnglishNumberToWords.convert(100));
        assertEquals("Three Hundred Fifteen", EnglishNumberToWords.convert(315));
        assertEquals("Two Thousand", EnglishNumberToWords.convert(2000));
        assertEquals("Twelve Thousand Three Hundred Forty Five", EnglishNumberToWords.convert(12345));
        // 1000007 leaves 7 after the millions, so no thousands group is spoken and join goes
        // straight to "Seven".
        assertEquals("One Million Seven", EnglishNumberToWords.convert(1000007));
    }
}
