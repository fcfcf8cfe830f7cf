/*
 * Keeps a shared, fixed table of named keyboard drawables, each paired with an attribute index of
 * a TypedArray, and gives each instance arrays that hold the loaded Drawable and resource ID for
 * every name. The static initializer builds the table once: it decodes the log tag and every name,
 * stores them with their attribute indices in entries, and fills keyToIndex, nameToIndex and names
 * from it. An instance is created with arrays of that size, and loadDrawables fills them from a
 * TypedArray. Callers then look up drawables or resource IDs by name or by position, and unknown
 * names or out-of-range positions raise a RuntimeException.
 */
package app.keyboard;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;

import java.util.HashMap;

/** Holds the drawables loaded from a typed array, indexed by name */
public final class DrawableArray{
	/** Tag used when logging */
	public static String logTag;
	/** TypedArray attribute index to drawable index map */
	public static final SparseIntArray keyToIndex;
	/** name to index map */
	public static final HashMap<String,Integer> nameToIndex;
	
	/** Pairs of name and TypedArray attribute index */
	public static final Object[] entries;
	
	/** The number of names */
	public static int size;
	
	/** The compiled names, assigned in the static constructor */
	public static final String[] names;
	
	/** The Drawables */
	public final Drawable[] drawables;
	
	/** The drawable resource ID's */
	public final int[] resourceIds;
	
	/** Constructor */
	public DrawableArray(){
		// size is set by the static initializer (24, from 48 entries / 2), so both arrays have one
		// slot per name; slots stay null and 0 until loadDrawables fills them.
		int sz=size;
		drawables=new Drawable[sz];
		resourceIds=new int[sz];
	}
	
	/** Loads the drawables from array */
	public void loadDrawables(TypedArray array){
		// Only attribute indices stored in keyToIndex are read, so a name whose attribute index is
		// 0 never gets a drawable and its slots keep null and 0.
		int n=keyToIndex.size();
		for(int i=0;i<n;i++){
			int key=keyToIndex.keyAt(i);
			try{
				// The bounds are set before the drawable is stored, so every stored drawable
				// already has its intrinsic size as bounds.
				Drawable drawable=array.getDrawable(key);
				setDrawableBounds(drawable);
				// The key came from keyAt, so it is present and the lookup gives the name's
				// position in names, not the attribute index.
				Integer idx=keyToIndex.get(key);
				drawables[idx]=drawable;
				resourceIds[idx]=array.getResourceId(key,0);
			}
			catch(android.content.res.Resources.NotFoundException e){
				// A missing resource is logged and skipped rather than thrown, so loading goes on
				// and the failed slot keeps its earlier values.
				String tag=logTag;
				StringBuilder builder=new StringBuilder();
				// The message text around the resource entry name is decoded here character by
				// character through CharCodec, using two seed values and the character position.
				short prefixFirst=(short)(StringSeed.get()^0x723d);
				short prefixSecond=(short)(StringSeed.get()^0x23f5);
				int[] prefixChars=new int["".length()];
				StringCursor prefixCursor=new StringCursor("");
				int prefixCount=0;
				while(prefixCursor.hasNext()){
					int c=prefixCursor.next();
					CharCodec codec=CharCodec.forChar(c);
					int value=codec.toValue(c);
					prefixChars[prefixCount]=codec.toChar(prefixFirst+prefixCount+value+prefixSecond);
					prefixCount++;
				}
				builder.append(new String(prefixChars,0,prefixCount))
						.append(array.getResources().getResourceEntryName(array.getResourceId(key,0)));
				// The text after the entry name is decoded the same way, but with a single seed
				// XORed with the position.
				short suffixSeed=(short)(OffsetSeed.get()^0x4d37);
				int[] suffixChars=new int["".length()];
				StringCursor suffixCursor=new StringCursor("");
				int suffixCount=0;
				while(suffixCursor.hasNext()){
					int c=suffixCursor.next();
					CharCodec codec=CharCodec.forChar(c);
					suffixChars[suffixCount]=codec.toChar(codec.toValue(c)-(suffixSeed^suffixCount));
					suffixCount++;
				}
				AppLogger.log(tag,builder.append(new String(suffixChars,0,suffixCount)).toString());
			}
		}
	}
	
	/** @return true if index is a valid name index; otherwise false */
	public static boolean isValidIndex(int index){
		// Valid positions run from 0 to names.length - 1, which is 0 to 23 for the 48-entry table.
		return index>=0&&index<names.length;
	}
	
	/** @return the name of the selected index */
	public static String nameAt(int index){
		// An out-of-range index does not throw here; it returns decoded text with the index number
		// in it, which getDrawable uses in its error message.
		return isValidIndex(index)
			?names[index]
				:PrefixDecoder.decode("",(short)(RuntimeSeed.get()^0xffffc639))+
				index+SuffixDecoder.decode("",(short)(FallbackSeed.get()^0x21b2),(short)(FallbackSeed.get()^0x3f66));
	}
	
