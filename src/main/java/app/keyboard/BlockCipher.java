package app.keyboard;

/** The block cipher interface */
public interface BlockCipher{
	/** @return the block size for the block cipher */
	public int blockSize();
	
	/**
	 * Applies the algorithm to the input buffer and writes the results to output.
	 *
	 * @see #decryptBlock(byte[],int,byte[],int)
	 */
	public int encryptBlock(byte input[],int inOff,byte output[],int outOff) throws ClassNotFoundException,IllegalAccessException,
	NoSuchMethodException;
	
	/**
	 * Applies the inverse algorithm to the input buffer and writes the results to output.
	 *
	 * @see #encryptBlock(byte[],int,byte[],int)
	 */
	public int decryptBlock(byte input[],int inOff,byte output[],int outOff) throws ClassNotFoundException,IllegalAccessException,
	NoSuchMethodException;
	
	/** Resets the cipher */
	public void reset() throws ClassNotFoundException,IllegalAccessException,NoSuchMethodException;
	
}
