/*
 * Reads one JSON object from a JsonReader2 into a TextToken. The static initializer builds two
 * CompiledSchema lookups once, at class load: fieldKeys with six top-level option names and
 * arrayKeys with one nested name. parse walks the object's fields and matches each name against
 * fieldKeys by index. For the sixth field it descends into a nested object whose matched field is
 * an array of values; each value is parsed by ValueParser2 and collected as a TokenPart. Unknown
 * names at either level are skipped with their values, and fields that never appear keep their
 * defaults.
 */
package app.keyboard;

import java.io.IOException;
import java.util.ArrayList;

public class ConfigParser3
{
	/**
	 * Used inside the nested object; match index 0 selects the array of parts, and any other name
	 * is skipped.
	 */
	public static final CompiledSchema arrayKeys;
	/**
	 * Used for top-level names; the order of the six names passed to compile fixes the case
	 * numbers 0 to 5 in parse.
	 */
	public static final CompiledSchema fieldKeys;
	static
	{
		// Every option name is decoded from its encoded form before the schemas are compiled.
		short firstKey = (short) ( SeedGenerator.getCachedSeed() ^ 0xffff811f);
		short firstStep = (short) ( SeedGenerator.getCachedSeed() ^ 0xffff93ae);
		// The output array is sized to the source length, and the loop writes one character per
		// source code, so it cannot overrun.
		int[] firstChars = new int[ "".length()];
		CharCursor firstCursor = new CharCursor( "");
		int firstIndex = 0;
		while (firstCursor.hasNext())
		{
			int code = firstCursor.nextChar();
			ByteDecoder decoder = ByteDecoder.forCode( code);
			int offset = decoder.offset( code);
			short mask = ShortTable.table[ firstIndex % ShortTable.table.length];
			firstChars[firstIndex] = decoder.transform( offset - (mask ^ (firstIndex * firstStep + firstKey)));
			firstIndex++;
		}

		String firstOption = new String( firstChars, 0, firstIndex);
		short secondKey = (short) ( SeedProvider.getSeed() ^ 0x6085);
		int[] secondChars = new int[ "".length()];
		CharCursor secondCursor = new CharCursor( "");
		int secondIndex = 0;
		while (secondCursor.hasNext())
		{
			int code = secondCursor.nextChar();
			ByteDecoder decoder = ByteDecoder.forCode( code);
			secondChars[secondIndex] = decoder.transform( decoder.offset( code) - (secondKey + secondIndex));
			secondIndex++;
		}

		String secondOption = new String( secondChars, 0, secondIndex);
		// The third and fifth names come from helper decoders instead of an inline loop; each gets
		// its key from a seed XORed with a constant.
		String thirdOption = AppApkLocator.decryptPrimary0( "", (short) ( MersenneTwister.nextInt() ^ 0x3388));
		short fourthKey = (short) ( NoiseSource.readSeed() ^ 0xffffb11d);
		short fourthShift = (short) ( NoiseSource.readSeed() ^ 0xffff82f8);
		int[] fourthChars = new int[ "".length()];
		CharCursor fourthCursor = new CharCursor( "");
		int fourthIndex = 0;
		while (fourthCursor.hasNext())
		{
			int code = fourthCursor.nextChar();
			ByteDecoder decoder = ByteDecoder.forCode( code);
			int shifted = decoder.offset( code) - (fourthKey + fourthIndex);
			fourthChars[fourthIndex] = decoder.transform( shifted + fourthShift);
			fourthIndex++;
		}

		String fourthOption = new String( fourthChars, 0, fourthIndex);
		String fifthOption = StringUtils.decodeXor0( "", (short) ( SeedRandom.getSeed() ^ 0xffffc135), (short) ( SeedRandom.getSeed() ^ 0xfffffe49));
		short sixthKey = (short) ( SeedGenerator.getCachedSeed() ^ 0xffff9dfc);
		short sixthShift = (short) ( SeedGenerator.getCachedSeed() ^ 0xffffa81f);
		int[] sixthChars = new int[ "".length()];
		CharCursor sixthCursor = new CharCursor( "");
		int sixthIndex = 0;
		while (sixthCursor.hasNext())
		{
			int code = sixthCursor.nextChar();
			ByteDecoder decoder = ByteDecoder.forCode( code);
			sixthChars[sixthIndex] = decoder.transform( sixthKey + sixthIndex + decoder.offset( code) - sixthShift);
			sixthIndex++;
		}

		// The argument order here must match cases 0 to 5 in parse. Reordering the names would
		// send values into the wrong TextToken fields.
		fieldKeys = CompiledSchema.compile( firstOption, secondOption, thirdOption, fourthOption, fifthOption, new String( sixthChars, 0, sixthIndex));
		short dataKey = (short) ( SeedProvider.getSeed() ^ 0x3ba6);
		short dataShift = (short) ( SeedProvider.getSeed() ^ 0xa3b);
		int[] dataChars = new int[ "".length()];
		CharCursor dataCursor = new CharCursor( "");
		int dataIndex = 0;
		while (dataCursor.hasNext())
		{
			int code = dataCursor.nextChar();
			ByteDecoder decoder = ByteDecoder.forCode( code);
			int offset = decoder.offset( code);
			dataChars[dataIndex] = decoder.transform( dataKey + dataIndex + offset + dataShift);
			dataIndex++;
		}

		arrayKeys = CompiledSchema.compile( new String( dataChars, 0, dataIndex));
	}

	/**
	 * Expects the reader to be at the start of an object and leaves it just past the matching end.
	 * Fields may come in any order. A repeated scalar field overwrites the earlier value, but
	 * repeated part arrays keep adding to items.
	 */
	public static TextToken parse( JsonReader2 reader, ParseContext context) throws IOException
	{
		var items = new ArrayList<TokenPart>();
		char separator = 0;
		double scale = 0.0;
		double margin = 0.0;
		String colorAttr = null;
		String fontPath = null;
		reader.beginObject();
		while (reader.hasNext()) 
		{
			switch (reader.selectName( fieldKeys)) 
			{
				// Only the first character is kept. An empty string throws
				// StringIndexOutOfBoundsException.
				case  0 -> separator = reader.nextString().charAt( 0);
				case  1 -> scale = reader.nextDouble();
				case  2 -> margin = reader.nextDouble();
				case  3 -> colorAttr = reader.nextString();
				case  4 -> fontPath = reader.nextString();
				case  5 -> {
					reader.beginObject();
					while (reader.hasNext()) 
					{
						switch (reader.selectName( arrayKeys)) 
						{
							case  0 -> {
								reader.beginArray();
								while (reader.hasNext()) 
								{
									Object token = ValueParser2.parseValue( reader, context);
									// Each element is cast to TokenPart, so a value of any other
									// type throws ClassCastException and ends the parse.
									items.add( ( TokenPart) token);
								}
								reader.endArray();
							}

							default -> {
								// On a miss the name is skipped first and then its value, which
								// leaves the reader on the next field.
								reader.skipName();
								reader.skipValue();
							}
						}
					}
					reader.endObject();
				}

				default -> {
					reader.skipName();
					reader.skipValue();
				}
			}
		}
		reader.endObject();
		// Fields that never appeared keep their defaults: separator is char 0, scale and margin
		// are 0.0, colorAttr and fontPath are null, and items may be empty.
		return new TextToken( items, separator, scale, margin, colorAttr, fontPath);
	}

}