	/** @return the index of name */
	public static int indexOf(String name){
		// An unknown name throws instead of returning a sentinel, so callers never get -1; the
		// message ends with the requested name.
		Integer integer=nameToIndex.get(name);
		if(integer==null){
			throw new RuntimeException(
					NameDecoder.decodeVariant("",(short)(PrimarySeed.get()^0xffffcce3))
					+name);
		}
		return integer;
	}
	
	/** @return the resourceID for name */
	public int getResourceId(String name){
		// indexOf either throws or returns a position taken from the table, so for any name it
		// accepts, the range check passes and the stored ID is returned (0 if it was never
		// loaded).
		int idx=indexOf(name);
		if(isValidIndex(idx))
			return resourceIds[idx];
		StringBuilder builder=new StringBuilder();
		short first=(short)(FallbackSeed.get()^0x439);
		short second=(short)(FallbackSeed.get()^0x564b);
		int[] chars=new int["".length()];
		StringCursor cursor=new StringCursor("");
		int count=0;
		while(cursor.hasNext()){
			int c=cursor.next();
			CharCodec codec=CharCodec.forChar(c);
			int value=codec.toValue(c);
			chars[count]=codec.toChar(first+count+value-second);
			count++;
		}
		throw new RuntimeException(
				builder.append(new String(chars,0,count)).append(name).toString());
	}
	
	/** @return the Drawable associated with index. Throws a RuntimeException if index is invalid */
	public Drawable getDrawable(int index){
		// A valid index can still return null if loadDrawables was not called, the name's
		// attribute index is 0, or loading that entry failed.
		if(isValidIndex(index)){
			return drawables[index];
		}
		StringBuilder builder=new StringBuilder();
		short first=(short)(MaskSeed.get()^0xffffd4ff);
		short second=(short)(MaskSeed.get()^0xffffbfe1);
		int[] chars=new int["".length()];
		StringCursor cursor=new StringCursor("");
		int count=0;
		while(cursor.hasNext()){
			int c=cursor.next();
			CharCodec codec=CharCodec.forChar(c);
			chars[count]=codec.toChar((count*second^first)+codec.toValue(c));
			count++;
		}
		throw new RuntimeException(
				builder.append(new String(chars,0,count)).append(nameAt(index)).toString());
	}
	
	/** Sets the bounds of a drawable to its intrinsic size; null is ignored */
	public static void setDrawableBounds(Drawable drawable){
		if(drawable!=null){
			// Drawable reports -1 when it has no intrinsic size, so such a drawable gets bounds
			// with negative width or height.
			int width=drawable.getIntrinsicWidth();
			int height=drawable.getIntrinsicHeight();
			drawable.setBounds(0,0,width,height);
		}
	}
	
