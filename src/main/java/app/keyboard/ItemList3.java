/*
 * Keeps an ordered list of PlayerControl entries in which count, not items.size(), marks how many
 * front slots are live. Slots past count keep stale references until add reuses them. Every method
 * synchronizes on items, so count and the live slots change together. The removal methods compact
 * in place with separate read and write positions, and some call seekTo on the entries they drop.
 * Repeated copies of a target are reported through warnings.
 */
package app.keyboard;

import java.util.ArrayList;

public final class ItemList3
{
	/**
	 * Capacity 10 only presizes the backing list. This list is also the lock object for every
	 * method.
	 */
	public final ArrayList<PlayerControl> items = new ArrayList<>( 10);
	public static String TAG = "";
	static
	{
		short key = (short) ( Entropy.getIdentityHash() ^ 0x1798);
		short step = (short) ( Entropy.getIdentityHash() ^ 0x5caf);
		int[] chars = new int[ "".length()];
		CharCursor cursor = new CharCursor( "");
		int index = 0;
		while (cursor.hasNext())
		{
			int code = cursor.nextChar();
			ByteDecoder decoder = ByteDecoder.forCode( code);
			int offset = decoder.offset( code);
			short mask = ShortTable.table[ index % ShortTable.table.length];
			chars[index] = decoder.transform( (mask ^ (key + key + index * step)) + offset);
			index++;
		}

		TAG = new String( chars, 0, index);
	}
	/**
	 * Number of live entries at the front of items. After removals it can be less than
	 * items.size().
	 */
	public int count = 0;
	public int size()
	{
		synchronized (items)
		{
			return count;
		}

	}
	public void add( PlayerControl player)
	{
		synchronized (items)
		{
			// Reuses a stale slot left by an earlier removal before growing the backing list.
			if (count < items.size())
			{
				items.set( count, player);
			}
			else
			{
				items.add( player);
			}

			count++;
		}

	}
	// Compacts the list in place, dropping every entry equal to the given one.
	public void remove( PlayerControl player)
	{
		synchronized (items)
		{
			int kept = 0;
			for (int idx = 0; idx < count; idx++)
			{
				PlayerControl existing = items.get( idx);
				if (existing == player)
				{
					// kept differs from idx here only when an earlier match was already dropped,
					// so the warning fires for the second and later copies. Example: removing A
					// from [A,B,A] moves B to slot 0, warns at index 2 and sets count to 1.
					if (kept != idx)
					{
						short key = (short) ( SeedProvider.getSeed() ^ 0x3b56);
						int[] chars = new int[ "".length()];
						CharCursor cursor = new CharCursor( "");
						int index = 0;
						while (cursor.hasNext())
						{
							int code = cursor.nextChar();
							ByteDecoder decoder = ByteDecoder.forCode( code);
							chars[index] = decoder.transform( key + index + decoder.offset( code));
							index++;
						}
						Logger3.warn(TAG, new String( chars, 0, index) + player);
					}
				}
				else
				{
					if (kept != idx)
					{
						items.set( kept, existing);
					}

					kept++;
				}
			}

			// Slots from kept up to the old count keep their stale references until add overwrites
			// them.
			count = kept;
		}

	}
	public PlayerControl first()
	{
		synchronized (items)
		{
			if (count == 0)
			{
				return null;
			}

			return items.get( 0);
		}

	}
	/**
	 * From the first target on, every entry is kept in order. If target is absent, the first loop
	 * covers the whole list. Example: [P prepared, U unprepared, T, X] calls seekTo(ms) on U and
	 * leaves [P,T,X] with count 3.
	 */
	public void removeWithTimeout( PlayerControl target, long ms)
	{
		synchronized (items)
		{
			int write = 0;
			int read = 0;
			// Entries before the target are kept only when prepared; the others are advanced and dropped.
			for (read = 0; (read) < count; read++)
			{
				PlayerControl player = items.get( (read));
				if (player == target)
				{
					break;
				}
				else
				{
					if (!player.isPrepared())
					{
						player.seekTo( ms);
					}
					else
					{
						if (write != read)
						{
							items.set( (write), player);
						}

						write++;
					}
				}
			}

			int after = 0;
			for (; (read) < count; read++)
			{
				if (items.get( (read)) == target)
				{
					// after counts matches from the first target on. A second match logs a warning
					// but is still kept.
					after++;
					if ((after) > 1)
					{
						short key = (short) ( Entropy.getIdentityHash() ^ 0x4ec3);
						short shift = (short) ( Entropy.getIdentityHash() ^ 0xc65);
						int[] chars = new int[ "".length()];
						CharCursor cursor = new CharCursor( "");
						int index = 0;
						while (cursor.hasNext())
						{
							int code = cursor.nextChar();
							ByteDecoder decoder = ByteDecoder.forCode( code);
							chars[index] = decoder.transform( decoder.offset( code) - (key + index) - shift);
							index++;
						}
						Logger3.warn(TAG, new String( chars, 0, index) + target);
					}
				}

				if (write != read)
				{
					items.set( (write), items.get( (read)));
				}

				write++;
			}

			count = (write);
		}

	}
	/**
	 * With null as target, no entry matches unless null was added. Every entry is then advanced
	 * with seekTo and dropped, and count falls to 0.
	 */
	public void tickAll( long ms)
	{
		tickAndRemove( null, ms);
	}
	/**
	 * Entries identical to target are kept in order. Every other entry is advanced with seekTo(ms)
	 * and dropped. Example: [A,T,B] seeks A and B and leaves [T].
	 */
	public void tickAndRemove( PlayerControl target, long ms)
	{
		synchronized (items)
		{
			int write = 0;
			int after = 0;
			for (int i = 0; i < count; i++)
			{
				PlayerControl player = items.get( (i));
				if (player == target)
				{
					after++;
					if ((after) > 1)
					{
						Logger3.warn(TAG,
							ZipUtils.decodeSimple( "", (short)(SeedProvider.getSeed()^0x174c), (short)(SeedProvider.getSeed()^0x53ec)) + target);
					}

					if (write != i)
					{
						items.set( write, player);
					}

					write++;
				}
				else
				{
					player.seekTo( ms);
				}
			}

			count = write;
		}

	}
	/**
	 * Stops at the first target. It returns true only if a prepared entry comes before that
	 * target; with no target present, all live entries are checked.
	 */
	public boolean hasActiveBefore( PlayerControl target)
	{
		synchronized (items)
		{
			for (int i = 0; i < count; i++)
			{
				PlayerControl player = items.get( (i));
				if (player == target)
				{
					return false;
				}
				else
				{
					if (player.isPrepared())
					{
						return true;
					}
				}
			}

			return false;
		}

	}
	/**
	 * Returns true as soon as any live entry reports isPlaying.
	 */
	public boolean hasPending()
	{
		synchronized (items)
		{
			for (int i = 0; i < count; i++)
			{
				PlayerControl player = items.get( (i));
				if (player.isPlaying())
				{
					return true;
				}
			}

			return false;
		}

	}
	/**
	 * Calls release on each live entry. The entries stay in the list and count does not change.
	 */
	public void refreshAll()
	{
		synchronized (items)
		{
			for (int i = 0; i < count; i++)
			{
				PlayerControl player = items.get( (i));
				player.release();
			}

		}

	}
	@Override
	public String toString()
	{
		synchronized (items)
		{
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < count; i++)
			{
				PlayerControl player = items.get( i);
				// The separator is appended only between entries, never before the first one.
				if (sb.length() > 0)
				{
					short key = (short) ( SeedRandom.getSeed() ^ 0xffffe2be);
					int[] chars = new int[ "".length()];
					CharCursor cursor = new CharCursor( "");
					int index = 0;
					while (cursor.hasNext())
					{
						int code = cursor.nextChar();
						ByteDecoder decoder = ByteDecoder.forCode( code);
						int offset = decoder.offset( code);
						chars[index] = decoder.transform( 3 * key + index + offset);
						index++;
					}
					sb.append( new String( chars, 0, index));
				}

				sb.append( player.toString());
			}

			// Wraps the joined entries between a prefix and a suffix, each decoded from a literal.
			StringBuilder result = (new StringBuilder()).append(CryptoUtil.decryptString("", (short)(NoiseSource.readSeed()^0xffffe0be))).append(sb.toString());
			short key = (short) ( NoiseSource.readSeed() ^ 0xfffff08e);
			int[] chars = new int[ "".length()];
			CharCursor cursor = new CharCursor( "");
			int index = 0;
			while (cursor.hasNext())
			{
				int code = cursor.nextChar();
				ByteDecoder decoder = ByteDecoder.forCode( code);
				int offset = decoder.offset( code);
				chars[index] = decoder.transform( offset - (3 * key + index));
				index++;
			}
			return result.append( new String( chars, 0, index)).toString();
		}

	}

}
