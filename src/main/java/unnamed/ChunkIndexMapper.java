/*
 * Turns a numeric key into an absolute number and stores it through dataSource. The key is placed
 * inside a block whose size comes from NumberTables.MODULI for this index, positioned relative to
 * maxOffset. The constructor splits maxOffset into base, a multiple of blockSize, and remainder.
 * parse returns null on success, or an error object for a key that is not a number or for a value
 * that trySet reports.
 */
package unnamed;

public final class ChunkIndexMapper extends FieldParser {
   public final int type;
   public final FieldAccessor dataSource;
   public final int blockSize;
   public final int remainder;
   public final int base;

   public ChunkIndexMapper(int index, FieldAccessor dataSource, String label, int maxOffset) {
      super(index, label);
      this.type = index;
      this.dataSource = dataSource;
      this.blockSize = NumberTables.MODULI[index];
      // Example with blockSize 100 and maxOffset 1234: remainder is 34 and base is 1200.
      this.remainder = maxOffset % this.blockSize;
      this.base = maxOffset - this.remainder;
   }

   @Override
   public final FieldParseError parse(Object value, String key) {
      Object result;
      done: {
         Integer resultIndex = NumberParser.parseIntOrNull(key);

         Object resultValue;
         if (resultIndex != null) {
            int number = (Integer)resultIndex;
            int offset = this.base;
            // values below the remainder belong to the next block
            if (number < this.remainder) {
               offset += this.blockSize;
            }

            // Continuing the example, key 50 gives 1200 + 50 = 1250, while key 20, being below 34,
            // gives 1300 + 20 = 1320.
            resultIndex = offset + number;
            // A non-null return from trySet is wrapped in ConflictingValueError. A null return
            // falls through to a null result, meaning success.
            resultValue = this.dataSource.trySet(value, resultIndex);
            if (resultValue != null) {
               result = new ConflictingValueError(resultValue);
               break done;
            }
         } else {
            // A key that parseIntOrNull rejects yields NOT_A_NUMBER without touching dataSource.
            result = FieldParseErrors.NOT_A_NUMBER;
            break done;
         }

         result = null;
      }

      return (FieldParseError)result;
   }

   @Override
   public final Integer getType() {
      return this.type;
   }
}