	/** Static Constructor */
	static{
	{
		// logTag is decoded first so that it is set before any instance can log from
		// loadDrawables.
		short seed=(short)(PrimarySeed.get()^0xffffe67f);
		int[] chars=new int["".length()];
		StringCursor cursor=new StringCursor("");
		int count=0;
		while(cursor.hasNext()){
			int c=cursor.next();
			CharCodec codec=CharCodec.forChar(c);
			int value=codec.toValue(c);
			chars[count]=codec.toChar(seed+seed+seed+count+value);
			count++;
		}
		logTag=new String(chars,0,count);
	}
	// Both maps must exist before the loop at the end of this block fills them.
	keyToIndex=new SparseIntArray();
	nameToIndex=new HashMap<String,Integer>();
	// Entries alternate name and attribute index: even slots hold the decoded name and odd slots
	// hold its TypedArray attribute index, giving 24 pairs.
	Object[] pairs=new Object[48];
	pairs[0]=TextDecoder.decode("",(short)(StringSeed.get()^0x6089));
	// Index 0 marks a name with no attribute; the loop below leaves such names out of keyToIndex,
	// so no drawable is loaded for them.
	pairs[1]=0;
	pairs[2]=LabelDecoder.decode("",(short)(AuxSeed.get()^0x3b4b));
	pairs[3]=16;
	{
		// Each inline block decodes one name by mapping every character through CharCodec and
		// shifting it by seed values, the character position and, in some blocks, an entry of
		// KeyTable.values picked by the position modulo the table length.
		short seed=(short)(RuntimeSeed.get()^0xffffed31);
		int[] chars=new int["".length()];
		StringCursor cursor=new StringCursor("");
		int count=0;
		while(cursor.hasNext()){
			int c=cursor.next();
			CharCodec codec=CharCodec.forChar(c);
			int value=codec.toValue(c);
			short[] table=KeyTable.values;
			chars[count]=codec.toChar(value-(table[count%table.length]^(seed+count)));
			count++;
		}
		pairs[4]=new String(chars,0,count);
	}
	pairs[5]=1;
	pairs[6]=NameDecoder.decode("",(short)(RuntimeSeed.get()^0xffffa89d));
	pairs[7]=15;
	pairs[8]=LabelDecoder.decodeVariant("",(short)(MaskSeed.get()^0xffff86c9));
	pairs[9]=20;
	pairs[10]=TextDecoder.decodeTwoKey("",(short)(MaskSeed.get()^0xfffff20e),(short)(MaskSeed.get()^0xffff9291));
	pairs[11]=5;
	pairs[12]=NameDecoder.decodeVariant("",(short)(StringSeed.get()^0x2157));
	pairs[13]=6;
	{
		short seed=(short)(StringSeed.get()^0xc92);
		int[] chars=new int["".length()];
		StringCursor cursor=new StringCursor("");
		int count=0;
		while(cursor.hasNext()){
			int c=cursor.next();
			CharCodec codec=CharCodec.forChar(c);
			int value=codec.toValue(c);
			short[] table=KeyTable.values;
			chars[count]=codec.toChar((table[count%table.length]^(seed+seed+count))+value);
			count++;
		}
		pairs[14]=new String(chars,0,count);
	}
	pairs[15]=13;
	{
		short first=(short)(RuntimeSeed.get()^0xffff927a);
		short second=(short)(RuntimeSeed.get()^0xffffe085);
		int[] chars=new int["".length()];
		StringCursor cursor=new StringCursor("");
		int count=0;
		while(cursor.hasNext()){
			int c=cursor.next();
			CharCodec codec=CharCodec.forChar(c);
			int value=codec.toValue(c);
			chars[count]=codec.toChar(value-(first+count)+second);
			count++;
		}
		pairs[16]=new String(chars,0,count);
	}
	pairs[17]=14;
	{
		short first=(short)(StringSeed.get()^0x5001);
		short second=(short)(StringSeed.get()^0x706b);
		int[] chars=new int["".length()];
		StringCursor cursor=new StringCursor("");
		int count=0;
		while(cursor.hasNext()){
			int c=cursor.next();
			CharCodec codec=CharCodec.forChar(c);
			chars[count]=codec.toChar((count*second^first)+codec.toValue(c));
			count++;
		}
		pairs[18]=new String(chars,0,count);
	}
	pairs[19]=10;
	{
		short first=(short)(OffsetSeed.get()^0x4933);
		short second=(short)(OffsetSeed.get()^0x6bd4);
		int[] chars=new int["".length()];
		StringCursor cursor=new StringCursor("");
		int count=0;
		while(cursor.hasNext()){
			int c=cursor.next();
			CharCodec codec=CharCodec.forChar(c);
			int value=codec.toValue(c);
			chars[count]=codec.toChar(first+count+value-second);
			count++;
		}
		pairs[20]=new String(chars,0,count);
	}
	pairs[21]=2;
	{
		short first=(short)(FallbackSeed.get()^0x5dbc);
		short second=(short)(FallbackSeed.get()^0x1d6e);
		int[] chars=new int["".length()];
		StringCursor cursor=new StringCursor("");
		int count=0;
		while(cursor.hasNext()){
			int c=cursor.next();
			CharCodec codec=CharCodec.forChar(c);
			int value=codec.toValue(c);
			chars[count]=codec.toChar(first+count+value+second);
			count++;
		}
		pairs[22]=new String(chars,0,count);
	}
	pairs[23]=11;
	{
		short seed=(short)(FallbackSeed.get()^0x3c63);
		int[] chars=new int["".length()];
		StringCursor cursor=new StringCursor("");
		int count=0;
		while(cursor.hasNext()){
			int c=cursor.next();
			CharCodec codec=CharCodec.forChar(c);
			chars[count]=codec.toChar(codec.toValue(c)-(seed^count));
			count++;
		}
		pairs[24]=new String(chars,0,count);
	}
	pairs[25]=22;
	{
		short first=(short)(PrimarySeed.get()^0xffffb7a8);
		short second=(short)(PrimarySeed.get()^0xffffa3bd);
		int[] chars=new int["".length()];
		StringCursor cursor=new StringCursor("");
		int count=0;
		while(cursor.hasNext()){
			int c=cursor.next();
			CharCodec codec=CharCodec.forChar(c);
			int value=codec.toValue(c);
			short[] table=KeyTable.values;
			chars[count]=codec.toChar((table[count%table.length]^(first+first+count*second))+value);
			count++;
		}
		pairs[26]=new String(chars,0,count);
	}
	pairs[27]=18;
	pairs[28]=KeyedDecoder.decode("",(short)(FallbackSeed.get()^0x7502),
			(short)(FallbackSeed.get()^0x3c9b));
	pairs[29]=21;
	{
		short first=(short)(StringSeed.get()^0x7175);
		short second=(short)(StringSeed.get()^0x4582);
		int[] chars=new int["".length()];
		StringCursor cursor=new StringCursor("");
		int count=0;
		while(cursor.hasNext()){
			int c=cursor.next();
			CharCodec codec=CharCodec.forChar(c);
			chars[count]=codec.toChar(codec.toValue(c)-(first+count)-second);
			count++;
		}
		pairs[30]=new String(chars,0,count);
	}
	pairs[31]=17;
	{
		short seed=(short)(ExtraSeed.get()^0xfffff305);
		int[] chars=new int["".length()];
		StringCursor cursor=new StringCursor("");
		int count=0;
		while(cursor.hasNext()){
			int c=cursor.next();
			CharCodec codec=CharCodec.forChar(c);
			int value=codec.toValue(c);
			chars[count]=codec.toChar(seed+count+value);
			count++;
		}
		pairs[32]=new String(chars,0,count);
	}
	pairs[33]=19;
	pairs[34]=TextDecoder.decodeVariant("",
			(short)(StringSeed.get()^0x660e));
	pairs[35]=8;
	{
		short seed=(short)(PrimarySeed.get()^0xffffb4cb);
		int[] chars=new int["".length()];
		StringCursor cursor=new StringCursor("");
		int count=0;
		while(cursor.hasNext()){
			int c=cursor.next();
			CharCodec codec=CharCodec.forChar(c);
			chars[count]=codec.toChar(codec.toValue(c)-(seed+seed+count));
			count++;
		}
		pairs[36]=new String(chars,0,count);
	}
	pairs[37]=24;
	{
		short seed=(short)(ExtraSeed.get()^0xffffd7c2);
		int[] chars=new int["".length()];
		StringCursor cursor=new StringCursor("");
		int count=0;
		while(cursor.hasNext()){
			int c=cursor.next();
			CharCodec codec=CharCodec.forChar(c);
			int value=codec.toValue(c);
			chars[count]=codec.toChar(value-(seed+seed+seed+count));
			count++;
		}
		pairs[38]=new String(chars,0,count);
	}
	pairs[39]=23;
	{
		short seed=(short)(MaskSeed.get()^0xffff9764);
		int[] chars=new int["".length()];
		StringCursor cursor=new StringCursor("");
		int count=0;
		while(cursor.hasNext()){
			int c=cursor.next();
			CharCodec codec=CharCodec.forChar(c);
			int value=codec.toValue(c);
			short[] table=KeyTable.values;
			chars[count]=codec.toChar(value-(table[count%table.length]^(seed+count)));
			count++;
		}
		pairs[40]=new String(chars,0,count);
	}
	pairs[41]=3;
	{
		short seed=(short)(RuntimeSeed.get()^0xffffacfe);
		int[] chars=new int["".length()];
		StringCursor cursor=new StringCursor("");
		int count=0;
		while(cursor.hasNext()){
			int c=cursor.next();
			CharCodec codec=CharCodec.forChar(c);
			int value=codec.toValue(c);
			chars[count]=codec.toChar(seed+seed+count+value);
			count++;
		}
		pairs[42]=new String(chars,0,count);
	}
	pairs[43]=4;
	pairs[44]=LabelDecoder.decodeVariant("",(short)(FallbackSeed.get()^0x5f1d));
	pairs[45]=9;
	pairs[46]=TextDecoder.decodeTwoKey("",(short)(PrimarySeed.get()^0xffff8ff8),(short)(PrimarySeed.get()^0xfffff985));
	pairs[47]=12;
	// entries keeps the original pairs array, so its pair order sets every name's position.
	entries=pairs;
	// size and names are set in one expression, so size always equals names.length (24 here) and
	// every instance created later uses it.
	names=new String[size=entries.length/2];
	// i walks the pairs two at a time while j counts positions; for example, pairs[2] and
	// pairs[3]=16 give j=1, so keyToIndex maps 16 to 1.
	for(int i=0,j=0;i<entries.length;i+=2,j++){
		String key=(String)entries[i];
		Integer value=(Integer)entries[i+1];
		// Attribute index 0 is skipped here. If two names shared a non-zero attribute index, the
		// later position would replace the earlier one.
		if(!(0==value.intValue())){
			keyToIndex.put(value,j);
		}
		// If two names were equal, the later position would replace the earlier one in
		// nameToIndex, but both would still be listed in names.
		nameToIndex.put(key,j);
		names[j]=(key);
	}
	}
}
