/*
 * Holds a key with two values and builds the exception message reported when the same key appears
 * twice. The object only formats and returns the exception; throwing it is up to the caller.
 */
package unnamed;

public final class TripleEntry
{
	public final Object key;
	public final Object value;
	public final Object otherValue;

	public TripleEntry(Object key, Object value, Object otherValue)
	{
		this.key = key;
		this.value = value;
		this.otherValue = otherValue;
	}

	public final IllegalArgumentException buildDuplicateKeyException()
	{
		Object key = this.key;
		// String.valueOf turns null into "null", so null fields still format; for key "a", value 1
		// and otherValue 2 the message is "Multiple entries with same key: a=1 and a=2".
		String keyText = String.valueOf(key);
		String valueText = String.valueOf(this.value);
		String keyTextAgain = String.valueOf(key);
		String otherValueText = String.valueOf(this.otherValue);
		// The computed capacity is only a starting size; StringBuilder grows if the appended text
		// turns out longer.
		StringBuilder builder = new StringBuilder(keyText.length() + 28 + valueText.length() + keyTextAgain.length() + otherValueText.length());
		builder.append("Multiple entries with same key: ");
		builder.append(keyText);
		builder.append("=");
		builder.append(valueText);
		builder.append(" and ");
		builder.append(keyTextAgain);
		builder.append("=");
		builder.append(otherValueText);
		return new IllegalArgumentException(builder.toString());
	}
}
