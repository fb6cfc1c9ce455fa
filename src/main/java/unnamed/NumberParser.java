/*
 * Parses decimal strings into Integer or Long and returns null, rather than throwing, for an empty
 * string, a lone sign, a non-digit character or a value out of range. Both parsers accumulate the
 * value as a negative number and negate it at the end for positive input, because the negative
 * range is one larger than the positive. throwNumberFormatException is the throwing helper, and it
 * always throws with the input quoted in its message.
 */
package unnamed;

public abstract class NumberParser extends NumericParser {
   public static final void throwNumberFormatException(String string) {
      throw new NumberFormatException("Invalid number format: '" + string + "'");
   }

   public static Integer parseIntOrNull(String string) {
      CharUtil.checkRadix(10);

      // A null string throws NullPointerException here.
      int length = string.length();
      if (length != 0) {
         // Digits are accumulated as a negative value so that the minimum value fits.
         int result = 0;
         char firstChar = string.charAt(0);
         // Only characters below '0' can be signs: '+' and '-' are accepted, and any other such
         // character returns null. Non-digits above '0' are rejected inside the loop.
         int compared = ValueChecks.compare(firstChar, '0');
         // Minus Integer.MAX_VALUE, the bound for positive input, so that negating the final
         // result cannot overflow.
         int limit = -2147483647;
         int stringIndex;
         boolean isNegative;

         if (compared < 0) {
            stringIndex = 1;
            if (length == 1) {
               return null;
            }

            if (firstChar != '+') {
               if (firstChar != '-') {
                  return null;
               }
               limit = Integer.MIN_VALUE;
               isNegative = true;
            } else {
               isNegative = false;
            }
         } else {
            isNegative = false;
            stringIndex = 0;
         }

         // A coarse first threshold. While result stays at or above it, multiplying by 10 cannot
         // overflow. The first time result drops below it, the exact bound limit / 10 replaces it,
         // and the sentinel check makes that swap happen once.
         int limitBeforeMul = -59652323;

         for (; stringIndex < length; stringIndex++) {
            // Character.digit also accepts non-ASCII Unicode decimal digits.
            int digit = Character.digit((int) string.charAt(stringIndex), 10);

            if (digit < 0) {
               return null;
            }

            if (result < limitBeforeMul) {
               if (limitBeforeMul != -59652323) {
                  return null;
               }

               limitBeforeMul = limit / 10;
               if (result < limitBeforeMul) {
                  return null;
               }
            }

            int multiplied = result * 10;
            // Tests multiplied - digit < limit without overflowing. Example: "2147483648" reaches
            // result -214748364 and multiplied -2147483640; then -2147483640 < -2147483647 + 8
            // gives null. For "-2147483648" the limit is MIN_VALUE, the test fails, and the result
            // is -2147483648.
            if (multiplied < limit + digit) {
               return null;
            }

            result = multiplied - digit;
         }

         if (isNegative) {
            return result;
         }
         // Cannot overflow, because for unsigned or '+' input the result is never below
         // -Integer.MAX_VALUE.
         return -result;
      }

      return null;
   }

   public static Long parseLongOrNull(String string) {
      CharUtil.checkRadix(10);

      int stringLength = string.length();

      if (stringLength != 0) {
         // Digits are accumulated as a negative value so that the minimum value fits.
         int idx = 0;
         char firstChar = string.charAt(0);
         int compared = ValueChecks.compare(firstChar, '0');
         long limit = -9223372036854775807L;
         boolean isNegative;

         // isNegative is set for any sign character, then cleared below for '+'.
         if (compared < 0) {
            isNegative = true;
            if (stringLength == 1) {
               return null;
            }

            if (firstChar != '+') {
               if (firstChar != '-') {
                  return null;
               }
               limit = Long.MIN_VALUE;
               idx = 1;
            } else {
               isNegative = false;
               idx = 1;
            }
         } else {
            isNegative = false;
         }

         long result = 0L;
         // Plays the same one-time coarse-threshold role as in parseIntOrNull, but on the long
         // range.
         long limitBeforeMul = -256204778801521550L;

         for (; idx < stringLength; idx++) {
            int digit = Character.digit((int) string.charAt(idx), 10);

            if (digit < 0) {
               return null;
            }

            if (result < limitBeforeMul) {
               if (limitBeforeMul != -256204778801521550L) {
                  return null;
               }

               limitBeforeMul = limit / 10L;
               if (result < limitBeforeMul) {
                  return null;
               }
            }

            long multiplied = result * 10L;
            long digitValue = digit;
            // Tests multiplied - digitValue < limit without overflowing, the same way as the int
            // version; "9223372036854775808" therefore returns null, while its negative form
            // parses to Long.MIN_VALUE.
            if (multiplied < limit + digitValue) {
               return null;
            }

            result = multiplied - digitValue;
         }

         if (isNegative) {
            return result;
         }
         return -result;
      }

      return null;
   }
}
